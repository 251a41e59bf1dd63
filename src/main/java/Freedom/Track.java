/*
 * Drives a carrier that slides horizontally toward a target x, wobbles on a small circle and owns
 * up to four Runner objects. start brings it in from off screen toward a random stop. While
 * running, it waits at each stop for 45 updates and then picks another. retract sends it back off
 * screen, and once it arrives there, update stops moving it and render stops drawing it. update
 * also picks the body frame from the distance to the nearer side, advances every active runner and
 * returns dead runners to the pool.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;

import unnamed.FixedPoint;

final class Track {
    private boolean isTop;
    private boolean running;
    int screenX;
    int screenY;
    private int position;
    private int target;
    private int timeout;
    /**
     * Wobble angle in fixed point, advanced by phaseStep (0.1) each moving update and wrapped at
     * 2π.
     */
    private int phase;
    private final int phaseStep;
    private final int radius;
    Runner[] items;
    private Animation bodySprite;
    private Animation wheelSprite;
    /**
     * Within this class, spawn and update move Runner objects between pool and items, so the two
     * arrays together hold the four created in the constructor.
     */
    private Runner[] pool;

    Track(boolean top) {
        items = new Runner[4];
        pool = new Runner[4];
        phaseStep = FixedPoint.div(FixedPoint.toFixed(1), FixedPoint.toFixed(10));
        radius = FixedPoint.toFixed(8);
        isTop = top;
        bodySprite = new Animation(isTop ? CyclicCounter.loadTopTrackFrames() : CyclicCounter.loadBottomTrackFrames());

        if (isTop) {
            bodySprite.setBounds(1, 19, -13);
            bodySprite.setBounds(2, 18, 0);
            bodySprite.setBounds(3, 16, 0);
            bodySprite.setBounds(4, 15, 0);
            bodySprite.setBounds(5, 14, 0);
            bodySprite.setBounds(6, 13, 0);
            bodySprite.setBounds(7, 13, 0);
        } else {
            bodySprite.setBounds(1, 32, -16);
            bodySprite.setBounds(2, 31, -10);
            bodySprite.setBounds(3, 29, 0);
            bodySprite.setBounds(4, 28, 0);
            bodySprite.setBounds(5, 27, 0);
            bodySprite.setBounds(6, 26, 0);
            bodySprite.setBounds(7, 26, 0);
        }

        wheelSprite = new Animation(GameAssets.instance.bulletSprites);
        running = false;
        target = 0;
        position = 0;

        for (int i = 0; i < 4; i++) {
            pool[i] = new Runner();
        }
    }

    // True while running or still moving towards the target
    private boolean isMoving() {
        if (!running && position == target) {
            return false;
        }
        return true;
    }

    /**
     * Takes the first pooled runner, returning null if none is left, and puts it in the first
     * empty items slot. The isTop parameter, not the field, is passed on to Runner.start.
     */
    final Runner spawn(boolean arg1, boolean arg2, boolean isTop) {
        int poolIdx = -1;
        for (int i = 0; i < 4; i++) {
            if (pool[i] != null) {
                poolIdx = i;
                break;
            }
        }
        if (poolIdx == -1) {
            return null;
        }
        // While pool and items together hold the four runners, a non-null pool slot means items
        // has an empty one, so itemIdx is found.
        int itemIdx = -1;
        for (int i = 0; i < 4; i++) {
            if (items[i] == null) {
                itemIdx = i;
                break;
            }
        }
        ++GameAssets.instance.launched;
        items[itemIdx] = pool[poolIdx];
        pool[poolIdx] = null;
        items[itemIdx].start(this, arg1, arg2, isTop);
        return items[itemIdx];
    }

    private int randomStop() {
        int step = isTop ? 2 : 4;
        // The stop is drawn from 75 to 164 and rounded down to the move step, giving 74 to 164 on
        // the top track and 72 to 164 on the bottom.
        int stop = 75 + GameAssets.instance.random.nextInt(90);
        // E.g. a stop of 85 becomes 84 when step is 4.
        return stop / step * step;
    }

    final void start(boolean fromRight) {
        running = true;
        if (fromRight) {
            // Entry points are off screen on either side of the 240 px width.
            position = 319;
        } else {
            position = -79;
        }
        target = randomStop();
        timeout = 45;
        GameScreen.playSound(GameAssets.instance.soundDeath);
    }

    final void retract(boolean toRight) {
        running = false;
        // running is cleared first, so once position reaches this target isMoving turns false and
        // the carrier freezes and is hidden.
        if (toRight) {
            target = 319;
        } else {
            target = -79;
        }
    }

    final void update() {
        if (isMoving()) {
            int step = isTop ? 2 : 4;
            if (position > target) {
                position = Math.max(target, position - step);
            } else if (position < target) {
                position = Math.min(target, position + step);
            } else if (running && position == target) {
                --timeout;
                if (timeout <= 0) {
                    target = randomStop();
                    timeout = 45;
                }
            }
            // Moves are clamped to the target, so the carrier lands on it exactly, even though 319
            // and -79 are not multiples of the step.
            phase = FixedPoint.add(phase, phaseStep) % (2 * FixedPoint.PI);
            int cosComp = FixedPoint.mul(radius, FixedPoint.cos(phase));
            int sinComp = FixedPoint.mul(radius, FixedPoint.sin(phase));
            int lift = FixedPoint.add(radius, sinComp);
            screenX = position + FixedPoint.round(cosComp);
            // lift lies in [0, 16], so screenY stays between 22 and 30 while screenX swings up to
            // 8 px either side of position.
            screenY = 30 - (FixedPoint.round(lift) >> 1);
        }

        // The position is mirrored about x = 120, so both halves of the screen pick frames by
        // distance from their own edge. For example, screenX 200 gives bodyX 40.
        int bodyX = screenX > 120 ? 240 - screenX : screenX;
        if (bodyX < -10) {
            bodySprite.frame = 0;
        } else if (!isTop && bodyX > 12 && bodyX < 25) {
            bodySprite.frame = 2;
        } else {
            // For example, bodyX 40 gives frame 1 + 40 / 22 = 2, and a large bodyX is clamped to
            // the last frame.
            bodySprite.frame = (short) (1 + bodyX / 22);
            if (bodySprite.frame >= bodySprite.getFrameCount()) {
                bodySprite.frame = (short) (bodySprite.getFrameCount() - 1);
            } else if (bodySprite.frame < 0) {
                bodySprite.frame = 0;
            }
        }

        wheelSprite.loopFrame();
        // A runner that is no longer alive goes back to the first empty pool slot, which frees its
        // items slot for spawn.
        for (int i = 0; i < 4; i++) {
            if (items[i] != null) {
                items[i].update();
                if (!items[i].alive) {
                    int freeIdx = -1;
                    for (int j = 0; j < 4; j++) {
                        if (pool[j] == null) {
                            freeIdx = j;
                            break;
                        }
                    }
                    pool[freeIdx] = items[i];
                    items[i] = null;
                }
            }
        }
    }

    final void render(Graphics g) {
        if (isMoving()) {
            wheelSprite.drawFrame(g, screenX, screenY, false);
            // The wheel is drawn twice at the same point, once plain and once flipped.
            wheelSprite.drawFrame(g, screenX, screenY, true);
            boolean flipBody = screenX < 120;
            bodySprite.drawFrame(g, screenX, screenY, flipBody);
        }
        // Runners are painted from index 3 down to 0, so lower slots draw on top.
        for (int i = 3; i >= 0; i--) {
            if (items[i] != null) {
                items[i].paint(g, this);
            }
        }
    }
}

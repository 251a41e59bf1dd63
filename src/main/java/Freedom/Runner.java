/*
 * Moves one runner along a Track, with one update call per tick followed by paint. update places
 * the runner at the track's screen position plus a travelled distance. It tests the runner's frame
 * rectangle against the shared playfield's particles and calls die on a hit, and an on-foot runner
 * also steps through timed stages before walking back. die either spends a life or marks the
 * runner dead and adds to the shared score. The score, the playfield and the title sound's user
 * count live in GameAssets.instance.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

final class Runner {
    private int speed;
    private int distance;
    private int lives;
    private int fallHeight;
    private boolean fromLeft;
    boolean dead;
    private boolean onFoot;
    boolean scored;
    private boolean facingRight;
    private byte jumpCooldown;
    private byte deathStage;
    private short stageTimer;
    private Track track;
    private Animation figure;
    boolean alive;
    int drawX;
    int drawY;
    private int hudX;

    /**
     * The visible range is longer once dead: distance must be below 245 then, and below 125
     * otherwise.
     */
    private boolean isVisible() {
        if (this.dead) {
            if (this.distance < 245) {
                return true;
            }
            return false;
        }
        if (this.distance < 125) {
            return true;
        }
        return false;
    }

    /**
     * Returns a 1-based frame number, which paint lowers by 1; the non-fromLeft variants shift by
     * GameScreen.retryCount.
     */
    private short pickFrame() {
        if (this.dead) {
            return 6;
        }
        if (this.jumpCooldown > 0) {
            return this.fromLeft ? 3 : (short)(5 + GameScreen.retryCount);
        }
        if (this.onFoot) {
            return 2;
        }
        return this.fromLeft ? 1 : (short)(4 + GameScreen.retryCount);
    }

    Runner() {
        this.figure = new Animation(GameAssets.instance.effectSprites);
    }

    /**
     * update and paint read track, so this must run first. On-foot runners get 18 lives, others 4.
     */
    final void start(Track track, boolean facingRight, boolean fromLeft, boolean onFoot) {
        this.fromLeft = fromLeft;
        this.onFoot = onFoot;
        this.track = track;
        this.dead = false;
        this.scored = false;
        this.alive = true;
        this.facingRight = facingRight;
        this.speed = GameAssets.instance.runnerSpeed;
        this.distance = 0;
        this.lives = onFoot ? 18 : 4;
        this.jumpCooldown = 0;
        this.fallHeight = 0;
        this.deathStage = 0;
        this.stageTimer = 0;
    }

    /**
     * An unforced hit with more than one life left only costs one life and sets jumpCooldown to 2.
     * With 4 lives the first three hits are absorbed and the fourth kills. Calls on an already
     * dead runner do nothing.
     */
    final void die(boolean forced) {
        if (this.dead) {
            return;
        }
        if (!forced && this.lives > 1) {
            this.jumpCooldown = 2;
            --this.lives;
            return;
        }
        this.lives = 0;
        this.dead = true;
        if (this.onFoot) {
            // Stage 2 holds a title-sound reference taken in update, so dying there must release
            // it.
            if (this.deathStage == 2) {
                Runner.stopSound();
            }
            // Only a death before stage 3 adds to the score.
            if (this.deathStage < 3) {
                ++GameAssets.instance.score;
            }
            this.deathStage = 0;
            // Later updates take the plain path, where distance grows by speed, which rises by 2
            // each dead tick.
            this.onFoot = false;
        } else {
            ++GameAssets.instance.score;
        }
        // While alive, drawY is distance + screenY + 28, and once dead it is distance alone, so
        // folding the offset in here keeps the runner where it was last drawn.
        this.distance += this.track.screenY + 28;
        GameScreen.playSound((GameAssets.instance.countdown & 1) == 1 ? GameAssets.instance.soundHit : GameAssets.instance.soundJump);
    }

    /**
     * titleSoundUsers is a reference count of on-foot runners in stage 2. The title sound starts
     * when it goes 0→1 and stops only when it returns to 0.
     */
    private static void stopSound() {
        --GameAssets.instance.titleSoundUsers;
        if (GameAssets.instance.titleSoundUsers == 0 && GameAssets.instance.soundTitle != null) {
            try {
                GameAssets.instance.soundTitle.stop();
            }
            catch (MediaException mediaException) {
            }
        }
    }

    final void update() {
        this.hudX = this.track.screenX + (this.facingRight ? 9 : -9);
        if (!this.dead) {
            this.drawX = this.hudX;
        }
        this.drawY = this.distance + (this.dead ? 0 : this.track.screenY + 28);
        // The cooldown drops before the hit test, so a hit on this tick shows its frame on the
        // next tick, at value 1.
        this.jumpCooldown = (byte)Math.max(this.jumpCooldown - 1, 0);
        if (!this.scored) {
            int[] rect = GameAssets.instance.animation.getFrameRect(this.pickFrame(), this.drawX, this.drawY, !this.facingRight);
            Particle particle = null;
            if (GameAssets.instance.playfield != null) {
                particle = GameAssets.instance.playfield.findInRect(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
            }
            if (particle != null) {
                particle.age = 0;
                this.die(false);
            }
        }
        if (this.dead) {
            this.speed += 2;
        }
        if (this.onFoot) {
            // Stage 0 walks out to distance 52, stage 1 waits 75 ticks, stage 2 runs 60 ticks with
            // the title sound, and stage 3 walks back to 0 and then clears alive.
            switch (this.deathStage) {
                case 0: {
                    if (this.distance < 52) {
                        this.distance += this.speed;
                    } else {
                        this.deathStage = 1;
                        this.stageTimer = 75;
                    }
                    break;
                }
                case 1: {
                    if (this.stageTimer > 0) {
                        --this.stageTimer;
                        break;
                    }
                    this.deathStage = 2;
                    this.stageTimer = 60;
                    ++GameAssets.instance.titleSoundUsers;
                    // Only the first user starts the sound.
                    if (GameAssets.instance.titleSoundUsers != 1) break;
                    GameScreen.playSound(GameAssets.instance.soundTitle);
                    break;
                }
                case 2: {
                    if (this.stageTimer > 0) {
                        --this.stageTimer;
                        if ((this.stageTimer & 1) != 1) break;
                        this.figure.loopFrame();
                        break;
                    }
                    // Leaving stage 2 releases the sound reference and adds 1 damage.
                    Runner.stopSound();
                    this.deathStage = 3;
                    if (GameAssets.instance.playfield == null) break;
                    GameAssets.instance.playfield.addDamage(1);
                    break;
                }
                case 3: {
                    if (this.distance > 0) {
                        this.distance -= this.dead ? 0 : this.speed;
                        this.distance = Math.max(this.distance, 0);
                        break;
                    }
                    this.alive = false;
                    break;
                }
            }
        } else {
            this.distance += this.speed;
        }
        if (this.alive) {
            boolean offscreen = this.isVisible();
            // offscreen holds isVisible(), so it is true while in view. While in view and alive,
            // fallHeight tracks distance; otherwise it shrinks by 6 a tick down to 0, so a runner
            // last seen at distance 120 loses its line in 20 ticks.
            this.fallHeight = Math.max(offscreen && !this.dead ? this.distance : this.fallHeight - 6, 0);
            if (!offscreen) {
                this.alive = this.fallHeight > 0;
                // The first exit from view while alive sets scored, so addDamage(2) happens once
                // and later hits are skipped.
                if (!this.scored && !this.dead) {
                    this.scored = true;
                    if (GameAssets.instance.playfield != null) {
                        GameAssets.instance.playfield.addDamage(2);
                    }
                }
            }
        }
    }

    final void paint(Graphics graphics, Track current) {
        // The line runs from the current track's screenY + 28 down by fallHeight + 40, in three
        // greys one pixel apart.
        if (this.fallHeight > 0) {
            int lineX = this.hudX;
            int topY = current.screenY + 28;
            int bottomY = topY + this.fallHeight + 40;
            graphics.setGrayScale(200);
            graphics.drawLine(lineX, topY, lineX, bottomY);
            graphics.setGrayScale(150);
            graphics.drawLine(lineX + 1, topY + 2, lineX + 1, bottomY - 2);
            graphics.setGrayScale(170);
            graphics.drawLine(lineX - 1, topY + 2, lineX - 1, bottomY - 2);
        }
        if (this.isVisible()) {
            GameAssets.instance.animation.frame = (short)(this.pickFrame() - 1);
            GameAssets.instance.animation.drawFrame(graphics, this.drawX, this.drawY, !this.facingRight);
            // The extra figure shows only on odd stageTimer values in stage 2, 6 pixels toward the
            // facing side.
            if (this.deathStage == 2 && (this.stageTimer & 1) == 1) {
                int figureX = this.facingRight ? 6 : -6;
                this.figure.drawFrame(graphics, this.drawX + figureX, this.drawY + 22, false);
            }
        }
    }
}

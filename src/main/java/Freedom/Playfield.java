/*
 * Runs the player's launcher: an aim sprite whose frame sets a launch angle, and up to 18
 * particles fired from (120, 272). Particles live on two singly linked lists threaded through
 * Particle.next. The active list holds particles in flight, and the free list holds the ones ready
 * to reuse, so firing and retiring only relink nodes. Each update steps the particles, retires any
 * whose age drops below zero, counts the stun and flash timers down, reads keys, recomputes
 * aimAngle and fires a particle if fire is held. render draws particles by age and then the aim
 * sprite.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.FixedPoint;

final class Playfield {
    private static final int HALF_PI = FixedPoint.div(FixedPoint.PI, FixedPoint.toFixed(2));
    /**
     * MIN_ANGLE and MAX_ANGLE sit the same distance either side of HALF_PI, so the aim sweeps
     * symmetrically about straight up.
     */
    private static final int MIN_ANGLE = FixedPoint.parseFixed("0.873");
    private static final int MAX_ANGLE = FixedPoint.sub(FixedPoint.PI, MIN_ANGLE);
    /** Angle change per animator frame. */
    private static final int ANGLE_DELTA = FixedPoint.div(FixedPoint.sub(MAX_ANGLE, MIN_ANGLE), FixedPoint.toFixed(11));
    /**
     * RADIUS is the launch speed per step. NEG_RADIUS is its negation, used for Y because screen Y
     * grows downward.
     */
    private static final int RADIUS = FixedPoint.toFixed(27);
    private static final int NEG_RADIUS = FixedPoint.mul(RADIUS, FixedPoint.toFixed(-1));
    private static final int JITTER = FixedPoint.parseFixed("0.157");
    /**
     * Subtracting JITTER_HALF from a random offset below JITTER centres the launch spread on
     * aimAngle.
     */
    private static final int JITTER_HALF = FixedPoint.div(JITTER, FixedPoint.toFixed(2));
    /** Aiming animation; its frame sets the launch angle. */
    private Animation animator = new Animation(CyclicCounter.loadAimFrames());
    /** Particle frames, chosen by particle age. */
    private Image[] frames;
    /** Free list head. */
    private Particle freeHead;
    /** Active list head. */
    private Particle activeHead;
    /**
     * While stunTimer is above zero, update ignores all keys, so the player can neither aim nor
     * fire, and render makes the aim sprite blink. It falls by one per update.
     */
    int stunTimer;
    /**
     * Set to 2 by addDamage and counted down by one per update, stopping at 0.
     */
    int damageFlash;
    /** Launch angle, set from the animator's frame. */
    private int aimAngle;

    Playfield() {
        animator.setBounds(1, 24, 32);
        animator.setBounds(2, 21, 32);
        animator.setBounds(3, 16, 32);
        animator.setBounds(4, 14, 33);
        animator.setBounds(5, 11, 35);
        animator.setBounds(6, 9, 36);
        animator.setBounds(7, 7, 36);
        animator.setBounds(8, 7, 36);
        animator.setBounds(9, 7, 34);
        animator.setBounds(10, 7, 34);
        animator.setBounds(11, 7, 33);

        aimAngle = HALF_PI;
        // update sets aimAngle to HALF_PI + ANGLE_DELTA * ((frameCount >> 1) - frame). With 11
        // frames, frame 5 gives HALF_PI, matching the value above.
        animator.frame = 5;
        frames = CyclicCounter.loadParticleFrames();

        // Each new particle is pushed onto the head of the free list, so the particle built last
        // (index 17) is handed out first.
        for (int i = 0; i < 18; i++) {
            Particle p = new Particle(i);
            p.next = freeHead;
            freeHead = p;
        }
    }

    /**
     * Find active particle within 9px radius (distance² <= 81) of (screenX, screenY).
     */
    final Particle findNear(int screenX, int screenY, int radius) {
        // Only bouncing particles count. The list is searched from its head, where new shots are
        // pushed, so the most recently fired match wins.
        Particle p = activeHead;
        while (p != null) {
            if (p.bouncing) {
                int dx = p.screenX - screenX;
                int dy = p.screenY - screenY;
                // Comparing squared distance avoids a square root. For example, dx = 6 and dy = 6
                // give 72, which is a hit, while dx = 7 and dy = 6 give 85, which is a miss.
                if (dx * dx + dy * dy <= 81) {
                    return p;
                }
            }
            p = p.next;
        }
        return null;
    }

    /**
     * Find active particle in rect [x1,y1)-[x2,y2).
     */
    final Particle findInRect(int x1, int y1, int x2, int y2) {
        Particle p = activeHead;
        while (p != null) {
            if (p.bouncing && p.screenX >= x1 && p.screenY >= y1 && p.screenX < x2 && p.screenY < y2) {
                return p;
            }
            p = p.next;
        }
        return null;
    }

    /**
     * Adds amount to damage, capped at maxDamage, and sets damageFlash = 2.
     */
    final void addDamage(int amount) {
        // For example, if damage is maxDamage - 1 and amount is 5, damage lands exactly on
        // maxDamage.
        GameAssets.instance.damage = Math.min(GameAssets.maxDamage, GameAssets.instance.damage + amount);
        damageFlash = 2;
    }

    /**
     * Count free particles / 18 (fixed-point).
     */
    final int countFree() {
        int count = 0;
        Particle p = freeHead;
        while (p != null) {
            count++;
            p = p.next;
        }
        // The result is a fixed-point fraction of the pool that is free. For example, 9 free
        // particles give 9 / 18 = 0.5.
        return FixedPoint.div(FixedPoint.toFixed(count), FixedPoint.toFixed(18));
    }

    final void update() {
        // Step all active particles
        Particle prev = null;
        Particle p = activeHead;
        while (p != null) {
            p.step();
            // A particle whose age is below zero is unlinked, either through prev or by moving
            // activeHead, and pushed onto the free list. prev is left unchanged, so the next
            // survivor links back to the correct node.
            if (p.age < 0) {
                Particle removed = p;
                Particle next = p.next;
                if (prev != null) {
                    prev.next = next;
                }
                if (activeHead == p) {
                    activeHead = activeHead.next;
                }
                removed.next = freeHead;
                freeHead = removed;
                p = next;
            } else {
                prev = p;
                p = p.next;
            }
        }

        stunTimer = Math.max(0, stunTimer - 1);
        damageFlash = Math.max(0, damageFlash - 1);

        // Zeroing the input while stunned blocks aiming and firing for the same updates.
        int input = stunTimer > 0 ? 0 : GameScreen.instance.input.keyState;
        // The aim keys only move on updates where countdown is odd.
        if ((GameAssets.instance.countdown & 1) == 0) {
            input &= ~(GameCanvas.LEFT_PRESSED | GameCanvas.RIGHT_PRESSED);
        }
        if ((input & GameCanvas.LEFT_PRESSED) != 0) {
            // LEFT stops at frame 0; RIGHT goes through Animation.nextFrame.
            animator.frame--;
            if (animator.frame < 0) {
                animator.frame = 0;
            }
        }
        if ((input & GameCanvas.RIGHT_PRESSED) != 0) {
            animator.nextFrame();
        }

        // Lower frames give larger angles, so the shot turns left. For example, with 11 frames,
        // frame 0 gives HALF_PI + 5 * ANGLE_DELTA and frame 10 gives HALF_PI - 5 * ANGLE_DELTA.
        int frameFixed = FixedPoint.toFixed((animator.getFrameCount() >> 1) - animator.frame);
        aimAngle = FixedPoint.add(HALF_PI, FixedPoint.mul(ANGLE_DELTA, frameFixed));

        if ((input & GameCanvas.FIRE_PRESSED) != 0) {
            Particle newP = null;
            // Holding fire launches one particle per update until the free list runs out; after
            // that, firing does nothing until update retires a particle.
            if (freeHead != null) {
                newP = freeHead;
                freeHead = freeHead.next;
                newP.next = activeHead;
                activeHead = newP;
                newP.age = 35;
                newP.bouncing = true;
            }
            if (newP != null) {
                // nextInt(JITTER) lies in [0, JITTER), so the final angle lies in [aimAngle -
                // JITTER_HALF, aimAngle + JITTER_HALF).
                int angle = FixedPoint.add(aimAngle, FixedPoint.sub(GameAssets.instance.random.nextInt(JITTER), JITTER_HALF));
                newP.velX = FixedPoint.mul(FixedPoint.cos(angle), RADIUS);
                newP.velY = FixedPoint.mul(FixedPoint.sin(angle), NEG_RADIUS);
                newP.posX = FixedPoint.toFixed(120);
                newP.posY = FixedPoint.toFixed(272);
                // One step runs straight away, so the new particle already has a moved position
                // and fresh screen coordinates before the next render.
                newP.step();
            }
        }
    }

    final void render(Graphics g) {
        Particle p = activeHead;
        while (p != null) {
            // progress runs from 0 for a fresh particle to 15 at age 0. Java integer division
            // truncates, so age 35 gives -16 / 35 = 0, and age 0 gives 544 / 35 = 15.
            int progress = ((35 - p.age - 1) << 4) / 35;
            int frameIdx = (frames.length + 1) * progress >> 4;
            // The shift scales progress by (frames.length + 1) / 16, and indices of 5 or more are
            // not drawn. For example, with five frames, progress 13 gives 78 >> 4 = 4, which is
            // drawn, while progress 14 gives 84 >> 4 = 5, which is skipped.
            if (frameIdx < 5) {
                Image img = frames[frameIdx];
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), p.transform, p.screenX, p.screenY, Graphics.HCENTER | Graphics.VCENTER);
            }
            p = p.next;
        }

        // While stunTimer runs, the aim sprite alternates between x 120 and 121.
        int blinkFrame = stunTimer == 0 ? 0 : stunTimer & 1;
        animator.drawFrame(g, blinkFrame + 120, 272, false);
    }
}

/*
 * Keeps a pool of four Hero shots in two singly linked lists joined through partner: a free list
 * and an active list. fire moves one shot from free to active and gives it a jittered launch
 * velocity, and update ticks every active shot and returns those out of bounds to the free list.
 * An animated sprite eases in over a 60-tick warmup begun by startBurst and out over a 30-tick
 * cooldown begun by startCooldown. mirrored flips both the sprite and the shots across the
 * 240-pixel width.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;

import unnamed.FixedPoint;

final class Shooter {
    private int warmupTicks;
    private int cooldownTicks;
    private boolean active;
    private Hero freeHead;
    private Hero activeHead;
    private Animation sprite;
    private boolean mirrored;
    private boolean isHuman;
    private static final int shotBase = FixedPoint.toFixed(20);
    /**
     * This is 220 in fixed point, the mirrored counterpart of shotBase across a 240-pixel width.
     */
    private static final int shotRange = FixedPoint.sub(FixedPoint.toFixed(240), shotBase);
    private static final int shotSpeed = FixedPoint.toFixed(275);
    private static final int shotMinX = FixedPoint.parseFixed("1.31");
    /**
     * PI minus shotMinX makes cos change sign, so mirrored shots move the other way horizontally.
     */
    private static final int shotMaxX = FixedPoint.sub(FixedPoint.PI, shotMinX);
    private static final int shotRandomRange = FixedPoint.parseFixed("0.2");
    /**
     * Half the jitter range, subtracted so the random angle offset is centred on zero, spanning
     * about ±0.1.
     */
    private static final int shotRandomOffset = FixedPoint.div(shotRandomRange, FixedPoint.toFixed(2));
    private static final int shotOffsetA = FixedPoint.toFixed(10);
    private static final int shotOffsetB = FixedPoint.toFixed(12);

    Shooter(boolean isHuman, boolean mirrored) {
        this.isHuman = isHuman;
        this.mirrored = mirrored;
        this.sprite = new Animation(this.isHuman ? GameAssets.instance.largeFontSprites : GameAssets.instance.fontSprites);
        for (int i = 0; i < 4; ++i) {
            Hero hero = new Hero();
            hero.partner = this.freeHead;
            this.freeHead = hero;
        }
    }

    final void startBurst() {
        this.warmupTicks = 60;
        this.active = true;
    }

    final void startCooldown() {
        this.cooldownTicks = 30;
    }

    final void fire(boolean fast) {
        // move a shot from the free list to the active list
        Hero hero;
        if (this.freeHead == null) {
            hero = null;
        } else {
            hero = this.freeHead;
            this.freeHead = this.freeHead.partner;
            hero.partner = this.activeHead;
            this.activeHead = hero;
            hero.setDirection(this.isHuman);
        }
        // With all four shots in flight, fire returns without counting a launch or playing a
        // sound.
        if (hero == null) {
            return;
        }
        ++GameAssets.instance.launched;
        int angle = this.mirrored ? shotMaxX : shotMinX;
        int speed = fast ? shotOffsetB : shotOffsetA;
        angle = FixedPoint.add(angle, FixedPoint.sub(GameAssets.instance.random.nextInt(shotRandomRange), shotRandomOffset));
        // Horizontal speed always scales by shotOffsetA, and only the vertical factor uses fast
        // (12 instead of 10). The -1 points the shot up the screen for angles whose sine is
        // positive.
        hero.speedX = FixedPoint.mul(FixedPoint.cos(angle), shotOffsetA);
        hero.speedY = FixedPoint.mul(FixedPoint.sin(angle), FixedPoint.mul(speed, FixedPoint.toFixed(-1)));
        hero.targetX = this.mirrored ? shotRange : shotBase;
        hero.targetY = shotSpeed;
        GameScreen.playSound(GameAssets.instance.soundExplode);
    }

    final void update() {
        if (this.warmupTicks > 0) {
            --this.warmupTicks;
        } else if (this.cooldownTicks > 0) {
            --this.cooldownTicks;
            // active clears on the tick the cooldown reaches 0, and the cooldown only counts once
            // the warmup has finished.
            this.active = this.cooldownTicks != 0;
        }
        if (this.active) {
            this.sprite.loopFrame();
        }
        Hero hero = this.activeHead;
        Hero prev = null;
        while (hero != null) {
            hero.update();
            if (hero.outOfBounds) {
                // return the finished shot to the free list
                Hero next = hero.partner;
                if (prev != null) {
                    prev.partner = hero.partner;
                }
                if (this.activeHead == hero) {
                    this.activeHead = this.activeHead.partner;
                }
                hero.partner = this.freeHead;
                this.freeHead = hero;
                hero = next;
                continue;
            }
            prev = hero;
            hero = hero.partner;
        }
    }

    final void paint(Graphics graphics) {
        if (this.active) {
            int startX = FixedPoint.toFixed(23);
            int startY = FixedPoint.toFixed(261);
            int currentX = startX;
            int currentY = startY;
            if (this.warmupTicks > 0) {
                int endX = FixedPoint.toFixed(-60);
                int endY = FixedPoint.toFixed(405);
                int dx = FixedPoint.sub(endX, startX);
                int dy = FixedPoint.sub(endY, startY);
                // t falls from 1 to 0 over the warmup and the offset scales by t², so the sprite
                // glides from (-60, 405) to (23, 261), slowing as it arrives. With 30 ticks left
                // it is at about (2, 297).
                int t = FixedPoint.div(FixedPoint.toFixed(this.warmupTicks), FixedPoint.toFixed(60));
                int dist = FixedPoint.mul(t, t);
                currentX = FixedPoint.add(startX, FixedPoint.mul(dist, dx));
                currentY = FixedPoint.add(startY, FixedPoint.mul(dist, dy));
            } else if (this.cooldownTicks > 0) {
                int endX = FixedPoint.toFixed(-60);
                int endY = FixedPoint.sub(startY, FixedPoint.toFixed(40));
                int dx = FixedPoint.sub(endX, startX);
                int dy = FixedPoint.sub(endY, startY);
                // Here t rises from 0 to 1, so the sprite speeds up toward (-60, 221) as the
                // cooldown ends.
                int t = FixedPoint.div(FixedPoint.toFixed(30 - this.cooldownTicks), FixedPoint.toFixed(30));
                int dist = FixedPoint.mul(t, t);
                currentX = FixedPoint.add(startX, FixedPoint.mul(dist, dx));
                currentY = FixedPoint.add(startY, FixedPoint.mul(dist, dy));
            }
            int screenX = FixedPoint.round(currentX);
            int screenY = FixedPoint.round(currentY);
            if (this.mirrored) {
                // Mirroring reflects x across the 240-pixel width and inverts the sprite's flip
                // flag.
                screenX = 240 - screenX;
            }
            this.sprite.drawFrame(graphics, screenX, screenY, !this.mirrored);
        }
        Hero hero = this.activeHead;
        while (hero != null) {
            hero.draw(graphics);
            hero = hero.partner;
        }
    }
}

package Freedom;

/**
 * repeat defaults to 1. delay is narrowed to short, so values outside the short range wrap.
 */
final class Tile {
    final short delay;
    final byte action;
    final byte repeat;

    Tile(int delay, byte action) {
        this.delay = (short)delay;
        this.action = action;
        this.repeat = 1;
    }

    Tile(int delay, byte action, byte repeat) {
        this.delay = (short)delay;
        this.action = action;
        this.repeat = repeat;
    }
}

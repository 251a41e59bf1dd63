package Freedom;

/**
 * repeat defaults to 1. code is narrowed to short, so values outside the short range wrap.
 */
final class Tile {
    final short code;
    final byte priority;
    final byte repeat;

    Tile(int code, byte priority) {
        this.code = (short)code;
        this.priority = priority;
        this.repeat = 1;
    }

    Tile(int code, byte priority, byte repeat) {
        this.code = (short)code;
        this.priority = priority;
        this.repeat = repeat;
    }
}

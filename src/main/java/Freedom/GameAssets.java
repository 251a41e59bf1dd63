/*
 * Loads and holds the game's shared resources: sprite frame sets, one animation, music and sound
 * players, a random generator, a large table of Tile entries, and counters such as score and
 * damage. The constructor loads everything in a fixed order and calls splash.drawBar() once after
 * each asset, so a splash screen can show progress while loading runs. Each sprite set gets its
 * per-frame offsets right after its frames are loaded. Looping players get their loop count set
 * before anything can start them. The random generator is reseeded last, and the counters keep
 * their field defaults because the constructor never touches them.
 */
package Freedom;

import java.util.Random;

import javax.microedition.media.Player;

/**
 * Final and package-private, so it cannot be subclassed and only code in the Freedom package can
 * reach it. A single object bundles every loaded asset with the mutable game-state fields beside
 * it.
 */
final class GameAssets {


    /**
     * Static handle meant for one shared GameAssets. The constructor does not assign it, so
     * whatever creates the object must store it here before other code reads it. Until then it is
     * null.
     */
    static GameAssets instance;

    /**
     * Static and not final, so every instance shares this one value and other code can change it
     * at run time. It is separate from the per-instance damage field below.
     */
    static int maxDamage = 50;

    /**
     * Built eagerly with the object, so it exists before the constructor body starts loading
     * sprites.
     */
    Playfield playfield = new Playfield();
    /**
     * Filled from loadNineImagesA() in the constructor. Every frame gets the same 8, 8 offset.
     */
    SpriteFrames tileSprites;
    SpriteFrames iconSprites;
    /**
     * Its frames get the larger 60, 55 offset, unlike the 8, 8 used for the tile and icon sets.
     */
    SpriteFrames enemySprites;
    /**
     * Its frame indices are the only ones here that do not add GameScreen.retryCount.
     */
    SpriteFrames playerSprites;
    /**
     * Both font sets get the same 31, 16 offset, applied in two separate loops after both sets
     * have loaded.
     */
    SpriteFrames fontSprites;
    SpriteFrames largeFontSprites;
    SpriteFrames effectSprites;
    SpriteFrames bulletSprites;
    /**
     * Unlike the SpriteFrames sets, it is configured with setBounds, one call per frame index from
     * 1 to 5 plus a sixth index that is shifted by retryCount.
     */
    Animation animation;
    /**
     * Set to loop indefinitely in the constructor, but only if createMidi returned a non-null
     * player.
     */
    Player themeMusic;
    Player soundHit;
    Player soundJump;
    /**
     * The only WAV player set to loop. The rest play with the default loop count.
     */
    Player soundTitle;
    Player soundDeath;
    Player soundCoin;
    Player soundPowerUp;
    Player soundExplode;
    /**
     * Constructed with a time-dependent seed, but the last statement of the constructor reseeds it
     * with 0L, so that default seed never drives any output.
     */
    Random random = new Random();
    /**
     * Starts at -1, outside any valid array index, so it holds no real position until other code
     * assigns one.
     */
    int stageIndex = -1;
    int countdown;
    int scrollY;
    int damage;
    int launched;
    int score;
    int titleSoundUsers;
    /**
     * Declared as a byte, so it holds values from -128 to 127. Arithmetic stored back into it
     * needs an explicit cast.
     */
    byte runnerSpeed = 1;
    Track activeLane;

    /**
     * Fixed table built once per GameAssets. The array reference is final, but its elements can
     * still be replaced. Three-argument entries carry an int and two bytes, and the last byte is
     * only 0 or 1. Two-argument entries appear at fixed spots. The first entry is (20, 14). Each
     * of the five (n, 11) entries is directly followed by (1, 14). The table ends with (150, 14)
     * then (10, 12). Code that walks the table in order meets these markers between the runs of
     * three-argument entries.
     */
    final Tile[] levelTable = {
        new Tile(20, (byte) 14),
        new Tile(80, (byte) 0, (byte) 1),
        new Tile(0, (byte) 2, (byte) 0),
        new Tile(240, (byte) 0, (byte) 0),
        new Tile(100, (byte) 6, (byte) 1),
        new Tile(100, (byte) 6, (byte) 0),
        new Tile(100, (byte) 7, (byte) 1),
        new Tile(60, (byte) 7, (byte) 0),
        new Tile(50, (byte) 6, (byte) 0),
        new Tile(200, (byte) 7, (byte) 1),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 7, (byte) 1),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(80, (byte) 3, (byte) 1),
        new Tile(40, (byte) 2, (byte) 0),
        new Tile(150, (byte) 9, (byte) 1),
        new Tile(100, (byte) 9, (byte) 1),
        new Tile(80, (byte) 9, (byte) 1),
        new Tile(60, (byte) 9, (byte) 1),
        new Tile(10, (byte) 4, (byte) 0),
        new Tile(10, (byte) 5, (byte) 1),
        new Tile(100, (byte) 9, (byte) 0),
        new Tile(80, (byte) 9, (byte) 0),
        new Tile(10, (byte) 3, (byte) 1),
        new Tile(60, (byte) 9, (byte) 0),
        new Tile(60, (byte) 9, (byte) 1),
        new Tile(40, (byte) 9, (byte) 0),
        new Tile(80, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(2, (byte) 5, (byte) 1),
        new Tile(6, (byte) 5, (byte) 0),
        new Tile(100, (byte) 11),
        new Tile(1, (byte) 14),
        new Tile(100, (byte) 4, (byte) 1),
        new Tile(40, (byte) 1, (byte) 0),
        new Tile(90, (byte) 6, (byte) 1),
        new Tile(40, (byte) 7, (byte) 0),
        new Tile(80, (byte) 9, (byte) 1),
        new Tile(70, (byte) 7, (byte) 1),
        new Tile(30, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(60, (byte) 7, (byte) 0),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(10, (byte) 3, (byte) 0),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(10, (byte) 2, (byte) 1),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(60, (byte) 0, (byte) 1),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(20, (byte) 6, (byte) 1),
        new Tile(0, (byte) 6, (byte) 0),
        new Tile(50, (byte) 9, (byte) 0),
        new Tile(50, (byte) 7, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(50, (byte) 7, (byte) 1),
        new Tile(50, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(100, (byte) 2, (byte) 1),
        new Tile(40, (byte) 5, (byte) 0),
        new Tile(40, (byte) 5, (byte) 1),
        new Tile(50, (byte) 11),
        new Tile(1, (byte) 14),
        new Tile(60, (byte) 1, (byte) 1),
        new Tile(60, (byte) 7, (byte) 1),
        new Tile(10, (byte) 7, (byte) 0),
        new Tile(20, (byte) 3, (byte) 0),
        new Tile(40, (byte) 9, (byte) 0),
        new Tile(10, (byte) 6, (byte) 1),
        new Tile(0, (byte) 6, (byte) 0),
        new Tile(15, (byte) 9, (byte) 0),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(20, (byte) 3, (byte) 1),
        new Tile(30, (byte) 6, (byte) 1),
        new Tile(0, (byte) 6, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(25, (byte) 9, (byte) 1),
        new Tile(25, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(10, (byte) 2, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(60, (byte) 0, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(0, (byte) 6, (byte) 1),
        new Tile(0, (byte) 6, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(25, (byte) 9, (byte) 1),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(40, (byte) 5, (byte) 0),
        new Tile(30, (byte) 6, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(30, (byte) 7, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(40, (byte) 2, (byte) 1),
        new Tile(20, (byte) 5, (byte) 1),
        new Tile(50, (byte) 11),
        new Tile(1, (byte) 14),
        new Tile(40, (byte) 1, (byte) 1),
        new Tile(50, (byte) 7, (byte) 1),
        new Tile(0, (byte) 7, (byte) 0),
        new Tile(20, (byte) 3, (byte) 0),
        new Tile(50, (byte) 9, (byte) 0),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(10, (byte) 6, (byte) 1),
        new Tile(0, (byte) 6, (byte) 0),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(20, (byte) 4, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(30, (byte) 7, (byte) 1),
        new Tile(0, (byte) 7, (byte) 0),
        new Tile(40, (byte) 9, (byte) 0),
        new Tile(15, (byte) 9, (byte) 1),
        new Tile(15, (byte) 9, (byte) 0),
        new Tile(40, (byte) 9, (byte) 1),
        new Tile(15, (byte) 9, (byte) 0),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(0, (byte) 7, (byte) 1),
        new Tile(25, (byte) 9, (byte) 0),
        new Tile(40, (byte) 9, (byte) 1),
        new Tile(15, (byte) 9, (byte) 0),
        new Tile(15, (byte) 9, (byte) 1),
        new Tile(20, (byte) 6, (byte) 0),
        new Tile(40, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(15, (byte) 7, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(40, (byte) 9, (byte) 0),
        new Tile(15, (byte) 6, (byte) 0),
        new Tile(100, (byte) 2, (byte) 1),
        new Tile(0, (byte) 5, (byte) 0),
        new Tile(5, (byte) 5, (byte) 1),
        new Tile(5, (byte) 0, (byte) 0),
        new Tile(120, (byte) 8, (byte) 1),
        new Tile(60, (byte) 4, (byte) 0),
        new Tile(40, (byte) 3, (byte) 1),
        new Tile(20, (byte) 8, (byte) 0),
        new Tile(40, (byte) 10, (byte) 0),
        new Tile(40, (byte) 10, (byte) 1),
        new Tile(50, (byte) 7, (byte) 1),
        new Tile(50, (byte) 7, (byte) 1),
        new Tile(40, (byte) 9, (byte) 0),
        new Tile(40, (byte) 10, (byte) 1),
        new Tile(50, (byte) 6, (byte) 1),
        new Tile(0, (byte) 8, (byte) 0),
        new Tile(40, (byte) 10, (byte) 0),
        new Tile(40, (byte) 10, (byte) 1),
        new Tile(30, (byte) 10, (byte) 0),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(30, (byte) 10, (byte) 1),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(50, (byte) 2, (byte) 0),
        new Tile(20, (byte) 5, (byte) 0),
        new Tile(20, (byte) 5, (byte) 1),
        new Tile(250, (byte) 11),
        new Tile(1, (byte) 14),
        new Tile(40, (byte) 1, (byte) 1),
        new Tile(80, (byte) 8, (byte) 1),
        new Tile(80, (byte) 7, (byte) 1),
        new Tile(60, (byte) 7, (byte) 0),
        new Tile(60, (byte) 6, (byte) 1),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 7, (byte) 1),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 8, (byte) 0),
        new Tile(20, (byte) 3, (byte) 0),
        new Tile(30, (byte) 10, (byte) 0),
        new Tile(25, (byte) 10, (byte) 0),
        new Tile(40, (byte) 6, (byte) 1),
        new Tile(0, (byte) 6, (byte) 0),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(20, (byte) 4, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(10, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(25, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(0, (byte) 7, (byte) 1),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(10, (byte) 8, (byte) 0),
        new Tile(30, (byte) 7, (byte) 1),
        new Tile(35, (byte) 10, (byte) 0),
        new Tile(45, (byte) 10, (byte) 1),
        new Tile(25, (byte) 10, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(40, (byte) 9, (byte) 1),
        new Tile(50, (byte) 9, (byte) 0),
        new Tile(20, (byte) 2, (byte) 1),
        new Tile(0, (byte) 0, (byte) 0),
        new Tile(5, (byte) 9, (byte) 1),
        new Tile(35, (byte) 9, (byte) 0),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(10, (byte) 6, (byte) 1),
        new Tile(10, (byte) 8, (byte) 0),
        new Tile(10, (byte) 10, (byte) 0),
        new Tile(50, (byte) 10, (byte) 1),
        new Tile(50, (byte) 10, (byte) 0),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(30, (byte) 7, (byte) 0),
        new Tile(20, (byte) 10, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(35, (byte) 8, (byte) 1),
        new Tile(65, (byte) 7, (byte) 0),
        new Tile(65, (byte) 7, (byte) 1),
        new Tile(65, (byte) 6, (byte) 0),
        new Tile(10, (byte) 5, (byte) 0),
        new Tile(10, (byte) 5, (byte) 1),
        new Tile(30, (byte) 4, (byte) 0),
        new Tile(30, (byte) 4, (byte) 1),
        new Tile(20, (byte) 2, (byte) 1),
        new Tile(50, (byte) 1, (byte) 0),
        new Tile(40, (byte) 6, (byte) 1),
        new Tile(20, (byte) 6, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(30, (byte) 9, (byte) 0),
        new Tile(40, (byte) 6, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(20, (byte) 6, (byte) 0),
        new Tile(30, (byte) 9, (byte) 1),
        new Tile(0, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(20, (byte) 6, (byte) 0),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 6, (byte) 1),
        new Tile(200, (byte) 2, (byte) 1),
        new Tile(40, (byte) 5, (byte) 0),
        new Tile(40, (byte) 5, (byte) 1),
        new Tile(50, (byte) 11),
        new Tile(1, (byte) 14),
        new Tile(40, (byte) 0, (byte) 1),
        new Tile(0, (byte) 2, (byte) 0),
        new Tile(160, (byte) 1, (byte) 1),
        new Tile(0, (byte) 2, (byte) 0),
        new Tile(100, (byte) 0, (byte) 1),
        new Tile(100, (byte) 8, (byte) 1),
        new Tile(140, (byte) 8, (byte) 0),
        new Tile(50, (byte) 3, (byte) 1),
        new Tile(50, (byte) 4, (byte) 0),
        new Tile(100, (byte) 6, (byte) 1),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 6, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 6, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(20, (byte) 8, (byte) 0),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(20, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(100, (byte) 2, (byte) 0),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(50, (byte) 1, (byte) 1),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(20, (byte) 10, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(20, (byte) 7, (byte) 1),
        new Tile(20, (byte) 6, (byte) 0),
        new Tile(4, (byte) 6, (byte) 1),
        new Tile(30, (byte) 6, (byte) 0),
        new Tile(4, (byte) 6, (byte) 1),
        new Tile(30, (byte) 8, (byte) 0),
        new Tile(30, (byte) 8, (byte) 1),
        new Tile(20, (byte) 10, (byte) 0),
        new Tile(10, (byte) 10, (byte) 1),
        new Tile(20, (byte) 10, (byte) 0),
        new Tile(10, (byte) 10, (byte) 1),
        new Tile(30, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 6, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 7, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(30, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 6, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(30, (byte) 6, (byte) 1),
        new Tile(100, (byte) 2, (byte) 1),
        new Tile(20, (byte) 9, (byte) 0),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(20, (byte) 9, (byte) 1),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(50, (byte) 0, (byte) 0),
        new Tile(70, (byte) 8, (byte) 1),
        new Tile(10, (byte) 7, (byte) 0),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 7, (byte) 0),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 7, (byte) 0),
        new Tile(70, (byte) 8, (byte) 1),
        new Tile(10, (byte) 7, (byte) 0),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 7, (byte) 0),
        new Tile(40, (byte) 6, (byte) 0),
        new Tile(40, (byte) 7, (byte) 0),
        new Tile(70, (byte) 10, (byte) 0),
        new Tile(10, (byte) 10, (byte) 1),
        new Tile(20, (byte) 10, (byte) 0),
        new Tile(10, (byte) 10, (byte) 1),
        new Tile(30, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(10, (byte) 7, (byte) 1),
        new Tile(10, (byte) 6, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 6, (byte) 1),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 7, (byte) 1),
        new Tile(30, (byte) 7, (byte) 0),
        new Tile(10, (byte) 9, (byte) 1),
        new Tile(30, (byte) 6, (byte) 0),
        new Tile(10, (byte) 9, (byte) 0),
        new Tile(30, (byte) 6, (byte) 1),
        new Tile(100, (byte) 2, (byte) 1),
        new Tile(0, (byte) 5, (byte) 1),
        new Tile(0, (byte) 5, (byte) 0),
        new Tile(150, (byte) 14),
        new Tile(10, (byte) 12)
    };

    /**
     * Loading is strictly sequential, and splash.drawBar() is called after each asset is created.
     * A change in the number of assets therefore changes how many times the bar advances. Offsets
     * and bounds for each set are applied right after that set loads, because setOffset and
     * setBounds act on frames that must already exist.
     */
    GameAssets(SplashScreen splash) {
        // The SpriteFrames constructor receives the loaded frames directly. Its frames array sets
        // the length of the offset loop that follows.
        this.tileSprites = new SpriteFrames(CyclicCounter.loadNineImagesA());
        splash.drawBar();
        for (int i = 0; i < this.tileSprites.frames.length; i++) {
            // Indices passed to setOffset start at 1, not 0. With retryCount 0 and a frames.length
            // of 9, the loop calls indices 1 to 9. With retryCount 2 it calls 3 to 11 instead.
            this.tileSprites.setOffset(i + 1 + GameScreen.retryCount, 8, 8);
        }
        this.iconSprites = new SpriteFrames(CyclicCounter.loadNineImagesB());
        splash.drawBar();
        for (int i = 0; i < this.iconSprites.frames.length; i++) {
            this.iconSprites.setOffset(i + 1 + GameScreen.retryCount, 8, 8);
        }
        this.enemySprites = new SpriteFrames(CyclicCounter.loadNineteenImages());
        splash.drawBar();
        for (int i = 0; i < this.enemySprites.frames.length; i++) {
            // The same index scheme as the tile loop, but with the 60, 55 offset for every frame
            // of this set.
            this.enemySprites.setOffset(i + 1 + GameScreen.retryCount, 60, 55);
        }
        this.playerSprites = new SpriteFrames(CyclicCounter.loadElevenImagesB());
        splash.drawBar();
        for (int i = 0; i < this.playerSprites.frames.length; i++) {
            // Uses plain i + 1 with no retryCount. With 11 frames this covers indices 1 to 11,
            // whatever retryCount holds.
            this.playerSprites.setOffset(i + 1, 30, 35);
        }
        this.fontSprites = new SpriteFrames(CyclicCounter.loadFiveImagesA());
        splash.drawBar();
        // Both font sets load before either offset loop runs, so the two drawBar calls come back
        // to back and ahead of the loops.
        this.largeFontSprites = new SpriteFrames(CyclicCounter.loadFiveImagesB());
        splash.drawBar();
        for (int i = 0; i < this.fontSprites.frames.length; i++) {
            this.fontSprites.setOffset(i + 1 + GameScreen.retryCount, 31, 16);
        }
        for (int i = 0; i < this.largeFontSprites.frames.length; i++) {
            // Loops over largeFontSprites' own frame count, so the two font sets may hold
            // different numbers of frames.
            this.largeFontSprites.setOffset(i + 1 + GameScreen.retryCount, 31, 16);
        }
        this.effectSprites = new SpriteFrames(CyclicCounter.loadPairImagesB());
        splash.drawBar();
        // Only indices 1 and 2 are set, with no loop. This matches a set loaded by a pair loader,
        // and any frames beyond two would keep whatever offset SpriteFrames gives by default.
        this.effectSprites.setOffset(1, 6, -6);
        this.effectSprites.setOffset(2, 6, -6);
        this.bulletSprites = new SpriteFrames(CyclicCounter.loadPairImages());
        splash.drawBar();
        // Explicit zero offsets for both frames of the bullet set.
        this.bulletSprites.setOffset(1, 0, 0);
        this.bulletSprites.setOffset(2, 0, 0);
        this.animation = new Animation(CyclicCounter.loadSixImages());
        splash.drawBar();
        // Indices 1 to 3 share (4, 2) and 4 to 5 share (8, -6).
        this.animation.setBounds(1, 4, 2);
        this.animation.setBounds(2, 4, 2);
        this.animation.setBounds(3, 4, 2);
        this.animation.setBounds(4, 8, -6);
        this.animation.setBounds(5, 8, -6);
        // The sixth index is the only one shifted by retryCount. With retryCount 1 this call sets
        // index 7, and index 6 is left unset.
        this.animation.setBounds(6 + GameScreen.retryCount, 14, 4);
        // createMidi builds the theme player from these fixed integers. The result can be null,
        // which the check below handles.
        this.themeMusic = GameScreen.createMidi(334, 36, 76, 105, 112, 64, 13768, 100, 35, 144);
        splash.drawBar();
        if (this.themeMusic != null) {
            // In the Mobile Media API, -1 means loop indefinitely. The count has to be set before
            // the player is started, because setLoopCount throws IllegalStateException on a
            // started player, so it is done here during loading.
            this.themeMusic.setLoopCount(-1);
        }
        // Each sound player comes from createWav with its own fixed arguments. Every call is
        // followed by drawBar so progress keeps advancing per asset. Any of these may be null, so
        // code that plays them must check first.
        this.soundHit = GameScreen.createWav(287, 204, 98, 118, 109, 98, 8432, 130, 129, 149);
        splash.drawBar();
        this.soundJump = GameScreen.createWav(753, 110, 98, 118, 109, 98, 11346, 129, 109, 130);
        splash.drawBar();
        this.soundTitle = GameScreen.createWav(941, 108, 98, 118, 109, 98, 23376, 143, 122, 130);
        splash.drawBar();
        this.soundDeath = GameScreen.createWav(757, 124, 98, 118, 109, 98, 53344, 126, 129, 128);
        splash.drawBar();
        this.soundCoin = GameScreen.createWav(413,  94, 98, 118, 109, 98, 23170, 126,  83, 156);
        splash.drawBar();
        this.soundPowerUp = GameScreen.createWav(836, 22, 98, 118, 109, 98, 24122, 127, 121, 163);
        splash.drawBar();
        this.soundExplode = GameScreen.createWav(662, 142, 98, 118, 109, 98, 14002, 129, 129, 117);
        splash.drawBar();
        // The same null guard as the theme music. Only the title sound among the WAV players is
        // set to repeat indefinitely, again before anything can start it.
        if (this.soundTitle != null) {
            this.soundTitle.setLoopCount(-1);
        }
        // Fixed seed, so the random sequence is the same on every run.
        this.random.setSeed(0L);
    }
}

/*
 * Keeps a wrap-around menu index that advance moves with the direction keys read from
 * GameScreen.instance.input, and supplies static loaders for sounds and image arrays. advance
 * reads one key snapshot per call and either steps position by one with a sound from
 * GameScreen.playSound or reports a select press, then folds position back into [0, period). Each
 * image loader opens one ResourceInputStream at a number picked from the static
 * GameScreen.hardMode flag, resets it before every Image.createImage, releases it, and returns the
 * array or null on any exception. The sound loaders pass fixed arguments straight to
 * GameScreen.createWav.
 */
package Freedom;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

/**
 * Each instance carries its own position and period. advance dereferences GameScreen.instance, so
 * that instance must be set before advance is first called.
 */
public class CyclicCounter {

    /**
     * Current index, package-private so callers can read the chosen entry. After advance returns
     * false it lies in [0, period), provided it started within one period of that range.
     */
    int position;

    /**
     * Number of entries the index cycles through. It is private and assigned only by the
     * two-argument constructor, so it stays fixed for the life of the counter.
     */
    private int period;

    /**
     * Takes the starting index without checking it. Because advance corrects by at most one
     * period, a start outside [0, period) can stay outside: with period 4 and position 9, a right
     * press gives 10, then 10 - 4 = 6.
     */
    CyclicCounter(int period, int position) {
        this.period = period;
        this.position = position;
    }

    // Steps position down or up on the direction keys and wraps it into [0, period);
    // returns true when the select key is pressed.
    final boolean advance() {
        // One snapshot of the key bits serves all four direction tests, so they agree within a
        // single call.
        int keyState = GameScreen.instance.input.keyState;

        // Left and up are tested before right and down. If bits from both groups are set in the
        // snapshot, the index moves down by one, never up.
        if ((keyState & GameCanvas.LEFT_PRESSED) != 0 || (keyState & GameCanvas.UP_PRESSED) != 0) {

            // Moves play the moveSound through GameScreen.playSound; only a select press plays the
            // selectSound.
            GameScreen.playSound(GameScreen.instance.moveSound);
            // Stepping by exactly one lets the single-period wrap below keep the index in range.
            this.position--;
        } else if ((keyState & GameCanvas.RIGHT_PRESSED) != 0 || (keyState & GameCanvas.DOWN_PRESSED) != 0) {

            GameScreen.playSound(GameScreen.instance.moveSound);
            this.position++;
        } else if (GameScreen.instance.input.fired) {

            // fired is consulted only when no direction bit is set, so a select press together
            // with a direction key counts as a move, not a selection.
            GameScreen.playSound(GameScreen.instance.selectSound);
            // Returns before the wrap and leaves position as it was, so the caller reads the entry
            // that was highlighted when select was pressed.
            return true;
        }
        // wrap 'position' back into [0, period)
        if (position >= period) {
            // Worked example: period 3, position 2, a right press gives 3, and 3 - 3 = 0.
            position -= period;
        } else if (position < 0) {
            // Worked example: period 3, position 0, a left press gives -1, and -1 + 3 = 2.
            position += period;
        }
        // false covers both a move and a call with no relevant key, so a caller learns of a
        // selection only from a true result.
        return false;
    }

    /**
     * Leaves position and period at their default value of 0.
     */
    CyclicCounter() {
    }

    /**
     * Builds the select sound from fixed arguments through GameScreen.createWav, passing the
     * numbers through unchanged.
     */
    static Player loadSelectSound() {
        // There is no try block here, so any unchecked exception from createWav reaches the
        // caller.
        return GameScreen.createWav
                (288, 108, 98, 118, 109, 98, 5968, 132, 127, 123);
    }

    /**
     * Differs from loadSelectSound only in the arguments handed to GameScreen.createWav.
     */
    static Player loadMoveSound() {

        return GameScreen.createWav
                (106, 124, 98, 118, 109, 98, 3936, 124, 137, 128);
    }

    // The image loaders below read from a resource offset that is shifted by 2000 outside hard mode.
    static Image[] loadPairImages() {
        // The array length fixes how many images are decoded, and every slot is filled before the
        // array is returned.
        Image images[] = new Image[2];
        try {
            // Worked number: hard mode opens resource 292 + 0 = 292, otherwise 292 + 2000 = 2292.
            ResourceInputStream ris =
                    new ResourceInputStream(292 + (GameScreen.hardMode ? 0 : 2000));
            // Each reset pairs with the resource chosen above, and hard and normal mode use
            // different argument lists. The first five arguments are the same in every reset call
            // of every loader; only the last four vary.
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 385, 59, 130, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 2820, 72, 119, 111);

            // Image.createImage decodes one image from whatever the stream yields after the
            // preceding reset, so that reset decides which data becomes this slot.
            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 372, 61, 137, 68);
            else
                ris.reset(41, 106, 173, 116, 99, 2765, 185, 201, 141);

            images[1] = Image.createImage(ris);
            // Reached only after both decodes succeed. One stream serves every image of the call
            // and is released once.
            ris.release();
            return images;
        } catch (Exception e) {
            // Any exception, whether from opening the stream or from a decode, yields null instead
            // of a partly filled array, so callers must test the result.
            return null;
        }
    }

    /**
     * Seven-image version of the same pattern, filled in index order from 0 to 6.
     */
    static Image[] loadTopTrackFrames() {
        Image images[] = new Image[7];
        try {
            // Hard mode opens 464; otherwise the stream opens 464 + 2000 = 2464.
            ResourceInputStream ris =
                    new ResourceInputStream(464 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 401, 95, 36, 13);
            else
                ris.reset(41, 106, 173, 116, 99, 1076, 110, 249, 238);

            // Slot 0 comes from the first reset; each later slot gets its own reset immediately
            // before it is decoded.
            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 725, 83, 205, 30);
            else
                ris.reset(41, 106, 173, 116, 99, 3113, 102, 68, 73);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 708, 36, 185, 90);
            else
                ris.reset(41, 106, 173, 116, 99, 2980, 151, 202, 88);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 663, 127, 167, 64);
            else
                ris.reset(41, 106, 173, 116, 99, 2726, 173, 145, 84);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 624, 3, 76, 96);
            else
                ris.reset(41, 106, 173, 116, 99, 2518, 99, 58, 165);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 604, 76, 113, 79);
            else
                ris.reset(41, 106, 173, 116, 99, 2354, 107, 203, 143);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 587, 208, 170, 128);
            else
                ris.reset(41, 106, 173, 116, 99, 2353, 85, 8, 199);

            images[6] = Image.createImage(ris);
            // Released once, after the seventh decode has succeeded.
            ris.release();
            return images;
        } catch (Exception e) {
            // Returns null on failure and discards any frames already decoded.
            return null;
        }
    }

    /**
     * Another seven-image loader, this one from base resource 995.
     */
    static Image[] loadBottomTrackFrames() {
        Image images[] = new Image[7];
        try {
            // Opens 995 in hard mode and 2995 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(995 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 511, 104, 13, 100);
            else
                ris.reset(41, 106, 173, 116, 99, 1638, 62, 32, 80);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 826, 241, 137, 152);
            else
                ris.reset(41, 106, 173, 116, 99, 3502, 156, 211, 44);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 1009, 190, 196, 153);
            else
                ris.reset(41, 106, 173, 116, 99, 4548, 187, 174, 133);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 988, 238, 61, 207);
            else
                ris.reset(41, 106, 173, 116, 99, 4289, 187, 181, 108);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 968, 220, 3, 164);
            else
                ris.reset(41, 106, 173, 116, 99, 4012, 6, 111, 63);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 908, 136, 217, 131);
            else
                ris.reset(41, 106, 173, 116, 99, 3689, 19, 72, 65);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 863, 189, 192, 160);
            else
                ris.reset(41, 106, 173, 116, 99, 3568, 85, 192, 66);

            // images[6] is the last slot of the seven-element array; after it the stream is
            // released.
            images[6] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception, so no partially filled array escapes.
            return null;
        }
    }

    /**
     * Nine-image loader using base resource 869, filled in order 0 to 8.
     */
    static Image[] loadNineImagesA() {
        Image images[] = new Image[9];
        try {
            // Opens 869 in hard mode and 869 + 2000 = 2869 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(869 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 144, 96, 172, 134);
            else
                ris.reset(41, 106, 173, 116, 99, 419, 187, 27, 73);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 173, 47, 0, 102);
            else
                ris.reset(41, 106, 173, 116, 99, 576, 245, 33, 49);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 169, 177, 82, 40);
            else
                ris.reset(41, 106, 173, 116, 99, 484, 162, 68, 92);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 170, 50, 73, 40);
            else
                ris.reset(41, 106, 173, 116, 99, 562, 18, 120, 133);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 159, 78, 21, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 426, 28, 223, 159);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 165, 51, 0, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 443, 66, 243, 241);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 173, 59, 0, 98);
            else
                ris.reset(41, 106, 173, 116, 99, 571, 217, 35, 82);

            images[6] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 168, 143, 0, 36);
            else
                ris.reset(41, 106, 173, 116, 99, 487, 52, 1, 79);

            images[7] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 170, 105, 73, 8);
            else
                ris.reset(41, 106, 173, 116, 99, 578, 84, 140, 47);

            // The ninth decode fills index 8, the last valid slot of the nine-element array.
            images[8] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Any failure along the way returns null.
            return null;
        }
    }

    /**
     * Nine images from base 333, built the same way as loadNineImagesA but with its own reset
     * arguments.
     */
    static Image[] loadNineImagesB() {
        Image images[] = new Image[9];
        try {
            // Opens 333 in hard mode and 2333 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(333 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 195, 24, 4, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 706, 31, 19, 142);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 197, 0, 219, 3);
            else
                ris.reset(41, 106, 173, 116, 99, 725, 172, 203, 217);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 203, 0, 250, 26);
            else
                ris.reset(41, 106, 173, 116, 99, 708, 13, 150, 88);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 197, 0, 8, 3);
            else
                ris.reset(41, 106, 173, 116, 99, 741, 26, 145, 81);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 203, 0, 179, 26);
            else
                ris.reset(41, 106, 173, 116, 99, 708, 157, 108, 24);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 196, 0, 6, 201);
            else
                ris.reset(41, 106, 173, 116, 99, 743, 175, 108, 116);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 204, 0, 157, 66);
            else
                ris.reset(41, 106, 173, 116, 99, 711, 5, 55, 80);

            images[6] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 200, 90, 0, 72);
            else
                ris.reset(41, 106, 173, 116, 99, 739, 14, 240, 16);

            images[7] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 198, 0, 219, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 719, 37, 177, 72);

            // Index 8 completes the array before the stream is released.
            images[8] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception, as in the other loaders.
            return null;
        }
    }

    /**
     * Eleven images from base resource 84, filled in order 0 to 10.
     */
    static Image[] loadAimFrames() {
        Image images[] = new Image[11];
        try {
            // Opens 84 + 0 = 84 in hard mode and 84 + 2000 = 2084 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(84 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 509, 168, 72, 12);
            else
                ris.reset(41, 106, 173, 116, 99, 2170, 8, 75, 79);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 500, 246, 0, 124);
            else
                ris.reset(41, 106, 173, 116, 99, 2097, 30, 118, 29);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 480, 245, 0, 136);
            else
                ris.reset(41, 106, 173, 116, 99, 1942, 189, 74, 153);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 470, 192, 144, 247);
            else
                ris.reset(41, 106, 173, 116, 99, 1767, 140, 130, 27);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 433, 194, 105, 8);
            else
                ris.reset(41, 106, 173, 116, 99, 1635, 19, 106, 21);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 436, 252, 91, 110);
            else
                ris.reset(41, 106, 173, 116, 99, 1616, 141, 3, 214);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 457, 37, 9, 24);
            else
                ris.reset(41, 106, 173, 116, 99, 1767, 59, 253, 72);

            images[6] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 484, 14, 76, 225);
            else
                ris.reset(41, 106, 173, 116, 99, 1920, 204, 0, 218);

            images[7] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 479, 178, 0, 185);
            else
                ris.reset(41, 106, 173, 116, 99, 1934, 4, 135, 165);

            images[8] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 497, 113, 3, 185);
            else
                ris.reset(41, 106, 173, 116, 99, 2059, 189, 199, 127);

            images[9] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 510, 243, 73, 78);
            else
                ris.reset(41, 106, 173, 116, 99, 2136, 176, 77, 187);

            // Index 10 is the eleventh and last decode.
            images[10] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // A failure at any of the eleven steps returns null.
            return null;
        }
    }

    /**
     * Five images from base resource 833.
     */
    static Image[] loadFiveImagesA() {
        Image images[] = new Image[5];
        try {
            // Opens 833 in hard mode and 2833 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(833 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 987, 33, 199, 112);
            else
                ris.reset(41, 106, 173, 116, 99, 6065, 94, 174, 68);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 988, 190, 152, 112);
            else
                ris.reset(41, 106, 173, 116, 99, 6096, 103, 107, 248);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 983, 0, 151, 40);
            else
                ris.reset(41, 106, 173, 116, 99, 6056, 125, 183, 125);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 1015, 79, 248, 24);
            else
                ris.reset(41, 106, 173, 116, 99, 6040, 105, 172, 248);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 1030, 9, 110, 81);
            else
                ris.reset(41, 106, 173, 116, 99, 6074, 210, 174, 28);

            images[4] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Returns null if the stream cannot be opened or any image fails to decode.
            return null;
        }
    }

    /**
     * Five images from base resource 930, each preceded by its own mode-specific reset.
     */
    static Image[] loadFiveImagesB() {
        Image images[] = new Image[5];
        try {
            // Opens 930 in hard mode and 2930 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(930 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 969, 244, 78, 177);
            else
                ris.reset(41, 106, 173, 116, 99, 5928, 69, 135, 219);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 967, 160, 24, 98);
            else
                ris.reset(41, 106, 173, 116, 99, 5922, 219, 147, 39);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 971, 83, 97, 60);
            else
                ris.reset(41, 106, 173, 116, 99, 5910, 222, 190, 53);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 962, 52, 24, 199);
            else
                ris.reset(41, 106, 173, 116, 99, 5923, 114, 75, 129);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 963, 71, 251, 223);
            else
                ris.reset(41, 106, 173, 116, 99, 5938, 239, 52, 114);

            images[4] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception.
            return null;
        }
    }

    /**
     * Six images from base resource 430, filled in order 0 to 5.
     */
    static Image[] loadSixImages() {
        Image images[] = new Image[6];
        try {
            // Opens 430 in hard mode and 2430 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(430 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 390, 243, 162, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 1125, 18, 97, 3);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 384, 173, 200, 35);
            else
                ris.reset(41, 106, 173, 116, 99, 1181, 63, 202, 169);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 201, 50, 218, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 1022, 73, 182, 11);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 358, 154, 85, 1);
            else
                ris.reset(41, 106, 173, 116, 99, 968, 255, 160, 168);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 240, 0, 0, 193);
            else
                ris.reset(41, 106, 173, 116, 99, 862, 112, 225, 228);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 421, 14, 78, 251);
            else
                ris.reset(41, 106, 173, 116, 99, 1533, 69, 144, 102);

            images[5] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception, discarding earlier slots.
            return null;
        }
    }

    /**
     * Five images from base resource 20.
     */
    static Image[] loadStarFrames() {
        Image images[] = new Image[5];
        try {
            // Opens 20 + 0 = 20 in hard mode and 20 + 2000 = 2020 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(20 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 652, 181, 28, 67);
            else
                ris.reset(41, 106, 173, 116, 99, 3718, 190, 110, 207);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 642, 74, 203, 170);
            else
                ris.reset(41, 106, 173, 116, 99, 3622, 150, 52, 96);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 646, 25, 223, 180);
            else
                ris.reset(41, 106, 173, 116, 99, 3623, 116, 8, 130);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 658, 93, 142, 220);
            else
                ris.reset(41, 106, 173, 116, 99, 3674, 225, 239, 9);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 644, 221, 0, 182);
            else
                ris.reset(41, 106, 173, 116, 99, 3706, 10, 206, 24);

            images[4] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception.
            return null;
        }
    }

    /**
     * Unlike the other image loaders, this one does not read GameScreen.hardMode. It always opens
     * resource 500 and resets with one argument list before all five decodes.
     */
    static Image[] loadFadeFrames() {
        Image images[] = new Image[5];
        try {
            // There is no 2000 shift here, so both modes read resource 500.
            ResourceInputStream ris =
                    new ResourceInputStream(500);

            // The same reset arguments precede each createImage below, so every slot is decoded
            // after an identical repositioning.
            ris.reset(41, 106, 173, 116, 99, 96, 84, 0, 122);
        images[0] = Image.createImage(ris);
            ris.reset(41, 106, 173, 116, 99, 96, 84, 0, 122);

        images[1] = Image.createImage(ris);
            ris.reset(41, 106, 173, 116, 99, 96, 84, 0, 122);

        images[2] = Image.createImage(ris);
            ris.reset(41, 106, 173, 116, 99, 96, 84, 0, 122);

        images[3] = Image.createImage(ris);
            ris.reset(41, 106, 173, 116, 99, 96, 84, 0, 122);

        images[4] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception, as elsewhere.
            return null;
        }
    }

    /**
     * Five images from base resource 895. The hard and normal branches pass identical reset
     * arguments, so only the resource number differs between modes.
     */
    static Image[] loadParticleFrames() {
        Image images[] = new Image[5];
        try {
            // Opens 895 in hard mode and 2895 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(895 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 543, 90, 0, 96);
            else
                ris.reset(41, 106, 173, 116, 99, 543, 90, 0, 96);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 915, 252, 116, 52);
            else
                ris.reset(41, 106, 173, 116, 99, 915, 252, 116, 52);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 1164, 152, 240, 69);
            else
                ris.reset(41, 106, 173, 116, 99, 1164, 152, 240, 69);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 982, 206, 228, 15);
            else
                ris.reset(41, 106, 173, 116, 99, 982, 206, 228, 15);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 696, 151, 92, 9);
            else
                ris.reset(41, 106, 173, 116, 99, 696, 151, 92, 9);

            images[4] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception.
            return null;
        }
    }

    /**
     * Two images from base resource 40, structured like loadPairImages.
     */
    static Image[] loadPairImagesB() {
        Image images[] = new Image[2];
        try {
            // Opens 40 in hard mode and 40 + 2000 = 2040 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(40 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 186, 78, 77, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 632, 115, 199, 251);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 173, 189, 0, 102);
            else
                ris.reset(41, 106, 173, 116, 99, 423, 0, 31, 88);

            images[1] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception, so callers must check before indexing.
            return null;
        }
    }

    /**
     * Nineteen images from base resource 924, the largest array here, filled in order 0 to 18 from
     * one stream.
     */
    static Image[] loadNineteenImages() {
        Image images[] = new Image[19];
        try {
            // Opens 924 in hard mode and 2924 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(924 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 616, 81, 142, 24);
            else
                ris.reset(41, 106, 173, 116, 99, 3208, 7, 25, 224);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 1416, 18, 76, 22);
            else
                ris.reset(41, 106, 173, 116, 99, 5482, 209, 93, 246);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 1541, 243, 90, 18);
            else
                ris.reset(41, 106, 173, 116, 99, 7838, 140, 234, 0);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2595, 218, 154, 25);
            else
                ris.reset(41, 106, 173, 116, 99, 10152, 52, 119, 159);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2444, 108, 33, 149);
            else
                ris.reset(41, 106, 173, 116, 99, 12086, 159, 98, 188);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3415, 32, 242, 176);
            else
                ris.reset(41, 106, 173, 116, 99, 13724, 187, 164, 187);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2901, 166, 66, 1);
            else
                ris.reset(41, 106, 173, 116, 99, 14897, 25, 143, 141);

            images[6] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3832, 218, 234, 182);
            else
                ris.reset(41, 106, 173, 116, 99, 15579, 250, 122, 59);

            images[7] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3103, 195, 174, 247);
            else
                ris.reset(41, 106, 173, 116, 99, 15983, 72, 224, 211);

            images[8] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3939, 50, 255, 194);
            else
                ris.reset(41, 106, 173, 116, 99, 15923, 42, 217, 63);

            images[9] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3086, 170, 5, 101);
            else
                ris.reset(41, 106, 173, 116, 99, 15761, 243, 115, 100);

            images[10] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3845, 17, 114, 224);
            else
                ris.reset(41, 106, 173, 116, 99, 15305, 77, 249, 23);

            images[11] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2674, 144, 186, 174);
            else
                ris.reset(41, 106, 173, 116, 99, 14585, 114, 97, 110);

            images[12] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2569, 41, 152, 193);
            else
                ris.reset(41, 106, 173, 116, 99, 13819, 251, 159, 143);

            images[13] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 3123, 214, 226, 171);
            else
                ris.reset(41, 106, 173, 116, 99, 13239, 213, 188, 107);

            images[14] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2174, 201, 242, 116);
            else
                ris.reset(41, 106, 173, 116, 99, 12263, 205, 92, 87);

            images[15] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 2200, 3, 124, 93);
            else
                ris.reset(41, 106, 173, 116, 99, 9604, 243, 141, 235);

            images[16] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 905, 120, 86, 77);
            else
                ris.reset(41, 106, 173, 116, 99, 5307, 162, 166, 105);

            images[17] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 210, 0, 68, 78);
            else
                ris.reset(41, 106, 173, 116, 99, 1501, 123, 121, 111);

            // Index 18 is the last of the nineteen slots; the stream is released right after it.
            images[18] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // A failure at any of the nineteen steps returns null.
            return null;
        }
    }

    /**
     * Eleven images from base resource 383, filled in order 0 to 10.
     */
    static Image[] loadElevenImagesB() {
        Image images[] = new Image[11];
        try {
            // Opens 383 in hard mode and 383 + 2000 = 2383 otherwise.
            ResourceInputStream ris =
                    new ResourceInputStream(383 + (GameScreen.hardMode ? 0 : 2000));
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 262, 25, 96, 0);
            else
                ris.reset(41, 106, 173, 116, 99, 1076, 204, 210, 59);

            images[0] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 431, 140, 32, 30);
            else
                ris.reset(41, 106, 173, 116, 99, 2156, 0, 226, 11);

            images[1] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 678, 32, 194, 102);
            else
                ris.reset(41, 106, 173, 116, 99, 3715, 180, 179, 20);

            images[2] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 912, 18, 189, 99);
            else
                ris.reset(41, 106, 173, 116, 99, 4752, 136, 127, 80);

            images[3] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 957, 79, 45, 122);
            else
                ris.reset(41, 106, 173, 116, 99, 5223, 14, 135, 56);

            images[4] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 950, 71, 62, 251);
            else
                ris.reset(41, 106, 173, 116, 99, 5424, 184, 61, 215);

            images[5] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 994, 78, 0, 35);
            else
                ris.reset(41, 106, 173, 116, 99, 5326, 111, 206, 176);

            images[6] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 794, 129, 239, 60);
            else
                ris.reset(41, 106, 173, 116, 99, 4944, 51, 68, 38);

            images[7] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 498, 148, 8, 231);
            else
                ris.reset(41, 106, 173, 116, 99, 3906, 214, 177, 186);

            images[8] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 374, 102, 60, 24);
            else
                ris.reset(41, 106, 173, 116, 99, 2592, 151, 184, 164);

            images[9] = Image.createImage(ris);
            if (!GameScreen.hardMode)
                ris.reset(41, 106, 173, 116, 99, 186, 119, 57, 60);
            else
                ris.reset(41, 106, 173, 116, 99, 1045, 207, 187, 239);

            // Index 10 completes the eleven-element array.
            images[10] = Image.createImage(ris);
            ris.release();
            return images;
        } catch (Exception e) {
            // Null on any exception, matching every other image loader.
            return null;
        }
    }

}

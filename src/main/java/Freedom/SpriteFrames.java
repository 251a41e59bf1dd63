/*
 * Holds animation frames with an x and y offset per frame, stored as shorts. setOffset takes a
 * 1-based frame number, so frame 1 writes index 0.
 */
package Freedom;

import javax.microedition.lcdui.Image;

final class SpriteFrames {
  Image[] frames;
  short[] xOffsets;
  short[] yOffsets;

  SpriteFrames(Image[] f) {
    frames = f;
    xOffsets = new short[frames.length];
    yOffsets = new short[frames.length];
  }

  final void setOffset(int frameNumber, int x, int y) {
    frameNumber--;
    xOffsets[frameNumber] = (short)x;
    yOffsets[frameNumber] = (short)y;
  }
}

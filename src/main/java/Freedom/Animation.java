/*
 * Keeps a set of frames and a current frame index, and draws the current frame so that its
 * per-frame anchor offset lands on the given point. loopFrame wraps the index and nextFrame holds
 * it at the last frame. When flip is set, the frame is mirrored and its x offset is measured from
 * the right edge.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class Animation
{
	private SpriteFrames frames;

	short frame;

	Animation (SpriteFrames frames)
	{
		this.frames = frames;
	}

	Animation (Image [] frames)
	{
		this.frames = new SpriteFrames (frames);
	}

	final void loopFrame ()
	{
		// Wraps to 0 after the last frame: with 4 frames, index 3 becomes 0.
		frame = (short) ((frame + 1) % frames.frames.length);
	}

	final void nextFrame ()
	{
		// Stops at the last frame instead of wrapping, so repeated calls hold the final frame.
		frame++;
		if (frame >= frames.frames.length)
			frame = (short) (frames.frames.length - 1);
	}

	final int getFrameCount ()
	{
		return frames.frames.length;
	}

	final void setFrames (SpriteFrames frames)
	{
		this.frames = frames;
		// Reset because the old index may exceed the new frame count.
		frame = 0;
	}

	final void setBounds (int frameNumber, int x, int y)
	{
		frames.setOffset (frameNumber, x, y);
	}

	final int [] getFrameRect (int i, int x, int y, boolean flip)
	{
		// The index is 1-based here, unlike frame, so 1 selects the first image.
		i--;
		
		// When mirrored, the anchor is measured from the right edge: a 20-wide frame with x offset
		// 5 uses 15.
		int xOffset = flip ? frames.frames [i].getWidth () - frames.xOffsets [i] : frames.xOffsets [i];

		return new int []
		{
			x - xOffset,
			y - frames.yOffsets [i],
			frames.frames [i].getWidth (),
			frames.frames [i].getHeight (), 
		};
	}

	final void drawFrame (Graphics g, int x, int y, boolean flip)
	{
		int xOffset = flip ? frames.frames [frame].getWidth () - frames.xOffsets [frame] : frames.xOffsets [frame];

		// Anchored at the top left, so the offsets alone place the frame's anchor at x, y.
		g.drawRegion (frames.frames [frame], 0, 0,
		                  frames.frames [frame].getWidth (), frames.frames [frame].getHeight (),
		                  flip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x - xOffset, y - frames.yOffsets [frame], Graphics.TOP | Graphics.LEFT);
	}
}

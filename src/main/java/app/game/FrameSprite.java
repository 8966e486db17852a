/*
 * Draws frames of a sprite in two modes. The sheet constructor treats the image as a vertical
 * strip of equal frames and paints one slice per frame. The rotation constructor treats the whole
 * image as one frame and builds rotated copies for evenly spaced angles, leaving right angles to
 * transform-based drawing. The rotated flag set by the constructor selects the path paintFrame
 * takes.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo.GameCanvas;

public final class FrameSprite {
	public int frameCount;
	private Image[] rotatedFrames;
	private int frameWidth;
    private int frameHeight;
    private Image sheet;
    private boolean rotated;

    public FrameSprite(final Image sheet, final int frameWidth, final int frameHeight) {
        this.sheet = sheet;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Integer division drops a partial frame; a 100-pixel-tall sheet with 32-pixel frames
        // gives 3 frames.
        this.frameCount = sheet.getHeight() / frameHeight;
        this.rotated = false;
    }
    public FrameSprite(final Image image, final int total) {
		this.sheet = image;
		this.frameWidth = image.getWidth();
		this.frameHeight = image.getHeight();
		this.frameCount = total;
		this.rotatedFrames = new Image[this.frameCount];
		this.rotated = true;
		// Angles step by 360 / total; with total 8 the step is 45, so frames 2, 4 and 6 (90, 180,
		// 270) are skipped and frames 1, 3, 5 and 7 get rotated images, while frame 0 is not built
		// because the loop starts at 1.
		final int degree = 360 / total;
		for (int i = 1; i < this.frameCount; i++) {
			final int deg = i * degree;
			// right angles are drawn with sprite transforms instead
			if (deg == 0 || deg == 90 || deg == 180 || deg==270) {
				continue;
			}
			this.rotatedFrames[i] = GameCanvas.drawRotatedImage(image, i * degree, null, -1, -1, false);
		}
	}
    

    
    public final void drawFrame(final Graphics g, final int frameIndex, final int anchorX, final int anchorY, final int direction, final int totalDirections) {
        // Frames are read as squares as wide as the sheet, indexed by direction then frame;
        // direction 2 of 4, frame 1, on a 20-pixel-wide sheet starts at y = (2*4+1)*20 = 180.
        int sourceY = (direction * totalDirections + frameIndex) * sheet.getWidth();
        Storage.drawRegion(g, sheet, 0, sourceY, sheet.getWidth(), sheet.getWidth(), 0, anchorX, anchorY, 3);
    }

  

    public final void paintFrame(final int frame, final int x, final int y, final int spriteEffect, int anchor, final Graphics g) {
    	
		if (!this.rotated) {
			// Frame numbers outside 0 to frameCount-1 draw nothing, in both modes.
			if (frame >= 0 && frame < this.frameCount) {
				Storage.drawRegion(g, sheet, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight,
						spriteEffect, x, y, anchor);
			}
		} else if (frame >= 0 && frame < this.frameCount) {
			int deg = frame * (360 / this.frameCount);
			if (deg == 0) {
				g.drawImage(sheet, x, y, 3);
			} else if (deg == 90) {
				// Right angles reuse the source image with a transform argument; in MIDP's Sprite
				// class the values 5, 6 and 3 are the 90, 270 and 180 degree rotations.
				Storage.drawRegion(g, sheet, 0, 0, this.frameWidth, this.frameHeight, 5, x, y, anchor);
			} else if (deg == 270) {
				Storage.drawRegion(g, sheet, 0, 0, this.frameWidth, this.frameHeight, 6, x, y, anchor);
			} else if (deg == 180) {
				Storage.drawRegion(g, sheet, 0, 0, this.frameWidth, this.frameHeight, 3, x, y, anchor);

			} else {
				// Only the prebuilt rotated copies take the caller's spriteEffect.
				Storage.drawRegion(g, rotatedFrames[frame], 0, 0,
						this.frameWidth, this.frameHeight, spriteEffect, x, y, anchor);
			}
		}

	}
}

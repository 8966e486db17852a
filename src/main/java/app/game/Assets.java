package app.game;

import javax.microedition.lcdui.Image;

/**
 * Art made in code (the game ships none for it): the ground tile, and the sprites at images[],
 * where [3] is the arrow pair beside a chosen value.
 */
public final class Assets {
	public static Image groundTile;
	public static Image[] images;

	// An image of w x h with an ellipse (or, when box is set, a rectangle) in one colour.
	public static Image shape(int w, int h, int color, boolean box) {
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Doubled offsets from the centre keep the ellipse test in integers: (dx/w)^2 +
				// (dy/h)^2 <= 1.
				int dx = 2 * x - w + 1;
				int dy = 2 * y - h + 1;
				// w*w*h*h must fit an int, so an ellipse needs w*h <= 46340.
				boolean inside = box || dx * dx * h * h + dy * dy * w * w <= w * w * h * h;
				pixels[y * w + x] = inside ? 0xFF000000 | color : 0;
			}
		}
		return Image.createRGBImage(pixels, w, h, true);
	}

	// A 13 x 11 triangle pointing up.
	private static Image arrow() {
		int[] pixels = new int[13 * 11];
		for (int y = 0; y < 11; y++) {
			for (int x = 0; x < 13; x++) {
				// Row 0 is the single tip pixel at x 6; row 10 spans all 13 columns.
				pixels[y * 13 + x] = Math.abs(2 * x - 12) <= y + y / 10 + 1 ? 0xFFCC3300 : 0;
			}
		}
		return Image.createRGBImage(pixels, 13, 11, true);
	}

	static {
		groundTile = shape(32, 62, 0x5A8F29, true);
		// The arrow must stay at index 3.
		images = new Image[] {shape(13, 11, 0xFFFFFF, false), shape(13, 11, 0xFFFFFF, false), shape(13, 11, 0xFFFFFF, false), arrow()};
	}
}

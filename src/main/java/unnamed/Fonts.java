/*
 * Pairs a MIDP Font with a colour; drawString sets both on the Graphics on each call, and wrap
 * splits text by the font's measured width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font with its colour. Anchors: 0 left, 1 right, 2 centre of x; y is the top of the text.
 */
public final class Fonts {

	public static final Fonts small = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000);
	public static final Fonts large = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000);

	private final Font font;
	private final int color;

	private Fonts(Font font, int color) {
		this.font = font;
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int getHeight() {
		return font.getHeight();
	}

	/** Breaks text into lines no wider than width, at spaces where it can. */
	public final String[] wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int cut = -1;
			// Grows the line one char at a time while it fits, stopping at a newline and
			// remembering the last space.
			while (end < text.length() && text.charAt(end) != '\n'
					&& font.substringWidth(text, start, end - start + 1) <= width) {
				if (text.charAt(end) == ' ')
					cut = end;
				end++;
			}
			// Cut back to the last space only when the width stopped the scan, not a newline or
			// the end of the text.
			if (end < text.length() && text.charAt(end) != '\n' && cut > start)
				end = cut;
			// A single char wider than width still gets its own line, so the loop always advances.
			if (end == start)
				end++;
			lines.addElement(text.substring(start, end));
			// Skips the space or newline at the break, so the next line does not start with it.
			start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}

/*
 * Wraps MIDP system fonts with a fixed colour in shared static instances, many of them aliases of
 * the same object. Callers draw through drawString, which sets the font and colour on the Graphics
 * each time, so one caller's colour never leaks into the next. wrap and the width methods measure
 * with the same font that is drawn, so wrapped lines fit when painted.
 */
package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A phone font in one colour. Anchors of drawString: 0 left, 1 right, 2 centred, 3 centred on y
 * as well; y is the top of the text otherwise.
 */
public final class Fonts {
	/**
	 * These aliases are the same object, so a change made through one name shows under all of
	 * them.
	 */
	public static Fonts normal = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
	public static Fonts normalFont = normal;
	public static Fonts mainFont = normal;
	public static Fonts body = normal;
	public static Fonts textFont = normal;
	public static Fonts item = normal;
	public static Fonts infoFont = normal;
	public static Fonts smallFont = normal;
	public static Fonts small = normal;
	public static Fonts tiny = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x404040);
	public static Fonts bold = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
	public static Fonts menuFont = bold;
	public static Fonts buttonFont = bold;
	public static Fonts digitFont = bold;
	public static Fonts number = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
	public static Fonts title = number;
	public static Fonts titleFont = number;
	public static Fonts header = number;
	public static Fonts headerFont = number;
	public static Fonts selectedFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFDD49);
	public static Fonts highlightFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x00CC00);
	public static Fonts green = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x008800);
	public static Fonts red = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xCC0000);

	private final Font font;
	private final int color;

	/**
	 * Private, so the styles in use are exactly the static fields listed above.
	 */
	private Fonts(int style, int size, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		g.setFont(font);
		g.setColor(color);
		int a = Graphics.LEFT;
		if (anchor == 1) {
			a = Graphics.RIGHT;
		} else if (anchor == 2 || anchor == 3) {
			a = Graphics.HCENTER;
		}
		if (anchor == 3) {
			// Anchor 3 lifts the top by half the font height: with a 12-pixel font, y 100 draws
			// from 94, putting the text's middle on 100.
			y -= font.getHeight() / 2;
		}
		g.drawString(s, x, y, a | Graphics.TOP);
	}

	public final void drawText(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	public final void draw(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	public final int getWidth(String s) {
		return font.stringWidth(s);
	}

	public final int width(String s) {
		return font.stringWidth(s);
	}

	public final int stringWidth(String s) {
		return font.stringWidth(s);
	}

	/**
	 * Splits text into lines no wider than width, at spaces where it can.
	 */
	public final String[] wrap(String text, int width) {
		Vector lines = new Vector();
		if (text == null) {
			text = "";
		}
		String line = "";
		int start = 0;
		// Runs up to start == length so the text after the last space is still taken; text ending
		// in a space yields an empty final word.
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String next = line.length() == 0 ? word : line + " " + word;
			// A word is never split, and the first word of a line is kept even when wider than
			// width, so a line can overflow.
			if (line.length() > 0 && font.stringWidth(next) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = next;
			}
			start = end + 1;
		}
		// The line being built is always added, so empty or null text gives one empty line.
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String replace(String text, String from, String to) {
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int i;
		// Matches are replaced left to right without overlap: "aaa" with "aa" replaced gives one
		// replacement and a trailing "a".
		while ((i = text.indexOf(from, start)) >= 0) {
			sb.append(text.substring(start, i)).append(to);
			start = i + from.length();
		}
		return sb.append(text.substring(start)).toString();
	}
}

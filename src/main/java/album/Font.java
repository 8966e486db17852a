/*
 * A system phone font with a text colour and an optional one-pixel shadow. The shared named
 * instances are built once at class load, and several are aliases of one object. drawString maps
 * anchors 0-3 onto Graphics alignment, splitLines word-wraps text for popups and panels, and
 * replace does plain substring replacement.
 */
package album;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A phone font with a colour. Anchors: 0 left, 1 right, 2 centred, 3 centred both ways.
 */
public final class Font {

	public static Font primary;
	public static Font secondary;
	public static Font title;
	public static Font titleFont;
	public static Font normal;
	public static Font normalFont;
	public static Font regular;
	public static Font small;
	public static Font smallFont;
	public static Font medium;
	public static Font large;
	public static Font tiny;
	public static Font body;
	public static Font boldFont;
	public static Font textFont;
	public static Font digits;
	public static Font header;
	public static Font highlight;
	public static Font itemFont;
	public static Font valueFont;
	public static Font enough;
	public static Font lacking;

	private final javax.microedition.lcdui.Font font;
	private final int color;
	private final int shadow;

	static {
		initStatics();
	}

	/** White fonts get a dark shadow, so they read on light and dark boxes alike. */
	public Font(int style, int size, int color) {
		font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
		this.color = color;
		// -1 marks "no shadow"; it cannot clash with the 24-bit colours used here.
		shadow = color == 0xFFFFFF ? 0x24496D : -1;
	}

	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		// Anchor 3 uses the same centred alignment as 2 and then raises y by half the font height
		// to centre vertically; any anchor above 3 is also centred.
		int align = Graphics.LEFT;
		if (anchor == 1) {
			align = Graphics.RIGHT;
		} else if (anchor >= 2) {
			align = Graphics.HCENTER;
		}
		if (anchor == 3) {
			y -= font.getHeight() / 2;
		}
		g.setFont(font);
		if (shadow != -1) {
			g.setColor(shadow);
			g.drawString(s, x + 1, y + 1, align | Graphics.TOP);
		}
		g.setColor(color);
		g.drawString(s, x, y, align | Graphics.TOP);
	}

	public final void drawText(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	public final void draw(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	public final int stringWidth(String s) {
		return s == null ? 0 : font.stringWidth(s);
	}

	public final int getWidth(String s) {
		return stringWidth(s);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	/**
	 * Breaks the text at spaces and newlines into lines no wider than width; a longer word keeps
	 * a line of its own.
	 */
	public final String[] splitLines(String s, int width) {
		Vector lines = new Vector();
		if (s == null) {
			s = "";
		}
		int start = 0;
		// Each pass takes one newline-separated paragraph. The <= check makes an empty text or a
		// trailing newline still yield one empty line.
		while (start <= s.length()) {
			int end = s.indexOf('\n', start);
			if (end < 0) {
				end = s.length();
			}
			String line = "";
			int wordStart = start;
			// Because of <=, the last word, which ends at the paragraph end, is included; repeated
			// spaces give empty words, which add extra spaces.
			while (wordStart <= end) {
				int wordEnd = s.indexOf(' ', wordStart);
				if (wordEnd < 0 || wordEnd > end) {
					wordEnd = end;
				}
				String word = s.substring(wordStart, wordEnd);
				String joined = line.length() == 0 ? word : line + " " + word;
				// E.g. with width 50, line "ab cd" at 40 px plus word "ef" measuring 60 pushes "ab
				// cd" out, and "ef" starts the next line.
				if (line.length() > 0 && stringWidth(joined) > width) {
					lines.addElement(line);
					line = word;
				} else {
					line = joined;
				}
				wordStart = wordEnd + 1;
			}
			lines.addElement(line);
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** Every occurrence of from in s replaced with to. */
	public static String replace(String s, String from, String to) {
		StringBuffer out = new StringBuffer();
		int start = 0;
		int i;
		// from must not be empty: an empty pattern matches at start again and again, and the loop
		// never ends.
		while ((i = s.indexOf(from, start)) >= 0) {
			out.append(s.substring(start, i)).append(to);
			// The search resumes after each match, so inserted text is never rescanned; e.g.
			// replace("aa", "a", "ab") gives "abab".
			start = i + from.length();
		}
		return out.append(s.substring(start)).toString();
	}

	public static void initStatics() {
		int plain = javax.microedition.lcdui.Font.STYLE_PLAIN;
		int bold = javax.microedition.lcdui.Font.STYLE_BOLD;
		int sSmall = javax.microedition.lcdui.Font.SIZE_SMALL;
		int sMedium = javax.microedition.lcdui.Font.SIZE_MEDIUM;
		int sLarge = javax.microedition.lcdui.Font.SIZE_LARGE;
		primary = new Font(bold, sSmall, 0x000000);
		secondary = new Font(bold, sMedium, 0x000000);
		title = new Font(bold, sSmall, 0x24496D);
		normal = new Font(plain, sSmall, 0x000000);
		// normalFont, body, textFont and itemFont are all this same object, so they always share
		// its black colour.
		normalFont = normal;
		regular = new Font(plain, sSmall, 0x24496D);
		small = new Font(plain, sSmall, 0xFFFFFF);
		smallFont = new Font(plain, sSmall, 0x000000);
		medium = new Font(bold, sSmall, 0xFFDB49);
		large = new Font(bold, sLarge, 0xCC0000);
		tiny = new Font(plain, sSmall, 0x24496D);
		body = normal;
		boldFont = new Font(bold, sSmall, 0xFFFFFF);
		// titleFont and header both point to boldFont, and enough points to valueFont.
		titleFont = boldFont;
		textFont = normal;
		digits = new Font(bold, sMedium, 0x24496D);
		header = boldFont;
		highlight = new Font(bold, sSmall, 0xFF6600);
		itemFont = normal;
		valueFont = new Font(bold, sSmall, 0x008800);
		enough = valueFont;
		lacking = new Font(bold, sSmall, 0xCC0000);
	}
}

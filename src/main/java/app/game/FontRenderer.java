/*
 * Pairs a system font with one colour and exposes static renderers that the screens share, with
 * drawing, measuring, word wrapping and substring replacement. drawString turns a small anchor
 * code into Graphics flags, and it sets the font and colour on the Graphics before every draw and
 * leaves them set afterwards.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A system font in one colour. Anchors: 0 left, 1 right, 2 centred, 3 centred on the point.
 */
public final class FontRenderer {
	public static FontRenderer normal;
	public static FontRenderer normalFont;
	public static FontRenderer defaultFont;
	public static FontRenderer textFont;
	public static FontRenderer bodyFont;
	public static FontRenderer infoFont;
	public static FontRenderer labelFont;
	public static FontRenderer centerFont;
	public static FontRenderer menuFont;
	public static FontRenderer titleFont;
	public static FontRenderer headerFont;
	public static FontRenderer numberFont;
	public static FontRenderer highlight;
	public static FontRenderer highlightFont;
	public static FontRenderer enoughFont;
	public static FontRenderer lackFont;
	public static FontRenderer tierLow;
	public static FontRenderer tierMid;
	public static FontRenderer tierHigh;
	public static FontRenderer small;
	public static FontRenderer tiny;

	private final Font font;
	private final int color;

	public FontRenderer(int style, int size, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor) {
		if (text == null) {
			return;
		}
		int flags = Graphics.TOP | Graphics.LEFT;
		if (anchor == 1) {
			flags = Graphics.TOP | Graphics.RIGHT;
		} else if (anchor == 2) {
			flags = Graphics.TOP | Graphics.HCENTER;
		} else if (anchor == 3) {
			flags = Graphics.TOP | Graphics.HCENTER;
			// Anchor 3 raises the top by half the font height, so y becomes the vertical middle of
			// the text: with a 14-px font, y 100 draws from 93.
			y -= font.getHeight() / 2;
		}
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, flags);
	}

	public final int stringWidth(String text) {
		return text == null ? 0 : font.stringWidth(text);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	public final int getLineHeight() {
		// Adds two pixels of spacing to the font height; the wrapped message boxes use this as
		// their line step.
		return font.getHeight() + 2;
	}

	// Breaks the text at spaces and newlines into lines no wider than width.
	public final String[] splitLines(String text, int width) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		// The loop runs one position past the end and treats it as a newline, so the last word is
		// always flushed; empty text yields a single empty line.
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '\n';
			if (c != ' ' && c != '\n') {
				word.append(c);
				continue;
			}
			// A line is broken before a word only when it already holds text, so a word wider than
			// width still gets a line of its own, unsplit.
			if (line.length() > 0 && stringWidth(line.toString() + " " + word) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
			word.setLength(0);
			// Every newline ends the current line, so two newlines in a row leave an empty line
			// between them.
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			}
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String replace(String text, String from, String to) {
		StringBuffer out = new StringBuffer();
		int start = 0;
		int at;
		// The scan resumes after each match, so inserted text is never rescanned: replacing "a"
		// with "aa" in "aa" gives "aaaa".
		while ((at = text.indexOf(from, start)) >= 0) {
			out.append(text.substring(start, at)).append(to);
			start = at + from.length();
		}
		return out.append(text.substring(start)).toString();
	}

	static {
		// These are aliases: normal through centerFont all share one instance, titleFont and
		// headerFont share another, and highlight and highlightFont share a third.
		normal = normalFont = defaultFont = textFont = bodyFont = infoFont = labelFont = centerFont =
				new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		menuFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
		titleFont = headerFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		numberFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0x000000);
		highlight = highlightFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x7A1E00);
		enoughFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x006600);
		lackFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xCC0000);
		tierLow = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x0055CC);
		tierMid = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x9900CC);
		tierHigh = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xCC0000);
		small = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x333333);
		tiny = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x666666);
	}
}

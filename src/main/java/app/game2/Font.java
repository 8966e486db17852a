/*
 * Wraps a MIDP system font with a fixed colour. drawString sets both on the Graphics before it
 * draws, wrapText splits text into lines of a pixel width by the font's own metrics, and replace
 * substitutes substrings. Many of the static names are aliases of one instance.
 */
package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A system font in one colour. Anchors: 0 left, 1 right, 2 centred on x, 3 centred on the point.
 */
public final class Font {
    public static final Font small = new Font(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, 0x000000);
    public static final Font large = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_MEDIUM, 0x000000);
    /**
     * body and the six names after it are the same plain, small, black instance as small.
     */
    public static final Font body = small;
    public static final Font bodyFont = small;
    public static final Font normalFont = small;
    public static final Font regularFont = small;
    public static final Font textFont = small;
    public static final Font infoFont = small;
    public static final Font itemFont = small;
    public static final Font labelFont = new Font(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, 0xFFFFFF);
    public static final Font valueFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL, 0xFFFFFF);
    public static final Font barFont = valueFont;
    public static final Font boldFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL, 0x000000);
    public static final Font smallFont = boldFont;
    public static final Font numberFont = boldFont;
    public static final Font title = large;
    public static final Font titleFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_MEDIUM, 0xFFFFFF);
    public static final Font headerFont = titleFont;
    public static final Font accentFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL, 0xC03000);
    public static final Font lackFont = new Font(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, 0xD00000);
    public static final Font okFont = new Font(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, 0x008000);
    public static final Font tinyFont = new Font(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, 0x606060);

    private final javax.microedition.lcdui.Font font;
    private final int color;

    private Font(int style, int size, int color) {
        this.font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        if (text == null) {
            return;
        }
        // The vertical anchor is always TOP; 1 gives RIGHT, 2 and 3 give HCENTER, and any other
        // value gives LEFT.
        int flags = Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor >= 2 ? Graphics.HCENTER : Graphics.LEFT);
        // For anchor 3 the top is raised by half the font height, so the text is centred
        // vertically on y as well.
        if (anchor == 3) {
            y -= font.getHeight() / 2;
        }
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x, y, flags);
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    /** Breaks text into lines no wider than width, at spaces where it can. */
    public final String[] wrapText(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        // Empty text gives an empty array.
        while (start < text.length()) {
            int end = start;
            int cut = -1;
            // Grows the line while the next character is not a newline and start..end still fits
            // in width, and remembers the last space seen as a cut point.
            while (end < text.length() && text.charAt(end) != '\n' && font.substringWidth(text, start, end - start + 1) <= width) {
                if (text.charAt(end) == ' ') {
                    cut = end;
                }
                end++;
            }
            // If the line stopped on width in mid-text, it breaks at the last space instead; cut >
            // start rules out a space at the line start, which would give an empty line. E.g. "ab
            // cdef" with room for five characters: end stops at 5 and cut is 2, so the line is
            // "ab" and the next starts at 3 with "cdef".
            if (end < text.length() && text.charAt(end) != '\n' && cut > start) {
                end = cut;
            }
            // A single character wider than width still becomes a line of its own, so the loop
            // always advances.
            if (end == start) {
                end++;
            }
            lines.addElement(text.substring(start, end));
            // The space or newline the line broke on is dropped, not carried into the next line.
            start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Replaces every occurrence of what in text by with. */
    public static String replace(String text, String what, String with) {
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int at;
        // An empty what skips the loop and returns text unchanged; otherwise replace("a-b-c", "-",
        // "+") gives "a+b+c".
        while (what.length() > 0 && (at = text.indexOf(what, from)) != -1) {
            sb.append(text.substring(from, at)).append(with);
            from = at + what.length();
        }
        return sb.append(text.substring(from)).toString();
    }
}

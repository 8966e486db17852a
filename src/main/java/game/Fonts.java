/*
 * Pairs an lcdui system font with a fixed colour, maps a small set of anchor numbers to Graphics
 * anchors, and provides text wrapping and string replacement. Several constants share one
 * instance: regular, normal, textFont, infoFont and listFont all draw the same way. drawString
 * sets both the font and the colour on the Graphics on every call.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font with its colour. Anchors: 0 left, 1 right, 2 centre of x with y the top of the text,
 * 3 centre of x and y.
 */
public final class Fonts {
    public static final Fonts regular = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static final Fonts normal = regular;
    public static final Fonts textFont = regular;
    public static final Fonts infoFont = regular;
    public static final Fonts listFont = regular;
    public static final Fonts large = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0x000000);
    public static final Fonts titleFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
    public static final Fonts bold = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
    public static final Fonts headerFont = bold;
    public static final Fonts small = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static final Fonts smallFont = small;
    public static final Fonts tiny = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x333333);
    public static final Fonts gray = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x666666);
    public static final Fonts highlight = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xE05000);
    public static final Fonts italic = new Fonts(Font.STYLE_ITALIC, Font.SIZE_SMALL, 0xFFFF99);

    private final Font font;
    private final int color;

    private Fonts(int style, int size, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color);
        // Anchor 3 raises y by half the font height so that y becomes the vertical centre; a
        // 14-pixel font moves the text up 7.
        if (anchor == 3) {
            y -= font.getHeight() / 2;
        }
        // Anchor 1 gives RIGHT, 2 and above give HCENTER, and any other value gives LEFT, always
        // together with TOP.
        g.drawString(text, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor >= 2 ? Graphics.HCENTER : Graphics.LEFT));
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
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
            // The line grows one character at a time while it still fits and no newline has been
            // reached, and the last space seen is kept as the place to break.
            while (end < text.length() && text.charAt(end) != '\n'
                    && font.substringWidth(text, start, end - start + 1) <= width) {
                if (text.charAt(end) == ' ') {
                    cut = end;
                }
                end++;
            }
            // If the line stopped because of the width, and not at the end of the text or at a
            // newline, it is cut back to the last space, unless that space is at the start of the
            // line.
            if (end < text.length() && text.charAt(end) != '\n' && cut > start) {
                end = cut;
            }
            // A character wider than width still gets a line of its own, so start always moves
            // forward.
            if (end == start) {
                end++;
            }
            lines.addElement(text.substring(start, end));
            // The space or newline at the break is skipped; for "ab cd" with room for four
            // characters, the lines are "ab" and "cd". Empty text gives an empty array.
            start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** text with every from replaced by to. */
    public static String replace(String text, String from, String to) {
        StringBuffer out = new StringBuffer();
        int start = 0;
        int at;
        // An empty from is never searched for, so the text comes back unchanged.
        while (from.length() > 0 && (at = text.indexOf(from, start)) != -1) {
            out.append(text.substring(start, at)).append(to);
            start = at + from.length();
        }
        return out.append(text.substring(start)).toString();
    }
}

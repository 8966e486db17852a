/*
 * An on/off menu option whose label is drawn with its state, a check box, one 16-pixel row below
 * it.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * An on/off option; left or right flips it.
 */
public abstract class CheckOption extends MenuItem2 {
    protected boolean enabled;

    public CheckOption(String label, boolean enabled) {
        super(label);
        this.enabled = enabled;
    }

    public void render(Graphics g, int x, int y) {
        Font.body.drawString(g, label + ":", x, y, 0);
        Font.body.drawString(g, enabled ? "[x]" : "[ ]", x, y + 16, 0);
    }

    public boolean onKey(int direction) {
        // Either direction flips the state.
        enabled = !enabled;
        return true;
    }
}

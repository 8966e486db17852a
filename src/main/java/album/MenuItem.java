/*
 * Base for one options row. OptionsScreen calls paint, adjust and activate on each row, and uses
 * hitTest to match a tap to a row.
 */
package album;

import javax.microedition.lcdui.Graphics;

public abstract class MenuItem {

    protected String label;

    public abstract void paint(Graphics g, int x, int y);

    public abstract boolean adjust(int delta);

    public boolean hitTest(int px, int py, int x, int y) {
        // The box runs from 50 pixels left of the row origin to 150 right, and 35 pixels down to
        // match the row spacing; a row at x=70, y=60 accepts px 20..220 and py 60..94.
        if ((px >= x - 50) && (px <= x + 150) && (py >= y) && (py < y + 35)) {
            return true;
        } else {
            return false;
        }
    }

    public abstract void activate();

    public MenuItem(String label) {
        this.label = label;
    }
}

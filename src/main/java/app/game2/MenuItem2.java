package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for options menu items.
 */
public abstract class MenuItem2 {

    protected String label;

    public MenuItem2(String name) {
        this.label = name;
    }

    public abstract void render(Graphics g, int x, int y);

    public abstract boolean onKey(int direction);

    /**
     * Tests if a tap falls within x-50..x+150 horizontally and y..y+35 vertically.
     */
    public boolean hitTest(int tapX, int tapY, int x, int y) {
        return tapX >= x - 50 && tapX <= x + 150
                && tapY >= y && tapY < y + 35;
    }

    public abstract void activate();
}

package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * An option with one of several named values; left and right step through them, wrapping.
 */
public abstract class ChoiceOption extends MenuItem2 {
    protected int selectedIndex;
    private String[] options;

    public ChoiceOption(String label, int selectedIndex, String[] options) {
        super(label);
        this.selectedIndex = selectedIndex;
        this.options = options;
    }

    public void render(Graphics g, int x, int y) {
        Font.body.drawString(g, label + ":", x, y, 0);
        Font.body.drawString(g, options[selectedIndex], x, y + 16, 0);
    }

    public boolean onKey(int direction) {
        // Adding options.length keeps the sum non-negative for direction -1. With three options, 0
        // - 1 + 3 = 2 wraps to the last option.
        selectedIndex = (selectedIndex + direction + options.length) % options.length;
        return true;
    }
}

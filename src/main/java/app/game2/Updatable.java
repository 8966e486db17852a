package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * Something the canvas updates and paints on top of everything once per frame.
 */
public interface Updatable {
    /**
     * Called once per frame with no arguments, so the object keeps its own state between calls.
     */
    void update();

    /**
     * Drawn over everything else in the frame.
     */
    void render(Graphics g);
}

package game;

import javax.microedition.lcdui.Graphics;

/**
 * Something the canvas updates and paints on top of everything once per frame.
 */
public interface Updatable {
    /**
     * Advances one frame; paint draws the result, on top of everything.
     */
    void update();

    void paint(Graphics g);
}

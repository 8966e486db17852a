package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * Paints over a slot of a slot bar: the slot's centre and the bar's cell width.
 */
public interface PaintListener {
    /**
     * Called with the slot's centre and the bar's cell width, for sizing what is drawn to the
     * cell.
     */
    void paint(Graphics g, int cx, int cy, int cellWidth);
}

package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The centred pop-up menu of MenuItems; the canvas slides it in, moves the selection and runs the
 * chosen row.
 */
public final class MenuState {
    public boolean active;
    public int slideY;
    public int targetY;
    public int height;
    public int selected;
    public Vector items = new Vector();

    public final void show(Vector items) {
        this.items = items;
        selected = 0;
        // Rows are 30 high with pointer input and 24 otherwise. For example, 4 rows with touch
        // give 120, so targetY = halfHeight - 60 centres the menu.
        height = items.size() * (GameCanvas.hasPointerEvents ? 30 : 24);
        targetY = GameCanvas.halfHeight - height / 2;
        // It starts at the bottom edge, out of view, and the canvas slides slideY toward targetY.
        slideY = GameCanvas.screenHeight;
        active = true;
    }
}

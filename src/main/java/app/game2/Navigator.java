package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * Opens screens over the current one and goes back to the one before; with none left, back goes
 * to the home screen.
 */
public final class Navigator {
    public static final Navigator instance = new Navigator();
    private final Vector history = new Vector();

    public final void open(BaseScreen screen) {
        // The current scene is pushed before the switch, so back() returns to it.
        history.addElement(GameCanvas.scene);
        screen.show();
    }

    public final void back() {
        // With nothing pushed, back always goes to the home screen.
        if (history.size() == 0) {
            Screens.main.show();
            return;
        }
        // Last in, first out: the most recently opened-over screen comes back.
        BaseScreen previous = (BaseScreen) history.lastElement();
        history.removeElementAt(history.size() - 1);
        previous.show();
    }
}

package game.selnoVo2;

import game.Action;

/**
 * OK of a message dialog that goes on with an action: closes the dialog, then runs it.
 */
public final class WrappedAction implements Action {
    private final Action action;

    WrappedAction(Action action) {
        this.action = action;
    }

    public final void run() {
        // Closed before the action runs, so a dialog the action opens stays open.
        MainCanvas.clearDialog();
        action.run();
    }
}

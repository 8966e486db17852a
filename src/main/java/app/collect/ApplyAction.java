/*
 * Runs commit on the held AbilityScreen, then hides the current dialog.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ApplyAction implements Action4 {
    private AbilityScreen screen;

    ApplyAction(final AbilityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.commit();
        GameCanvas.hideDialog();
    }
}

/*
 * Hides the current dialog and does nothing else.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class CloseAction implements Action4 {
    public CloseAction() {
    }

    public final void execute() {
        GameCanvas.hideDialog();
    }
}

/*
 * Hides the current dialog and does nothing else.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class CancelAction implements Action4 {
    CancelAction() {
    }

    public final void execute() {
        GameCanvas.hideDialog();
    }
}

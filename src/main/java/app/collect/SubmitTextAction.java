/*
 * Copies the dialog text into the login screen's user panel; empty text leaves the panel
 * unchanged, and the dialog is not closed here.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class SubmitTextAction implements Action4 {
    private LoginScreen owner;

    SubmitTextAction(final LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        final String text;
        if (!(text = GameCanvas.dispatcher.input.getText()).equals("")) {
            this.owner.userPanel.setText(text);
        }
    }
}

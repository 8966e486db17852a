/*
 * Handles a submitted name in a multi-step dialog. Empty text shows a notice through
 * CloseNoticeAction and changes nothing; otherwise the text goes into values[1] and the dialog
 * reopens with labels[2] as its prompt, SetValuesAction on confirm and ReturnToInputAction back to
 * this step.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class NameSubmitAction implements Action4 {
    final NameInput target;
    private final String[] values;
    private final String[] labels;

    NameSubmitAction(final NameInput target, final String[] values, final String[] labels) {
        this.target = target;
        this.values = values;
        this.labels = labels;
    }

    public final void execute() {
        if (GameCanvas.dispatcher.input.getText().equals("")) {
            GameCanvas.showConfirm(Strings.emptyNameText(), new CloseNoticeAction());
        }
        else {
            this.values[1] = GameCanvas.dispatcher.input.getText();
            GameCanvas.dispatcher.open(this.labels[2], new SetValuesAction(this.values), new ReturnToInputAction(this), 2);
        }
    }
}

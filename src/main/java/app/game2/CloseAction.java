package app.game2;

/**
 * Closes whatever dialog is open; used for the detail popup's OK button.
 */
public final class CloseAction implements Callback {
    public void execute() {
        selnoVo.canvas.closeDialog();
    }
}

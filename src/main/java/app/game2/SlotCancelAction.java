/*
 * Leaves the unlock screen from its base state. It works on the shared SlotUnlockScreen instance
 * rather than a passed screen, clearing the confirm state before closing the current dialog.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class SlotCancelAction implements Callback {
    private SlotCancelAction() {}

    SlotCancelAction(byte ignored) {
        this();
    }

    public final void perform() {
        SlotUnlockScreen.setConfirmShown(SlotUnlockScreen.instance, false);
        SlotUnlockScreen.getConfirmDialog(SlotUnlockScreen.instance).clear();
        GameCanvas.closeDialog();
    }
}

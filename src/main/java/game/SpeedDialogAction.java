/*
 * Opens the shared number picker preset to speedLevel plus one, with SpeedConfirmAction on OK and
 * DismissAction on cancel.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class SpeedDialogAction implements Action {

    SpeedDialogAction() {
    }

    public final void run() {
        MainCanvas.numberPicker.setup("T\u1ed1c \u0111\u1ed9 game (1-10)",
                MainCanvas.speedLevel + 1,
                new SpeedConfirmAction(),
                new DismissAction());
        MainCanvas.activeDialog = MainCanvas.numberPicker;
    }
}

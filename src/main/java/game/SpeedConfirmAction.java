/*
 * Applies the picked speed: the value 1–10 becomes speedLevel 0–9, frame timing is recomputed, the
 * level is stored under "speed", and the dialog closes.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class SpeedConfirmAction implements Action {

    SpeedConfirmAction() {
    }

    public final void run() {
        MainCanvas.speedLevel = MainCanvas.numberPicker.getValue() - 1;
        MainCanvas.updateFrameTime();
        Sprites.put("speed", MainCanvas.speedLevel);
        MainCanvas.clearDialog();
    }
}

/*
 * Reads the second shot power from the dialog into PlayerData.powerB and closes the dialog;
 * non-numeric or empty input becomes 30.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class SetCountAction implements Action4 {
    SetCountAction() {
    }

    public final void execute() {
        int power;
        try {
            power = Integer.parseInt(GameCanvas.dispatcher.input.getText());
        }
        catch (Exception ex) {
            power = 30;
        }
        PlayerData.powerB = power;
        GameCanvas.hideDialog();
    }
}

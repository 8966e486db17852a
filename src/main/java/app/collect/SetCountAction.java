package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class SetCountAction implements Action4 {
    SetCountAction() {
    }

    public final void execute() {
        int intValue;
        try {
            intValue = Integer.parseInt(GameCanvas.dispatcher.input.getText());
        }
        catch (Exception ex) {
            intValue = 30;
        }
        PlayerData.powerB = intValue;
        GameCanvas.hideDialog();
    }
}

package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class PriceInputAction implements Action4 {
    PriceInputAction() {
    }

    public final void execute() {
        int intValue;
        try {
            intValue = Integer.parseInt(GameCanvas.dispatcher.input.getText());
        }
        catch (Exception ex) {
            intValue = 30;
        }
        PlayerData.powerA = intValue;
        final PlayerData playerData;
        final PlayerData playerData2=playerData = Stages.stages[Profile.stageIndex];
        // Only stage kinds 6 and 8 ask for a second value; every other kind closes the dialog
        // after storing powerA.
        if (playerData2.kind != 6 && playerData.kind != 8) {
            GameCanvas.hideDialog();
            return;
        }
        GameCanvas.dispatcher.open("Lực bắn 2", new SetCountAction(), new CloseAction(), (char) 1);
        // The input is prefilled with the current powerB.
        GameCanvas.dispatcher.input.setText(String.valueOf(PlayerData.powerB));
        GameCanvas.activeDialog = GameCanvas.dispatcher;
    }
}

/*
 * Reads the first shot power from the dialog into PlayerData.powerA, then either closes the dialog
 * or, for stages of kind 6 or 8, opens a second prompt prefilled with powerB and handled by
 * SetCountAction.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class PriceInputAction implements Action4 {
    PriceInputAction() {
    }

    public final void execute() {
        int power;
        try {
            // Any text that is not an integer, empty included, falls back to 30.
            power = Integer.parseInt(GameCanvas.dispatcher.input.getText());
        }
        catch (Exception ex) {
            power = 30;
        }
        PlayerData.powerA = power;
        final PlayerData stage = Stages.stages[Profile.stageIndex];
        // Other stage kinds need only the first value, so the dialog closes here.
        if (stage.kind != 6 && stage.kind != 8) {
            GameCanvas.hideDialog();
            return;
        }
        GameCanvas.dispatcher.open("Lực bắn 2", new SetCountAction(), new CloseAction(), 1);
        GameCanvas.dispatcher.input.setText(String.valueOf(PlayerData.powerB));
        GameCanvas.activeDialog = GameCanvas.dispatcher;
    }
}

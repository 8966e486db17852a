package game;

import game.selnoVo2.MainCanvas;

/**
 * OK in the card input: keeps the text typed for the label shown, asks for the next label, and
 * after the last one pays by card (26) with the card's provider code.
 */
public final class CardTopUpAction implements Action {
    private final String[] values;
    private final String code;
    private final String[] labels;
    private int step;

    CardTopUpAction(String[] values, String code, String[] labels) {
        this.values = values;
        this.code = code;
        this.labels = labels;
    }

    public final void run() {
        // Each OK keeps the text for labels[step] and then shows the next label.
        values[step++] = MainCanvas.inputDialog.field.getText();
        if (step < labels.length) {
            MainCanvas.inputDialog.showInput(labels[step], this, new CloseAction(), 0);
            return;
        }
        MainCanvas.showCancelDialog(Strings.pleaseWait());
        // values[1] goes before values[0], so the second label's text is passed first.
        SoundPlayer.getInstance().sendCard(code, values[1], values[0]);
    }
}

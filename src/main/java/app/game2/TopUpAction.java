package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * The card top-up form: asks for each field in turn in the text input dialog, then sends the
 * code of the entry with the fields.
 */
public final class TopUpAction implements Callback {
    private final String[] values;
    private final String code;
    private final String[] inputs;
    private int step;

    TopUpAction(String[] values, String code, String[] inputs) {
        this.values = values;
        this.code = code;
        this.inputs = inputs;
    }

    public final void perform() {
        // Each OK stores the current field's text and then asks for the next one; values needs a
        // slot for every input.
        values[step++] = GameCanvas.bank.input.getText();
        if (step < inputs.length) {
            GameCanvas.bank.open(inputs[step], this, new CloseAction(), 0);
            return;
        }
        GameCanvas.showOkDialog(Strings.waitMessage());
        // Only values[0] and values[1] are sent, in that order.
        Profile.getInstance().payCard(code, values[0], values[1]);
    }
}

/*
 * Runs an input dialog. showInput creates a new focused, editable text field at centerY, with OK
 * and cancel bound to the given actions and the field's own command on the centre key. Key codes
 * go straight to the field, and each update runs the soft-key commands before the field updates.
 * field is null until showInput runs, so it must come before onKey, update and paint.
 */
package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The input dialog: a label over a text field; OK runs the given action, which reads the text from
 * field.
 */
public final class EffectManager extends Dialog {
    public TextField field;
    private String label = "";

    public final void showInput(String label, Action okAction, Action cancelAction, int inputMode) {
        this.label = label;
        field = new TextField();
        field.width = MainCanvas.screenWidth - 60;
        field.height = DialogBox.lineHeight + 4;
        field.x = 30;
        field.y = MainCanvas.centerY;
        field.focused = true;
        field.editable = true;
        field.setInputMode(inputMode);
        leftCommand = new Command("OK", okAction);
        centerCommand = field.command;
        rightCommand = new Command(Strings.cancelLabel(), cancelAction);
    }

    public final void onKey(int keyCode) {
        field.keyPressed(keyCode);
    }

    public final void update() {
        super.update();
        field.update();
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The panel starts 30 pixels above centerY, so the label drawn at centerY - 22 sits above
        // the field, and it is 45 pixels taller than the field.
        DialogBox.drawPanel(15, MainCanvas.centerY - 30, MainCanvas.screenWidth - 30, field.height + 45, g);
        Fonts.regular.drawString(g, label, MainCanvas.centerX, MainCanvas.centerY - 22, 2);
        field.paint(g);
        super.paint(g);
    }
}

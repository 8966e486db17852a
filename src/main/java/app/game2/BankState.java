package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * The text input dialog: a title and one field. The left soft key runs the OK callback, the
 * right one the cancel callback; fire or a tap on the field opens the phone's text box.
 */
public final class BankState extends Dialog {
    public final InputField input = new InputField();
    private String title = "";

    /**
     * Each open clears the previous text and gives the field focus. The OK key sits on the left
     * and cancel on the right.
     */
    public final void open(String title, Callback ok, Callback cancel, int mode) {
        this.title = title;
        input.setText("");
        input.setMode(mode);
        input.focused = true;
        leftButton = new MenuItem("OK", ok);
        centerButton = null;
        rightButton = new MenuItem(Strings.cancelLabel(), cancel);
    }

    public final void update() {
        // The field's place is set again every frame, so it follows the screen size.
        input.x = 20;
        input.y = GameCanvas.halfHeight;
        input.width = GameCanvas.screenWidth - 40;
        input.height = BaseScreen.lineHeight + 2;
        // && binds tighter than ||, so fire alone is enough, but a tap must be released inside the
        // field. Both are cleared so the same press is not handled again this frame.
        if (GameCanvas.keyHeld[5] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(input.x, input.y, input.width, input.height)) {
            GameCanvas.keyHeld[5] = false;
            GameCanvas.pointerJustReleased = false;
            input.openEditor();
        }
        super.update();
    }

    public final void onKey(int keyCode) {
        input.keyPressed(keyCode);
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // A 60-pixel box centred on halfHeight.
        BaseScreen.drawBox(10, GameCanvas.halfHeight - 30, GameCanvas.screenWidth - 20, 60, g);
        Font.small.drawString(g, title, GameCanvas.halfWidth, GameCanvas.halfHeight - 24, 2);
        input.paint(g);
        super.paint(g);
    }
}

package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * A dialog over the current screen (GameCanvas.activeDialog); while one is open it takes the input
 * instead of the screen. The left soft key runs leftButton, fire centerButton and the right soft
 * key rightButton; touches on the soft-key bar do the same.
 */
public class Dialog {
    public MenuItem leftButton;
    public MenuItem centerButton;
    public MenuItem rightButton;

    public void update() {
        handlePointer();
        MenuItem pressed = null;
        // Priority is left, then fire, then right, so only one button acts per update.
        if (GameCanvas.keyHeld[12] || BaseScreen.isKeyHeld((byte) 0)) {
            pressed = leftButton;
        } else if (GameCanvas.keyHeld[5] || BaseScreen.isKeyHeld((byte) 2)) {
            pressed = centerButton;
        } else if (GameCanvas.keyHeld[13] || BaseScreen.isKeyHeld((byte) 1)) {
            pressed = rightButton;
        }
        // All three keys are cleared even with no button set, so one press is not seen again next
        // frame.
        GameCanvas.keyHeld[12] = GameCanvas.keyHeld[5] = GameCanvas.keyHeld[13] = false;
        if (pressed != null) {
            pressed.action.perform();
        }
    }

    public void handlePointer() {
    }

    public void paint(Graphics g) {
        BaseScreen.paintSoftKeys(g, leftButton, centerButton, rightButton);
    }

    public void onKey(int keyCode) {
    }
}

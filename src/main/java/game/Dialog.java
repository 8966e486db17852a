package game;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog over the current screen (MainCanvas.activeDialog); while one is open it takes the input
 * instead of the screen. Its soft keys run its three commands, as on a screen.
 */
public class Dialog {
    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;

    /**
     * Runs the command of a soft key pressed this frame; those keys are consumed either way.
     */
    public void update() {
        DialogBox.runCommands(leftCommand, centerCommand, rightCommand);
    }

    public void paint(Graphics g) {
        DialogBox.paintCommands(g, leftCommand, centerCommand, rightCommand);
    }

    /**
     * Raw key codes are ignored here; dialogs with a field take them.
     */
    public void onKey(int keyCode) {
    }
}

package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * OK to the empty password message: the password field takes the focus.
 */
public final class EmptyFieldAction implements Callback {
    private final MainMenuScreen owner;

    EmptyFieldAction(MainMenuScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        // Index 1 is the password field, and updateFocus moves the focus and soft keys there.
        owner.focusIndex = 1;
        owner.updateFocus();
    }
}

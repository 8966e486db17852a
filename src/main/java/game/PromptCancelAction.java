package game;

import game.selnoVo2.MainCanvas;

/**
 * No to selling the inventory's selected item: the choices are dropped.
 */
public final class PromptCancelAction implements Action {
    private final ItemGridScreen screen;

    PromptCancelAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainCanvas.clearDialog();
        // The choices are cleared once the dialog has closed, so the grid starts fresh.
        screen.clearSelections();
    }
}

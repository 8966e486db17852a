package game;

import game.selnoVo2.MainCanvas;

/**
 * Yes to the server's question about the inventory: continue (33).
 */
public final class PromptOkAction implements Action {
    private final ItemGridScreen screen;

    PromptOkAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainCanvas.clearDialog();
        SoundPlayer.getInstance().request((byte) 1);
    }
}

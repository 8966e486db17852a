package game;

import game.selnoVo2.MainCanvas;

/**
 * Asks the server about the item shop's item.
 */
public final class InfoAction implements Action {
    private final ItemScreen screen;

    InfoAction(ItemScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainCanvas.showCancelDialog(Strings.pleaseWait());
        SoundPlayer.getInstance().sendName(screen.getCurrentItem().name);
    }
}

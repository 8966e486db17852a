package game;

import game.selnoVo2.MainCanvas;

/**
 * The details of an item shop item that has some: the item detail dialog.
 */
public final class ItemOptionsAction implements Action {
    private final ItemScreen screen;

    ItemOptionsAction(ItemScreen screen, Command menu, Command secondaryBuy, Command primaryBuy) {
        this.screen = screen;
    }

    public final void run() {
        // Drops the screen's confirming state, since the detail dialog becomes the active dialog
        // in its place.
        screen.confirming = false;
        ItemDetailView detail = new ItemDetailView();
        detail.setItem(screen.getCurrentItem());
        MainCanvas.activeDialog = detail;
    }
}

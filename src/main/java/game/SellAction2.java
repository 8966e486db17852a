/*
 * Requests one unit of the menu screen's current item through buyItem, with the id narrowed to a
 * byte.
 */
package game;

public final class SellAction2 implements Action {

    private ItemMenuAction menu;

    SellAction2(ItemMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        SoundPlayer.getInstance().buyItem((byte) menu.screen.getCurrentItem().id, (byte) 1, (byte) -1);
    }
}

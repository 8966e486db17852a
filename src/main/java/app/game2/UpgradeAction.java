/*
 * Menu callback that hands the collection's selected card to the shared UpgradeScreen.instance and
 * makes it the active dialog. It does nothing when items is null or selectedIndex is past the end
 * of items.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class UpgradeAction implements Callback {
    private CollectionScreen collection;

    public UpgradeAction(CollectionScreen collection) {
        this.collection = collection;
    }

    public void perform() {
        if (CollectionScreen.getItems(this.collection) != null && CollectionScreen.getSelectedIndex(this.collection) < CollectionScreen.getItems(this.collection).length) {
            Card card = CollectionScreen.getItems(this.collection)[CollectionScreen.getSelectedIndex(this.collection)];
            UpgradeScreen.instance.setCard(card);
            GameCanvas.activeDialog = UpgradeScreen.instance;
        }
    }
}

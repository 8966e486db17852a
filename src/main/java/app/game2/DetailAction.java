/*
 * Menu callback that opens a CardDetailScreen for the collection's selected card. It acts only
 * when both items and details exist and selectedIndex fits both arrays; otherwise the press does
 * nothing. The detail comes from the same index as the selected card.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class DetailAction implements Callback {
    private CollectionScreen collection;

    public DetailAction(CollectionScreen collection) {
        this.collection = collection;
    }

    public void perform() {
        if (CollectionScreen.getItems(this.collection) != null && CollectionScreen.getSelectedIndex(this.collection) < CollectionScreen.getItems(this.collection).length && CollectionScreen.getDetails(this.collection) != null && CollectionScreen.getSelectedIndex(this.collection) < CollectionScreen.getDetails(this.collection).length) {
            CardDetailScreen detailScreen = new CardDetailScreen();
            detailScreen.setData(CollectionScreen.getDetails(this.collection)[CollectionScreen.getSelectedIndex(this.collection)]);
            GameCanvas.activeDialog = detailScreen;
        }
    }
}

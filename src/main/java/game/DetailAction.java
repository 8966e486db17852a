/*
 * Action behind the detail command: opens CardDetailScreen for the selected card, the same as
 * tapping the selected row. It acts only when both the card list and the info list reach the
 * selected index, and otherwise does nothing.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class DetailAction implements Action {
    private CollectionScreen screen;

    public DetailAction(CollectionScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (CollectionScreen.getCards(this.screen) != null && CollectionScreen.getSelectedIndex(this.screen) < CollectionScreen.getCards(this.screen).length && CollectionScreen.getCardInfos(this.screen) != null && CollectionScreen.getSelectedIndex(this.screen) < CollectionScreen.getCardInfos(this.screen).length) {
            CardDetailScreen detail;
            (detail = new CardDetailScreen()).setCardInfo(CollectionScreen.getCardInfos(this.screen)[CollectionScreen.getSelectedIndex(this.screen)]);
            MainCanvas.activeDialog = detail;
        }

    }

}

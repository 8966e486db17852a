/*
 * Button action that opens a CardDetailScreen for the list's selected set. It does nothing unless
 * both the set list and the info list exist and hold an entry at the selected index.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class DetailAction implements Action
{
    private CardListScreen screen;

    public DetailAction(final CardListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Both arrays are checked against the selection before cardSetInfos is indexed.
        if (CardListScreen.getCardSets(this.screen) == null || CardListScreen.getSelected(this.screen) >= CardListScreen.getCardSets(this.screen).length || CardListScreen.getCardSetInfos(this.screen) == null || CardListScreen.getSelected(this.screen) >= CardListScreen.getCardSetInfos(this.screen).length) {
            return;
        }
        final CardDetailScreen detail = new CardDetailScreen();
        detail.setCardSet(CardListScreen.getCardSetInfos(this.screen)[CardListScreen.getSelected(this.screen)]);
        MainCanvas.currentPopup = detail;
    }
}

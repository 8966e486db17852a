/*
 * Button action that hands the list's selected card set to the shared UpgradeScreen and makes it
 * the current popup. It returns early if there is no list or the selection is out of range.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class UpgradeAction implements Action
{
    private CardListScreen screen;

    public UpgradeAction(final CardListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (CardListScreen.getCardSets(this.screen) == null || CardListScreen.getSelected(this.screen) >= CardListScreen.getCardSets(this.screen).length) {
            return;
        }
        final CardSet set = CardListScreen.getCardSets(this.screen)[CardListScreen.getSelected(this.screen)];
        // The single UpgradeScreen instance is reused, so it receives the set before being shown.
        final UpgradeScreen instance = UpgradeScreen.instance;
        instance.setCardSet(set);
        MainCanvas.currentPopup = instance;
    }
}

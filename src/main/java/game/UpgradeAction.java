/*
 * Action behind the upgrade command: hands the selected card to the shared UpgradeScreen and makes
 * that screen the active dialog. It does nothing if the selection is outside the card list.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class UpgradeAction implements Action {
    private CollectionScreen screen;

    public UpgradeAction(CollectionScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (CollectionScreen.getCards(this.screen) != null && CollectionScreen.getSelectedIndex(this.screen) < CollectionScreen.getCards(this.screen).length) {
            CardData card = CollectionScreen.getCards(this.screen)[CollectionScreen.getSelectedIndex(this.screen)];
            UpgradeScreen upgrade;
            (upgrade = UpgradeScreen.instance).setCard(card);
            MainCanvas.activeDialog = upgrade;
        }

    }

}

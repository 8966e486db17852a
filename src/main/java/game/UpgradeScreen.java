package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Asks whether to upgrade a complete card of the collection; the left key sends the upgrade (55,
 * sub 1) and the dialog waits (busy) for the server's answer, whose OK (UpgradeFinishAction)
 * refreshes the collection and closes it.
 */
public final class UpgradeScreen extends Dialog implements Action {
    public static UpgradeScreen instance = new UpgradeScreen();
    private CardData card;
    private CollectionScreen parentScreen;
    private boolean busy;

    public final void setCard(CardData card) {
        this.card = card;
        // The collection must be the current hud when a card is set, or the cast throws
        // ClassCastException.
        parentScreen = (CollectionScreen) MainCanvas.hud;
        // Clears a busy state left from an earlier card, bringing both buttons back.
        setBusy(this, false);
    }

    /** The upgrade: sent once, then the dialog waits. */
    public final void run() {
        // Busy removes both commands first, so the upgrade cannot be sent twice and the dialog
        // cannot be closed while waiting.
        setBusy(this, true);
        SoundPlayer.getInstance().upgrade(card.id);
    }

    public final void paint(Graphics g) {
        // Undoes the translation and clip left by the screen below, so the panel is placed in
        // screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        DialogBox.drawPanel(15, MainCanvas.centerY - 40, MainCanvas.screenWidth - 30, 80, g);
        // Level 2 shows "+2 > +3".
        Fonts.regular.drawString(g, card.name + " +" + card.level + " > +" + (card.level + 1), MainCanvas.centerX,
                MainCanvas.centerY - 25, 2);
        Fonts.regular.drawString(g, busy ? Strings.pleaseWait() : "Nâng cấp thẻ này?", MainCanvas.centerX,
                MainCanvas.centerY + 5, 2);
        super.paint(g);
    }

    static void setBusy(UpgradeScreen screen, boolean busy) {
        screen.busy = busy;
        // Busy leaves no command at all; otherwise new commands are made each time.
        screen.leftCommand = busy ? null : new Command("Nâng cấp", screen);
        screen.rightCommand = busy ? null : new Command(Strings.closeLabel(), new CloseAction());
    }

    static CollectionScreen getParentScreen(UpgradeScreen screen) {
        return screen.parentScreen;
    }

    static void finish(UpgradeScreen screen) {
        MainCanvas.clearDialog();
    }
}

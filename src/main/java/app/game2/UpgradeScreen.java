/*
 * Shows one card's level step and cost and offers an upgrade button. perform checks the player's
 * xu and luong first, shows a shortfall message if either is too low, and otherwise sends message
 * 55 with sub 1 and the card id. The busy flag stops repeat sends, and reset closes the dialog
 * only after a send.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The upgrade of a complete card set: its level and cost. Upgrade checks the player's xu and
 * luong, then sends the upgrade (55, sub 1) and closes; a shortfall is shown instead.
 */
public final class UpgradeScreen extends Dialog implements Callback {
    public static final UpgradeScreen instance = new UpgradeScreen();
    private Card card;
    /**
     * Set once an upgrade has gone out. perform and reset both read it, and setCard and setBusy
     * clear it.
     */
    private boolean busy;
    private final MessageBox message = new MessageBox();

    /**
     * Replaces the card, clears busy and any old message, and rebuilds the soft keys. There is no
     * centre button.
     */
    public final void setCard(Card card) {
        this.card = card;
        busy = false;
        message.clear();
        leftButton = new MenuItem("N\u00e2ng c\u1ea5p", new UpgradeCompleteAction(this));
        centerButton = null;
        rightButton = new MenuItem(Strings.cancelLabel(), new CloseAction());
    }

    public final void perform() {
        if (card == null || busy) {
            return;
        }
        // A cost of 0 skips its check. For example, with xuCost 500 and coins 300 the xu message
        // shows and nothing is sent.
        if (card.xuCost > 0 && TerrainMidlet.myInfo.coins < card.xuCost) {
            message.setText("Kh\u00f4ng \u0111\u1ee7 xu!");
            return;
        }
        if (card.luongCost > 0 && TerrainMidlet.myInfo.gems < card.luongCost) {
            message.setText("Kh\u00f4ng \u0111\u1ee7 l\u01b0\u1ee3ng!");
            return;
        }
        Message m = new Message((byte) 55);
        try {
            // The payload is the byte 1 followed by the card id as an int.
            m.output().writeByte(1);
            m.output().writeInt(card.id);
            SocketClient.getInstance().send(m);
            m.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // busy is set after the try block, so it is set whether or not sending throws.
        busy = true;
    }

    public final void paint(Graphics g) {
        // Undoes any translation left by earlier painting, so the coordinates below are screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (card != null) {
            // The 90-pixel box is centred vertically: it starts 45 above half the height.
            int y = GameCanvas.halfHeight - 45;
            BaseScreen.drawBox(10, y, GameCanvas.screenWidth - 20, 90, g);
            Font.boldFont.drawString(g, card.name, GameCanvas.halfWidth, y + 8, 2);
            Font.normalFont.drawString(g, "C\u1ea5p \u0111\u1ed9: +" + card.level + " > +" + (card.level + 1), GameCanvas.halfWidth, y + 30, 2);
            Font.normalFont.drawString(g, "Ph\u00ed: " + SpriteUtil.formatNumber(card.xuCost) + " xu, " + SpriteUtil.formatNumber(card.luongCost) + " l\u01b0\u1ee3ng", GameCanvas.halfWidth, y + 52, 2);
        }
        message.paint(g);
        super.paint(g);
    }

    static void setBusy(UpgradeScreen screen, boolean busy) {
        screen.busy = busy;
    }

    /**
     * Returns the screen itself, whose perform does the send.
     */
    static Callback getConfirmAction(UpgradeScreen screen) {
        return screen;
    }

    /** Once the upgrade has gone out, the dialog closes. */
    static void reset(UpgradeScreen screen) {
        // Without a prior send, busy is false and the dialog stays open.
        if (screen.busy) {
            screen.card = null;
            GameCanvas.closeDialog();
        }
    }
}

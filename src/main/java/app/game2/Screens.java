package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The home screen that login leads to, and the home panel (ImageBank2.current) that the panels
 * return to: the player's name and balances over the list of the game's screens. Fire opens the
 * selected one. The first four (item shop, class-item shop, inventory, top-up) need a list from
 * the server: 17 asks for it and the screen opens when it comes (requested).
 */
public final class Screens extends ImageBank2 implements Callback {
    /**
     * The constructor sets current to this, so creating main at class load makes it the home
     * panel.
     */
    public static final Screens main = new Screens();
    /** The list (17) that the home screen waits for, or -1. */
    public static int requested = -1;
    /**
     * The order matters: indices 0 to 3 are sent as the list codes, and 4, 5 and 6 are opened
     * directly by perform.
     */
    private final String[] labels = {Strings.shopTitle(), Strings.classShopTitle(), Strings.inventoryTitle(),
            Strings.listTitle(), Strings.collectionTitle(), Strings.mapTitle(), Strings.optionsTitle()};
    int selected;

    private Screens() {
        current = this;
        leftCommand = new MenuItem(Strings.closeLabel(), new StartAction());
        centerCommand = new MenuItem(Strings.selectLabel(), this);
    }

    /** Opens the selected entry. */
    public final void perform() {
        // requested is set before the wait dialog and before the request goes out.
        if (selected < 4) {
            requested = selected;
            GameCanvas.showCancelDialog(Strings.waitMessage());
            Profile.getInstance().openList((byte) selected);
        } else if (selected == 4) {
            if (CollectionScreen.instance == null) {
                CollectionScreen.instance = new CollectionScreen();
            }
            CollectionScreen.instance.enter(this);
        } else if (selected == 5) {
            if (SlotListScreen.instance == null) {
                SlotListScreen.instance = new SlotListScreen();
            }
            Navigator.instance.open(SlotListScreen.instance);
        } else {
            if (OptionsMenu.instance == null) {
                OptionsMenu.instance = new OptionsMenu();
            }
            Navigator.instance.open(OptionsMenu.instance);
        }
    }

    /** Up and down move through the list; a tap selects a row, a second tap opens it. */
    public final void handleInput() {
        if (GameCanvas.keyHeld[2]) {
            // Adding length-1 before the modulo keeps the result non-negative, so from 0 with
            // seven entries the selection wraps to 6.
            selected = (selected + labels.length - 1) % labels.length;
        }
        if (GameCanvas.keyHeld[8]) {
            selected = (selected + 1) % labels.length;
        }
        pollKeys();
        int rowHeight = lineHeight + 2;
        // The height is one pixel short of the rows, so a tap on the last pixel cannot compute a
        // row past the end.
        if (GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(0, 34, GameCanvas.screenWidth, labels.length * rowHeight - 1)) {
            // For example, with a lineHeight of 14 the rows are 16 pixels high, so a tap at y 70
            // gives row 2.
            int row = (GameCanvas.pointerY - 34) / rowHeight;
            // perform runs while selected still equals the tapped row.
            if (row == selected) {
                perform();
            }
            selected = row;
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        // This undoes any translation left by an earlier screen, so drawing starts at the origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ImageBank.drawBackdrop(g);
        Background.draw(g);
        PlayerInfo me = TerrainMidlet.myInfo;
        Font.boldFont.drawString(g, me.username + " - " + me.caption, GameCanvas.halfWidth, 2, 2);
        Font.small.drawString(g, SpriteUtil.formatNumber(me.coins) + " " + Strings.currencyUnit() + " - "
                + SpriteUtil.formatNumber(me.gems) + " " + Strings.secondCurrencyUnit(), GameCanvas.halfWidth, 17, 2);
        int rowHeight = lineHeight + 2;
        for (int i = 0; i < labels.length; i++) {
            if (i == selected) {
                g.setColor(0xFFDD49);
                g.fillRect(GameCanvas.halfWidth - 70, 34 + i * rowHeight, 140, rowHeight);
            }
            Font.small.drawString(g, labels[i], GameCanvas.halfWidth, 35 + i * rowHeight, 2);
        }
        drawButtons(g);
    }
}

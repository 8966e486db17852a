package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The home screen that login leads to: the player and a list of the screens. An entry whose screen
 * needs a list from the server asks for it (17) and opens the screen when the list has come.
 */
public final class Protocol extends DialogBox implements Action {
    public static Protocol instance;

    /**
     * The order matters: LISTS, REPLIES and the cases of choose and listCame all go by position.
     */
    static final String[] ENTRIES = {Strings.equipmentShopTitle(), Strings.itemScreenTitle(), Strings.inventoryTitle(),
            Strings.pickItemsLabel(), Strings.collectionTitle(), Strings.offerListTitle(), Strings.abilityTitle(),
            "Tốc độ game"};
    /** The list that each entry asks for (17), -1 for none, and the reply that brings it. */
    private static final int[] LISTS = {1, 0, 2, 2, -1, 3, -1, -1};
    private static final int[] REPLIES = {14, 12, 15, 15, -1, 16, -1, -1};
    /** The height of an entry: 20 pixels where the screen has room for it. */
    private static final int ROW = Math.min(20, (MainCanvas.screenHeight - DialogBox.barHeight - 50) / ENTRIES.length);
    /** The battle items (ranks) that the item picker lists. */
    private static final int[] PICKED_TYPES = {0, 1};

    int selected;
    /**
     * -1 means no list is awaited, and then every reply is ignored.
     */
    private int waitingFor = -1;
    private final ItemSelectScreen picker = new ItemSelectScreen();

    public Protocol() {
        ItemGridScreen.instance = new ItemGridScreen();
        CollectionScreen.instance = new CollectionScreen();
        OfferListScreen.instance = new OfferListScreen();
        Connection.instance = new Connection();
        leftCommand = new Command(Strings.closeLabel(), new ContinueCommand());
        centerCommand = new Command(Strings.selectLabel(), this);
    }

    /** The centre key: the selected entry. */
    public final void run() {
        choose(selected);
    }

    /** Opens the screen of an entry, or first asks for its list. */
    public final void choose(int entry) {
        selected = entry;
        if (LISTS[entry] != -1) {
            // Kept so that only this reply opens the screen.
            waitingFor = REPLIES[entry];
            MainCanvas.showCancelDialog(Strings.pleaseWait());
            SoundPlayer.getInstance().requestList((byte) LISTS[entry]);
        } else if (entry == 4) {
            CollectionScreen.instance.open(this);
        } else if (entry == 6) {
            Connection.instance.open(this);
        } else {
            // Entry 7: game speed.
            new SpeedDialogAction().run();
        }
    }

    /** A list has come (its reply id): opens the screen that waits for it. */
    public final void listCame(int reply) {
        // Replies that come late or were never asked for do nothing.
        if (reply != waitingFor) {
            return;
        }
        waitingFor = -1;
        MainCanvas.clearDialog();
        switch (selected) {
            case 0:
                ItemListView.instance.open(this);
                break;
            case 1:
                ItemScreen.instance.open(this);
                break;
            case 2:
                ItemGridScreen.instance.open(this);
                break;
            case 3:
                // The picker is made the active dialog instead of being opened over this screen.
                picker.open(null);
                picker.setFilter(PICKED_TYPES);
                MainCanvas.activeDialog = picker;
                break;
            default:
                // Entry 5: the top-up list.
                OfferListScreen.instance.open(this);
                break;
        }
    }

    public final void handleInput() {
        if (MainCanvas.keyState[2]) {
            // Adding the length before subtracting keeps the index from going negative: 0 goes to
            // 7.
            selected = (selected + ENTRIES.length - 1) % ENTRIES.length;
        }
        if (MainCanvas.keyState[8]) {
            selected = (selected + 1) % ENTRIES.length;
        }
        // Cleared so each press moves the selection once.
        MainCanvas.keyState[2] = MainCanvas.keyState[8] = false;
        // a tap on an entry selects it, a tap on the selected one opens it
        int top = 44;
        if (MainCanvas.pointerTapped && MainCanvas.isPointerInRect(20, top, MainCanvas.screenWidth - 40, ENTRIES.length * ROW - 1)) {
            // E.g. a tap at y 85 with 20-pixel rows gives (85 - 44) / 20 = 2, the third entry.
            int entry = (MainCanvas.pointerY - top) / ROW;
            if (entry == selected) {
                choose(entry);
            }
            selected = entry;
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        Scenery.paintBackground(g);
        Clouds.paintFront(g);
        PlayerInfo info = TerrainMidlet.myInfo;
        Fonts.titleFont.drawString(g, info.userName + " - " + info.caption, MainCanvas.centerX, 4, 2);
        Fonts.regular.drawString(g, Sprites.formatNumber(info.primaryBalance) + " " + Strings.primaryCurrency() + " - "
                + Sprites.formatNumber(info.secondaryBalance) + " " + Strings.secondaryCurrency(), MainCanvas.centerX, 20, 2);
        int top = 44;
        // The panel reaches 6 pixels past the rows above and below.
        drawPanel(15, top - 6, MainCanvas.screenWidth - 30, ENTRIES.length * ROW + 12, g);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == selected) {
                g.setColor(0xFFDB49);
                g.fillRect(20, top + i * ROW, MainCanvas.screenWidth - 40, ROW - 1);
            }
            Fonts.regular.drawString(g, ENTRIES[i], MainCanvas.centerX, top + i * ROW + (ROW - Fonts.regular.getHeight()) / 2, 2);
        }
        super.paint(g);
    }
}

package app.game2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The handler of the server's messages (shared/PROTOCOL.md), the socket client's listener: it
 * reads each body, keeps what the game keeps (provider id, player, data blocks, icons) and hands
 * the rest to its UI callbacks, which fill the screens through their setters and the canvas's
 * dialogs:
 * onText (a refused login) and onMessage (11 kind 0) an OK dialog, onWarning (kind 1) a text
 * without button, onDismiss (kind 2) closes it; onBack the accepted login; onCount the loading
 * percent (8); onKind the player or balances changed (9, 10); onKindItems the lists of 17 (0 item
 * shop, 1 class-item shop, 2 inventory, 3 top-up); onIndexKind an owned item used (24); onToggle
 * an icon came (27); onTarget the punch costs (28) and onOption its result (29); onFull the
 * collection (55, sub 0) and its upgrade (sub 1). The other callbacks are not used by this game.
 */
public final class MessageHandler implements ScreenListener, UiListener {

    /** The records and version keys of the data blocks 0-4, as the canvas's loader reads them. */
    private static final String[] BLOCKS = {"valuesdata2", "equipdata2", "levelCData2", "icondata2", "playerdata2"};
    /**
     * Same order as BLOCKS: entry i of each names block i.
     */
    private static final String[] VERSIONS = {"valuesversion2", "equipVersion2", "levelCVersion2", "iconversion2", "playerVersion2"};

    /**
     * Commands not listed are ignored. A body too short throws IOException, which is only printed;
     * any callbacks already run stay done.
     */
    public final void onEvent(Message message) {
        DataInputStream in = message.input();
        try {
            switch (message.command) {
                case 3:
                    TerrainMidlet.providerId = in.readInt();
                    break;
                case 4:
                    if (in.readBoolean()) {
                        readPlayer(in);
                        onBack();
                    } else {
                        onText(in.readUTF());
                    }
                    break;
                case 7:
                    // Java evaluates arguments left to right, so block, then version, then the
                    // rest of the body as data.
                    saveBlock(in.readByte(), in.readByte(), rest(in));
                    break;
                case 8:
                    onCount(Strings.progressLabel(), in.readByte());
                    break;
                case 9:
                    readPlayer(in);
                    onKind((byte) 9);
                    break;
                case 10:
                    TerrainMidlet.myInfo.coins = in.readInt();
                    TerrainMidlet.myInfo.gems = in.readInt();
                    onKind((byte) 10);
                    break;
                case 11: {
                    byte kind = in.readByte();
                    String text = in.readUTF();
                    if (kind == 0) {
                        onMessage(text);
                    } else if (kind == 1) {
                        onWarning(text);
                    } else {
                        onDismiss();
                    }
                    break;
                }
                case 12:
                case 14:
                case 15:
                case 16:
                    // Maps 12 to 0, 14 to 1, 15 to 2 and 16 to 3, the kinds onKindItems expects.
                    onKindItems((byte) (message.command == 12 ? 0 : message.command - 13), readList(message.command, in));
                    break;
                case 24:
                    // The amount comes as an int and is cast to byte, so values above 127 wrap.
                    onIndexKind(in.readInt(), (byte) in.readInt());
                    break;
                case 27: {
                    short id = in.readShort();
                    // The length int is read before the bytes. loaded is whether IconCache.put
                    // returned non-null.
                    onToggle(id, IconCache.put(id, bytes(in, in.readInt())) != null);
                    break;
                }
                case 28:
                    onTarget(message);
                    break;
                case 29: {
                    // The flag comes before the text on the wire, the opposite of onOption's
                    // parameter order.
                    boolean ok = in.readBoolean();
                    onOption(in.readUTF(), ok, null);
                    break;
                }
                case 55:
                    readCollection(in);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** PLAYER: the fields that this game shows; exp, points and abilities are read past. */
    private static void readPlayer(DataInputStream in) throws IOException {
        PlayerInfo me = TerrainMidlet.myInfo;
        // The leading int of PLAYER is read past.
        in.readInt();
        me.username = in.readUTF();
        me.classId = in.readByte();
        me.coins = in.readInt();
        me.gems = in.readInt();
        me.level = in.readByte();
    }

    /** A data block (7): saved under the loader's record and version names, then parsed as it does. */
    private static void saveBlock(byte block, byte version, byte[] data) {
        // Saved first, then parsed. Block 0 goes through Lists.reload, 1 and 2 through the
        // canvas's loader, 3 to Icons, and every block above 3 to PlayerData.
        GameCanvas.saveBytes(BLOCKS[block], data);
        GameCanvas.saveByte(VERSIONS[block], version);
        if (block == 0) {
            Lists.reload();
        } else if (block < 3) {
            GameCanvas.loadData(data, block);
        } else if (block == 3) {
            Icons.load(data);
        } else {
            PlayerData.load(data);
        }
    }

    /** The lists of 12 (SHOPITEM), 14 (EQUIP), 15 (OWNED) and 16 (TOPUP) as items of their screens. */
    private static Vector readList(byte command, DataInputStream in) throws IOException {
        Vector items = new Vector();
        // The count is a short; zero or a negative count gives an empty list.
        for (int n = in.readShort(); n > 0; n--) {
            if (command == 16) {
                // The id comes before the two texts, so it is read into a local first; the
                // constructor takes it last.
                int id = in.readInt();
                items.addElement(new ListEntry(in.readUTF(), in.readUTF(), id));
                continue;
            }
            Skill item = new Skill();
            if (command == 12) {
                item.itemId = item.id = in.readInt();
                item.name = in.readUTF();
                item.description = in.readUTF();
                item.buyPrice = in.readInt();
                item.sellPrice = in.readInt();
                item.ownedCount = in.readInt();
                item.level = in.readByte();
                item.sellable = in.readBoolean();
            } else if (command == 14) {
                item.itemId = item.id = in.readInt();
                item.classId = in.readByte();
                item.name = in.readUTF();
                item.description = in.readUTF();
                item.buyPrice = in.readInt();
                item.sellPrice = in.readInt();
                item.ownedCount = in.readInt();
                item.equipped = in.readBoolean();
                // Two bytes of EQUIP are read past to reach the icon index.
                in.readByte();
                in.readByte();
                item.iconIndex = in.readShort();
            } else {
                // An owned entry is known by its key, as the use, punch and consume messages name it.
                item.id = item.key = item.secondaryKey = in.readInt();
                item.itemId = in.readInt();
                // The wire flag is inverted: true means not consumable.
                item.isConsumable = !in.readBoolean();
                item.amount = item.count = in.readShort();
                item.owned = true;
                item.level = in.readByte();
                item.value = in.readInt();
                // One boolean of OWNED is read past.
                in.readBoolean();
                item.name = in.readUTF();
                item.description = in.readUTF();
                // The slot count is a byte, followed by one int per slot.
                item.slots = new int[in.readByte()];
                for (int i = 0; i < item.slots.length; i++) {
                    item.slots[i] = in.readInt();
                }
            }
            // image is whatever the cache holds now. A missing icon is requested, and its 27
            // updates the lists that onToggle walks.
            item.image = IconCache.getIcon(item.itemId);
            if (!IconCache.hasIcon(item.itemId)) {
                Profile.getInstance().requestIcon((byte) 1, (short) item.itemId, (byte) -1);
            }
            items.addElement(item);
        }
        return items;
    }

    /** 55: sub 0 the collection (or its refusal), sub 1 the upgrade's result. */
    private void readCollection(DataInputStream in) throws IOException {
        byte sub = in.readByte();
        boolean ok = in.readBoolean();
        // An upgrade result or a refusal carries only a text, and no card list is passed.
        if (sub == 1 || !ok) {
            onFull(sub, (byte) (ok ? 1 : 0), null, in.readUTF());
            return;
        }
        Vector details = new Vector();
        // The card count is a byte; zero or less sends an empty details list.
        for (int n = in.readByte(); n > 0; n--) {
            Card card = new Card();
            card.id = in.readInt();
            card.name = in.readUTF();
            card.rank = in.readByte();
            card.level = in.readByte();
            card.skillCount = in.readByte();
            card.skillIds = new short[card.skillCount];
            card.skillOwned = new boolean[card.skillCount];
            card.skillCounts = new byte[card.skillCount];
            for (int i = 0; i < card.skillCount; i++) {
                card.skillIds[i] = in.readShort();
                card.skillOwned[i] = in.readBoolean();
                card.skillCounts[i] = in.readByte();
                if (card.skillOwned[i]) {
                    card.ownedCount++;
                }
            }
            // readBoolean stays on the left of && so the flag is always consumed. A card is
            // complete only when the server says so and every skill is owned.
            card.complete = in.readBoolean() && card.ownedCount == card.skillCount;
            CardDetail detail = new CardDetail();
            detail.card = card;
            detail.skillNames = strings(in, card.skillCount);
            // Five flat bonuses, then five percent bonuses: ten shorts in all.
            for (int i = 0; i < 5; i++) {
                detail.flatBonuses[i] = in.readShort();
            }
            for (int i = 0; i < 5; i++) {
                detail.percentBonuses[i] = in.readShort();
            }
            detail.descriptions = strings(in, in.readByte());
            card.xuCost = in.readInt();
            card.luongCost = in.readInt();
            // Records of int, text and int, read past to keep the stream in step.
            for (int r = in.readByte(); r > 0; r--) {
                in.readInt();
                in.readUTF();
                in.readInt();
            }
            details.addElement(detail);
        }
        onFull(sub, (byte) 1, details, null);
    }

    private static String[] strings(DataInputStream in, int n) throws IOException {
        String[] texts = new String[n];
        for (int i = 0; i < n; i++) {
            texts[i] = in.readUTF();
        }
        return texts;
    }

    private static byte[] bytes(DataInputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        in.readFully(data);
        return data;
    }

    private static byte[] rest(DataInputStream in) throws IOException {
        // On a stream over a byte array, available() is exactly the bytes left, so this takes the
        // rest of the body.
        return bytes(in, in.available());
    }

    public final void onShow() {
    }

    public final void onHide() {
    }

    public final void onReset() {
    }

    // --- the UI callbacks ---

    public final void onDismiss() {
        GameCanvas.closeDialog();
    }

    /** A refused login: the server's message; the form stays. */
    public final void onText(String text) {
        MainMenuScreen.showProgress = false;
        GameCanvas.showOkDialog(text);
    }

    /** The login was accepted: keeps or forgets the name and password, then the home screen. */
    public final void onBack() {
        MainMenuScreen login = MainMenuScreen.instance;
        // rememberMe 1 stores the typed name and password; any other value stores an empty text
        // over them.
        SpriteUtil.writeString("caroun", MainMenuScreen.rememberMe == 1 ? login.userField.getText() : "");
        SpriteUtil.writeString("caropass", MainMenuScreen.rememberMe == 1 ? login.passField.getText() : "");
        MainMenuScreen.showProgress = false;
        TerrainMidlet.myInfo.refresh();
        GameCanvas.closeDialog();
        Screens.main.show();
    }

    public final void onSelect() {
    }

    public final void onCancel() {
    }

    /** An icon came (27): the items of that id show it. */
    public final void onToggle(int itemId, boolean loaded) {
        Image icon = IconCache.getIcon(itemId);
        if (loaded) {
            Achievements.instance.setItemImage(itemId, icon);
            Quest.instance.setItemImage(itemId, icon);
            for (int i = 0; i < ImageBank2.itemList.size(); i++) {
                Skill item = (Skill) ImageBank2.itemList.elementAt(i);
                if (item.itemId == itemId) {
                    item.image = icon;
                }
            }
        }
    }

    /** The loading percent (8); 100 ends the progress display. */
    public final void onCount(String countText, int percent) {
        // The percent itself becomes progressMax. Any value of 100 or more ends the progress
        // display.
        MainMenuScreen.progressMax = percent;
        if (percent >= 100) {
            MainMenuScreen.showProgress = false;
        }
    }

    public final void onPick(int index, String name) {
    }

    /** The result of punching (29). */
    public final void onOption(String message, boolean success, String id) {
        SlotUnlockScreen.instance.setResult(success, message);
    }

    public final void onPair(String pairId, String pairName) {
    }

    public final void onItems(Vector items) {
    }

    /** A list of 17 came: it goes to its screen, which opens when the home screen asked for it. */
    public final void onKindItems(byte kind, Vector items) {
        // A list opens its screen only when it is the kind asked for. requested goes back to -1,
        // so a later list of that kind only updates.
        boolean open = Screens.requested == kind;
        if (open) {
            Screens.requested = -1;
            GameCanvas.closeDialog();
        }
        if (kind == 0) {
            Achievements.instance.setItems(items);
            if (open) {
                Achievements.instance.enter(Screens.main);
            }
        } else if (kind == 1) {
            int mine = 0;
            for (int i = 0; i < items.size(); i++) {
                if (((Skill) items.elementAt(i)).classId == TerrainMidlet.myInfo.classId) {
                    mine++;
                }
            }
            // With no item of the player's class, Quest keeps its previous list. The dialog shows
            // only if this list was asked for.
            if (mine == 0) {
                if (open) {
                    GameCanvas.showOkDialog(Strings.noClassItemsText());
                }
                return;
            }
            Quest.instance.setItems(items);
            if (open) {
                Quest.instance.enter(Screens.main);
            }
        } else if (kind == 2) {
            // Both fields now refer to the same Vector.
            ImageBank2.itemList = ImageBank2.entries = items;
            if (ItemGridScreen.instance == null) {
                ItemGridScreen.instance = new ItemGridScreen();
            }
            if (open) {
                ItemGridScreen.instance.enter(Screens.main);
            } else {
                // Not asked for: the open grid is refreshed in place.
                keepSelection();
            }
        } else {
            if (ItemListScreen.instance == null) {
                ItemListScreen.instance = new ItemListScreen();
            }
            ItemListScreen.instance.setItems(items);
            if (open) {
                Navigator.instance.open(ItemListScreen.instance);
            }
        }
    }

    /** The inventory after its list changed: still on an item, its text renewed. */
    private static void keepSelection() {
        ItemGridScreen grid = ItemGridScreen.instance;
        grid.items = ImageBank2.itemList;
        // Clamps to the last item; for example, 5 items with index 7 give 4. An empty list gives 0
        // and no detail update.
        if (grid.selectedIndex >= grid.items.size()) {
            grid.selectedIndex = Math.max(0, grid.items.size() - 1);
        }
        if (grid.items.size() > 0) {
            grid.updateDetail();
        }
    }

    public final void onList(Vector list) {
    }

    /** The player (9) or the balances (10) changed. */
    public final void onKind(byte kind) {
        TerrainMidlet.myInfo.refresh();
    }

    /** The costs of punching (28): xu, luong, the rate in thousandths, the slots and materials. */
    public final void onTarget(Message message) {
        DataInputStream in = message.input();
        try {
            int xu = in.readInt();
            int luong = in.readInt();
            int rate = in.readInt();
            byte maxSlots = in.readByte();
            SlotItem[] items = new SlotItem[in.readByte()];
            for (int i = 0; i < items.length; i++) {
                items[i] = new SlotItem(in.readInt(), in.readUTF(), in.readInt());
            }
            // The rate in thousandths divided by 10 gives a percent: 755 gives 75.5.
            SlotUnlockScreen.instance.setConfig(xu, luong, rate / 10.0, maxSlots, items);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void onRefresh(Vector list) {
    }

    public final void onMessage(String message) {
        MainMenuScreen.showProgress = false;
        GameCanvas.showOkDialog(message);
    }

    public final void onWarning(String message) {
        GameCanvas.showMessage(message);
    }

    public final void onLabelled(String label, String value) {
    }

    public final void onNotice(String type) {
    }

    /** An owned item was used (24): its quantity drops, and at 0 it leaves the inventory. */
    public final void onIndexKind(int key, byte amount) {
        // With no grid created yet, the use is ignored here.
        if (ItemGridScreen.instance != null) {
            ItemGridScreen.instance.items = ImageBank2.itemList;
            ItemGridScreen.instance.reduceItemCount(key, amount);
            keepSelection();
        }
    }

    public final void onTextKind(String numberText, String queenName, byte kind) {
    }

    /**
     * The collection (55): sub 0 its card sets (their details) or the refusal (text); sub 1 the
     * upgrade's result in an OK dialog, and after a success (ok 1) the list again.
     */
    public final void onFull(byte sub, byte ok, Vector cardDetails, String text) {
        CollectionScreen collection = CollectionScreen.instance;
        // The dialog shows for any upgrade result. The collection is re-entered only after a
        // success and only if the screen exists.
        if (sub == 1) {
            GameCanvas.showOkDialog(text);
            if (ok == 1 && collection != null) {
                collection.enter(Screens.main);
            }
        } else if (collection != null && cardDetails == null) {
            collection.setError(text);
        } else if (collection != null) {
            Card[] cards = new Card[cardDetails.size()];
            CardDetail[] details = new CardDetail[cardDetails.size()];
            for (int i = 0; i < cards.length; i++) {
                details[i] = (CardDetail) cardDetails.elementAt(i);
                cards[i] = details[i].card;
            }
            collection.setData(cards, details);
        }
    }
}

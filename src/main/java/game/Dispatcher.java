/*
 * Decodes each server message by its command number and writes the result into shared static
 * state: the player record, the stored data blocks, the item lists of the screens and the dialogs.
 * onMessage must read the fields from the message's DataInputStream in exactly the order they
 * arrive, so a case still reads and discards a value it does not use. Each list message builds a
 * new Vector, hands it to its screen and then tells Protocol.instance which list came. An
 * IOException is printed and stops the handling of that message.
 */
package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Handles what the server sends (the socket's listener): fills the player, the data blocks and the
 * lists of the screens, and shows the server's messages (see the protocol page for the ids).
 */
public final class Dispatcher implements ViewListener {
    /**
     * Record names of the five data blocks of message 7, indexed by the block byte; VERSIONS holds
     * the matching version record at the same index.
     */
    private static final String[] NAMES = {"valuesdata2", "equipdata2", "levelCData2", "icondata2", "playerdata2"};
    private static final String[] VERSIONS = {"valuesversion2", "equipVersion2", "levelCVersion2", "iconversion2",
            "playerVersion2"};

    public final void onMessage(Message message) {
        DataInputStream in = message.reader();
        try {
            switch (message.command) {
                // Message 3 carries only the provider id.
                case 3:
                    TerrainMidlet.providerId = in.readInt();
                    break;
                case 4:
                    // A false first flag means the login failed: the next string is shown in an OK
                    // dialog and no player fields are read.
                    if (!in.readBoolean()) {
                        MainCanvas.showOkDialog(in.readUTF());
                        break;
                    }
                    readPlayer(in);
                    // With remember flag 1 the typed name and password are saved; any other value
                    // saves empty strings over the stored ones.
                    boolean keep = LoginScreen.rememberFlag == 1;
                    save("caroun", keep ? LoginScreen.instance.userField.getText() : "");
                    save("caropass", keep ? LoginScreen.instance.passField.getText() : "");
                    MainCanvas.clearDialog();
                    // The Protocol screen is created on the first login and reused afterwards, and
                    // it is opened with the login screen as its parent.
                    if (Protocol.instance == null) {
                        Protocol.instance = new Protocol();
                    }
                    Protocol.instance.open(LoginScreen.instance);
                    break;
                case 7: {
                    byte block = in.readByte();
                    byte version = in.readByte();
                    // Everything after the block and version bytes is the block body, so its size
                    // is whatever is still available in the stream.
                    byte[] data = new byte[in.available()];
                    in.readFully(data);
                    // Body and version are saved under the block's record names before the body is
                    // parsed.
                    MainCanvas.saveBytes(NAMES[block], data);
                    MainCanvas.saveByte(VERSIONS[block], version);
                    // Only block 0 clears ValuesData.entries before it is loaded.
                    if (block == 0) {
                        ValuesData.entries.removeAllElements();
                    }
                    // Blocks 0 to 2 go to MainCanvas.loadData with their index, block 3 to Assets
                    // and block 4 to PlayerData, in the order of NAMES.
                    if (block < 3) {
                        MainCanvas.loadData(data, block);
                    } else if (block == 3) {
                        Assets.load(data);
                    } else {
                        PlayerData.load(data);
                    }
                    break;
                }
                case 8:
                    // Loading stays active while the progress value is below 100; for example, 60
                    // keeps it on and 100 turns it off.
                    LoginScreen.progressMax = in.readByte();
                    LoginScreen.loadingActive = LoginScreen.progressMax < 100;
                    break;
                case 9:
                    // The same player record as a successful login, but with nothing saved and no
                    // screen opened.
                    readPlayer(in);
                    break;
                case 10:
                    TerrainMidlet.myInfo.primaryBalance = in.readInt();
                    TerrainMidlet.myInfo.secondaryBalance = in.readInt();
                    break;
                case 11: {
                    byte kind = in.readByte();
                    String text = in.readUTF();
                    // Kind 0 shows an OK dialog, kind 1 a message, and any other kind closes the
                    // current dialog; the text is read in every case.
                    if (kind == 0) {
                        MainCanvas.showOkDialog(text);
                    } else if (kind == 1) {
                        MainCanvas.showMessage(text);
                    } else {
                        MainCanvas.clearDialog();
                    }
                    break;
                }
                case 12: {
                    Vector items = new Vector();
                    // A short count comes before the items; a count of zero or less gives an empty
                    // list.
                    for (int n = in.readShort(); n > 0; n--) {
                        ShopItem item = new ShopItem();
                        item.id = in.readInt();
                        // A shop item's icon id is its own id.
                        item.iconId = item.id;
                        item.name = in.readUTF();
                        item.description = in.readUTF();
                        item.primaryPrice = in.readInt();
                        item.secondaryPrice = in.readInt();
                        item.daysLeft = in.readInt();
                        // A days-left value of zero or less marks the item as permanent.
                        item.permanent = item.daysLeft <= 0;
                        item.category = in.readByte();
                        item.hasOptions = in.readBoolean();
                        item.askIcon();
                        items.addElement(item);
                    }
                    ItemScreen.instance.setItems(items);
                    // The screen already holds the new list when Protocol is told that list 12 has
                    // come.
                    Protocol.instance.listCame(12);
                    break;
                }
                case 14: {
                    Vector items = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        ShopItem item = new ShopItem();
                        // The id is also stored as the item's code.
                        item.id = item.code = in.readInt();
                        item.ownerId = in.readByte();
                        item.name = in.readUTF();
                        item.description = in.readUTF();
                        item.primaryPrice = in.readInt();
                        item.secondaryPrice = in.readInt();
                        item.daysLeft = in.readInt();
                        item.equipped = in.readBoolean();
                        byte group = in.readByte();
                        byte page = in.readByte();
                        // Group and page pick the part of ImageStore.groups whose items are
                        // searched for this icon id.
                        item.iconId = in.readShort();
                        // the stats and level come with the equipment data
                        ShopItem data = ImageStore.getIcon(group, page, (short) item.iconId);
                        // An item that is not found in the equipment data keeps its default values
                        // and level.
                        if (data != null) {
                            item.values = data.values;
                            item.level = data.attribute;
                        }
                        item.askIcon();
                        items.addElement(item);
                    }
                    ItemListView.instance.setItems(items);
                    Protocol.instance.listCame(14);
                    break;
                }
                case 15: {
                    Vector items = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        ShopItem item = new ShopItem();
                        item.id = item.dbKey = in.readInt();
                        item.itemId = item.iconId = in.readInt();
                        // The flag is inverted on the wire: false makes the item both usable and
                        // stackable.
                        item.usable = item.stackable = !in.readBoolean();
                        item.quantity = in.readShort();
                        item.type = item.category = in.readByte();
                        item.daysLeft = in.readInt();
                        // Unlike the shop list, permanence comes as its own flag and does not
                        // follow from days left.
                        item.permanent = in.readBoolean();
                        item.name = in.readUTF();
                        item.description = in.readUTF();
                        // A byte count sizes the gem slots, and one int is read for each slot.
                        item.gemSlots = new int[in.readByte()];
                        for (int i = 0; i < item.gemSlots.length; i++) {
                            item.gemSlots[i] = in.readInt();
                        }
                        item.askIcon();
                        items.addElement(item);
                    }
                    // The same Vector becomes both the inventory and the current item list.
                    ItemList.inventoryItems = ItemList.items = items;
                    Protocol.instance.listCame(15);
                    break;
                }
                case 16: {
                    Vector offers = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        OfferEntry offer = new OfferEntry();
                        // Each offer is an id followed by a title and a link string.
                        offer.id = in.readInt();
                        offer.title = in.readUTF();
                        offer.link = in.readUTF();
                        offers.addElement(offer);
                    }
                    OfferListScreen.instance.setItems(offers);
                    Protocol.instance.listCame(16);
                    break;
                }
                case 24: {
                    // The item is looked up by its key; a stackable item is updated by its item id
                    // and any other by its database key.
                    ShopItem item = ItemGridScreen.instance.findItemByKey(in.readInt());
                    if (item != null) {
                        // When no item matches, the second int is not read and the message ends
                        // there.
                        ItemGridScreen.instance.applyDamage(item.stackable ? item.itemId : item.dbKey, in.readInt());
                    }
                    break;
                }
                case 27: {
                    short id = in.readShort();
                    // An int length comes before the PNG bytes; a length of zero stores nothing.
                    byte[] png = new byte[in.readInt()];
                    in.readFully(png);
                    if (png.length > 0) {
                        Image icon = Image.createImage(png, 0, png.length);
                        // The decoded image is cached under the id as an Integer and also passed
                        // to the shop screen.
                        ShopItem.icons.put(new Integer(id), icon);
                        ItemScreen.instance.setItemImage(id, icon);
                    }
                    break;
                }
                case 55:
                    // A first byte of 1 is an upgrade result: a flag is read and skipped, and the
                    // text is shown in an OK dialog whose action is UpgradeFinishAction. Otherwise
                    // a false flag brings a message for the collection screen, and true brings the
                    // whole collection.
                    if (in.readByte() == 1) {
                        in.readBoolean();
                        MainCanvas.showOkDialogWithAction(in.readUTF(), new UpgradeFinishAction(UpgradeScreen.instance));
                    } else if (!in.readBoolean()) {
                        CollectionScreen.instance.setMessage(in.readUTF());
                    } else {
                        readCollection(in);
                    }
                    break;
                // Unknown commands are ignored.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** PLAYER; the player's class goes to id, which the equipment shop matches. */
    private static void readPlayer(DataInputStream in) throws IOException {
        // Reads the player record in wire order into TerrainMidlet.myInfo, discarding the leading
        // int, then calls refresh once every field is set.
        PlayerInfo info = TerrainMidlet.myInfo;
        in.readInt();
        info.userName = in.readUTF();
        info.id = in.readByte();
        info.primaryBalance = in.readInt();
        info.secondaryBalance = in.readInt();
        info.level = in.readByte();
        // level percent, exp and exp max are not shown
        in.readByte();
        in.readInt();
        in.readInt();
        info.points = in.readShort();
        // Exactly five ability values follow; they fill abilities 0 to 4.
        for (int i = 0; i < 5; i++) {
            info.abilities[i] = in.readShort();
        }
        info.refresh();
    }

    private static void readCollection(DataInputStream in) throws IOException {
        // A byte count sizes both arrays, and entry i of each belongs to the same card, linked
        // through info.card.
        CardData[] cards = new CardData[in.readByte()];
        CardInfo[] infos = new CardInfo[cards.length];
        for (int i = 0; i < cards.length; i++) {
            CardData card = cards[i] = new CardData();
            CardInfo info = infos[i] = new CardInfo();
            info.card = card;
            card.id = in.readInt();
            card.name = in.readUTF();
            card.stars = in.readByte();
            card.level = in.readByte();
            card.slotCount = in.readByte();
            card.slotItems = new short[card.slotCount];
            card.slotOwned = new boolean[card.slotCount];
            card.slotStars = new byte[card.slotCount];
            // Each slot's item, owned flag and stars are read together, and every owned slot adds
            // to ownedCount.
            for (int j = 0; j < card.slotCount; j++) {
                card.slotItems[j] = in.readShort();
                card.slotOwned[j] = in.readBoolean();
                card.slotStars[j] = in.readByte();
                if (card.slotOwned[j]) {
                    card.ownedCount++;
                }
            }
            // A card is complete only when the server says so and every slot is owned; a true flag
            // with 3 of 4 slots owned gives false.
            card.complete = in.readBoolean() && card.ownedCount == card.slotCount;
            info.slotNames = new String[card.slotCount];
            for (int j = 0; j < card.slotCount; j++) {
                info.slotNames[j] = in.readUTF();
            }
            // Exactly five stat values and then five stat percents are read for each card.
            for (int j = 0; j < 5; j++) {
                info.statValues[j] = in.readShort();
            }
            for (int j = 0; j < 5; j++) {
                info.statPercents[j] = in.readShort();
            }
            info.descriptions = new String[in.readByte()];
            for (int j = 0; j < info.descriptions.length; j++) {
                info.descriptions[j] = in.readUTF();
            }
            // the costs: the server checks them
            in.readInt();
            // The repeated entries are read only to move the stream to the next card.
            in.readInt();
            for (int r = in.readByte(); r > 0; r--) {
                in.readInt();
                in.readUTF();
                in.readInt();
            }
        }
        // Both arrays go to the collection screen in one call, after every card has been read.
        CollectionScreen.instance.setData(cards, infos);
    }

    private static void save(String name, String text) {
        // The text is stored as UTF-8 bytes under the record name; an empty string stores an empty
        // record.
        try {
            Sprites.putBytes(text.getBytes("UTF-8"), name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing; this listener only handles messages and the closing of the connection.
     */
    public final void onShow() {
    }

    /** The connection has closed. */
    public final void onHide() {
        // The connection-lost text is shown in an OK dialog.
        MainCanvas.showOkDialog(Strings.connectionLost());
    }

    public final void onRefresh() {
    }
}

package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The handler of the server's messages (shared/PROTOCOL.md), the Connection's listener: it reads
 * each message on the socket's thread and fills the screens through their setters and the
 * canvas's dialogs, the UI side through its GameListener methods.
 */
public final class GameHandler implements ViewListener, MessageHandler, GameListener {
	/**
	 * The data blocks (7) by id, their record names and the version keys the canvas reads.
	 */
	private static final String[] BLOCKS = {"valuesdata2", "equipdata2", "levelCData2", "icondata2", "playerdata2"};
	/**
	 * Indexed by the block id of message 7. An id outside 0..4 throws, and the rest of that
	 * message is dropped.
	 */
	private static final String[] VERSIONS = {"valuesversion2", "equipVersion2", "levelCVersion2", "iconversion2", "playerVersion2"};

	public final void onMessage(Message msg) {
		onReceive(msg);
	}

	public final void onOpen() {
	}

	public final void onClose() {
		clearAll();
	}

	public final void onTick() {
	}

	public final void onReceive(Message msg) {
		DataInputStream in = msg.reader();
		try {
			switch (msg.command) {
				case 3:
					TerrainMidlet.providerId = in.readInt();
					break;
				case 4:
					// A failed login carries only its message text.
					if (!in.readBoolean()) {
						showMessage(in.readUTF());
						break;
					}
					readPlayer(in);
					hideDialog();
					// Credentials are saved only when the remember flag is 1; otherwise any saved
					// earlier stay.
					if (LoginScreen.rememberFlag == 1) {
						Format.saveString("caroun", LoginScreen.instance.userPanel.getText());
						Format.saveString("caropass", LoginScreen.instance.passPanel.getText());
					}
					Profile.loggedIn = true;
					HomeScreen.instance.show();
					// The owned items, for the materials that the upgrades and punches count.
					Network.getInstance().requestList(2);
					break;
				case 7: {
					int block = in.readByte();
					byte version = in.readByte();
					// The block's data is the rest of the message after the id and version bytes.
					byte[] data = new byte[in.available()];
					in.readFully(data);
					// Saved before it is parsed, so the bytes and the version are kept even if
					// loading them throws.
					GameCanvas.saveBytes(BLOCKS[block], data);
					GameCanvas.saveByte(VERSIONS[block], version);
					// Catalog entries come from block 0, so they are cleared before it loads again
					// rather than added twice.
					if (block == 0) {
						Catalog.entries.removeAllElements();
					}
					// Blocks 0 to 2 go to the canvas's loader, 3 to Catalog2 and 4 to PlayerData.
					if (block < 3) {
						GameCanvas.loadData(data, (byte) block);
					} else if (block == 3) {
						Catalog2.load(data);
					} else {
						PlayerData.load(data);
					}
					break;
				}
				case 8:
					setCount(Strings.loading(), in.readByte());
					break;
				case 9:
					readPlayer(in);
					break;
				case 10:
					TerrainMidlet.myInfo.gold = in.readInt();
					TerrainMidlet.myInfo.gems = in.readInt();
					break;
				case 11: {
					byte kind = in.readByte();
					String text = in.readUTF();
					if (kind == 0) {
						showMessage(text);
					} else if (kind == 1) {
						notifyEvent(text, null, kind);
					} else {
						hideDialog();
					}
					break;
				}
				case 12:
				case 14:
				case 15:
				case 16:
					// Command 12 maps to tab 0, and 14..16 map to tabs 1..3.
					showItems((byte) (msg.command == 12 ? 0 : msg.command - 13), readList(msg.command, in));
					break;
				case 24:
					// Arguments are read left to right, so the key is read before the amount.
					consume(in.readInt(), in.readInt());
					break;
				case 27: {
					short id = in.readShort();
					// A zero length means no icon; null is still stored so the icon is not asked
					// for again.
					byte[] png = new byte[in.readInt()];
					in.readFully(png);
					setImage(id, png.length == 0 ? null : Image.createImage(png, 0, png.length));
					break;
				}
				case 28: {
					int xu = in.readInt();
					int luong = in.readInt();
					int rate = in.readInt();
					byte max = in.readByte();
					// rate comes in tenths: 125 gives 12.5.
					SlotDrillScreen.instance.setCosts(xu, luong, rate / 10.0, max, readRequirements(in));
					break;
				}
				case 29:
					handleResult((byte) 29, (byte) (in.readBoolean() ? 1 : 0), null, in.readUTF());
					break;
				case 55:
					// Sub 1 is an upgrade result. Otherwise a boolean says whether the collections
					// follow or an error text does.
					if (in.readByte() == 1) {
						handleResult((byte) 55, (byte) (in.readBoolean() ? 1 : 0), null, in.readUTF());
					} else if (!in.readBoolean()) {
						CollectionScreen.instance.setMessage(in.readUTF());
					} else {
						readCollections(in);
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when reading failed, since the exception is caught above.
		msg.cleanup();
	}

	/**
	 * PLAYER: the logged-in player's fields in myInfo.
	 */
	private static void readPlayer(DataInputStream in) throws java.io.IOException {
		PlayerInfo me = TerrainMidlet.myInfo;
		me.id = in.readInt();
		me.username = in.readUTF();
		me.classId = in.readByte();
		me.gold = in.readInt();
		me.gems = in.readInt();
		me.level = in.readByte();
		me.percent = in.readByte();
		me.current = in.readInt();
		me.max = in.readInt();
		me.points = in.readShort();
		// Exactly five level values are read; me.levels must already hold at least five.
		for (int i = 0; i < 5; i++) {
			me.levels[i] = in.readShort();
		}
		// Captions are rebuilt only after every field is read.
		me.updateCaptions();
	}

	/**
	 * A list of 12 (SHOPITEM), 14 (EQUIP), 15 (OWNED) or 16 (TOPUP). Shop and equipment prices
	 * are kept in level (xu) and bonus (luong), days in cost. The owned items make the inventory;
	 * those that are not equipment are also the materials (Game.items).
	 */
	private static Vector readList(byte command, DataInputStream in) throws java.io.IOException {
		Vector list = new Vector();
		Vector materials = new Vector();
		int count = in.readShort();
		for (int i = 0; i < count; i++) {
			// Top-up rows are plain entries, not Icons.
			if (command == 16) {
				list.addElement(new ListEntry(in.readInt(), in.readUTF(), in.readUTF()));
				continue;
			}
			Icon item = new Icon();
			if (command == 12) {
				item.itemId = in.readInt();
				item.name = in.readUTF();
				item.description = in.readUTF();
				item.level = in.readInt();
				item.bonus = in.readInt();
				item.cost = in.readInt();
				item.rank = in.readByte();
				item.editable = in.readBoolean();
			} else if (command == 14) {
				item.itemId = in.readInt();
				item.classId = in.readByte();
				item.name = in.readUTF();
				item.info = in.readUTF();
				item.level = in.readInt();
				item.bonus = in.readInt();
				item.cost = in.readInt();
				item.selected = in.readBoolean();
				// Two bytes are read and dropped to keep the stream in step.
				in.readByte();
				in.readByte();
				item.id = in.readShort();
			} else {
				item.dbKey = in.readInt();
				item.instanceId = item.dbKey;
				// The short id keeps only the low 16 bits of the key.
				item.id = (short) item.dbKey;
				item.itemId = in.readInt();
				// The wire flag is the opposite of isConsumable.
				item.isConsumable = !in.readBoolean();
				item.quantity = in.readShort();
				item.rank = in.readByte();
				item.cost = in.readInt();
				in.readBoolean();
				item.name = in.readUTF();
				item.description = in.readUTF();
				item.info = item.description;
				item.slots = new int[in.readByte()];
				for (int k = 0; k < item.slots.length; k++) {
					item.slots[k] = in.readInt();
				}
				// Each consumable also becomes a material, with its quantity as both count and
				// maxCount.
				if (item.isConsumable) {
					Icon material = new Icon();
					material.id = (short) item.itemId;
					material.typeId = item.itemId;
					material.itemId = item.itemId;
					material.name = item.name;
					material.displayName = item.name;
					material.count = item.quantity;
					material.maxCount = item.quantity;
					material.owned = true;
					material.available = true;
					material.icon = Images.get(item.itemId);
					materials.addElement(material);
				}
			}
			list.addElement(item);
		}
		// Only the owned list replaces the materials, and an empty owned list empties them. The
		// other lists leave Game.items as it was.
		if (command == 15) {
			Game.items = materials;
		}
		return list;
	}

	private static Requirement[] readRequirements(DataInputStream in) throws java.io.IOException {
		// The count is one signed byte, so at most 127.
		Requirement[] requirements = new Requirement[in.readByte()];
		for (int i = 0; i < requirements.length; i++) {
			requirements[i] = new Requirement(in.readInt(), in.readUTF(), in.readInt());
		}
		return requirements;
	}

	/**
	 * 55 sub 0: the collections and, one for each, its detail.
	 */
	private static void readCollections(DataInputStream in) throws java.io.IOException {
		Collection[] sets = new Collection[in.readByte()];
		Item[] details = new Item[sets.length];
		for (int i = 0; i < sets.length; i++) {
			Collection c = new Collection();
			// Reads follow the wire order; moving one shifts every later field.
			c.id = in.readInt();
			c.name = in.readUTF();
			c.stars = in.readByte();
			c.level = in.readByte();
			c.total = in.readByte();
			// The per-card arrays are sized by total; owned counts the true flags.
			c.iconIds = new short[c.total];
			c.cardOwned = new boolean[c.total];
			c.cardLevels = new byte[c.total];
			for (int k = 0; k < c.total; k++) {
				c.iconIds[k] = in.readShort();
				c.cardOwned[k] = in.readBoolean();
				c.cardLevels[k] = in.readByte();
				if (c.cardOwned[k]) {
					c.owned++;
				}
			}
			c.complete = in.readBoolean();
			Item d = new Item();
			d.collection = c;
			d.skillNames = new String[c.total];
			for (int k = 0; k < c.total; k++) {
				d.skillNames[k] = in.readUTF();
			}
			// Always five stat and five percent bonuses.
			d.statBonuses = new short[5];
			d.percentBonuses = new short[5];
			for (int k = 0; k < 5; k++) {
				d.statBonuses[k] = in.readShort();
			}
			for (int k = 0; k < 5; k++) {
				d.percentBonuses[k] = in.readShort();
			}
			d.descriptions = new String[in.readByte()];
			for (int k = 0; k < d.descriptions.length; k++) {
				d.descriptions[k] = in.readUTF();
			}
			c.xuCost = in.readInt();
			c.luongCost = in.readInt();
			c.requirements = readRequirements(in);
			sets[i] = c;
			details[i] = d;
		}
		CollectionScreen.instance.setData(sets, details);
	}

	/**
	 * 24: amount of the owned item of this key were used; the inventory matches a consumable by
	 * its item id, other items by key.
	 */
	private static void consume(int key, int amount) {
		InventoryScreen inventory = InventoryScreen.instance;
		Icon item = inventory.findItemByKey(key);
		if (item == null) {
			return;
		}
		inventory.consumeItem(item.isConsumable ? item.itemId : key, amount);
		fitSelection(inventory);
	}

	/**
	 * Keeps the inventory's selection within its list after the list shrank.
	 */
	private static void fitSelection(InventoryScreen inventory) {
		// With 3 items and index 5 the selection becomes 2. An empty list gives 0 and skips the
		// detail refresh.
		if (inventory.selectedIndex > inventory.items.size() - 1) {
			inventory.selectedIndex = Math.max(0, inventory.items.size() - 1);
		}
		if (inventory.items.size() > 0) {
			inventory.updateDetail();
		}
	}

	/**
	 * 27: an icon; kept (also when there is none, so it is asked once) and given to the items of
	 * that id in the shops, the inventory and the materials.
	 */
	private static void setImage(int id, Image image) {
		Images.put(id, image);
		Tracker.instance.setItemImage(id, image);
		Timer.instance.setItemImage(id, image);
		// The lists are read at call time, so the current ones are updated even if they were
		// replaced.
		Vector[] lists = {Game.inventoryItems, Game.items};
		for (int k = 0; k < lists.length; k++) {
			for (int i = 0; i < lists[k].size(); i++) {
				Icon item = (Icon) lists[k].elementAt(i);
				if (item.itemId == id) {
					item.icon = image;
				}
			}
		}
	}

	/**
	 * Gives the items their cached icons and asks the server (27) once for the others.
	 */
	private static void loadIcons(Vector items) {
		for (int i = 0; i < items.size(); i++) {
			Icon item = (Icon) items.elementAt(i);
			// Each id not yet in Images is asked for. The item takes whatever Images holds now,
			// and a reply (27) fills it later through setImage.
			if (!Images.has(item.itemId)) {
				Network.getInstance().request((byte) 1, (short) item.itemId, (byte) -1);
			}
			item.icon = Images.get(item.itemId);
		}
	}

	// ---- GameListener: what the messages show ----

	/**
	 * The connection is gone: back to the login form with a message.
	 */
	public final void clearAll() {
		Profile.loggedIn = false;
		// The pop-up list is closed so it does not stay over the login form.
		GameCanvas.scroller.visible = false;
		LoginScreen.instance.show();
		showMessage(Strings.disconnected());
	}

	public final void showMessage(String msg) {
		GameCanvas.showMessage(msg);
	}

	public final void hideDialog() {
		GameCanvas.hideDialog();
	}

	public final void confirm() {
	}

	public final void cancel() {
	}

	public final void setFlag(int flag, boolean value) {
	}

	/**
	 * The login's data download (8): the progress climbs to value; 100 ends it.
	 */
	public final void setCount(String label, int value) {
		LoginScreen.loadPercentMax = value;
		// Only 100 or more ends the loading; lower values only set the target.
		if (value >= 100) {
			LoginScreen.loadingActive = false;
		}
	}

	public final void setLabel(int index, String value) {
	}

	public final void showChoice(String msg, boolean leftChoice, String callbackTag) {
	}

	public final void showPair(String leftText, String rightText) {
	}

	public final void showList(Vector data) {
	}

	/**
	 * A list for a screen (tab 0 item shop, 1 equipment shop, 2 inventory, 3 top-up). The shops
	 * and the top-up open with it; the inventory opens when the home screen asked for it (as the
	 * inventory or as the materials), else it is only replaced.
	 */
	public final void showItems(byte tabId, Vector data) {
		HomeScreen home = HomeScreen.instance;
		// Top-up entries are not Icons, so loadIcons must skip them.
		if (tabId != 3) {
			loadIcons(data);
		}
		if (tabId == 2) {
			Game.inventoryItems = data;
			// waiting 2 (inventory) or 4 (materials) means the home screen asked for it. Otherwise
			// the list is replaced in place, with no dialog hidden and no screen opened.
			if (home.waiting != 2 && home.waiting != 4) {
				InventoryScreen.instance.items = data;
				fitSelection(InventoryScreen.instance);
				return;
			}
		}
		hideDialog();
		if (tabId == 0) {
			Tracker.instance.setItems(data);
			Tracker.instance.onShow(home);
		} else if (tabId == 1) {
			Timer.instance.setItems(data);
			Timer.instance.onShow(home);
		} else if (tabId == 3) {
			TopupScreen.instance.setItems(data);
			TopupScreen.instance.show();
		} else if (home.waiting == 2) {
			InventoryScreen.instance.onEnter(home);
		} else {
			home.openMaterials();
		}
		// Reset after a list opens, so a later inventory update does not open a screen.
		home.waiting = -1;
	}

	public final void updateList(Vector data) {
	}

	public final void setMode(byte mode) {
	}

	public final void openPanel(PanelView panelView) {
	}

	public final void appendList(Vector data) {
	}

	public final void setTitle(String title) {
	}

	public final void sendText(String text) {
	}

	public final void sendPair(String a, String b) {
	}

	public final void removeItem(String key) {
	}

	public final void setStatus(int index, byte value) {
	}

	/**
	 * A text without a button (11 kind 1).
	 */
	public final void notifyEvent(String summary, String detail, byte level) {
		GameCanvas.showNotice(summary);
	}

	/**
	 * The result of a punch (29) or of a collection upgrade (55); code 1 is success. A done
	 * upgrade asks the collections and the owned items (the materials left) again.
	 */
	public final void handleResult(byte type, byte code, Vector params, String message) {
		if (type == 29) {
			SlotDrillScreen.instance.finishDrilling(code == 1, message);
			return;
		}
		// Only an upgrade gets here, and its busy state ends on either result.
		UpgradeScreen.setBusy(UpgradeScreen.instance, false);
		showMessage(message);
		if (code == 1) {
			Network.getInstance().requestList(2);
			// Re-enters with its own previous screen kept.
			CollectionScreen.instance.onEnter(CollectionScreen.instance.previous);
		}
	}
}

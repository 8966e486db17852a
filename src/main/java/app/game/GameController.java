/*
 * Decodes each server message by its command number and pushes the result into shared statics and
 * screens. Login replies fill myInfo and open the home screen, and data blocks (7) are saved and
 * parsed. Lists (12, 14, 15, 16) are read into vectors and handed to onListUpdate, and drill and
 * collection replies go to their pages. Item lists ask for missing icons (27) through requestIcon,
 * which parks entries in waiting until the icon message fills them in. The static expected, set
 * before a list is asked for, decides whether an arriving list also closes the dialog and opens
 * its screen.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The handler of what the server sends (SocketClient.listener): reads each message of the
 * protocol and fills the screens through their setters and the canvas's dialogs.
 */
public final class GameController implements MessageHandler, ScreenListener {
	/**
	 * Indexed by the block byte of command 7; a block outside 0..4 throws, and the catch in
	 * onMessage drops the rest of the message.
	 */
	private static final String[] BLOCKS = {"valuesdata2", "equipdata2", "levelCData2", "icondata2", "playerdata2"};
	/**
	 * Version keys, kept at the same index as their block in BLOCKS.
	 */
	private static final String[] VERSIONS = {"valuesversion2", "equipVersion2", "levelCVersion2", "iconversion2", "playerVersion2"};
	// The list the home screen asked for (17), shown when it arrives; -1 for none.
	public static int expected = -1;
	// List entries still waiting for their icon (27); Skill.value holds the icon id.
	private final Vector waiting = new Vector();

	/**
	 * All reads share one stream, so each case must consume its fields in wire order; unknown
	 * commands fall through to default and are ignored.
	 */
	public final void onMessage(Message message) {
		DataInputStream in = message.reader();
		try {
			switch (message.command) {
			case 3:
				TerrainMidlet.providerId = in.readInt();
				NetworkService.getInstance().setProviderId(TerrainMidlet.providerId);
				break;
			case 4:
				// Login reply: true carries the player record and opens home; false ends the
				// progress and shows the server's text.
				if (in.readBoolean()) {
					readPlayer(in);
					onConfirm();
				} else {
					onCancel();
					onMessage(in.readUTF());
				}
				break;
			case 7:
				// A download shows its progress also after a failed first connection ended it.
				LoginScreen.progressActive = true;
				byte block = in.readByte();
				byte version = in.readByte();
				// The block's data is whatever is left after the two header bytes, so it must be
				// the last thing in the message.
				byte[] data = new byte[in.available()];
				in.readFully(data);
				GameCanvas.saveBytes(BLOCKS[block], data);
				GameCanvas.saveByte(VERSIONS[block], version);
				// NameTable is emptied only for block 0; blocks 1 and 2 leave it as it is.
				if (block == 0) {
					NameTable.entries.removeAllElements();
				}
				if (block < 3) {
					GameCanvas.parseDataBlock(data, block);
				} else if (block == 3) {
					IconLoader.load(data);
				} else {
					PlayerLoader.load(data);
				}
				break;
			case 8:
				onCode(in.readByte());
				break;
			case 9:
				readPlayer(in);
				break;
			case 10:
				TerrainMidlet.myInfo.xu = in.readInt();
				TerrainMidlet.myInfo.luong = in.readInt();
				break;
			case 11:
				byte kind = in.readByte();
				// Kind 0 shows an info message, 1 a wait dialog, and any other value closes the
				// dialog.
				if (kind == 0) {
					onMessage(in.readUTF());
				} else if (kind == 1) {
					onText(in.readUTF());
				} else {
					onClose();
				}
				break;
			case 12:
			case 14:
			case 15:
			case 16:
				// Maps the command to a list type: 12 gives 0, and 14, 15 and 16 give command
				// minus 13, e.g. 15 - 13 = 2, the inventory.
				onListUpdate((byte) (message.command == 12 ? 0 : message.command - 13), readList(message.command, in));
				break;
			case 24:
				// The two ints are passed in the order they are read, since Java evaluates
				// arguments left to right.
				ItemGridScreen.instance.consumeItem(in.readInt(), in.readInt());
				break;
			case 27:
				// A zero length stores null, which ItemIcons keeps as a known id without an image,
				// so it is not asked for again.
				short id = in.readShort();
				byte[] png = new byte[in.readInt()];
				in.readFully(png);
				Image icon = png.length > 0 ? Image.createImage(png, 0, png.length) : null;
				ItemIcons.put(id, icon);
				// Walks backwards so removeElementAt does not skip the next entry; every waiting
				// entry with this id gets the icon, not just the first.
				for (int i = waiting.size() - 1; i >= 0; i--) {
					Skill item = (Skill) waiting.elementAt(i);
					if (item.value == id) {
						item.image = icon;
						waiting.removeElementAt(i);
					}
				}
				break;
			case 28:
				int xuCost = in.readInt();
				int luongCost = in.readInt();
				int rate = in.readInt();
				byte maxSlots = in.readByte();
				// The rate arrives in tenths: 125 becomes 12.5.
				DrillPage.instance.setDrillParams(xuCost, luongCost, rate / 10.0, maxSlots, readRequirements(in));
				break;
			case 29:
				DrillPage.instance.setDrillResult(in.readBoolean(), in.readUTF());
				break;
			case 55:
				readCollection(in);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// PLAYER: into myInfo.
	private static void readPlayer(DataInputStream in) throws IOException {
		// Fields are read in wire order into the shared PlayerInfo, and refresh runs only after
		// all of them are set.
		PlayerInfo me = TerrainMidlet.myInfo;
		me.id = in.readInt();
		me.username = in.readUTF();
		me.classId = in.readByte();
		me.xu = in.readInt();
		me.luong = in.readInt();
		me.level = in.readByte();
		me.levelPercent = in.readByte();
		me.exp = in.readInt();
		me.expMax = in.readInt();
		me.points = in.readShort();
		// Exactly five ability values follow the points.
		for (int i = 0; i < 5; i++) {
			me.abilities[i] = in.readShort();
		}
		me.refresh();
	}

	// The lists 12 (SHOPITEM), 14 (EQUIP), 15 (OWNED) and 16 (TOPUP).
	private Vector readList(byte command, DataInputStream in) throws IOException {
		Vector list = new Vector();
		// A short count; zero or a negative value yields an empty list.
		for (int n = in.readShort(); n > 0; n--) {
			// Top-up entries (16) are ListEntry objects, not Skill, and ask for no icon.
			if (command == 16) {
				ListEntry entry = new ListEntry();
				entry.id = in.readInt();
				entry.label = in.readUTF();
				entry.url = in.readUTF();
				list.addElement(entry);
				continue;
			}
			Skill item = new Skill();
			if (command == 12) {
				item.id = in.readInt();
				item.name = in.readUTF();
				item.description = in.readUTF();
				item.rank = in.readInt();
				item.cost = in.readInt();
				item.daysLeft = in.readInt();
				// Zero or negative days left marks the item as permanent.
				item.permanent = item.daysLeft <= 0;
				item.type = in.readByte();
				item.hasDetail = in.readBoolean();
				// Shop items use their own id as the icon id.
				requestIcon(item, item.id);
			} else if (command == 14) {
				item.id = in.readInt();
				item.classId = in.readByte();
				item.name = in.readUTF();
				item.description = in.readUTF();
				item.primaryPrice = in.readInt();
				item.secondaryPrice = in.readInt();
				item.daysLeft = in.readInt();
				item.highlighted = in.readBoolean();
				// Two bytes are read and discarded; the icon id comes after them.
				in.readByte();
				in.readByte();
				requestIcon(item, in.readShort());
			} else {
				// An owned item is known by its key (id and key); kind is its item id.
				item.id = item.key = in.readInt();
				int itemId = in.readInt();
				// Only the low byte of the item id is kept in kind, e.g. 300 becomes 44, while the
				// icon request uses the full id.
				item.kind = (byte) itemId;
				item.owned = true;
				// The flag on the wire is the inverse of usable; only usable items reach ItemList
				// in onListUpdate.
				item.usable = !in.readBoolean();
				item.count = in.readShort();
				item.rank = item.rarity = in.readByte();
				item.daysLeft = in.readInt();
				item.permanent = in.readBoolean();
				item.name = in.readUTF();
				item.description = in.readUTF();
				// A byte count; a negative one throws and the message is dropped.
				item.slots = new int[in.readByte()];
				for (int i = 0; i < item.slots.length; i++) {
					item.slots[i] = in.readInt();
				}
				requestIcon(item, itemId);
			}
			list.addElement(item);
		}
		return list;
	}

	// Takes the icon already received, or asks for it (27).
	private void requestIcon(Skill item, int iconId) {
		// The icon id is kept in value, narrowed to a short, so case 27 can match it against the
		// short it reads.
		item.value = (short) iconId;
		// An id that was already answered, even without an image, is not asked for again; getIcon
		// then returns null.
		if (ItemIcons.hasIcon(iconId)) {
			item.image = ItemIcons.getIcon(iconId);
		} else {
			// The entry waits until case 27 brings an icon with a matching id.
			waiting.addElement(item);
			NetworkService.getInstance().requestItemIcon((byte) 1, (short) iconId, (byte) -1);
		}
	}

	// byte n, n times (int itemId, UTF name, int count).
	private static DrillRequirement[] readRequirements(DataInputStream in) throws IOException {
		// Each requirement's arguments are read left to right: item id, name, count.
		DrillRequirement[] requirements = new DrillRequirement[in.readByte()];
		for (int i = 0; i < requirements.length; i++) {
			requirements[i] = new DrillRequirement(in.readInt(), in.readUTF(), in.readInt());
		}
		return requirements;
	}

	// 55: the card sets (sub 0) or the answer to an upgrade (sub 1).
	private static void readCollection(DataInputStream in) throws IOException {
		// The sub code and ok flag come first in both kinds of reply.
		byte sub = in.readByte();
		boolean ok = in.readBoolean();
		// Upgrade answer: the server's text is always shown; on success the inventory is asked for
		// again and the collection panel is shown.
		if (sub == 1) {
			GameCanvas.showInfo(in.readUTF());
			if (ok) {
				// The server took the materials: reload the owned items that the checks count.
				NetworkService.getInstance().requestList((byte) 2);
				SkillListPanel.instance.show();
			}
			return;
		}
		// A failed card-set request puts its text on the panel, not in a dialog.
		if (!ok) {
			SkillListPanel.instance.setMessage(in.readUTF());
			return;
		}
		// Items and recipes are parallel arrays, one pair per set at the same index.
		ItemInfo[] items = new ItemInfo[in.readByte()];
		RecipeInfo[] recipes = new RecipeInfo[items.length];
		for (int i = 0; i < items.length; i++) {
			ItemInfo item = items[i] = new ItemInfo();
			RecipeInfo recipe = recipes[i] = new RecipeInfo();
			item.id = in.readInt();
			item.name = recipe.name = in.readUTF();
			item.starCount = in.readByte();
			item.level = in.readByte();
			// Each card has a skill id, an owned flag and a level; ownedCount counts the true
			// flags, so flags true, false, true give 2.
			int cards = item.slotCount = in.readByte();
			item.skillIds = new short[cards];
			item.ownedFlags = new boolean[cards];
			item.skillLevels = new byte[cards];
			for (int k = 0; k < cards; k++) {
				item.skillIds[k] = in.readShort();
				if (item.ownedFlags[k] = in.readBoolean()) {
					item.ownedCount++;
				}
				item.skillLevels[k] = in.readByte();
			}
			// The same flag marks the set upgradable and its recipe activated.
			item.upgradable = recipe.activated = in.readBoolean();
			recipe.cardNames = new String[cards];
			for (int k = 0; k < cards; k++) {
				recipe.cardNames[k] = in.readUTF();
			}
			recipe.flat = new short[5];
			recipe.percent = new short[5];
			// Ten shorts: the first five are flat bonuses and the next five percents, both stored
			// at stat index k % 5.
			for (int k = 0; k < 10; k++) {
				(k < 5 ? recipe.flat : recipe.percent)[k % 5] = in.readShort();
			}
			recipe.descriptions = new String[in.readByte()];
			for (int k = 0; k < recipe.descriptions.length; k++) {
				recipe.descriptions[k] = in.readUTF();
			}
			// The costs and the requirement list close each set's record.
			item.xuCost = in.readInt();
			item.luongCost = in.readInt();
			item.requirements = readRequirements(in);
		}
		SkillListPanel.instance.setItems(items, recipes);
	}

	public final void onConnectionOk() {
	}

	/**
	 * Ends any download progress so it cannot rewrite the error dialog, then shows the error text.
	 */
	public final void onConnectionFail() {
		onCancel();
		GameCanvas.showInfo(TextStrings.getErrorMessage());
	}

	/**
	 * A dropped connection is handled like a failed one.
	 */
	public final void onDisconnected() {
		onConnectionFail();
	}

	// Login accepted: keeps the name and password when remember is on, asks for the owned items
	// (the material checks count them) and opens the home screen.
	public final void onConfirm() {
		onCancel();
		GameCanvas.hideDialog();
		// Only the value 1 saves the credentials, under the keys caroun and caropass.
		if (LoginScreen.rememberMe == 1) {
			Storage.saveString("caroun", LoginScreen.current.userField.getText());
			Storage.saveString("caropass", LoginScreen.current.passField.getText());
		}
		// expected is not set here, so the inventory is stored on arrival and its screen opens
		// only if something had asked for list 2.
		NetworkService.getInstance().requestList((byte) 2);
		// buildItems falls back to the login screen when no username is set.
		MainMenu.instance.buildItems();
	}

	// Ends the login screen's download progress, which would otherwise rewrite the dialog.
	public final void onCancel() {
		LoginScreen.progressActive = false;
	}

	public final void onMessage(String message) {
		GameCanvas.showInfo(message);
	}

	public final void onText(String text) {
		GameCanvas.showWaitDialog(text);
	}

	public final void onClose() {
		GameCanvas.hideDialog();
	}

	// 8: the download's percent; 100 ends it.
	public final void onCode(byte percent) {
		// The percent becomes the progress value; 100 or more also turns the progress off.
		LoginScreen.progressMax = percent;
		if (percent >= 100) {
			onCancel();
		}
	}

	// A list: 0 item shop, 1 equipment shop, 2 inventory, 3 top-up. The one asked for is shown.
	public final void onListUpdate(byte type, Vector items) {
		UiRenderer screen;
		// Each list is stored on its screen whether or not it was asked for.
		if (type == 0) {
			SoundBank.instance.setItems(items);
			screen = SoundBank.instance;
		} else if (type == 1) {
			ScreenSet.instance.setItems(items);
			screen = ScreenSet.instance;
		} else if (type == 2) {
			// The inventory replaces both ImageBank vectors, and ItemList is rebuilt from its
			// usable entries only.
			ImageBank.inventory = ImageBank.items = items;
			ItemList.items = new Vector();
			for (int i = 0; i < items.size(); i++) {
				if (((Skill) items.elementAt(i)).usable) {
					ItemList.items.addElement(items.elementAt(i));
				}
			}
			screen = ItemGridScreen.instance;
		} else {
			ItemListScreen.instance.setItems(items);
			screen = ItemListScreen.instance;
		}
		// Only the list that was asked for opens its screen; resetting expected keeps a later
		// unasked list from opening it again.
		if (expected == type) {
			expected = -1;
			GameCanvas.hideDialog();
			screen.show();
		}
	}

	/**
	 * The remaining listener methods have no effect here.
	 */
	public final void onRefresh() {
	}

	public final void setFlag(int index, boolean value) {
	}

	public final void onCount(String key, int count) {
	}

	public final void onNamed(int id, String name) {
	}

	public final void onResult(String key, boolean a, String value) {
	}

	public final void onPair(String a, String b) {
	}

	public final void onItems(Vector items) {
	}

	public final void onListAppend(Vector items) {
	}

	public final void onPacket(Message message) {
	}

	public final void onListReplace(Vector items) {
	}

	public final void onTitle(String title) {
	}

	public final void onPairTitle(String a, String b) {
	}

	public final void onStatus(String status) {
	}

	public final void onNumberCode(int id, byte code) {
	}

	public final void onTriple(String a, String b, byte c) {
	}

	public final void onComplex(byte a, byte b, Vector v, String s) {
	}
}

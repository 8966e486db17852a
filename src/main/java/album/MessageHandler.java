/*
 * Decodes each server packet by its command byte, storing game state (provider id, player record,
 * balances, saved data blocks, item icons) and passing records to the UiCallback given at
 * construction, which drives the screens. Data blocks are stored under a record name and version
 * key, then parsed by the loader for that block. List replies (12, 14, 15, 16) and card-set
 * replies (55) are built into Vectors before the UI gets them. start, stop and pause are
 * connection events; the last two show a message.
 */
package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The handler of the server's messages (shared/PROTOCOL.md), the Network's listener: it reads
 * each body, keeps what the game keeps (provider id, player, data blocks, icons) and hands the
 * rest to the screens through its UiCallback.
 */
public final class MessageHandler implements ScreenListener {

	/** The records and version keys of the data blocks 0-4, as the canvas's loader reads them. */
	private static final String[] BLOCKS = { "valuesdata2", "equipdata2", "levelCData2", "icondata2",
			"playerdata2" };
	/**
	 * Entry i is the version key saved with block i of BLOCKS.
	 */
	private static final String[] VERSIONS = { "valuesversion2", "equipVersion2", "levelCVersion2",
			"iconversion2", "playerVersion2" };

	private final UiCallback ui;

	public MessageHandler(UiCallback ui) {
		this.ui = ui;
	}

	public final void onEvent(Packet packet) {
		// Fields must be read in the exact order and widths the server wrote; a short body throws
		// and is caught below.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getPayload()));
		try {
			switch (packet.command) {
			case 3:
				TerrainMidlet.providerId = in.readInt();
				break;
			case 4:
				// True carries the player record and closes the screen; false carries only the
				// refusal text.
				if (in.readBoolean()) {
					readPlayer(in);
					ui.closeScreen();
				} else {
					ui.showMessage(in.readUTF());
				}
				break;
			case 7:
				// Block index, version, then every remaining byte is the block.
				saveBlock(in.readByte(), in.readByte(), rest(in));
				break;
			case 8:
				ui.setCount(Strings.loading(), in.readByte());
				break;
			case 9:
				readPlayer(in);
				ui.updateView();
				break;
			case 10:
				TerrainMidlet.myInfo.primaryBalance = in.readInt();
				TerrainMidlet.myInfo.secondaryBalance = in.readInt();
				ui.updateView();
				break;
			case 11: {
				byte kind = in.readByte();
				String text = in.readUTF();
				// Kind 0 shows a message, 1 an error, any other hides the dialog; the text is read
				// in every case.
				if (kind == 0) {
					ui.showMessage(text);
				} else if (kind == 1) {
					ui.showError(text);
				} else {
					ui.hideDialog();
				}
				break;
			}
			case 12:
			// The four list replies share readList, which branches on the command.
			case 14:
			case 15:
			case 16:
				readList(packet.command, in);
				break;
			case 24:
				ui.setData((byte) 24, (byte) 0, pair(in.readInt(), in.readInt()), null);
				break;
			case 27: {
				short id = in.readShort();
				byte[] png = new byte[in.readInt()];
				in.readFully(png);
				// An empty image caches null, which ImageCache keeps as a marker so the icon is
				// not asked for again; the UI gets the id and the byte length, 0 meaning none.
				ImageCache.put(id, png.length > 0 ? Image.createImage(png, 0, png.length) : null);
				ui.setData((byte) 27, (byte) 0, pair(id, png.length), null);
				break;
			}
			case 28: {
				DetailInfo info = new DetailInfo();
				info.xuCost = in.readInt();
				info.luongCost = in.readInt();
				info.rate = in.readInt();
				info.maxSlots = in.readByte();
				info.requirements = readRequirements(in);
				ui.showDetail(info);
				break;
			}
			case 29: {
				boolean ok = in.readBoolean();
				ui.showConfirm(in.readUTF(), ok, null);
				break;
			}
			case 55:
				readAlbum(in);
				break;
			}
		} catch (Exception e) {
			// A command with no case is ignored; a failed read keeps whatever was written before
			// it.
			e.printStackTrace();
		}
	}

	/** Connected: the wait dialog stays until the replies come. */
	public final void start() {
	}

	public final void stop() {
		ui.showMessage(Strings.connectFailed());
	}

	public final void pause() {
		ui.showMessage(Strings.connectionLost());
	}

	/** PLAYER; the class goes in playerId, which the equipment shop matches its items' ownerId with. */
	private static void readPlayer(DataInputStream in) throws Exception {
		PlayerInfo info = TerrainMidlet.myInfo;
		// A leading int is read and dropped to reach the name.
		in.readInt();
		info.username = in.readUTF();
		info.playerId = in.readByte();
		info.primaryBalance = in.readInt();
		info.secondaryBalance = in.readInt();
		info.level = in.readByte();
	}

	/** Saves a data block under the names the canvas's loader reads, then parses it as the loader does. */
	private static void saveBlock(byte block, byte version, byte[] data) {
		// Saved before parsing; a block byte outside 0-4 throws here before anything is written,
		// and onEvent catches it.
		MainCanvas.saveBytes(BLOCKS[block], data);
		MainCanvas.saveByte(VERSIONS[block], version);
		if (block == 3) {
			IconLoader.load(data);
		} else if (block == 4) {
			PlayerData.load(data);
		} else {
			MainCanvas.loadDataBlock(data, block);
		}
		if (block == 0) {
			// Only block 0 also records its version in memory.
			MainCanvas.valuesVersion = version;
		}
	}

	/** 12 SHOPITEM, 14 EQUIP, 15 OWNED or 16 TOPUP records, as the list of 17 (0-3). */
	private void readList(byte command, DataInputStream in) throws Exception {
		Vector items = new Vector();
		// A short count; zero or less yields an empty list.
		for (int n = in.readShort(); n > 0; n--) {
			if (command == 16) {
				ListEntry entry = new ListEntry();
				entry.id = in.readInt();
				entry.title = in.readUTF();
				entry.link = in.readUTF();
				items.addElement(entry);
				continue;
			}
			Equipment e = new Equipment();
			if (command == 12) {
				e.id = in.readInt();
				e.name = in.readUTF();
				e.description = in.readUTF();
				e.xuPrice = in.readInt();
				e.luongPrice = in.readInt();
				e.daysLeft = in.readInt();
				e.rank = in.readByte();
				e.hasMenu = in.readBoolean();
			} else if (command == 14) {
				e.id = in.readInt();
				e.ownerId = in.readByte();
				e.name = in.readUTF();
				e.description = in.readUTF();
				e.xuPrice = in.readInt();
				e.luongPrice = in.readInt();
				e.daysLeft = in.readInt();
				e.equipped = in.readBoolean();
				// Three trailing fields (byte, byte, short) are read only to keep the stream
				// aligned.
				in.readByte();
				in.readByte();
				in.readShort();
			} else {
				e.owned = true;
				// One int fills key, instanceId and slotId alike.
				e.key = e.instanceId = e.slotId = in.readInt();
				e.id = e.itemId = in.readInt();
				e.equipment = in.readBoolean();
				e.quantity = in.readShort();
				e.rank = in.readByte();
				e.daysLeft = in.readInt();
				e.permanent = in.readBoolean();
				e.name = in.readUTF();
				e.note = e.description = in.readUTF();
				e.slots = new int[in.readByte()];
				for (int i = 0; i < e.slots.length; i++) {
					e.slots[i] = in.readInt();
				}
			}
			items.addElement(e);
		}
		// Maps 12 to list 0 and 14, 15, 16 to 1, 2, 3.
		ui.setListItems((byte) (command == 12 ? 0 : command - 13), items);
	}

	/**
	 * 55: sub 0 the card sets (CardSetInfo, each with its CardSet), sub 1 the upgrade's answer.
	 * The items are null when the server refused; the text is its message.
	 */
	private void readAlbum(DataInputStream in) throws Exception {
		byte sub = in.readByte();
		boolean ok = in.readBoolean();
		// A refusal gives null items and the server text; a success with sub other than 0 gives an
		// empty Vector and the text; only sub 0 success reads card sets.
		if (!ok || sub != 0) {
			ui.setData((byte) 55, sub, ok ? new Vector() : null, in.readUTF());
			return;
		}
		Vector sets = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			CardSet set = new CardSet();
			CardSetInfo info = new CardSetInfo();
			info.cardSet = set;
			set.id = in.readInt();
			set.name = in.readUTF();
			set.rarity = in.readByte();
			set.level = in.readByte();
			set.itemCount = in.readByte();
			// The per-card arrays are sized by itemCount; ownedCount counts the cards flagged
			// owned, e.g. flags true, false, true give 2.
			set.items = new short[set.itemCount];
			set.owned = new boolean[set.itemCount];
			set.counts = new byte[set.itemCount];
			for (int i = 0; i < set.itemCount; i++) {
				set.items[i] = in.readShort();
				set.owned[i] = in.readBoolean();
				set.counts[i] = in.readByte();
				if (set.owned[i]) {
					set.ownedCount++;
				}
			}
			set.activated = in.readBoolean();
			info.names = new String[set.itemCount];
			for (int i = 0; i < set.itemCount; i++) {
				info.names[i] = in.readUTF();
			}
			// Exactly five flat bonuses, then five percent bonuses, with no count prefix.
			info.flatBonuses = new short[5];
			info.percentBonuses = new short[5];
			for (int i = 0; i < 5; i++) {
				info.flatBonuses[i] = in.readShort();
			}
			for (int i = 0; i < 5; i++) {
				info.percentBonuses[i] = in.readShort();
			}
			info.descriptions = new String[in.readByte()];
			for (int i = 0; i < info.descriptions.length; i++) {
				info.descriptions[i] = in.readUTF();
			}
			set.xuCost = in.readInt();
			set.luongCost = in.readInt();
			set.requirements = readRequirements(in);
			sets.addElement(info);
		}
		ui.setData((byte) 55, sub, sets, null);
	}

	/** A count byte, then (int itemId, UTF name, int count) for each material. */
	private static ItemRequirement[] readRequirements(DataInputStream in) throws Exception {
		ItemRequirement[] list = new ItemRequirement[in.readByte()];
		for (int i = 0; i < list.length; i++) {
			list[i] = new ItemRequirement(in.readInt(), in.readUTF(), in.readInt());
		}
		return list;
	}

	private static byte[] rest(DataInputStream in) throws Exception {
		// The stream wraps a byte array, so available() is exactly the bytes left unread.
		byte[] data = new byte[in.available()];
		in.readFully(data);
		return data;
	}

	/**
	 * Boxed as Integers because a Vector holds objects.
	 */
	private static Vector pair(int first, int second) {
		Vector v = new Vector();
		v.addElement(new Integer(first));
		v.addElement(new Integer(second));
		return v;
	}
}

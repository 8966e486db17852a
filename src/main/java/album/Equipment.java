package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An equipment part from data block 1, and the item record of the shops and the inventory.
 * A price of -1 means the item is not sold for that currency.
 */
public final class Equipment {

	public int id;
	public int itemId;
	public int key;
	public int instanceId;
	public int slotId;
	public int ownerId;
	public String name = "";
	public String description = "";
	public String note;
	public int level;
	public byte rank;
	public int quantity;
	public int selectedCount;
	public boolean selected;
	public boolean equipped;
	public int xuPrice;
	public int luongPrice;
	public int daysLeft;
	public boolean permanent;
	public boolean owned;
	public boolean equipment;
	public int[] slots;
	public int category;
	public boolean hasMenu;
	public Image image;
	public byte frameCount;
	public int detailValue;
	/**
	 * stats and bonuses are null until init runs, so init must come before applyStats or
	 * applyBonuses.
	 */
	private int[] stats;
	private int[] bonuses;

	/** An item of a shop or of the inventory, filled from the server's record. */
	public Equipment() {
	}

	/**
	 * A part of data block 1: its image id and group; the frame offsets, rotation and collision
	 * values place it when the game draws a character.
	 */
	public Equipment(short imageId, byte group, short[] offX1, short[] offX2, byte[] offY1, byte[] offY2,
			byte[] offZ1, byte[] offZ2, short rotation, byte collisions) {
		// Of the part data, only the image id and the group are kept here.
		id = imageId;
		category = group;
	}

	public final void init() {
		stats = new int[5];
		bonuses = new int[5];
	}

	/** The first five of the ten values are the stats. */
	public final void applyStats(int[] values) {
		for (int i = 0; i < 5; i++) {
			// values needs at least five entries.
			stats[i] = values[i];
		}
	}

	/** The last five of the ten values are the bonuses. */
	public final void applyBonuses(int[] values) {
		for (int i = 0; i < 5; i++) {
			// values needs at least ten entries; slots 5-9 are read.
			bonuses[i] = values[5 + i];
		}
	}

	/** The equipment shop's line under the price: the item's title. */
	public final String getTitle() {
		return description;
	}

	public final String getDetail() {
		// note is optional: when it is null or empty, only the name is shown.
		return note == null || note.length() == 0 ? name : name + " - " + note;
	}

	/** The 16 x 16 icon: the item's image, or a square in its rank colour. */
	public final void draw(Graphics g, int x, int y) {
		if (image != null) {
			g.drawImage(image, x, y, 0);
			return;
		}
		// With no image, draws a 14 px square in the rank colour inside a 16 px outline.
		g.setColor(Rarity.getColor(rank));
		g.fillRect(x + 1, y + 1, 14, 14);
		g.setColor(0x24496D);
		g.drawRect(x, y, 15, 15);
	}
}

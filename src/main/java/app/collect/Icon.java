package app.collect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One item: an equipment icon of the data block (groups, pages, icons), a shop entry or an owned
 * item. The screens read the fields they need; the network side fills them.
 */
public final class Icon {
	public short id;
	public byte type;
	public short[] units;
	public short[] texts;
	public byte[] upgrade;
	public byte[] images;
	public byte[] lenNames;
	public byte[] nameItems;
	public short num;
	public byte price;
	public byte flag;
	public int[] upgrades;
	public int[] bonuses;

	public int itemId;
	public int typeId;
	public byte classId;
	public int dbKey;
	public int instanceId;
	/**
	 * Strings start empty, not null, so they can be measured and drawn before the server fills
	 * them.
	 */
	public String name = "";
	public String displayName = "";
	public String description = "";
	public String info = "";
	public int level;
	public int cost;
	public int bonus;
	public int rank;
	public boolean editable;
	public int quantity;
	public int count;
	public int maxCount;
	public int amount;
	public boolean owned;
	public boolean available;
	public boolean isConsumable;
	public boolean selected;
	public int selectedCount;
	public int[] slots;
	public Image icon;

	public Icon() {
	}

	/**
	 * Fills only the data-block fields; the arrays are kept as given, not copied.
	 */
	public Icon(short id, byte type, short[] units, short[] texts, byte[] upgrade, byte[] images, byte[] lenNames,
			byte[] nameItems, short num, byte price) {
		this.id = id;
		this.type = type;
		this.units = units;
		this.texts = texts;
		this.upgrade = upgrade;
		this.images = images;
		this.lenNames = lenNames;
		this.nameItems = nameItems;
		this.num = num;
		this.price = price;
	}

	/**
	 * Starts unselected.
	 */
	public final void init() {
		// The count is cleared with the flag, so none lingers from an earlier selection.
		selected = false;
		selectedCount = 0;
	}

	public final void setUpgrades(int[] upgrades) {
		// Keeps the caller's array itself; later changes to it show here.
		this.upgrades = upgrades;
	}

	/**
	 * The ten upgrade values of the data block, kept as the icon's bonuses.
	 */
	public final void applyUpgrades(int[] values) {
		// A new array copied element by element, so later changes to values leave bonuses as they
		// are; values must not be null.
		bonuses = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			bonuses[i] = values[i];
		}
	}

	public final String getDetail() {
		return name;
	}

	/**
	 * The item's own image, or a white 16 px square until it has one.
	 */
	public final void draw(Graphics g, int x, int y) {
		// Until an image arrives, a 16 by 16 white square holds its place at the same top-left.
		if (icon != null) {
			g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}

	public final void paint(Graphics g, int x, int y) {
		draw(g, x, y);
	}
}

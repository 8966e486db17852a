package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item: a template from the equipment data block (id, stage type, six frame records and ten
 * stats), or an entry of a shop list or of the inventory, which fill the remaining fields.
 */
public final class Skill {
	public int id;
	public byte stageType;
	public byte kind;
	public int type;
	public String name = "";
	public String description = "";
	public String subtitle = "";
	public int level;
	public int upgradeLevel;
	public int rarity;
	public int classId;
	public int count;
	public int quantity;
	public int key;
	public int altKey;
	public boolean usesAltKey;
	public boolean owned;
	public boolean selected;
	public int selectedCount;
	public boolean marked;
	public boolean highlighted;
	public boolean hasDetail;
	public boolean permanent;
	public int daysLeft;
	public boolean usable;
	public boolean chosen;
	public int chosenCount;
	public int[] materials;
	public int[] slots;
	public int rank;
	public int cost;
	public int primaryPrice;
	public int secondaryPrice;
	public Image image;
	public short value;
	public byte extra;
	public short[] frameX;
	public short[] frameY;
	public byte[] frameW;
	public byte[] frameH;
	public byte[] frameOffsetX;
	public byte[] frameOffsetY;
	/**
	 * Always ten entries; applyStats and applyBonuses each write exactly ten.
	 */
	public int[] stats = new int[10];
	public int[] bonuses = new int[10];

	public Skill() {
	}

	/**
	 * The id arrives as a short and is widened to the int field.
	 */
	public Skill(short id, byte stageType, short[] frameX, short[] frameY, byte[] frameW, byte[] frameH, byte[] frameOffsetX, byte[] frameOffsetY, short value, byte extra) {
		this.id = id;
		this.stageType = stageType;
		this.frameX = frameX;
		this.frameY = frameY;
		this.frameW = frameW;
		this.frameH = frameH;
		this.frameOffsetX = frameOffsetX;
		this.frameOffsetY = frameOffsetY;
		this.value = value;
		this.extra = extra;
	}

	// Names a template after its entry in the name table, when there is one.
	public final void init() {
		// Out-of-range ids keep the empty name and description; descriptions must be at least as
		// long as names.
		if (NameTable.names != null && id >= 0 && id < NameTable.names.length) {
			name = NameTable.names[id];
			description = NameTable.descriptions[id];
		}
	}

	public final void applyStats(int[] values) {
		// values needs at least ten entries, or arraycopy throws.
		System.arraycopy(values, 0, stats, 0, 10);
	}

	// Stats above 100 count as bonuses over the base of 100.
	public final void applyBonuses(int[] values) {
		for (int i = 0; i < 10; i++) {
			// Example: 130 gives a bonus of 30; 100 or less gives 0.
			bonuses[i] = values[i] > 100 ? values[i] - 100 : 0;
		}
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	// The icon (a placeholder box when none has arrived) with its top left at x, y.
	public final void paintIcon(Graphics g, int x, int y) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0x8A5A2B);
			// The 12 by 12 box sits 2 pixels in, centred in a 16-pixel cell.
			g.fillRect(x + 2, y + 2, 12, 12);
		}
	}

	// The icon with the count of a stack.
	public final void draw(Graphics g, int x, int y) {
		paintIcon(g, x, y);
		// A single item shows no count.
		if (count > 1) {
			FontRenderer.tiny.drawString(g, String.valueOf(count), x + 16, y + 6, 1);
		}
	}
}

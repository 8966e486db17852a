package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item: a skill-tree entry of the equipment data (six levels of default value, increment,
 * duration and flags, its icon and group), or an item of a shop or of the player's inventory.
 */
public final class Skill {
    public short skillId;
    public byte areaId;
    public short[] defaults;
    public short[] increments;
    public byte[] durations;
    public byte[] autoFlags;
    public byte[] categories;
    public byte[] neededLevels;
    public short iconIndex;
    public byte groupId;
    /**
     * stats and limits always hold exactly five entries each.
     */
    public int[] stats = new int[5];
    public int[] limits = new int[5];

    public int id;
    public int itemId;
    public int key;
    public int secondaryKey;
    public int level;
    public String name = "";
    public String description = "";
    public int value;
    public int amount;
    public int count;
    public int quantity;
    public int ownedCount;
    public boolean owned;
    public boolean equipped;
    public boolean chosen;
    public int chosenAmount;
    public boolean isConsumable;
    public boolean sellable;
    /**
     * A price of -1 means the item has no price in that currency, and Quest hides that price and
     * picks its buy command from it.
     */
    public int buyPrice = -1;
    public int sellPrice = -1;
    public int[] slots;
    public Image image;
    public byte classId;

    /** An item of a shop or of the inventory. */
    public Skill() {
    }

    public Skill(short skillId, byte areaId, short[] defaults, short[] increments, byte[] durations, byte[] autoFlags, byte[] categories, byte[] neededLevels, short iconIndex, byte groupId) {
        this.skillId = skillId;
        this.areaId = areaId;
        this.defaults = defaults;
        this.increments = increments;
        this.durations = durations;
        this.autoFlags = autoFlags;
        this.categories = categories;
        this.neededLevels = neededLevels;
        this.iconIndex = iconIndex;
        this.groupId = groupId;
    }

    /** Takes the skill's id as its item id. */
    public final void init() {
        // Both ids take the short skill id, widened to int.
        id = skillId;
        itemId = skillId;
    }

    /** The first five of the ten stats are values. */
    public final void applyValues(int[] values) {
        // This copies indices 0 to 4, so values needs at least five entries, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(values, 0, stats, 0, 5);
    }

    /** The last five of the ten stats are limits. */
    public final void applyLimits(int[] values) {
        // This reads indices 5 to 9, so values needs ten entries. For example, values[7] lands in
        // limits[2].
        System.arraycopy(values, 5, limits, 0, 5);
    }

    /** Draws the item's own image, else its icon of the equipment data. */
    public final void draw(Graphics g, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y, 0);
        } else if (iconIndex >= 0 && iconIndex < ImageBank2.images.length && ImageBank2.images[iconIndex] != null) {
            g.drawImage(ImageBank2.images[iconIndex], x, y, 0);
        }
    }

    public final void paintIcon(Graphics g, int x, int y) {
        draw(g, x, y);
    }

    public final String detailText() {
        return name + " (" + amount + ")";
    }
}

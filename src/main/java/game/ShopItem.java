package game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item: a shop entry, an owned item or an equipment item of the equipment data. The equipment
 * data gives its six parts (offset x, y, then four bytes each) and its ten stats, the first five
 * as flat values and the last five as bonuses; the lists from the server give the rest.
 */
public final class ShopItem {
    public int id;
    public int type;
    public int code;
    public int itemId;
    public int dbKey;
    public int ownerId;
    public int category;
    public int level;
    public byte attribute;
    public String name = "";
    public String description = "";
    public String subtitle;
    public int enhancement;
    public boolean permanent;
    public int daysLeft;
    public String[] effects;
    public boolean equipped;
    public int primaryPrice;
    public int secondaryPrice;
    public int detailValue;
    public int quantity;
    public boolean stackable;
    public int[] gemSlots;
    public boolean selected;
    public int selectedCount;
    public boolean usable;
    public boolean hasOptions;
    public Image icon;
    /** The id of its icon on the server (27). */
    public int iconId;
    /** The icons that have come (27), by icon id; an id asked for that has none holds FALSE. */
    static Hashtable icons = new Hashtable();

    public short[] partX;
    public short[] partY;
    public byte[] partA;
    public byte[] partB;
    public byte[] partC;
    public byte[] partD;
    public short initialAnim;
    public byte subType;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int[] values = new int[5];
    public int[] extraValues = new int[5];

    public ShopItem() {
    }

    public ShopItem(short id, byte type, short[] partX, short[] partY, byte[] partA, byte[] partB, byte[] partC,
            byte[] partD, short initialAnim, byte subType) {
        this.id = id;
        this.type = type;
        this.partX = partX;
        this.partY = partY;
        this.partA = partA;
        this.partB = partB;
        this.partC = partC;
        this.partD = partD;
        this.initialAnim = initialAnim;
        this.subType = subType;
    }

    /** Finds the box that the parts' offsets span. */
    public final void init() {
        left = top = Integer.MAX_VALUE;
        right = bottom = Integer.MIN_VALUE;
        // partY must be at least as long as partX.
        for (int i = 0; i < partX.length; i++) {
            left = Math.min(left, partX[i]);
            right = Math.max(right, partX[i]);
            top = Math.min(top, partY[i]);
            bottom = Math.max(bottom, partY[i]);
        }
    }

    public final void setValues(int[] stats) {
        // Takes stats[0..4], the flat values; stats needs at least five entries or this throws.
        System.arraycopy(stats, 0, values, 0, 5);
    }

    public final void setExtraValues(int[] stats) {
        // Takes stats[5..9], the bonuses, into extraValues[0..4]; stats needs at least ten
        // entries.
        System.arraycopy(stats, 5, extraValues, 0, 5);
    }

    /** Asks the server for its icon, once for each icon id. */
    final void askIcon() {
        Integer key = new Integer(iconId);
        // FALSE marks the id as asked, so a second call before the icon has come sends nothing.
        if (icons.get(key) == null) {
            icons.put(key, Boolean.FALSE);
            SoundPlayer.getInstance().requestIcon((short) iconId);
        }
    }

    /** The 16x16 icon at x, y (a grey square until the icon has come), with the quantity of a stack. */
    public final void draw(Graphics g, int x, int y) {
        // Only an Image in the table is taken, since FALSE means asked but not come. Once set,
        // icon is kept and the table is not read again.
        if (icon == null && icons.get(new Integer(iconId)) instanceof Image) {
            icon = (Image) icons.get(new Integer(iconId));
        }
        if (icon != null) {
            g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            // A 12x12 square inset by 2 leaves a 2-pixel margin in the 16x16 cell.
            g.setColor(0x9E9E9E);
            g.fillRect(x + 2, y + 2, 12, 12);
        }
        // A quantity of 0 or 1 shows no number.
        if (quantity > 1) {
            Fonts.bold.drawString(g, String.valueOf(quantity), x + 16, y + 6, 1);
        }
    }

    /** The description, then the stats that the item adds. */
    public final String getInfo() {
        StringBuffer info = new StringBuffer(description);
        String[] names = {Strings.firstStatName(), Strings.secondStatName(), Strings.thirdStatName(),
                Strings.fourthStatName(), Strings.fifthStatName()};
        for (int i = 0; i < 5; i++) {
            // Zero stats are left out. The comma goes only between parts, so with an empty
            // description the text starts with the first stat name.
            if (values[i] != 0) {
                info.append(info.length() > 0 ? ", " : "").append(names[i]).append(" +").append(values[i]);
            }
        }
        return info.toString();
    }
}

/*
 * Builds item kinds from per-type lookup tables and draws their 16x16 icons from one shared image,
 * either singly or as a grid with count labels. Every draw routine reads the same source region of
 * the sheet, row (kind + 2) * 16. The routines differ only in the point and anchor value they pass
 * to Sprites.drawRegion. If drawing throws, a filled 16x16 square takes the icon's place.
 */
package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Item type whose fields come from the static tables. The static block fills the tables at class
 * load; after clearStatics() the constructor fails until initTables() runs again.
 */
public final class ItemKind {
    public byte type;

    public String name;

    public byte limit;

    public int posX;

    public int posY;

    public byte quantity;

    public byte bonus;

    public byte weight;

    public byte scale;

    public boolean special;

    public boolean locked;

    private static Image icons;

    public static String[] names;

    private static int gap;

    public static int columns;

    private static byte[] scales;

    private static byte[] weights;

    /**
     * type indexes names, weights and scales directly, so it must lie within those tables or the
     * constructor throws; quantity and bonus always start at 0.
     */
    public ItemKind(byte type, byte limit, int posX, int posY) {
        this.type = type;
        this.limit = limit;
        this.quantity = 0;
        this.bonus = 0;
        this.posX = posX;
        this.posY = posY;
        this.name = names[type];
        this.weight = weights[type];
        this.scale = scales[type];
        this.special = false;
        // Types 0 and 1 become locked and get limit 99 whatever limit was passed; types 12 to 15,
        // the ones with scale -1, are flagged special.
        switch(type) {
        case 0:
            this.locked = true;
            this.limit = 99;
            break;
        case 1:
            this.locked = true;
            this.limit = 99;
            break;
        case 12:
        case 13:
        case 14:
        case 15:
            this.special = true;
        }

    }

    public static void drawIconCentered(Graphics g, int kind, int x, int y) {
        try {
            // Because + binds tighter than <<, the source y is (kind + 2) * 16, so kind 0 reads
            // from y 32 and kind 3 from y 80; the point passed is the middle of the cell whose
            // top-left is x, y.
            Sprites.drawRegion(g, icons, 0, kind + 2 << 4, 16, 16, 0, x + 8, y + 8, 3);
        } catch (Exception e) {
            // Any draw failure, such as icons being null after clearStatics(), paints a white 16x16
            // square instead.
            g.setColor(16777215);
            g.fillRect(x, y, 16, 16);
        }

    }

    public static void drawIconAt(Graphics g, int kind, int x, int y, int reserved) {
        try {
            // Same source region as drawIconCentered, but the point is x, y itself with anchor
            // value 33.
            Sprites.drawRegion(g, icons, 0, kind + 2 << 4, 16, 16, 0, x, y, 33);
        } catch (Exception e) {
            g.setColor(16777215);
            g.fillRect(x, y, 16, 16);
        }

    }

    public final void draw(Graphics g, int x, int y) {
        try {
            Sprites.drawRegion(g, icons, 0, this.type + 2 << 4, 16, 16, 0, x, y, 0);
        } catch (Exception e) {
            g.setColor(16777215);
            g.fillRect(x, y, 16, 16);
        }

    }

    /**
     * Cells step 16 + gap pixels, plus 22 more when wide, and wrap after columns cells; with gap
     * 2, columns 4 and wide, index 5 lands at x + 40, y + 40.
     */
    public static void drawGrid(Graphics g, int[] kinds, int selected, int x, int y, boolean wide, byte[] counts) {
        int row = 0;
        int column = 0;
        int extraSpacing = wide ? 22 : 0;

        for(int index = 0; index < kinds.length; ++index) {
            int cellX = x + column * (16 + gap + extraSpacing);
            int cellY = y + row * (16 + gap + extraSpacing);
            if (selected >= 0 && index == selected) {
                // The selected cell's backing alternates colours, the first for three of every
                // five frames, and extends gap / 2 past the icon on each side.
                g.setColor(MainCanvas.frameCount % 5 <= 2 ? 16711680 : 16776960);
                g.fillRect(cellX - gap / 2, cellY - gap / 2, 16 + gap, 16 + gap);
            }

            try {
                Sprites.drawRegion(g, icons, 0, kinds[index] + 2 << 4, 16, 16, 0, cellX, cellY, 0);
            } catch (Exception e) {
                // Fills with whatever colour was last set, either the highlight colour or the
                // caller's.
                g.fillRect(cellX, cellY, 16, 16);
            }

            ++column;
            // After clearStatics columns is 0, so this test always passes and every icon gets its
            // own row.
            if (column > columns - 1) {
                column = 0;
                ++row;
            }
        }

        int textColumn = 0;
        int textRow = 0;

        // A second pass repeats the same walk, so every count label is drawn after all the icons
        // and backings.
        for(int index = 0; index < kinds.length; ++index) {
            int textX = x + textColumn * (16 + gap + extraSpacing);
            int textY;
            if (MainCanvas.hud == GameState.defaultHud) {
                textY = y + textRow * (16 + gap + extraSpacing);
            } else {
                textY = y + textRow * (16 + gap + extraSpacing);
            }

            try {
                // a count of 100 is drawn as an empty label
                String label = counts[index] == 100 ? "" : String.valueOf(counts[index]);
                // Labels sit 12 pixels right and down from the cell origin; a counts array shorter
                // than kinds only loses labels, since the exception is swallowed.
                Fonts.smallFont.drawString(g, label, textX + 12, textY + 12, 0);
            } catch (Exception e) {
            }

            ++textColumn;
            if (textColumn > columns - 1) {
                textColumn = 0;
                ++textRow;
            }
        }

    }

    public static void initTables() {
        names = Strings.itemNames();
        gap = 2;
        columns = 4;
        scales = new byte[]{2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 1};
        weights = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 1};
        // icons keeps the reference GameState.itemsImage holds at this call; a later change to
        // that field reaches the draw methods only after another initTables call.
        icons = GameState.itemsImage;
    }

    public static void clearStatics() {
        icons = null;
        names = null;
        gap = 0;
        columns = 0;
        scales = null;
        weights = null;
    }

    static {
        Static.regClass(51);
        initTables();
    }
}

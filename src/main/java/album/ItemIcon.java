package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

// Inventory item icon plus the item grid drawing.
public final class ItemIcon {

    /**
     * Loaded by initStatics() and set to null by clearStatics(). The constructor dereferences it, so no
     * ItemIcon can be built after clearStatics().
     */
    private static Image    icons;
    public static String[] labels;
    public byte            itemId;
    public String          itemName;
    public byte            quantity;
    public boolean         usable;
    public boolean         flagged;
    public byte            phase;
    public byte            tick;
    public int             posX, posY;
    public byte            rank;
    public byte            weight;

    private static int     gap;
    public static int      columns;
    private static byte[]  rankTable;
    private static byte[]  weightTable;

    static { Static.regClass(51); initStatics(); }

    public ItemIcon(byte id, byte qty, int x, int y) {
        itemId = id; quantity = qty; tick = 0; phase = 0; posX = x; posY = y;
        // The id indexes all three tables. rankTable holds 39 entries, so any id above 38 (or
        // below 0) throws here.
        itemName = labels[id]; weight = weightTable[id]; rank = rankTable[id];
        usable = false;
        // Ids 0 and 1 always get quantity 99, whatever qty was passed. Ids 12–15 are usable, and
        // they are also the ids with rank -1.
        switch (id) {
            case 0:
                flagged = true; quantity = 99; return;
            case 1:
                flagged = true; quantity = 99; return;
            case 12:
            case 13:
            case 14:
                usable = true; return;
            case 15:
                usable = true; return;
        }
    }

    // Icon draw offset by 8px with anchor 3, and a variant anchored at 33.
    // The icon tile drawn is drawId+2 (so 0 -> tile 2, etc).
    public static void drawIconCentered(Graphics g, int drawId, int cx, int cy) {
        // Tile rows are 16px, offset by two: drawId 3 reads y = (3+2)*16 = 80. Any exception draws
        // a white 16x16 placeholder instead.
        try { NumberFormat.drawRegion(g, icons, 0, (drawId + 2) << 4, 16, 16, 0,
                cx + 8, cy + 8, 3); }
        catch (Exception e) { g.setColor(0xFFFFFF); g.fillRect(cx, cy, 16, 16); }
    }

    /**
     * The last parameter is not read.
     */
    public static void drawIconHighlight(Graphics g, int drawId, int x, int y,
                                         int ignored) {
        try { NumberFormat.drawRegion(g, icons, 0, (drawId + 2) << 4, 16, 16, 0, x, y, 33); }
        catch (Exception e) { g.setColor(0xFFFFFF); g.fillRect(x, y, 16, 16); }
    }

    public final void drawItem(Graphics g, int x, int y) {
        try { NumberFormat.drawRegion(g, icons, 0, (itemId + 2) << 4, 16, 16, 0, x, y, 0); }
        catch (Exception e) { g.setColor(0xFFFFFF); g.fillRect(x, y, 16, 16); }
    }

    // The item grid (selected item blinks red/yellow), then a quantity
    // label per slot. A quantity of 100 draws as blank.
    public static void drawGrid(Graphics g, int[] itemIds, int selected,
                                int x, int y, boolean wide, byte[] qty) {
        int col = 0, row = 0;
        // Wide mode makes the cell pitch 16+2+22 = 40px instead of 18px.
        int spread = wide ? 22 : 0;
        for (int i = 0; i < itemIds.length; i++) {
            int cellX = x + col * (16 + gap + spread);
            int cellY = y + row * (16 + gap + spread);
            if (selected >= 0 && i == selected) {
                // frameCounter % 5 of 0–2 gives red and 3–4 gives yellow, so the blink is red for
                // 3 of every 5 frames.
                g.setColor(MainCanvas.frameCounter % 5 <= 2 ? 0xFF0000 : 0xFFFF00);
                // The highlight is 16+gap square and starts gap/2 (1px) outside the icon, so it
                // frames the icon.
                g.fillRect(cellX - gap / 2, cellY - gap / 2, 16 + gap, 16 + gap);
            }
            try { NumberFormat.drawRegion(g, icons, 0, (itemIds[i] + 2) << 4, 16, 16, 0,
                    cellX, cellY, 0); }
            catch (Exception e) { g.fillRect(cellX, cellY, 16, 16); }
            col++;
            // Wraps to the next row after columns (4) cells. This must match the second pass so
            // labels land on their icons.
            if (col > columns - 1) { col = 0; row++; }
        }
        // Quantity labels in a second pass so they draw over the icons.
        int labelCol = 0, labelRow = 0;
        for (int i = 0; i < itemIds.length; i++) {
            int cellX = x + labelCol * (16 + gap + spread);
            int cellY;
            if (MainCanvas.world == GameState.defaultWorld)
                cellY = y + labelRow * (16 + gap + spread);
            else
                cellY = y + labelRow * (16 + gap + spread);
            try {
                // A qty array shorter than itemIds throws here. The catch leaves those slots
                // unlabelled instead of aborting the grid.
                String label = (qty[i] == 100) ? "" : String.valueOf(qty[i]);
                Font.small.drawString(g, label, cellX + 12, cellY + 12, 0);
            } catch (Exception e) { }
            labelCol++;
            if (labelCol > columns - 1) { labelCol = 0; labelRow++; }
        }
    }

    /**
     * Runs from the static initializer. The tables must be set before any constructor call.
     */
    public static void initStatics() {
        labels = Strings.itemLabels();
        gap = 2;
        columns = 4;
        rankTable = new byte[]{2,2,1,1,1,1,1,1,1,1,1,1,-1,-1,-1,-1,
                1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        weightTable = new byte[]{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
                1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        icons = GameState.iconSheet;
    }

    /**
     * Resets every shared field. initStatics() must run again before icons draw or items are built.
     */
    public static void clearStatics() {
        icons = null; labels = null; rankTable = null; weightTable = null;
        gap = 0; columns = 0;
    }
}

package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * A row of an item's slots, up to its maximum: punched slots filled, the others empty. While a
 * punch runs, its listener paints over the slot being punched.
 */
public final class SlotBar {
    private static final int CELL = 18;
    private static final int GAP = 4;
    private PaintListener listener;
    private int max;
    private int punched;
    /**
     * -1 means that no slot is being punched.
     */
    private int animating = -1;

    public final void setListener(PaintListener listener) {
        this.listener = listener;
    }

    public final void setBoard(Skill board, int max) {
        this.max = max;
        // The punched count is the length of the slots array, or 0 when the board or its slots are
        // null.
        this.punched = board != null && board.slots != null ? board.slots.length : 0;
    }

    /** Starts the punch of the slot after the filled ones. */
    public final void setFilled(int filled) {
        // Cell i is filled when i < punched, so index filled is the first empty cell.
        animating = filled;
    }

    public final void reset() {
        animating = -1;
    }

    public final void tick() {
    }

    public final void paint(Graphics g, int cx, int y) {
        // The row is centred on cx. For example, 3 slots are 3*18+2*4 = 62 wide and start 31
        // pixels left of cx.
        int x = cx - (max * CELL + (max - 1) * GAP) / 2;
        for (int i = 0; i < max; i++) {
            int cellX = x + i * (CELL + GAP);
            g.setColor(i < punched ? 0x3A7AB8 : 0xFFFFFF);
            g.fillRect(cellX, y, CELL, CELL);
            g.setColor(0x24496D);
            // The outline is one pixel smaller, so it stays inside the 18-pixel cell.
            g.drawRect(cellX, y, CELL - 1, CELL - 1);
            if (i == animating && listener != null) {
                listener.paint(g, cellX + CELL / 2, y + CELL / 2, CELL);
            }
        }
    }

    public final int getWidth() {
        // The width is at least 160. Otherwise it is 22 pixels per slot plus 40, so 6 slots give
        // 172.
        return Math.max(160, max * (CELL + GAP) + 40);
    }

    public final int getHeight() {
        return CELL;
    }
}

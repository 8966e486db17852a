/*
 * Shows a scrollable grid of icons from one of two parts of the global list, chosen by fromEnd,
 * and moves a highlight by keys or taps before passing the chosen global index to Profile. onEnter
 * must run first, because it sizes the grid to the screen, builds the soft commands and sets the
 * scroll bound. Each frame handleInput moves selectedIndex and sets targetScroll, update eases
 * scrollOffset toward it, and paint draws the cells shifted by scrollOffset. Selection and layout
 * tables are static, so they need initStatics and stay unusable after clearStatics until it runs
 * again.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

public final class SlotListScreen extends BaseScreen {
    public static SlotListScreen instance;

    public boolean fromEnd;
    private int scrollOffset;
    private int targetScroll;
    private int velocity;
    private int scrollDelta;
    private int columns;
    private int leftMargin;
    private int maxScroll;
    private int rows;
    private int total;
    private int startX;
    private int savedScroll = 0;
    private boolean dragging = false;

    private static int itemCount;
    private static int selectedIndex;
    private static int[] itemPositions;
    private static int centerX;
    private static int cellSpacing;
    private static int cellWidth;
    private static int cellHeight;

    private static int[] unusedValues;

    /**
     * Moves a quarter of the remaining gap per frame in 1/16 fixed point, with the low four bits
     * of velocity kept as carry. From 0 toward 100, the first frame adds 400, steps 25 and keeps
     * 0; the next adds 300, steps 18 and keeps 12.
     */
    public final void updateScroll() {
        if (scrollOffset != targetScroll) {
            scrollDelta = targetScroll - scrollOffset << 2;
            velocity += scrollDelta;
            scrollOffset += velocity >> 4;
            velocity &= 0xf;
        }
    }

    public final void onEnter() {
        // With fromEnd the grid holds the endGroup-length tail of the list; otherwise it holds
        // everything before that tail.
        total = fromEnd ? Icons.endGroup.length : Lists.count - Icons.endGroup.length;
        itemCount = total;
        // Cells are 90 apart and the grid is centred: a width of 240 gives 2 columns and a left
        // margin of 30 + 40 = 70. The width must be at least 90 so that columns is nonzero for the
        // divisions below.
        columns = GameCanvas.screenWidth / 90;
        leftMargin = (GameCanvas.screenWidth - columns * 90 >> 1) + 40;
        Battle.handler = new SelectionHandler();
        for (int n = 0; n < itemCount; n++) {
            itemPositions[n] = n * cellSpacing;
        }
        centerX = GameCanvas.screenWidth >> 1;
        selectedIndex = itemCount / 2;
        startX = (centerX - itemPositions[selectedIndex]) / 2;
        if (unusedValues == null) {
            unusedValues = new int[]{-50, 100, 190};
        }
        leftCommand = new MenuItem(Strings.selectLabel(), new ListSelectAction(this));
        rightCommand = new MenuItem(Strings.closeLabel(), new BackAction());
        // Visible list height, which the scroll bound below needs.
        startX = GameCanvas.screenHeight - (5 + BaseScreen.footerHeight);
        // Rows round up, so 7 items in 2 columns give 4 rows.
        rows = total / columns;
        if (total % columns != 0) {
            rows++;
        }
        // Rows are 57 apart; 4 rows need 268 against 290 visible, so maxScroll floors at 0 and the
        // grid does not scroll.
        maxScroll = rows * 57 + 40 - startX;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        clampScroll();
        super.onEnter();
    }

    /**
     * Adds the start of the shown part to turn the grid index into a global index, narrowed to a
     * byte. Nothing is sent while no cell is selected (-1), but the prompt dialog still appears.
     */
    protected final void onSelect() {
        GameCanvas.showCancelDialog(Strings.selectPrompt());
        int offset = fromEnd ? Lists.count - Icons.endGroup.length : 0;
        if (selectedIndex < this.total && selectedIndex != -1) {
            Profile.getInstance().selectItem((byte) (offset + selectedIndex));
            GameCanvas.showMessage(Strings.selectedMessage());
        }
    }

    /**
     * Each cell is centred at (col*90 + leftMargin, row*57 + 60) in content space, shifted up by
     * scrollOffset and clipped below the 20-pixel title bar. The selection gets a blue border 5
     * pixels wider on each side, and icons are anchored at their centre.
     */
    public final void paint(Graphics g) {
        ImageBank.drawBackdrop(g);
        Background.draw(g);
        g.setClip(0, 20, GameCanvas.screenWidth, GameCanvas.screenHeight - 20);
        g.translate(0, -scrollOffset);
        int offset = fromEnd ? Lists.count - Icons.endGroup.length : 0;
        for (int n = 0; n < this.total; n++) {
            int col = n % columns;
            int row = n / columns;
            int x = col * 90 + leftMargin;
            int y = row * 57 + 60;
            if (n == selectedIndex) {
                g.setColor(0x3838C2);
                g.fillRect(x - (cellWidth >> 1) - 5, y - (cellHeight >> 1) - 5, cellWidth + 10, cellHeight + 10);
            }
            g.setColor(0xFFFFFF);
            g.fillRect(x - (cellWidth >> 1) + 1, y - (cellHeight >> 1) + 1, cellWidth - 2, cellHeight - 2);
            // A failing icon lookup or draw skips only that cell's image, and the loop goes on.
            try {
                if (Icons.icons[n + offset] != null) {
                    g.drawImage(Icons.icons[n + offset], x, y, 3);
                    g.drawImage(Icons.frame, x, y, 3);
                }
            } catch (Exception e) {}
        }
        // The scroll shift is undone so the title bar is drawn in screen space.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, 1000, 1000);
        g.setColor(0x114CBB);
        g.fillRect(0, 0, GameCanvas.screenWidth, 20);
        // The title shows the selection's 1-based number and name and is hidden while
        // selectedIndex is -1.
        if (selectedIndex >= 0) {
            Font.titleFont.drawString(g, (selectedIndex + 1) + ". " + Lists.names[selectedIndex + offset], GameCanvas.screenWidth >> 1, 2, 2);
        }
        super.paint(g);
    }

    /**
     * Aims the selected row near mid-screen above the footer. For example, index 5 in 2 columns is
     * row 2 at y 174, and with height 320 and footer 25 the target is 174 - 135 = 39. The target
     * stays in 0..maxScroll, and the first and last items jump there at once, so a wrap does not
     * ease across the whole list.
     */
    private void clampScroll() {
        targetScroll = selectedIndex / columns * 57 + 60 - (GameCanvas.screenHeight / 2 - BaseScreen.footerHeight);
        if (targetScroll > maxScroll) {
            targetScroll = maxScroll;
        }
        if (targetScroll < 0) {
            targetScroll = 0;
        }
        if (selectedIndex == total - 1 || selectedIndex == 0) {
            scrollOffset = targetScroll;
        }
    }

    public final void handleInput() {
        // Any exception in this frame's input is caught, and the rest of that frame's handling is
        // skipped.
        try {
            super.handleInput();
            // These four keys move by a row or by one cell, and running off either end wraps to
            // the other end instead of keeping the column.
            if (GameCanvas.keyHeld[2]) {
                selectedIndex -= columns;
                if (selectedIndex < 0) {
                    selectedIndex = total - 1;
                }
                clampScroll();
            }
            if (GameCanvas.keyHeld[8]) {
                selectedIndex += columns;
                if (selectedIndex > total - 1) {
                    selectedIndex = 0;
                }
                clampScroll();
            }
            if (GameCanvas.keyHeld[4]) {
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = itemCount - 1;
                }
                startX = (centerX - itemPositions[selectedIndex]) / 2;
                clampScroll();
            }
            if (GameCanvas.keyHeld[6]) {
                selectedIndex++;
                if (selectedIndex >= itemCount) {
                    selectedIndex = 0;
                }
                startX = (centerX - itemPositions[selectedIndex]) / 2;
                clampScroll();
            }
            pollKeys();
            // The offset at the first pressed frame is kept, and moving the pointer up by d
            // scrolls down by d, clamped to 0..maxScroll.
            if (GameCanvas.pointerDown) {
                if (!dragging) {
                    savedScroll = scrollOffset;
                    dragging = true;
                }
                targetScroll = savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
                if (targetScroll < 0) {
                    targetScroll = 0;
                }
                if (targetScroll > maxScroll) {
                    targetScroll = maxScroll;
                }
            }
            if (GameCanvas.pointerJustReleased) {
                dragging = false;
                // Less than 10 pixels of movement counts as a tap. For example, scroll 0, y 150
                // and contentTop 20 give row (150 - 25) / 57 = 2, and x 110 gives column 1, so the
                // index is 2*2 + 1 = 5.
                if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                    int listTop = BaseScreen.contentTop + 5;
                    int clickIdx = (targetScroll + GameCanvas.pointerY - listTop) / 57 * columns + (GameCanvas.pointerX - 10) / 90;
                    // Tapping the cell that is already selected runs the left command, or the
                    // centre one if there is no left command.
                    if (clickIdx == selectedIndex) {
                        if (leftCommand != null) {
                            leftCommand.action.perform();
                        } else if (centerCommand != null) {
                            centerCommand.action.perform();
                        }
                    }
                    selectedIndex = clickIdx;
                    if (clickIdx < 0) {
                        selectedIndex = 0;
                    }
                    // A tap past the last cell leaves no cell selected.
                    if (selectedIndex < total) {
                        return;
                    }
                    selectedIndex = -1;
                    return;
                }
            }
        } catch (Exception e) {}
    }

    public final void update() {
        updateScroll();
    }

    static {
        // The tables are filled as the class loads, so the first onEnter finds them ready.
        Static.regClass(49);
        initStatics();
    }

    public static void initStatics() {
        selectedIndex = 0;
        cellSpacing = 100;
        cellWidth = 80;
        cellHeight = 50;
        itemCount = Lists.count;
        // Sized to the whole list, with onEnter writing one position for each shown item.
        itemPositions = new int[Lists.count];
    }

    /**
     * After this, itemPositions is null, so onEnter throws until initStatics runs again; the
     * per-instance scroll fields are left untouched.
     */
    public static void clearStatics() {
        instance = null;
        itemCount = 0;
        selectedIndex = 0;
        itemPositions = null;
        centerX = 0;
        cellSpacing = 0;
        cellWidth = 0;
        cellHeight = 0;
        unusedValues = null;
    }
}

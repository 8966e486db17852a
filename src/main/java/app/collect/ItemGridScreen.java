/*
 * Shows catalog images as a keyboard- and touch-driven picker grid, with cells 90 pixels wide and
 * 57 tall. enter sizes the grid from the screen width and the catalog counts; the reversed flag
 * picks which catalog range is listed and the index shift used when drawing and sending. Arrow
 * keys and taps move the shared selected index, and layoutRows turns that index into a scroll
 * target. update eases the drawn scroll toward that target each tick. Confirming sends the chosen
 * catalog index to the server and shows a notice.
 */
package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that renders items in a scrollable grid.
 */
public final class ItemGridScreen extends Draw {

    public static ItemGridScreen instance;

    private int startX;
    private int offset;
    private int rows;
    private int columns;
    /**
     * Largest scroll value that still keeps the last row in view; it is never below 0.
     */
    private int maxScroll;
    /**
     * scroll is the drawn offset; scrollY is the target it eases toward.
     */
    private int scroll;
    private int scrollY;
    private int velocity;
    private int accel;
    private boolean dragging = false;
    /**
     * Scroll captured when a drag begins; drag distance is added to it.
     */
    private int savedScroll = 0;
    /**
     * When false, the grid lists the first Catalog.count minus Catalog2.names.length entries,
     * starting at index 0. When true, it lists Catalog2.names.length entries that start after
     * them.
     */
    public boolean reversed;
    private int total;

    /**
     * Shared across instances; it is set to -1 after a tap past the last cell, which hides the
     * title and blocks sending.
     */
    private static int selected;
    private static int visibleCount;
    private static int[] shifts;
    private static int[] positions;
    private static int midX;
    private static int spacing;
    private static int cellW;
    private static int cellH;

    /**
     * Targets the selected row near the middle of the view: each row is 57 px, the first sits at
     * 60, and half the height below the header is subtracted. For example, selected 7 with 3
     * columns gives row 2, so 174; a height of 320 and a header of 20 give 34, which is clamped to
     * 0 to maxScroll. At the first or last cell it jumps there directly, so a wrap-around does not
     * animate across the list.
     */
    private void layoutRows() {
        int rowIdx = selected / columns;
        scrollY = rowIdx * 57 + 60 - (app.collect.selnoVo.GameCanvas.screenHeight / 2 - headerHeight);
        if(scrollY > maxScroll) scrollY = maxScroll;
        if(scrollY < 0) scrollY = 0;
        if(selected == total - 1 || selected == 0) scroll = scrollY;
    }

    public void enter() {
        total = reversed ? Catalog2.names.length : (Catalog.count - Catalog2.names.length);
        new StringBuffer("M: ").append(total);
        visibleCount = total;
        // Columns are whole 90 px cells; startX centres them and adds 40 to reach a cell's centre.
        // For example, width 240 gives 2 columns and (60 >> 1) + 40 = 70.
        columns = app.collect.selnoVo.GameCanvas.screenWidth / 90;
        startX = (app.collect.selnoVo.GameCanvas.screenWidth - columns * 90 >> 1) + 40;
        Profile.screen = new Scroller2();

        for(int i = 0; i < visibleCount; i++) {
            // positions holds Catalog.count entries from initStatics, so total must not exceed
            // that.
            positions[i] = i * spacing;
        }

        midX = app.collect.selnoVo.GameCanvas.screenWidth >> 1;
        // Starts on the middle entry; for example, 9 entries select index 4.
        selected = visibleCount / 2;
        offset = (midX - positions[selected]) / 2;

        if(shifts == null) {
            int[] flags = new int[3];
            flags[1] = 1;
            flags[2] = 1;
            shifts = new int[3];
            shifts[0] = -50;
            shifts[1] = 100;
            shifts[2] = 190;
            int[] horizontal = new int[3];
            horizontal[0] = -20;
            horizontal[2] = 130;
        }

        leftButton = new Button(Strings.selectLabel(), new Action(this));
        rightButton = new Button(Strings.backLabel(), new Action3());
        // offset now holds the list's visible height, which maxScroll uses below.
        offset = app.collect.selnoVo.GameCanvas.screenHeight - (5 + headerHeight);

        // Rows round up, so 7 items in 3 columns give 3 rows; maxScroll is rows*57+40 minus the
        // visible height, clamped to 0 when all rows fit.
        rows = total / columns;
        if(total % columns != 0) rows++;
        maxScroll = rows * 57 + 40 - offset;
        if(maxScroll < 0) maxScroll = 0;

        // layoutRows needs columns, total and maxScroll, which are all set above.
        layoutRows();
        super.enter();
    }

    protected void onConfirm() {
        app.collect.selnoVo.GameCanvas.showCancel(Strings.cancelText());
        // Adding the shift turns the grid index into a catalog index; nothing is sent while
        // selected is -1 or at or past total.
        int shift = reversed ? (Catalog.count - Catalog2.names.length) : 0;
        if(selected < total) {
            if(selected != -1) {
                Network.instance().sendSelect((byte)(selected + shift));
                app.collect.selnoVo.GameCanvas.showNotice(Strings.noticeText());
            }
        }
    }
    
    public void tick() { update(); }

    /**
     * Eases in sixteenths of a pixel: four times the gap is added to velocity, whole sixteenths
     * move the scroll, and the low four bits carry over. For example, a gap of 10 gives velocity
     * 40, moves 2 and keeps 8.
     */
    public void update() {
        if(scroll != scrollY) {
            accel = (scrollY - scroll) << 2;
            velocity += accel;
            scroll += velocity >> 4;
            velocity &= 0xF;
        }
    }

    public void paint(Graphics g) {
        Backdrop.paintBackground(g);

        int barHeight = 20;
        g.setClip(0, barHeight, app.collect.selnoVo.GameCanvas.screenWidth, app.collect.selnoVo.GameCanvas.screenHeight - barHeight);
        // Cells are drawn in list coordinates shifted up by scroll and clipped below the 20 px
        // title bar.
        g.translate(0, -scroll);

        int shift = reversed ? (Catalog.count - Catalog2.names.length) : 0;

        for(int i = 0; i < total; i++) {
            int col = i % columns;
            int row = i / columns;
            int x = col * 90 + startX;
            int y = row * 57 + 60;

            if(i == selected) {
                g.setColor(0x3838C2);
                g.fillRect(x - (cellW >> 1) - 5, y - (cellH >> 1) - 5, cellW + 10, cellH + 10);
            }

            g.setColor(0xFFFFFF);
            g.fillRect(x - (cellW >> 1) + 1, y - (cellH >> 1) + 1, cellW - 2, cellH - 2);

            // Missing or out-of-range images are skipped, leaving only the white cell.
            try {
                if(Catalog2.images[i + shift] != null) {
                    g.drawImage(Catalog2.images[i + shift], x, y, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(Catalog2.frame, x, y, Graphics.HCENTER | Graphics.VCENTER);
                }
            } catch(Exception e) { }
        }

        g.setClip(0, 0, 1000, 1000);
        // Removes the scroll translation so the title bar and buttons draw in screen space.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0x114CBB);
        g.fillRect(0, 0, app.collect.selnoVo.GameCanvas.screenWidth, barHeight);

        int titleY = 2;
        if(selected >= 0) {
            // The title shows the 1-based position and the catalog name with the range shift
            // applied.
            Fonts.number.draw(g, (selected + 1) + ". " + Catalog.names[selected + shift],
                app.collect.selnoVo.GameCanvas.screenWidth >> 1, titleY, 2);
        }

        super.paint(g);
    }

    public void handleInput() {
        try {
            super.handleInput();

            // Keys 2/8/4/6: up, down, left, right
            if(app.collect.selnoVo.GameCanvas.keyDown[2]) {
                // Up and down move by a whole row and wrap to the last or first cell rather than
                // staying in the same column.
                if((selected -= columns) < 0) selected = total - 1;
                layoutRows();
            }
            if(app.collect.selnoVo.GameCanvas.keyDown[8]) {
                if((selected += columns) > total - 1) selected = 0;
                layoutRows();
            }
            if(app.collect.selnoVo.GameCanvas.keyDown[4]) {
                // Left and right step one cell and wrap around visibleCount.
                --selected;
                if(selected < 0) selected = visibleCount - 1;
                offset = (midX - positions[selected]) / 2;
                layoutRows();
            }
            if(app.collect.selnoVo.GameCanvas.keyDown[6]) {
                ++selected;
                if(selected >= visibleCount) selected = 0;
                offset = (midX - positions[selected]) / 2;
                layoutRows();
            }

            updateScroll();

            if(app.collect.selnoVo.GameCanvas.pointerHeld) {
                if(!dragging) {
                    savedScroll = scroll;
                    dragging = true;
                }
                // While the pointer is held, the target follows the finger: the drag distance is
                // added to the saved scroll and clamped to 0 to maxScroll.
                scrollY = savedScroll + (app.collect.selnoVo.GameCanvas.pointerStartY - app.collect.selnoVo.GameCanvas.pointerY);
                if(scrollY < 0) scrollY = 0;
                if(scrollY > maxScroll) scrollY = maxScroll;
            }

            if(app.collect.selnoVo.GameCanvas.pointerTapped) {
                dragging = false;
                // A release that moved under 10 px counts as a tap. The row comes from scrollY
                // plus the touch Y below listOffset+5, and the column from X minus 10. For
                // example, scrollY 0, listOffset 40, Y 160 and X 200 give row 2 and column 2.
                if(Math.abs(app.collect.selnoVo.GameCanvas.pointerStartY - app.collect.selnoVo.GameCanvas.pointerY) < 10) {
                    int startTouchY = listOffset + 5;
                    int touchRow = (scrollY + app.collect.selnoVo.GameCanvas.pointerY - startTouchY) / 57;
                    int touchCol = (app.collect.selnoVo.GameCanvas.pointerX - 10) / 90;
                    int newSelected = touchRow * columns + touchCol;

                    // Tapping the cell that is already selected runs the left action, or the
                    // center one if there is no left button.
                    if(newSelected == selected) {
                        if(leftButton != null) {
                            leftButton.action.execute();
                        } else if(centerButton != null) {
                            centerButton.action.execute();
                        }
                    }
                    // Negative indices clamp to 0; indices at or past total leave selected at -1.
                    if((selected = newSelected) < 0) selected = 0;
                    if(selected < total) return;
                    selected = -1;
                }
            }
        } catch(Exception e) { }
    }

    /**
     * After this, initStatics must run again before enter, because enter writes into positions.
     */
    public static void clearStatics() {
        instance = null;
        visibleCount = 0;
        selected = 0;
        positions = null;
        midX = 0;
        spacing = 0;
        cellW = 0;
        cellH = 0;
        shifts = null;
    }

    static { Static.regClass(49); initStatics(); }

    /**
     * The static block registers the class and runs this on load; positions is sized to
     * Catalog.count.
     */
    public static void initStatics() {
        selected = 0;
        spacing = 100;
        cellW = 80;
        cellH = 50;
        visibleCount = Catalog.count;
        positions = new int[Catalog.count];
    }
}

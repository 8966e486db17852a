/*
 * Shows a grid of shop items, a balance line, the selected item's text lines and buy commands.
 * setItems keeps only the items owned by the current player and sizes the grid. open then resets
 * scrolling and builds the selection text and the menu. handleInput moves the selection by keys or
 * taps and sets scrollTarget, either through refreshSelection or by dragging. update eases scrollY
 * towards scrollTarget, and paint draws the grid shifted by scrollY. Layout and scroll state are
 * static and shared by all instances, and initStatics and clearStatics reset them.
 */
package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemListView extends Screen {
    public static ItemListView instance;

    /**
     * Index into visibleItems of the highlighted cell.
     */
    private int selected;
    /**
     * Holds the last list given to setItems, before filtering.
     */
    private static Vector allItems;

    private int width = MainCanvas.screenWidth;

    /**
     * Cells per grid row: 4 with pointer input, 8 otherwise.
     */
    private static int columns;

    /**
     * Number of grid rows, which is the visible item count divided by columns and rounded up.
     */
    private static int pageCount;
    /**
     * Pixel pitch of a cell, used for both column and row spacing.
     */
    private static int rowHeight;
    private static int iconOffsetX;
    private static int iconOffsetY;
    /**
     * scrollTarget is where the grid should settle. scrollY is the drawn position, eased towards
     * it, and scrollVelocity carries the low 4 bits of the easing sum between frames.
     */
    public static int scrollTarget;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Largest scrollY: the rows times rowHeight, less the 70 pixel viewport. It goes negative for
     * short lists, and update then holds scrollY at 0.
     */
    private static int maxScroll;

    private Vector visibleItems = new Vector();

    /**
     * Count used by key navigation. setItems sets it to the number of visible items.
     */
    private int itemCount = GameState.font.getHeight() / 16;

    /**
     * Horizontal offsets for the info and name lines, used when their text is wider than the box.
     */
    private ScrollOffset nameScroll = new ScrollOffset(0, 1);
    private ScrollOffset detailScroll = new ScrollOffset(0, 1);

    ShopItem selectedItem;

    private String nameText = "";
    private String titleText = "";
    private String infoText = "";

    private static int dragStartScroll;
    private static boolean dragging;


    static {
        Static.regClass(22);
        initStatics();
    }

    /**
     * Restores static defaults. clearStatics() nulls allItems, so this must run again before setItems.
     */
    public static void initStatics() {
        allItems = new Vector();
        columns = 8;
        dragStartScroll = 0;
        dragging = false;
    }

    /**
     * Sets every static to zero, false or null, including the shared instance and allItems.
     */
    public static void clearStatics() {
        instance = null;
        allItems = null;
        columns = 0;
        pageCount = 0;
        rowHeight = 0;
        iconOffsetX = 0;
        iconOffsetY = 0;
        scrollTarget = 0;
        scrollY = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScroll = 0;
        dragStartScroll = 0;
        dragging = false;
    }

    public ItemListView() {
        leftCommand = new Command(Strings.backText(), new MenuCallback(this));

        // Centers a 170 pixel wide panel horizontally, placing it 85 pixels above the middle of
        // the screen height less barHeight.
        super.panelX = MainCanvas.screenWidth / 2 - 85;
        panelY = (MainCanvas.screenHeight - DialogBox.barHeight) / 2 - 85;
        panelHeight = 180;
        frameStyle = 4;
        title = Strings.equipmentShopTitle();
        initLayout();

        // Pointer devices get 4 cells of 40 per row with icons inset 9 by 5, and keypads get 8
        // cells of 20. Either way a row is 160 pixels wide.
        if (MainCanvas.hasPointerEvents) {
            columns = 4;
            iconOffsetX = 9;
            iconOffsetY = 5;
            rowHeight = 40;
            return;
        }

        columns = 8;
        iconOffsetX = 0;
        iconOffsetY = 0;
        rowHeight = 20;
    }

    private void buildMenu() {
        // Both buy commands are built again on every call, and OpenMenuAction receives both of
        // them.
        Command primaryBuyCommand = new Command(Strings.primaryBuyLabel(), new OpenItemAction(this));
        Command secondaryBuyCommand = new Command(Strings.secondaryBuyLabel(), new OpenDetailAction(this));
        Command menuCommand = new Command("Menu", new OpenMenuAction(primaryBuyCommand, secondaryBuyCommand));

        // With no item selected, only the primary buy command is offered.
        if (selectedItem == null) {
            rightCommand = primaryBuyCommand;
            return;
        }

        // A price of -1 is shown as empty. With both prices set, the combined menu is used. With
        // only a gem price, the secondary buy command is used. Otherwise the primary one is used.
        if (selectedItem.secondaryPrice == -1 || selectedItem.primaryPrice == -1) {
            if (selectedItem.primaryPrice == -1 && selectedItem.secondaryPrice != -1) {
                rightCommand = secondaryBuyCommand;
            } else {
                rightCommand = primaryBuyCommand;
            }
        } else {
            rightCommand = menuCommand;
        }
    }

    /**
     * Reads directly from visibleItems, so the list must be non-empty and selected must be in
     * range.
     */
    public final ShopItem getSelectedItem() {
        return (ShopItem) visibleItems.elementAt(selected);
    }

    /**
     * At least one item in items must belong to the current player, because the first visible item
     * is read at the end.
     */
    public final void setItems(Vector items) {
        selected = 0;
        allItems.removeAllElements();
        allItems = items;
        visibleItems.removeAllElements();

        // only the items that belong to the current player are listed
        for (int i = 0; i < allItems.size(); i++) {
            ShopItem item = (ShopItem) allItems.elementAt(i);
            if (item.ownerId == TerrainMidlet.myInfo.id) {
                visibleItems.addElement(item);
            }
        }

        itemCount = visibleItems.size();
        // Example: 10 visible items at 4 columns is 2 rows with a remainder, so 3 rows. At
        // rowHeight 40, maxScroll is 3 * 40 - 70 = 50.
        pageCount = visibleItems.size() / columns;
        if (visibleItems.size() % columns != 0) {
            pageCount++;
        }

        maxScroll = pageCount * rowHeight - 70;
        // This gives short preview text. refreshSelection rebuilds the full text when the view
        // opens or the selection moves.
        selectedItem = (ShopItem) visibleItems.elementAt(selected);
        nameText = selectedItem.getInfo();
        titleText = selectedItem.name;
        infoText = new StringBuffer("Giá: ").append(selectedItem.primaryPrice).append(Strings.goldSuffix()).append("(").append(selectedItem.daysLeft).append("ngày)").toString();
    }

    public final void paint(Graphics g) {
        super.paint(g);

        // Backing box for the grid viewport, 170 by 78, starting 23 pixels below the panel top.
        g.setColor(3832504);
        g.fillRoundRect(width / 2 - 85, panelY + 23, 170, 78, 6, 6);
        int startY = panelY + 29;
        int startX = width / 2 - 78;
        int col = 0;
        int currentRow = 0;

        // The clip fixes a 170 by 72 viewport, and the translation moves the grid up by scrollY,
        // so rows outside the viewport are cut off.
        g.setClip(startX - 2, startY - 2, 170, 72);
        g.translate(0, -scrollY);

        for (int index = 0; index < visibleItems.size(); index++) {
            ShopItem item = (ShopItem) visibleItems.elementAt(index);
            // Cells are laid out row by row: item i sits at column i mod columns and row i /
            // columns, both spaced by rowHeight.
            int x = startX + col * rowHeight + iconOffsetX;
            int baseY = startY + currentRow * rowHeight;
            int y = baseY + iconOffsetY;

            // The highlight is a square the size of a cell, shifted up and left by 12 on pointer
            // layouts and by 2 on keypad layouts.
            if (index == selected) {
                g.setColor(16767817);
                int fillX = x;
                int fillY = y;
                if (MainCanvas.hasPointerEvents) {
                    fillX -= 12;
                    fillY -= 12;
                } else {
                    fillX -= 2;
                    fillY -= 2;
                }
                g.fillRect(fillX, fillY, MainCanvas.hasPointerEvents ? 40 : 20, MainCanvas.hasPointerEvents ? 40 : 20);
            }

            // Equipped items get a 16 by 16 background tile under the icon.
            if (item.equipped) {
                g.setColor(5612786);
                g.fillRect(x, y, 16, 16);
            }

            item.draw(g, x, y);
            col++;
            if (col == columns) {
                col = 0;
                currentRow++;
            }
        }

        // Removes the scroll translation by subtracting the current Y translation, so the text
        // area below is drawn unscrolled.
        g.setClip(0, 0, 1000, 1000);
        g.translate(0, -g.getTranslateY());
        int textY = panelY + 103;
        int textX = width / 2 - 85;
        PlayerInfo myInfo = TerrainMidlet.myInfo;
        // The balance line shows both of the player's balances, joined by a dash.
        String resourceText = new StringBuffer().append(Strings.goldLabel())
                .append(": ").append(Sprites.formatNumber(myInfo.primaryBalance))
                .append(" ").append(Strings.goldSuffix())
                .append("-").append(Sprites.formatNumber(myInfo.secondaryBalance))
                .append(" ").append(Strings.gemsSuffix()).toString();

        int nameW = Fonts.regular.stringWidth(nameText);
        int infoW = Fonts.regular.stringWidth(infoText);

        // Only text wider than 155 pixels scrolls. The range passed is the overflow past 150, so a
        // 200 pixel line gets a range of 50.
        if (nameW > 155) {
            Sprites.setScrollRange(nameScroll, nameW - 150);
        }

        if (infoW > 155) {
            Sprites.setScrollRange(detailScroll, infoW - 150);
        }

        int nameOffset = nameScroll.offset;
        int infoOffset = detailScroll.offset;
        Fonts.regular.drawString(g, resourceText, width / 2, textY - 1, 3);

        // Three rounded bars, 20 pixels apart, sit behind the title, infoText and nameText lines
        // drawn below.
        g.setColor(2378093);
        g.fillRoundRect(textX, textY + 14, 170, 16, 6, 6);
        g.fillRoundRect(textX, textY + 34, 170, 16, 6, 6);
        g.fillRoundRect(textX, textY + 54, 170, 16, 6, 6);

        g.setClip(textX, textY, 170, panelHeight);
        Fonts.italic.drawString(g, titleText, textX + 6, textY + 15, 0);
        Fonts.bold.drawString(g, infoText, textX + 6 + infoOffset, textY + 35, 0);
        Fonts.bold.drawString(g, nameText, textX + 6 + nameOffset, textY + 55, 0);
        drawCommands(g);
    }

    public final void update() {
        super.update();

        // ease the scroll position towards the target
        if (scrollY != scrollTarget) {
            // Fixed-point easing with 4 fractional bits. Four times the remaining gap is added to
            // scrollVelocity, and its whole part moves scrollY, so each frame covers about a
            // quarter of the gap. Going from 0 towards 40, the first frame adds 160 and moves 10.
            // The next frame adds 120 and moves 7, reaching 17.
            scrollDelta = scrollTarget - scrollY << 2;
            scrollVelocity += scrollDelta;
            scrollY += scrollVelocity >> 4;
            // Only the fractional remainder is kept, so velocity does not build up over frames. In
            // the example, 120 leaves 8 for the next frame.
            scrollVelocity &= 0xF;
        }

        // The upper clamp runs first, so with a negative maxScroll scrollY still ends at 0.
        if (scrollY > maxScroll) {
            scrollY = maxScroll;
        }

        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    private void refreshSelection() {
        selectedItem = (ShopItem) visibleItems.elementAt(selected);
        nameText = selectedItem.getInfo();
        titleText = new StringBuffer().append(selectedItem.name).append(" (lvl ").append(selectedItem.level).append(")").toString();

        // The gem part gets a leading dash only when a gold price comes before it, and a price of
        // -1 blanks its part. Example: gold 500, gems 20 and daysLeft 7 give the price label, 500
        // with the gold suffix, -20 with the gem suffix, then 7 days in brackets.
        String priceText = new StringBuffer().append(selectedItem.primaryPrice == -1 ? "" : "-").append(Sprites.formatNumber(selectedItem.secondaryPrice)).append(" ").append(Strings.gemsSuffix()).toString();
        if (selectedItem.secondaryPrice == -1) {
            priceText = "";
        }

        String goldText = new StringBuffer().append(selectedItem.primaryPrice).append(Strings.goldSuffix()).toString();
        if (selectedItem.primaryPrice == -1) {
            goldText = "";
        }

        String suffix = "";
        // A negative daysLeft leaves out the days bracket.
        if (selectedItem.daysLeft >= 0) {
            suffix = new StringBuffer("(").append(selectedItem.daysLeft).append(Strings.daysSuffix()).append(")").toString();
        }

        infoText = new StringBuffer().append(Strings.priceLabel()).append(": ").append(goldText).append(priceText).append(suffix).toString();
        // The right command is rebuilt for the new item's prices, and both text scrolls restart
        // from the left.
        buildMenu();
        nameScroll.offset = 0;
        detailScroll.offset = 0;

        // Brings the selected row near the top of the viewport. With columns 4 and rowHeight 40
        // (iconOffsetY 5), selected 9 is row 2, giving 80 + 5 - 20 = 65, which is then clamped to
        // maxScroll.
        scrollTarget = selected / columns * rowHeight + iconOffsetY - 20;
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }

        if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }
    }

    public final void handleInput() {
        super.handleInput();

        // Keys 4 and 6 step one item back or forward and wrap around at the ends. Keys 8 and 2
        // jump a whole row and stop at the last or first item. Each flag is cleared, so a press
        // acts only once.
        if (MainCanvas.keyState[4]) {
            MainCanvas.keyState[4] = false;
            selected--;
            if (selected < 0) {
                selected = itemCount - 1;
            }
            refreshSelection();
        }

        if (MainCanvas.keyState[6]) {
            MainCanvas.keyState[6] = false;
            selected++;
            if (selected > itemCount - 1) {
                selected = 0;
            }
            refreshSelection();
        }

        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            selected += columns;
            if (selected > itemCount - 1) {
                selected = itemCount - 1;
            }
            refreshSelection();
        }

        if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            selected -= columns;
            if (selected < 0) {
                selected = 0;
            }
            refreshSelection();
        }

        // While the pointer is pressed, scrollTarget follows how far the pointer has moved since
        // the press, so dragging up 30 pixels scrolls 30 further.
        if (MainCanvas.pointerDown) {
            if (!dragging) {
                dragStartScroll = scrollY;
                dragging = true;
            }

            scrollTarget = dragStartScroll + (MainCanvas.pointerPressY - MainCanvas.pointerY);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > pageCount * 40 - 40) {
                scrollTarget = pageCount * 40 - 40;
            }
        }

        // A tap ends any drag. It selects only when the pointer moved less than 10 pixels
        // vertically and lies inside the 160 by 80 grid area.
        if (MainCanvas.pointerTapped) {
            int startY = panelY;
            int startX = super.panelX;

            dragging = false;
            // a short tap inside the grid selects the cell under the pointer
            int index;
            if (Math.abs(MainCanvas.pointerPressY - MainCanvas.pointerY) < 10 && MainCanvas.isPointerInRect(startX, startY + 20, 160, 80)) {
                // The row comes from the scrolled Y and the column from X past an 8 pixel inset.
                // Example: scrollTarget 0, rowHeight 40 and columns 4, with the pointer 70 below
                // and 50 right of the panel origin, give row 50 / 40 = 1 and column 42 / 40 = 1,
                // so index 5.
                index = (scrollTarget + MainCanvas.pointerY - startY - 20) / rowHeight * columns + (MainCanvas.pointerX - startX - 8) / rowHeight;
            } else {
                index = -1;
            }

            if (index == -1) {
                return;
            }

            // tapping the already selected cell triggers its command
            if (index == selected && rightCommand != null) {
                rightCommand.action.run();
            }

            // The tapped index is clamped to the visible list, so tapping an empty cell past the
            // end selects the last item.
            selected = index;
            if (selected < 0) {
                selected = 0;
            }

            if (selected > visibleItems.size() - 1) {
                selected = visibleItems.size() - 1;
            }

            refreshSelection();
        }
    }

    /**
     * setItems must already have filled the list, because refreshSelection reads the selected
     * item. The scroll target starts at the top.
     */
    public final void open(DialogBox screen) {
        super.open(screen);
        scrollTarget = 0;
        buildMenu();
        refreshSelection();
    }
}

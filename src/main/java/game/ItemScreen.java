/*
 * Shows a scrollable grid of shop items with a detail panel for the highlighted one. setItems
 * copies the items and sizes the scroll range. refreshSelection runs whenever the selection moves
 * and rebuilds the name, price text, commands and scroll target. animate eases scrollPos toward
 * scrollTarget, and paint draws the grid shifted up by scrollPos. The grid geometry and scroll
 * state are static, so all instances share them. While confirming is true, input only changes the
 * purchase quantity of the current item.
 */
package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemScreen extends Screen {
    public static ItemScreen instance;

    /**
     * Copy of the vector passed to setItems; the selection index, drawing and icon updates all use
     * this list.
     */
    Vector items = new Vector();
    /**
     * Index into items of the highlighted cell. Single key steps wrap, while row steps and taps
     * clamp to the ends.
     */
    private int selected;
    /**
     * setItems replaces this with the real item count, and the key navigation bounds use that
     * count.
     */
    private int itemCount = GameState.font.getHeight() / 16;
    /**
     * Horizontal offset of the description line; refreshSelection resets it to 0 on every
     * selection change.
     */
    private ScrollOffset nameScroll = new ScrollOffset(0, 1);
    ShopItem currentItem;
    private String currentTitle = "";
    private String currentSubtitle = "";
    private String currentSummary = "";
    Command secondaryCommand;
    /**
     * Purchase quantity edited while confirming; refreshSelection resets it to 1.
     */
    int quantity = 1;
    boolean confirming;
    private String priceText;
    /**
     * Holds the vector most recently passed to setItems; the tap clamp in handleInput bounds the
     * selection by its size.
     */
    private static Vector sourceItems;
    private int screenWidth = MainCanvas.screenWidth;
    /**
     * columns, cellSize and the cell offsets come from the constructor's pointer or key branch;
     * rows and scrollMax come from setItems.
     */
    private static int columns;
    private static int rows;
    private static int cellSize;
    private static int cellOffsetX;
    private static int cellOffsetY;
    /**
     * scrollTarget is where the grid should scroll to and scrollPos is where it is drawn.
     * scrollVelocity carries the leftover 1/16 px between frames.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollAccel;
    private static int scrollMax;
    /**
     * Scroll position captured when a pointer drag starts, valid while scrollSaved is true; a tap
     * clears the flag.
     */
    private static int savedScroll;
    private static boolean scrollSaved;

    static {
        Static.regClass(19);
        // Runs at class load, so sourceItems exists before the first setItems.
        initStatics();
    }

    /**
     * Pointer devices get a 4-column grid of 40 px cells. Key devices get 8 columns of 20 px. This
     * overrides the 8 columns set by initStatics, so the constructor must run before setItems.
     */
    public ItemScreen() {
        // The panel is 170 px wide and centred horizontally. It is centred vertically in the area
        // above the dialog bar, then raised by 85 px.
        panelX = MainCanvas.screenWidth / 2 - 85;
        panelY = (MainCanvas.screenHeight - DialogBox.barHeight) / 2 - 85;
        panelHeight = 180;
        frameStyle = 4;
        title = Strings.itemScreenTitle();
        initLayout();

        if (MainCanvas.hasPointerEvents) {
            columns = 4;
            cellOffsetX = 9;
            cellOffsetY = 5;
            cellSize = 40;
        } else {
            columns = 8;
            cellOffsetX = 0;
            cellOffsetY = 0;
            cellSize = 20;
        }
    }

    /**
     * A price of -1 means the item cannot be bought in that currency. Secondary-only items use
     * secondaryBuyCommand, items with both prices get the menu, and all others get primaryBuyCommand.
     */
    private void buildButtons() {
        Command secondaryBuyCommand;
        Command primaryBuyCommand;
        Command menuCommand;

        primaryBuyCommand = new Command(Strings.primaryBuyLabel(), new DescribeAction(this));
        secondaryBuyCommand = new Command(Strings.secondaryBuyLabel(), new UseAction(this));
        menuCommand = new Command("Menu", new ItemMenuAction(this, primaryBuyCommand, secondaryBuyCommand));

        // With no current item only the left command is set; the right and centre commands keep
        // whatever they held before.
        if (currentItem == null) {
            leftCommand = primaryBuyCommand;
            return;
        }

        if (currentItem.secondaryPrice == -1 || currentItem.primaryPrice == -1) {
            if (currentItem.primaryPrice == -1 && currentItem.secondaryPrice != -1) {
                leftCommand = secondaryBuyCommand;
            } else {
                leftCommand = primaryBuyCommand;
            }
        } else {
            leftCommand = menuCommand;
        }

        // The back and detail commands are rebuilt for each item. The detail command receives all
        // three buy commands, so its options can reuse them.
        rightCommand = new Command(Strings.backLabel(), new InfoAction(this));
        secondaryCommand = new Command(Strings.detailLabel(), new ItemOptionsAction(this, menuCommand, secondaryBuyCommand, primaryBuyCommand));

        // Reads the item at selected; refreshSelection sets currentItem to that same item before
        // calling here.
        if (getCurrentItem().hasOptions) {
            centerCommand = secondaryCommand;
        } else {
            centerCommand = null;
        }
    }

    public final ShopItem getCurrentItem() {
        // Does no bounds check, so an empty list or an out-of-range selected throws.
        return (ShopItem) items.elementAt(selected);
    }

    /**
     * Resets the selection to the first item. newItems must hold at least one ShopItem, because
     * element 0 is read to fill the detail text.
     */
    public final void setItems(Vector newItems) {
        selected = 0;
        // Empties the previously held vector before the reference is replaced, so any other holder
        // of that vector sees it cleared.
        sourceItems.removeAllElements();
        sourceItems = newItems;
        items.removeAllElements();

        for (int i = 0; i < sourceItems.size(); ++i) {
            ShopItem item = (ShopItem) sourceItems.elementAt(i);
            items.addElement(item);
        }

        itemCount = items.size();
        // Ceiling division. For example, 10 items in 4 columns give 10/4 = 2 rows, and the
        // remainder raises this to 3.
        rows = items.size() / columns;
        if (itemCount % columns != 0) {
            ++rows;
        }

        // 72 is the grid clip height in paint, so scrollMax is how far the rows overhang it. For
        // example, 3 rows of 40 px with offset 5 give 120 - 67 = 53, while 2 rows of 20 px give a
        // negative value that is clamped to 0.
        scrollMax = Math.max(0, rows * cellSize - (72 - cellOffsetY));

        currentItem = (ShopItem) items.elementAt(selected);
        currentTitle = currentItem.description;
        currentSubtitle = currentItem.name;
        // This first summary shows the raw primary price and days. open calls refreshSelection,
        // which rebuilds it with the -1 and zero cases handled.
        currentSummary = new StringBuffer().append(Strings.priceLabel()).append(": ")
                .append(currentItem.primaryPrice).append(Strings.primaryCurrency()).append("(")
                .append(currentItem.daysLeft).append(Strings.durationUnit()).append(")").toString();
    }

    /**
     * Matches items by id rather than by index, so every item with that id gets the icon; an id
     * that matches nothing changes nothing.
     */
    public final void setItemImage(int id, Image icon) {
        for (int i = 0; i < items.size(); ++i) {
            ShopItem item;
            if ((item = (ShopItem) items.elementAt(i)).id == id) {
                item.icon = icon;
            }
        }
    }

    public final void paint(Graphics g) {
        super.paint(g);

        g.setColor(0x3A7AB8);
        // Grid background 78 px tall, behind the 72 px clipped grid area.
        g.fillRoundRect(screenWidth / 2 - 85, panelY + 23, 170, 78, 6, 6);

        int gridTop = panelY + 29;
        int gridLeft = screenWidth / 2 - 78;
        int column = 0;
        int row = 0;

        ShopItem item;
        // Clips the grid to 170x72 and shifts it up by scrollPos, so rows scrolled past the top
        // are hidden.
        g.setClip(gridLeft - 2, gridTop - 2, 170, 72);
        g.translate(0, -scrollPos);

        for (int i = 0; i < items.size(); ++i) {
            item = (ShopItem) items.elementAt(i);
            // Cell positions come from the running column and row counters, which wrap every
            // columns cells.
            int itemX = gridLeft + column * cellSize + cellOffsetX;
            int itemY = gridTop + row * cellSize + cellOffsetY;

            if (i == selected) {
                g.setColor(0xFFDB49);
                // Highlight square: in pointer mode it is 40 px and starts 12 px up and left of
                // the icon; in key mode it is 20 px and starts 2 px up and left.
                g.fillRect(itemX - (MainCanvas.hasPointerEvents ? 12 : 2),
                        itemY - (MainCanvas.hasPointerEvents ? 12 : 2),
                        MainCanvas.hasPointerEvents ? 40 : 20,
                        MainCanvas.hasPointerEvents ? 40 : 20);

                if (!MainCanvas.hasPointerEvents) {
                    // In key mode, drawing keeps the selected row about 20 px below the grid top.
                    // This target is not clamped here; animate clamps the position instead.
                    scrollTarget = itemY - (gridTop + 20);
                }
            }

            // Items given a quantity in the confirm overlay get a 16x16 underlay beneath the icon.
            if (item.selected) {
                g.setColor(0x55A4F2);
                g.fillRect(itemX, itemY, 16, 16);
            }

            item.draw(g, itemX, itemY);

            if (++column == columns) {
                column = 0;
                ++row;
            }
        }

        // Subtracting the current Y translation sets it back to zero, which undoes the scroll
        // shift before the info area is drawn.
        g.translate(0, -g.getTranslateY());
        // Widens the clip again so the text below the grid is not cut off.
        g.setClip(0, 0, 1000, 1000);

        // The info area starts 103 px below the panel top: a balance line, then three 16 px bars
        // for the name, the price summary and the description.
        int infoTop = panelY + 103;
        int infoLeft = screenWidth / 2 - 85;

        PlayerInfo info = TerrainMidlet.myInfo;
        String balanceText = new StringBuffer().append(Strings.balanceLabel())
                .append(": ").append(Sprites.formatNumber(info.primaryBalance))
                .append(" ").append(Strings.primaryCurrency()).append("-")
                .append(Sprites.formatNumber(info.secondaryBalance)).append(" ")
                .append(Strings.secondaryCurrency()).toString();

        int titleWidth;
        // Descriptions wider than 155 px get a scroll range of their width minus 150; the offset
        // read next shifts the drawn text.
        if ((titleWidth = Fonts.normal.stringWidth(currentTitle)) > 155) {
            Sprites.setScrollRange(nameScroll, titleWidth - 150);
        }

        int textOffset = nameScroll.offset;

        Fonts.normal.drawString(g, balanceText, screenWidth / 2, infoTop - 1, 3);

        g.setColor(0x24496D);
        g.fillRoundRect(infoLeft, infoTop + 14, 170, 16, 6, 6);
        g.fillRoundRect(infoLeft, infoTop + 34, 170, 16, 6, 6);
        g.fillRoundRect(infoLeft, infoTop + 54, 170, 16, 6, 6);
        Fonts.bold.drawString(g, currentSubtitle, infoLeft + 6, infoTop + 15, 0);
        Fonts.small.drawString(g, currentSummary, infoLeft + 6, infoTop + 35, 0);
        // Clips the description to the 170 px info width so the shifted text stays inside the bar.
        g.setClip(infoLeft, infoTop, 170, panelHeight);

        Fonts.small.drawString(g, currentTitle, infoLeft + 6 + textOffset, infoTop + 55, 0);

        drawCommands(g);

        // Quantity overlay: a 150x60 panel centred on screen, showing the count between two arrows
        // that jitter by 0–2 px with frameCount.
        if (confirming) {
            int centerY = MainCanvas.screenHeight / 2;
            int centerX = MainCanvas.screenWidth / 2;
            DialogBox.drawPanel(centerX - 75, centerY - 30, 150, 60, g);
            Fonts.normal.drawString(g, Strings.quantityTitle(), MainCanvas.centerX, centerY - 15, 2);
            Fonts.normal.drawString(g, new StringBuffer().append(quantity).append(" ").append(Strings.quantityUnit()).toString(),
                    centerX, centerY + 18 - 15, 2);
            Sprites.drawRegion(g, Assets.arrowSheets[3], 0, 0, 13, 11, 4,
                    centerX - 40 + MainCanvas.frameCount % 3, centerY + 20 - 15, 0);
            Sprites.drawRegion(g, Assets.arrowSheets[3], 0, 0, 13, 11, 7,
                    centerX + 30 - MainCanvas.frameCount % 3, centerY + 20 - 15, 0);
        }
    }

    public final void animate() {
        super.animate();

        // Ease the grid scroll towards its target, keeping the fractional part in the velocity
        if (scrollPos != scrollTarget) {
            // Example from rest with pos 0 and target 40: accel 160 and velocity 160 move pos by
            // 10. On the next frame the gap of 30 gives accel 120, pos moves 7 to reach 17, and
            // velocity keeps 8. Each frame covers about a quarter of the remaining gap.
            scrollAccel = (scrollTarget - scrollPos) << 2;
            scrollVelocity += scrollAccel;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xF;
        }

        // scrollPos is bounded to 0..scrollMax on every frame, whatever the target is.
        if (scrollPos > scrollMax) {
            scrollPos = scrollMax;
        }

        if (scrollPos < 0) {
            scrollPos = 0;
        }
    }

    private void refreshSelection() {
        // Clears the quantity and marks picked for every item, so a picked quantity does not carry
        // over to another selection.
        quantity = 1;

        for (int i = 0; i < items.size(); ++i) {
            ShopItem item = (ShopItem) items.elementAt(i);
            item.selectedCount = 0;
            item.selected = false;
        }

        currentItem = (ShopItem) items.elementAt(selected);
        currentTitle = currentItem.description;
        currentSubtitle = currentItem.name;

        // The '-' separator appears only when a primary price comes before it. For example,
        // primary 500 with a secondary price reads 500, the primary currency, then '-' and the
        // formatted secondary amount.
        String secondaryText = new StringBuffer().append(currentItem.primaryPrice == -1 ? "" : "-")
                .append(Sprites.formatNumber(currentItem.secondaryPrice)).append(" ")
                .append(Strings.secondaryCurrency()).toString();

        if (currentItem.secondaryPrice == -1) {
            secondaryText = "";
        }

        String primaryText = new StringBuffer().append(currentItem.primaryPrice).append(Strings.primaryCurrency()).toString();

        if (currentItem.primaryPrice == -1) {
            primaryText = "";
        }

        // Adds a duration suffix only for items with more than zero days left.
        priceText = currentItem.daysLeft > 0
                ? new StringBuffer().append("(").append(currentItem.daysLeft).append(Strings.durationUnit()).append(")").toString()
                : "";
        currentSummary = new StringBuffer().append(Strings.priceLabel()).append(": ").append(primaryText).append(secondaryText).append(priceText).toString();

        // Rebuilt for each item, because the left and centre commands depend on the item's prices
        // and options.
        buildButtons();
        nameScroll.offset = 0;

        // The selected row times cellSize, less 20 px so the row sits below the grid top. For
        // example, selected 9 in 4 columns of 40 px with offset 5 gives 2*40 + 5 - 20 = 65, then
        // clamped to scrollMax.
        scrollTarget = (selected / columns) * cellSize + cellOffsetY - 20;
        if (scrollTarget > scrollMax) {
            scrollTarget = scrollMax;
        }
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }
    }

    public final void handleInput() {
        super.handleInput();

        // While confirming, only the quantity changes, and the return below skips grid navigation.
        if (confirming) {
            ShopItem item = getCurrentItem();

            // Key 4, or a tap in the 100 px just left of screen centre, lowers the quantity; at 0
            // the item is unmarked.
            if (MainCanvas.keyState[4]
                    || MainCanvas.pointerTapped
                    && MainCanvas.isPointerInRect(MainCanvas.screenWidth / 2 - 100,
                            MainCanvas.screenHeight / 2 - 100, 100, 200)) {
                MainCanvas.keyState[4] = false;
                --quantity;
                if (quantity <= 0) {
                    item.selected = false;
                    quantity = 0;
                }
                item.selectedCount = quantity;
            }

            if (MainCanvas.keyState[6]
                    || MainCanvas.pointerTapped
                    && MainCanvas.isPointerInRect(MainCanvas.screenWidth / 2,
                            MainCanvas.screenHeight / 2 - 100, 100, 200)) {
                MainCanvas.keyState[6] = false;
                // Categories 5 and below stop at 100; other categories have no upper limit here.
                if (item.category <= 5 && quantity >= 100) {
                    quantity = 100;
                } else {
                    quantity++;
                }
                item.selectedCount = quantity;
                item.selected = true;
            }
            return;
        }

        // Single steps wrap: going back from 0 reaches the last item, and going forward past the
        // last reaches 0.
        if (MainCanvas.keyState[4]) {
            MainCanvas.keyState[4] = false;
            --selected;
            if (selected < 0) {
                selected = itemCount - 1;
            }
            refreshSelection();
        }

        if (MainCanvas.keyState[6]) {
            MainCanvas.keyState[6] = false;
            ++selected;
            if (selected > itemCount - 1) {
                selected = 0;
            }
            refreshSelection();
        }

        // Whole-row steps clamp rather than wrap. For example, 8 columns from index 5 of 10 items
        // lands on 9.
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

        // A drag scrolls by the distance moved since the press. For example, savedScroll 20 with a
        // press at y 150 and a move to y 120 sets the target to 50, clamped to 0..scrollMax.
        if (MainCanvas.pointerDown) {
            if (!scrollSaved) {
                savedScroll = scrollPos;
                scrollSaved = true;
            }
            scrollTarget = savedScroll + (MainCanvas.pointerPressY - MainCanvas.pointerY);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > scrollMax) {
                scrollTarget = scrollMax;
            }
        }

        if (MainCanvas.pointerTapped) {
            int y = panelY;
            int x = panelX;
            int newSelected;
            scrollSaved = false;

            // A tap that did not drag selects the grid cell under the pointer
            if (Math.abs(MainCanvas.pointerPressY - MainCanvas.pointerY) < 10
                    && MainCanvas.isPointerInRect(x, y + 20, 160, 80)) {
                // Finds the cell under the tap. For example, with cellSize 40 and scrollTarget 0,
                // a tap 70 px below and 100 px right of the panel origin gives row 50/40 = 1, col
                // 92/40 = 2, index 1*4 + 2 = 6.
                int row = (scrollTarget + MainCanvas.pointerY - y - 20) / cellSize;
                int col = (MainCanvas.pointerX - x - 8) / cellSize;
                newSelected = row * columns + col;
            } else {
                newSelected = -1;
            }

            if (newSelected == -1) {
                return;
            }

            // Tapping the already selected cell acts like the left command, and the selection is
            // still refreshed afterwards.
            if (newSelected == selected && leftCommand != null) {
                leftCommand.action.run();
            }

            selected = newSelected;

            if (selected < 0) {
                selected = 0;
            }
            // A tap past the last item selects the last item.
            if (selected > sourceItems.size() - 1) {
                selected = sourceItems.size() - 1;
            }
            refreshSelection();
        }
    }

    public final void open(DialogBox previous) {
        super.open(previous);
        // refreshSelection below recomputes the target from the current selection and runs
        // buildButtons again.
        scrollTarget = 0;
        buildButtons();
        refreshSelection();
    }

    public static void initStatics() {
        sourceItems = new Vector();
        // Uses 8 columns until a constructor picks the pointer or key layout. sourceItems gets an
        // empty vector so setItems has one to clear.
        columns = 8;
        savedScroll = 0;
        scrollSaved = false;
    }

    /**
     * After this, initStatics must run before setItems, since sourceItems is null.
     */
    public static void clearStatics() {
        instance = null;
        sourceItems = null;
        columns = 0;
        rows = 0;
        cellSize = 0;
        cellOffsetX = 0;
        cellOffsetY = 0;
        scrollTarget = 0;
        scrollPos = 0;
        scrollVelocity = 0;
        scrollAccel = 0;
        scrollMax = 0;
        savedScroll = 0;
        scrollSaved = false;
    }

}

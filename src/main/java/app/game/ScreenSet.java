/*
 * Shop screen that shows the player's items as an icon grid that can scroll, with name, price and
 * description bars below it. setItems keeps only the items for the player's class, counts the grid
 * rows and the scroll limit, and selects the first item. Keys and pointer taps move selectedIndex,
 * and refreshSelection then rebuilds the texts, the buy command and the scroll target.
 * updateScroll eases the drawn offset scrollY toward scrollTarget. The grid and scroll settings
 * are static, so every instance shares them, and initStatics must run before setItems.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScreenSet extends BasePanel {

    /**
     * Static fields hold the grid and scroll state shared by all instances; clearStatics resets
     * them to zero.
     */
    public static ScreenSet instance;
    /**
     * Index into shopItems, not into the unfiltered items list.
     */
    private int selectedIndex;
    private static Vector items;
    private int screenWidth = GameCanvas.screenWidth;
    private static int columns;
    private static int rowCount;
    private static int cellSize;
    private static int cellOffsetX;
    private static int cellOffsetY;
    public static int scrollTarget;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScrollY;
    /**
     * The items from setItems that match the player's class, in their original order; the grid and
     * the selection use only this list.
     */
    private Vector shopItems = new Vector();
    private int itemCount = GameConfig.font.getHeight() / 16;
    private ScrollText nameScroll = new ScrollText(0, 1);
    private ScrollText priceScroll = new ScrollText(0, 1);
    Skill selectedItem;
    private String selectedDesc = "";
    private String selectedName = "";
    private String priceText = "";

    /**
     * The panel is 170 wide and centred, and vertically it is centred in the screen space above
     * the menu bar. Touch devices get 4 columns of 40-pixel cells with a (9,5) offset, others 8
     * columns of 20 pixels; either way the grid is 160 pixels wide.
     */
    public ScreenSet() {
        leftCommand = new MenuItem(TextStrings.backLabel(), new ShopBackAction(this));
        super.panelX = (GameCanvas.screenWidth / 2 - 85);
        panelY = ((GameCanvas.screenHeight - UiRenderer.menuBarHeight) / 2 - 85);
        panelHeight = 180;
        frameStyle = 4;
        title = TextStrings.shopTitle();
        layout();

        if (GameCanvas.hasPointerEvents) {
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
     * A price of -1 means that price is absent. Both present gives a menu offering both. Only
     * secondary gives the secondary buy. Anything else gives the primary buy; no selection (an
     * empty shop) gives no buy.
     */
    private void buildMenu() {
        // Creates both buy commands every time, so centerCommand always refers to this screen in
        // its current state.
        MenuItem buyPrimary = new MenuItem(TextStrings.buyPrimaryLabel(), new BuyPrimaryAction(this));
        MenuItem buySecondary = new MenuItem(TextStrings.buySecondaryLabel(), new BuySecondaryAction(this));
        MenuItem menu = new MenuItem("Menu", new BuyChoiceMenu(buyPrimary, buySecondary));

        if (this.selectedItem != null) {
            if (this.selectedItem.secondaryPrice == -1 || this.selectedItem.primaryPrice == -1) {
                if (this.selectedItem.primaryPrice == -1 && this.selectedItem.secondaryPrice != -1) {
                    this.centerCommand = buySecondary;
                    return;
                }

                this.centerCommand = buyPrimary;
                return;
            }

            this.centerCommand = menu;
            return;
        }

        this.centerCommand = null;
    }

    /**
     * Reads shopItems directly, so on an empty shop elementAt throws
     * ArrayIndexOutOfBoundsException; selectedItem is null in that case instead.
     */
    public final Skill getSelectedItem() {
        return (Skill) this.shopItems.elementAt(this.selectedIndex);
    }

    /**
     * Only items whose classId matches the player's are kept. rowCount is the number of grid
     * rows, rounded up: 10 items in 4 columns give 3.
     */
    public final void setItems(Vector newItems) {
        this.selectedIndex = 0;
        // The previous vector is emptied before it is replaced.
        ScreenSet.items.removeAllElements();
        ScreenSet.items = newItems;
        this.shopItems.removeAllElements();

        for (int i = 0; i < ScreenSet.items.size(); i++) {
            Skill item;
            if ((item = (Skill) ScreenSet.items.elementAt(i)).classId == TerrainMidlet.myInfo.classId) {
                this.shopItems.addElement(item);
            }
        }

        this.itemCount = this.shopItems.size();
        rowCount = this.shopItems.size() / columns;
        if (this.shopItems.size() % columns != 0) {
            ++rowCount;
        }

        // With under 70 pixels of rows maxScrollY is negative; updateScroll clamps to it first and
        // then to 0, so scrollY ends at 0.
        maxScrollY = (rowCount * cellSize - 70);
        // None of the items is for the player's class: the shop opens empty.
        if (this.shopItems.size() == 0) {
            this.selectedItem = null;
            this.selectedDesc = this.selectedName = this.priceText = "";
            return;
        }
        this.selectedItem = (Skill) this.shopItems.elementAt(this.selectedIndex);
        this.selectedDesc = this.selectedItem.getDescription();
        this.selectedName = this.selectedItem.name;
        this.priceText = "Gi\u00e1: " + this.selectedItem.primaryPrice + TextStrings.primaryCurrency() + "("
                + this.selectedItem.daysLeft + "ng\u00e0y)";
    }

    /**
     * The grid is drawn clipped to a 170x72 window and shifted up by scrollY, so cells outside the
     * window are cut off.
     */
    public final void paint(Graphics g) {
        super.paint(g);
        g.setColor(3832504);
        g.fillRoundRect(screenWidth / 2 - 85, panelY + 23,
                170, 78, 6, 6);
        int selected = selectedIndex;
        int top = panelY + 29;
        int left = screenWidth / 2 - 78;
        int column = 0;
        int row = 0;
        g.setClip(left - 2, top - 2, 170, 72);
        g.translate(0, -ScreenSet.scrollY);
        g.setColor(16767817);

        int descWidth;
        int priceWidth;
        for (int j = 0; j < this.shopItems.size(); ++j) {
            Skill item = (Skill) this.shopItems.elementAt(j);
            int cellX = left + column * cellSize + cellOffsetX;
            int cellY = top + row * cellSize + cellOffsetY;
            if (j == selected) {
                g.setColor(16767817);
                // The selection square is larger than the cell and drawn behind the icon: 40
                // pixels from 12 above and left on touch devices, otherwise 20 pixels from 2.
                g.fillRect(cellX - (GameCanvas.hasPointerEvents ? 12 : 2),
                        cellY - (GameCanvas.hasPointerEvents ? 12 : 2),
                        GameCanvas.hasPointerEvents ? 40 : 20,
                        GameCanvas.hasPointerEvents ? 40 : 20);
            }

            if (item.highlighted) {
                g.setColor(5612786);
                g.fillRect(cellX, cellY, 16, 16);
            }

            item.paintIcon(g, cellX, cellY);
            ++column;
            if (column == columns) {
                column = 0;
                ++row;
            }
        }

        // Clears the grid clip and translation before drawing the fixed bars below the grid.
        g.setClip(0, 0, 1000, 1000);
        g.translate(0, -g.getTranslateY());
        top = panelY + 103;
        left = screenWidth / 2 - 85;
        PlayerInfo myInfo = TerrainMidlet.myInfo;
        String balanceText = TextStrings.moneyLabel() + ": " + Storage.format(myInfo.xu)
                + " " + TextStrings.primaryCurrency() + "-"
                + Storage.format(myInfo.luong) + " " + TextStrings.secondaryCurrency();
        descWidth = FontRenderer.normal.stringWidth(this.selectedDesc);
        priceWidth = FontRenderer.normal.stringWidth(this.priceText);
        // Only lines wider than 155 scroll, by up to width minus 150. nameScroll drives the
        // description line, and priceScroll the price line.
        if (descWidth > 155) {
            Storage.scroll(this.nameScroll, descWidth - 150);
        }

        if (priceWidth > 155) {
            Storage.scroll(this.priceScroll, priceWidth - 150);
        }

        int descOffset = this.nameScroll.offset;
        int priceOffset = this.priceScroll.offset;
        FontRenderer.normal.drawString(g, balanceText, screenWidth / 2, top - 1, 3);
        g.setColor(2378093);
        // Three rounded bars, 20 pixels apart, hold the name, price and description lines in that
        // order.
        g.fillRoundRect(left, top + 14,
                170, 16, 6, 6);
        g.fillRoundRect(left, top + 34,
                170, 16, 6, 6);
        g.fillRoundRect(left, top + 54,
                170, 16, 6, 6);
        g.setClip(left, top, 170, this.panelHeight);
        FontRenderer.tierMid.drawString(g, this.selectedName, left + 6,
                top + 15, 0);
        FontRenderer.tierLow.drawString(g, this.priceText, left + 6 + priceOffset,
                (top + 35), 0);
        FontRenderer.tierLow.drawString(g, this.selectedDesc, (left + 6 + descOffset),
                (top + 55), 0);
        paintCommands(g);
    }

    public final void updateScroll() {
        super.updateScroll();
        // eases scrollY toward scrollTarget, keeping the low 4 bits as a fractional remainder
        if (ScreenSet.scrollY != ScreenSet.scrollTarget) {
            // Subtraction binds tighter than the shift, so this is (target - scrollY) * 4. Each
            // call moves about a quarter of the remaining distance: from 0 toward 40, scrollY goes
            // to 10, then 17, then 23.
            ScreenSet.scrollDelta = ScreenSet.scrollTarget
                    - ScreenSet.scrollY << 2;
            ScreenSet.scrollVelocity += ScreenSet.scrollDelta;
            ScreenSet.scrollY += ScreenSet.scrollVelocity >> 4;
            ScreenSet.scrollVelocity &= 15;
        }

        if (ScreenSet.scrollY > ScreenSet.maxScrollY) {
            ScreenSet.scrollY = ScreenSet.maxScrollY;
        }

        if (ScreenSet.scrollY < 0) {
            ScreenSet.scrollY = 0;
        }
    }

    /**
     * Does nothing on an empty shop. Otherwise it rebuilds the name with level, the price line and
     * the buy command, then aims the scroll so the selected row shows 20 pixels below the top of
     * the view.
     */
    private void refreshSelection() {
        if (this.shopItems.size() == 0) {
            return;
        }
        this.selectedItem = (Skill) this.shopItems.elementAt(this.selectedIndex);
        this.selectedDesc = this.selectedItem.getDescription();
        this.selectedName = this.selectedItem.name + " (lvl "
                + this.selectedItem.level + ")";
        // A price of -1 drops its part of the text. The secondary part starts with "-" only when a
        // primary price comes before it. Example: 100 and 5 give "100<primary>-5 <secondary>",
        // while -1 and 5 give "5 <secondary>".
        String secondaryText = (this.selectedItem.primaryPrice == -1 ? ""
                : "-") + Storage.format(this.selectedItem.secondaryPrice)
                + " " + TextStrings.secondaryCurrency();
        if (this.selectedItem.secondaryPrice == -1) {
            secondaryText = "";
        }

        String primaryPart = this.selectedItem.primaryPrice + TextStrings.primaryCurrency();
        if (this.selectedItem.primaryPrice == -1) {
            primaryPart = "";
        }

        // A negative daysLeft leaves out the days part.
        String daysText = this.selectedItem.daysLeft < 0 ? ""
                : "(" + this.selectedItem.daysLeft + TextStrings.days() +
                ")";
        this.priceText = TextStrings.priceLabel() + ": " + primaryPart + secondaryText + daysText;
        this.buildMenu();
        this.nameScroll.offset = 0;
        // Example: index 9 with 4 columns and 40-pixel cells is row 2, so the target is
        // 80+5-20=65, then clamped to 0..maxScrollY.
        if ((ScreenSet.scrollTarget = (this.selectedIndex / columns * cellSize
                + cellOffsetY) - 20) < 0) {
            ScreenSet.scrollTarget = 0;
        }

        if (ScreenSet.scrollTarget > ScreenSet.maxScrollY) {
            ScreenSet.scrollTarget = ScreenSet.maxScrollY;
        }

    }

    private static int dragStartScroll = 0;
    private static boolean dragging = false;

    /**
     * Slots 4 and 6 step through the items one at a time and wrap at both ends. Slots 8 and 2 jump
     * by a row and stop at the last or first item. Each slot is reset once read, so one press
     * makes one move.
     */
    public final void handleInput() {
        super.handleInput();
        if (GameCanvas.keysHeld[4]) {
            GameCanvas.keysHeld[4] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.itemCount - 1;
            }

            this.refreshSelection();
        }

        if (GameCanvas.keysHeld[6]) {
            GameCanvas.keysHeld[6] = false;
            ++this.selectedIndex;
            if (this.selectedIndex > this.itemCount - 1) {
                this.selectedIndex = 0;
            }

            this.refreshSelection();
        }

        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            this.selectedIndex += columns;
            if (this.selectedIndex > this.itemCount - 1) {
                this.selectedIndex = this.itemCount - 1;
            }

            this.refreshSelection();
        }

        if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            this.selectedIndex -= columns;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            this.refreshSelection();
        }

        // During a drag scrollTarget follows the pointer from the scrollY held when the drag
        // began. The upper limit uses 40 pixels per row, so 3 rows allow 80.
        if (GameCanvas.pointerDown) {
            if (!dragging) {
                dragStartScroll = scrollY;
                dragging = true;
            }
            scrollTarget = dragStartScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > rowCount * 40 - 40) {
                scrollTarget = rowCount * 40 - 40;
            }
        }

        int index;
        if (GameCanvas.pointerReleasedFlag) {
            int top = this.panelY;
            int left = super.panelX;
            dragging = false;
            // a short tap inside the grid selects the cell under the pointer
            if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10
                    && GameCanvas.isPointerInRect(left, top + 20, 160, 80)) {
                index = (scrollTarget + GameCanvas.pointerY - top - 20) / cellSize
                        * columns + (GameCanvas.pointerX - left - 8) / cellSize;
            } else {
                index = -1;
            }

            if (index == -1) {
                return;
            }

            // Tapping the cell that is already selected runs the buy command before the selection
            // is reapplied.
            if (index == this.selectedIndex && this.centerCommand != null) {
                this.centerCommand.action.run();
            }

            this.selectedIndex = index;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            // A tap on an empty cell past the last item selects the last item.
            if (this.selectedIndex > this.shopItems.size() - 1) {
                this.selectedIndex = this.shopItems.size() - 1;
            }

            this.refreshSelection();
        }

    }

    /**
     * Starts at the top of the grid. refreshSelection runs last, so its command and scroll target
     * win, except on an empty shop, where buildMenu's null command stays.
     */
    public final void onEnter(UiRenderer renderer) {
        super.onEnter(renderer);
        ScreenSet.scrollTarget = 0;
        this.buildMenu();
        this.refreshSelection();
    }

    static {
        // setItems needs items non-null, so after clearStatics() initStatics must run again before
        // setItems.
        Static.regClass(22);
        // Registers the class with Static under 22, then sets up the statics for the first time.
        initStatics();
    }

    /**
     * columns goes back to the non-touch value 8 until the constructor sets it again.
     */
    public static void initStatics() {
        items = new Vector();
        columns = 8;
        dragStartScroll = 0;
        dragging = false;
    }

    /**
     * Leaves columns at 0 and items at null; setItems would then divide by zero or fail on null
     * unless initStatics and the constructor run first.
     */
    public static void clearStatics() {
        instance = null;
        items = null;
        columns = 0;
        rowCount = 0;
        cellSize = 0;
        cellOffsetX = 0;
        cellOffsetY = 0;
        scrollTarget = 0;
        scrollY = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScrollY = 0;
        dragStartScroll = 0;
        dragging = false;
    }
}

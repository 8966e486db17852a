/*
 * Shows a scrollable grid of Skill entries with one selected cell, an info area for that selection
 * and an optional quantity dialog. setItems copies a vector into visibleItems and sizes the grid.
 * onEnter and every change of selection call refreshSelection, which rebuilds the status text, the
 * commands through buildCommands, and the scroll target. update eases scrollOffset toward
 * scrollTarget within [0, maxScroll], and paint draws the grid shifted by scrollOffset. The layout
 * and scroll fields are static, so all instances share them, and the constructor picks the layout
 * from pointer support.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundBank extends BasePanel {
    public static SoundBank instance;
    private int selectedIndex;
    /**
     * Replaced by each setItems call, which first empties the vector it held before.
     */
    private static Vector allItems;
    private int screenWidth = GameCanvas.screenWidth;
    /**
     * The constructor sets these: 4 columns of 40 px cells inset by (9, 5) on pointer devices,
     * otherwise 8 columns of 20 px cells with no inset.
     */
    private static int columns;
    private static int rowCount;
    private static int cellSize;
    private static int cellOffsetX;
    private static int cellOffsetY;
    MenuItem detailCommand;
    /**
     * scrollTarget is the pixel offset the grid should reach; update moves scrollOffset toward it,
     * and scrollVelocity keeps the remainder of each step.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * Holds the same elements as allItems in the same order; selectedIndex indexes this list.
     */
    Vector visibleItems = new Vector();
    /**
     * Starts as font height / 16 but is reset to the number of visible items by setItems; it
     * bounds the wraparound in handleInput.
     */
    private int itemCount;
    private ScrollText scrollText;
    Skill selectedItem;
    private String selectedDescription;
    private String selectedSubtitle;
    private String statusLine;
    /**
     * The quantity chosen in the dialog; refreshSelection resets it to 1.
     */
    int useCount;
    /**
     * While true, handleInput only changes the quantity and paint draws the quantity dialog.
     */
    boolean dialogOpen;
    private String levelText;

    static {
        Static.regClass(19);
        initStatics();
    }

    public SoundBank() {
        itemCount = GameConfig.font.getHeight() / 16;
        scrollText = new ScrollText(0, 1);
        selectedDescription = "";
        selectedSubtitle = "";
        statusLine = "";
        useCount = 1;
        // The panel is 170 px wide and centred; vertically it is centred in the space above the
        // footer.
        super.panelX = (screenWidth / 2) - 85;
        super.panelY = (GameCanvas.screenHeight - UiRenderer.footerHeight) / 2 - 85;
        panelHeight = 180;
        frameStyle = 4;
        title = TextStrings.itemsTitle();
        layout();
        if (GameCanvas.hasPointerEvents) {
            columns = 4;
            cellOffsetX = 9;
            cellOffsetY = 5;
            cellSize = 40;
            return;
        }
        columns = 8;
        cellOffsetX = 0;
        cellOffsetY = 0;
        cellSize = 20;
    }

    /**
     * Picks the centre command from the selected item: with no item, or with cost -1, it is Use;
     * with rank -1 and any other cost it is Back; with both set it is the Menu that wraps Use and
     * Back. For example, rank -1 with cost 500 gives Back.
     */
    private void buildCommands() {
        MenuItem useItem = new MenuItem(TextStrings.useText(), new ItemListener(this));
        MenuItem backItem = new MenuItem(TextStrings.backText(), new BackListener(this));
        MenuItem menuItem = new MenuItem("Menu", new ItemMenu2(this, useItem, backItem));
        if (selectedItem == null) {
            // Returning here leaves the right and left commands as they were.
            centerCommand = useItem;
            return;
        }
        if (selectedItem.cost == -1 || selectedItem.rank == -1) {
            if (selectedItem.rank == -1 && selectedItem.cost != -1) {
                centerCommand = backItem;
            } else {
                centerCommand = useItem;
            }
        } else {
            centerCommand = menuItem;
        }
        rightCommand = new MenuItem(TextStrings.shopText(), new ShopListener(this));
        detailCommand = new MenuItem(TextStrings.detailText(), new MenuListener(this, menuItem, backItem, useItem));
        // The Detail command is offered only for items with hasDetail; otherwise the left command
        // is cleared.
        if (getSelectedItem().hasDetail) {
            leftCommand = detailCommand;
        } else {
            leftCommand = null;
        }
    }

    public final Skill getSelectedItem() {
        return (Skill) visibleItems.elementAt(selectedIndex);
    }

    public final void setItems(Vector items) {
        selectedIndex = 0;
        allItems.removeAllElements();
        allItems = items;
        visibleItems.removeAllElements();
        int index = 0;
        while (index < allItems.size()) {
            Skill skill = (Skill) allItems.elementAt(index);
            visibleItems.addElement(skill);
            index++;
        }
        itemCount = visibleItems.size();
        // Rounds up, so 10 items in 8 columns give 1 row plus 1 = 2 rows.
        rowCount = visibleItems.size() / columns;
        if (itemCount % columns != 0) {
            rowCount++;
        }
        // The visible grid is 72 px high minus the cell inset. Two rows of 20 px fit, giving 0;
        // five pointer rows of 40 px give 200 - 67 = 133.
        maxScroll = Math.max(0, rowCount * cellSize - (72 - cellOffsetY));
        // Needs at least one item, because elementAt(0) on an empty Vector throws.
        selectedItem = (Skill) visibleItems.elementAt(selectedIndex);
        selectedDescription = selectedItem.description;
        selectedSubtitle = selectedItem.name;
        // This status line leaves out the cost; refreshSelection builds the fuller form with cost
        // and hides empty parts.
        statusLine = (new StringBuffer()).append(TextStrings.statusText()).append(": ").append(selectedItem.rank).append(TextStrings.unitText()).append("(").append(selectedItem.level).append(TextStrings.levelSuffix()).append(")").toString();
    }

    /**
     * Every visible item with a matching id gets the image, so duplicates all update.
     */
    public final void setItemImage(int id, Image image) {
        int index = 0;
        while (index < visibleItems.size()) {
            Skill skill = (Skill) visibleItems.elementAt(index);
            if (skill.id == id) {
                skill.image = image;
            }
            index++;
        }
    }

    public final void paint(Graphics graphics) {
        int column;
        int cellX;
        int row;
        super.paint(graphics);
        graphics.setColor(3832504);
        graphics.fillRoundRect((screenWidth / 2) - 85, super.panelY + 23, 170, 78, 6, 6);
        int selected = selectedIndex;
        int gridTop = super.panelY + 29;
        int gridLeft = (screenWidth / 2) - 78;
        int cellY = 0;
        column = row = 0;
        // The clip keeps the 170 × 72 grid window, and the translation scrolls the rows under it
        // without changing the cell maths.
        graphics.setClip(gridLeft - 2, gridTop - 2, 170, 72);
        graphics.translate(0, -scrollOffset);
        int index = 0;
        while (index < visibleItems.size()) {
            Skill skill = (Skill) visibleItems.elementAt(index);
            cellX = gridLeft + column * cellSize + cellOffsetX;
            cellY = gridTop + row * cellSize + cellOffsetY;
            if (index == selected) {
                graphics.setColor(16767817);
                // On pointer devices the highlight is a 40 px square starting 12 px up and left of
                // the cell; otherwise it is a 20 px square starting 2 px up and left.
                graphics.fillRect(cellX - (GameCanvas.hasPointerEvents ? 12 : 2), cellY - (GameCanvas.hasPointerEvents ? 12 : 2), GameCanvas.hasPointerEvents ? 40 : 20, GameCanvas.hasPointerEvents ? 40 : 20);
                if (!GameCanvas.hasPointerEvents) {
                    // On key devices the target follows the selected row every frame, keeping it
                    // 20 px below the grid top: row 3 with 20 px cells gives 40.
                    scrollTarget = cellY - (gridTop + 20);
                }
            }
            if (skill.marked) {
                graphics.setColor(5612786);
                graphics.fillRect(cellX, cellY, 16, 16);
            }
            skill.draw(graphics, cellX, cellY);
            column++;
            if (column == columns) {
                column = 0;
                row++;
            }
            index++;
        }
        // Undoes the total translation and widens the clip so the info area is drawn unshifted.
        graphics.translate(0, -graphics.getTranslateY());
        graphics.setClip(0, 0, 1000, 1000);
        int infoTop = super.panelY + 103;
        int infoLeft = (screenWidth / 2) - 85;
        PlayerInfo myInfo = TerrainMidlet.myInfo;
        String caption = (new StringBuffer()).append(TextStrings.balanceText()).append(": ").append(Storage.format(myInfo.xu)).append(" ").append(TextStrings.unitText()).append("-").append(Storage.format(myInfo.luong)).append(" ").append(TextStrings.currencyText()).toString();
        // long descriptions scroll horizontally
        int textWidth;
        // Descriptions wider than 155 px scroll over a range of their width minus 150. Shorter
        // ones keep the scrollText offset, which refreshSelection resets to 0.
        if ((textWidth = FontRenderer.defaultFont.stringWidth(selectedDescription)) > 155) {
            Storage.scroll(scrollText, textWidth - 150);
        }
        int textOffset = scrollText.offset;
        FontRenderer.defaultFont.drawString(graphics, caption, screenWidth / 2, infoTop - 1, 3);
        graphics.setColor(2378093);
        graphics.fillRoundRect(infoLeft, infoTop + 14, 170, 16, 6, 6);
        graphics.fillRoundRect(infoLeft, infoTop + 34, 170, 16, 6, 6);
        graphics.fillRoundRect(infoLeft, infoTop + 54, 170, 16, 6, 6);
        FontRenderer.titleFont.drawString(graphics, selectedSubtitle, infoLeft + 6, infoTop + 15, 0);
        FontRenderer.infoFont.drawString(graphics, statusLine, infoLeft + 6, infoTop + 35, 0);
        // Clips the scrolled description to the info area so it does not spill past the panel.
        graphics.setClip(infoLeft, infoTop, 170, panelHeight);
        FontRenderer.infoFont.drawString(graphics, selectedDescription, infoLeft + 6 + textOffset, infoTop + 55, 0);
        paintCommands(graphics);
        if (dialogOpen) {
            // The arrows wobble by frameCounter % 3 pixels.
            int centerY = GameCanvas.screenHeight / 2;
            int centerX = GameCanvas.screenWidth / 2;
            UiRenderer.drawPanel(centerX - 75, centerY - 30, 150, 60, graphics);
            FontRenderer.defaultFont.drawString(graphics, TextStrings.quantityTitle(), GameCanvas.centerX, centerY - 15, 2);
            FontRenderer.defaultFont.drawString(graphics, (new StringBuffer()).append(useCount).append(" ").append(TextStrings.countSuffix()).toString(), centerX, (centerY + 18) - 15, 2);
            Storage.drawRegion(graphics, Assets.images[3], 0, 0, 13, 11, 4, centerX - 40 + GameCanvas.frameCounter % 3, (centerY + 20) - 15, 0);
            Storage.drawRegion(graphics, Assets.images[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCounter % 3, (centerY + 20) - 15, 0);
        }
    }

    public final void update() {
        super.update();
        // ease the scroll offset toward the target
        if (scrollOffset != scrollTarget) {
            // The gap times 4 is added to the velocity, the offset moves by velocity / 16, and the
            // low 4 bits stay as the remainder. From 0 toward 40: 160 moves 10 with 0 left over;
            // then 120 moves 7 with 8 left over. Going down, 10 toward 0 gives -40, a move of -3
            // and a remainder of 8.
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }
        // The clamp runs every frame, so a smaller maxScroll after setItems pulls the offset back
        // at once.
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    private void refreshSelection() {
        // Clears the quantity and mark of every item, so only the new selection can be marked from
        // the dialog.
        useCount = 1;
        int index = 0;
        while (index < visibleItems.size()) {
            Skill skill = (Skill) visibleItems.elementAt(index);
            skill.quantity = 0;
            skill.marked = false;
            index++;
        }
        selectedItem = (Skill) visibleItems.elementAt(selectedIndex);
        selectedDescription = selectedItem.description;
        selectedSubtitle = selectedItem.name;
        // With rank 5 and cost 1000 this gives the rank text, then "-" and the formatted cost with
        // the currency. A rank of -1 drops the "-", and a cost of -1 hides the cost part.
        String costText = (new StringBuffer()).append(selectedItem.rank == -1 ? "" : "-").append(Storage.format(selectedItem.cost)).append(" ").append(TextStrings.currencyText()).toString();
        if (selectedItem.cost == -1) {
            costText = "";
        }
        String rankText = (new StringBuffer()).append(selectedItem.rank).append(TextStrings.unitText()).toString();
        if (selectedItem.rank == -1) {
            rankText = "";
        }
        // The level suffix appears only for levels above 0.
        levelText = selectedItem.level <= 0 ? "" : (new StringBuffer()).append("(").append(selectedItem.level).append(TextStrings.levelSuffix()).append(")").toString();
        statusLine = (new StringBuffer()).append(TextStrings.statusText()).append(": ").append(rankText).append(costText).append(levelText).toString();
        buildCommands();
        scrollText.offset = 0;
        // Puts the selected row 20 px below the grid top, clamped to [0, maxScroll]. Index 17 in 8
        // columns is row 2, which with 20 px cells gives 20.
        int row = selectedIndex / columns;
        scrollTarget = row * cellSize + cellOffsetY - 20;
        if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }
    }

    public final void handleInput() {
        super.handleInput();
        if (dialogOpen) {
            // quantity dialog: left lowers the count, right raises it
            Skill skill = getSelectedItem();
            // The left half of a 200 × 200 area around the screen centre also counts. Clearing the
            // held flag makes each press one step, and reaching 0 unmarks the item.
            if (GameCanvas.keysHeld[4] || GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 100, 100, 200)) {
                GameCanvas.keysHeld[4] = false;
                useCount--;
                if (useCount <= 0) {
                    skill.marked = false;
                    useCount = 0;
                }
                skill.quantity = useCount;
            }
            if (GameCanvas.keysHeld[6] || GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 100, 100, 200)) {
                GameCanvas.keysHeld[6] = false;
                // Items of type 5 or lower stop at 100; other types have no upper limit.
                if (skill.type <= 5 && useCount >= 100) {
                    useCount = 100;
                } else {
                    useCount++;
                }
                skill.quantity = useCount;
                skill.marked = true;
            }
            // Returning keeps the grid from moving while the dialog is open.
            return;
        }
        // Indices 4 and 6 step by one and wrap, so with 10 items index 9 moves on to 0. Indices 8
        // and 2 step by a whole row and stop at the first or last item.
        if (GameCanvas.keysHeld[4]) {
            GameCanvas.keysHeld[4] = false;
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = itemCount - 1;
            }
            refreshSelection();
        }
        if (GameCanvas.keysHeld[6]) {
            GameCanvas.keysHeld[6] = false;
            selectedIndex++;
            if (selectedIndex > itemCount - 1) {
                selectedIndex = 0;
            }
            refreshSelection();
        }
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            selectedIndex += columns;
            if (selectedIndex > itemCount - 1) {
                selectedIndex = itemCount - 1;
            }
            refreshSelection();
        }
        if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            selectedIndex -= columns;
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            refreshSelection();
        }
        if (GameCanvas.pointerDown) {
            // The offset is saved once, on the first pointer-down frame of a drag. Dragging up by
            // 30 px then moves the target 30 px further down the list.
            if (!scrollDragStarted) {
                savedScroll = scrollOffset;
                scrollDragStarted = true;
            }
            scrollTarget = savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }
        if (GameCanvas.pointerReleasedFlag) {
            int panelY = super.panelY;
            int panelX = super.panelX;
            int tappedIndex = -1;
            scrollDragStarted = false;
            // a tap (not a drag) inside the grid picks the cell under the pointer
            if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10 && GameCanvas.isPointerInRect(panelX, panelY + 20, 160, 80)) {
                // Row is (scrollTarget + pointer y inside the grid) / cellSize, and column is
                // (pointer x - 8) / cellSize. With 40 px cells, 4 columns, scrollTarget 0, y 50
                // and x 90 inside, that gives row 1 and column 2, so index 6.
                tappedIndex = (scrollTarget + GameCanvas.pointerY - panelY - 20) / cellSize * columns + (GameCanvas.pointerX - panelX - 8) / cellSize;
            }
            if (tappedIndex == -1) {
                return;
            }
            // Tapping the selected cell again runs its centre command before the selection
            // refresh.
            if (tappedIndex == selectedIndex && centerCommand != null) {
                centerCommand.action.run();
            }
            selectedIndex = tappedIndex;
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            // Taps below the last item select the last item.
            if (selectedIndex > allItems.size() - 1) {
                selectedIndex = allItems.size() - 1;
            }
            refreshSelection();
        }
    }

    public final void onEnter(UiRenderer lastScreen) {
        super.onEnter(lastScreen);
        // refreshSelection then sets the real target; it needs a non-empty visibleItems and
        // rebuilds the commands itself.
        scrollTarget = 0;
        buildCommands();
        refreshSelection();
    }

    /**
     * Runs from the static block and restores the defaults after clearStatics().
     */
    public static void initStatics() {
        allItems = new Vector();
        // Stays at 8 until a constructor picks the layout from pointer support.
        columns = 8;
        savedScroll = 0;
        scrollDragStarted = false;
    }

    public static void clearStatics() {
        instance = null;
        // After this, initStatics must run again before setItems, which empties allItems first.
        allItems = null;
        columns = 0;
        rowCount = 0;
        cellSize = 0;
        cellOffsetX = 0;
        cellOffsetY = 0;
        scrollTarget = 0;
        scrollOffset = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScroll = 0;
        savedScroll = 0;
        scrollDragStarted = false;
    }

    /**
     * These initializers run after the static block above, so they overwrite what initStatics set;
     * both use the same values.
     */
    private static int savedScroll = 0;
    /**
     * Set on the first pointer-down frame of a drag and cleared on release, so savedScroll is
     * taken once per drag.
     */
    private static boolean scrollDragStarted = false;
}

/*
 * A paged inventory grid with an amount picker for stacked items. Each animate call reloads items
 * from ItemList.inventoryItems and eases the shared scrollY toward scrollTarget. Each update call
 * either moves selectedIndex with keys, drags and taps, or, while amountMode is set, changes
 * pendingAmount and copies it into the selected item's selectedCount. Paint draws the cells, gem
 * markers, name and balance lines and the picker overlay. Open or reload must run first, because
 * reset computes pageCount and creates the commands that update, animate and the menu action use.
 */
package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Inventory grid over ItemList.inventoryItems, with an amount picker for stacks. Scroll state is
 * static, so all instances share it and only clearStatics resets it.
 */
public final class ItemGridScreen extends Screen
{

    public static ItemGridScreen instance;
    /**
     * This is items.size() as of the last animate call. Key wrapping in update uses it, so it can
     * lag behind items until the next frame.
     */
    private int itemCount;
    private int columns;
    Vector items;
    Command actionCommand;
    private Command menuCommand;
    /**
     * In this class it is only cleared, by clearSelections.
     */
    int pendingCount;
    boolean showHint;
    private ScrollOffset detailScroll;
    public int selectedIndex;
    private ShopItem selectedItem;
    private String selectedDescription;
    private String selectedName;
    /**
     * Cells are 32 pixels with pointer input and 24 without. Icons are always 16 pixels and are
     * centered in their cell.
     */
    private int cellSize;
    /**
     * The amount shown in the picker. Every change is also written into the selected item's
     * selectedCount.
     */
    int pendingAmount;
    /**
     * SelectItemAction sets this for items with a quantity above 1. While it is set, update
     * changes pendingAmount instead of the selection, and animate hides the menu command.
     */
    boolean amountMode;
    /**
     * The scroll position scrollY eases toward. Without pointer input, paint sets it to center the
     * selected cell; dragging sets it otherwise.
     */
    private static int scrollTarget;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * Holds the number of grid rows, rounded up, not a page count.
     */
    private int pageCount;
    private int dragStartScroll = 0;
    private boolean dragging = false;
    private Command selectCommand;
    private int gridWidth;
    private int gridHeight;

    /**
     * Registers the class with Static under id 59 and runs initStatics once, when the class loads.
     */
    static
    {
        Static.regClass(59);
        initStatics();
    }

    public ItemGridScreen()
    {
        itemCount = 0;
        columns = 8;
        items = new Vector();
        showHint = false;
        detailScroll = new ScrollOffset(0, 1);
        pendingAmount = 1;
        // The usable area, with a 20-pixel margin on each side, above DialogBox.barHeight.
        int w = MainCanvas.screenWidth - 40;
        int h = (MainCanvas.screenHeight - DialogBox.barHeight) - 40;
        // Panel columns of 32 pixels after 56 pixels of chrome, at least 4. For example, a screen
        // width of 240 gives w = 200 and (200 - 56) / 32 = 4.
        panelColumns = (w - 56) / 32;
        if(panelColumns < 4)
            panelColumns = 4;
        initLayout();
        super.panelX = MainCanvas.screenWidth / 2 - panelWidth / 2;
        panelHeight = h;
        if(panelHeight < 180)
            panelHeight = 180;
        // Centers the panel vertically in the area above the bar.
        panelY = ((MainCanvas.screenHeight - DialogBox.barHeight) / 2 - panelHeight / 2);
        title = Strings.inventoryTitle();
        gridWidth = panelWidth - 10;
        // Leaves 70 pixels of the panel for the title strip and for the name and balance lines
        // that paint draws near the bottom.
        gridHeight = panelHeight - 70;
        if(MainCanvas.hasPointerEvents)
            cellSize = 32;
        else
            cellSize = 24;
        // Whole cells that fit after 14 pixels of padding. For example, panelWidth 200 gives
        // gridWidth 190: (190 - 14) / 32 = 5 columns with pointer input, or 176 / 24 = 7 without.
        columns = (gridWidth - 14) / cellSize;
        if(columns < 4)
            columns = 4;
        selectCommand = new Command(Strings.selectLabel(), new SelectItemAction(this));
    }

    /**
     * Returns null only when the grid is empty. Otherwise it relies on selectedIndex being in
     * range, which update and reset maintain.
     */
    public final ShopItem getSelectedItem()
    {
        if(items.size() == 0)
            return null;
        else
            return (ShopItem)items.elementAt(selectedIndex);
    }

    public final void clearSelections()
    {
        for(int i = 0; i < items.size(); i++)
        {
            ((ShopItem)items.elementAt(i)).selected = false;
            ((ShopItem)items.elementAt(i)).selectedCount = 0;
        }

        pendingCount = 0;
    }

    public final void showPrompt(String message)
    {
        MainCanvas.showConfirmDialog(message, new PromptOkAction(this), new PromptCancelAction(this));
    }

    public final void paint(Graphics g)
    {
        super.paint(g);
        int gridStartX = (MainCanvas.screenWidth / 2 - gridWidth / 2);
        // Cells start 6 pixels inside the blue box, which begins at panelY + 23.
        int gridStartY = panelY + 29;
        g.setColor(0x3a7ab8);
        g.fillRoundRect(MainCanvas.screenWidth / 2 - gridWidth / 2, panelY + 23, gridWidth, gridHeight + 10, 6, 6);
        int column = 0;
        int row = 0;
        g.setClip(gridStartX, gridStartY, gridWidth, gridHeight);
        // Shifts the cells up by scrollY, and the clip keeps scrolled rows inside the grid box.
        g.translate(0, -scrollY);
        g.setColor(0xffdb49);
        int gridActualWidth = columns * cellSize;
        // Centers the used columns in the box. For example, gridWidth 190 with 5 cells of 32
        // pixels leaves (190 - 160) / 2 = 15 pixels on each side.
        int xOffset = gridStartX + (gridWidth - gridActualWidth) / 2;
        for(int i = 0; i < items.size(); i++)
        {
            g.setColor(0xffdb49);
            ShopItem item = (ShopItem)items.elementAt(i);
            int x = xOffset + column * cellSize;
            int y = gridStartY + row * cellSize;
            int iconX = x + (cellSize - 16) / 2;
            int iconY = y + (cellSize - 16) / 2;
            if(i == selectedIndex)
            {
                g.fillRect(x, y, cellSize, cellSize);
                // Makes scrollTarget the distance from the grid's center to the selected cell's
                // center. For example, row 5 with 24-pixel cells and gridHeight 110 gives (120 +
                // 12) - 55 = 77. animate later clamps scrollY to the valid range.
                if(!MainCanvas.hasPointerEvents)
                    scrollTarget = (y + cellSize / 2) - (gridStartY + gridHeight / 2);
            }
            if(item.selected)
            {
                g.setColor(0x55a4f2);
                g.fillRect(iconX, iconY, 16, 16);
            }
            item.draw(g, iconX, iconY);
            // Counts the filled gem slots (any value other than -1) and draws one 2-pixel dot per
            // gem.
            if(!item.stackable && item.gemSlots != null)
            {
                int gemCount = 0;
                for(int gi = 0; gi < item.gemSlots.length; gi++)
                {
                    if(item.gemSlots[gi] != -1)
                        gemCount++;
                }

                if(gemCount > 0)
                {
                    g.setColor(i != selectedIndex ? 0xffdb49 : 0xffffff);
                    // Ten dot spots around the 16-pixel icon, listed clockwise from top-left:
                    // three above, two on the right, three below and two on the left.
                    int gemPositions[][] = {
                        {
                            iconX + 1, iconY - 2
                        }, {
                            iconX + 7, iconY - 2
                        }, {
                            iconX + 13, iconY - 2
                        }, {
                            iconX + 18, iconY + 4
                        }, {
                            iconX + 18, iconY + 10
                        }, {
                            iconX + 13, iconY + 17
                        }, {
                            iconX + 7, iconY + 17
                        }, {
                            iconX + 1, iconY + 17
                        }, {
                            iconX - 3, iconY + 10
                        }, {
                            iconX - 3, iconY + 4
                        }
                    };
                    // Sockets beyond ten get no dot, since only ten positions exist.
                    int toDraw = Math.min(gemCount, 10);
                    for(int gi = 0; gi < toDraw; gi++)
                        g.fillRect(gemPositions[gi][0], gemPositions[gi][1], 2, 2);

                }
            }
            if(++column == columns)
            {
                column = 0;
                row++;
            }
        }

        // Widens the clip and cancels the vertical translation, so the text and overlay below are
        // drawn in screen coordinates.
        g.setClip(0, 0, 1000, 1000);
        g.translate(0, -g.getTranslateY());
        PlayerInfo info = TerrainMidlet.myInfo;
        String balanceText = Strings.balanceLabel() + ": " + Sprites.formatNumber(info.primaryBalance) + " " +
                        Strings.primaryCurrency() + "-" + Sprites.formatNumber(info.secondaryBalance) + " " +
                        Strings.secondaryCurrency();
        Fonts.infoFont.drawString(g, balanceText, MainCanvas.screenWidth / 2, (panelY + panelHeight) - 18, 3);
        Fonts.infoFont.drawString(g, selectedName, MainCanvas.screenWidth / 2, (panelY + panelHeight) - 36, 3);
        if(amountMode)
        {
            int centerY = MainCanvas.screenHeight / 2;
            int centerX = MainCanvas.screenWidth / 2;
            DialogBox.drawPanel(centerX - 75, centerY - 30, 150, 60, g);
            Fonts.infoFont.drawString(g, Strings.chooseAmountLabel(), MainCanvas.centerX, centerY - 15, 2);
            Fonts.infoFont.drawString(g, pendingAmount + " " + Strings.itemsUnit(), centerX, centerY + 18 - 15, 2);
            // Moves the two arrows 0 to 2 pixels toward each other and back, in step with the
            // frame counter.
            int bob = MainCanvas.frameCount % 3;
            Sprites.drawRegion(g, Assets.arrowSheets[3], 0, 0, 13, 11, 4, (centerX - 40) + bob, (centerY + 20) - 15, 0);
            Sprites.drawRegion(g, Assets.arrowSheets[3], 0, 0, 13, 11, 7, (centerX + 30) - bob, (centerY + 20) - 15, 0);
        }
        drawCommands(g);
    }

    public final void showConfirm(String prompt)
    {
        MainCanvas.showConfirmDialog(prompt, new ConfirmOkAction(this), new ConfirmCancelAction(this));
    }

    /**
     * Caches the selected item's info and name for painting and resets the detail scroll. Callers
     * must ensure items is non-empty and selectedIndex is valid.
     */
    public final void updateSelection()
    {
        selectedItem = (ShopItem)items.elementAt(selectedIndex);
        selectedDescription = selectedItem.getInfo();
        selectedName = selectedItem.name;
        detailScroll.offset = 0;
    }

    public final void animate()
    {
        super.animate();
        // Reassigned every frame, so changes to the inventory vector appear on the next animate.
        items = ItemList.inventoryItems;
        itemCount = items.size();
        if(itemCount == 0)
            return;
        // Negative when all rows fit. The upper clamp runs before the lower one, so scrollY then
        // ends at 0. For example, 3 rows × 32 − 110 = −14 clamps to −14 and then to 0.
        maxScroll = pageCount * cellSize - gridHeight;
        if(scrollTarget != scrollY)
        {
            // Easing: four times the remaining distance is added to the velocity, scrollY advances
            // by velocity / 16, and only the remainder (velocity & 15) carries over. For example,
            // from 0 toward 100: velocity 400, step 25, remainder 0. Next frame: 300, step 18,
            // remainder 12.
            scrollDelta = scrollTarget - scrollY << 2;
            scrollVelocity += scrollDelta;
            scrollY += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        if(scrollY > maxScroll)
            scrollY = maxScroll;
        if(scrollY < 0)
            scrollY = 0;
        if(amountMode)
            leftCommand = null;
        else
            leftCommand = menuCommand;
        
    }

    
    /**
     * Finds the first matching entry, by dbKey for non-stackable items and by itemId for stackable
     * ones, and subtracts amount from its quantity. Either way it stops after that entry. An entry
     * that reaches 0 or below is set to 0 and removed; for example, quantity 3 minus 5 is removed.
     */
    public final void applyDamage(int keyId, int amount)
    {
        for(int i = 0; i < items.size(); i++)
        {
            ShopItem item;
            if(!(item = (ShopItem)items.elementAt(i)).stackable)
            {
                if(item.dbKey != keyId)
                    continue;
                item.quantity -= amount;
                if(item.quantity <= 0)
                {
                    item.quantity = 0;
                    items.removeElement(item);
                    return;
                }
                break;
            }
            if(item.itemId == keyId)
            {
                item.quantity -= amount;
                if(item.quantity <= 0)
                {
                    item.quantity = 0;
                    items.removeElement(item);
                    return;
                } else
                {
                    return;
                }
            }
        }

    }

    /**
     * Returns the first entry whose dbKey matches, or null.
     */
    public final ShopItem findItemByKey(int keyId)
    {
        for(int i = 0; i < items.size(); i++)
        {
            ShopItem item = (ShopItem)items.elementAt(i);
            if (item.dbKey == keyId)
                return item;
        }

        return null;
    }

    public final void reload()
    {
        super.reload();
        reset();
    }

    public final void open(DialogBox from)
    {
        super.open(from);
        reset();
    }

    /**
     * Shared by open and reload. It restarts the selection at the first item, rebuilds the
     * commands and recounts the rows.
     */
    private void reset()
    {
        selectedIndex = 0;
        detailOpen = false;
        if (items.size() == 0)
        ItemListView.scrollTarget = 0;
        
        items = ItemList.inventoryItems;
        // Rounds up. For example, 13 items in 5 columns give 2 full rows plus 1.
        pageCount = items.size() / columns;
        if(items.size() % columns != 0)
            pageCount++;
        centerCommand = selectCommand;
        menuCommand = new Command("Menu", new OpenMenuAction2(this));
        actionCommand = new Command(Strings.sellLabel(), new SellSelectedAction(this));
        rightCommand = new Command(Strings.backLabel(), new ItemGridBackAction(this));
        if(items.size() != 0)
            updateSelection();
    }

    public final void update()
    {
        super.update();
        // With an empty grid, no selection or picker input is handled.
        if(items.size() == 0)
            return;
        if(!amountMode)
        {
            // keyState[4] and keyState[6] step back and forward one item, wrapping at the ends.
            // Each key flag is cleared so a press acts only once.
            if(MainCanvas.keyState[4])
            {
                MainCanvas.keyState[4] = false;
                selectedIndex--;
                if(selectedIndex < 0)
                    selectedIndex = itemCount - 1;
                updateSelection();
            }
            if(MainCanvas.keyState[6])
            {
                MainCanvas.keyState[6] = false;
                selectedIndex++;
                if(selectedIndex > itemCount - 1)
                    selectedIndex = 0;
                updateSelection();
            }
            if(MainCanvas.keyState[8])
            {
                MainCanvas.keyState[8] = false;
                // keyState[8] and keyState[2] move a whole row, clamping instead of wrapping. For
                // example, 13 items in 5 columns: index 10 + 5 = 15 becomes 12.
                selectedIndex += columns;
                if(selectedIndex > itemCount - 1)
                    selectedIndex = itemCount - 1;
                updateSelection();
            }
            if(MainCanvas.keyState[2])
            {
                MainCanvas.keyState[2] = false;
                selectedIndex -= columns;
                if(selectedIndex < 0)
                    selectedIndex = 0;
                updateSelection();
            }
            {
            // The scroll follows the finger from where it was at the first frame of the press. The
            // upper clamp runs after the lower one, so when the rows fit the target can be
            // negative; animate still keeps scrollY at 0 or above.
            if(MainCanvas.pointerDown) {
                if (!dragging) { dragStartScroll = ItemGridScreen.scrollY; dragging = true; }
                ItemGridScreen.scrollTarget = dragStartScroll + (MainCanvas.pointerPressY - MainCanvas.pointerY);
                if (ItemGridScreen.scrollTarget < 0) ItemGridScreen.scrollTarget = 0;
                if (ItemGridScreen.scrollTarget > pageCount * cellSize - gridHeight)
                    ItemGridScreen.scrollTarget = pageCount * cellSize - gridHeight;
            }
            // A release inside the panel ends the drag. It counts as a tap only if the finger
            // moved less than 10 pixels vertically.
            if(MainCanvas.pointerTapped && MainCanvas.isPointerInRect(super.panelX, panelY, panelWidth, panelHeight)) {
                int dragDist = MainCanvas.pointerPressY - MainCanvas.pointerY;
                dragging = false;
                if (Math.abs(dragDist) < 10) {
                    // Uses the same left edge as paint's xOffset, so tapped columns match the
                    // drawn cells.
                    int gridAbsX = MainCanvas.screenWidth / 2 - gridWidth / 2 + (gridWidth - columns * cellSize) / 2;
                    int gridAbsY = panelY + 29;
                    int tappedIndex = -1;
                    if (MainCanvas.pointerX >= gridAbsX && MainCanvas.pointerX < gridAbsX + columns * cellSize
                            && MainCanvas.pointerY >= gridAbsY && MainCanvas.pointerY < gridAbsY + gridHeight) {
                        int tapCol = (MainCanvas.pointerX - gridAbsX) / cellSize;
                        // Adds scrollY to map back to content rows. For example, a tap 20 pixels
                        // below the grid top with scrollY 40 and 32-pixel cells lands on row 60 /
                        // 32 = 1.
                        int tapRow = (MainCanvas.pointerY - gridAbsY + ItemGridScreen.scrollY) / cellSize;
                        tappedIndex = tapRow * columns + tapCol;
                    }
                    if (tappedIndex == -1) return;
                    // A tap on the already-selected cell runs the center command first. Taps on
                    // empty cells past the end clamp to the last item.
                    if (tappedIndex == selectedIndex && centerCommand != null) centerCommand.action.run();
                    selectedIndex = tappedIndex;
                    if (selectedIndex < 0) selectedIndex = 0;
                    if (selectedIndex > items.size() - 1) selectedIndex = items.size() - 1;
                    updateSelection();
                }
            }
        }
        } else
        {
        ShopItem firstSelected = getSelectedItem();
        // In picker mode, keyState[4] or a tap on the left half of a 200-pixel box around the
        // screen center lowers the amount.
        if(MainCanvas.keyState[4] || (MainCanvas.pointerTapped && MainCanvas.isPointerInRect(MainCanvas.screenWidth / 2 - 100, MainCanvas.screenHeight / 2 - 100, 100, 200)))
        {
            MainCanvas.keyState[4] = false;
            // The step is 5 for stacks above 5, otherwise 1. At 0 or below the item is unselected
            // and the amount stays at 0.
            if(firstSelected.quantity > 5)
                pendingAmount -= 5;
            else
                pendingAmount--;
            if(pendingAmount <= 0)
            {
                firstSelected.selected = false;
                pendingAmount = 0;
            }
            firstSelected.selectedCount = pendingAmount;
        }
        if(MainCanvas.keyState[6] || (MainCanvas.pointerTapped && MainCanvas.isPointerInRect(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 100, 100, 200)))
        {
            MainCanvas.keyState[6] = false;
            // For stacks above 5 the amount rises 1 → 5 → 10, and a step past quantity is undone.
            // For example, with quantity 12, 15 falls back to 10. Smaller stacks rise by 1, capped
            // at quantity. Any increase marks the item selected.
            if(firstSelected.quantity > 5)
            {
                pendingAmount += pendingAmount != 1 ? 5 : 4;
                if(pendingAmount > firstSelected.quantity)
                    pendingAmount -= 5;
            } else
            if(pendingAmount >= firstSelected.quantity)
                pendingAmount = firstSelected.quantity;
            else
                pendingAmount++;
            firstSelected.selectedCount = pendingAmount;
            firstSelected.selected = true;
        }
        }
    }

    public static void initStatics()
    {
    }

    /**
     * Clears the shared scroll state, which every instance uses, and drops the instance reference.
     */
    public static void clearStatics()
    {
    instance = null;
    scrollTarget = 0;
    scrollY = 0;
    scrollVelocity = 0;
    scrollDelta = 0;
    maxScroll = 0;

    }
}

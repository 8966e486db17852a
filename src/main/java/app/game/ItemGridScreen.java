/*
 * Shows the inventory as a scrolling grid of item icons, with a footer holding the selected item's
 * description and the player's currency values. onShow and onEnter call resetState, which rebinds
 * items to ImageBank.inventory, counts rows and builds the buttons. update refreshes the list each
 * frame and eases the shared static scroll position toward scrollTarget. handleInput moves the
 * selection by keys or taps and drives drag scrolling, and paint draws the cells with the same
 * layout arithmetic the tap mapping uses. A quantity popup, switched on through showingQuantity,
 * takes over input to pick how many of a stacked item to mark.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemGridScreen extends BasePanel {
    /**
     * Copy of items.size() taken in update; key navigation wraps and clamps against it.
     */
    private int itemCount = 0;
    /**
     * Cells per grid row, set in the constructor and used by paint, tap mapping, vertical key
     * steps and rowCount.
     */
    private int columns = 8;
    Vector items;
    MenuItem useButton;
    private MenuItem menuButton;
    int detailIndex;
    boolean awaitingUse = false;
    /**
     * Scroll state for the detail text; updateDetail resets its offset whenever the selection
     * changes.
     */
    private ScrollText detailPos = new ScrollText(0, 1);
    public int selectedIndex;
    private Skill selectedItem;
    private String detailText;
    private String caption;
    /**
     * Amount chosen in the quantity popup; each change is copied into the selected item's
     * selectedCount.
     */
    int useCount;
    /**
     * While true, handleInput edits useCount instead of moving the selection, and update hides the
     * left button.
     */
    boolean showingQuantity;
    private int cellSize;
    /**
     * Grid rows rounded up, set in resetState; update and drag scrolling use it for the scroll
     * bound.
     */
    private int rowCount;
    /**
     * Scroll offset captured when a drag starts, so the target follows pointer travel relative to
     * it.
     */
    private int savedScroll = 0;
    private boolean dragging = false;
    private MenuItem selectButton;
    private int gridWidth;
    private int gridHeight;
    public static ItemGridScreen instance;

    public static void initStatics() {
    }

    static {
        Static.regClass(59);
        initStatics();
    }
    /**
     * Scroll state is static, so every instance shares it, and clearStatics zeroes it; update
     * eases scrollOffset toward scrollTarget and clamps it.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollForce;
    private static int maxScroll;

    /**
     * columnCount, at least 4, is set before layoutPanel runs. The panel is then centred
     * horizontally, and its height is the space below the title bar minus 40, at least 180,
     * centred in that space. The grid is 10 px narrower and 70 px shorter than the panel.
     */
    public ItemGridScreen() {
        this.useCount = 1;
        this.showingQuantity = false;
        this.items = new Vector();
        int availableWidth = GameCanvas.screenWidth - 40;
        int availableHeight = GameCanvas.screenHeight - UiRenderer.titleBarHeight - 40;
        columnCount = (availableWidth - 56) / 32;
        if (columnCount < 4) {
            columnCount = 4;
        }
        layoutPanel();
        super.panelX = GameCanvas.screenWidth / 2 - panelWidth / 2;
        panelHeight = availableHeight;
        if (panelHeight < 180) {
            panelHeight = 180;
        }
        panelY = (GameCanvas.screenHeight - UiRenderer.titleBarHeight) / 2 - panelHeight / 2;
        title = TextStrings.getItemTitle();
        this.gridWidth = panelWidth - 10;
        this.gridHeight = panelHeight - 70;
        if (GameCanvas.hasPointerEvents) {
            this.cellSize = 32;
        } else {
            this.cellSize = 24;
        }
        // Example: gridWidth 230 with 24 px cells gives (230 - 14) / 24 = 9 columns; with 32 px
        // pointer cells it gives 6.
        this.columns = (this.gridWidth - 14) / this.cellSize;
        if (this.columns < 4) {
            this.columns = 4;
        }
        this.selectButton = new MenuItem(TextStrings.getSelectLabel(),
                new SelectToggleCommand(this));
    }

    /**
     * Returns null on an empty inventory; otherwise it relies on selectedIndex being in range.
     */
    public final Skill getSelectedItem() {
        if (this.items.size() != 0) {
            return (Skill) this.items.elementAt(this.selectedIndex);
        }
        return null;
    }

    /**
     * Unmarks every item and zeroes each picked quantity.
     */
    public final void clearSelection() {
        for (int index = 0; index < this.items.size(); ++index) {
            ((Skill) this.items.elementAt(index)).selected = false;
            ((Skill) this.items.elementAt(index)).selectedCount = 0;

        }
        this.detailIndex = 0;
    }

    /**
     * Yes/no prompt whose two callbacks hold this screen; showConfirmAlt uses the alternative
     * callback pair.
     */
    public final void showConfirm(String message) {
        GameCanvas.showYesNoCallbacks(message, new ConfirmYesAction(this), new ConfirmNoAction(this));
    }

    public final void showConfirmAlt(String message) {
        GameCanvas.showYesNoCallbacks(message, new ConfirmAltYesAction(this), new ConfirmAltNoAction(this));
    }

    public final void paint(Graphics ctx) {
        super.paint(ctx);
        // The visible rows start 29 px below the panel top, 6 px inside the rounded backdrop,
        // which is drawn from panelY + 23.
        int gridX = GameCanvas.screenWidth / 2 - this.gridWidth / 2;
        int gridY = this.panelY + 29;
        ctx.setColor(3832504);
        ctx.fillRoundRect(GameCanvas.screenWidth / 2 - this.gridWidth / 2,
                this.panelY + 23, this.gridWidth, this.gridHeight + 10, 6, 6);
        int col = 0;
        int row = 0;
        // Clips to the visible grid and shifts up by scrollOffset, so rows scrolled past fall
        // outside the clip.
        ctx.setClip(gridX, gridY, this.gridWidth, this.gridHeight);
        ctx.translate(0, -scrollOffset);
        ctx.setColor(16767817);
        int gridPixelWidth = this.columns * this.cellSize;
        // Centres the used columns within gridWidth: 9 columns of 24 px in 230 px leave 14 px, so
        // firstX is gridX + 7.
        int firstX = gridX + (this.gridWidth - gridPixelWidth) / 2;
        for (int index = 0; index < this.items.size(); ++index) {
            ctx.setColor(16767817);
            Skill skill = (Skill) this.items.elementAt(index);
            int cellX = firstX + col * this.cellSize;
            int cellY = gridY + row * this.cellSize;
            // Icons are 16 px and centred in the cell, so a 24 px cell gives a 4 px inset.
            int iconX = cellX + (this.cellSize - 16) / 2;
            int iconY = cellY + (this.cellSize - 16) / 2;
            if (index == this.selectedIndex) {
                ctx.fillRect(cellX, cellY, this.cellSize, this.cellSize);
                // With key input only, the grid auto-scrolls so the selected cell's centre lines
                // up with the grid's centre; pointer devices scroll by dragging instead.
                if (!GameCanvas.hasPointerEvents) {
                    scrollTarget = cellY + this.cellSize / 2 - (gridY + this.gridHeight / 2);
                }
            }
            if (skill.selected) {
                ctx.setColor(5612786);
                
                ctx.fillRect(iconX, iconY, 16, 16);
            }
            skill.draw(ctx, iconX, iconY);
            // Counts slots not equal to -1 and draws up to ten 2 px dots around the icon: three
            // above, two on the right, three below and two on the left.
            if (!skill.usesAltKey && skill.slots != null) {
                int slotCount = 0;
                for (int slot = 0; slot < skill.slots.length; ++slot) {
                    if (skill.slots[slot] != -1) {
                        ++slotCount;
                    }
                }
                if (slotCount > 0) {
                    ctx.setColor(index != this.selectedIndex ? 16767817 : 16777215);
                    int[][] dotPositions = {
                        {iconX + 1, iconY - 2},
                        {iconX + 7, iconY - 2},
                        {iconX + 13, iconY - 2},
                        {iconX + 18, iconY + 4},
                        {iconX + 18, iconY + 10},
                        {iconX + 13, iconY + 17},
                        {iconX + 7, iconY + 17},
                        {iconX + 1, iconY + 17},
                        {iconX - 3, iconY + 10},
                        {iconX - 3, iconY + 4}
                    };
                    int dotCount = Math.min(slotCount, 10);
                    for (int dot = 0; dot < dotCount; ++dot) {
                        ctx.fillRect(dotPositions[dot][0], dotPositions[dot][1], 2, 2);
                    }
                }
            }
            // Row-major layout wraps after columns cells, matching the slot formula in
            // handleInput.
            if (++col == this.columns) {
                col = 0;
                ++row;
            }
        }
        // Widens the clip and cancels the vertical translation so the footer and popup draw in
        // screen coordinates.
        ctx.setClip(0, 0, 1000, 1000);
        ctx.translate(0, -ctx.getTranslateY());
        PlayerInfo myInfo = TerrainMidlet.myInfo;
        // Footer line: the coins label with the formatted xu value, then the level label with the
        // formatted luong value and a suffix label.
        String label = new StringBuffer().append(TextStrings.getCoinsLabel()).append(": ").append(Storage.format(myInfo.xu)).append(" ").append(TextStrings.getLevelLabel()).append("-").append(Storage.format(myInfo.luong)).append(" ").append(TextStrings.getSuffixLabel()).toString();
        
        FontRenderer.centerFont.drawString(ctx, label, GameCanvas.screenWidth / 2, this.panelY + this.panelHeight - 18, 3);
        // caption holds the selected item's description, set in updateDetail.
        FontRenderer.centerFont.drawString(ctx, this.caption, GameCanvas.screenWidth / 2, this.panelY + this.panelHeight - 36, 3);
        // Quantity popup: a 150 by 60 panel at screen centre showing useCount, with two arrow
        // images that jitter 0 to 2 px (frameCounter % 3) in opposite directions.
        if (this.showingQuantity) {
            int centerY = GameCanvas.screenHeight / 2;
            int centerX;
           
            UiRenderer.drawPanel((centerX = GameCanvas.screenWidth / 2) - 75, centerY - 30, 150, 60, ctx);
            FontRenderer.centerFont.drawString(ctx, TextStrings.getQuantityLabel(), GameCanvas.centerX, centerY - 15, 2);
            FontRenderer.centerFont.drawString(ctx, new StringBuffer().append(this.useCount).append(" ").append(TextStrings.getItemsLabel()).toString(), centerX, centerY + 18 - 15, 2);
            Storage.drawRegion(ctx, Assets.images[3], 0, 0, 13, 11, 4, centerX - 40 + GameCanvas.frameCounter % 3, centerY + 20 - 15, 0);
       
            Storage.drawRegion(ctx, Assets.images[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCounter % 3, centerY + 20 - 15, 0);
        }
        // Buttons are painted last so they sit above the grid and the popup.
        this.paintCommands(ctx);
    }

    /**
     * Beyond the base handling, nothing happens on an empty inventory. Each handled key flag is
     * cleared, so one press moves one step.
     */
    public final void handleInput() {
        super.handleInput();
        if (this.items.size() != 0) {
            Skill selected;
            if (!this.showingQuantity) {
                // This flag steps back one cell, wrapping from the first item to the last, and the
                // flag at 6 steps forward and wraps to 0; the bounds use itemCount from the last
                // update.
                if (GameCanvas.keysHeld[4]) {
                    GameCanvas.keysHeld[4] = false;
                    --this.selectedIndex;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = this.itemCount - 1;
                    }
                    this.updateDetail();
                }
                if (GameCanvas.keysHeld[6]) {
                    GameCanvas.keysHeld[6] = false;
                    ++this.selectedIndex;
                    if (this.selectedIndex > this.itemCount - 1) {
                        this.selectedIndex = 0;
                    }
                    this.updateDetail();
                }
                // Vertical steps move a whole row and clamp instead of wrapping: with 10 items and
                // 4 columns, index 8 plus 4 becomes 9.
                if (GameCanvas.keysHeld[8]) {
                    GameCanvas.keysHeld[8] = false;
                    this.selectedIndex += this.columns;
                    if (this.selectedIndex > this.itemCount - 1) {
                        this.selectedIndex = this.itemCount - 1;
                    }
                    this.updateDetail();
                }
                if (GameCanvas.keysHeld[2]) {
                    GameCanvas.keysHeld[2] = false;
                    this.selectedIndex -= this.columns;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                    }
                    this.updateDetail();
                }
                // Drag scrolling: the first held frame records scrollOffset, then the target
                // follows pointer travel, so moving the pointer up 40 px scrolls the content 40 px
                // further.
                if (GameCanvas.pointerDown) {
                    if (!this.dragging) {
                        this.savedScroll = scrollOffset;
                        this.dragging = true;
                    }
                    scrollTarget = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
                    if (scrollTarget < 0) {
                        scrollTarget = 0;
                    }
                    // This bound is the content height in rows of cells minus the visible
                    // height. When the content is shorter than the grid, the bound is negative and
                    // wins; update then holds scrollOffset at 0.
                    if (scrollTarget > this.rowCount * this.cellSize - this.gridHeight) {
                        scrollTarget = this.rowCount * this.cellSize - this.gridHeight;
                    }
                }
                // A release counts as a tap only inside the panel and with under 10 px of vertical
                // travel, so drags leave the selection alone.
                if (GameCanvas.pointerReleasedFlag) {
                    this.dragging = false;
                    if (GameCanvas.isPointerInRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight)) {
                        if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                            int slot;
                             int gridPixelWidth = this.columns * this.cellSize;
                            int gridLeft = GameCanvas.screenWidth / 2 - this.gridWidth / 2 + (this.gridWidth - gridPixelWidth) / 2;
                            int gridTop = this.panelY + 29;
                            // Maps the tap to a slot using paint's layout plus scrollOffset: 32 px
                            // cells, 6 columns, localX 70 and localY 100 give column 2, row 3,
                            // slot 20.
                            if (GameCanvas.pointerX >= gridLeft && GameCanvas.pointerX < gridLeft + gridPixelWidth && GameCanvas.pointerY >= gridTop && GameCanvas.pointerY < gridTop + this.gridHeight) {
                                int localX = GameCanvas.pointerX - gridLeft;
                                int localY = GameCanvas.pointerY - gridTop + scrollOffset;
                                int col = localX / this.cellSize;
                                slot = localY / this.cellSize * this.columns + col;
                            } else {
                                slot = -1;
                            }
                            if (slot == -1) {
                                return;
                            }
                            // Tapping the already selected slot runs the right button's action,
                            // which resetState sets to the select toggle.
                            if (slot == this.selectedIndex && this.rightButton != null) {
                                this.rightButton.action.run();
                            }
                            this.selectedIndex = slot;
                            if (this.selectedIndex < 0) {
                                this.selectedIndex = 0;
                            }
                            // A tap on an empty cell past the last item selects the last item.
                            if (this.selectedIndex > this.items.size() - 1) {
                                this.selectedIndex = this.items.size() - 1;
                            }
                            this.updateDetail();
                        }
                        return;
                    }
                }
            } else {
                // Quantity mode: the step-back flag, or a tap within 100 px left of the screen
                // centre and 100 px above or below it, lowers useCount; the step-forward flag or
                // the matching area right of centre raises it.
                selected = this.getSelectedItem();
                if (GameCanvas.keysHeld[4] || GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 100, 100, 200)) {
                    GameCanvas.keysHeld[4] = false;
                    // Stacks over 5 step by 5 and smaller ones by 1; reaching 0 unmarks the item.
                    if (selected.count > 5) {
                        this.useCount -= 5;
                    } else {
                        --this.useCount;
                    }
                    if (this.useCount <= 0) {
                        selected.selected = false;
                        this.useCount = 0;
                    }
                    selected.selectedCount = this.useCount;
                }
                if (GameCanvas.keysHeld[6] || GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 100, 100, 200)) {
                    GameCanvas.keysHeld[6] = false;
                    // For stacks over 5, the first raise goes from 1 to 5, so later values land on
                    // multiples of 5, and a step past count is undone. With count 12: 1, 5, 10,
                    // then 15 falls back to 10.
                    if (selected.count > 5) {
                        this.useCount += this.useCount != 1 ? 5 : 4;
                        if (this.useCount > selected.count) {
                            this.useCount -= 5;
                        }
                    } else if (this.useCount >= selected.count) {
                        this.useCount = selected.count;
                    } else {
                        ++this.useCount;
                    }
                    selected.selectedCount = this.useCount;
                    selected.selected = true;
                }
            }
        }
    }

    /**
     * Each frame rebinds items to the shared inventory Vector and, when it is non-empty, advances
     * the scroll spring.
     */
    public final void update() {
        super.update();
        this.items = ImageBank.inventory;
        this.itemCount = this.items.size();
        if (this.itemCount != 0) {
            maxScroll = this.rowCount * this.cellSize - this.gridHeight;
            if (scrollOffset != scrollTarget) {
                // Force is four times the distance, the offset advances by velocity / 16, and
                // velocity keeps only its low 4 bits as carry. From 0 toward 100: 0 to 25, then 75
                // * 4 = 300 adds 18 to reach 43, with carry 12.
                scrollForce = scrollTarget - scrollOffset << 2;
                scrollVelocity += scrollForce;
                scrollOffset += scrollVelocity >> 4;
                scrollVelocity &= 15;
            }
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            // The menu button is hidden while the quantity popup is open and restored otherwise.
            if (this.showingQuantity) {
                this.leftButton = null;
                return;
            }
            this.leftButton = this.menuButton;
        }
    }

    /**
     * Lowers the matching stack by amount and removes it at 0 or below. Items flagged usesAltKey
     * match on altKey, others on key. Only the first match changes, and returning at once keeps
     * the removal from disturbing the loop. Since items references ImageBank.inventory, the
     * removal changes that Vector too.
     */
    public final void consumeItem(int key, int amount) {
        for (int index = 0; index < this.items.size(); ++index) {
            Skill skill;
            if (!(skill = (Skill) this.items.elementAt(index)).usesAltKey) {
                if (skill.key == key) {
                    skill.count -= amount;
                    if (skill.count <= 0) {
                        skill.count = 0;
                        this.items.removeElement(skill);
                    }
                    return;
                }
            } else if (skill.altKey == key) {
                skill.count -= amount;
                if (skill.count <= 0) {
                    skill.count = 0;
                    this.items.removeElement(skill);
                }
                return;
            }

        }

    }

    /**
     * Matches on key only and ignores altKey; returns null when nothing matches.
     */
    public final Skill findItemByKey(int key) {
        for (int index = 0; index < this.items.size(); ++index) {
            Skill skill = (Skill) this.items.elementAt(index);
            // debug text is built but never printed
            new StringBuffer("[fe] DB KEY E= ").append(skill.key);
            if (skill.key == key) {
                return skill;
            }
        }
        return null;
    }

    public final void onShow() {
        super.onShow();
        this.resetState();
    }

    public final void onEnter(UiRenderer source) {
        super.onEnter(source);
        this.resetState();
    }

    /**
     * Shared by onShow and onEnter: selects the first item, unlocks input and rebuilds the buttons
     * for the current inventory.
     */
    private void resetState() {
        this.selectedIndex = 0;
        super.inputLocked = false;
        // The ScreenSet scroll target is zeroed only if the list was empty before rebinding.
        if (this.items.size() == 0) {
            ScreenSet.scrollTarget = 0;
        }
        this.items = ImageBank.inventory;
        // Size divided by columns, rounded up: 13 items in 6 columns give 2 + 1 = 3 rows.
        this.rowCount = this.items.size() / this.columns;
        if (this.items.size() % this.columns != 0) {
            ++this.rowCount;
        }
        this.rightButton = this.selectButton;
        this.menuButton = new MenuItem("Menu", new MenuCommand(this));
        this.useButton = new MenuItem(TextStrings.getUseLabel(), new UseAction(this));
        this.centerButton = new MenuItem(TextStrings.getCloseLabel(), new CloseAction(this));
        // updateDetail indexes items directly, so it is skipped for an empty list.
        if (this.items.size() != 0) {
            this.updateDetail();
        }
    }

    /**
     * Caches the selected item and copies its name and description; needs a non-empty list and an
     * in-range selectedIndex.
     */
    public final void updateDetail() {
        this.selectedItem = (Skill) this.items.elementAt(this.selectedIndex);
        this.detailText = this.selectedItem.getName();
        // debug text is built but never printed
        new StringBuffer("[fe] equip Detail= ").append(this.detailText);
        this.caption = this.selectedItem.description;
        new StringBuffer("[fe] ").append(TextStrings.getEquipLabel()).append(": ").append(this.selectedItem.rarity);
        // Restarts the detail text scroll for the new item.
        this.detailPos.offset = 0;
    }

    /**
     * Clears the shared instance and all static scroll state, so the next screen starts
     * unscrolled.
     */
    public static void clearStatics() {
        instance = null;
        scrollTarget = 0;
        scrollOffset = 0;
        scrollVelocity = 0;
        scrollForce = 0;
        maxScroll = 0;
    }

}

/*
 * Shows a scrollable list of collection entries fetched from the server. onShow resets the state
 * and sends message 55 with sub-command 0; the list arrives later through setItems, or an error
 * text through setMessage, both synchronized. paint draws a loading, message, empty or list view
 * inside a clipped, scrolled area, and update eases the scroll offset toward a target. handleInput
 * moves the selection by keys, taps and drags, and keeps the upgrade button matched to the
 * selected entry. The action classes read items, recipes and selection through the static getters.
 */
package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo.GameCanvas;

public final class SkillListPanel extends BasePanel {
    public static SkillListPanel instance = null;
    private ItemInfo[] items;
    private RecipeInfo[] recipes;
    /**
     * True from onShow until setItems, setMessage or a send failure; while it is set, paint shows
     * the loading text.
     */
    private boolean loading = false;
    /**
     * Non-null text replaces the list in paint; onShow and setItems clear it.
     */
    private String message = null;
    /**
     * Loaded in the static initializer; when it is null, stars are not drawn.
     */
    private static Image starImage;
    
    /**
     * Scroll state is static, so every instance shares it; onShow and clearStatics reset it.
     */
    private static int targetScroll = 0;
    /**
     * Pixels the list content is shifted up, clamped to 0..maxScroll in update.
     */
    private static int scrollOffset = 0;
    /**
     * Carries the sub-pixel remainder of the easing, in sixteenths of a pixel, from one update to
     * the next.
     */
    private static int scrollVelocity = 0;
    private static int scrollDelta = 0;
    /**
     * Content height minus visible height, recomputed in each update; it is 0 when every row fits.
     */
    private static int maxScroll = 0;
    
    private int listAreaWidth;
    private int listAreaHeight;
    private int selectedIndex = 0;
    private boolean isDragging = false;
    /**
     * The scroll offset captured when a press begins, so the drag distance is added to where the
     * list was.
     */
    private int dragStartScroll = 0;
    /**
     * Rows start every 63 px (58 tall plus 5 spacing); paint, update, the tap test and
     * scrollToSelected all depend on this pitch.
     */
    private static final int ITEM_HEIGHT = 58;
    private static final int ITEM_SPACING = 5;

    public SkillListPanel() {
        int padding = 20;
        int contentWidth = GameCanvas.screenWidth - padding * 2;
        int maxPanelHeight = GameCanvas.screenHeight - UiRenderer.commandBarHeight - padding * 2;
        int itemAreaMargin = 28;
        int availableWidth = contentWidth - itemAreaMargin * 2;
        // One column per 32 px of usable width, at least 4; a 240-px screen gives 240 - 40 - 56 =
        // 144 and 144 / 32 = 4.
        columns = availableWidth / 32;
        if (columns < 4)
            columns = 4;
        computeWidth();
        // computeWidth has to run first because this line reads panelWidth.
        panelX = GameCanvas.screenWidth / 2 - panelWidth / 2;
        panelHeight = maxPanelHeight;
        // Centers the panel vertically in the screen height above the command bar.
        panelY = (GameCanvas.screenHeight - UiRenderer.commandBarHeight) / 2 - panelHeight / 2;
        title = TextStrings.collectionTitle();
        this.listAreaWidth = this.panelWidth - 10;
        // The list area is the panel minus 10 px in width and 70 px in height.
        this.listAreaHeight = this.panelHeight - 70;
        this.detailButton = new MenuItem(TextStrings.detailText(), new DetailAction(this));
        this.upgradeButton = new MenuItem("N\u00e2ng c\u1ea5p", new UpgradeAction(this));
        this.backButton = new MenuItem(TextStrings.closeText(), new BackAction());
    }

    public final void onShow(final UiRenderer renderer) {
        super.onShow(renderer);
        // Each show starts with an empty, loading list at the top; the previous items and recipes
        // are dropped before the new request goes out.
        this.selectedIndex = 0;
        this.loading = true;
        this.message = null;
        this.items = null;
        this.recipes = null;
        scrollOffset = 0;
        targetScroll = 0;
        requestItems();
    }

    private void requestItems() {
        // Message 55 with sub-command 0 asks for the list; ConfirmAction2 uses the same packet with
        // sub-command 1 and an item id.
        final Message packet = new Message((byte) 55);
        try {
            packet.writer().writeByte(0);
            packet.writer().writeInt(0);
            SocketClient.getInstance().send(packet);
            packet.release();
        } catch (Exception e) {
            e.printStackTrace();
            // On a send failure the panel stops loading and shows an error text instead.
            this.message = "L\u1ed7i khi g\u1eedi y\u00eau c\u1ea7u";
            this.loading = false;
        }
    }

    /**
     * Called with the server's reply; recipes[i] is read as the recipe for items[i] by
     * DetailAction and by taps, and the array may be shorter than items.
     */
    public final synchronized void setItems(final ItemInfo[] items, final RecipeInfo[] recipes) {
        this.items = items;
        this.recipes = recipes;
        this.loading = false;
        this.message = null;
    }

    public final synchronized void setMessage(final String message) {
        this.message = message;
        this.loading = false;
    }

    public final void paint(final Graphics g) {
        super.paint(g);
        // The list area is centered horizontally and starts 23 px below the panel top, with 6 px
        // more before the clipped content.
        int areaLeft = GameCanvas.screenWidth / 2 - this.listAreaWidth / 2;
        int areaTop = this.panelY + 23 + 6;
        g.setColor(3832504);
        g.fillRoundRect(areaLeft, this.panelY + 23, this.listAreaWidth, this.listAreaHeight + 10, 4, 4);
        g.setClip(areaLeft, areaTop, this.listAreaWidth, this.listAreaHeight);
        // Translating by -scrollOffset scrolls the content; the centered texts add scrollOffset
        // back so they stay in the middle of the visible area.
        g.translate(0, -scrollOffset);
        if (this.loading) {
            FontRenderer.normal.drawString(g, "\u0110ang t\u1ea3i...",
                    GameCanvas.screenWidth / 2,
                    areaTop + this.listAreaHeight / 2 + scrollOffset, 2);
        } else if (this.message != null) {
            FontRenderer.normal.drawString(g, this.message,
                    GameCanvas.screenWidth / 2,
                    areaTop + this.listAreaHeight / 2 + scrollOffset, 2);
        } else if (this.items == null || this.items.length == 0) {
            FontRenderer.normal.drawString(g, "Ch\u01b0a c\u00f3 b\u1ed9 s\u01b0u t\u1eadp",
                    GameCanvas.screenWidth / 2,
                    areaTop + this.listAreaHeight / 2 + scrollOffset, 2);
        } else {
            // Rows are laid out from a 4-px top margin at 63 px per index, the same layout that
            // update and the tap test assume.
            int currentY = areaTop + 4;
            for (int i = 0; i < this.items.length; ++i) {
                drawItemInfo(g, this.items[i], i == this.selectedIndex, currentY, areaLeft);
                currentY += ITEM_HEIGHT + ITEM_SPACING;
            }
        }
        // Widens the clip and undoes the vertical translation, so the commands are drawn
        // unscrolled and outside the list area.
        g.setClip(0, 0, 1000, 1000);
        g.translate(0, -g.getTranslateY());
        paintCommands(g);
    }

    private void drawItemInfo(final Graphics g, final ItemInfo item, final boolean selected, final int y, final int x) {
        int drawX = x + 5;
        int itemW = this.listAreaWidth - 10;
        g.setColor(selected ? 16776679 : 16777215);
        g.fillRoundRect(drawX, y, itemW, ITEM_HEIGHT, 3, 3);
        if (selected) {
            // The selected row's double border takes its color from the star count.
            g.setColor(RarityColors.getColor(item.starCount));
            g.drawRoundRect(drawX, y, itemW, ITEM_HEIGHT, 3, 3);
            g.drawRoundRect(drawX + 1, y + 1, itemW - 2, ITEM_HEIGHT - 2, 3, 3);
        }
        g.setColor(0);
        int padding = 6;
        int textY = y + padding;
        FontRenderer.normal.drawString(g, item.name, drawX + padding, textY, 0);
        int nameW = FontRenderer.normal.stringWidth(item.name);
        // Stars start 4 px to the right of the name, each one advancing by its width plus 2 px.
        int starX = drawX + padding + 4 + nameW;
        int starW;
        
        if (starImage != null) {
            starW = starImage.getWidth();
            for (int i = 0; i < item.starCount; ++i) {
                g.drawImage(starImage, starX + i * (starW + 2), textY, 0);
            }
        }
        g.setColor(0);
        String levelText = new StringBuffer().append("Cấp độ: +").append(item.level).toString();
        FontRenderer.normal.drawString(g, levelText, drawX + itemW - padding, textY, 1);

        // Skill slots sit 28 px below the row top, one every 24 px; the loop stops at the smaller
        // of slotCount and the skillIds length, and reads ownedFlags and skillLevels at the same
        // index.
        int slotY = y + 28;
        int slotX = drawX + padding;
        for (int i = 0; i < item.slotCount && i < item.skillIds.length; ++i) {
            // A new SkillSlot, and with it an icon lookup, is made for every slot on every paint.
            SkillSlot slot = new SkillSlot(item.skillIds[i], item.ownedFlags[i], item.skillLevels[i]);
            slot.paint(g, slotX + i * 24, slotY);
        }

        g.setColor(0);
        // When every slot is owned, the row shows the activated text in the highlight font;
        // otherwise it shows an owned/total count such as 2/5.
        if (item.ownedCount == item.slotCount) {
            FontRenderer.highlight.drawString(g, "Đã kích hoạt", drawX + itemW - padding, slotY + padding, 1);
        } else {
            String activeText = new StringBuffer().append("Đã sở hữu: ").append(item.ownedCount).append("/").append(item.slotCount).toString();
            FontRenderer.normal.drawString(g, activeText, drawX + itemW - padding, slotY + padding, 1);
        }
    }

    public final void update() {
        super.update();
        // With no items, update leaves the scroll values as they are.
        if (this.items != null && this.items.length > 0) {
            // For 5 rows: 4 + 290 + 20 + 4 = 318, so with a 250-px area maxScroll is 68.
            int totalH = 4 + this.items.length * ITEM_HEIGHT + (this.items.length - 1) * ITEM_SPACING + 4;
            maxScroll = totalH - this.listAreaHeight;
            if (maxScroll < 0)
                maxScroll = 0;
            if (scrollOffset != targetScroll) {
                // move a quarter of the remaining distance, carrying the fraction
                scrollDelta = targetScroll - scrollOffset << 2;
                scrollVelocity += scrollDelta;
                scrollOffset += scrollVelocity >> 4;
                scrollVelocity &= 0xF;
            }
            // Clamping after easing also covers a list that got shorter after a new setItems.
            if (scrollOffset > maxScroll)
                scrollOffset = maxScroll;
            if (scrollOffset < 0)
                scrollOffset = 0;
        }
    }

    public final void handleInput() {
        super.handleInput();
        // With no items, only the base class input runs.
        if (this.items == null || this.items.length == 0)
            return;
        refreshUpgradeButton();
        // keysHeld[2] moves the selection back and keysHeld[8] moves it forward, each wrapping
        // around; the flag is cleared so a held key moves only one row.
        if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0)
                this.selectedIndex = this.items.length - 1;
            this.scrollToSelected();
            this.refreshUpgradeButton();
        }
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.items.length)
                this.selectedIndex = 0;
            this.scrollToSelected();
            this.refreshUpgradeButton();
        }
        // Travel of 5 px or less is not treated as a drag; beyond that, the target follows the
        // pointer from the offset at press start, clamped to 0..maxScroll.
        if (GameCanvas.pointerDown) {
            if (!isDragging) {
                dragStartScroll = scrollOffset;
                isDragging = true;
            }
            // A pointer above its start point gives a positive delta, which scrolls further down
            // the list.
            int deltaY = GameCanvas.pointerStartY - GameCanvas.pointerY;
            if (Math.abs(deltaY) > 5) {
                targetScroll = dragStartScroll + deltaY;
                if (targetScroll < 0)
                    targetScroll = 0;
                if (targetScroll > maxScroll)
                    targetScroll = maxScroll;
            }
        }
        if (!GameCanvas.pointerDown && isDragging) {
            isDragging = false;
            int deltaY = GameCanvas.pointerStartY - GameCanvas.pointerY;
            // On release, a movement of at most 5 px counts as a tap.
            if (Math.abs(deltaY) <= 5) {
                int px = GameCanvas.pointerX;
                int py = GameCanvas.pointerY;
                if (this.items == null || this.items.length == 0) return;
                
                int areaLeft = GameCanvas.screenWidth / 2 - this.listAreaWidth / 2;
                int areaTop = this.panelY + 23 + 6;
                if (px >= areaLeft && px <= areaLeft + this.listAreaWidth && py >= areaTop && py <= areaTop + this.listAreaHeight) {
                    int relativeY = py - areaTop + scrollOffset;
                    // Maps the tap to a row: with scrollOffset 0, a tap 70 px below areaTop gives
                    // (70 - 4) / 63 = 1, the second row. Gaps count toward the row above, and taps
                    // in the 4-px top margin give 0 because division truncates toward zero.
                    int index = (relativeY - 4) / (ITEM_HEIGHT + ITEM_SPACING);
                    if (index >= 0 && index < this.items.length) {
                        // Tapping the row that is already selected opens its detail, as
                        // DetailAction does; tapping another row only selects it.
                        if (index == this.selectedIndex) {
                            if (this.recipes != null && this.selectedIndex < this.recipes.length) {
                                final ItemDetailDialog dialog = new ItemDetailDialog();
                                dialog.setRecipe(this.recipes[this.selectedIndex]);
                                GameCanvas.activeDialog = dialog;
                            }
                        } else {
                            this.selectedIndex = index;
                            this.scrollToSelected();
                        }
                    }
                }
                this.refreshUpgradeButton();
            }
        }
    }

    /**
     * Rebuilds the upgrade command for the current row: it is offered only when the entry is
     * upgradable and below level 10, and removed otherwise. handleInput calls this on each call
     * when items exist, so a new MenuItem is made each time.
     */
    private void refreshUpgradeButton() {
        if (this.items != null && this.selectedIndex < this.items.length) {
            final ItemInfo item = this.items[this.selectedIndex];
            if (item.upgradable && item.level < 10) {
                this.upgradeButton = new MenuItem("Nâng cấp", new UpgradeAction(this));
            } else {
                this.upgradeButton = null;
            }
        }
    }

    private void scrollToSelected() {
        int itemH = ITEM_HEIGHT + ITEM_SPACING;
        int itemTop = this.selectedIndex * itemH;
        // Centers the row in the view: row 3 with a 250-px area gives 189 - 125 + 29 = 93 before
        // clamping. The result is measured without the 4-px top margin, and it uses the maxScroll
        // from the last update.
        targetScroll = itemTop - this.listAreaHeight / 2 + ITEM_HEIGHT / 2;
        if (targetScroll < 0)
            targetScroll = 0;
        if (targetScroll > maxScroll)
            targetScroll = maxScroll;
    }
    /**
     * These package-level accessors are how the action classes read the panel's state.
     */
    static ItemInfo[] getItems(final SkillListPanel panel) {
        return panel.items;
    }

    static int getSelectedIndex(final SkillListPanel panel) {
        return panel.selectedIndex;
    }

    static RecipeInfo[] getRecipes(final SkillListPanel panel) {
        return panel.recipes;
    }

    /**
     * Loads the star image; a failure is printed and leaves starImage null.
     */
    public static void initStatics() {
        try {
            starImage = Image.createImage("/effect/star.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Resets every static field, so a later panel starts with no scroll and no instance.
     */
    public static void clearStatics() {
        instance = null;
        // The star image comes back only when initStatics is called again.
        starImage = null;
        targetScroll = 0;
        scrollOffset = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScroll = 0;
    }
    static {
        // Runs once when the class loads: it registers the class with Static under 16, then loads
        // the star image.
        Static.regClass(16);
        initStatics();
    }
}

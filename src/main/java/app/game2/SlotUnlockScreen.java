/*
 * Drives the slot-unlock dialog for one board, a Skill, showing the board, filled and maximum
 * slots, success rate, fee and required items. It steps through base, confirm, animation and
 * result states, and the action callbacks change those states through the static accessors before
 * calling refreshPanel. SlotBuyAction sends the purchase and calls startAnimation, and setResult
 * stores the outcome that update applies once the animation ends, growing the slot array on
 * success and then calling Profile's openList and openPunch. The shared instance is built when the
 * class loads.
 */
package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo4.GameCanvas;

public final class SlotUnlockScreen extends Dialog {
    public static SlotUnlockScreen instance;

    private Skill board;
    /**
     * This default holds until setConfig supplies a limit.
     */
    private int maxSlots = 3;
    private int filledSlots;
    /**
     * When both the coin and gem fees are zero the fee counts as not loaded, so no punch button
     * shows and a placeholder line is drawn instead.
     */
    private int feeCoins = 0;
    private int feeGems = 0;
    private double successRate = 0.0;
    private SlotItem[] items;

    private final BoardPanel boardView = new BoardPanel();
    private final SlotBar slotBar = new SlotBar();
    private final MessageBox confirmDialog = new MessageBox();
    private final MessageBox messageDialog = new MessageBox();

    private boolean confirmShown = false;
    private boolean resultShown = false;
    private boolean animating = false;
    private int animTick = 0;
    /**
     * Purchase outcome, null until setResult supplies it; update needs it before the animation can
     * end.
     */
    private Boolean pendingResult = null;

    public SlotUnlockScreen() {
        slotBar.setListener(new SlotPaintListener(this));
    }

    /**
     * Resets the confirm, result and animation state and both message boxes, so a new board always
     * opens in the base state. A null slot array counts as zero filled, and with a null board the
     * views keep what they had.
     */
    public final void setBoard(Skill board) {
        this.board = board;
        confirmShown = false;
        resultShown = false;
        animating = false;
        animTick = 0;
        pendingResult = null;
        confirmDialog.clear();
        messageDialog.clear();
        if (board != null) {
            filledSlots = board.slots != null ? board.slots.length : 0;
            boardView.setSkill(board, Font.bodyFont);
            slotBar.setBoard(board, maxSlots);
        }
        updateButtons();
    }

    /**
     * The slot bar is re-laid with the new limit, and the fees decide whether punch appears.
     */
    public final void setConfig(int feeCoins, int feeGems, double successRate, int maxSlots, SlotItem[] items) {
        this.feeCoins = feeCoins;
        this.feeGems = feeGems;
        this.successRate = successRate;
        this.maxSlots = maxSlots;
        this.items = items;
        slotBar.setBoard(board, maxSlots);
        updateButtons();
    }

    /**
     * Buttons follow the state in priority order: animating gives none, a shown result gives only
     * OK, and the confirm step gives buy and cancel. Otherwise back shows, plus punch when a board
     * is set, a slot is free and the fee has loaded; update calls this every frame.
     */
    private void updateButtons() {
        if (animating) {
            centerButton = null;
            leftButton = null;
            rightButton = null;
            return;
        }
        if (resultShown) {
            centerButton = null;
            leftButton = new MenuItem("OK", new SlotNoAction(this));
            rightButton = null;
            return;
        }
        boolean feeLoaded = feeCoins > 0 || feeGems > 0;
        if (confirmShown) {
            centerButton = new MenuItem(Strings.buyLabel(), new SlotBuyAction(this));
            leftButton = null;
            rightButton = new MenuItem(Strings.cancelLabel(), new SlotConfirmAction(this));
            return;
        }
        rightButton = new MenuItem(Strings.backLabel(), new SlotCancelAction((byte) 0));
        if (board != null && filledSlots < maxSlots && feeLoaded) {
            leftButton = new MenuItem(Strings.punchLabel(), new SlotAskAction(this));
        } else {
            leftButton = null;
        }
        centerButton = null;
    }

    public final Skill getBoard() {
        return board;
    }

    public final int getFeeCoins() {
        return feeCoins;
    }

    public final int getFeeGems() {
        return feeGems;
    }

    public final SlotItem[] getItems() {
        return items;
    }

    /**
     * Any earlier outcome is cleared so that only a later setResult can end this animation.
     */
    public final void startAnimation() {
        animating = true;
        animTick = 0;
        pendingResult = null;
        slotBar.setFilled(filledSlots);
        updateButtons();
    }

    /**
     * The message given here wins, because update writes its default text only into an empty box.
     */
    public final void setResult(boolean success, String msg) {
        pendingResult = new Boolean(success);
        messageDialog.setText(msg);
    }

    /**
     * Returns the count of the first owned entry with the id, or 0 when none matches or the list
     * is null; every entry it reaches is cast to Skill.
     */
    private static int countItem(int itemId) {
        Vector entries = ImageBank2.entries;
        if (entries == null) {
            return 0;
        }
        for (int n = 0; n < entries.size(); n++) {
            Skill entry = (Skill) entries.elementAt(n);
            if (entry.owned && entry.itemId == itemId) {
                return entry.count;
            }
        }
        return 0;
    }

    /**
     * Requirement cells are 18 wide with gaps of 4 and centred on cx, so 3 items span 62 and start
     * at cx - 31.
     */
    private void drawItems(Graphics g, int cx, int itemY) {
        if (items == null || items.length == 0) return;
        int cellW = 18;
        int gap = 4;
        int total = items.length;
        int startX = cx - (total * cellW + (total - 1) * gap) / 2;
        for (int j = 0; j < total; j++) {
            SlotItem item = items[j];
            int itemX = startX + j * (cellW + gap);
            int itemId = item.getId();
            int ownedCount = countItem(itemId);
            int reqCount = item.getCount();

            g.setColor(0xFFDB49);
            g.fillRect(itemX, itemY, cellW, cellW);

            g.setColor(0x24496D);
            g.drawRect(itemX, itemY, cellW - 1, cellW - 1);

            Image icon = null;
            // An uncached icon is requested from Profile on each paint until it is cached, and the
            // cell stays blank meanwhile.
            if (IconCache.hasIcon(itemId)) {
                icon = IconCache.getIcon(itemId);
                if (icon != null) {
                    g.drawImage(icon, itemX + cellW / 2, itemY + cellW / 2, 3);
                }
            } else {
                Profile.getInstance().requestIcon((byte) 1, (short) itemId, (byte) -1);
            }

            // Owned is capped at the need, so owning 5 of 3 shows 3/3 in okFont and owning 1 of 3
            // shows 1/3 in lackFont.
            String countText = Math.min(ownedCount, reqCount) + "/" + reqCount;
            int labelY = itemY + cellW + 1;
            if (ownedCount >= reqCount) {
                Font.okFont.drawString(g, countText, itemX + cellW / 2, labelY, 2);
            } else {
                Font.lackFont.drawString(g, countText, itemX + cellW / 2, labelY, 2);
            }
        }
    }

    /**
     * Translation and clip are reset first so the layout below uses screen coordinates; with no
     * board only the base dialog is drawn.
     */
    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (board == null) {
            super.paint(g);
            return;
        }

        int slotBarH = slotBar.getHeight();
        int slotBarW = slotBar.getWidth();
        int itemsH = (items != null && items.length > 0) ? 24 : 0;
        // The box is slot-bar height plus 80 and 64, plus 24 for an item row; it is as wide as the
        // slot bar, centred and raised 20 pixels.
        int contentHeight = slotBarH + 80 + 64 + itemsH;
        int dialogX = GameCanvas.screenWidth / 2 - slotBarW / 2;
        int dialogY = GameCanvas.screenHeight / 2 - contentHeight / 2 - 20;
        BaseScreen.drawBox(dialogX, dialogY, slotBarW, contentHeight, g);

        int curY = dialogY + 8;
        int cx = GameCanvas.screenWidth / 2;

        String header = Strings.punchLabel();
        int hdrW = Font.headerFont.stringWidth(header) + 16;
        g.setColor(0x3A7AB8);
        g.fillRect(cx - hdrW / 2, curY - 2, hdrW, 20);
        Font.headerFont.drawString(g, header, cx, curY, 2);
        curY += 20;

        boardView.paint(g, cx - boardView.getWidth() / 2, curY);
        curY += boardView.getHeight();

        String holeText = "Lỗ đã đục: " + filledSlots + "/" + maxSlots;
        if (filledSlots == maxSlots) {
            Font.accentFont.drawString(g, holeText, cx, curY, 2);
        } else {
            Font.bodyFont.drawString(g, holeText, cx, curY, 2);
        }
        curY += 18;

        slotBar.paint(g, cx, curY);
        curY += slotBarH + 6;

        boolean hasCoins = feeCoins > 0;
        boolean hasGems = feeGems > 0;
        boolean feeLoaded = hasCoins || hasGems;

        if (filledSlots < maxSlots) {
            if (feeLoaded) {
                Font.bodyFont.drawString(g, "Tỉ lệ: " + successRate + "%", cx, curY, 2);
                curY += 16;
                if (hasCoins && hasGems) {
                    Font.bodyFont.drawString(g, "Phí: " + SpriteUtil.formatNumber(feeCoins) + " xu + " + SpriteUtil.formatNumber(feeGems) + " lượng", cx, curY, 2);
                } else if (hasCoins) {
                    Font.bodyFont.drawString(g, "Phí: " + SpriteUtil.formatNumber(feeCoins) + " xu", cx, curY, 2);
                } else if (hasGems) {
                    Font.bodyFont.drawString(g, "Phí: " + SpriteUtil.formatNumber(feeGems) + " lượng", cx, curY, 2);
                }
                curY += 16;
                if (items != null && items.length > 0) {
                    drawItems(g, cx, curY);
                }
            } else {
                Font.bodyFont.drawString(g, "Đang tải...", cx, curY, 2);
            }
        } else {
            Font.accentFont.drawString(g, "Đã đục đủ slot!", cx, curY, 2);
        }

        // Overlays follow the content and super.paint comes last, so both boxes and the buttons
        // sit on top; the confirm text is set on every paint.
        if (confirmShown) {
            confirmDialog.setText("Xác nhận đục lỗ?");
            confirmDialog.paint(g);
        }
        if (resultShown) {
            messageDialog.paint(g);
        }
        super.paint(g);
    }

    /**
     * The animation ends only when an outcome exists and at least 100 frames have passed. An early
     * outcome still waits out those frames, and without one the animation keeps running.
     */
    public final void update() {
        super.update();
        updateButtons();
        if (animating) {
            animTick++;
            if (pendingResult != null && animTick >= 100) {
                animating = false;
                animTick = 0;
                slotBar.reset();
                if (pendingResult != null && pendingResult.booleanValue()) {
                    if (board != null) {
                        // Success appends one slot, so slots [5, 7] become [5, 7, -1], filledSlots
                        // becomes 3 and the bar is re-laid.
                        int oldLen = board.slots != null ? board.slots.length : 0;
                        int[] newSlots = new int[oldLen + 1];
                        for (int i = 0; i < oldLen; i++) {
                            newSlots[i] = board.slots[i];
                        }
                        newSlots[oldLen] = -1;
                        board.slots = newSlots;
                        filledSlots = board.slots.length;
                        slotBar.setBoard(board, maxSlots);
                    }
                    Profile.getInstance().recordSlot(board.id);
                    if (!messageDialog.hasText()) {
                        messageDialog.setText("Đục lỗ thành công!");
                    }
                    resultShown = true;
                } else if (pendingResult != null) {
                    if (!messageDialog.hasText()) {
                        messageDialog.setText("Đục lỗ thất bại!");
                    }
                    resultShown = true;
                }
                pendingResult = null;
                // The server took the materials and the costs follow the holes: the owned items
                // that the checks count and the costs are asked again.
                Profile.getInstance().openList((byte) 2);
                Profile.getInstance().openPunch(board.key);
                updateButtons();
            }
        }
        slotBar.tick();
    }

    /**
     * Dot n takes colour n and size n, so the trail shrinks from 4 to 1 pixel.
     */
    private static int[] spinnerColors;
    private static int[] spinnerSizes;

    // Dots run around a square frame centred on (cx, cy); the frame itself blinks.
    static void drawSpinner(SlotUnlockScreen screen, Graphics g, int cx, int cy, int barW) {
        // Each side is barW + 4 long, so with barW 18 a lap is 88 ticks, and each dot trails the
        // one before it by 3 ticks. At tick 30, dot 0 is 8 along the right edge, at (cx + 11, cy -
        // 3).
        int[] colors = spinnerColors;
        int perim = barW + 4;
        int len = spinnerSizes.length;
        for (int n = 0; n < len; n++) {
            int pos = screen.animTick - n * 3;
            int mod = pos % (perim * 4);
            // Trailing dots get negative positions on early ticks, and adding a lap keeps them on
            // the path.
            if (mod < 0) mod += perim * 4;
            int px;
            int py;
            if (mod < perim) {
                px = cx - perim / 2 + mod;
                py = cy - perim / 2;
            } else if (mod < perim * 2) {
                px = cx + perim / 2;
                py = cy - perim / 2 + (mod - perim);
            } else if (mod < perim * 3) {
                px = cx + perim / 2 - (mod - perim * 2);
                py = cy + perim / 2;
            } else {
                px = cx - perim / 2;
                py = cy + perim / 2 - (mod - perim * 3);
            }
            g.setColor(colors[n % colors.length]);
            int sz = spinnerSizes[n];
            g.fillRect(px - sz / 2, py - sz / 2, sz, sz);
        }
        // The frame shows for 3 ticks out of every 6.
        if (screen.animTick % 6 < 3) {
            g.setColor(colors[0]);
            g.drawRect(cx - barW / 2 - 1, cy - barW / 2 - 1, barW + 1, barW + 1);
        }
    }

    /**
     * Each setter returns the value it was given and does not rebuild buttons, so callers follow
     * it with refreshPanel.
     */
    static boolean setConfirmShown(SlotUnlockScreen screen, boolean shown) {
        screen.confirmShown = shown;
        return shown;
    }

    static MessageBox getConfirmDialog(SlotUnlockScreen screen) {
        return screen.confirmDialog;
    }

    static void refreshPanel(SlotUnlockScreen screen) {
        screen.updateButtons();
    }

    static boolean setResultShown(SlotUnlockScreen screen, boolean shown) {
        screen.resultShown = shown;
        return shown;
    }

    static MessageBox getMessageDialog(SlotUnlockScreen screen) {
        return screen.messageDialog;
    }

    static int countItemOf(SlotUnlockScreen screen, int itemId) {
        return countItem(itemId);
    }

    static {
        Static.regClass(45);
        initStatics();
    }

    public static void initStatics() {
        // A fresh screen replaces any earlier instance.
        instance = new SlotUnlockScreen();
        spinnerColors = new int[]{0xFFFFFF, 0xFFDD49, 0xFF9900, 0xFF6600, 0xFF3300, 0xFF0000};
        spinnerSizes = new int[]{4, 3, 3, 2, 2, 1};
    }

    /**
     * Drops the instance and tables; initStatics must run again before the screen is used.
     */
    public static void clearStatics() {
        instance = null;
        spinnerColors = null;
        spinnerSizes = null;
    }
}

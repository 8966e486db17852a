package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drill slot screen with item header and slot grid.
 */
public final class SlotDrillScreen extends Screen {

    // Item whose slots are drilled
    private Icon item;
    
    // Slot state
    private int maxSlots = 3;
    /**
     * Number of slots already drilled on the item, kept equal to the item's slots array length;
     * compared with maxSlots to hide the drill button and show the full message.
     */
    private int filledCount;
    private Requirement[] requirements;
    private int goldCost = 0;  // Drilling cost (gold)
    private int gemCost = 0;   // Drilling cost (gems/luong)
    private double successRate = 0.0; // Success rate percentage
    
    // UI
    private final Header header = new Header();
    private final SlotGrid slotGrid = new SlotGrid();
    private final Dialog2 confirmDialog = new Dialog2();
    private final Dialog2 resultDialog = new Dialog2();
    
    private boolean confirming = false;
    private boolean showResult = false;
    
    // Drilling animation state
    private boolean waiting = false;
    private int waitTicks = 0;
    /**
     * Boxed so null can mean the server has not answered yet; update() waits for a non-null value
     * before ending the animation.
     */
    private java.lang.Boolean pendingSuccess = null; // Store result to show after animation (null = no result yet)
    private static int[] colors;
    private static int[] sizes;
    
    public static SlotDrillScreen instance;

    static {
        // Registration happens before initStatics so the shared instance and sparkle tables exist
        // once the class is loaded.
        Static.regClass(45);
        initStatics();
    }
    
    public SlotDrillScreen() {
        slotGrid.setCallback(new SlotDrawCallback(this));
    }
    
    public void setItem(Icon item) {
        this.item = item;
        confirming = false;
        showResult = false;
        waiting = false;
        waitTicks = 0;
        pendingSuccess = null;
        confirmDialog.clear();
        resultDialog.clear();
        
        if (item != null) {
            // Sync filledCount with drilled slots
            filledCount = (item.slots != null) ? item.slots.length : 0;
            header.setItem(item, Fonts.body);
            // maxSlots here is whatever the last setCosts call stored, or 3 before any costs
            // arrive.
            slotGrid.setSlots(item, maxSlots);
        }
        
        refreshButtons();
    }
    
    /**
     * Zero gold and zero gem cost together mean costs are not known yet; the drill button stays
     * hidden and the panel shows a loading text.
     */
    public void setCosts(int goldCost, int gemCost, double successRate, int maxSlots, Requirement[] requirements) {
        this.goldCost = goldCost;
        this.gemCost = gemCost;
        this.successRate = successRate;
        this.maxSlots = maxSlots;
        this.requirements = requirements;
        // Update slot grid with correct maxSlots (preserves existing slots)
        slotGrid.setSlots(item, this.maxSlots);
        refreshButtons();
    }
    
    private void refreshButtons() {
        // If waiting, hide all buttons
        if (waiting) {
            leftButton = null;
            centerButton = null;
            rightButton = null;
            return;
        }
        
        // If showing result, only show OK
        if (showResult) {
            leftButton = null;
            centerButton = new Button("OK", new DismissResultAction(this));
            rightButton = null;
            return;
        }
        
        // Check if costs are known (the drill button is hidden without them)
        boolean hasCosts = (goldCost > 0 || gemCost > 0);
        
        if (confirming) {
            leftButton = new Button(Strings.yes(), new DrillRequestAction(this));
            centerButton = null; // No drill button when confirming
            rightButton = new Button(Strings.no(), new DrillConfirmAction(this));
        } else {
            // Always show close button
            rightButton = new Button(Strings.close(), new CloseAction2((byte) 0));
            leftButton = null;
            
            // Drill button: only show if costs required and not full
            if (item != null && filledCount < maxSlots && hasCosts) {
                centerButton = new Button(Strings.drill(), new ConfirmPromptAction(this));
            } else {
                centerButton = null; // No drill button if no costs or full
            }
        }
    }
    
    public Icon getItem() {
        return item;
    }
    
    public int getGoldCost() {
        return goldCost;
    }
    
    public int getGemCost() {
        return gemCost;
    }
    
    public Requirement[] getRequirements() {
        return requirements;
    }
    
    /**
     * Called when drilling starts - show animation, disable buttons
     */
    public void startDrilling() {
        waiting = true;
        waitTicks = 0;
        pendingSuccess = null;
        // Don't add new slot yet - wait until animation ends and result is known
        slotGrid.setFilled(filledCount); // Keep current slot count unchanged
        refreshButtons();
    }
    
    /**
     * Called when drilling finishes - set result (will show after animation)
     */
    public void finishDrilling(boolean success, String message) {
        // Store result to show after animation ends
        pendingSuccess = new java.lang.Boolean(success);
        // The server message replaces the text, and update() keeps it when the result dialog is
        // already shown; otherwise a default success or failure text is used.
        resultDialog.setText(message);
        // Don't show dialog yet - wait for animation
    }
    
    /**
     * Returns the count of the first owned item with this type id, or 0 when the list is null or
     * no match exists.
     */
    private static int countOwned(int typeId) {
        Vector items = Game.items;
        if (items == null) return 0;
        for (int i = 0; i < items.size(); i++) {
            Icon item = (Icon) items.elementAt(i);
            if (item.owned && item.typeId == typeId) {
                return item.count;
            }
        }
        return 0;
    }
    
    private void drawRequirements(Graphics g, int centerX, int y) {
        if (requirements == null || requirements.length == 0) return;
        
        int iconSize = 18;
        int spacing = 4;
        int count = requirements.length;
        // Icons sit side by side with no spacing after the last one; for example 3 icons give
        // 3*22-4 = 62 pixels, centred on centerX.
        int totalWidth = count * (iconSize + spacing) - spacing;
        int startX = centerX - totalWidth / 2;
        
        for (int i = 0; i < count; i++) {
            Requirement req = requirements[i];
            int x = startX + i * (iconSize + spacing);
            int typeId = req.getId();
            int needed = req.getCount();
            int owned = countOwned(typeId);
            
            // Draw background
            g.setColor(0xFFDB49);
            g.fillRect(x, y, iconSize, iconSize);
            g.setColor(0x24496D);
            g.drawRect(x, y, iconSize - 1, iconSize - 1);
            
            // Draw image
            if (Images.has(typeId)) {
                Image img = Images.get(typeId);
                if (img != null) {
                    g.drawImage(img, x + iconSize / 2, y + iconSize / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                // Request image from server
                Network.instance().request((byte) 1, (short) typeId, (byte) -1);
            }
            
            // Draw count below icon
            String countStr = Math.min(owned, needed) + "/" + needed;
            if (owned >= needed) {
                Fonts.green.draw(g, countStr, x + iconSize / 2, y + iconSize + 1, 2);
            } else {
                Fonts.red.draw(g, countStr, x + iconSize / 2, y + iconSize + 1, 2);
            }
        }
    }
    
    public void paint(Graphics g) {
        // Reset clip and translation
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, app.collect.selnoVo.GameCanvas.screenWidth, app.collect.selnoVo.GameCanvas.screenHeight);
        
        if (item == null) {
            // Still call super.paint to draw buttons even when item is null
            super.paint(g);
            return;
        }
        
        // Calculate panel size
        int gridSize = slotGrid.getWidth();
        // Panel height is the grid plus fixed room for title, header and text lines, plus 24
        // pixels when a requirement row is drawn.
        int contentHeight = gridSize + 80 + 64 + ((requirements != null && requirements.length > 0) ? 24 : 0);
        int panelWidth = slotGrid.getPanelWidth();
        int panelHeight = contentHeight;
        int panelX = app.collect.selnoVo.GameCanvas.screenWidth / 2 - panelWidth / 2;
        int panelY = app.collect.selnoVo.GameCanvas.screenHeight / 2 - panelHeight / 2 - 20;
        
        // Draw panel with background and border
        Draw.drawPanel(panelX, panelY, panelWidth, panelHeight, g);
        
        int contentY = panelY + 8;
        int contentX = app.collect.selnoVo.GameCanvas.screenWidth / 2;
        
        // Draw title with background
        String title = Strings.drill();
        int titleWidth = Fonts.header.width(title) + 16;
        int titleHeight = 20;
        int titleX = contentX - titleWidth / 2;
        int titleY = contentY - 2;
        
        g.setColor(0x3A7AB8);
        g.fillRect(titleX, titleY, titleWidth, titleHeight);
        
        Fonts.header.draw(g, title, contentX, contentY, 2);
        contentY += 20;
        
        // Draw item header
        header.paint(g, contentX - header.getWidth() / 2, contentY);
        contentY += header.getHeight();
        
        // Draw filled count
        String filledStr = "L\u1ed7 \u0111\u00e3 \u0111\u1ee5c: " + filledCount + "/" + maxSlots;
        if (filledCount == maxSlots) {
            Fonts.title.draw(g, filledStr, contentX, contentY, 2);
        } else {
            Fonts.body.draw(g, filledStr, contentX, contentY, 2);
        }
        contentY += 18;
        
        // Draw slot grid
        slotGrid.paint(g, contentX, contentY);
        contentY += gridSize + 6;
        
        // Draw costs and success rate
        boolean hasDrillingCost = (goldCost > 0 || gemCost > 0);
        boolean hasGoldCost = (goldCost > 0);
        boolean hasGemCost = (gemCost > 0);
        
        if (filledCount < maxSlots) {
            if (hasDrillingCost) {
                // Show success rate
                String rateText = "T\u1ec9 l\u1ec7: " + successRate + "%";
                Fonts.body.draw(g, rateText, contentX, contentY, 2);
                contentY += 16;
                
                // Show costs
                if (hasGoldCost && hasGemCost) {
                    // Both gold and gems
                    String costText = "Ph\u00ed: " + Format.format((long) goldCost) + " xu + " + Format.format((long) gemCost) + " l\u01b0\u1ee3ng";
                    Fonts.body.draw(g, costText, contentX, contentY, 2);
                } else if (hasGoldCost) {
                    // Gold only
                    String costText = "Ph\u00ed: " + Format.format((long) goldCost) + " xu";
                    Fonts.body.draw(g, costText, contentX, contentY, 2);
                } else if (hasGemCost) {
                    // Gems only
                    String costText = "Ph\u00ed: " + Format.format((long) gemCost) + " l\u01b0\u1ee3ng";
                    Fonts.body.draw(g, costText, contentX, contentY, 2);
                }
                contentY += 16;
                
                // Draw material requirements
                if (requirements != null && requirements.length > 0) {
                    drawRequirements(g, contentX, contentY);
                }
            } else {
                // Costs not known yet
                Fonts.body.draw(g, "\u0110ang t\u1ea3i...", contentX, contentY, 2);
            }
        } else {
            Fonts.title.draw(g, "\u0110\u00e3 \u0111\u1ee5c \u0111\u1ee7 slot!", contentX, contentY, 2);
        }
        
        // Draw dialogs
        if (confirming) {
            confirmDialog.setText("X\u00e1c nh\u1eadn \u0111\u1ee5c l\u1ed7?");
            confirmDialog.paint(g);
        }
        
        if (showResult) {
            resultDialog.paint(g);
        }
        
        // Call super.paint() to draw buttons (drill/close) - must be last to ensure it's on top
        super.paint(g);
    }
    
    public void update() {
        super.update();
        // Refresh buttons each update to reflect animation state
        refreshButtons();
        
        // Handle drilling animation
        if (waiting) {
            waitTicks++;
            // Wait at least 100 ticks and until the result has arrived
            if (pendingSuccess != null && waitTicks >= 100) {
                waiting = false;
                waitTicks = 0;
                slotGrid.reset();
                
                // Only show result if explicitly set to true (success) or false (failed)
                if (pendingSuccess != null) {
                    if (pendingSuccess) {
                        // Success - add an empty slot to the local item
                        if (item != null) {
                            int currentSlots = (item.slots != null) ? item.slots.length : 0;
                            int[] newSlots = new int[currentSlots + 1];
                            for (int i = 0; i < currentSlots; i++) {
                                newSlots[i] = item.slots[i];
                            }
                            newSlots[currentSlots] = -1; // Empty slot
                            item.slots = newSlots;
                            filledCount = item.slots.length; // Sync filledCount with slots.length
                            slotGrid.setSlots(item, maxSlots);
                        }
                        // item is dereferenced outside the null check above, so this line needs a
                        // current item.
                        Network.instance().sendDrill(item.id);
                        if (!resultDialog.isShown()) {
                            resultDialog.setText("\u0110\u1ee5c l\u1ed7 th\u00e0nh c\u00f4ng!");
                        }
                        showResult = true;
                    } else {
                        // Failed - but still show OK button
                        if (!resultDialog.isShown()) {
                            resultDialog.setText("\u0110\u1ee5c l\u1ed7 th\u1ea5t b\u1ea1i!");
                        }
                        showResult = true;
                    }
                }
                pendingSuccess = null;
                // The next hole's costs (28) and the materials left (the owned list, 17)
                Network.instance().openDrill(item.dbKey);
                Network.instance().requestList(2);
                refreshButtons(); // Update buttons after animation
            }
        }
        
        slotGrid.update();
    }
    
    static void drawSparkles(SlotDrillScreen scr, Graphics g, int cx, int cy, int size) {
        // Sparkles run around a square slightly larger than the slot
        int span = size + 4;
        
        for (int i = 0; i < sizes.length; i++) {
            int phase = i * 3;
            // Each sparkle trails the previous one by 3 ticks around a perimeter of 4*span steps;
            // a negative remainder is wrapped into range.
            int pos = (scr.waitTicks - phase) % (span * 4);
            if (pos < 0) pos += (span * 4);
            
            int x, y;
            if (pos < span) {
                // Top edge
                x = cx - span / 2 + pos;
                y = cy - span / 2;
            } else if (pos < span * 2) {
                // Right edge
                x = cx + span / 2;
                y = cy - span / 2 + (pos - span);
            } else if (pos < span * 3) {
                // Bottom edge
                x = cx + span / 2 - (pos - span * 2);
                y = cy + span / 2;
            } else {
                // Left edge
                x = cx - span / 2;
                y = cy + span / 2 - (pos - span * 3);
            }
            g.setColor(colors[i % colors.length]);
            int s = sizes[i];
            g.fillRect(x - s / 2, y - s / 2, s, s);
        }
        
        // Border flash every 6 ticks
        if (scr.waitTicks % 6 < 3) {
            g.setColor(colors[0]);
            g.drawRect(cx - size / 2 - 1, cy - size / 2 - 1, size + 1, size + 1);
        }
    }

    static boolean setConfirming(SlotDrillScreen screen, boolean confirming) {
        screen.confirming = confirming;
        return confirming;
    }

    static Dialog2 getConfirmDialog(SlotDrillScreen screen) {
        return screen.confirmDialog;
    }

    static void refreshButtonsOf(SlotDrillScreen screen) {
        screen.refreshButtons();
    }

    static boolean setShowResult(SlotDrillScreen screen, boolean showResult) {
        screen.showResult = showResult;
        return showResult;
    }

    static Dialog2 getResultDialog(SlotDrillScreen screen) {
        return screen.resultDialog;
    }

    static int countOwnedFor(SlotDrillScreen screen, int typeId) {
        return countOwned(typeId);
    }

    public static void initStatics() {
        instance = new SlotDrillScreen();
        colors = new int[]{
            0xFFFFFF, 0xFFDD49, 0xFF9900, 0xFF6600, 0xFF3300, 0xFF0000
        };
        sizes = new int[]{4, 3, 3, 2, 2, 1};
    }

    public static void clearStatics() {
        instance = null;
        colors = null;
        sizes = null;
    }
    
}

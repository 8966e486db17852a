/*
 * Shows a vertical list of ListEntry rows over the scene background, with a sliding entrance and
 * eased scrolling. setItems installs the list and computes maxScroll. handleInput moves the
 * selection by keys, drags or taps and sets scrollTarget, update advances slideOffset and the
 * scroll spring, and paint draws the rows shifted by scrollOffset. Activating an entry opens a
 * link after confirmation, asks for two input fields, or sends a request with the entry's id.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListScreen extends UiRenderer {
    private Vector items;
    private int selectedIndex;
    /**
     * Per-instance scroll spring state, eased by animateScroll each update and clamped to
     * 0..maxScroll by input handling.
     */
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollForce;
    private int maxScroll;
    /**
     * Horizontal paint offset; update halves it toward 0 each frame.
     */
    private int slideOffset;
    /**
     * Loaded by initStatics and drawn at the start of every row.
     */
    private static Image coinImage;
    public static ItemListScreen instance;
    static {
        Static.regClass(29);
        initStatics();
    }
    private int savedScroll = 0;
    private boolean dragging = false;
    /**
     * Left and right buttons share one activate action; the right one has an empty label.
     */
    public ItemListScreen() {
        ActivateAction activate = new ActivateAction(this);
        super.leftButton = new MenuItem(TextStrings.getSelectLabel(), activate);
        super.rightButton = new MenuItem("", activate);
        super.centerButton = new MenuItem(TextStrings.getBackLabel(), new BackAction());
    }
    /**
     * Branches on the entry's url: an http link, the input marker, or anything else, which shows a
     * message and sends a request carrying the entry id.
     */
    protected final void activateSelected() {
        String url = ((ListEntry)this.items.elementAt(this.selectedIndex)).url;
        // The @username placeholder is replaced with the player's username before the confirm
        // dialog opens the link.
        if (url.indexOf("http://") != -1) {
            url = FontRenderer.replace(url, "@username", TerrainMidlet.myInfo.username);
            
            GameCanvas.showConfirm(TextStrings.getLinkConfirm(), new OpenLinkAction(url));
            return;
        }
        if (url.indexOf("napthe:") != -1) {
            // Removes everything up to and including the marker, whose length is 7; the values
            // array is handed to the action for the entered fields.
            String text = FontRenderer.replace(url, url.substring(0, url.indexOf("napthe:") + 7), "");
            String[] values = new String[2];
            String[] labels;
            (labels = new String[2])[0] = new StringBuffer().append(TextStrings.getCardTypeLabel()).append(":").toString();
            labels[1] = new StringBuffer().append(TextStrings.getSerialLabel()).append(":").toString();
            GameCanvas.gameData.showInput(labels[0], new CardPaymentAction(values, text, labels), new CardCancelAction(), 0);
            GameCanvas.activeDialog = GameCanvas.gameData;
            return;
        }
        GameCanvas.showInfo(TextStrings.getErrorMessage());
        NetworkService.getInstance().sendRequest((byte)1, ((ListEntry)this.items.elementAt(this.selectedIndex)).id);
    }
    /**
     * Each frame moves about a quarter of the remaining distance: force is the gap shifted left by
     * 2, the offset gains velocity / 16, and the low 4 bits of velocity carry over.
     */
    public final void animateScroll() {
        if (this.scrollOffset != this.scrollTarget) {
            this.scrollForce = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollForce;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
        }
    }
    public final void paint(Graphics ctx) {
        // Draws the background, the ground tiles every 32 px, 62 px above the bottom, and then the
        // header.
        ctx.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        background.draw(ctx);
        Background.paint(ctx);
        for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
            ctx.drawImage(Assets.groundTile, x, GameCanvas.screenHeight - 62, 0);
        }
        // slideOffset shifts everything drawn after it; the list is clipped between the header and
        // a bottom margin.
        ctx.translate(this.slideOffset, 0);
        
        FontRenderer.titleFont.drawString(ctx, TextStrings.getTitleText(), 10, 3, 0);
        ctx.setColor(1407674);
        ctx.fillRect(0, 25, GameCanvas.screenWidth, UiRenderer.headerHeight);
        
        FontRenderer.bodyFont.drawString(ctx, TextStrings.getSubtitleText(), 10, 28, 0);
        ctx.translate(0, 25 + UiRenderer.headerHeight);
        
        ctx.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - UiRenderer.headerHeight);
        ctx.translate(0, -this.scrollOffset);
        int y = 0;
        // Rows are 30 px apart with pointer input and 20 px without, and the selected row gets a
        // 20 px highlight.
        for (int index = 0; index < this.items.size(); ++index) {
            if (index == this.selectedIndex) {
                ctx.setColor(16765440);
               
                ctx.fillRect(0, y, GameCanvas.screenWidth, 20);
            }
            ListEntry entry = (ListEntry)this.items.elementAt(index);
            
            ctx.drawImage(coinImage, 10, y + 2, 0);
            
            FontRenderer.labelFont.drawString(ctx, entry.label, 40, y + 2, 0);
            if (!GameCanvas.hasPointerEvents) {
                y += 20;
                continue;
            }
            y += 30;
        }
        
        // The base paint runs last, so the buttons overlay the list.
        super.paint(ctx);
    }
    public final void handleInput() {
        boolean moved = false;
        // One flag moves down and the other up; both wrap around the ends.
        if (GameCanvas.keysHeld[8]) {
            UiRenderer.clearKeys();
            this.selectedIndex++;
            if (this.selectedIndex == this.items.size()) {
                this.selectedIndex = 0;
            }
            moved = true;
        } else if (GameCanvas.keysHeld[2]) {
            UiRenderer.clearKeys();
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.size() - 1;
            }
            moved = true;
        }
        if (moved) {
            // Places the selected row near mid-screen. Index 10 with 20 px rows and centerY 160
            // gives 200 - 120 = 80, which is then clamped to 0..maxScroll.
            this.scrollTarget = this.selectedIndex * (GameCanvas.hasPointerEvents ? 30 : 20) - (GameCanvas.centerY - 40);
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            // On the first or last row the offset jumps straight to the target, so wrapping does
            // not animate across the whole list.
            if (this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
                this.scrollOffset = this.scrollTarget;
            }
        }
        // Drag: the target follows pointer travel from the offset saved at press, clamped to
        // 0..maxScroll.
        if (GameCanvas.pointerDown) {
            if (!this.dragging) {
                this.savedScroll = this.scrollOffset;
                this.dragging = true;
            }
            this.scrollTarget = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            if (this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
                this.scrollOffset = this.scrollTarget;
            }
        }
        if (GameCanvas.pointerReleasedFlag) {
            this.dragging = false;
            // A tap with under 10 px of travel selects the row below the pointer, assuming 30 px
            // rows: scrollTarget 60, pointerY 100 and header 15 give (60 + 100 - 15 - 25) / 30 =
            // 4. Tapping the selected row also runs the left button's action.
            if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                int newIndex;
                if ((newIndex = (this.scrollTarget + GameCanvas.pointerY - UiRenderer.headerHeight - 25) / 30) == this.selectedIndex && super.leftButton != null) {
                    super.leftButton.action.run();
                }
                this.selectedIndex = newIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
                if (this.selectedIndex > this.items.size() - 1) {
                    this.selectedIndex = this.items.size() - 1;
                }
            }
        }
        // Base input handling runs after the list has processed this frame's keys and pointer.
        super.handleInput();
    }
    public final void update() {
        if (this.slideOffset != 0) {
            
            // (-slideOffset)>>1 moves the offset halfway toward zero each frame: 10, 5, 2, 1, 0.
            // From -10 it goes -5, -3, -2, -1 and then stops, because 1>>1 is 0.
            this.slideOffset += -this.slideOffset >> 1;
        }
        // Finishes a negative slide, which the shift step leaves at -1.
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        
        }
        this.animateScroll();
    }
    /**
     * Installs a list and resets the selection and scroll to the top.
     */
    public final void setItems(Vector newItems) {
        this.items = newItems;
        
        this.selectedIndex = 0;
        this.scrollTarget = 0;
        this.scrollOffset = 0;
        // The list height at 20 px per row (30 with pointer input) minus the centering space: 12
        // rows of 20 px with centerY 160 give 240 - 120 = 120. Empty or short lists get 0.
        this.maxScroll = newItems.size() * (GameCanvas.hasPointerEvents ? 30 : 20) - (GameCanvas.centerY - 40);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        
        }
    }
     /**
      * If loading fails, the exception is printed and coinImage is not assigned.
      */
     public static void initStatics() { 
        try {            coinImage = Image.createImage("/coin.png"); } catch (Exception ex) {ex.printStackTrace();}
    }    public static void clearStatics() { 
         // Releases the shared instance and the coin image.
         instance = null;
        coinImage = null;
    }
}

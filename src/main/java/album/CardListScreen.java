/*
 * Album popup menu that requests the player's card sets from the server when opened and lists them
 * as selectable 58 px cards. Each card shows the set's name, rarity stars, level, item slots and
 * ownership progress. The request is sent in open, and a later setData or setMessage call ends the
 * loading state. tick recomputes the scroll bound and eases the shared scroll offset towards a
 * target. handleInput moves the selection with keys or the pointer, sets that target and swaps the
 * upgrade button. DetailAction and UpgradeAction read the lists and the selection through the
 * static accessors.
 */
package album;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

public final class CardListScreen extends Menu
{
    public static CardListScreen instance;
    private static Image starImage;
    private CardSet[] cardSets;
    private CardSetInfo[] cardSetInfos;
    private boolean loading= false;
    private String message= null;
    /**
     * Scroll state is static, so it is shared by every instance and persists between openings
     * until open or clearStatics resets it. scrollY is the drawn offset, scrollTarget is where it
     * eases to, scrollVelocity holds the sub-pixel remainder in 1/16 px, and maxScroll is the
     * bound from the last tick.
     */
    private static int scrollTarget;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * The inner list area is 10 px narrower and 70 px shorter than the menu.
     */
    private int listWidth;
    private int listHeight;
    /**
     * Index into cardSets and into the parallel cardSetInfos for the highlighted set.
     */
    private int selected= 0 ;
    /**
     * dragging marks a pointer press in progress, and dragStartScroll is the scroll offset when
     * that press began.
     */
    private boolean dragging= false;
    private int dragStartScroll= 0 ;

    /**
     * The column count fits 32 px columns into the width left after 56 px, with a minimum of 4;
     * for example, a 240 px screen gives (200 - 56) / 32 = 4. It is set before layout(), and
     * this.width is read only after layout() returns.
     */
    public CardListScreen() {
        final int availableWidth = MainCanvas.screenWidth - 40;
        final int availableHeight = MainCanvas.screenHeight - Frame.touchSize - 40;
        this.columns = (availableWidth - 56) / 32;
        if (this.columns < 4) {
            this.columns = 4;
        }
        this.layout();
        this.x = MainCanvas.screenWidth / 2 - this.width / 2;
        // The menu fills the height above the touch bar minus a 40 px margin and is centered
        // vertically in that area.
        this.height = availableHeight;
        this.y = (MainCanvas.screenHeight - Frame.touchSize) / 2 - this.height / 2;
        this.title = Strings.albumTitle();
        this.listWidth = this.width - 10;
        this.listHeight = this.height - 70;
        this.leftButton = new Button(Strings.detail(), new DetailAction(this));
        // The center button starts as upgrade; once data is present, updateButtons replaces or
        // removes it to suit the selected set.
        this.centerButton = new Button("Nâng cấp", new UpgradeAction(this));
        this.rightButton = new Button(Strings.dismiss(), new DismissAction());
    }

    @Override
    public final void open(final Frame frame) {
        // Each opening resets the selection, clears old data and shows the loading text until
        // setData or setMessage is called.
        super.open(frame);
        this.selected = 0;
        this.loading = true;
        this.message = null;
        this.cardSets = null;
        this.cardSetInfos = null;
        CardListScreen.scrollY = 0;
        CardListScreen.scrollTarget = 0;
        // Builds a request packet with command 55, a zero byte and a zero int, and hands it to the
        // network layer. If sending throws, loading ends with an error message instead.
        final Packet packet = new Packet((byte)55);
        try {
            packet.output().writeByte(0);
            packet.output().writeInt(0);
            Network.getInstance().handleEvent(packet);
            packet.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.message = "Lỗi khi gửi yêu cầu";
            this.loading = false;
        }
    }

    /**
     * Installs the server's lists, which are indexed in parallel, and leaves the loading state. It
     * is synchronized, as is setMessage, so the two calls do not interleave.
     */
    public final synchronized void setData(final CardSet[] cardSets, final CardSetInfo[] cardSetInfos) {
        this.cardSets = cardSets;
        this.cardSetInfos = cardSetInfos;
        this.loading = false;
        this.message = null;
    }

    /**
     * Ends loading with a text shown in place of the list; setData clears it again.
     */
    public final synchronized void setMessage(final String message) {
        this.message = message;
        this.loading = false;
    }

    @Override
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
        final int listLeft = MainCanvas.screenWidth / 2 - this.listWidth / 2;
        final int listTop = this.y + 29;
        graphics.setColor(3832504);
        graphics.fillRoundRect(listLeft, this.y + 23, this.listWidth, this.listHeight + 10, 4, 4);
        // List content is clipped to the inner area and translated by -scrollY, so rows are laid
        // out at their unscrolled positions.
        graphics.setClip(listLeft, listTop, this.listWidth, this.listHeight);
        graphics.translate(0, -CardListScreen.scrollY);
        if (this.loading) {
            // Status texts add scrollY back so they stay centered in the visible area despite the
            // translation.
            Font.normalFont.drawText(graphics, "Đang tải...", MainCanvas.screenWidth / 2, listTop + this.listHeight / 2 + CardListScreen.scrollY, 2);
        }
        else if (this.message != null) {
            Font.normalFont.drawText(graphics, this.message, MainCanvas.screenWidth / 2, listTop + this.listHeight / 2 + CardListScreen.scrollY, 2);
        }
        else if (this.cardSets == null || this.cardSets.length == 0) {
            Font.normalFont.drawText(graphics, "Chưa có bộ sưu tập", MainCanvas.screenWidth / 2, listTop + this.listHeight / 2 + CardListScreen.scrollY, 2);
        }
        else {
            // Rows are 58 px tall and 63 px apart, starting 4 px below the list top. tick and the
            // tap mapping in handleInput rely on the same constants.
            int rowY = listTop + 4;
            for (int i = 0; i < this.cardSets.length; ++i) {
                final CardSet set = this.cardSets[i];
                final boolean isSelected = i == this.selected;
                final int cardX = listLeft + 5;
                final int cardWidth = this.listWidth - 10;
                graphics.setColor(isSelected ? 16776679 : 16777215);
                graphics.fillRoundRect(cardX, rowY, cardWidth, 58, 3, 3);
                if (isSelected) {
                    // The selected row gets a double border in its rarity's color.
                    graphics.setColor(Rarity.getColor(set.rarity));
                    graphics.drawRoundRect(cardX, rowY, cardWidth, 58, 3, 3);
                    graphics.drawRoundRect(cardX + 1, rowY + 1, cardWidth - 2, 56, 3, 3);
                }
                graphics.setColor(0);
                final int textY = rowY + 6;
                Font.normalFont.drawText(graphics, set.name, cardX + 6, textY, 0);
                // Stars begin 4 px after the end of the name.
                final int starsX = cardX + 10 + Font.normalFont.getWidth(set.name);
                if (CardListScreen.starImage != null) {
                    final int width = CardListScreen.starImage.getWidth();
                    for (int j = 0; j < set.rarity; ++j) {
                        graphics.drawImage(CardListScreen.starImage, starsX + j * (width + 2), textY, 0);
                    }
                }
                graphics.setColor(0);
                Font.normalFont.drawText(graphics, "Cấp độ: +" + set.level, cardX + cardWidth - 6, textY, 1);
                final int slotsY = rowY + 28;
                int slotsX = cardX + 6;
                for (int k = 0; k < set.itemCount && k < set.items.length; ++k) {
                    // Slots are 24 px apart, and a new CardSlot is built for each item on every
                    // paint.
                    new CardSlot(set.items[k], set.owned[k], set.counts[k]).paint(graphics, slotsX + k * 24, slotsY);
                }
                graphics.setColor(0);
                // A set whose ownedCount equals itemCount shows the activated label; otherwise it
                // shows progress as owned/total, for example 3/5.
                if (set.ownedCount == set.itemCount) {
                    Font.valueFont.drawText(graphics, "Đã kích hoạt", cardX + cardWidth - 6, slotsY + 6, 1);
                }
                else {
                    Font.normalFont.drawText(graphics, "Đã sở hữu: " + set.ownedCount + "/" + set.itemCount, cardX + cardWidth - 6, slotsY + 6, 1);
                }
                rowY += 63;
            }
        }
        // Undo the scroll translation and widen the clip before the buttons are drawn at fixed
        // positions.
        graphics.translate(0, -graphics.getTranslateY());
        graphics.setClip(0, 0, 1000, 1000);
        this.drawButtons(graphics);
    }

    @Override
    public final void tick() {
        super.tick();
        if (this.cardSets == null || this.cardSets.length <= 0) {
            return;
        }
        // Content height is 4 px of padding, n rows of 58, n - 1 gaps of 5 and another 4 px of
        // padding, which is 63n + 3. For example, 5 sets with a listHeight of 200 give 318 - 200 =
        // 118.
        final int max = 4 + this.cardSets.length * 58 + (this.cardSets.length - 1) * 5 + 4;
        CardListScreen.maxScroll = max - this.listHeight;
        if (CardListScreen.maxScroll < 0) {
            CardListScreen.maxScroll = 0;
        }
        // Ease the scroll position towards the target in 1/16 pixel steps
        if (CardListScreen.scrollY != CardListScreen.scrollTarget) {
            // Each tick adds four times the remaining distance to the accumulator, moves by its
            // whole pixels and keeps the 0..15 remainder through the mask, so about a quarter of
            // the gap is covered per tick. For example, going from 0 to a target of 100, an
            // accumulator of 400 moves 25 px with remainder 0, then 300 moves 18 px with remainder
            // 12.
            CardListScreen.scrollDelta = CardListScreen.scrollTarget - CardListScreen.scrollY << 2;
            CardListScreen.scrollVelocity += CardListScreen.scrollDelta;
            CardListScreen.scrollY += CardListScreen.scrollVelocity >> 4;
            CardListScreen.scrollVelocity &= 0xF;
        }
        // These clamps keep the drawn offset inside the current bound even if the target lies
        // outside it.
        if (CardListScreen.scrollY > CardListScreen.maxScroll) {
            CardListScreen.scrollY = CardListScreen.maxScroll;
        }
        if (CardListScreen.scrollY < 0) {
            CardListScreen.scrollY = 0;
        }
    }

    @Override
    public final void handleInput() {
        // Nothing beyond the base handling runs until there is data.
        super.handleInput();
        if (this.cardSets == null || this.cardSets.length == 0) {
            return;
        }
        // Refreshed every frame so the center button matches the selected set.
        this.updateButtons();
        if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            // The selection wraps around in both directions and the list then re-centers on it.
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.cardSets.length - 1;
            }
            this.scrollToSelected();
            this.updateButtons();
        }
        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            ++this.selected;
            if (this.selected >= this.cardSets.length) {
                this.selected = 0;
            }
            this.scrollToSelected();
            this.updateButtons();
        }
        if (MainCanvas.pointerHeld) {
            if (!this.dragging) {
                this.dragStartScroll = CardListScreen.scrollY;
                this.dragging = true;
            }
            // Drag distance is measured from where the press went down. Movements of 5 px or less
            // do not scroll, so a tap does not jitter the list.
            final int delta = MainCanvas.pointerDownY - MainCanvas.pointerY;
            if (Math.abs(delta) > 5) {
                CardListScreen.scrollTarget = this.dragStartScroll + delta;
                if (CardListScreen.scrollTarget < 0) {
                    CardListScreen.scrollTarget = 0;
                }
                if (CardListScreen.scrollTarget > CardListScreen.maxScroll) {
                    CardListScreen.scrollTarget = CardListScreen.maxScroll;
                }
            }
        }
        if (!MainCanvas.pointerHeld && this.dragging) {
            this.dragging = false;
            final int moved = Math.abs(MainCanvas.pointerDownY - MainCanvas.pointerY);
            // A release without dragging counts as a tap on a list row
            if (moved <= 5) {
                final int pointerX = MainCanvas.pointerX;
                final int pointerY = MainCanvas.pointerY;
                if (this.cardSets != null && this.cardSets.length != 0) {
                    final int listLeft = MainCanvas.screenWidth / 2 - this.listWidth / 2;
                    final int listTop = this.y + 29;
                    if (pointerX >= listLeft && pointerX <= listLeft + this.listWidth && pointerY >= listTop && pointerY <= listTop + this.listHeight) {
                        // Maps the tap to a row from the unscrolled y, minus the 4 px top padding,
                        // divided by the 63 px pitch. For example, listTop 60, scrollY 63 and a
                        // tap at y 100 give (100 - 60 + 63 - 4) / 63 = 1.
                        final int row = (pointerY - listTop + CardListScreen.scrollY - 4) / 63;
                        if (row >= 0 && row < this.cardSets.length) {
                            // Tapping the row that is already selected opens its detail popup, as
                            // the detail button does; tapping another row only selects it.
                            if (row == this.selected) {
                                if (this.cardSetInfos != null && this.selected < this.cardSetInfos.length) {
                                    final CardDetailScreen detail = new CardDetailScreen();
                                    detail.setCardSet(this.cardSetInfos[this.selected]);
                                    MainCanvas.currentPopup = detail;
                                }
                            }
                            else {
                                this.selected = row;
                                this.scrollToSelected();
                            }
                        }
                    }
                }
                this.updateButtons();
            }
        }
    }

    /**
     * Upgrade is offered only for an activated set below level 10; otherwise the center button is
     * removed.
     */
    private void updateButtons() {
        if (this.cardSets == null || this.selected >= this.cardSets.length) {
            return;
        }
        final CardSet set = this.cardSets[this.selected];
        if (set.activated && set.level < 10) {
            this.centerButton = new Button("Nâng cấp", new UpgradeAction(this));
        }
        else {
            this.centerButton = null;
        }
    }

    private void scrollToSelected() {
        // The target puts the selected row near the middle of the list: the row offset minus half
        // the list height plus 29. For example, selection 3 with a listHeight of 200 gives 189 -
        // 100 + 29 = 118, which is then clamped to the bound from the last tick.
        CardListScreen.scrollTarget = this.selected * 63 - this.listHeight / 2 + 29;
        if (CardListScreen.scrollTarget < 0) {
            CardListScreen.scrollTarget = 0;
        }
        if (CardListScreen.scrollTarget > CardListScreen.maxScroll) {
            CardListScreen.scrollTarget = CardListScreen.maxScroll;
        }
    }

    /**
     * Package accessors that let the button actions read the private list and selection.
     */
    static CardSet[] getCardSets(final CardListScreen cardListScreen) {
        return cardListScreen.cardSets;
    }

    static int getSelected(final CardListScreen cardListScreen) {
        return cardListScreen.selected;
    }

    static CardSetInfo[] getCardSetInfos(final CardListScreen cardListScreen) {
        return cardListScreen.cardSetInfos;
    }

    /**
     * Loads the shared star image; on IOException the trace is printed and the field keeps its
     * previous value.
     */
    public static void initStatics() {
        try {
        	starImage= Image.createImage("/effect/star.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets every static, including the scroll state shared across instances.
     */
    public static void clearStatics() {
        CardListScreen.instance = null;
        CardListScreen.starImage = null;
        CardListScreen.scrollTarget = 0;
        CardListScreen.scrollY = 0;
        CardListScreen.scrollVelocity = 0;
        CardListScreen.scrollDelta = 0;
        CardListScreen.maxScroll = 0;
    }

    static {
        // On class initialization, registers the class with Static and loads the star image.
        Static.regClass(16);
        initStatics();
    }
    
}

/*
 * Shows the player's card collection as a scrollable list of cards, each with name, stars, level,
 * item slots and owned count. open resets the screen and sends a request (message 55) to the
 * server; setData or setMessage later deliver the reply and end the loading state, and paint shows
 * loading, error, empty or list content accordingly. animate works out the scroll limit from the
 * card count and eases scrollY toward targetScroll, while handleInput sets targetScroll from keys,
 * drags and taps. Tapping the selected card opens CardDetailScreen; the commands open details,
 * start an upgrade (offered only for complete cards below level 10) or run RetryAction. The scroll
 * fields are static, so every instance shares them until open or clearStatics resets them.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo2.MainCanvas;

/**
 * Màn hình bộ sưu tập thẻ bài.
 */
public final class CollectionScreen extends Screen {

    static {
        // The class registers itself with Static before loading its shared star image.
        Static.regClass(16);
        initStatics();
    }

    // ── Singleton ──
    public static CollectionScreen instance;

    // ── Data ──
    private CardData[] cards;
    private CardInfo[] infos;

    private boolean loading;
    private String msg;

    private int selectedIndex;

    // ── Scroll ──
    private static int scrollY = 0;
    private static int targetScroll = 0;
    private static int scrollSpeed = 0;
    private static int scrollStep = 0;
    private static int maxScroll = 0;
    private int listHeight;
    private int listWidth;

    // ── Drag ──
    private boolean dragging = false;
    private int dragStartScroll = 0;

    // ── Star image ──
    private static Image starImage;

    public CollectionScreen() {
        int gw = MainCanvas.screenWidth - 40;
        int gh = MainCanvas.screenHeight - DialogBox.barHeight - 40;

        // Column count from the usable width, at least 4: a 240 px screen gives (200-56)/32 = 4, a
        // 320 px screen gives 7.
        this.panelColumns = (gw - 56) / 32;
        if (this.panelColumns < 4) this.panelColumns = 4;

        // x below reads this.panelWidth, so it is computed after initLayout().
        initLayout();

        this.panelX = MainCanvas.screenWidth / 2 - this.panelWidth / 2;
        this.panelHeight = gh;
        this.panelY = (MainCanvas.screenHeight - DialogBox.barHeight) / 2 - this.panelHeight / 2;

        this.title = Strings.collectionTitle();
        this.listWidth = this.panelWidth - 10;
        // The list area leaves 70 px of the panel for the title bar and the list frame.
        this.listHeight = this.panelHeight - 70;

        this.leftCommand = new Command(Strings.detailLabel(), new DetailAction(this));
        this.centerCommand = new Command("Nâng cấp", new UpgradeAction(this));
        this.rightCommand = new Command(Strings.backLabel(), new RetryAction());
    }

    public final void open(DialogBox parent) {
        super.open(parent);
        this.selectedIndex = 0;
        this.loading = true;
        this.msg = null;
        this.cards = null;
        this.infos = null;
        this.scrollY = 0;
        this.targetScroll = 0;

        // Send 0x37 to server
        Message m = new Message((byte) 55);
        try {
            m.writer().writeByte(0);
            m.writer().writeInt(0);
            NetworkManager.getInstance().send(m);
            m.cleanup();
        } catch (Exception e) {
            e.printStackTrace();
            this.msg = "Lỗi khi gửi yêu cầu";
            this.loading = false;
        }
    }

    /**
     * Nhận dữ liệu collection từ server.
     */
    public final synchronized void setData(CardData[] cards, CardInfo[] infos) {
        // synchronized so the arrays and loading flag change together; this is the only path that
        // fills cards and infos.
        this.cards = cards;
        this.infos = infos;
        this.loading = false;
        this.msg = null;
    }

    public final synchronized void setMessage(String msg) {
        this.msg = msg;
        this.loading = false;
    }

    public final void paint(Graphics g) {
        super.paint(g);

        int lx = MainCanvas.screenWidth / 2 - this.listWidth / 2;
        int ly = this.panelY + 29;

        // List background
        g.setColor(0x3A7AB8);
        g.fillRoundRect(lx, this.panelY + 23, this.listWidth, this.listHeight + 10, 4, 4);

        // Clip & scroll
        g.setClip(lx, ly, this.listWidth, this.listHeight);
        g.translate(0, -this.scrollY);

        if (this.loading) {
            // scrollY is added back so the status text stays centered in the list despite the
            // scroll translation.
            Fonts.regular.drawString(g, "Đang tải...", MainCanvas.screenWidth / 2, ly + this.listHeight / 2 + this.scrollY, 2);
        } else if (this.msg != null) {
            Fonts.regular.drawString(g, this.msg, MainCanvas.screenWidth / 2, ly + this.listHeight / 2 + this.scrollY, 2);
        } else if (this.cards == null || this.cards.length == 0) {
            Fonts.regular.drawString(g, "Chưa có bộ sưu tập", MainCanvas.screenWidth / 2, ly + this.listHeight / 2 + this.scrollY, 2);
        } else {
            // Rows are 58 px high with 5 px gaps, starting 4 px below the list top; animate,
            // scrollToSelected and the tap hit test use the same numbers.
            int cardH = 58;
            int gap = 5;
            int ry = ly + 4;

            for (int i = 0; i < this.cards.length; i++) {
                CardData card = this.cards[i];
                boolean selected = (i == this.selectedIndex);
                int cx = lx + 5;
                int cw = this.listWidth - 10;

                // Card background
                g.setColor(selected ? 0xFFFDE7 : 0xFFFFFF);
                g.fillRoundRect(cx, ry, cw, cardH, 3, 3);

                if (selected) {
                    // The selected row gets a two-pixel frame colored by its star count.
                    g.setColor(RarityColors.getColor(card.stars));
                    g.drawRoundRect(cx, ry, cw, cardH, 3, 3);
                    g.drawRoundRect(cx + 1, ry + 1, cw - 2, cardH - 2, 3, 3);
                }

                // Row 1: Card name  ★★★  (BLACK text)
                g.setColor(0x000000);
                int nameY = ry + 6;
                Fonts.regular.drawString(g, card.name, cx + 6, nameY, 0);

                if (starImage != null) {
                    int nameW = Fonts.regular.stringWidth(card.name);
                    int starW = starImage.getWidth();
                    // Stars start 4 px after the name, which is drawn at cx+6.
                    int starsX = cx + 10 + nameW;
                    for (int s = 0; s < card.stars; s++) {
                        g.drawImage(starImage, starsX + s * (starW + 2), nameY, 0);
                    }
                }

                // Row 1 right: Level (BLACK text)
                g.setColor(0x000000);
                String levelText = "Cấp độ: +" + card.level;
                Fonts.regular.drawString(g, levelText, cx + cw - 6, nameY, 1);

                // Row 2: item slots
                int slotY = ry + 28;
                int slotX = cx + 6;
                for (int j = 0; j < card.slotCount && j < card.slotItems.length; j++) {
                    // A CardSlot, with its icon lookup, is made anew for each slot on every paint;
                    // slots sit 24 px apart.
                    CardSlot slot = new CardSlot(
                            card.slotItems[j], card.slotOwned[j], card.slotStars[j]);
                    slot.draw(g, slotX + j * 24, slotY);
                }

                g.setColor(0x000000);
                // Row 2 right: Status  (BLACK text)
                int statusY = ry + 28;
                // A card counts as activated when every slot is owned.
                if (card.ownedCount == card.slotCount) {
                    Fonts.highlight.drawString(g, "Đã kích hoạt", cx + cw - 6, statusY + 6, 1);
                } else {
                    String ownedText = "Đã sở hữu: " + card.ownedCount + "/" + card.slotCount;
                    Fonts.regular.drawString(g, ownedText, cx + cw - 6, statusY + 6, 1);
                }

                ry += cardH + gap;
            }
        }

        // Restore
        g.setClip(0, 0, 1000, 1000);
        g.translate(0, -g.getTranslateY());

        // Draw buttons
        drawCommands(g);
    }

    public final void animate() {
        super.animate();

        if (this.cards != null && this.cards.length > 0) {
            // Total list height: padding plus rows plus gaps between them. Three cards give
            // 4+174+10+4 = 192; with a 150 px list maxScroll is 42.
            int total = 4 + this.cards.length * 58
                    + (this.cards.length - 1) * 5
                    + 4;

            this.maxScroll = total - this.listHeight;
            if (this.maxScroll < 0) this.maxScroll = 0;

            // Animate scrolling
            if (this.scrollY != this.targetScroll) {
                // Fixed-point easing: the remaining distance times 4 is added to a speed in
                // sixteenths, scrollY moves by the whole part and the low 4 bits carry over. A gap
                // of 100 moves 25 px at once; a gap of 3 moves 0 then 1 px as the remainder
                // builds, so small gaps still close.
                this.scrollStep = (this.targetScroll - this.scrollY) << 2;
                this.scrollSpeed += this.scrollStep;
                this.scrollY += this.scrollSpeed >> 4;
                this.scrollSpeed &= 0xF;
            }

            if (this.scrollY > this.maxScroll) this.scrollY = this.maxScroll;
            if (this.scrollY < 0) this.scrollY = 0;
        }
    }

    public final void handleInput() {
        super.handleInput();

        // Nothing to select or scroll until cards have arrived.
        if (this.cards == null || this.cards.length == 0) return;

// Update Nâng Cấp button state
        updateUpgradeButton();

        // ── Keyboard ──
        if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            this.selectedIndex--;
            // Selection wraps: up from the first card goes to the last, down from the last back to
            // the first.
            if (this.selectedIndex < 0) this.selectedIndex = this.cards.length - 1;
            scrollToSelected();
            updateUpgradeButton();
        }
        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            this.selectedIndex++;
            if (this.selectedIndex >= this.cards.length) this.selectedIndex = 0;
            scrollToSelected();
            updateUpgradeButton();
        }

        // ── Drag scroll ──
        if (MainCanvas.pointerDown) {
            if (!this.dragging) {
                this.dragStartScroll = this.scrollY;
                this.dragging = true;
            }
            // Distance is measured from where the press began, and moves of 5 px or less are
            // ignored, so a tap does not scroll. The drag sets only the target; animate does the
            // moving.
            int dy = MainCanvas.pointerPressY - MainCanvas.pointerY;
            if (Math.abs(dy) > 5) {
                this.targetScroll = this.dragStartScroll + dy;
                if (this.targetScroll < 0) this.targetScroll = 0;
                if (this.targetScroll > this.maxScroll) this.targetScroll = this.maxScroll;
            }
        }

        // ── Pointer end ──
        if (!MainCanvas.pointerDown && this.dragging) {
            this.dragging = false;
            int dy = MainCanvas.pointerPressY - MainCanvas.pointerY;
            // A release after a drag beyond 5 px ends here and is not taken as a tap.
            if (Math.abs(dy) > 5) return;

            // Hit test
            int px = MainCanvas.pointerX;
            int py = MainCanvas.pointerY;
            if (this.cards != null && this.cards.length != 0) {
                int lx = MainCanvas.screenWidth / 2 - this.listWidth / 2;
                int ly = this.panelY + 29;
                if (px >= lx && px <= lx + this.listWidth
                        && py >= ly && py <= ly + this.listHeight) {
                    // Converts to content coordinates, drops the 4 px top pad and divides by the
                    // 63 px row pitch. contentY 130 gives (130-4)/63 = 2. Taps in a gap count as the row
                    // above. Division truncates toward zero, so taps in the top pad also give row
                    // 0.
                    int contentY = py - ly + this.scrollY;
                    int cardH = 58;
                    int gap = 5;
                    int pad = 4;
                    int idx = (contentY - pad) / (cardH + gap);
                    if (idx >= 0 && idx < this.cards.length) {
                        // A tap on the already selected card opens its details, and a tap on
                        // another card only selects it, so opening takes two taps.
                        if (idx == this.selectedIndex) {
                            if (this.infos != null && this.selectedIndex < this.infos.length) {
                                CardDetailScreen detail = new CardDetailScreen();
                                detail.setCardInfo(this.infos[this.selectedIndex]);
                                // The detail screen is shown only when infos has an entry for this
                                // card.
                                MainCanvas.activeDialog = detail;
                            }
                        } else {
                            this.selectedIndex = idx;
                            scrollToSelected();
                        }
                    }
                }
            }
            updateUpgradeButton();
        }
    }

    private void updateUpgradeButton() {
        // An index past the card list leaves the command as it is.
        if (this.cards == null || this.selectedIndex >= this.cards.length) return;
        CardData card = this.cards[this.selectedIndex];
        // Upgrading is offered only for a completed card below level 10; otherwise the center
        // command is removed.
        if (card.complete && card.level < 10) {
            this.centerCommand = new Command("Nâng cấp", new UpgradeAction(this));
        } else {
            this.centerCommand = null;
        }
    }

    private void scrollToSelected() {
        int itemTop = this.selectedIndex * (58 + 5);
        // Aims to center the row: its top minus half the list height plus half the 58 px row. Card
        // 4 with a 150 px list gives 252-75+29 = 206, then clamped to maxScroll, which is the
        // value from the last animate.
        this.targetScroll = itemTop - this.listHeight / 2 + 29;
        if (this.targetScroll < 0) this.targetScroll = 0;
        if (this.targetScroll > this.maxScroll) this.targetScroll = this.maxScroll;
    }

    /**
     * Asks for the collection again, after an upgrade.
     */
    public final void refresh() {
        // Reopening with the same parent clears the list and sends the request again.
        open(this.parent);
    }

    /**
     * Package accessors through which the command actions read the list and the selection.
     */
    static CardData[] getCards(CollectionScreen screen) { return screen.cards; }
    static int getSelectedIndex(CollectionScreen screen) { return screen.selectedIndex; }
    static CardInfo[] getCardInfos(CollectionScreen screen) { return screen.infos; }

    public static void initStatics() {
        try {
            starImage = Image.createImage("/effect/star.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearStatics() {
        // Also resets the shared scroll state, so the next screen starts at the top.
        instance = null;
        starImage = null;
        targetScroll = 0;
        scrollY = 0;
        scrollSpeed = 0;
        scrollStep = 0;
        maxScroll = 0;
    }
}

/*
 * Lists collection cards requested over SocketClient and lets the user pick one to view its
 * details or to upgrade it. enter clears the state and sends the request, and a later setData or
 * setError ends loading. paint draws a loading text, an error, an empty notice or 63 px card rows
 * shifted by scrollOffset. update eases scrollOffset toward scrollTarget, while handleInput moves
 * the selection by keys, sets scrollTarget by dragging, and turns short taps into a selection or a
 * detail dialog. The action callbacks read items, details and selectedIndex through static
 * getters.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CollectionScreen extends ImageBank2 {
    public static CollectionScreen instance;
    private static Image starImage;
    private Card[] items;
    private CardDetail[] details;
    /**
     * loading and errorMessage decide what paint shows in place of the list.
     */
    private boolean loading = false;
    private String errorMessage = null;
    /**
     * Scroll state is static, shared by every instance and reset only in enter() and clearStatics().
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollStep;
    private static int maxScroll;
    /**
     * The visible list area: the frame width less 5 px per side, and the frame height less 70.
     */
    private int listWidth;
    private int listHeight;
    private int selectedIndex = 0;
    private boolean dragging = false;
    /**
     * scrollOffset at the start of the current press; drag targets are measured from it.
     */
    private int dragStartScroll;

    public CollectionScreen() {
        int outerWidth = GameCanvas.screenWidth - 40;
        int outerHeight = GameCanvas.screenHeight - BaseScreen.footerHeight - 20 * 2;
        // Fits as many 32 px tiles as the width allows after 56 px of margins, with a minimum of
        // 4: a 320 px screen gives (280 - 56) / 32 = 7. frameWidth is read only after layout() has
        // run.
        this.tilesAcross = (outerWidth - 56) / 32;
        if (this.tilesAcross < 4) {
            this.tilesAcross = 4;
        }

        this.layout();
        this.frameX = GameCanvas.screenWidth / 2 - this.frameWidth / 2;
        this.frameHeight = outerHeight;
        this.frameY = (GameCanvas.screenHeight - BaseScreen.footerHeight) / 2 - this.frameHeight / 2;
        this.title = Strings.collectionTitle();
        this.listWidth = this.frameWidth - (5 << 1);
        this.listHeight = this.frameHeight - 70;
        this.leftCommand = new MenuItem(Strings.detailLabel(), new DetailAction(this));
        this.centerCommand = new MenuItem("N\u00e2ng c\u1ea5p", new UpgradeAction(this));
        this.rightCommand = new MenuItem(Strings.backLabel(), new ReconnectAction());
    }

    /**
     * Selection, scroll and data are all reset before sending, so no old cards show while the new
     * request is pending.
     */
    public void enter(BaseScreen previous) {
        super.enter(previous);
        this.selectedIndex = 0;
        this.loading = true;
        this.errorMessage = null;
        this.items = null;
        this.details = null;
        scrollOffset = 0;
        scrollTarget = 0;
        // The request body is a byte 0 followed by an int 0. If building or sending it fails, the
        // error text replaces the loading state at once.
        Message packet = new Message((byte)55);

        try {
            packet.output().writeByte(0);
            packet.output().writeInt(0);
            SocketClient.getInstance().send(packet);
            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.errorMessage = "L\u1ed7i khi g\u1eedi y\u00eau c\u1ea7u";
            this.loading = false;
        }

    }

    /**
     * synchronized, like setError, so the data and the loading flag change together; either method
     * ends the loading state.
     */
    public synchronized void setData(Card[] items, CardDetail[] details) {
        this.items = items;
        this.details = details;
        this.loading = false;
        this.errorMessage = null;
    }

    public synchronized void setError(String message) {
        this.errorMessage = message;
        this.loading = false;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The list is centered and starts 29 px below the frame top; its background box starts 6
        // px higher and is 10 px taller than the clipped area.
        int listX = GameCanvas.screenWidth / 2 - listWidth / 2;
        int listY = frameY + 29;
        g.setColor(3832504);
        g.fillRoundRect(listX, frameY + 23, this.listWidth, this.listHeight + 10, 4, 4);
        g.setClip(listX, listY, this.listWidth, this.listHeight);
        // Content is shifted by scrollOffset, and the status texts add scrollOffset back so they
        // stay centered in the visible list.
        g.translate(0, -scrollOffset);
        int rowY = listY + 4;
        if (this.loading) {
            Font.normalFont.drawString(g, "\u0110ang t\u1ea3i...", GameCanvas.screenWidth / 2, listY + listHeight / 2 + scrollOffset, 2);
        } else if (this.errorMessage != null) {
            Font.normalFont.drawString(g, this.errorMessage, GameCanvas.screenWidth / 2, listY + listHeight / 2 + scrollOffset, 2);
        } else if (this.items != null && this.items.length != 0) {
            for(int index = 0; index < items.length; ++index) {
                Card card = this.items[index];
                boolean selected = index == this.selectedIndex;
                // Each card is 58 px tall and the rows advance 63 px, leaving a 5 px gap; the same
                // numbers drive maxScroll and tap hit-testing.
                int cardY = rowY;
                int cardH = 58;
                int cardX = listX + 5;
                int contentW = listWidth - (5 << 1);
                if (selected) {
                    g.setColor(16776679);
                } else {
                    g.setColor(16777215);
                }

                g.fillRoundRect(cardX, cardY, contentW, cardH, 3, 3);
                if (selected) {
                    // The selected card gets a double border colored by its rank.
                    g.setColor(Rarity.color(card.rank));
                    g.drawRoundRect(cardX, cardY, contentW, cardH, 3, 3);
                    g.drawRoundRect(cardX + 1, cardY + 1, contentW - 2, cardH - 2, 3, 3);
                }

                g.setColor(0);
                int nameY = cardY + 6;
                Font.normalFont.drawString(g, card.name, cardX + 6, nameY, 0);
                // The stars start 4 px after the end of the name.
                int starsX = cardX + 6 + 4 + Font.normalFont.stringWidth(card.name);
                if (starImage != null) {
                    int starSize = starImage.getWidth();

                    for(int star = 0; star < card.rank; ++star) {
                        g.drawImage(starImage, starsX + star * (starSize + 2), nameY, 0);
                    }
                }

                g.setColor(0);
                Font.normalFont.drawString(g, "C\u1ea5p \u0111\u1ed9: +" + card.level, cardX + contentW - 6, nameY, 1);
                int skillY = cardY + 28;
                int skillX = cardX + 6;

                for(int i = 0; i < card.skillCount && i < card.skillIds.length; ++i) {
                    // A new CardSlot is built for each skill on every paint, and the slots are
                    // laid out 24 px apart.
                    new CardSlot(card.skillIds[i], card.skillOwned[i], card.skillCounts[i]).draw(g, skillX + i * 24, skillY);
                }

                g.setColor(0);
                // The activated text appears when every skill is owned; otherwise an owned/total
                // count is shown.
                if (card.ownedCount == card.skillCount) {
                    Font.boldFont.drawString(g, "\u0110\u00e3 k\u00edch ho\u1ea1t", cardX + contentW - 6, skillY + 6, 1);
                } else {
                    Font.normalFont.drawString(g, "\u0110\u00e3 s\u1edf h\u1eefu: " + card.ownedCount + "/" + card.skillCount, cardX + contentW - 6, skillY + 6, 1);
                }

                rowY += 63;
            }
        } else {
            Font.normalFont.drawString(g, "Ch\u01b0a c\u00f3 b\u1ed9 s\u01b0u t\u1eadp", GameCanvas.screenWidth / 2, listY + listHeight / 2 + scrollOffset, 2);
        }

        // Undoes the scroll, then resets the clip to a fixed large area instead of the screen size.
        g.translate(0, -g.getTranslateY());
        g.setClip(0, 0, 1000, 1000);
        this.drawButtons(g);
    }

    public void update() {
        super.update();
        if (this.items != null && this.items.length > 0) {
            // Example: 5 cards give 4 + 5*58 + 4*5 + 4 = 318 px, so a listHeight of 200 gives a
            // maxScroll of 118. With no items, maxScroll keeps its last value.
            int contentHeight = 4 + this.items.length * 58 + (this.items.length - 1) * 5 + 4;
            maxScroll = contentHeight - listHeight;
            if (maxScroll < 0) {
                maxScroll = 0;
            }

            // Ease the scroll position toward the target in fixed-point steps
            if (scrollOffset != scrollTarget) {
                // The shift binds looser than the minus, so the step is four times the remaining
                // distance. The velocity keeps the remainder in 1/16 px, so each frame moves about
                // a quarter of the gap: from 0 toward 100 it moves +25, then (75*4)/16 = +18 with
                // 12 carried.
                scrollStep = scrollTarget - scrollOffset << 2;
                scrollVelocity += scrollStep;
                scrollOffset += scrollVelocity >> 4;
                scrollVelocity &= 15;
            }

            // The clamp runs every frame, even when no easing happened, because maxScroll changes
            // with the item count.
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }

            if (scrollOffset < 0) {
                scrollOffset = 0;
            }

        }
    }

    public void handleInput() {
        super.handleInput();
        if (this.items != null && this.items.length != 0) {
            // The center command is refreshed every frame from the selected card, and again after
            // each selection change.
            this.updateUpgradeButton();
            if (GameCanvas.keyHeld[2]) {
                GameCanvas.keyHeld[2] = false;
                // Up and down wrap around the ends of the list.
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.length - 1;
                }

                this.scrollToSelected();
                this.updateUpgradeButton();
            }

            if (GameCanvas.keyHeld[8]) {
                GameCanvas.keyHeld[8] = false;
                ++this.selectedIndex;
                if (this.selectedIndex >= this.items.length) {
                    this.selectedIndex = 0;
                }

                this.scrollToSelected();
                this.updateUpgradeButton();
            }

            if (GameCanvas.pointerDown) {
                if (!this.dragging) {
                    this.dragStartScroll = scrollOffset;
                    this.dragging = true;
                }

                // pointerStartY comes from GameCanvas. A move of more than 5 px counts as a drag
                // and sets scrollTarget from the offset at press time, clamped to 0..maxScroll;
                // update then eases toward it.
                int dragDelta = GameCanvas.pointerStartY - GameCanvas.pointerY;
                if (Math.abs(dragDelta) > 5) {
                    scrollTarget = this.dragStartScroll + dragDelta;
                    if (scrollTarget < 0) {
                        scrollTarget = 0;
                    }

                    if (scrollTarget > maxScroll) {
                        scrollTarget = maxScroll;
                    }
                }
            }

            if (!GameCanvas.pointerDown && this.dragging) {
                this.dragging = false;
                int dragDelta = GameCanvas.pointerStartY - GameCanvas.pointerY;
                // A short drag counts as a tap
                if (Math.abs(dragDelta) <= 5) {
                    int tapX = GameCanvas.pointerX;
                    int tapY = GameCanvas.pointerY;
                    if (this.items != null && this.items.length != 0) {
                        int listX = GameCanvas.screenWidth / 2 - this.listWidth / 2;
                        int listY = this.frameY + 29;
                        if (tapX >= listX && tapX <= listX + this.listWidth && tapY >= listY && tapY <= listY + this.listHeight) {
                            // The row index comes from the tap's content y: tapping 70 px into the
                            // list at offset 0 gives (70 - 4) / 63 = 1. Integer division truncates
                            // toward zero, so the 4 px top margin maps to row 0 and each 5 px gap
                            // to the card above it.
                            int tappedIndex = (tapY - listY + scrollOffset - 4) / 63;
                            if (tappedIndex >= 0 && tappedIndex < this.items.length) {
                                // Tapping the card that is already selected opens its details;
                                // tapping another card only selects it and scrolls to it.
                                if (tappedIndex == this.selectedIndex) {
                                    if (this.details != null && this.selectedIndex < this.details.length) {
                                        CardDetailScreen detailScreen;
                                        (detailScreen = new CardDetailScreen()).setData(this.details[this.selectedIndex]);
                                        GameCanvas.activeDialog = detailScreen;
                                    }
                                } else {
                                    this.selectedIndex = tappedIndex;
                                    this.scrollToSelected();
                                }
                            }
                        }
                    }

                    this.updateUpgradeButton();
                }
            }

        }
    }

    /**
     * Upgrade appears only for a complete card below level 10; otherwise the center command is
     * removed. Nothing changes when selectedIndex is out of range.
     */
    private void updateUpgradeButton() {
        if (this.items != null && this.selectedIndex < this.items.length) {
            Card card = this.items[this.selectedIndex];
            if (card.complete && card.level < 10) {
                this.centerCommand = new MenuItem("N\u00e2ng c\u1ea5p", new UpgradeAction(this));
            } else {
                this.centerCommand = null;
            }
        }

    }

    /**
     * Aims to put the selected row near the middle of the list: index 3 with a listHeight of 200
     * gives 189 - 100 + 29 = 118, which is then clamped to 0..maxScroll.
     */
    private void scrollToSelected() {
        int itemTop = this.selectedIndex * 63;
        scrollTarget = itemTop - listHeight / 2 + 29;
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }

        if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }

    }

    /**
     * These static accessors let the action callbacks read this screen's state; the arrays are
     * returned as they are.
     */
    static Card[] getItems(CollectionScreen screen) {
        return screen.items;
    }

    static int getSelectedIndex(CollectionScreen screen) {
        return screen.selectedIndex;
    }

    static CardDetail[] getDetails(CollectionScreen screen) {
        return screen.details;
    }

    /**
     * If loading fails, starImage stays null and paint skips the stars.
     */
    public static void initStatics() {
        try {
            starImage = Image.createImage("/effect/star.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Also clears the shared instance and the scroll state used by every screen.
     */
    public static void clearStatics() {
        instance = null;
        starImage = null;
        scrollTarget = 0;
        scrollOffset = 0;
        scrollVelocity = 0;
        scrollStep = 0;
        maxScroll = 0;
    }

    static {
        // Runs once when the class is initialized: it registers the class with Static under 16,
        // then loads the star image.
        Static.regClass(16);
        initStatics();
    }
}

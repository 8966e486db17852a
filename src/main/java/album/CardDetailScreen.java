package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

/**
 * Popup that shows one card set: its cards, its stats and its description lines, in a panel that
 * scrolls by keys or by dragging.
 */
public final class CardDetailScreen extends BaseDialog
{
    private CardSetInfo setInfo;
    private int scrollY= 0 ;
    private int maxScroll= 0 ;
    private int dragStartY= 0 ;
    private int dragStartScroll= 0 ;
    private boolean dragging= false;
    private static Image starImage;

    /**
     * Each new set starts scrolled to the top, and the OK button closes the popup through
     * BackAction2.
     */
    public final void setCardSet(final CardSetInfo setInfo) {
        this.setInfo = setInfo;
        this.scrollY = 0;
        super.centerButton = new Button("OK", new BackAction2());
    }

    public final void paint(final Graphics graphics) {
        // Any translation left over from earlier drawing is undone first, so every coordinate
        // below is in screen pixels.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // With no set to show, only the base dialog is drawn.
        if (this.setInfo == null || this.setInfo.cardSet == null) {
            super.paint(graphics);
            return;
        }
        final CardSet cardSet = this.setInfo.cardSet;
        // The panel is the screen width less 40, capped at 224, and centred horizontally.
        int n3= MainCanvas.screenWidth - 40;
        if (n3 > 224) n3= 224;
        final int n4= MainCanvas.screenHeight - Frame.touchSize - 60;
        final int n5= 40;
        final int n6= MainCanvas.screenWidth / 2 - n3 / 2;
        Frame.drawFrame(n6, n5, n3, n4, graphics);
        final int n7= MainCanvas.screenWidth / 2;
        int n8= n6 + 10;
        int n9= n3 - 20;
        // Total content height, used to bound the scroll offset
        int n17= 40 + (cardSet.itemCount * 24 + 6);
        n17 += 4;
        n17 += 17;
        if (cardSet.activated) {
            // The 99 is the stats block: five rows of 19 plus the 4 that drawStats adds.
            n17 += 99;
            if (this.setInfo != null && this.setInfo.descriptions != null && this.setInfo.descriptions.length > 0) {
                n17 += 4;
                n17 += 19;
                for (int j = 0; j < this.setInfo.descriptions.length; ++j) {
                    final String s = this.setInfo.descriptions[j];
                    if (s != null && s.length() > 0)
                        n17 += 12 + this.wrapText(s, Font.normalFont, n9 - 12 - 10).length * 15 + 4;
                }
                n17 += 2;
            }
        }
        else {
            n17 += 32;
        }
        final int n19= n17;
        final int n20= n4 - 12;
        // The result is clamped to zero, so content shorter than the view never scrolls.
        this.maxScroll = Math.max(0, n19 - n20);
        graphics.setClip(n6 + 4, 46, n3 - 8, n20);
        // From here everything is drawn in content coordinates and shifted up by the scroll
        // offset.
        graphics.translate(0, -this.scrollY);
        final String string= cardSet.name + " Cấp " + cardSet.level;
        final int n21= Font.titleFont.getWidth(string) + 16;
        graphics.setColor(3832504);
        graphics.fillRoundRect(n7 - n21 / 2, 44, n21, 20, 4, 4);
        Font.titleFont.drawText(graphics, string, n7, 46, 2);
        if (CardDetailScreen.starImage != null) {
            final int width = CardDetailScreen.starImage.getWidth();
            // The stars are centred with a 2-pixel gap between them; for 3 stars of width 10 the
            // row is 3*10 + 2*2 = 34 pixels wide.
            int n23= n7 - (cardSet.rarity * width + (cardSet.rarity - 1 << 1)) / 2;
            for (int k = 0; k < cardSet.rarity; ++k) {
                graphics.drawImage(CardDetailScreen.starImage, n23 + k * (width + 2), 66, 0);
            }
        }
        int n22= drawCards(graphics, cardSet, n8, 86, n9);
        drawSeparator(graphics, n8, n22, n9);
        n22 += 4;
        Font.normalFont.drawText(graphics, Strings.statsLabel() + ":", n7, n22, 2);
        final int n24= n22 + 17;
        if (cardSet.activated) {
            int n25 = drawStats(graphics, n8, n24, n9);
            if (this.setInfo.descriptions != null && this.setInfo.descriptions.length > 0) {
                drawSeparator(graphics, n8, n25, n9);
                n25 += 4;
                Font.normalFont.drawText(graphics, "Mô tả:", n7, n25, 2);
                n25 += 19;
                drawDescription(graphics, n8, n25, n9);
            }
        }
        else {
            graphics.setColor(6710886);
            Font.smallFont.drawText(graphics, "Cần thu thập đủ bộ sưu tập", n7, n24, 2);
            Font.smallFont.drawText(graphics, "để kích hoạt chỉ số kích ẩn", n7, n24 + 15, 2);
        }
        // The clip and the translation are reset so the base dialog draws its buttons in screen
        // coordinates.
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        graphics.translate(0, -graphics.getTranslateY());
        super.paint(graphics);
    }

    /**
     * Draws one 24-pixel row per card and returns the y just below the list plus a 6-pixel gap. It
     * stops at the shorter of itemCount and the names array.
     */
    private int drawCards(final Graphics graphics, final CardSet set, final int n, final int n2, final int n3) {
        int index = n2;
        for (int i = 0; i < set.itemCount && i < this.setInfo.names.length; ++i) {
            String s = this.setInfo.names[i];
            if (s == null) {
                s = "Unknown";
            }
            final boolean b = set.owned[i];
            graphics.setColor(2378093);
            graphics.fillRoundRect(n - 2, index, n3 + 4, 22, 3, 3);
            final int n4 = n + 2;
            final int n5 = index + 1;
            if (b) {
                graphics.setColor(9498256);
                graphics.fillRoundRect(n4, n5, 20, 20, 3, 3);
                graphics.setColor(3329330);
                graphics.drawRoundRect(n4, n5, 19, 19, 3, 3);
            }
            else {
                graphics.setColor(16751001);
                graphics.fillRoundRect(n4, n5, 20, 20, 3, 3);
                graphics.setColor(13369344);
                graphics.drawRoundRect(n4, n5, 19, 19, 3, 3);
            }
            if (set.items[i] >= 0) {
                final Equipment equipment = IconRegistry.getEquipment((byte)0, (byte)1, set.items[i]);
                if (equipment != null)
                    equipment.draw(graphics, n4 + 2, n5 + 2);
            }
            final int n6 = n4 + 20 + 4;
            graphics.setColor(0);
            Font.titleFont.drawText(graphics, s, n6, index + 3, 0);
            if (b) {
                if (CardDetailScreen.starImage != null) {
                    final int width = CardDetailScreen.starImage.getWidth();
                    final byte b2 = set.counts[i];
                    // The stars are right-aligned: the row is counts*width plus a 2-pixel gap
                    // between stars, and it ends 4 pixels inside the right edge.
                    final int n7 = b2 * width + (b2 - 1 << 1);
                    final int n8 = n + n3 - n7 - 4;
                    for (int j = 0; j < b2; ++j) {
                        graphics.drawImage(CardDetailScreen.starImage, n8 + j * (width + 2), index + 3, 0);
                    }
                }
            }
            else {
                Font.smallFont.drawText(graphics, "Chưa sở hữu", n + n3 - 4, index + 3, 1);
            }
            index += 24;
        }
        return index + 6;
    }

    /**
     * Always draws five 19-pixel rows, whatever the lengths of the bonus arrays. A value that is
     * missing leaves its column empty, and a zero is drawn as "+0" in the small font.
     */
    private int drawStats(Graphics graphics, final int n, int n2, final int n3) {
        final int n4 = n + 2;
        final int n5 = n + 20;
        final int n6 = n + 90;
        final int n7 = n + n3 - 4;
        final String[] array= new String[]{Strings.statName1(), Strings.statName2(), Strings.statName3(), Strings.statName4(), Strings.statName5()}

;
        for (int i = 0; i < 5; ++i) {
            graphics.setColor(2378093);
            graphics.fillRoundRect(n - 2, n2, n3 + 4, 17, 3, 3);
            NumberFormat.drawRegion(graphics, img.statIcons, 0, i << 4, 16, 16, 0, n4, n2, 0);
            Font.titleFont.drawText(graphics, array[i], n5, n2 + 1, 0);
            if (this.setInfo.flatBonuses != null && i < this.setInfo.flatBonuses.length) {
                final short n8 = this.setInfo.flatBonuses[i];
                if (n8 == 0) {
                    Font.smallFont.drawText(graphics, "+0", n6, n2 + 1, 0);
                }
                else {
                    Font.valueFont.drawText(graphics, "+" + n8, n6, n2 + 1, 0);
                }
            }
            if (this.setInfo.percentBonuses != null && i < this.setInfo.percentBonuses.length) {
                final short n9 = this.setInfo.percentBonuses[i];
                if (n9 == 0) {
                    Font.smallFont.drawText(graphics, "+0%", n7, n2 + 1, 1);
                }
                else {
                    Font.valueFont.drawText(graphics, "+" + n9 + "%", n7, n2 + 1, 1);
                }
            }
            n2 += 19;
        }
        return n2 + 4;
    }

    /**
     * Skips null and empty entries; each remaining entry gets a box sized to its wrapped line
     * count.
     */
    private int drawDescription(final Graphics graphics, final int n, int n2, final int n3) {
        for (int i = 0; i < this.setInfo.descriptions.length; ++i) {
            final String s = this.setInfo.descriptions[i];
            if (s != null && s.length() > 0) {
                final String[] wrapText = this.wrapText(s, Font.normalFont, n3 - 12 - 10);
                final int n4 = 6 + wrapText.length * 15 + 6;
                graphics.setColor(16775393);
                graphics.fillRoundRect(n - 2, n2, n3 + 4, n4, 3, 3);
                graphics.setColor(16758605);
                graphics.drawRoundRect(n - 2, n2, n3 + 3, n4 - 1, 3, 3);
                int n5 = n2 + 6;
                graphics.setColor(16750592);
                graphics.fillRect(n + 4, n5 + 5, 3, 3);
                for (int j = 0; j < wrapText.length; ++j) {
                    graphics.setColor(5125166);
                    Font.normalFont.drawText(graphics, wrapText[j], n + 12, n5, 0);
                    n5 += 15;
                }
                n2 += n4 + 2;
            }
        }
        return n2 + 2;
    }

    private static void drawSeparator(final Graphics graphics, final int n, final int n2, final int n3) {
        graphics.setColor(14540253);
        graphics.drawLine(n + 10, n2, n + n3 - 10, n2);
    }

    /**
     * Splits the text into words on single spaces and fills each line greedily up to width n. A
     * word wider than n is kept on a line of its own and is not broken.
     */
    private String[] wrapText(final String s, final Font font, final int n) {
        if (s == null || s.length() == 0) {
            return new String[] { "" };
        }
        if (font.getWidth(s) <= n) {
            return new String[] { s };
        }
        // There are as many words as spaces plus one, so runs of spaces give empty words.
        int n2 = 1;
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == ' ') {
                ++n2;
            }
        }
        final String[] array = new String[n2];
        int n3 = 0;
        int n4 = 0;
        for (int j = 0; j < s.length(); ++j) {
            if (s.charAt(j) == ' ') {
                array[n3++] = s.substring(n4, j);
                n4 = j + 1;
            }
        }
        array[n3] = s.substring(n4);
        final String[] array2 = array;
        int n5 = 0;
        // There are never more lines than words
        final String[] array3 = new String[array2.length];
        String s2 = "";
        for (int k = 0; k < array2.length; ++k) {
            final String string = (s2.length() == 0) ? array2[k] : (s2 + " " + array2[k]);
            if (font.getWidth(string) <= n) {
                s2 = string;
            }
            else {
                if (s2.length() > 0) {
                    array3[n5++] = s2;
                }
                s2 = array2[k];
            }
        }
        if (s2.length() > 0) {
            array3[n5++] = s2;
        }
        final String[] array4 = new String[n5];
        for (int l = 0; l < n5; ++l) {
            array4[l] = array3[l];
        }
        return array4;
    }

    public final void update() {
        super.update();
        if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            this.scrollY -= 16;
            if (this.scrollY < 0) {
                this.scrollY = 0;
            }
        }
        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            this.scrollY += 16;
            if (this.scrollY > this.maxScroll) {
                this.scrollY = this.maxScroll;
            }
        }
        if (MainCanvas.hasPointer) {
            if (MainCanvas.pointerHeld) {
                if (!this.dragging) {
                    this.dragStartY = MainCanvas.pointerY;
                    this.dragStartScroll = this.scrollY;
                    this.dragging = true;
                }
                // A drag moves the content with the finger: dragging up by 30 pixels adds 30 to
                // the scroll offset.
                this.scrollY = this.dragStartScroll + (this.dragStartY - MainCanvas.pointerY);
                if (this.scrollY < 0) {
                    this.scrollY = 0;
                }
                if (this.scrollY > this.maxScroll) {
                    this.scrollY = this.maxScroll;
                }
            }
            else {
                this.dragging = false;
            }
        }
    }

    /**
     * Loads the shared star image. If it fails the image stays null and the stars are simply not
     * drawn.
     */
    public static void initStatics() {
        try {
        	starImage= Image.createImage("/effect/star.png");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clears() {
        starImage = null;
    }

    static {
        Static.regClass(5);
        initStatics();
    }

    
}

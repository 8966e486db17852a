/*
 * Popup that shows one card set's details in a framed panel that can scroll. It draws a title with
 * the level and rarity stars, one row per card with its icon and ownership, then either the five
 * stat bonuses and wrapped descriptions when the set is activated, or a two-line notice when it is
 * not. setCardSet must be called before the screen is shown. Each paint recomputes the content
 * height and stores the scroll bound that update then uses to clamp key and drag scrolling. The
 * star image is static and shared by every instance.
 */
package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

public final class CardDetailScreen extends BaseDialog
{
    /**
     * Supplies names, bonuses and descriptions, and its cardSet field supplies item ids,
     * ownership, counts, rarity and level. When it or its cardSet is null, paint draws only the
     * base dialog.
     */
    private CardSetInfo setInfo;
    /**
     * Current vertical scroll offset in pixels, kept between 0 and maxScroll by update.
     */
    private int scrollY= 0 ;
    /**
     * Largest allowed scroll, written by paint from the content height. It stays 0 until the first
     * paint, so forward scrolling before then is clamped to 0.
     */
    private int maxScroll= 0 ;
    /**
     * Pointer y and scroll offset captured on the first held frame of a drag, so later frames
     * scroll by the total distance moved rather than by per-frame deltas.
     */
    private int dragStartY= 0 ;
    private int dragStartScroll= 0 ;
    private boolean dragging= false;
    /**
     * Star sprite shared by all instances; when loading fails it stays null and every star drawing
     * is skipped.
     */
    private static Image starImage;

    /**
     * Binds the set to show, restarts at the top, and installs an OK button whose action closes
     * the popup.
     */
    public final void setCardSet(final CardSetInfo setInfo) {
        this.setInfo = setInfo;
        this.scrollY = 0;
        super.centerButton = new Button("OK", new BackAction2());
    }

    public final void paint(final Graphics graphics) {
        // Resets any translation left by earlier drawing so the panel is laid out in screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (this.setInfo == null || this.setInfo.cardSet == null) {
            super.paint(graphics);
            return;
        }
        final CardSet cardSet = this.setInfo.cardSet;
        // The panel is the screen width minus a 20 px margin on each side, capped at 224. For
        // example, a 320 px wide screen gives 280, which is capped to 224, so panelX = 160 - 112 =
        // 48.
        int panelWidth= MainCanvas.screenWidth - 40;
        if (panelWidth > 224) panelWidth= 224;
        // Panel height leaves room for the touch button bar plus a 60 px margin, and the panel top
        // is fixed at 40.
        final int panelHeight= MainCanvas.screenHeight - Frame.touchSize - 60;
        final int panelY= 40;
        final int panelX= MainCanvas.screenWidth / 2 - panelWidth / 2;
        Frame.drawFrame(panelX, panelY, panelWidth, panelHeight, graphics);
        final int centerX= MainCanvas.screenWidth / 2;
        int contentLeft= panelX + 10;
        int contentWidth= panelWidth - 20;
        // Total content height, used to bound the scroll offset
        int contentHeight= 40 + (cardSet.itemCount * 24 + 6);
        // Each term mirrors a drawing step below: 40 is the gap from the clip top at 46 to the
        // card rows at 86, then comes the row block that drawCards returns, 4 for the separator
        // and 17 for the stats heading.
        contentHeight += 4;
        contentHeight += 17;
        if (cardSet.activated) {
            // Five stat rows of 19 px plus 4 trailing, which matches what drawStats returns. For
            // example, 4 cards, activated and with no descriptions give 40 + 102 + 4 + 17 + 99 =
            // 262.
            contentHeight += 99;
            if (this.setInfo != null && this.setInfo.descriptions != null && this.setInfo.descriptions.length > 0) {
                // These 4 and 19 match the separator and description heading offsets used in
                // paint.
                contentHeight += 4;
                contentHeight += 19;
                // Each non-empty description is wrapped at the same width drawDescription uses,
                // contentWidth - 22, and counted as 12 px of padding plus 15 px per line plus
                // spacing.
                for (int j = 0; j < this.setInfo.descriptions.length; ++j) {
                    final String description = this.setInfo.descriptions[j];
                    if (description != null && description.length() > 0)
                        contentHeight += 12 + this.wrapText(description, Font.normalFont, contentWidth - 12 - 10).length * 15 + 4;
                }
                contentHeight += 2;
            }
        }
        else {
            // Two small-font notice lines, at statsY and statsY + 15, take the place of the stats.
            contentHeight += 32;
        }
        final int clipHeight= panelHeight - 12;
        // For example, a contentHeight of 262 with a clipHeight of 200 allows scrolling by 62 px;
        // content shorter than the clip gives 0.
        this.maxScroll = Math.max(0, contentHeight - clipHeight);
        // The clip starts at y 46, 6 px inside the panel top, so scrolled content is hidden
        // outside the panel interior.
        graphics.setClip(panelX + 4, 46, panelWidth - 8, clipHeight);
        // Shifting by -scrollY lets everything below be drawn at fixed content coordinates while
        // it scrolls.
        graphics.translate(0, -this.scrollY);
        final String title= cardSet.name + " Cấp " + cardSet.level;
        final int titleWidth= Font.titleFont.getWidth(title) + 16;
        graphics.setColor(3832504);
        // The title pill is 8 px wider than the text on each side and is centered on the screen.
        graphics.fillRoundRect(centerX - titleWidth / 2, 44, titleWidth, 20, 4, 4);
        Font.titleFont.drawText(graphics, title, centerX, 46, 2);
        if (CardDetailScreen.starImage != null) {
            final int width = CardDetailScreen.starImage.getWidth();
            // The row width is rarity stars plus a 2 px gap between neighbours; the shift binds
            // after the subtraction, so the gap total is (rarity - 1) * 2. For example, rarity 3
            // with 10 px stars gives 34 px, starting 17 px left of center, with stars 12 px apart.
            int starsX= centerX - (cardSet.rarity * width + (cardSet.rarity - 1 << 1)) / 2;
            for (int k = 0; k < cardSet.rarity; ++k) {
                graphics.drawImage(CardDetailScreen.starImage, starsX + k * (width + 2), 66, 0);
            }
        }
        // Each section returns the y just below itself so that the next section stacks underneath.
        int y= drawCards(graphics, cardSet, contentLeft, 86, contentWidth);
        drawSeparator(graphics, contentLeft, y, contentWidth);
        y += 4;
        Font.normalFont.drawText(graphics, Strings.statsLabel() + ":", centerX, y, 2);
        final int statsY= y + 17;
        if (cardSet.activated) {
            int descriptionY = drawStats(graphics, contentLeft, statsY, contentWidth);
            if (this.setInfo.descriptions != null && this.setInfo.descriptions.length > 0) {
                drawSeparator(graphics, contentLeft, descriptionY, contentWidth);
                descriptionY += 4;
                Font.normalFont.drawText(graphics, "Mô tả:", centerX, descriptionY, 2);
                descriptionY += 19;
                drawDescription(graphics, contentLeft, descriptionY, contentWidth);
            }
        }
        else {
            graphics.setColor(6710886);
            Font.smallFont.drawText(graphics, "Cần thu thập đủ bộ sưu tập", centerX, statsY, 2);
            Font.smallFont.drawText(graphics, "để kích hoạt chỉ số kích ẩn", centerX, statsY + 15, 2);
        }
        // Restore the full-screen clip and undo the scroll translation before the base dialog
        // draws, so its buttons stay fixed and visible.
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        graphics.translate(0, -graphics.getTranslateY());
        super.paint(graphics);
    }

    /**
     * Draws one 24 px row per card (a 22 px box plus a 2 px gap) and returns the y 6 px below the
     * last row. Rows stop at the shorter of itemCount and the names array, while paint's height
     * estimate counts itemCount rows.
     */
    private int drawCards(final Graphics graphics, final CardSet set, final int left, final int top, final int rowWidth) {
        int rowY = top;
        for (int i = 0; i < set.itemCount && i < this.setInfo.names.length; ++i) {
            String name = this.setInfo.names[i];
            if (name == null) {
                name = "Unknown";
            }
            final boolean owned = set.owned[i];
            graphics.setColor(2378093);
            graphics.fillRoundRect(left - 2, rowY, rowWidth + 4, 22, 3, 3);
            final int iconX = left + 2;
            final int iconY = rowY + 1;
            // Owned and missing cards use different fill and border colors, the same pair that
            // CardSlot uses.
            if (owned) {
                graphics.setColor(9498256);
                graphics.fillRoundRect(iconX, iconY, 20, 20, 3, 3);
                graphics.setColor(3329330);
                graphics.drawRoundRect(iconX, iconY, 19, 19, 3, 3);
            }
            else {
                graphics.setColor(16751001);
                graphics.fillRoundRect(iconX, iconY, 20, 20, 3, 3);
                graphics.setColor(13369344);
                graphics.drawRoundRect(iconX, iconY, 19, 19, 3, 3);
            }
            // Negative item ids draw no icon, and a null lookup result is skipped as well.
            if (set.items[i] >= 0) {
                final Equipment equipment = IconRegistry.getEquipment((byte)0, (byte)1, set.items[i]);
                if (equipment != null)
                    equipment.draw(graphics, iconX + 2, iconY + 2);
            }
            final int textX = iconX + 20 + 4;
            graphics.setColor(0);
            Font.titleFont.drawText(graphics, name, textX, rowY + 3, 0);
            if (owned) {
                if (CardDetailScreen.starImage != null) {
                    final int width = CardDetailScreen.starImage.getWidth();
                    final byte count = set.counts[i];
                    // The number of stars equals the card's count, right-aligned 4 px inside the
                    // row, using the same width formula as the title stars.
                    final int starsWidth = count * width + (count - 1 << 1);
                    final int starsX = left + rowWidth - starsWidth - 4;
                    for (int j = 0; j < count; ++j) {
                        graphics.drawImage(CardDetailScreen.starImage, starsX + j * (width + 2), rowY + 3, 0);
                    }
                }
            }
            else {
                // Missing cards show a text label at the row's right end, x = left + rowWidth - 4,
                // instead of stars.
                Font.smallFont.drawText(graphics, "Chưa sở hữu", left + rowWidth - 4, rowY + 3, 1);
            }
            rowY += 24;
        }
        return rowY + 6;
    }

    /**
     * Draws five 17 px stat rows 19 px apart and returns y 4 px below them, so it advances by 99,
     * the amount paint reserves. A missing or short bonus array leaves that column blank for the
     * affected rows.
     */
    private int drawStats(Graphics graphics, final int left, int y, final int width) {
        final int iconX = left + 2;
        final int labelX = left + 20;
        final int flatX = left + 90;
        final int percentX = left + width - 4;
        final String[] statNames= new String[]{Strings.statName1(), Strings.statName2(), Strings.statName3(), Strings.statName4(), Strings.statName5()}

;
        for (int i = 0; i < 5; ++i) {
            graphics.setColor(2378093);
            graphics.fillRoundRect(left - 2, y, width + 4, 17, 3, 3);
            // The source offset i << 4 (0, 16, 32, ...) picks a separate 16 px cell of the stat
            // icon sheet for each row.
            NumberFormat.drawRegion(graphics, Resources.statIcons, 0, i << 4, 16, 16, 0, iconX, y, 0);
            Font.titleFont.drawText(graphics, statNames[i], labelX, y + 1, 0);
            if (this.setInfo.flatBonuses != null && i < this.setInfo.flatBonuses.length) {
                final short flat = this.setInfo.flatBonuses[i];
                // Zero bonuses are drawn in the small font and nonzero ones in the value font;
                // flat values go at left + 90 and percentages at the right edge.
                if (flat == 0) {
                    Font.smallFont.drawText(graphics, "+0", flatX, y + 1, 0);
                }
                else {
                    Font.valueFont.drawText(graphics, "+" + flat, flatX, y + 1, 0);
                }
            }
            if (this.setInfo.percentBonuses != null && i < this.setInfo.percentBonuses.length) {
                final short percent = this.setInfo.percentBonuses[i];
                if (percent == 0) {
                    Font.smallFont.drawText(graphics, "+0%", percentX, y + 1, 1);
                }
                else {
                    Font.valueFont.drawText(graphics, "+" + percent + "%", percentX, y + 1, 1);
                }
            }
            y += 19;
        }
        return y + 4;
    }

    /**
     * Draws each non-empty description in its own box, sized 6 px padding plus 15 px per wrapped
     * line plus 6 px padding, with boxes 2 px apart and a small square marker beside the first
     * line. Text starts at left + 12 and wraps at width - 22. Returns y 2 px below the last box.
     */
    private int drawDescription(final Graphics graphics, final int left, int y, final int width) {
        for (int i = 0; i < this.setInfo.descriptions.length; ++i) {
            final String description = this.setInfo.descriptions[i];
            if (description != null && description.length() > 0) {
                final String[] lines = this.wrapText(description, Font.normalFont, width - 12 - 10);
                final int boxHeight = 6 + lines.length * 15 + 6;
                graphics.setColor(16775393);
                graphics.fillRoundRect(left - 2, y, width + 4, boxHeight, 3, 3);
                graphics.setColor(16758605);
                graphics.drawRoundRect(left - 2, y, width + 3, boxHeight - 1, 3, 3);
                int lineY = y + 6;
                graphics.setColor(16750592);
                graphics.fillRect(left + 4, lineY + 5, 3, 3);
                for (int j = 0; j < lines.length; ++j) {
                    graphics.setColor(5125166);
                    Font.normalFont.drawText(graphics, lines[j], left + 12, lineY, 0);
                    lineY += 15;
                }
                y += boxHeight + 2;
            }
        }
        return y + 2;
    }

    private static void drawSeparator(final Graphics graphics, final int left, final int y, final int width) {
        graphics.setColor(14540253);
        graphics.drawLine(left + 10, y, left + width - 10, y);
    }

    /**
     * Splits the text into words on single spaces and fills each line greedily up to maxWidth. A
     * word wider than maxWidth is kept on a line of its own and is not broken.
     */
    private String[] wrapText(final String text, final Font font, final int maxWidth) {
        if (text == null || text.length() == 0) {
            return new String[] { "" };
        }
        // Text that already fits is returned whole without splitting.
        if (font.getWidth(text) <= maxWidth) {
            return new String[] { text };
        }
        // The word count is spaces + 1, so consecutive or trailing spaces produce empty words.
        int wordCount = 1;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == ' ') {
                ++wordCount;
            }
        }
        final String[] words = new String[wordCount];
        int wordIndex = 0;
        int start = 0;
        for (int j = 0; j < text.length(); ++j) {
            if (text.charAt(j) == ' ') {
                words[wordIndex++] = text.substring(start, j);
                start = j + 1;
            }
        }
        // The text after the last space becomes the final word.
        words[wordIndex] = text.substring(start);
        int lineCount = 0;
        // There are never more lines than words
        final String[] lines = new String[words.length];
        String line = "";
        for (int k = 0; k < words.length; ++k) {
            // For example, the words aa, bb and cc, where only "aa bb" fits, give the lines "aa
            // bb" and "cc".
            final String candidate = (line.length() == 0) ? words[k] : (line + " " + words[k]);
            if (font.getWidth(candidate) <= maxWidth) {
                line = candidate;
            }
            else {
                // A line is flushed only when it holds something, so an overlong first word starts
                // its own line instead of leaving an empty one.
                if (line.length() > 0) {
                    lines[lineCount++] = line;
                }
                line = words[k];
            }
        }
        if (line.length() > 0) {
            lines[lineCount++] = line;
        }
        // Copying into an exact-length array lets callers use length as the line count when
        // computing heights.
        final String[] result = new String[lineCount];
        for (int l = 0; l < lineCount; ++l) {
            result[l] = lines[l];
        }
        return result;
    }

    /**
     * Runs the base dialog update first, then scrolls. keyState[2] moves back and keyState[8]
     * moves forward by 16 px per press; each flag is cleared so that one press moves once, and the
     * result is clamped to 0..maxScroll.
     */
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
        // Pointer drags set the scroll directly as start scroll + (start y - current y), so moving
        // the pointer up scrolls forward. For example, a drag started at y 100 with scroll 20 that
        // reaches y 70 gives 50, which is then clamped.
        if (MainCanvas.hasPointer) {
            if (MainCanvas.pointerHeld) {
                if (!this.dragging) {
                    this.dragStartY = MainCanvas.pointerY;
                    this.dragStartScroll = this.scrollY;
                    this.dragging = true;
                }
                this.scrollY = this.dragStartScroll + (this.dragStartY - MainCanvas.pointerY);
                if (this.scrollY < 0) {
                    this.scrollY = 0;
                }
                if (this.scrollY > this.maxScroll) {
                    this.scrollY = this.maxScroll;
                }
            }
            else {
                // Releasing ends the drag so that the next press records a new start.
                this.dragging = false;
            }
        }
    }

    /**
     * Loads the shared star image; on failure the trace is printed and starImage keeps its
     * previous value.
     */
    public static void initStatics() {
        try {
        	starImage= Image.createImage("/effect/star.png");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the shared image; stars are skipped until initStatics runs again.
     */
    public static void clearStatics() {
        starImage = null;
    }

    static {
        // Runs once when the class is initialized: it registers the class with Static, then loads
        // the star image.
        Static.regClass(5);
        initStatics();
    }

    
}

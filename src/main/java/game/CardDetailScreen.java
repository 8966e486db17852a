/*
 * Shows one card's full details in a scrollable panel: title and stars, one row per item slot,
 * then either five bonus-stat rows with optional description boxes or a two-line hint when the
 * card is incomplete. setCardInfo must run first; without card data, paint draws only the base
 * dialog. Each paint measures the content with calcContentHeight to set maxScroll, and update
 * clamps key and drag scrolling against that value. The draw helpers take the current y and return
 * the next y, so paint chains them top to bottom. The star image is a static shared by every
 * instance, loaded when the class initialises.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo2.MainCanvas;

/**
 * CardDetailScreen - Hiện thông tin tổng hợp về thẻ bài.
 */
public final class CardDetailScreen extends Dialog {

    static {
        Static.regClass(5);
        initStatics();
    }

    // ── Static images ──
    private static Image starImage;

    // ── Data ──
    private CardInfo cardInfo;

    // ── Scroll ──
    private int scrollY = 0;
    private int maxScroll = 0;

    // ── Drag ──
    private int dragStartY = 0;
    private int dragStartScroll = 0;
    private boolean dragging = false;

    /**
     * Starts at the top of the content and installs an OK command whose CloseAction clears the
     * active dialog.
     */
    public final void setCardInfo(CardInfo ci) {
        this.cardInfo = ci;
        this.scrollY = 0;
        this.centerCommand = new Command("OK", new CloseAction((byte) 0));
    }

    public final void paint(Graphics g) {
        // Subtracting the current translation brings the origin back to the screen corner, so the
        // panel math below uses absolute coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        // With no card only the base dialog is drawn, and maxScroll keeps its last value.
        if (cardInfo == null || cardInfo.card == null) {
            super.paint(g);
            return;
        }

        CardData card = cardInfo.card;

        int panelW = MainCanvas.screenWidth - 40;
        // Width leaves a 20 px margin each side, up to 224 px: a 176 px screen gives 136, a 320 px
        // screen gives 224.
        if (panelW > 224) panelW = 224;
        int panelH = MainCanvas.screenHeight - DialogBox.barHeight - 60;
        int panelX = MainCanvas.screenWidth / 2 - panelW / 2;
        int panelY = 40;
        int cx = MainCanvas.screenWidth / 2;

        DialogBox.drawPanel(panelX, panelY, panelW, panelH, g);

        int contentL = panelX + 10;
        int contentW = panelW - 20;

        // ── Tính contentH để scroll đúng ──
        int contentH = calcContentHeight(card, cardInfo, contentW);
        int clipY = panelY + 6;
        int clipH = panelH - 12;
        // maxScroll is set only here, so update clamps against the last painted layout; before the
        // first paint it is 0 and scrolling stays at the top.
        this.maxScroll = Math.max(0, contentH - clipH);

        // Clip
        g.setClip(panelX + 4, clipY, panelW - 8, clipH);
        // Content is drawn at fixed positions and moved up by scrollY, so the clip hides what has
        // scrolled past the panel edges.
        g.translate(0, -scrollY);

        int y = panelY + 4;

        // ── Header: Card name + Level ──
        {
            String title = card.name + " Cấp " + card.level;
            int titleW = Fonts.bold.stringWidth(title) + 16;
            int titleH = 20;
            g.setColor(0x3A7AB8);
            g.fillRoundRect(cx - titleW / 2, y, titleW, titleH, 4, 4);
            Fonts.bold.drawString(g, title, cx, y + 2, 2);
            y += titleH + 2;
        }

        // ── Stars row ──
        if (starImage != null) {
            int starW = starImage.getWidth();
            // Row width is n stars plus 2 px gaps between them: with 10 px stars and 3 stars,
            // 12*3-2 = 34, centered on cx.
            int starsW = (starW + 2) * card.stars - 2;
            int starsX = cx - starsW / 2;
            for (int i = 0; i < card.stars; i++) {
                g.drawImage(starImage, starsX + i * (starW + 2), y, 0);
            }
        }
        // The row height is added even without a star image, so positions still match
        // calcContentHeight.
        y += 20;

        // ── Item slots ──
        y = drawSlotRows(g, card, contentL, y, contentW);
        drawSeparator(g, contentL, y, contentW);
        y += 4;

        // ── Stats header ──
        Fonts.regular.drawString(g, Strings.bonusStatsTitle() + ":", cx, y, 2);
        y += 17;

        // ── Bonus stats ──
        if (card.complete) {
            y = drawStatRows(g, contentL, y, contentW);
            // ── Description ──
            if (cardInfo.descriptions != null && cardInfo.descriptions.length > 0) {
                drawSeparator(g, contentL, y, contentW);
                y += 4;
                Fonts.regular.drawString(g, "Mô tả:", cx, y, 2);
                y += 19;
                y = drawDescription(g, contentL, y, contentW);
            }
        } else {
            g.setColor(0x666666);
            Fonts.gray.drawString(g, "Cần thu thập đủ bộ sưu tập", cx, y, 2);
            y += 15;
            Fonts.gray.drawString(g, "để kích hoạt chỉ số kích ẩn", cx, y, 2);
        }

        // ── Restore clip ──
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // Only y needs resetting, since x translation was already brought to zero at the start.
        g.translate(0, -g.getTranslateY());

        super.paint(g);
    }

    /**
     * Total content height, used for the scroll limit.
     */
    private int calcContentHeight(CardData card, CardInfo ci, int contentW) {
        // Each constant follows an advance in paint: 40 for title and stars, then 24 per slot plus
        // 6 as in drawSlotRows, 4 for the separator and 17 for the stats header.
        int h = 40 + (card.slotCount * 24 + 6);
        h += 4;
        h += 17;
        if (card.complete) {
            // Five stat rows of 17 px plus a 2 px gap each, plus the 4 px tail from drawStatRows:
            // 5*19+4 = 99.
            h += 99;
            if (ci != null && ci.descriptions != null && ci.descriptions.length > 0) {
                h += 4;
                h += 19;
                for (int i = 0; i < ci.descriptions.length; i++) {
                    String desc = ci.descriptions[i];
                    if (desc != null && desc.length() > 0) {
                        // Uses the same wrap width, line height and 2 px gap as drawDescription. A
                        // 3-line text adds 3*15+12+2 = 59.
                        h += wrapText(desc, Fonts.regular, contentW - 12 - 10).length * 15 + 12 + 2;
                    }
                }
                h += 2;
            }
        } else {
            // Covers the two gray hint lines of an incomplete card.
            h += 32;
        }
        return h;
    }

    /**
     * Draw slot rows: icon border + name + stars/status text.
     */
    private int drawSlotRows(Graphics g, CardData card, int contentL, int y, int contentW) {
        int slotH = 22;
        // Stops at whichever is shorter, slotCount or slotNames; slotOwned, slotItems and
        // slotStars are indexed by the same i and must be at least that long.
        for (int i = 0; i < card.slotCount && i < cardInfo.slotNames.length; i++) {
            String name = cardInfo.slotNames[i];
            if (name == null) name = "Unknown";
            boolean owned = card.slotOwned[i];

            int rowY = y;
            int rowL = contentL - 2;
            int rowW = contentW + 4;
            int rowH = slotH;

            // Row background
            g.setColor(0x24496D);
            g.fillRoundRect(rowL, rowY, rowW, rowH, 3, 3);

            // Item icon slot (20x20 - border style like confirm dialog)
            int iconX = contentL + 2;
            int iconY = rowY + 1;
            if (owned) {
                g.setColor(0x90EE90);
                g.fillRoundRect(iconX, iconY, 20, 20, 3, 3);
                g.setColor(0x32CD32);
                g.drawRoundRect(iconX, iconY, 19, 19, 3, 3);
            } else {
                g.setColor(0xFF9999);
                g.fillRoundRect(iconX, iconY, 20, 20, 3, 3);
                g.setColor(0xCC0000);
                g.drawRoundRect(iconX, iconY, 19, 19, 3, 3);
            }

            // Item icon
            if (card.slotItems[i] >= 0) {
                ShopItem iconItem = ImageStore.getIcon((byte) 0, (byte) 1, card.slotItems[i]);
                if (iconItem != null) {
                    iconItem.draw(g, iconX + 2, iconY + 2);
                }
            }

            // Name
            int nameX = iconX + 20 + 4;
            g.setColor(0x000000);
            Fonts.bold.drawString(g, name, nameX, rowY + 3, 0);

            // Stars or status (right side)
            if (owned) {
                if (starImage != null) {
                    int starW = starImage.getWidth();
                    byte starCount = card.slotStars[i];
                    int starsW = (starW + 2) * starCount - 2;
                    // Stars are right-aligned to 4 px inside the content edge, so the row grows
                    // leftward as the count rises.
                    int starsX = contentL + contentW - starsW - 4;
                    for (int s = 0; s < starCount; s++) {
                        g.drawImage(starImage, starsX + s * (starW + 2), rowY + 3, 0);
                    }
                }
            } else {
                Fonts.gray.drawString(g, "Chưa sở hữu", contentL + contentW - 4, rowY + 3, 1);
            }

            // Each slot takes 24 px (22 row plus 2 gap); the extra 6 returned below matches the 6
            // in calcContentHeight.
            y += slotH + 2;
        }
        return y + 6;
    }

    /**
     * Draw stat rows.
     */
    private int drawStatRows(Graphics g, int contentL, int y, int contentW) {
        int rowH = 17;
        int iconL = contentL + 2;
        int nameL = contentL + 20;
        int valueR = contentL + 90;
        int pctR = contentL + contentW - 4;

        String[] statNames = {
                Strings.firstStatName(), Strings.secondStatName(), Strings.thirdStatName(),
                Strings.fourthStatName(), Strings.fifthStatName()
        };

        // Always five rows, whether or not the value arrays are that long.
        for (int si = 0; si < 5; si++) {
            int rowY = y;
            g.setColor(0x24496D);
            g.fillRoundRect(contentL - 2, rowY, contentW + 4, rowH, 3, 3);

            // Icons are stacked vertically in the sheet, 16 px apart: row si takes the 16x16 tile
            // at y = si*16.
            Sprites.drawRegion(g, SpriteSheet.statIcons, 0, si << 4, 16, 16,
                    0, iconL, rowY, 0);

            Fonts.bold.drawString(g, statNames[si], nameL, rowY + 1, 0);

            // A value is drawn only when the array reaches this row; zero is shown as a gray "+0",
            // anything else highlighted with a plus sign.
            if (cardInfo.statValues != null && si < cardInfo.statValues.length) {
                short val = cardInfo.statValues[si];
                if (val == 0) Fonts.gray.drawString(g, "+0", valueR, rowY + 1, 0);
                else Fonts.highlight.drawString(g, "+" + val, valueR, rowY + 1, 0);
            }
            if (cardInfo.statPercents != null && si < cardInfo.statPercents.length) {
                short pct = cardInfo.statPercents[si];
                if (pct == 0) Fonts.gray.drawString(g, "+0%", pctR, rowY + 1, 1);
                else Fonts.highlight.drawString(g, "+" + pct + "%", pctR, rowY + 1, 1);
            }

            y += rowH + 2;
        }
        return y + 4;
    }

    /**
     * Draw description in colored box.
     */
    private int drawDescription(Graphics g, int contentL, int y, int contentW) {
        for (int i = 0; i < cardInfo.descriptions.length; i++) {
            String desc = cardInfo.descriptions[i];
            // Null or empty descriptions take no box and no height, as in calcContentHeight.
            if (desc == null || desc.length() <= 0) continue;
            // Wrap width leaves room for the 12 px text indent and 10 px on the right.
            String[] lines = wrapText(desc, Fonts.regular, contentW - 12 - 10);
            int boxH = lines.length * 15 + 12;

            g.setColor(0xFFF8E1);
            g.fillRoundRect(contentL - 2, y, contentW + 4, boxH, 3, 3);
            g.setColor(0xFFB74D);
            g.drawRoundRect(contentL - 2, y, contentW + 3, boxH - 1, 3, 3);

            int dy = y + 6;
            g.setColor(0xFF9800);
            // Small square marker beside the first line of each box.
            g.fillRect(contentL + 4, dy + 5, 3, 3);
            for (int j = 0; j < lines.length; j++) {
                g.setColor(0x4E342E);
                Fonts.regular.drawString(g, lines[j], contentL + 12, dy, 0);
                dy += 15;
            }
            y += boxH + 2;
        }
        return y + 2;
    }

    /**
     * Draw separator line.
     */
    private static void drawSeparator(Graphics g, int contentL, int y, int contentW) {
        g.setColor(0xDDDDDD);
        // Inset 10 px from each content edge.
        g.drawLine(contentL + 10, y, contentL + contentW - 10, y);
    }

    /**
     * Word-wrap.
     */
    private String[] wrapText(String text, Fonts f, int maxW) {
        // Empty input still gives one (empty) line, so callers always get at least one line.
        if (text == null || text.length() == 0) return new String[] {""};
        if (f.stringWidth(text) <= maxW) return new String[] {text};
        // Words are split on every single space, so n spaces give n+1 words.
        int wordCount = 1;
        for (int i = 0; i < text.length(); i++) { if (text.charAt(i) == ' ') wordCount++; }
        String[] words = new String[wordCount];
        int wordIndex = 0, start = 0;
        for (int i = 0; i < text.length(); i++) { if (text.charAt(i) == ' ') { words[wordIndex++] = text.substring(start, i); start = i + 1; } }
        words[wordIndex] = text.substring(start);
        int lineCount = 0;
        // Each word starts at most one line
        String[] result = new String[words.length];
        String cur = "";
        // Greedy fill: each word joins the current line if the joined text fits, otherwise the
        // line is stored and the word starts a new one. A word wider than maxW gets a line of its
        // own and is not broken. With maxW fitting only "aa bb", "aa bb cc" gives ["aa bb", "cc"].
        for (int i = 0; i < words.length; i++) {
            String t = (cur.length() == 0) ? words[i] : (cur + " " + words[i]);
            if (f.stringWidth(t) <= maxW) { cur = t; }
            else { if (cur.length() > 0) result[lineCount++] = cur; cur = words[i]; }
        }
        if (cur.length() > 0) result[lineCount++] = cur;
        // Copies only the used lines out of the oversized buffer.
        String[] out = new String[lineCount];
        for (int i = 0; i < lineCount; i++) out[i] = result[i];
        return out;
    }

    public final void update() {
        super.update();
        // Key flags are cleared when read, so each press scrolls 16 px once.
        if (MainCanvas.keyState[2]) { MainCanvas.keyState[2] = false; scrollY -= 16; if (scrollY < 0) scrollY = 0; }
        if (MainCanvas.keyState[8]) { MainCanvas.keyState[8] = false; scrollY += 16; if (scrollY > maxScroll) scrollY = maxScroll; }
        if (MainCanvas.hasPointerEvents) {
            if (MainCanvas.pointerDown) {
                // The first frame of a press records the pointer y and scroll offset; later frames
                // scroll relative to them.
                if (!dragging) { dragStartY = MainCanvas.pointerY; dragStartScroll = scrollY; dragging = true; }
                // Moving the pointer up by 30 px scrolls the content down by 30 px.
                scrollY = dragStartScroll + (dragStartY - MainCanvas.pointerY);
                if (scrollY < 0) scrollY = 0;
                if (scrollY > maxScroll) scrollY = maxScroll;
            } else { dragging = false; }
        }
    }

    // ══════════════════════════════════════════════════════════
    // STATIC
    // ══════════════════════════════════════════════════════════

    public static void initStatics() {
        // If loading fails the image stays null and every star drawing is skipped.
        try {
            starImage = Image.createImage("/effect/star.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearStatics() {
        // After this, initStatics must run again before stars are drawn.
        starImage = null;
    }
}

/*
 * Shows one collection card's details as a scrollable dialog: a name and star header, one row per
 * skill, the bonus stats, and then either description boxes or a two-line notice, chosen by
 * card.complete. setData stores the CardDetail and resets scrolling. paint first totals the
 * content height to set maxScroll, then clips to the panel and draws every section shifted up by
 * scrollOffset. update moves scrollOffset by key or pointer drag and clamps it to the maxScroll
 * from the latest paint, so paint must run before scrolling can take effect.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardDetailScreen extends Dialog {
    /**
     * Set by setData; while it or its card is null, paint draws only the dialog itself.
     */
    private CardDetail data;
    /**
     * Pixels the content is shifted up; update keeps it between 0 and maxScroll.
     */
    private int scrollOffset = 0;
    /**
     * Recomputed on every paint; until the first paint it is 0, so the scroll keys leave the
     * offset at 0.
     */
    private int maxScroll = 0;
    /**
     * Pointer Y and scrollOffset are captured on the first frame of a press, and each drag frame
     * is measured from them.
     */
    private int dragAnchorY = 0;
    private int scrollAnchor = 0;
    private boolean dragging = false;
    /**
     * Shared by every instance; stays null if the image failed to load, and the drawing code then
     * skips stars.
     */
    private static Image starImage;

    /**
     * Scroll returns to the top so a reused screen does not open mid-content; maxScroll is left
     * for the next paint to recompute. The center button closes the dialog through CloseAction.
     */
    public void setData(CardDetail data) {
        this.data = data;
        this.scrollOffset = 0;
        this.centerButton = new MenuItem("OK", new CloseAction());
    }

    public void paint(Graphics g) {
        // Moves the origin back to 0,0 and opens the clip to the whole screen, so a translation or
        // clip left by earlier drawing cannot shift the panel.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (data != null && data.card != null) {
            Card card = data.card;
            // The panel is the screen width less 20 px per side, capped at 224. For example, a 320
            // px screen gives 280, which is capped to 224 and placed at x = 48.
            int panelW = GameCanvas.screenWidth - 40;
            if (panelW > 224) {
                panelW = 224;
            }

            // Leaves 40 px above the panel and 20 px above the footer.
            int panelH = GameCanvas.screenHeight - BaseScreen.footerHeight - 60;
            int panelX = (GameCanvas.screenWidth / 2) - (panelW / 2);
            int panelY = 40;
            BaseScreen.drawBox(panelX, panelY, panelW, panelH, g);
            int cardCenterX = GameCanvas.screenWidth / 2;
            int contentX = panelX + 10;
            int contentW = panelW - 20;
            int contentY = panelY + 6;
            // Total content height, used to limit scrolling
            int contentH = 40;
            // Each addition matches how far the drawing below advances contentY: 40 for the
            // header, 24 per skill row plus 6 after the rows (from drawSkillRows), then 4 and 17
            // for the separator and the stats title.
            contentH += card.skillCount * 24 + 6;
            contentH += 4;
            contentH += 17;
            if (card.complete) {
                // 99 is the height drawStatRows adds: five rows of 17 + 2 px, plus 4.
                contentH += 99;
                if (this.data != null && this.data.descriptions != null && this.data.descriptions.length > 0) {
                    contentH += 4;
                    contentH += 19;

                    for (int i = 0; i < this.data.descriptions.length; ++i) {
                        String desc = this.data.descriptions[i];
                        if (desc != null && desc.length() > 0) {
                            // Wraps at the same width drawDescription uses (12 px text indent and
                            // a 10 px right margin), so the line counts agree with the boxes that
                            // are drawn.
                            String[] lines = this.wrapText(desc, Font.normalFont, contentW - 12 - 10);
                            contentH += lines.length * 15 + 12 + 4;
                        }
                    }

                    contentH += 2;
                }
            } else {
                // Room for the two notice lines drawn when the card is not complete.
                contentH += 32;
            }

            int clipY = panelY + 6;
            int clipH = panelH - 12;
            // Example: panelH 200 gives clipH 188, so contentH 300 gives a maxScroll of 112;
            // content shorter than clipH gives 0.
            this.maxScroll = Math.max(0, contentH - clipH);
            g.setClip(panelX + 4, clipY, panelW - 8, clipH);
            // All content moves up by scrollOffset; the coordinates below stay in unscrolled panel
            // space.
            g.translate(0, -this.scrollOffset);
            String nameText = card.name + " C\u1ea5p " + card.level;
            // The name box is the text width plus 8 px padding on each side, centered on the
            // screen.
            int nameBoxW = Font.smallFont.stringWidth(nameText) + 16;
            g.setColor(3832504);
            g.fillRoundRect(cardCenterX - nameBoxW / 2, contentY - 2, nameBoxW, 20, 4, 4);
            Font.smallFont.drawString(g, nameText, cardCenterX, contentY, 2);
            if (starImage != null) {
                int starSize = starImage.getWidth();
                int starGap = 2;
                // Centers rank stars with 2 px gaps: rank 3 with 12 px stars spans 3*12 + 2*2 = 40
                // px and starts 20 px left of center. A rank of 0 draws nothing.
                int totalStarW = card.rank * starSize + (card.rank - 1) * starGap;
                int starStartX = cardCenterX - totalStarW / 2;

                for (int i = 0; i < card.rank; ++i) {
                    g.drawImage(starImage, starStartX + i * (starSize + starGap), contentY + 20, 0);
                }
            }

            // Steps past the 40 px header counted in contentH; each draw helper returns the y just
            // below what it drew, so the sections stack.
            contentY += 40;
            contentY = this.drawSkillRows(g, card, contentX, contentY, contentW);
            drawSeparator(g, contentX, contentY, contentW);
            contentY += 4;
            Font.normalFont.drawString(g, Strings.bonusStatsTitle() + ":", cardCenterX, contentY, 2);
            contentY += 17;
            if (card.complete) {
                contentY = this.drawStatRows(g, contentX, contentY, contentW);
                // data was already checked for null at the top of paint.
                if (this.data.descriptions != null && this.data.descriptions.length > 0) {
                    drawSeparator(g, contentX, contentY, contentW);
                    contentY += 4;
                    Font.normalFont.drawString(g, "M\u00f4 t\u1ea3:", cardCenterX, contentY, 2);
                    contentY += 19;
                    this.drawDescription(g, contentX, contentY, contentW);
                }
            } else {
                g.setColor(6710886);
                Font.tinyFont.drawString(g, "C\u1ea7n thu th\u1eadp \u0111\u1ee7 b\u1ed9 s\u01b0u t\u1eadp", cardCenterX, contentY, 2);
                contentY += 15;
                Font.tinyFont.drawString(g, "\u0111\u1ec3 k\u00edch ho\u1ea1t ch\u1ec9 s\u1ed1 k\u00edch \u1ea9n", cardCenterX, contentY, 2);
            }

            // The clip and translation are restored before super.paint, so the dialog's own
            // drawing is neither clipped to the panel nor scrolled.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.translate(0, -g.getTranslateY());
            super.paint(g);
        } else {
            super.paint(g);
        }
    }

    /**
     * Draws 22 px rows with 2 px gaps, stopping at skillCount or the number of skill names,
     * whichever is smaller. skillOwned, skillIds and skillCounts are read at the same index, so
     * each needs at least that many entries. Returns y 6 px below the last row, matching contentH.
     */
    private int drawSkillRows(Graphics g, Card card, int x, int y, int w) {
        int rowY = y;
        int iconSize = 20;

        for (int i = 0; i < card.skillCount && i < this.data.skillNames.length; ++i) {
            String name = this.data.skillNames[i];
            if (name == null) {
                name = "Unknown";
            }

            boolean isOwned = card.skillOwned[i];
            g.setColor(2378093);
            g.fillRoundRect(x - 2, rowY, w + 4, 22, 3, 3);
            int iconX = x + 2;
            int iconY = rowY + 1;
            // An owned skill and a missing skill get different fill and border colors on the 20 px
            // square.
            if (isOwned) {
                g.setColor(9498256);
                g.fillRoundRect(iconX, iconY, iconSize, iconSize, 3, 3);
                g.setColor(3329330);
                g.drawRoundRect(iconX, iconY, iconSize - 1, iconSize - 1, 3, 3);
            } else {
                g.setColor(16751001);
                g.fillRoundRect(iconX, iconY, iconSize, iconSize, 3, 3);
                g.setColor(13369344);
                g.drawRoundRect(iconX, iconY, iconSize - 1, iconSize - 1, 3, 3);
            }

            // A negative skill id, or a lookup that returns null, leaves the square without an
            // icon.
            if (card.skillIds[i] >= 0) {
                Skill skill = Maps.getItem((byte)0, (byte)1, card.skillIds[i]);
                if (skill != null) {
                    skill.draw(g, iconX + 2, iconY + 2);
                }
            }

            int textX = iconX + iconSize + 4;
            g.setColor(0);
            Font.smallFont.drawString(g, name, textX, rowY + 3, 0);
            if (isOwned) {
                if (starImage != null) {
                    int starW = starImage.getWidth();
                    int count = card.skillCounts[i];
                    // Stars end 4 px from the row's right edge: a count of 2 with 10 px stars
                    // spans 2*10 + 2 = 22 px, so they start at x + w - 26.
                    int totalW = count * starW + (count - 1) * 2;
                    int endX = x + w - 4;
                    int starStartX = endX - totalW;

                    for (int star = 0; star < count; ++star) {
                        g.drawImage(starImage, starStartX + star * (starW + 2), rowY + 3, 0);
                    }
                }
            } else {
                Font.tinyFont.drawString(g, "Ch\u01b0a s\u1edf h\u1eefu", x + w - 4, rowY + 3, 1);
            }

            rowY += 22 + 2;
        }

        return rowY + 6;
    }

    /**
     * Draws five fixed stat rows, 17 px high with 2 px gaps. Each row takes its 16 px icon from
     * column 0 of IconSheet.sheet at y = i * 16. The flat and percent values are drawn only when
     * their array exists and has an entry for that row: zero in the tiny font, non-zero in bold.
     * Returns y + 5*19 + 4, the 99 px counted in paint.
     */
    private int drawStatRows(Graphics g, int x, int y, int w) {
        int rowY = y;
        int iconX = x + 2;
        int labelX = x + 20;
        int valueX = x + 90;
        int percentX = x + w - 4;
        String[] names = new String[]{
            Strings.statName0(), Strings.statName1(), Strings.statName2(), Strings.statName3(), Strings.statName4()
        };

        for (int i = 0; i < 5; ++i) {
            g.setColor(2378093);
            g.fillRoundRect(x - 2, rowY, w + 4, 17, 3, 3);
            SpriteUtil.drawRegion(g, IconSheet.sheet, 0, i << 4, 16, 16, 0, iconX, rowY, 0);
            Font.smallFont.drawString(g, names[i], labelX, rowY + 1, 0);
            if (this.data.flatBonuses != null && i < this.data.flatBonuses.length) {
                short val = this.data.flatBonuses[i];
                if (val == 0) {
                    Font.tinyFont.drawString(g, "+0", valueX, rowY + 1, 0);
                } else {
                    Font.boldFont.drawString(g, "+" + val, valueX, rowY + 1, 0);
                }
            }

            if (this.data.percentBonuses != null && i < this.data.percentBonuses.length) {
                short pVal = this.data.percentBonuses[i];
                if (pVal == 0) {
                    Font.tinyFont.drawString(g, "+0%", percentX, rowY + 1, 1);
                } else {
                    Font.boldFont.drawString(g, "+" + pVal + "%", percentX, rowY + 1, 1);
                }
            }

            rowY += 17 + 2;
        }

        return rowY + 4;
    }

    /**
     * Gives each non-empty description a box 12 px plus 15 px per wrapped line tall, with a small
     * square marker beside the first line and the text indented 12 px. Null or empty entries take
     * no space. Returns y 2 px below the last box.
     */
    private int drawDescription(Graphics g, int x, int y, int w) {
        int rowY = y;

        for (int i = 0; i < this.data.descriptions.length; ++i) {
            String desc = this.data.descriptions[i];
            if (desc != null && desc.length() > 0) {
                String[] lines = this.wrapText(desc, Font.normalFont, w - 12 - 10);
                int boxH = 12 + lines.length * 15;
                g.setColor(16775393);
                g.fillRoundRect(x - 2, rowY, w + 4, boxH, 3, 3);
                g.setColor(16758605);
                g.drawRoundRect(x - 2, rowY, w + 3, boxH - 1, 3, 3);
                int textY = rowY + 6;
                g.setColor(16750592);
                g.fillRect(x + 4, textY + 5, 3, 3);

                for (int j = 0; j < lines.length; ++j) {
                    g.setColor(5125166);
                    Font.normalFont.drawString(g, lines[j], x + 12, textY, 0);
                    textY += 15;
                }

                rowY += boxH + 2;
            }
        }

        return rowY + 2;
    }

    /**
     * A horizontal line inset 10 px from each end of the given width.
     */
    private static void drawSeparator(Graphics g, int x, int y, int w) {
        g.setColor(14540253);
        g.drawLine(x + 10, y, x + w - 10, y);
    }

    // Splits the text into words, then packs them into lines no wider than maxW
    private String[] wrapText(String text, Font font, int maxW) {
        // Null or empty text gives one empty line, and text that already fits is returned whole
        // without splitting.
        if (text != null && text.length() != 0) {
            if (font.stringWidth(text) <= maxW) {
                return new String[]{text};
            } else {
                String[] words;

                int wordCount;
                int start;
                int end;
                // Word count is the space count plus one, so every piece fits in words.
                for(wordCount = 1, start = 0; start < text.length(); ++start) {
                    if (text.charAt(start) == ' ') {
                        ++wordCount;
                    }
                }

                words = new String[wordCount];
                wordCount = 0;
                start = 0;

                // Consecutive spaces produce empty words here.
                for(end = 0; end < text.length(); ++end) {
                    if (text.charAt(end) == ' ') {
                        words[wordCount++] = text.substring(start, end);
                        start = end + 1;
                    }
                }

                // The text after the last space, or all of it if there is no space, is the final
                // word.
                words[wordCount] = text.substring(start);
                int count = 0;
                // Each word starts at most one line, so every line fits.
                String[] lines = new String[words.length];
                String current = "";

                for(int i = 0; i < words.length; ++i) {
                    String test = current.length() == 0 ? words[i] : current + " " + words[i];
                    if (font.stringWidth(test) <= maxW) {
                        current = test;
                    } else {
                        if (current.length() > 0) {
                            lines[count++] = current;
                        }

                        current = words[i];
                    }
                }

                if (current.length() > 0) {
                    lines[count++] = current;
                }

                // Copies the lines into an array of exactly count entries.
                String[] result = new String[count];

                for(start = 0; start < count; ++start) {
                    result[start] = lines[start];
                }

                return result;
            }
        } else {
            return new String[]{""};
        }
    }

    public void update() {
        super.update();
        // Each key press moves the content 16 px; clearing the flag means a held key scrolls only
        // once. Key 2 lowers scrollOffset and key 8 raises it.
        if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            this.scrollOffset -= 16;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }

        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            this.scrollOffset += 16;
            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }
        }

        // Drag scrolling follows the finger: with an anchored offset of 40 and the pointer moved
        // up 30 px, the offset becomes 70, then it is clamped to 0..maxScroll. Releasing the
        // pointer ends the drag.
        if (GameCanvas.hasPointerEvents) {
            if (GameCanvas.pointerDown) {
                if (!this.dragging) {
                    this.dragAnchorY = GameCanvas.pointerY;
                    this.scrollAnchor = this.scrollOffset;
                    this.dragging = true;
                }

                this.scrollOffset = this.scrollAnchor + (this.dragAnchorY - GameCanvas.pointerY);
                if (this.scrollOffset < 0) {
                    this.scrollOffset = 0;
                }

                if (this.scrollOffset > this.maxScroll) {
                    this.scrollOffset = this.maxScroll;
                }
            } else {
                this.dragging = false;
            }
        }

    }

    /**
     * Called from the static block; it can be called again after clearStatics.
     */
    public static void initStatics() {
        try {
            starImage = Image.createImage("/effect/star.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearStatics() {
        starImage = null;
    }

    static {
        // Runs once when the class is initialized: it registers the class with Static under 5,
        // then loads the star image.
        Static.regClass(5);
        initStatics();
    }
}

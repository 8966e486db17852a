/*
 * Shows a centered, scrollable detail dialog for one ShopItem. setItem must run first. It derives
 * the title, the font tier and the validity label, and passes the item to the detail, side and
 * scroll-bar panels, which paint lays out from top to bottom. paint also computes maxScroll from
 * the space left over, and update clamps key and drag scrolling against that value, so the scroll
 * limit always comes from the most recent paint.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.selnoVo2.MainCanvas;

public final class ItemDetailView extends Dialog {
    private ShopItem item;
    private String title;
    private String validityText;
    private Fonts font;
    /**
     * Pixel shift of the scroll area. update keeps it between 0 and maxScroll.
     */
    private int scrollOffset = 0;
    /**
     * Recomputed on each paint. It stays 0 until the first paint, so the area cannot scroll before
     * then.
     */
    private int maxScroll = 0;
    /**
     * The pointer Y and scrollOffset captured when a drag begins. The drag then moves the offset
     * by how far the pointer has travelled from that point.
     */
    private int dragStartY = 0;
    private int dragStartScroll = 0;
    private boolean dragging = false;
    private final InfoPanel detailPanel = new InfoPanel();
    private final SidePanel sidePanel = new SidePanel();
    private final ScrollBar scrollBar = new ScrollBar();

    /**
     * Scrolling is reset for each new item. A null item skips all derived state but still gets the
     * OK command.
     */
    public final void setItem(ShopItem shopItem) {
        item = shopItem;
        scrollOffset = 0;

        if (item != null) {
            // Enhancement picks both the title and the font. 0 or less gives the plain name in
            // regular, 1 to 3 gives bold, 4 to 7 italic, and 8 or more large. For example,
            // enhancement 5 yields the name plus " +5" in italic.
            if (item.enhancement > 0) {
                title = new StringBuffer().append(item.name).append(" +").append(item.enhancement).toString();
            } else {
                title = item.name;
            }

            if (item.enhancement <= 0) {
                font = Fonts.regular;
            } else if (item.enhancement <= 3) {
                font = Fonts.bold;
            } else if (item.enhancement <= 7) {
                font = Fonts.italic;
            } else {
                font = Fonts.large;
            }

            // permanent takes priority over daysLeft. Otherwise a positive count becomes a days
            // label, and zero or less falls through to the last label.
            if (item.permanent) {
                validityText = "Vĩnh viễn";
            } else if (item.daysLeft > 0) {
                validityText = new StringBuffer().append(item.daysLeft).append(" ngày").toString();
            } else {
                validityText = "Hết hạn sử dụng";
            }

            detailPanel.setItem(item, font);
            detailPanel.setSubtitle(title);

            // A null effects array counts as zero effects for the side panel.
            int effectCount = 0;
            if (item.effects != null) {
                effectCount = item.effects.length;
            }
            sidePanel.setItem(item, effectCount);
            scrollBar.setItem(item);
        }

        // Replaced on every call, so the center command always dismisses the dialog through
        // ReturnAction.
        super.centerCommand = new Command("OK", new ReturnAction((byte) 0));
    }

    public final void paint(Graphics g) {
        // Translation adds up across calls, so it is reset to the origin and the clip widened to
        // the whole screen before anything is drawn.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (item == null) {
            super.paint(g);
            return;
        }

        // contentHeight adds up the same steps the drawing below moves by: 14 top padding, the
        // detail panel, 16 for an optional subtitle, 18 for the validity line, the side panel plus
        // 6, and the full scroll content.
        int sideHeight = sidePanel.getHeight();
        int contentHeight = 14 + detailPanel.getHeight();

        if (item.subtitle != null && item.subtitle.length() > 0) {
            contentHeight += 16;
        }
        contentHeight += 18;
        contentHeight += sideHeight + 6;
        contentHeight += ScrollBar.contentHeight();

        // The panel is at most the screen height less 60; a longer list scrolls inside it.
        int totalHeight = Math.min(contentHeight + 20, MainCanvas.screenHeight - 60);
        int panelWidth = sidePanel.getWidth();
        // The panel is centered on the side panel's width, and vertically it is centered and then
        // lifted 10 pixels.
        int panelX = MainCanvas.screenWidth / 2 - panelWidth / 2;
        int panelY = MainCanvas.screenHeight / 2 - totalHeight / 2 - 10;
        DialogBox.drawPanel(panelX, panelY, panelWidth, totalHeight, g);

        int contentX = panelX + 14;
        int contentY = panelY + 14;
        int maxWidth = panelWidth - 28;
        int centerX = MainCanvas.screenWidth / 2;

        detailPanel.draw(g, centerX - detailPanel.getWidth() / 2, contentY);
        contentY += detailPanel.getHeight();

        if (item.subtitle != null && item.subtitle.length() > 0) {
            Fonts.regular.drawString(g, item.subtitle, centerX, contentY, 2);
            contentY += 16;
        }

        String label = "Hạn sử dụng: ";
        int labelWidth = Fonts.regular.stringWidth(label);
        int valueWidth = Fonts.regular.stringWidth(validityText);
        // Label and value are centered together as one run, and the value starts where the label
        // ends.
        int validityX = centerX - (labelWidth + valueWidth) / 2;
        Fonts.regular.drawString(g, label, validityX, contentY, 0);
        int labelEndX = validityX + labelWidth;

        // The same three cases as in setItem, so the value's font shows which validity case
        // applies.
        if (item.permanent) {
            Fonts.regular.drawString(g, validityText, labelEndX, contentY, 0);
        } else if (item.daysLeft > 0) {
            Fonts.italic.drawString(g, validityText, labelEndX, contentY, 0);
        } else {
            Fonts.large.drawString(g, validityText, labelEndX, contentY, 0);
        }
        contentY += 18;

        sidePanel.draw(g, centerX, contentY);
        contentY += sideHeight + 6;

        // the remaining panel space is the scrollable area
        int visibleHeight = totalHeight - (contentY - panelY) - 20;
        // Example: a totalHeight of 260 with 150 used above leaves 90 visible, so 200 pixels of
        // scroll content give a maxScroll of 110.
        maxScroll = Math.max(0, ScrollBar.contentHeight() - visibleHeight);

        // Clipping keeps the scroll content inside the remaining panel area, inset 8 pixels on
        // each side. The clip is widened again before super.paint.
        g.setClip(panelX + 8, contentY, panelWidth - 16, visibleHeight);
        scrollBar.setWidth(maxWidth);
        scrollBar.draw(g, contentX, contentY, scrollOffset, visibleHeight);

        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        super.paint(g);
    }

    public final void update() {
        super.update();
        sidePanel.update();

        // Each flag is cleared, so one press moves 16 pixels. Key 2 scrolls back and stops at 0,
        // and key 8 scrolls forward and stops at maxScroll.
        if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            scrollOffset -= 16;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
        }

        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            scrollOffset += 16;
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
        }

        // While the pointer is down, the offset follows the drag: moving the pointer up 30 pixels
        // from the start raises scrollOffset by 30, within the valid range. Releasing the pointer
        // ends the drag, so the next press starts a new one.
        if (MainCanvas.hasPointerEvents) {
            if (MainCanvas.pointerDown) {
                if (!dragging) {
                    dragStartY = MainCanvas.pointerY;
                    dragStartScroll = scrollOffset;
                    dragging = true;
                }

                scrollOffset = dragStartScroll + (dragStartY - MainCanvas.pointerY);
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxScroll) {
                    scrollOffset = maxScroll;
                    return;
                }
            } else {
                dragging = false;
            }
        }
    }
}

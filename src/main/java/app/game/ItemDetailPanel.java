/*
 * Modal dialog that shows one Skill's details. setItem works out the name, colour tier and expiry
 * text and passes the skill to the header, stats and list sub-panels. paint lays these out in a
 * centred frame and puts the list in a clipped area that can scroll. update scrolls that area with
 * keys or a pointer drag. Each paint recomputes maxScroll, which update uses as its limit, so
 * scrolling is bounded by the most recently painted layout.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ItemDetailPanel extends Dialog {

    private Skill item;
    private String nameText;
    private String expiryText;
    private FontRenderer tier;

    private int scrollOffset = 0;
    private int maxScroll = 0;
    private int dragStartY = 0;
    private int dragStartScroll = 0;
    private boolean dragging = false;

    private final Header headerPanel = new Header();
    private final Stats statsPanel = new Stats();
    private final ListPanel listPanel = new ListPanel();

    /**
     * Resets scrolling to the top. A null skill leaves the old texts and sub-panel contents in
     * place, and paint then draws only the base dialog; the OK command is set in either case.
     */
    public final void setItem(Skill skill) {
        item = skill;
        scrollOffset = 0;

        if (skill != null) {
            if (skill.upgradeLevel > 0) {
                nameText = skill.name + " +" + skill.upgradeLevel;
            } else {
                nameText = skill.name;
            }

            // Chooses the colour tier from upgradeLevel: 0 or below gives normal, 2 gives tierLow,
            // 5 gives tierMid and 9 gives tierHigh.
            tier = (skill.upgradeLevel <= 0) ? FontRenderer.normal
                    : (skill.upgradeLevel <= 3) ? FontRenderer.tierLow
                    : (skill.upgradeLevel <= 7) ? FontRenderer.tierMid
                    : FontRenderer.tierHigh;

            // permanent wins over daysLeft; a daysLeft of 0 or less gives the expired text.
            if (skill.permanent) {
                expiryText = "V\u0129nh vi\u1ec5n";
            } else if (skill.daysLeft > 0) {
                expiryText = skill.daysLeft + " ng\u00e0y";
            } else {
                expiryText = "H\u1ebft h\u1ea1n s\u1eed d\u1ee5ng";
            }

            headerPanel.setSkill(skill, tier);
            headerPanel.setTitle(nameText);
            // A null materials array counts as zero materials.
            int materialCount = skill.materials != null ? skill.materials.length : 0;
            statsPanel.setSkill(skill, materialCount);
            listPanel.setItem(skill);
        }

        command = new MenuItem("OK", new Confirm((byte) 0));
    }

    public final void paint(Graphics g) {
        // Undoes any translation left by earlier drawing, so every coordinate below is an absolute
        // screen position.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        if (item == null) {
            super.paint(g);
            return;
        }

        int statsHeight = statsPanel.height();

        // Adds the fixed gaps to each section's height: 14 top, header, 16 for an optional
        // subtitle, 18 for the expiry line, stats plus 6, the list, then 20 at the bottom.
        // Example: header 30, no subtitle, stats 40 and list 200 give 328, so on a 320-pixel
        // screen panelHeight becomes 260.
        int contentHeight = 14
                + headerPanel.height()
                + (item.subtitle != null && item.subtitle.length() > 0 ? 16 : 0)
                + 18 + statsHeight + 6
                + listPanel.getHeight()
                + 20;

        int panelWidth = statsPanel.width();
        // The panel is at most the screen height less 60; a longer list scrolls inside it.
        int panelHeight = Math.min(contentHeight, GameCanvas.screenHeight - 60);
        int panelX = GameCanvas.screenWidth / 2 - panelWidth / 2;
        int panelY = GameCanvas.screenHeight / 2 - panelHeight / 2 - 10;
        UiRenderer.drawFrame(panelX, panelY, panelWidth, panelHeight, g);

        int contentX = panelX + 14;
        int y = panelY + 14;
        int contentWidth = panelWidth - 28;
        int centerX = GameCanvas.screenWidth / 2;

        headerPanel.draw(g, centerX - headerPanel.width() / 2, y);
        y += headerPanel.height();

        if (item.subtitle != null && item.subtitle.length() > 0) {
            FontRenderer.normal.drawString(g, item.subtitle, centerX, y, 2);
            y += 16;
        }

        String prefix = "H\u1ea1n s\u1eed d\u1ee5ng: ";
        int prefixW = FontRenderer.normal.stringWidth(prefix);
        int expiryW = FontRenderer.normal.stringWidth(expiryText);
        // Centres the prefix and the value together as a single line.
        int startX = centerX - (prefixW + expiryW) / 2;

        FontRenderer.normal.drawString(g, prefix, startX, y, 0);
        int valX = startX + prefixW;
        // The value colour follows the same three cases that chose expiryText in setItem.
        if (item.permanent) {
            FontRenderer.normal.drawString(g, expiryText, valX, y, 0);
        } else if (item.daysLeft > 0) {
            FontRenderer.tierMid.drawString(g, expiryText, valX, y, 0);
        } else {
            FontRenderer.tierHigh.drawString(g, expiryText, valX, y, 0);
        }

        y += 18;
        statsPanel.draw(g, centerX, y);
        y += statsHeight + 6;

        // The list gets the height left above the 20-pixel bottom margin. Continuing the example,
        // y - panelY is 14+30+18+46=108, so listVisibleH is 260-108-20=132 and maxScroll is
        // 200-132=68.
        int listVisibleH = panelHeight - (y - panelY) - 20;
        maxScroll = Math.max(0, listPanel.getHeight() - listVisibleH);

        // Clips to the list area, inset 8 on each side. The full-screen clip is restored
        // afterwards so that super.paint can draw anywhere.
        g.setClip(panelX + 8, y, panelWidth - 16, listVisibleH);
        listPanel.setWidth(contentWidth);
        listPanel.paint(g, contentX, y, scrollOffset, listVisibleH);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        super.paint(g);
    }

    /**
     * Key slots 2 and 8 are reset to false once read, so each press scrolls once by 16, limited to
     * 0..maxScroll.
     */
    public final void update() {
        super.update();

        statsPanel.update();

        if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            scrollOffset -= 16;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            scrollOffset += 16;
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
        }

        // The first frame with the pointer down records the anchor. Moving the pointer up n pixels
        // then scrolls down n, within 0..maxScroll, and releasing ends the drag.
        if (GameCanvas.hasPointerEvents) {
            if (GameCanvas.pointerDown) {
                if (!dragging) {
                    dragStartY = GameCanvas.pointerY;
                    dragStartScroll = scrollOffset;
                    dragging = true;
                }
                scrollOffset = dragStartScroll + (dragStartY - GameCanvas.pointerY);
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxScroll) {
                    scrollOffset = maxScroll;
                }
            } else {
                dragging = false;
            }
        }
    }
}

/*
 * Popup showing one equipment item as a stats header, an optional note, a validity line, a slot
 * grid and a scrollable description. setItem caches the label, font and validity text and passes
 * the item to the three child views. paint lays these out from the top, caps the frame at screen
 * height minus 60, and computes maxScroll from the description height. update uses that maxScroll
 * to clamp key and drag scrolling, so the clamp reflects the most recent paint.
 */
package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

public final class ItemDetailScreen extends BaseDialog {

    private Equipment item;
    private String label;
    private String validity;
    private Font font;
    private int scrollY = 0;
    private int maxScroll = 0;
    private int dragStartY = 0;
    private int dragStartScroll = 0;
    private boolean dragging = false;

    private final StatsPanel header = new StatsPanel();
    private final SlotGrid slotGrid = new SlotGrid();
    private final TextArea description = new TextArea();

    public final void setItem(Equipment item) {
        this.item = item;
        scrollY = 0;
        if (item != null) {
            // A positive rank is appended to the label, so rank 5 shows as "name +5".
            if (item.rank > 0) {
                label = item.name + " +" + item.rank;
            } else {
                label = item.name;
            }

            byte rank = item.rank;
            // Tiers: rank 0 or below uses regular, 1-3 small, 4-7 medium, 8 and up large; the
            // chosen font goes to the header.
            font = rank <= 0 ? Font.regular
                : (rank <= 3 ? Font.small
                : (rank <= 7 ? Font.medium : Font.large));

            // Permanent takes precedence over daysLeft; zero or negative days shows the expired
            // text.
            if (item.permanent) {
                validity = "V\u0129nh vi\u1ec5n";
            } else if (item.daysLeft > 0) {
                validity = item.daysLeft + " ng\u00e0y";
            } else {
                validity = "H\u1ebft h\u1ea1n s\u1eed d\u1ee5ng";
            }

            header.setItem(item, font);
            header.setTitle(label);

            // A null slot array counts as 0 slots.
            int count = item.slots != null ? item.slots.length : 0;
            slotGrid.setItem(item, count);
            description.setItem(item);
        }

        // The OK button is set even when the item is null.
        super.centerButton = new Button("OK", new CloseAction());
    }

    public final void paint(Graphics g) {
        // Clears any translation and clip left by earlier drawing, so the coordinates below are
        // absolute.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        if (item == null) {
            super.paint(g);
            return;
        }

        int slotsHeight = slotGrid.getHeight();
        int height = 14 + header.getHeight();
        if (item.note != null && item.note.length() > 0) {
            height += 16;
        }
        // For example, a 40-pixel header, no note, 30-pixel slots and 100 pixels of text gives 54
        // + 18 + 36 + 100 + 20 = 228.
        height += 18 + (slotsHeight + 6) + description.getTextHeight() + 20;
        // The frame is at most the screen height less 60; a longer list scrolls inside it.
        height = Math.min(height, MainCanvas.screenHeight - 60);

        int width = slotGrid.getWidth();
        int drawX = MainCanvas.screenWidth / 2 - width / 2;
        // Centered, then raised by 10 pixels.
        int drawY = MainCanvas.screenHeight / 2 - height / 2 - 10;

        Frame.drawFrame(drawX, drawY, width, height, g);

        int contentX = drawX + 14;
        int contentY = drawY + 14;
        int contentWidth = width - 14 - 14;
        int centerX = MainCanvas.screenWidth / 2;

        header.paint(g, centerX - header.getWidth() / 2, contentY);
        contentY = contentY + header.getHeight();

        if (item.note != null && item.note.length() > 0) {
            Font.regular.draw(g, item.note, centerX, contentY, 2);
            contentY += 16;
        }

        String prefix = "H\u1ea1n s\u1eed d\u1ee5ng: ";
        int prefixWidth = Font.regular.stringWidth(prefix);
        int fullWidth = prefixWidth + Font.regular.stringWidth(validity);
        int validityX = centerX - fullWidth / 2;

        Font.regular.draw(g, prefix, validityX, contentY, 0);
        // Picks the font by the same three cases setItem used to build the validity text.
        if (item.permanent) {
            Font.regular.draw(g, validity, validityX + prefixWidth, contentY, 0);
        } else if (item.daysLeft > 0) {
            Font.medium.draw(g, validity, validityX + prefixWidth, contentY, 0);
        } else {
            Font.large.draw(g, validity, validityX + prefixWidth, contentY, 0);
        }
        contentY += 18;

        slotGrid.paint(g, centerX, contentY);
        contentY += slotsHeight + 6;

        int listY = contentY;
        // The list gets what remains of the frame minus a 20-pixel margin. With 100 pixels of text
        // and a 60-pixel list, maxScroll is 40; text that fits gives 0.
        int listHeight = height - (contentY - drawY) - 20;
        maxScroll = Math.max(0, description.getTextHeight() - listHeight);

        // Clips the description to the frame, inset 8 pixels on each side.
        g.setClip(drawX + 8, listY, width - 16, listHeight);
        description.setWidth(contentWidth);
        description.paint(g, contentX, listY, scrollY, listHeight);
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        super.paint(g);
    }

    public final void update() {
        super.update();
        slotGrid.update();

        // Each key press scrolls 16 pixels, clamped to 0..maxScroll.
        if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            scrollY -= 16;
            if (scrollY < 0) {
                scrollY = 0;
            }
        }

        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            scrollY += 16;
            if (scrollY > maxScroll) {
                scrollY = maxScroll;
            }
        }

        if (MainCanvas.hasPointer) {
            if (MainCanvas.pointerHeld) {
                if (!dragging) {
                    dragStartY = MainCanvas.pointerY;
                    dragStartScroll = scrollY;
                    dragging = true;
                }

                // The start point is captured once per hold, so scrollY follows the pointer's
                // total movement; moving up scrolls down.
                scrollY = dragStartScroll + (dragStartY - MainCanvas.pointerY);
                if (scrollY < 0) {
                    scrollY = 0;
                }
                if (scrollY > maxScroll) {
                    scrollY = maxScroll;
                }
            } else {
                // Releasing ends the drag, so the next press re-anchors at the new pointer
                // position.
                dragging = false;
            }
        }
    }
}

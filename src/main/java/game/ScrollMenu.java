/*
 * Sizes and runs the pop-up menu. show centres it for the given commands and resets the scroll
 * state. update reads the keys, soft buttons and pointer to move the choice, scroll, close, or run
 * an entry. The scroll fields are static, so every menu shares one position.
 */
package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

/**
 * The pop-up menu of Command entries that the canvas draws over everything while visible. Up and
 * down move the choice, the left soft key or fire runs it, the right soft key closes the menu; a
 * tap selects a row and a second tap runs it, a drag scrolls.
 */
public final class ScrollMenu {
    public static int scroll;
    public static int targetScroll;
    public static int scrollStep;
    public static int scrollRemainder;
    public static int maxScroll;

    public boolean visible;
    public int x;
    public int y;
    public int animY;
    public int width;
    public int height;
    public int spacing;
    public Vector items = new Vector();
    public int selected;
    private int dragStart;
    private boolean dragging;

    public final void show(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        spacing = MainCanvas.hasPointerEvents ? 10 : 2;
        // A row is lineHeight plus 10 pixels on touch screens, or plus 2 otherwise.
        int row = DialogBox.lineHeight + spacing;
        width = 100;
        for (int i = 0; i < items.size(); i++) {
            // Width is the widest label plus 30, at least 100. For example, labels of 80 and 120
            // pixels give 150, which is then capped at the screen width less 10.
            width = Math.max(width, Fonts.regular.stringWidth(((Command) items.elementAt(i)).label) + 30);
        }
        width = Math.min(width, MainCanvas.screenWidth - 10);
        // Every row shows unless that would exceed the screen height less 80. maxScroll is the
        // overflow, or 0 when all rows fit.
        height = Math.min(items.size() * row, MainCanvas.screenHeight - 80);
        x = (MainCanvas.screenWidth - width) / 2;
        y = (MainCanvas.screenHeight - height) / 2;
        // animY starts at the bottom edge so the menu can slide in.
        animY = MainCanvas.screenHeight;
        scroll = targetScroll = scrollRemainder = 0;
        maxScroll = Math.max(0, items.size() * row - height);
        dragging = false;
        visible = true;
        DialogBox.resetButtons();
    }

    public final void update() {
        boolean[] keys = MainCanvas.keyState;
        int row = DialogBox.lineHeight + spacing;
        if (keys[2] || keys[8]) {
            // Up adds size-1, which is one step back modulo size, so the choice wraps at both
            // ends.
            selected = (selected + (keys[2] ? items.size() - 1 : 1)) % items.size();
            targetScroll = Math.min(targetScroll, selected * row);
            // These lines keep the selected row inside the window. For example, with rows of 20
            // and a height of 100, selecting 6 gives a targetScroll of at least 140-100=40.
            targetScroll = Math.max(targetScroll, (selected + 1) * row - height);
        }
        if (keys[5] || keys[12] || DialogBox.isButtonPressed((byte) 0) || DialogBox.isButtonPressed((byte) 2)) {
            choose();
        } else if (keys[13] || DialogBox.isButtonPressed((byte) 1)) {
            visible = false;
        } else if (MainCanvas.pointerDown && MainCanvas.isPointerInRect(x, y, width, height)) {
            if (!dragging) {
                dragStart = scroll;
                dragging = true;
            }
            // The offset is measured from where scroll stood when the drag began, so dragging up
            // scrolls down.
            targetScroll = dragStart + MainCanvas.pointerPressY - MainCanvas.pointerY;
        } else if (MainCanvas.pointerTapped) {
            dragging = false;
            // A release within 10 pixels of the press counts as a tap. Adding scroll maps the
            // screen y to a list row.
            if (Math.abs(MainCanvas.pointerPressY - MainCanvas.pointerY) < 10
                    && MainCanvas.isPointerInRect(x, y, width, height)) {
                int index = (MainCanvas.pointerY - y + scroll) / row;
                if (index == selected) {
                    choose();
                } else if (index < items.size()) {
                    selected = index;
                }
            }
        }
        DialogBox.resetButtons();
    }

    private void choose() {
        // The menu is hidden before the action runs, so an action that shows another menu leaves
        // that menu visible.
        visible = false;
        if (items.size() > 0) {
            ((Command) items.elementAt(selected)).action.run();
        }
    }
}

package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The scrolling list of MenuItems above the left soft key. The canvas slides it in, eases the
 * scroll towards its target and springs it back from overscroll; update takes the input while
 * the list is open: fire or the left soft key runs the selected row, the right soft key closes.
 */
public final class SubMenuState {
    public static int scrollPos;
    public static int scrollTarget;
    public static int scrollDelta;
    public static int scrollVelocity;
    public static int scrollMax;
    private static int dragScroll;

    public boolean open;
    public int x;
    public int y;
    public int targetY;
    public int width;
    public int height;
    public int itemGap;
    public int selected;
    public Vector items = new Vector();

    public final void show(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        itemGap = GameCanvas.hasPointerEvents ? 12 : 4;
        // The row pitch is lineHeight plus the gap, e.g. 10 + 12 = 22 on a touch screen.
        int row = BaseScreen.lineHeight + itemGap;
        width = GameCanvas.screenWidth * 2 / 3;
        x = 5;
        // The list never takes more than half the screen: 20 rows of 22 on a 320-high screen give
        // 160, not 440.
        height = Math.min(items.size() * row, GameCanvas.screenHeight / 2);
        targetY = GameCanvas.screenHeight - BaseScreen.footerHeight - height - 10;
        // The list starts below the screen and slides up to targetY.
        y = GameCanvas.screenHeight;
        scrollPos = scrollTarget = dragScroll = scrollVelocity = 0;
        // The largest scroll that still ends at the last row; 0 when every row fits.
        scrollMax = Math.max(0, items.size() * row - height);
        open = true;
    }

    public final void hide() {
        open = false;
    }

    public final void update() {
        // Each handled key flag is cleared, so one press moves or acts only once.
        boolean[] keys = GameCanvas.keyHeld;
        int row = BaseScreen.lineHeight + itemGap;
        if (keys[2]) {
            keys[2] = false;
            if (selected > 0) {
                selected--;
            }
        } else if (keys[8]) {
            keys[8] = false;
            if (selected < items.size() - 1) {
                selected++;
            }
        } else if (keys[5] || keys[12] || BaseScreen.isKeyHeld((byte) 0)) {
            keys[5] = keys[12] = false;
            choose();
            return;
        } else if (keys[13] || BaseScreen.isKeyHeld((byte) 1)) {
            keys[13] = false;
            open = false;
            return;
        } else if (GameCanvas.pointerDown) {
            // Dragging moves the list with the finger; it may pass either end and springs back.
            scrollTarget = dragScroll + GameCanvas.pointerStartY - GameCanvas.pointerY;
            return;
        } else if (GameCanvas.pointerJustReleased) {
            if (Math.abs(GameCanvas.pointerY - GameCanvas.pointerStartY) < 5 && GameCanvas.isPointerIn(x, targetY, width, height)) {
                // Row under the tap, counted from the list top plus the scroll. With row 22,
                // scrollPos 0 and a tap 50 below targetY, (50 - 2) / 22 gives row 2.
                int index = (GameCanvas.pointerY - targetY - 2 + scrollPos) / row;
                // A tap on the selected row runs it; a tap on another row only selects it.
                if (index == selected) {
                    choose();
                    return;
                }
                if (index < items.size()) {
                    selected = index;
                }
            }
            // The next drag starts from where this one left the list.
            dragScroll = scrollTarget;
            return;
        } else {
            return;
        }
        // The selected row is kept inside the visible part of the list.
        if (selected * row < scrollTarget) {
            scrollTarget = selected * row;
        } else if ((selected + 1) * row > scrollTarget + height) {
            scrollTarget = (selected + 1) * row - height;
        }
        dragScroll = scrollTarget;
    }

    private void choose() {
        // open is cleared before the action runs, so an action that shows the menu again leaves it
        // open.
        open = false;
        // An empty list only closes.
        if (items.size() > 0) {
            ((MenuItem) items.elementAt(selected)).action.perform();
        }
    }
}

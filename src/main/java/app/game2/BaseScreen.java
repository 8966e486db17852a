package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * A screen: the canvas updates and paints the current one (GameCanvas.scene) every frame, hands it
 * the input while no dialog is open and the raw key codes always. This base is a blank screen with
 * three soft keys: the left soft key runs leftCommand, fire centerCommand, the right soft key
 * rightCommand; touches on the soft-key bar do the same (0 left, 2 centre, 1 right).
 */
public class BaseScreen {
    /**
     * Must stay above footerHeight, which is computed from it at class load. Each is read once at
     * class load, so a later font change does not update them.
     */
    public static int lineHeight = Font.small.getHeight();
    public static int footerHeight = lineHeight + 6;
    public static int contentTop = 20;
    public static int touchPadding;

    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;
    public int headerHeight = lineHeight + 6;

    /** Makes this the screen that the canvas shows. */
    public void show() {
        // scene is set before onEnter, so onEnter runs with this screen already current.
        GameCanvas.scene = this;
        onEnter();
    }

    public void onEnter() {
    }

    public void update() {
    }

    public void handleInput() {
        MenuItem pressed = null;
        // Left beats fire, and fire beats right, when several are down.
        if (GameCanvas.keyHeld[12] || isKeyHeld((byte) 0)) {
            pressed = leftCommand;
        } else if (GameCanvas.keyHeld[5] || isKeyHeld((byte) 2)) {
            // handleFire runs before centerCommand, even when centerCommand is null.
            handleFire();
            pressed = centerCommand;
        } else if (GameCanvas.keyHeld[13] || isKeyHeld((byte) 1)) {
            pressed = rightCommand;
        }
        // Only the three soft keys are cleared; pollKeys clears the arrow keys.
        GameCanvas.keyHeld[12] = GameCanvas.keyHeld[5] = GameCanvas.keyHeld[13] = false;
        if (pressed != null) {
            // A set command must have a non-null action, or this throws NullPointerException.
            pressed.action.perform();
        }
    }

    public void handleFire() {
    }

    /** The soft keys, hidden while a dialog or the sub-menu takes the keys and draws its own. */
    public void paint(Graphics g) {
        if (GameCanvas.activeDialog == null && !GameCanvas.subMenu.open) {
            paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
        }
    }

    public void onKey(int keyCode) {
    }

    public void markDirty() {
    }

    /** Drops the arrow keys once a screen has handled them. */
    public void pollKeys() {
        GameCanvas.keyHeld[2] = GameCanvas.keyHeld[4] = GameCanvas.keyHeld[6] = GameCanvas.keyHeld[8] = false;
    }

    /** A tap released this frame on the soft-key bar: 0 its left third, 2 the middle, 1 the right. */
    public static boolean isKeyHeld(byte key) {
        // With width 240, third is 80: key 0 starts at 0, key 2 at 80, and key 1 at 160.
        int third = GameCanvas.screenWidth / 3;
        int x = key == 0 ? 0 : key == 1 ? GameCanvas.screenWidth - third : third;
        // The bar is the taller of footerHeight and touchPadding.
        int h = Math.max(footerHeight, touchPadding);
        return GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(x, GameCanvas.screenHeight - h, third, h);
    }

    /** The pop-up menu has taken this frame's keys and tap. */
    public static void updateMenu() {
        GameCanvas.keyHeld[2] = GameCanvas.keyHeld[8] = GameCanvas.keyHeld[5] = GameCanvas.keyHeld[12] = GameCanvas.keyHeld[13] = false;
        GameCanvas.pointerJustReleased = false;
    }

    public static void selectionMoved() {
        GameCanvas.keyHeld[2] = GameCanvas.keyHeld[8] = false;
    }

    /** A bordered box. */
    public static void drawBox(int x, int y, int w, int h, Graphics g) {
        g.setColor(0xFFF4D0);
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(0x7A4A12);
        g.drawRoundRect(x, y, w - 1, h - 1, 10, 10);
    }

    /** A centred box from y, columns 45-pixel columns wide, with its title on top. */
    public static void drawBox(Graphics g, int y, int columns, int h, String title) {
        // With 5 columns, the box is 225 wide.
        int w = columns * 45;
        drawBox(GameCanvas.halfWidth - w / 2, y, w, h, g);
        Font.large.drawString(g, title, GameCanvas.halfWidth, y + 4, 2);
    }

    public static void paintSoftKeys(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // With screenHeight 320 and a 14-pixel font, y is 303.
        int y = GameCanvas.screenHeight - Font.small.getHeight() - 3;
        if (left != null) {
            Font.small.drawString(g, left.label, 5, y, 0);
        }
        if (center != null) {
            Font.small.drawString(g, center.label, GameCanvas.halfWidth, y, 2);
        }
        if (right != null) {
            Font.small.drawString(g, right.label, GameCanvas.screenWidth - 5, y, 1);
        }
    }
}

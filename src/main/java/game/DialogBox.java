package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A screen: the canvas ticks, updates and paints the current one (MainCanvas.hud) every frame and
 * hands it the raw key codes. This base is a blank screen whose soft keys (left, fire, right) run
 * its three commands. The soft-key bar at the bottom is split in three for touches: 0 left,
 * 2 centre, 1 right.
 */
public class DialogBox {
    /**
     * The bar's height sets both where it is painted and where touches on it count, so changing it
     * moves both.
     */
    public static int barHeight = 20;
    /**
     * DisplayConfig.apply replaces this and headerHeight with values taken from the font heights;
     * these hold only until then.
     */
    public static int lineHeight = 16;
    public static int headerHeight = 18;

    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;
    /** The screen this one was opened from. */
    public DialogBox parent;

    /** Shows this screen, coming from parent. */
    public void open(DialogBox parent) {
        this.parent = parent;
        onShow();
    }

    /** Shows this screen again. */
    public void reload() {
        onShow();
    }

    /** Makes this the screen that the canvas shows. */
    public void onShow() {
        MainCanvas.hud = this;
        resetKeys();
    }

    /** Every frame, also while a dialog is open. */
    public void tick() {
        animate();
    }

    public void animate() {
    }

    /** Every frame that no dialog is open. */
    public void update() {
        handleInput();
    }

    public void handleInput() {
        runCommands(leftCommand, centerCommand, rightCommand);
    }

    public void onKey(int keyCode) {
    }

    public void paint(Graphics g) {
        drawCommands(g);
    }

    public void drawCommands(Graphics g) {
        paintCommands(g, leftCommand, centerCommand, rightCommand);
    }

    /** The left soft key, fire or the right soft key (or a touch on their part of the bar) runs that command. */
    static void runCommands(Command left, Command center, Command right) {
        boolean[] keys = MainCanvas.keyState;
        Command pressed = null;
        // Only one command runs per frame: left beats fire, and fire beats right, when several are
        // down.
        if (keys[12] || isButtonPressed((byte) 0)) {
            pressed = left;
        } else if (keys[5] || isButtonPressed((byte) 2)) {
            pressed = center;
        } else if (keys[13] || isButtonPressed((byte) 1)) {
            pressed = right;
        }
        // The three keys are cleared even when the matching command is null, so a press never
        // carries over to a later frame.
        keys[12] = keys[5] = keys[13] = false;
        if (pressed != null) {
            // The keys are cleared before the action runs, so a screen the action opens does not
            // see the same press.
            pressed.action.run();
        }
    }

    /** The soft-key bar with the labels of the three commands (while the scroll menu is open, only the bar). */
    static void paintCommands(Graphics g, Command left, Command center, Command right) {
        // Undoes any translate and clip left by earlier painting, so the bar lands at screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // With no commands, no bar is painted at all; the translate and clip are still reset.
        if (left == null && center == null && right == null) {
            return;
        }
        g.setColor(0xFFF4D0);
        g.fillRect(0, MainCanvas.screenHeight - barHeight, MainCanvas.screenWidth, barHeight);
        if (MainCanvas.scrollMenu.visible) {
            // the canvas writes the menu's own labels on the bar
            return;
        }
        // Centres the text in the bar. For example, a 240 screen, a 20 bar and a 14 font give y
        // 223, so the text spans 223 to 237 inside the bar's 220 to 240.
        int y = MainCanvas.screenHeight - (barHeight + Fonts.regular.getHeight()) / 2;
        if (left != null) {
            Fonts.regular.drawString(g, left.label, 5, y, 0);
        }
        if (center != null) {
            Fonts.regular.drawString(g, center.label, MainCanvas.centerX, y, 2);
        }
        if (right != null) {
            Fonts.regular.drawString(g, right.label, MainCanvas.screenWidth - 5, y, 1);
        }
    }

    /** Whether the pointer was released this frame on soft-key button 0 (left), 1 (right) or 2 (centre). */
    public static boolean isButtonPressed(byte button) {
        // For example, a 176 screen gives third 58: left 0..58, centre 58..116, right 118..176.
        // The pixels lost by the division lie between centre and right.
        int third = MainCanvas.screenWidth / 3;
        int x = button == 0 ? 0 : button == 1 ? MainCanvas.screenWidth - third : third;
        return MainCanvas.pointerTapped
                && MainCanvas.isPointerInRect(x, MainCanvas.screenHeight - barHeight, third, barHeight);
    }

    /** Consumes the key presses and a release on the soft-key bar, so that nothing below reacts to them. */
    public static void resetButtons() {
        resetKeys();
        // Only a release inside the bar's rows is consumed; a release above the bar stays for the
        // screen.
        if (MainCanvas.pointerTapped && MainCanvas.pointerY >= MainCanvas.screenHeight - barHeight) {
            MainCanvas.pointerTapped = false;
        }
    }

    /** Consumes every key press. */
    public static void resetKeys() {
        for (int i = 0; i < MainCanvas.keyState.length; i++) {
            MainCanvas.keyState[i] = false;
        }
    }

    /** A bordered box. */
    public static void drawPanel(int x, int y, int w, int h, Graphics g) {
        g.setColor(0xFFF4D0);
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(0x7A4A12);
        // The outline is one pixel smaller, so its right and bottom edges fall inside the w by h
        // fill.
        g.drawRoundRect(x, y, w - 1, h - 1, 10, 10);
    }

    /** A centred panel from y, columns 45-pixel columns wide, with its title on top. */
    public static void paintPanel(Graphics g, int y, int columns, int h, String title) {
        // For example, 3 columns give 135 pixels, starting 67 left of centerX.
        int w = columns * 45;
        drawPanel(MainCanvas.centerX - w / 2, y, w, h, g);
        Fonts.titleFont.drawString(g, title, MainCanvas.centerX, y + 4, 2);
    }

    /** The box of the setup pages, around the middle of the screen. */
    public static void paintFrame(Graphics g) {
        // 100 pixels high, centred on centerY, with 10 pixels of margin on each side.
        drawPanel(10, MainCanvas.centerY - 50, MainCanvas.screenWidth - 20, 100, g);
    }
}

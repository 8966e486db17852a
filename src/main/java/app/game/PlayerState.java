/*
 * Runs a dialog that picks a whole number from 1 to 10, drawn as a row of tick images under the
 * wrapped prompt text. setup must run before paint, since it builds the text lines, clamps the
 * starting value and makes the OK and cancel commands. Keys and taps change the value only inside
 * the range. Callers read the value back with getValue, usually from the OK callback. The tick
 * images are static and shared, loaded by initStatics and dropped by clearStatics.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerState extends Dialog {
    /**
     * Index 0 is drawn for ticks below the current value, index 1 for the rest.
     */
    private static Image[] tickImages;
    private String[] lines;
    private Callback onOk;
    private Callback onCancel;
    private int value;
    private int minValue = 1;
    private int maxValue = 10;
    /**
     * 15 on pointer devices, lifting the panel and text lines by that many pixels.
     */
    private int offsetY = 0;

    static {
        Static.regClass(64);
        initStatics();
    }

    public PlayerState() {
        offsetY = GameCanvas.hasPointerEvents ? 15 : 0;
    }

    /**
     * Splits the text to fit the screen width minus 40 and clamps the start value into [minValue,
     * maxValue], so 0 becomes 1 and 12 becomes 10. Each call makes new OK and cancel commands and
     * clears the extra command.
     */
    public final void setup(String text, int initialValue, Callback okAction, Callback cancelAction) {
        lines = FontRenderer.defaultFont.splitLines(text, GameCanvas.screenWidth - 40);
        value = initialValue;
        if (value < minValue) {
            value = minValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        onOk = okAction;
        onCancel = cancelAction;
        cancelCommand = new MenuItem(TextStrings.cancelText(), onCancel);
        okCommand = new MenuItem("OK", onOk);
        super.extraCommand = null;
    }

    public final int getValue() {
        return value;
    }

    public final void paint(Graphics graphics) {
        UiRenderer.drawPanel(8, GameCanvas.screenHeight - 130 - offsetY, GameCanvas.screenWidth - 16, 97, graphics);
        // Starts 115 px above the bottom and moves up half the line count in line heights, so 3
        // lines start one line higher (3 >> 1 = 1).
        int lineY = GameCanvas.screenHeight - 115 - (lines.length >> 1) * FontRenderer.defaultFont.getLineHeight();
        int i = 0;
        while (i < lines.length) {
            FontRenderer.defaultFont.drawString(graphics, lines[i], GameCanvas.centerX, lineY - offsetY, 2);
            lineY += FontRenderer.defaultFont.getLineHeight();
            i++;
        }
        lineY += 10;
        FontRenderer.numberFont.drawString(graphics, String.valueOf(value), GameCanvas.centerX, lineY, 2);
        int iconY = lineY + 15;
        // Centres a bar of maxValue cells, each 10 px wide: 10 cells span 100 px, starting 50 px
        // left of centerX.
        int startX = GameCanvas.centerX - maxValue * 10 / 2;
        int tick = 0;
        while (tick < maxValue) {
            // With value 3, ticks 0 to 2 use image 0 and ticks 3 to 9 use image 1.
            graphics.drawImage(tickImages[tick >= value ? 1 : 0], startX + tick * 10, iconY, 0);
            tick++;
        }
        // blinking arrows beside the tick bar
        if (GameCanvas.frameCounter % 10 > 2) {
            // Drawn on 7 of every 10 frames, when the frame counter's remainder is 3 to 9.
            FontRenderer.numberFont.drawString(graphics, "$", startX - 15, iconY - 5, 0);
            FontRenderer.numberFont.drawString(graphics, "#", startX + maxValue * 10 + 5, iconY - 5, 0);
        }
        super.paint(graphics);
    }

    public final void handleKey(int keyCode) {
        // Each key press moves one step and never leaves the range; the key is then passed on to
        // the base dialog.
        if (value > minValue && (keyCode == -3 || keyCode == 21)) {
            value--;
        }
        if (value < maxValue && (keyCode == -4 || keyCode == 22)) {
            value++;
        }
        super.handleKey(keyCode);
    }

    public final void handleTouch() {
        if (GameCanvas.hasPointerEvents && GameCanvas.pointerReleasedFlag) {
            // The touch row sits at a fixed 60 px above the bottom and accepts taps from 10 px
            // above it to 20 px below it.
            int iconY = GameCanvas.screenHeight - 60;
            int startX = GameCanvas.centerX - maxValue * 10 / 2;
            if (GameCanvas.pointerY >= iconY - 10 && GameCanvas.pointerY <= iconY + 20 && GameCanvas.pointerX >= startX && GameCanvas.pointerX <= startX + maxValue * 10) {
                // A tap at startX + 25 gives 25 / 10 + 1 = 3; a tap on the right edge at startX +
                // 100 gives 11, which the range check drops.
                int nextValue = (GameCanvas.pointerX - startX) / 10 + 1;
                if (nextValue >= minValue && nextValue <= maxValue) {
                    value = nextValue;
                }
            }
        }
        super.handleTouch();
    }

    /**
     * If either image fails to load, the stack trace is printed and the slots not yet loaded stay
     * null.
     */
    public static void initStatics() {
        tickImages = new Image[2];
        try {
            tickImages[0] = Image.createImage("/tick0.png");
            tickImages[1] = Image.createImage("/tick1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearStatics() {
        tickImages = null;
    }
}

/*
 * A menu item holding an integer clamped to 0..maxValue. It is drawn as a label above maxValue
 * ticks, with filled ticks up to the value. Keys and taps both go through onKey, and subclasses
 * supply activate to apply and store the result.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Slider-style menu item (speed, volume, etc.).
 * Renders a row of tick marks showing the current value.
 * Left/right to decrement/increment, clamped to [0, maxValue].
 */
public abstract class SliderOption extends MenuItem2 {

    private static Image[] tickImages;
    protected int value;
    private int maxValue;

    static {
        Static.regClass(39);
        initStatics();
    }

    public SliderOption(String label, int value, int maxValue) {
        super(label);
        this.value = value;
        this.maxValue = maxValue;
    }

    public final void render(Graphics g, int x, int y) {
        Font.body.drawString(g, label + ":", x, y, 0);
        y += 16;
        for (int i = 0; i < maxValue; i++) {
            // Image 0 marks ticks below the value and image 1 the rest, e.g. value 3 of 10 gives
            // three of image 0 and seven of image 1.
            g.drawImage(tickImages[i >= value ? 1 : 0], x + i * 10, y, 0);
        }
    }

    public final boolean hitTest(int tapX, int tapY, int x, int y) {
        if (super.hitTest(tapX, tapY, x, y)) {
            // A tap within the first 100 pixels of the hit area, x-50 to x+49, steps down; a tap
            // further right steps up.
            if (tapX < x + 50) {
                onKey(-1);
            } else {
                onKey(1);
            }
            // Applied even when onKey reported no change, and true is returned either way, so the
            // menu selects this row.
            activate();
            return true;
        }
        return false;
    }

    public final boolean onKey(int direction) {
        int oldValue = value;
        value += direction;
        if (value < 0) {
            value = 0;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        // Example: value 10 with direction +1 becomes 11, is clamped back to 10, and returns
        // false.
        return value != oldValue;
    }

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

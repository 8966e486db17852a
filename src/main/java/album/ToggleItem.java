/*
 * Base for rows holding a value from 0 to maxValue, drawn as a label above a strip of ticks. Keys
 * change the value through adjust; taps change it through hitTest, which then calls the subclass's
 * activate.
 */
package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ToggleItem extends MenuItem {

    protected int value;
    private int maxValue;
    private static Image tickImages[];

    static {
        Static.regClass(39);
        initStatics();
    }

    public final void paint(Graphics g, int x, int y) {
        Font.textFont.drawString(g, label + ":",
                x, y, 0);
        y += 16;
        // Ticks sit 16 pixels below the label, 10 apart; value 3 of 10 draws three tick0 images,
        // then seven tick1 images.
        for (int i = 0; i < maxValue; i++) {
            int frame = 1;
            if (i < value) {
                frame = 0;
            }
            g.drawImage(tickImages[frame],
                    x + i * 10, y, 0);
        }

    }

    // A tap on the left part lowers the value, elsewhere raises it
    public final boolean hitTest(int px, int py, int x, int y) {
        if (super.hitTest(px, py, x, y)) {
            // activate runs even when the value was already at the limit.
            if (px < x + 50) {
                adjust(-1);
            } else {
                adjust(1);
            }
            activate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clamps to 0..maxValue and reports a change; 10 plus 1 stays 10 and returns false.
     */
    public final boolean adjust(int delta) {
        int oldValue = value;
        value += delta;
        if (value < 0) {
            value = 0;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        if (value != oldValue) {
            return true;
        } else {
            return false;
        }
    }

    public ToggleItem(String label, int value, int maxValue) {
        super(label);
        this.value = value;
        this.maxValue = maxValue;
    }

    // ---- Static state setup and teardown ----

    public static void initStatics() {
        tickImages = new Image[2];
        try {
            tickImages[0] = Image.createImage("/tick0.png");
            tickImages[1] = Image.createImage("/tick1.png");
            return;
        } catch (Exception e) {
            // A failed load leaves that image and any after it null.
            e.printStackTrace();
        }
    }

    public static void clearStatics() {
        tickImages = null;
    }
}

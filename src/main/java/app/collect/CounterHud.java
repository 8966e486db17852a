/*
 * Draws a small counter badge in the top-right corner: a rounded box with the first shared icon
 * and the current count. The icon array is shared by every instance, and each construction refills
 * both slots from Profile.iconImages. update does nothing, so count changes only when other code
 * sets it.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CounterHud extends Overlay {
    public static Image[] icons;
    public int count;

    static {
        Static.regClass(17);
        initStatics();
    }

    public CounterHud() {
        // Created once and then reused; later instances overwrite both entries.
        if (CounterHud.icons == null) {
            CounterHud.icons = new Image[2];
        }
        CounterHud.icons[0] = Profile.iconImages[0];
        CounterHud.icons[1] = Profile.iconImages[1];
    }

    @Override
    public final void paint(final Graphics graphics) {
        // Resets translation and clip so the badge always lands at the top right whatever the
        // caller left set: on a 240-wide screen the box spans x 180 to 214.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(14279153);
        graphics.fillRoundRect(GameCanvas.screenWidth - 60, 5, 34, 20, 6, 6);
        graphics.setColor(4682453);
        graphics.fillRect(GameCanvas.screenWidth - 60 + 2, 7, 30, 16);
        graphics.drawImage(CounterHud.icons[0], GameCanvas.screenWidth - 60 + 4, 9, 0);
        Fonts.normalFont.drawString(graphics, String.valueOf(this.count), GameCanvas.screenWidth - 60 + 28, 9, 2);
    }

    public final void update() {
    }

    public static void initStatics() {
    }

    public static void clearStatics() {
        CounterHud.icons = null;
    }
}

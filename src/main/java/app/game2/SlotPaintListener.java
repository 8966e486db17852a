/*
 * Routes the slot bar's paint callback to the unlock screen's spinner, drawn at the given centre
 * with a fixed size of 18.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

public final class SlotPaintListener implements PaintListener {
    private final SlotUnlockScreen unlockScreen;
    SlotPaintListener(SlotUnlockScreen unlockScreen) { this.unlockScreen = unlockScreen; }
    public final void paint(Graphics g, int cx, int cy, int barW) {
        SlotUnlockScreen.drawSpinner(this.unlockScreen, g, cx, cy, 18);
    }
}

/*
 * Forwards the slot grid's draw callback to the screen's sparkle drawing, always passing 18
 * instead of the given size.
 */
package app.collect;

import javax.microedition.lcdui.Graphics;

public final class SlotDrawCallback implements DrawCallback {
    private final SlotDrillScreen screen;
    SlotDrawCallback(SlotDrillScreen screen) { this.screen = screen; }
    public void draw(Graphics g, int cx, int cy, int size) {
        SlotDrillScreen.drawSparkles(screen, g, cx, cy, 18);
    }
}

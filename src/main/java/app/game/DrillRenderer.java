/*
 * Draws each drilling slot through DrillPage's dot animation, always at size 18, whatever size it
 * receives.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class DrillRenderer implements CellRenderer {
   private final DrillPage panel;

   DrillRenderer(DrillPage panel) {
      this.panel = panel;
   }

   public final void render(Graphics g, int cx, int cy, int size) {
      DrillPage.drawDrillAnimation(this.panel, g, cx, cy, 18);
   }
}

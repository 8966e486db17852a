/*
 * Lets the slot grid draw the owner's punch animation; the cellSize passed in is ignored and 18 is
 * always used.
 */
package album;

import javax.microedition.lcdui.Graphics;

public final class PunchAnimationPainter implements Painter {
	private final SlotPunchMenu owner;

	PunchAnimationPainter(SlotPunchMenu owner) {
		this.owner = owner;
	}

	public void draw(Graphics g, int cx, int cy, int cellSize) {
		SlotPunchMenu.drawPunchAnimation(owner, g, cx, cy, 18);
	}
}

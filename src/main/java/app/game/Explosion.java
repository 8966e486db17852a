package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * A growing puff that adds itself to GameState.explosions and removes itself when done.
 */
public final class Explosion {
	private final int x;
	private final int y;
	private final byte type;
	private int frame;

	public Explosion(int x, int y, byte type) {
		this.x = x;
		this.y = y;
		this.type = type;
		// Registers itself on creation, so callers need not keep a reference.
		GameState.explosions.addElement(this);
	}

	public final void update() {
		// Removed on its 11th update; the largest radius painted is 4 + 10 * 2 = 24.
		if (++frame > 10) {
			GameState.explosions.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		int r = 4 + frame * 2;
		g.setColor(frame < 5 ? 0xFFF27A : 0xFF9A2E);
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
	}
}

package album;

import javax.microedition.lcdui.Graphics;

/**
 * An explosion that grows for a few frames; it adds itself to GameState.explosions and removes
 * itself when it is over.
 */
public final class Explosion {

	private final int x;
	private final int y;
	private int age;

	public Explosion(int x, int y, byte type) {
		this.x = x;
		this.y = y;
		// It registers itself, so callers must not add it again.
		GameState.explosions.addElement(this);
	}

	public final void update() {
		age++;
		// Removed during its 11th update; until then its radius grows by 2 px per frame from 4.
		if (age > 10) {
			GameState.explosions.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		int r = 4 + age * 2;
		g.setColor(age < 5 ? 0xFFDB49 : 0xFF6600);
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
	}
}

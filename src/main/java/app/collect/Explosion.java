package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * A blast that grows for a few frames. It joins Profile.explosions when made and leaves it when
 * done.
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
		// Making one is enough to register it; nothing else has to add it to the list.
		Profile.explosions.addElement(this);
	}

	public final void update() {
		// It lives through frames 0 to 12, with the radius growing from 4 to 28. It is yellow
		// before frame 6 and orange after.
		if (++frame > 12) {
			Profile.explosions.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		int r = frame * 2 + 4;
		g.setColor(frame < 6 ? 0xFFDD49 : 0xFF6600);
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
	}
}

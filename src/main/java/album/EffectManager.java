/*
 * Short-lived effects are kept in one list; update ages and moves them, and paint draws them.
 * Every kind is painted for ages 0 to 12 and removed on its 13th update. Puffs grow one pixel of
 * radius every two frames. Particles fall, with their vertical speed rising by one each frame.
 * Trails stay a fixed white line.
 */
package album;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived effects: puffs that grow and fade, particles thrown under gravity, and trails
 * drawn as a line. Each entry is {kind, x, y, dx, dy, age, x2, y2}.
 */
public final class EffectManager {

	private static final int PUFF = 0;
	private static final int PARTICLE = 1;
	private static final int TRAIL = 2;
	private final Vector effects = new Vector();

	public final void addEffect(int x, int y, byte type) {
		effects.addElement(new int[] { PUFF, x, y, 0, 0, 0, 0, 0 });
	}

	public final void addParticle(int x, int y, int dx, int dy, byte type) {
		effects.addElement(new int[] { PARTICLE, x, y, dx, dy, 0, type, 0 });
	}

	public final void addTrail(int x1, int y1, int x2, int y2, int type) {
		effects.addElement(new int[] { TRAIL, x1, y1, 0, 0, 0, x2, y2 });
	}

	public final void update() {
		// The walk goes backwards, so removing an entry does not skip the one after it.
		for (int i = effects.size() - 1; i >= 0; i--) {
			int[] e = (int[]) effects.elementAt(i);
			e[5]++;
			if (e[0] == PARTICLE) {
				e[1] += e[3];
				e[2] += e[4];
				e[4]++;
			}
			if (e[5] > 12) {
				effects.removeElementAt(i);
			}
		}
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < effects.size(); i++) {
			int[] e = (int[]) effects.elementAt(i);
			if (e[0] == PUFF) {
				int r = 3 + e[5] / 2;
				g.setColor(0xDDDDDD);
				g.fillArc(e[1] - r, e[2] - r, r * 2, r * 2, 0, 360);
			} else if (e[0] == PARTICLE) {
				// The stored type picks a particle's colour: 2 is yellow, and any other value is
				// orange.
				g.setColor(e[6] == 2 ? 0xFFDB49 : 0xFF6600);
				g.fillRect(e[1], e[2], 2, 2);
			} else {
				g.setColor(0xFFFFFF);
				g.drawLine(e[1], e[2], e[6], e[7]);
			}
		}
	}
}

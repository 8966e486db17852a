/*
 * Keeps every live effect in one Vector that update() advances and prunes and paint() draws, so
 * update and paint must both run each frame. Each element's first value picks both how it moves
 * and how it is drawn, and its life value counts down to its removal.
 */
package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived effects: puffs that grow and fade, particles thrown under gravity and beams. Each
 * is an int[] {kind, x, y, dx, dy, life, type}.
 */
public final class EffectManager {
	private final Vector effects = new Vector();

	public final void addEffect(int x, int y, byte type) {
		effects.addElement(new int[]{0, x, y, 0, 0, 10, type});
	}

	public final void addParticle(int x, int y, int dx, int dy, byte type) {
		effects.addElement(new int[]{1, x, y, dx, dy, 20, type});
	}

	public final void addBeam(int x1, int y1, int x2, int y2, int type) {
		effects.addElement(new int[]{2, x1, y1, x2, y2, 8, type});
	}

	public final void update() {
		// Walks backwards so that removing element i never shifts an element that is still to be
		// visited.
		for (int i = effects.size() - 1; i >= 0; i--) {
			int[] e = (int[]) effects.elementAt(i);
			if (e[0] == 1) {
				e[1] += e[3];
				e[2] += e[4];
				// dy grows by one each frame, which acts as gravity, so a particle thrown upward
				// slows, stops and falls.
				e[4] += 1;
			}
			if (--e[5] <= 0) {
				effects.removeElementAt(i);
			}
		}
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < effects.size(); i++) {
			int[] e = (int[]) effects.elementAt(i);
			if (e[0] == 0) {
				// The radius grows as life runs down: life 10 gives r 2 and life 1 gives r 11.
				int r = 12 - e[5];
				g.setColor(0xE0E0E0);
				g.fillArc(e[1] - r, e[2] - r, r * 2, r * 2, 0, 360);
			} else if (e[0] == 1) {
				g.setColor(e[6] == 2 ? 0xFFDD49 : 0xFF6600);
				g.fillRect(e[1], e[2], 3, 3);
			} else {
				g.setColor(0xFFFF99);
				g.drawLine(e[1], e[2], e[3], e[4]);
			}
		}
	}
}

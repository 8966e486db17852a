/*
 * Keeps up to 60 sparks in parallel arrays used as a ring. emit writes the next slot, update moves
 * each live spark under gravity once a frame, and paint draws each live spark as a 3 by 3 square.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Small coloured sparks that fly and fall. The type picks the colour and the life.
 */
public final class ParticleSystem {
	private static final int MAX = 60;
	private final int[] x = new int[MAX];
	private final int[] y = new int[MAX];
	private final int[] vx = new int[MAX];
	private final int[] vy = new int[MAX];
	private final int[] life = new int[MAX];
	private final byte[] type = new byte[MAX];
	/**
	 * The slot the next emit writes. It wraps at MAX, so the 61st emit overwrites slot 0 even if
	 * that spark is still alive.
	 */
	private int next;

	public final void emit(int x, int y, byte type) {
		emit(x, y, 0, 0, type);
	}

	public final void emit(int x, int y, int vx, int vy, byte type) {
		this.x[next] = x;
		this.y[next] = y;
		this.vx[next] = vx;
		this.vy[next] = vy;
		this.type[next] = type;
		// Type 19 lives 8 frames and every other type lives 20.
		life[next] = type == 19 ? 8 : 20;
		next = (next + 1) % MAX;
	}

	// count sparks along the line from (x1, y1) to (x2, y2).
	public final void emitBurst(int x1, int y1, int x2, int y2, int count) {
		// Emits count + 1 sparks so both ends are covered: with count 4 from x 0 to 40, the sparks
		// land at 0, 10, 20, 30 and 40. Math.max keeps count 0 from dividing by zero and emits one
		// spark at the start.
		for (int i = 0; i <= count; i++) {
			emit(x1 + (x2 - x1) * i / Math.max(1, count), y1 + (y2 - y1) * i / Math.max(1, count), (byte) 2);
		}
	}

	public final void update() {
		for (int i = 0; i < MAX; i++) {
			if (life[i] > 0) {
				life[i]--;
				x[i] += vx[i];
				y[i] += vy[i];
				// vy grows by one each frame, so sparks arc downward because screen y grows down.
				vy[i]++;
			}
		}
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < MAX; i++) {
			if (life[i] > 0) {
				// Type 19 is grey, type 3 is brown, and any other type is yellow.
				g.setColor(type[i] == 19 ? 0xDDDDDD : type[i] == 3 ? 0x8A5A2B : 0xFFE040);
				g.fillRect(x[i], y[i], 3, 3);
			}
		}
	}
}

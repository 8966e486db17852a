package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived sparks: each has a place, a speed, a type (its colour) and a life in frames.
 */
public final class ParticleSystem {
    private static final int[] COLORS = {0xFFFFFF, 0xFFDD49, 0xFF6A00, 0xFFF4D0};
    private final Vector particles = new Vector();

    /** A spark rising slowly from x, y. */
    public final void spawn(int x, int y, byte type) {
        spawn(x, y, 0, -1, type);
    }

    /** A spark thrown from x, y; gravity pulls it down. */
    public final void spawn(int x, int y, int speedX, int speedY, byte type) {
        // Fields: x, y, speedX, speedY, type, frames left; thrown sparks live 20 frames.
        particles.addElement(new int[]{x, y, speedX, speedY, type, 20});
    }

    /** A spark flying from x, y to toX, toY in ten frames. */
    public final void emit(int x, int y, int toX, int toY, int type) {
        // Integer division: a 25-pixel gap moves 2 a frame and ends 5 short.
        particles.addElement(new int[]{x, y, (toX - x) / 10, (toY - y) / 10, type, 10});
    }

    public final void update() {
        // Goes backwards so that removing an entry doesn't skip the next one.
        for (int i = particles.size() - 1; i >= 0; i--) {
            int[] p = (int[]) particles.elementAt(i);
            p[0] += p[2];
            p[1] += p[3];
            // Only types 2 and 3 fall: their downward speed grows by 1 each frame.
            if (p[4] == 2 || p[4] == 3) {
                p[3]++;
            }
            if (--p[5] <= 0) {
                particles.removeElementAt(i);
            }
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < particles.size(); i++) {
            int[] p = (int[]) particles.elementAt(i);
            // Types past 3 wrap round the colour table.
            g.setColor(COLORS[p[4] % COLORS.length]);
            g.fillRect(p[0] - 1, p[1] - 1, 3, 3);
        }
    }
}

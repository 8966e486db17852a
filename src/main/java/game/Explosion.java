package game;

import javax.microedition.lcdui.Graphics;

/**
 * A burst at x, y that grows for eight frames; it is in GameState.effects while it plays.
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
        // Adds itself when made, so the caller need not keep it.
        GameState.effects.addElement(this);
    }

    public final void update() {
        // Removed on the update that takes frame to 9; the radius grows from 4 at frame 0 to 28 at
        // frame 8.
        if (++frame > 8) {
            GameState.effects.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        int r = 4 + frame * 3;
        g.setColor(type == 0 ? 0xFFDD49 : 0xFF6A00);
        g.drawArc(x - r, y - r, r * 2, r * 2, 0, 360);
    }
}

package game;

/**
 * The ability points being spent; apply sends them (32), five shorts in the order of the stats.
 */
public final class Connection {
    public short[] points = new short[5];

    static {
        Static.regClass(54);
    }

    public final void apply() {
        Message m = new Message((byte) 32);
        try {
            for (int i = 0; i < points.length; i++) {
                m.writer().writeShort(points[i]);
            }
        } catch (java.io.IOException e) {
        }
        m.cleanup();
        NetworkManager.getInstance().send(m);
    }
}

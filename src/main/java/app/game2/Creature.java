package app.game2;

/**
 * One map of the values data: its data bytes, its mode (5 is a special stage) and five attack
 * values.
 */
public final class Creature {
    public byte[] data;
    public byte mode;
    public short[] attack;

    /**
     * All three arrays are stored as passed, so the caller shares them.
     */
    public Creature(byte[] data, byte mode, short[] attack) {
        this.data = data;
        this.mode = mode;
        this.attack = attack;
    }
}

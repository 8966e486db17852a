/*
 * Plain data holder: a label, two kind/level byte pairs, an amount and an active flag.
 */
package app.collect;

public final class StatRecord {
    public String label;
    public byte kindA;
    public boolean active;
    public int amount;
    public byte kindB;
    public byte levelA;
    public byte levelB;
}

/*
 * Pairs a Skill with a count for one stacked entry.
 */
package app.game2;

public final class StackEntry {
    public Skill item;
    public int count;

    public StackEntry(Skill item, int count) {
        this.item = item;
        this.count = count;
    }
}

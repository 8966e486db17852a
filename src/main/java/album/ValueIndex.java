/*
 * Pairs one Equipment with a count.
 */
package album;

public final class ValueIndex {

    public Equipment item;
    public int count;

    public ValueIndex(Equipment item, int count) {
        this.item = item;
        this.count = count;
    }
}

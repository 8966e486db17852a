/*
 * Holds one requirement for unlocking a slot: the item id matched against owned entries, a display
 * name and the count needed.
 */
package app.game2;

public final class SlotItem {
    private int id;
    private String name;
    private int count;
    public SlotItem(int id, String name, int count) { this.id = id; this.name = name; this.count = count; }
    public final int getId() { return id; }
    public final String getName() { return name; }
    public final int getCount() { return count; }
}

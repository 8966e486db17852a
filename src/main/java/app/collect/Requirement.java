/*
 * Holds one drilling material: a type id matched against owned items, a name used in shortfall
 * messages, and the count needed.
 */
package app.collect;

/**
 * Requirement class for drill requirements (typeId, name, count)
 */
public final class Requirement {
    private int id;
    private String name;
    private int count;
    
    public Requirement(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
    
    public int getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public int getCount() {
        return count;
    }
}

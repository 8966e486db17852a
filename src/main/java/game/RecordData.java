/*
 * Plain record of public fields. It holds values and has no methods.
 */
package game;

public final class RecordData {
    public int count;
    public String label;
    public String description;
    public int rank;
    public int price;
    public int duration;
    public boolean expired;
}

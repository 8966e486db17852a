/*
 * Plain data holder for one item's count, texts, price, limits, duration and enabled flag.
 */
package album;

public final class ItemData {

    public int count;
    public String title;
    public String description;
    public int price;
    public int maxCount;
    public int duration;
    public boolean enabled;
}

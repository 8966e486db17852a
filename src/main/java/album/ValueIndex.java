package album;

public final class ValueIndex {

    public Equipment value;
    public int index;

    public ValueIndex(Equipment value, int index) {
        this.value = value;
        this.index = index;
    }
}

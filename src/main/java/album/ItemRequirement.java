package album;

/**
 * An item needed to punch a slot: id, name and required count.
 */
public final class ItemRequirement {
	private int id;
	private String name;
	private int count;

	/**
	 * Values are stored as given; count is compared against the owned item count.
	 */
	public ItemRequirement(int id, String name, int count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public int getCount() { return count; }
}

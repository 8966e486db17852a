package album;

import javax.microedition.lcdui.Image;

/**
 * A catalog (map) entry of data block 0: its icon bytes, category and five prices.
 */
public final class Item {

	public byte[] icon;
	public byte category;
	public short[] prices;
	/**
	 * The constructor does not set it, so it stays null until assigned.
	 */
	public Image image;

	public Item(byte[] icon, byte category, short[] prices) {
		this.icon = icon;
		this.category = category;
		this.prices = prices;
	}
}

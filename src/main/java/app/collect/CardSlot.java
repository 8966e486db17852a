package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * Small 20 px tile showing one card's icon on a green (owned) or red (not owned) background.
 */
public final class CardSlot
{
	private Icon icon;
	private boolean owned;

	/**
	 * The stars value is accepted but not stored.
	 */
	public CardSlot(short iconId, boolean owned, byte stars)
	{
		this.owned = owned;
		this.icon = Icons.get((byte)0, (byte)1, iconId);
	}

	public final void draw(Graphics g, int x, int y)
	{
		int size = 20;

		// Vẽ nền ô trước: xanh nếu đã sở hữu, hồng nếu chưa
		if (owned)
		{
			g.setColor(0x90EE90);
			g.fillRoundRect(x, y, size, size, 3, 3);
			g.setColor(0x32CD32);
			g.drawRoundRect(x, y, size - 1, size - 1, 3, 3);
		}
		else
		{
			g.setColor(0xFF9999);
			g.fillRoundRect(x, y, size, size, 3, 3);
			g.setColor(0xCC0000);
			g.drawRoundRect(x, y, size - 1, size - 1, 3, 3);
		}

		// Icon vẽ sau màu nền để nằm trên
		if (icon != null)
		{
			icon.draw(g, x + 2, y + 2);
		}
		else
		{
			// Không có icon: vẽ dấu X
			g.setColor(0x666666);
			g.drawLine(x + 4, y + 4, x + size - 5, y + size - 5);
			g.drawLine(x + size - 5, y + 4, x + 4, y + size - 5);
		}
	}
}

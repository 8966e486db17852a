package app.collect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.collect.selnoVo.GameCanvas;

/**
 * Icon for one item id. Name, scale and offset come from static tables that initStatics fills, so
 * the class must be initialised before the constructor runs.
 */
public final class ItemIcon {
	public byte itemId;
	public int posX;
	public int posY;
	public byte level;
	public byte count;
	public byte state;
	public String itemName;
	public byte scale;
	public byte offset;
	public boolean hasCount;
	public boolean isFixed;
	private static Image iconSheet;
	private static int gap;
	public static int columns;
	public static String names[];
	private static byte offsets[];
	private static byte scales[];

	public ItemIcon(byte itemId, byte level, int x, int y) {
		this.itemId = itemId;
		this.level = level;
		count = 0;
		state = 0;
		posX = x;
		posY = y;
		// itemId indexes names, scales and offsets directly and must be inside all three. offsets
		// has only 39 entries.
		itemName = names[itemId];
		scale = scales[itemId];
		offset = offsets[itemId];
		hasCount = false;
		
		// Ids 0 and 1 ignore the level argument and always get level 99. Ids 12 to 15 are the only
		// ones that show a count.
		switch (itemId) {
		case 0:
			isFixed = true;
			this.level = 99;
			break;
		case 1:
			isFixed = true;
			this.level = 99;
			break;
		case 12:
			hasCount = true;
			break;
		case 13:
			hasCount = true;
			break;
		case 14:
			hasCount = true;
			break;
		case 15:
			hasCount = true;
			break;
		}
	}

	public final void draw(Graphics g, int x, int y) {
		try {
			// Icons are stacked 16 px tall in the sheet, with two rows before item 0. For example,
			// itemId 3 reads from y = (3 + 2) * 16 = 80.
			Format.drawRegion(g, iconSheet, 0, (itemId + 2) << 4, 16, 16, 0, x, y, 
					0);
		} catch (Exception e) {
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}

	public static void drawIcon(Graphics g, int itemId, int x, int y) {
		try {
			// Anchor 3 is HCENTER|VCENTER in MIDP, so with the +8 offsets the 16x16 icon covers
			// x..x+15, y..y+15.
			Format.drawRegion(g, iconSheet, 0, (itemId + 2) << 4, 16, 16, 0, x + 8, y + 8, 3);
		} catch (Exception e) {
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}
	public static void drawIconSlot(Graphics g, int itemId, int x, int y, int align) {
		try {
			Format.drawRegion(g, iconSheet, 0, (itemId + 2) << 4, 16, 16, 0, x, y,
					33);
		} catch (Exception e) {
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}
	public static void drawGrid(Graphics g, int itemIds[], int highlightIdx, int x, int y,
			boolean darkMode, byte counts[]) { // draw grid of items
		int col = 0;
		int row = 0;
		byte padding = (byte) (darkMode ? 22 : 0);
		int i = 0;
		int px;
		int py;
		
		while (i < itemIds.length) {
			// The cell pitch is 16 + gap + padding. With gap 2 and darkMode on, cells sit 40 px
			// apart.
			px = x + col * (16 + gap + padding);
			py = y + row * (16 + gap + padding);
			
			if (highlightIdx >= 0 && i == highlightIdx) {
				// Frames where frameCounter % 5 is 0 to 2 draw red and the other two draw yellow,
				// which makes the highlight blink.
				g.setColor(GameCanvas.frameCounter % 5 <= 2 ? 0xFF0000 : 0xFFFF00);
				g.fillRect(px - gap / 2, py - gap / 2, 16 + gap, 16 + gap);
			}
			
			try {
				Format.drawRegion(g, iconSheet, 0, (itemIds[i] + 2) << 4, 16, 16, 0, px, py,
						0);
			} catch (Exception e) {
				g.fillRect(px, py, 16, 16);
			}
			
			col++;
			// Cells wrap to a new row after `columns` entries; initStatics sets this to 4.
			if (col > columns - 1) {
				col = 0;
				row++;
			}
			i++;
		}
		
		i = 0;
		col = 0;
		row = 0;
		
		// Labels are drawn in a second pass so no icon or highlight from a later cell can cover
		// them. counts must have an entry for every itemId; any failure only skips that label.
		while (i < itemIds.length) {
			px = x + col * (16 + gap + padding);
			
			if (GameCanvas.scene == Profile.sceneMain) {
				py = y + row * (16 + gap + padding);
			} else {
				py = y + row * (16 + gap + padding);
			}
			
			try {
				// a count of 100 is drawn without a number
				String label = counts[i] == 100 ? "" : String.valueOf(counts[i]);
				Fonts.number.drawText(g, label, px + 12, py + 12, 0);
			} catch (Exception e) {
			}
			
			col++;
			if (col > columns - 1) {
				col = 0;
				row++;
			}
			i++;
		}
	}
	
	public static void initStatics() {
		names = Strings.getItemNames();
		gap = 2;
		columns = 4;
		offsets = new byte[]{2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1};
		scales = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1};
		// Only the image reference held at this moment is kept. A later change to
		// Profile.itemSheet is not seen until initStatics runs again.
		iconSheet = Profile.itemSheet;
	}

	/**
	 * After this call, constructing an ItemIcon or drawing needs initStatics to run again first.
	 */
	public static void clearStatics() {
		iconSheet = null;
		names = null;
		gap = 0;
		columns = 0;
		offsets = null;
		scales = null;
	}
	static {
		Static.regClass(51);
		initStatics();
	}
}

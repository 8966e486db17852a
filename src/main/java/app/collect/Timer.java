package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The equipment shop: a grid of the items of the player's class, with their price, sell price
 * and days. The layout and scroll fields are static, so they are shared by every instance.
 */
public final class Timer extends ListScreen {
	public static Timer instance;
	public static int scrollTarget;
	private int screenWidth = GameCanvas.screenWidth;
	private int itemCount;
	private String nameText = "";
	private String detailText = "";
	private String priceText = "";
	private ScrollText nameScroll = new ScrollText(0, 1);
	private ScrollText priceScroll = new ScrollText(0, 1);
	private int selected;
	private Vector visibleItems = new Vector();
	private static Vector items;
	private static int columns;
	private static int rowCount;
	private static int cellSize;
	private static int offsetX;
	private static int offsetY;
	private static int scrollY;
	private static int scrollVelocity;
	private static int scrollDelta;
	private static int maxScroll;
	Icon selectedItem;
	private static int savedScroll;
	private static boolean dragging;

	static {
		Static.regClass(22);
		initStatics();
	}

	public Timer() {
		// Replaced by the count of visible items in setItems.
		this.itemCount = Profile.font.getHeight() / 16;
		this.leftButton = new Button(Strings.backText(), new BackAction());
		// Centres the 170 px panel: half the screen width minus 85.
		this.panelX = GameCanvas.screenWidth / 2 - 85;
		this.panelY = (GameCanvas.screenHeight - Draw.panelHeight) / 2 - 85;
		this.panelHeight = 180;
		this.visibleRows = 4;
		this.title = Strings.equipTitleText();
		this.layoutItems();
		// The pointer layout uses 4 columns of 40-pixel cells, the key layout 8 columns of 20.
		if (GameCanvas.hasPointerEvents) {
			columns = 4;
			offsetX = 9;
			offsetY = 5;
			cellSize = 40;
		} else {
			columns = 8;
			offsetX = 0;
			offsetY = 0;
			cellSize = 20;
		}
	}

	/**
	 * An item with both prices gets a menu of the two buys; one with only a sell price gets that
	 * buy; every other case, no selection included, gets the buy for the price.
	 */
	private void updateMenu() {
		Button buyXuButton = new Button(Strings.getBuyXuLabel(), new EquipBuyAction(this, (byte) 0));
		Button buyLuongButton = new Button(Strings.getBuyLuongLabel(), new EquipBuyAction(this, (byte) 1));
		Button menuButton = new Button("Menu", new ItemMenu(null, buyXuButton, buyLuongButton));
		if (this.selectedItem != null) {
			if (this.selectedItem.bonus == -1 || this.selectedItem.level == -1) {
				if (this.selectedItem.level == -1 && this.selectedItem.bonus != -1) {
					this.centerButton = buyLuongButton;
					return;
				}
			} else {
				this.centerButton = menuButton;
				return;
			}
		}
		this.centerButton = buyXuButton;
	}

	public final Icon getSelectedItem() {
		return (Icon) this.visibleItems.elementAt(this.selected);
	}

	/**
	 * Keeps the items of the player's class; at least one must remain, since element 0 is read.
	 */
	public final void setItems(Vector newItems) {
		this.selected = 0;
		// Empties the old shared vector before replacing it, so anything still holding it sees it
		// empty. items must be non-null here, so initStatics has to run again after clearStatics.
		items.removeAllElements();
		items = newItems;
		this.visibleItems.removeAllElements();
		for (int i = 0; i < items.size(); i++) {
			Icon item = (Icon) items.elementAt(i);
			// Only items of the player's class are shown, so TerrainMidlet.myInfo must already be
			// set.
			if (item.classId == TerrainMidlet.myInfo.classId) {
				this.visibleItems.addElement(item);
			}
		}
		this.itemCount = this.visibleItems.size();
		// Rounded up: 10 items in 4 columns give 3 rows, and 3*40-70 = 50 as maxScroll.
		rowCount = this.visibleItems.size() / columns;
		if (this.visibleItems.size() % columns != 0) {
			rowCount++;
		}
		// Negative for short lists: one row of 40 gives -30. The clamp to 0 in update still leaves
		// scrollY at 0.
		maxScroll = rowCount * cellSize - 70;
		this.selectedItem = (Icon) this.visibleItems.elementAt(this.selected);
		this.nameText = this.selectedItem.info;
		this.detailText = this.selectedItem.name;
		// A first text with only the xu price; selectItem builds the full one.
		this.priceText = Strings.getItemLabel() + ": " + this.selectedItem.level + Strings.getSeparator() + "(" + this.selectedItem.cost + Strings.getUnitSuffix() + ")";
	}

	/**
	 * Gives an image to every item of this id.
	 */
	public final void setItemImage(int itemId, javax.microedition.lcdui.Image image) {
		// Searches every item, including those of other classes, not just the visible ones.
		for (int i = 0; i < items.size(); i++) {
			Icon item = (Icon) items.elementAt(i);
			if (item.itemId == itemId) {
				item.icon = image;
			}
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
		g.setColor(0x3A7AB8);
		g.fillRoundRect(this.screenWidth / 2 - 85, this.panelY + 23, 170, 78, 6, 6);
		int gridTop = this.panelY + 29;
		int gridLeft = this.screenWidth / 2 - 78;
		int column = 0;
		int row = 0;
		// The clip limits drawing to the 72 px grid window, and the translate shifts the rows by
		// the scroll.
		g.setClip(gridLeft - 2, gridTop - 2, 170, 72);
		g.translate(0, -scrollY);
		for (int index = 0; index < this.visibleItems.size(); index++) {
			Icon item = (Icon) this.visibleItems.elementAt(index);
			int cellX = gridLeft + column * cellSize + offsetX;
			int cellY = gridTop + row * cellSize + offsetY;
			// The selection square is larger with a pointer (40 against 20).
			if (index == this.selected) {
				g.setColor(16767817);
				g.fillRect(cellX - (GameCanvas.hasPointerEvents ? 12 : 2), cellY - (GameCanvas.hasPointerEvents ? 12 : 2), GameCanvas.hasPointerEvents ? 40 : 20, GameCanvas.hasPointerEvents ? 40 : 20);
			}
			// An equipped item gets a backdrop under its icon.
			if (item.selected) {
				g.setColor(0x55A4F2);
				g.fillRect(cellX, cellY, 16, 16);
			}
			item.draw(g, cellX, cellY);
			column++;
			if (column == columns) {
				column = 0;
				row++;
			}
		}
		// Clip and translation go back to the origin, so the info area is drawn unscrolled.
		g.setClip(0, 0, 1000, 1000);
		g.translate(0, -g.getTranslateY());
		int infoY = this.panelY + 103;
		int infoX = this.screenWidth / 2 - 85;
		PlayerInfo myInfo = TerrainMidlet.myInfo;
		// Gold with the xu unit, a dash, then gems with the luong unit.
		String balance = Strings.getBagLabel() + ": " + Format.format(myInfo.gold) + Strings.getSeparator() + "-" + Format.format((long) myInfo.gems) + " " + Strings.getCountSuffix();
		int nameWidth = Fonts.mainFont.stringWidth(this.nameText);
		int priceWidth = Fonts.mainFont.stringWidth(this.priceText);
		// Text wider than 155 pixels scrolls by up to its width minus 150.
		if (nameWidth > 155) {
			Format.scrollTo(this.nameScroll, nameWidth - 150);
		}
		if (priceWidth > 155) {
			Format.scrollTo(this.priceScroll, priceWidth - 150);
		}
		Fonts.mainFont.drawString(g, balance, this.screenWidth / 2, infoY - 1, 3);
		g.setColor(0x24496D);
		g.fillRoundRect(infoX, infoY + 14, 170, 16, 6, 6);
		g.fillRoundRect(infoX, infoY + 34, 170, 16, 6, 6);
		g.fillRoundRect(infoX, infoY + 54, 170, 16, 6, 6);
		// The clip keeps the scrolling texts inside the 170 px boxes.
		g.setClip(infoX, infoY, 170, this.panelHeight);
		Fonts.smallFont.drawString(g, this.detailText, infoX + 6, infoY + 15, 0);
		Fonts.textFont.drawString(g, this.priceText, infoX + 6 + this.priceScroll.offset, infoY + 35, 0);
		Fonts.textFont.drawString(g, this.nameText, infoX + 6 + this.nameScroll.offset, infoY + 55, 0);
		this.paintButtons(g);
	}

	public final void update() {
		super.update();
		// Eases the scroll toward the target: a quarter of the gap a frame, the low 4 bits of the
		// velocity carrying the fraction.
		if (scrollY != scrollTarget) {
			scrollDelta = scrollTarget - scrollY << 2;
			scrollVelocity += scrollDelta;
			// A gap of 40 gives 160 >> 4, a move of 10 px. A gap of 3 still arrives, because the
			// remainder builds up to a 1 px step.
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}
		// The maxScroll clamp comes first and the 0 clamp second, so a negative maxScroll leaves
		// 0.
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	private void selectItem() {
		this.selectedItem = (Icon) this.visibleItems.elementAt(this.selected);
		this.nameText = this.selectedItem.info;
		this.detailText = this.selectedItem.name;
		// The dash separates the luong price from a shown xu price; it is dropped when level is
		// -1.
		String sellText = (this.selectedItem.level == -1 ? "" : "-") + Format.format((long) this.selectedItem.bonus) + " " + Strings.getCountSuffix();
		if (this.selectedItem.bonus == -1) {
			sellText = "";
		}
		String buyText = this.selectedItem.level + Strings.getSeparator();
		if (this.selectedItem.level == -1) {
			buyText = "";
		}
		// Days are shown only when cost is above 0.
		String daysText = this.selectedItem.cost <= 0 ? "" : "(" + this.selectedItem.cost + Strings.getUnitSuffix() + ")";
		this.priceText = Strings.getItemLabel() + ": " + buyText + sellText + daysText;
		this.updateMenu();
		this.nameScroll.offset = 0;
		// Puts the selected row 20 pixels below the top of the view, within 0..maxScroll.
		scrollTarget = this.selected / columns * cellSize + offsetY - 20;
		if (scrollTarget < 0) {
			scrollTarget = 0;
		}
		if (scrollTarget > maxScroll) {
			scrollTarget = maxScroll;
		}
	}

	public final void handleInput() {
		super.handleInput();
		// Left and right wrap around the list; up and down jump a row and stop at the ends.
		if (GameCanvas.keyDown[4]) {
			GameCanvas.keyDown[4] = false;
			this.selected--;
			if (this.selected < 0) {
				// Wraps to the last item, the index itemCount - 1.
				this.selected = this.itemCount - 1;
			}
			this.selectItem();
		}
		if (GameCanvas.keyDown[6]) {
			GameCanvas.keyDown[6] = false;
			this.selected++;
			if (this.selected > this.itemCount - 1) {
				this.selected = 0;
			}
			this.selectItem();
		}
		if (GameCanvas.keyDown[8]) {
			GameCanvas.keyDown[8] = false;
			this.selected += columns;
			if (this.selected > this.itemCount - 1) {
				this.selected = this.itemCount - 1;
			}
			this.selectItem();
		}
		if (GameCanvas.keyDown[2]) {
			GameCanvas.keyDown[2] = false;
			this.selected -= columns;
			if (this.selected < 0) {
				this.selected = 0;
			}
			this.selectItem();
		}
		if (GameCanvas.pointerHeld) {
			if (!dragging) {
				savedScroll = scrollY;
				dragging = true;
			}
			// Moves the view by the pointer's travel since the press; dragging upward scrolls
			// down.
			scrollTarget = savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
			if (scrollTarget < 0) {
				scrollTarget = 0;
			}
			// This limit assumes 40 px rows, the pointer layout: 3 rows allow up to 80.
			if (scrollTarget > rowCount * 40 - 40) {
				scrollTarget = rowCount * 40 - 40;
			}
		}
		if (GameCanvas.pointerTapped) {
			dragging = false;
			// A tap (not a drag) in the grid selects the cell under the pointer; a tap on the
			// selected cell runs the centre button first.
			if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) >= 10 || !GameCanvas.isPointerInRect(this.panelX, this.panelY + 20, 160, 80)) {
				return;
			}
			// Row from the scrolled y, column from x. For example, 50 px below panelY+20 at scroll
			// 0 and 90 px right of panelX+8, with 40 px cells, gives 1*4 + 2 = 6.
			int index = (scrollTarget + GameCanvas.pointerY - this.panelY - 20) / cellSize * columns + (GameCanvas.pointerX - this.panelX - 8) / cellSize;
			if (index == this.selected && this.centerButton != null) {
				// Runs while the selection is unchanged, so the action applies to the item already
				// selected.
				this.centerButton.action.execute();
			}
			this.selected = index;
			if (this.selected < 0) {
				this.selected = 0;
			}
			// A tap past the last item selects the last one.
			if (this.selected > this.visibleItems.size() - 1) {
				this.selected = this.visibleItems.size() - 1;
			}
			this.selectItem();
		}
	}

	public final void onShow(Draw previous) {
		super.onShow(previous);
		// Every showing starts at the top of the grid.
		scrollTarget = 0;
		this.updateMenu();
		this.selectItem();
	}

	/**
	 * Sets the static defaults and the shared items vector that setItems needs.
	 */
	public static void initStatics() {
		items = new Vector();
		// 8 key-layout columns until the constructor picks the layout.
		columns = 8;
		savedScroll = 0;
		dragging = false;
	}

	/**
	 * Leaves items null, so initStatics must run again before setItems or setItemImage.
	 */
	public static void clearStatics() {
		instance = null;
		items = null;
		columns = 0;
		rowCount = 0;
		cellSize = 0;
		offsetX = 0;
		offsetY = 0;
		scrollTarget = 0;
		scrollY = 0;
		scrollVelocity = 0;
		scrollDelta = 0;
		maxScroll = 0;
		savedScroll = 0;
		dragging = false;
	}
}

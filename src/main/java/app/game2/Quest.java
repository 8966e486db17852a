/*
 * Filters the server's item list down to the player's class and shows it as a scrolling grid, with
 * the selected item's name, price and description in a panel below. setItems fills the lists and
 * works out the row count and scroll limit. selectItem rebuilds the texts and the center command
 * and moves scrollTarget; update eases scrollY toward it each frame, and paint draws the grid
 * shifted by scrollY. Keys and taps both change selected and then call selectItem. enter reads the
 * visible list, so it needs an earlier setItems that left at least one item.
 */
package app.game2;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The class-item shop (init slot 1): a grid of the equipment of the player's class with an info
 * panel. The layout and scroll fields are static, shared by every instance and reset by clearStatics();
 * scrollTarget is the grid's scroll target, which the inventory resets when it opens empty.
 */
public final class Quest extends ImageBank2 {
	static {
		Static.regClass(22);
		// Gives items an empty vector so that the first setItems has something to clear.
		initStatics();
	}

	public static Quest instance;
	private int screenWidth = GameCanvas.screenWidth;
	/**
	 * Starts as the cell image height divided by 16 (a 64-pixel image gives 4) until setItems
	 * replaces it with the visible item count.
	 */
	private int itemCount;
	private String descriptionText;
	private String nameText;
	private String priceText;
	private ScrollState descriptionScroll;
	private ScrollState priceScroll;
	private int selected;
	private Vector visibleItems;
	private static Vector items;
	private static int columns;
	private static int rowCount;
	private static int cellSize;
	private static int offsetX;
	private static int offsetY;
	public static int scrollTarget;
	/**
	 * scrollY is the drawn scroll position; scrollVelocity keeps the fraction left over between
	 * eased frames.
	 */
	private static int scrollY;
	private static int scrollVelocity;
	private static int scrollDelta;
	private static int maxScroll;
	Skill selectedItem;
	/**
	 * The scroll position when the current drag began; drag distances are added to it.
	 */
	private static int savedScroll;
	private static boolean dragging;

	public Quest() {
		this.visibleItems = new Vector();
		this.itemCount = Battle.cellImage.getHeight() / 16;
		this.descriptionScroll = new ScrollState(0, 1);
		this.priceScroll = new ScrollState(0, 1);
		this.descriptionText = "";
		this.nameText = "";
		this.priceText = "";
		this.rightCommand = new MenuItem(Strings.backLabel(), new BackAction());
		this.frameX = GameCanvas.screenWidth / 2 - 85;
		// The frame is 170 pixels wide and centered: on a 240-pixel screen frameX is 120 - 85 =
		// 35.
		this.frameY = (GameCanvas.screenHeight - BaseScreen.footerHeight) / 2 - 85;
		this.frameHeight = 180;
		this.visibleRows = 4;
		this.title = Strings.classShopTitle();
		this.layout();
		// Both layouts fill 160 pixels: 4 columns of 40 for touch, or 8 columns of 20 for keys.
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
	 * An item with both prices set gets a menu offering both currencies. One with only a sell price
	 * gets luong. Every other case, including no selection, gets xu.
	 */
	private void buildCommands() {
		MenuItem xuItem = new MenuItem(Strings.buyXuLabel(), new ClassBuyAction(this, (byte) 0));
		MenuItem luongItem = new MenuItem(Strings.buyLuongLabel(), new ClassBuyAction(this, (byte) 1));
		MenuItem menuItem = new MenuItem("Menu", new MenuAction(null, xuItem, luongItem, null));
		if (this.selectedItem != null) {
			// A price of -1 means that currency is not offered. Buy 100 with sell -1 gives xu, buy
			// -1 with sell 5 gives luong, and both set gives the menu.
			if (this.selectedItem.sellPrice == -1 || this.selectedItem.buyPrice == -1) {
				if (this.selectedItem.buyPrice == -1 && this.selectedItem.sellPrice != -1) {
					this.centerCommand = luongItem;
					return;
				}
			} else {
				this.centerCommand = menuItem;
				return;
			}
		}

		this.centerCommand = xuItem;
	}

	/** Every shown item with this id gets the icon. */
	public final void setItemImage(int itemId, Image image) {
		// Matches on itemId, so every shown copy of the same item gets the image.
		for (int index = 0; index < this.visibleItems.size(); ++index) {
			Skill item = (Skill) this.visibleItems.elementAt(index);
			if (item.itemId == itemId) {
				item.image = image;
			}
		}
	}

	public final Skill getSelectedItem() {
		return (Skill) this.visibleItems.elementAt(this.selected);
	}

	/**
	 * Expects items to be non-null, which clearStatics() breaks, and at least one visible item, since
	 * element 0 is read unguarded.
	 */
	public final void setItems(Vector newItems) {
		this.selected = 0;
		items.removeAllElements();
		items = newItems;
		this.visibleItems.removeAllElements();

		// only the items of the player's class are shown
		for (int index = 0; index < items.size(); ++index) {
			Skill item;
			if ((item = (Skill) items.elementAt(index)).classId == TerrainMidlet.myInfo.classId) {
				this.visibleItems.addElement(item);
			}
		}

		// From here on itemCount holds the number of visible items, and the key navigation bounds
		// use it.
		this.itemCount = this.visibleItems.size();
		// Rounds up: 9 items in 4 columns give 2 full rows plus 1.
		rowCount = this.visibleItems.size() / columns;
		if (this.visibleItems.size() % columns != 0) {
			++rowCount;
		}

		// The grid window is about 70 pixels high, so 3 rows of 40 allow 50 pixels of scroll. A
		// single row of 20 gives -50, which update then clamps to 0.
		maxScroll = rowCount * cellSize - 70;
		this.selectedItem = (Skill) this.visibleItems.elementAt(this.selected);
		this.descriptionText = this.selectedItem.description;
		this.nameText = this.selectedItem.name;
		this.priceText = new StringBuffer(Strings.priceLabel()).append(": ").append(this.selectedItem.buyPrice).append(Strings.currencyUnit()).append("(").append(this.selectedItem.ownedCount).append(Strings.daysUnit()).append(")").toString();
	}

	public final void paint(Graphics g) {
		super.paint(g);
		g.setColor(3832504);
		g.fillRoundRect(this.screenWidth / 2 - 85, this.frameY + 23, 170, 78, 6, 6);
		int gridTop = this.frameY + 29;
		int gridLeft = this.screenWidth / 2 - 78;
		int column = 0;
		int row = 0;
		// The clip keeps cells that are scrolled out of the grid box from being drawn over the
		// frame.
		g.setClip(gridLeft - 2, gridTop - 2, 170, 72);
		g.translate(0, -scrollY);

		for (int index = 0; index < this.visibleItems.size(); ++index) {
			Skill item = (Skill) this.visibleItems.elementAt(index);
			int cellX = gridLeft + column * cellSize + offsetX;
			int cellY = gridTop + row * cellSize + offsetY;
			if (index == this.selected) {
				g.setColor(16767817);
				// Touch cells get a 40-pixel highlight that starts 12 pixels up and left of the
				// icon; key cells get 20 pixels starting 2 up and left.
				g.fillRect(cellX - (GameCanvas.hasPointerEvents ? 12 : 2), cellY - (GameCanvas.hasPointerEvents ? 12 : 2), GameCanvas.hasPointerEvents ? 40 : 20, GameCanvas.hasPointerEvents ? 40 : 20);
			}

			if (item.equipped) {
				g.setColor(5612786);
				g.fillRect(cellX, cellY, 16, 16);
			}

			item.draw(g, cellX, cellY);
			++column;
			if (column == columns) {
				column = 0;
				++row;
			}
		}

		// Undoes every translation, whatever its amount, so the info panel is drawn unscrolled.
		g.translate(0, -g.getTranslateY());
		g.setClip(0, 0, 1000, 1000);
		int infoY = this.frameY + 103;
		int infoX = this.screenWidth / 2 - 85;
		PlayerInfo myInfo = TerrainMidlet.myInfo;
		String balance = new StringBuffer().append(Strings.moneyLabel()).append(": ").append(SpriteUtil.formatNumber(myInfo.coins)).append(" ").append(Strings.currencyUnit()).append("-").append(SpriteUtil.formatNumber(myInfo.gems)).append(" ").append(Strings.secondCurrencyUnit()).toString();
		int descriptionWidth = Font.regularFont.stringWidth(this.descriptionText);
		int priceWidth = Font.regularFont.stringWidth(this.priceText);
		// A text scrolls only when it is wider than 155 pixels, and over its width minus 150.
		if (descriptionWidth > 155) {
			SpriteUtil.updateScroll(this.descriptionScroll, descriptionWidth - 150);
		}

		if (priceWidth > 155) {
			SpriteUtil.updateScroll(this.priceScroll, priceWidth - 150);
		}

		int descriptionOffset = this.descriptionScroll.offset;
		int priceOffset = this.priceScroll.offset;
		Font.regularFont.drawString(g, balance, this.screenWidth / 2, infoY - 1, 3);
		g.setColor(2378093);
		g.fillRoundRect(infoX, infoY + 14, 170, 16, 6, 6);
		g.fillRoundRect(infoX, infoY + 34, 170, 16, 6, 6);
		g.fillRoundRect(infoX, infoY + 54, 170, 16, 6, 6);
		g.setClip(infoX, infoY, 170, this.frameHeight);
		Font.labelFont.drawString(g, this.nameText, infoX + 6, infoY + 15, 0);
		Font.valueFont.drawString(g, this.priceText, infoX + 6 + priceOffset, infoY + 35, 0);
		Font.valueFont.drawString(g, this.descriptionText, infoX + 6 + descriptionOffset, infoY + 55, 0);
		this.drawButtons(g);
	}

	public final void update() {
		super.update();
		// eases the scroll position towards the target
		if (scrollY != scrollTarget) {
			// The gap times 4 is added to the velocity, scrollY moves by velocity / 16, and the
			// low 4 bits carry over. From 0 toward 40, the first frame moves 10 and the next moves
			// 7, so each frame covers about a quarter of the gap.
			scrollDelta = scrollTarget - scrollY << 2;
			scrollVelocity += scrollDelta;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}

		// maxScroll is checked before 0, so a negative maxScroll still leaves scrollY at 0.
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
		}

		if (scrollY < 0) {
			scrollY = 0;
		}

	}

	private void selectItem() {
		this.selectedItem = (Skill) this.visibleItems.elementAt(this.selected);
		this.descriptionText = this.selectedItem.description;

		this.nameText = this.selectedItem.name + " (lvl " + this.selectedItem.level + ")";

		// When a buy price is also shown, a "-" separates the sell part from it.
		String sellText = new StringBuffer().append(this.selectedItem.buyPrice == -1 ? "" : "-").append(SpriteUtil.formatNumber(this.selectedItem.sellPrice)).append(" ").append(Strings.secondCurrencyUnit()).toString();
		if (this.selectedItem.sellPrice == -1) {
			sellText = "";
		}

		String buyText = new StringBuffer().append(this.selectedItem.buyPrice).append(Strings.currencyUnit()).toString();
		if (this.selectedItem.buyPrice == -1) {
			buyText = "";
		}

		String daysText;
		if (this.selectedItem.ownedCount <= 0) {
			daysText = "";
		} else {
			daysText = new StringBuffer("(").append(this.selectedItem.ownedCount).append(Strings.daysUnit()).append(")").toString();
		}

		this.priceText = new StringBuffer().append(Strings.priceLabel()).append(": ").append(buyText).append(sellText).append(daysText).toString();
		this.buildCommands();
		// Only the description scroll restarts; the price scroll keeps its offset.
		this.descriptionScroll.offset = 0;
		int row = this.selected / columns;
		// Puts the selected row 20 pixels below the top of the window. With 4 columns, item 9 is
		// in row 2, giving 2 * 40 + 5 - 20 = 65 before clamping.
		scrollTarget = row * cellSize + offsetY - 20;
		if (scrollTarget < 0) {
			scrollTarget = 0;
		}

		if (scrollTarget > maxScroll) {
			scrollTarget = maxScroll;
		}

	}

	public final void handleInput() {
		super.handleInput();
		if (GameCanvas.keyHeld[4]) {
			// Clearing the flag makes one press move one step.
			GameCanvas.keyHeld[4] = false;
			--this.selected;
			if (this.selected < 0) {
				// Stepping back from the first item wraps to the last.
				this.selected = this.itemCount - 1;
			}

			this.selectItem();
		}

		if (GameCanvas.keyHeld[6]) {
			GameCanvas.keyHeld[6] = false;
			++this.selected;
			if (this.selected > this.itemCount - 1) {
				this.selected = 0;
			}

			this.selectItem();
		}

		if (GameCanvas.keyHeld[8]) {
			GameCanvas.keyHeld[8] = false;
			this.selected += columns;
			if (this.selected > this.itemCount - 1) {
				// Moving a row past the end stops on the last item instead of wrapping.
				this.selected = this.itemCount - 1;
			}

			this.selectItem();
		}

		if (GameCanvas.keyHeld[2]) {
			GameCanvas.keyHeld[2] = false;
			this.selected -= columns;
			if (this.selected < 0) {
				this.selected = 0;
			}

			this.selectItem();
		}

		if (GameCanvas.pointerDown) {
			if (!dragging) {
				savedScroll = scrollY;
				dragging = true;
			}

			// Dragging the pointer 30 pixels up raises the target by 30.
			scrollTarget = savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
			if (scrollTarget < 0) {
				scrollTarget = 0;
			}

			// The drag limit is one row less than all rows at 40 pixels each; update later clamps
			// scrollY to maxScroll as well.
			if (scrollTarget > rowCount * 40 - 40) {
				scrollTarget = rowCount * 40 - 40;
			}
		}

		if (GameCanvas.pointerJustReleased) {
			int top = this.frameY;
			int left = this.frameX;
			dragging = false;
			int index = -1;
			// a tap (not a drag) inside the grid selects the cell under the pointer
			if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10 && GameCanvas.isPointerIn(left, top + 20, 160, 80)) {
				// scrollTarget converts the pointer position into grid coordinates. The grid starts
				// 20 pixels below the panel top and 8 pixels in.
				int row = (scrollTarget + GameCanvas.pointerY - top - 20) / cellSize;
				int column = (GameCanvas.pointerX - left - 8) / cellSize;
				// The index can point past the last item; it is clamped below.
				index = row * columns + column;
			}

			// Drags and taps outside the grid change nothing.
			if (index == -1) {
				return;
			}

			// A second tap on the selected cell runs the center command before the selection is
			// refreshed.
			if (index == this.selected && this.centerCommand != null) {
				this.centerCommand.action.perform();
			}

			this.selected = index;
			if (this.selected < 0) {
				this.selected = 0;
			}

			if (this.selected > this.visibleItems.size() - 1) {
				this.selected = this.visibleItems.size() - 1;
			}

			this.selectItem();
		}

	}

	public final void enter(BaseScreen previous) {
		super.enter(previous);
		// Only the target is reset, so the grid eases back to the top from wherever scrollY was
		// left.
		scrollTarget = 0;
		this.buildCommands();
		this.selectItem();
	}

	/**
	 * Sets the key layout as a default; the constructor replaces columns and cell size for touch
	 * screens.
	 */
	public static void initStatics() {
		items = new Vector();
		columns = 8;
		savedScroll = 0;
		dragging = false;
	}

	/**
	 * Clears instance along with the layout, so a new Quest must be constructed to set columns and
	 * cell size again.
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

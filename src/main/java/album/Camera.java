/*
 * Shows a scrollable grid of the current player's equipment, with a balance line and detail, price
 * and name lines below it. setItems filters the list and sizes the grid, while open, key presses
 * and taps all pass through selectItem, which rebuilds the texts, the center button and the scroll
 * target. Each tick, updateScroll eases the drawn offset toward that target, and paint draws at
 * the eased offset. Layout and scroll state are static and shared, and the constructor sets
 * columns and cell size, so construct before calling setItems; open and selectItem read
 * visibleItems at selected and need at least one visible item.
 */
package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Item grid dialog. The layout and scroll fields are static, so they are shared by every instance
 * and reset by clearStatics().
 */
public final class Camera extends Menu {
	static {
		Static.regClass(22);
		// Runs once at class load, so items is an empty Vector rather than null before the first
		// setItems.
		initStatics();
	}

	public static Camera instance;
	private int screenWidth = MainCanvas.screenWidth;
	/**
	 * Starts as a font-height figure, and setItems replaces it with the visible item count, which
	 * bounds key navigation.
	 */
	private int itemCount;
	private String nameText;
	private String detailText;
	private String priceText;
	private Scroll nameScroll;
	private Scroll priceScroll;
	private int selected;
	private Vector visibleItems;
	private static Vector items;
	private static int columns;
	private static int rowCount;
	private static int cellSize;
	private static int offsetX;
	private static int offsetY;
	/**
	 * Pixel offset the grid eases toward; selectItem and dragging keep it within 0..maxScroll.
	 */
	public static int targetScroll;
	/**
	 * Offset actually drawn; updateScroll moves it and clamps it every tick.
	 */
	private static int scrollY;
	/**
	 * Carries the movement left over, in sixteenths of a pixel, from one easing tick to the next.
	 */
	private static int scrollVelocity;
	private static int scrollDelta;
	/**
	 * Equals rows * cellSize - 70 and is negative when every row fits; updateScroll then clamps
	 * scrollY to maxScroll and then up to 0.
	 */
	private static int maxScroll;
	Equipment selectedItem;
	/**
	 * The scrollY captured when a drag starts; dragging ensures it is captured once per hold.
	 */
	private static int savedScroll;
	private static boolean dragging;

	public Camera() {
		this.visibleItems = new Vector();
		this.itemCount = GameState.font.getHeight() / 16;
		this.nameScroll = new Scroll(0, 1);
		this.priceScroll = new Scroll(0, 1);
		this.nameText = "";
		this.detailText = "";
		this.priceText = "";
		this.leftButton = new Button(Strings.getBackCaption(), new ViewAction(this));
		// Centers the 170-pixel-wide dialog; the vertical centering leaves out the touch bar
		// height.
		this.x = MainCanvas.screenWidth / 2 - 85;
		this.y = (MainCanvas.screenHeight - Frame.touchSize) / 2 - 85;
		this.height = 180;
		this.rows = 4;
		this.title = Strings.getTitle();
		this.layout();
		// Both modes give a 160-pixel row: 4 columns of 40 with an inset of 9,5 for pointer
		// devices, or 8 columns of 20 otherwise.
		if (MainCanvas.hasPointer) {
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
	 * An item with both prices set gets a menu offering both purchases. One with only a lượng price
	 * gets the lượng purchase. Every other case, including no selection, gets the xu purchase.
	 */
	private void updateMenu() {
		Button buyXuButton = new Button(Strings.getBuyXuCaption(), new EquipAction(this));
		Button buyLuongButton = new Button(Strings.getBuyLuongCaption(), new SellAction(this));
		Button menuButton = new Button("Menu", new MenuAction(buyXuButton, buyLuongButton));
		if (this.selectedItem != null) {
			// A price of -1 means that price is absent. For example, xuPrice 500 with luongPrice
			// -1 falls through to the xu button.
			if (this.selectedItem.luongPrice == -1 || this.selectedItem.xuPrice == -1) {
				if (this.selectedItem.xuPrice == -1 && this.selectedItem.luongPrice != -1) {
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

	/**
	 * Reads the current index rather than the cached selectedItem, so a caller gets the item
	 * highlighted at call time.
	 */
	public final Equipment getSelectedItem() {
		return (Equipment) this.visibleItems.elementAt(this.selected);
	}

	/**
	 * Expects items to be non-null, which clearStatics() breaks. A list without the player's items
	 * leaves nothing selected and the texts empty.
	 */
	public final void setItems(Vector newItems) {
		this.selected = 0;
		// Empties the Vector from the previous call before switching the reference, so whoever
		// holds that old list sees it cleared.
		items.removeAllElements();
		items = newItems;
		this.visibleItems.removeAllElements();

		// only the items owned by the current player are shown
		for (int index = 0; index < items.size(); ++index) {
			Equipment item;
			if ((item = (Equipment) items.elementAt(index)).ownerId == TerrainMidlet.myInfo.playerId) {
				this.visibleItems.addElement(item);
			}
		}

		// From here on itemCount holds the number of visible items, and the key navigation bounds
		// use it.
		this.itemCount = this.visibleItems.size();
		// Ceiling division: 9 items in 4 columns gives 2 rows plus 1 for the remainder, so 3 rows.
		rowCount = this.visibleItems.size() / columns;
		if (this.visibleItems.size() % columns != 0) {
			++rowCount;
		}

		// For example, 3 rows of 40 pixels gives 120 - 70 = 50 pixels of scroll.
		maxScroll = rowCount * cellSize - 70;
		if (this.visibleItems.size() == 0) {
			this.selectedItem = null;
			this.nameText = this.detailText = this.priceText = "";
			return;
		}
		this.selectedItem = (Equipment) this.visibleItems.elementAt(this.selected);
		this.nameText = this.selectedItem.getTitle();
		this.detailText = this.selectedItem.name;
		// This price line shows only the xu price; the next selectItem replaces it with the full
		// format.
		this.priceText = new StringBuffer("Gi\u00e1: ").append(this.selectedItem.xuPrice).append(Strings.getCurrency()).append("(").append(this.selectedItem.daysLeft).append("ng\u00e0y)").toString();
	}

	public final void paint(Graphics g) {
		super.paint(g);
		g.setColor(3832504);
		g.fillRoundRect(this.screenWidth / 2 - 85, this.y + 23, 170, 78, 6, 6);
		int selected = this.selected;
		int gridTop = this.y + 29;
		int gridLeft = this.screenWidth / 2 - 78;
		int column = 0;
		int row = 0;
		// Clips to the grid window, then shifts the drawing up by scrollY so the rows scroll
		// beneath the clip.
		g.setClip(gridLeft - 2, gridTop - 2, 170, 72);
		g.translate(0, -scrollY);

		for (int index = 0; index < this.visibleItems.size(); ++index) {
			Equipment item = (Equipment) this.visibleItems.elementAt(index);
			int cellX = gridLeft + column * cellSize + offsetX;
			int cellY = gridTop + row * cellSize + offsetY;
			if (index == selected) {
				g.setColor(16767817);
				// The highlight starts before cellX: 12 pixels and 40 square in pointer mode, 2
				// pixels and 20 square otherwise.
				g.fillRect(cellX - (MainCanvas.hasPointer ? 12 : 2), cellY - (MainCanvas.hasPointer ? 12 : 2), MainCanvas.hasPointer ? 40 : 20, MainCanvas.hasPointer ? 40 : 20);
			}

			// Equipped items get a 16-pixel colored square behind their icon.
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

		g.setClip(0, 0, 1000, 1000);
		// Subtracting the current translateY returns the vertical translation to 0, which undoes
		// the grid scroll before the info area is drawn.
		g.translate(0, -g.getTranslateY());
		int infoY = this.y + 103;
		int infoX = this.screenWidth / 2 - 85;
		PlayerInfo myInfo = TerrainMidlet.myInfo;
		String balance = new StringBuffer().append(Strings.getBalanceLabel()).append(": ").append(NumberFormat.format(myInfo.primaryBalance)).append(" ").append(Strings.getCurrency()).append("-").append(NumberFormat.format(myInfo.secondaryBalance)).append(" ").append(Strings.getUnit()).toString();
		int nameWidth = Font.regular.stringWidth(this.nameText);
		int priceWidth = Font.regular.stringWidth(this.priceText);
		// Text wider than 155 pixels passes width - 150 to its Scroll object; a 200-pixel name
		// gives 50. The offsets are then read back for drawing.
		if (nameWidth > 155) {
			NumberFormat.setLimit(this.nameScroll, nameWidth - 150);
		}

		if (priceWidth > 155) {
			NumberFormat.setLimit(this.priceScroll, priceWidth - 150);
		}

		int nameOffset = this.nameScroll.offset;
		int priceOffset = this.priceScroll.offset;
		Font.regular.draw(g, balance, this.screenWidth / 2, infoY - 1, 3);
		g.setColor(2378093);
		g.fillRoundRect(infoX, infoY + 14, 170, 16, 6, 6);
		g.fillRoundRect(infoX, infoY + 34, 170, 16, 6, 6);
		g.fillRoundRect(infoX, infoY + 54, 170, 16, 6, 6);
		g.setClip(infoX, infoY, 170, this.height);
		Font.medium.draw(g, this.detailText, infoX + 6, infoY + 15, 0);
		Font.small.draw(g, this.priceText, infoX + 6 + priceOffset, infoY + 35, 0);
		Font.small.draw(g, this.nameText, infoX + 6 + nameOffset, infoY + 55, 0);
		this.drawButtons(g);
	}

	public final void updateScroll() {
		super.updateScroll();
		// eases the scroll position towards the target
		if (scrollY != targetScroll) {
			// Adds four times the remaining distance to the velocity, moves by velocity / 16 and
			// keeps the low 4 bits. For example, from 0 toward 40: velocity 160, so scrollY
			// becomes 10; next tick 30 * 4 = 120, so it moves 7 and 8 is carried.
			scrollDelta = targetScroll - scrollY << 2;
			scrollVelocity += scrollDelta;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}

		// The upper clamp comes first so that a negative maxScroll still ends at 0.
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
		}

		if (scrollY < 0) {
			scrollY = 0;
		}

	}

	private void selectItem() {
		this.selectedItem = (Equipment) this.visibleItems.elementAt(this.selected);
		this.nameText = this.selectedItem.getTitle();

		this.detailText = this.selectedItem.name + " (lvl " + this.selectedItem.level + ")";

		// The leading "-" appears only when an xu price exists, which separates the two prices in
		// the joined text.
		String luongText = new StringBuffer().append(this.selectedItem.xuPrice == -1 ? "" : "-").append(NumberFormat.format(this.selectedItem.luongPrice)).append(" ").append(Strings.getUnit()).toString();
		if (this.selectedItem.luongPrice == -1) {
			luongText = "";
		}

		String xuText = new StringBuffer().append(this.selectedItem.xuPrice).append(Strings.getCurrency()).toString();
		if (this.selectedItem.xuPrice == -1) {
			xuText = "";
		}

		String daysText;
		// A negative daysLeft leaves out the days part.
		if (this.selectedItem.daysLeft < 0) {
			daysText = "";
		} else {
			daysText = new StringBuffer("(").append(this.selectedItem.daysLeft).append(Strings.getDaysUnit()).append(")").toString();
		}

		this.priceText = new StringBuffer().append(Strings.getPriceLabel()).append(": ").append(xuText).append(luongText).append(daysText).toString();
		this.updateMenu();
		// Only the name scroll is reset here; the price scroll keeps its offset.
		this.nameScroll.offset = 0;
		int row = this.selected / columns;
		// Puts the selected row 20 pixels below the top. In pointer mode, selected 9 with 4
		// columns is row 2, so 80 + 5 - 20 = 65 before clamping.
		targetScroll = row * cellSize + offsetY - 20;
		if (targetScroll < 0) {
			targetScroll = 0;
		}

		if (targetScroll > maxScroll) {
			targetScroll = maxScroll;
		}

	}

	public final void update() {
		super.update();
		// Indices 4 and 6 step one item and wrap at either end; indices 8 and 2 move one row and
		// clamp at the ends. Each flag is cleared so that one press moves once.
		if (MainCanvas.keyState[4]) {
			MainCanvas.keyState[4] = false;
			--this.selected;
			if (this.selected < 0) {
				this.selected = this.itemCount - 1;
			}

			this.selectItem();
		}

		if (MainCanvas.keyState[6]) {
			MainCanvas.keyState[6] = false;
			++this.selected;
			if (this.selected > this.itemCount - 1) {
				this.selected = 0;
			}

			this.selectItem();
		}

		if (MainCanvas.keyState[8]) {
			MainCanvas.keyState[8] = false;
			// For example, 10 items, 4 columns and selected 7 gives 11, which is clamped to 9.
			this.selected += columns;
			if (this.selected > this.itemCount - 1) {
				this.selected = this.itemCount - 1;
			}

			this.selectItem();
		}

		if (MainCanvas.keyState[2]) {
			MainCanvas.keyState[2] = false;
			this.selected -= columns;
			if (this.selected < 0) {
				this.selected = 0;
			}

			this.selectItem();
		}

		if (MainCanvas.pointerHeld) {
			int rows = rowCount;
			if (!dragging) {
				savedScroll = scrollY;
				dragging = true;
			}

			// Moving the pointer up raises the target. This clamp uses 40-pixel rows and rows - 1
			// regardless of cellSize, so 3 rows gives at most 80.
			targetScroll = savedScroll + (MainCanvas.pointerDownY - MainCanvas.pointerY);
			if (targetScroll < 0) {
				targetScroll = 0;
			}

			if (targetScroll > rows * 40 - 40) {
				targetScroll = rows * 40 - 40;
			}
		}

		if (MainCanvas.pointerReleasedFlag) {
			int top = this.y;
			int left = super.x;
			dragging = false;
			int index = -1;
			// a tap (not a drag) inside the grid selects the cell under the pointer
			if (Math.abs(MainCanvas.pointerDownY - MainCanvas.pointerY) < 10 && MainCanvas.isPointerIn(left, top + 20, 160, 80)) {
				// Adds targetScroll to map the tap into grid coordinates. With target 0 and
				// pointer mode, a tap at left+90, top+30 gives row 0 and column 2, so index 2.
				int row = (targetScroll + MainCanvas.pointerY - top - 20) / cellSize;
				int column = (MainCanvas.pointerX - left - 8) / cellSize;
				index = row * columns + column;
			}

			if (index == -1) {
				return;
			}

			// Tapping the cell that is already selected runs the center button's action before the
			// selection is refreshed.
			if (index == this.selected && this.centerButton != null) {
				this.centerButton.action.run();
			}

			this.selected = index;
			// A tap past the last item selects the last item.
			if (this.selected < 0) {
				this.selected = 0;
			}

			if (this.selected > this.visibleItems.size() - 1) {
				this.selected = this.visibleItems.size() - 1;
			}

			this.selectItem();
		}

	}

	public final void open(Frame frame) {
		super.open(frame);
		// Resets only the target, so scrollY eases back from wherever it was left.
		targetScroll = 0;
		// selectItem calls updateMenu again once selectedItem is set, so the final button matches
		// the selection.
		this.updateMenu();
		this.selectItem();
	}

	public static void initStatics() {
		items = new Vector();
		columns = 8;
		savedScroll = 0;
		dragging = false;
	}

	/**
	 * Zeroes every static and leaves items null; initStatics and a new constructor must run before
	 * the grid is used again.
	 */
	public static void clearStatics() {
		instance = null;
		items = null;
		columns = 0;
		rowCount = 0;
		cellSize = 0;
		offsetX = 0;
		offsetY = 0;
		targetScroll = 0;
		scrollY = 0;
		scrollVelocity = 0;
		scrollDelta = 0;
		maxScroll = 0;
		savedScroll = 0;
		dragging = false;
	}
}

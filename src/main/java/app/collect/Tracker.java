/*
 * Runs a scrollable shop grid. setItems copies the given items and sizes the grid. Each change of
 * selection, by keys or taps, goes through refreshSelection, which rebuilds the info strings and
 * the soft-key buttons and sets a scroll target. update eases the scroll position toward that
 * target every frame, and paint draws the clipped grid and three info rows. In quantityMode, paint
 * also draws an overlay whose amount handleInput changes. Grid layout and scroll state are static
 * and shared: the constructor sets them, and clearStatics and initStatics reset them.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The item shop: a grid of items with their xu and luong prices, the two buys and a quantity
 * picker.
 */
public final class Tracker extends ListScreen {

	public static Tracker instance;	
	private int selected;
	private static Vector sourceItems;
	private int screenWidth = GameCanvas.screenWidth;	
	/**
	 * Layout statics are shared by every Tracker, and each constructor rewrites them for all
	 * instances.
	 */
	private static int columns = 8;
	private static int rowCount;
	private static  int cellSize;
	private static int offsetX;
	private static int offsetY;
	Button buttonMenu;	
	/**
	 * scrollTarget is where the grid should end up; update eases scrollPos toward it, and paint
	 * shifts the grid up by scrollPos.
	 */
	private static int scrollTarget;
	private static int scrollPos;
	private static int scrollVel;
	private static int scrollDelta;
	private static int maxScroll;
	Vector items = new Vector();
	/**
	 * setItems replaces this with the item count, and navigation wraps against it.
	 */
	private int itemCount = Profile.font.getHeight() / 16;
	private ScrollText nameScroll = new ScrollText(0, 1);
	Icon currentItem;
	
	private String currentName = "";
	private String currentDesc = "";
	private String currentInfo = "";
	/**
	 * This is the amount for the current item while quantityMode is on; refreshSelection resets it
	 * to 1.
	 */
	int quantity = 1;
	boolean quantityMode;	
	private String countLabel;
	private static int dragStart = 0;
	private static boolean dragging = false;
	static {
		Static.regClass(19);
		initStatics();
	}

	public Tracker() {
		panelX = (GameCanvas.screenWidth / 2) - 85;
		panelY = ((GameCanvas.screenHeight - Draw.panelHeight) / 2) - 85;
		panelHeight = 180;
		visibleRows = 4;
		title = Strings.getTitle();
		layoutItems();
		if (GameCanvas.hasPointerEvents) {
			// Pointer devices get four 40-pixel cells per row, and keypad devices get eight
			// 20-pixel cells.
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
	 * Picks the left key: buy with xu when nothing is selected; buy with luong when only bonus is
	 * set; buy with xu when bonus is -1; a Menu offering both when level and bonus are both set.
	 */
	private void rebuildMenus() {
		Button buyXuButton = new Button(Strings.getBuyXuLabel(), new UseAction(this));
		Button buyLuongButton = new Button(Strings.getBuyLuongLabel(), new SellAction(this));
		Button buyMenuButton = new Button("Menu", new ItemMenu(this, buyXuButton, buyLuongButton));
		if (currentItem == null) {
			leftButton = buyXuButton;
			return;
		}
		if ((currentItem.bonus == -1) || (currentItem.level == -1)) {
			if ((currentItem.level == -1) && (currentItem.bonus != -1)) {
				leftButton = buyLuongButton;
			} else {
				leftButton = buyXuButton;
			}
		} else {
			leftButton = buyMenuButton;
		}

		// These two are set only when an item exists; a null item leaves the previous center and
		// right buttons in place.
		centerButton = new Button(Strings.getBackLabel(), new InfoAction(this));
		buttonMenu = new Button(Strings.getMenuLabel(), new QuantityAction(this, buyMenuButton, buyLuongButton, buyXuButton));
		
		if(getCurrentItem().editable) {
			rightButton = buttonMenu;
		} else {
			rightButton = null;
		}
	}

	public final Icon getCurrentItem() {
		return (Icon) items.elementAt(selected);
	}
	public final void setItems(Vector newItems) {
		selected = 0;
		// Empties the vector kept from the previous call, then keeps a reference to the new one,
		// while items gets its own copy of the elements.
		sourceItems.removeAllElements();
		sourceItems = newItems;
		items.removeAllElements();
		for (int i = 0; i < sourceItems.size(); i++) {
			Icon item = (Icon) sourceItems.elementAt(i);
			items.addElement(item);
		}
		itemCount =  items.size();
		// rowCount is items divided by columns, rounded up. maxScroll is how far the rows exceed
		// the 72-pixel window less offsetY, never below 0. For example, 10 items in four 40-pixel
		// columns give 3 rows and 120 - 67 = 53.
		rowCount = items.size() / columns;
		if (itemCount % columns != 0) {
			rowCount++;
		}
		maxScroll = Math.max(0, rowCount * cellSize - (72 - offsetY));
		// newItems must hold at least one element, because elementAt(0) throws on an empty vector.
		currentItem = (Icon) items.elementAt(selected);
		currentName = currentItem.name;
		currentDesc = currentItem.description;
		currentInfo = Strings.getItemLabel() + ": " +  currentItem.level + Strings.getSeparator() +  "(" + currentItem.cost +  Strings.getUnitSuffix() +  ")";
	}

	public final void setItemImage(int itemId, Image image) {
		Icon item;
		for (int i = 0; i < items.size(); i++) {
			// Every item with that id gets the image, duplicates included.
			if ((item = (Icon) items.elementAt(i)).itemId == itemId) {
				item.icon = image;
			}
		}
	}

	public final void paint(Graphics context) {
		super.paint(context);
		context.setColor(0x3A7AB8);
		context.fillRoundRect((screenWidth / 2) - 85, panelY + 23, 170,78, 6, 6);
		int x = ((screenWidth / 2) - 78);
		int y = panelY + 29;		
		int col = 0;
		int row = 0;
		// Clips to the 170 by 72 grid window and shifts drawing up by scrollPos, so hidden rows
		// fall outside the clip.
		context.setClip(x - 2, y - 2, 170, 72);		
		context.translate(0, -scrollPos);
		for (int i = 0; i < items.size(); i++) {
			Icon item = (Icon) items.elementAt(i);
			int itemX = x + col * cellSize + offsetX;
			int itemY = y + row * cellSize + offsetY;
			if (i == selected) { //selected effect
				context.setColor(16767817);
				context.fillRect(itemX - (GameCanvas.hasPointerEvents ? 12 : 2), itemY - (GameCanvas.hasPointerEvents ? 12 : 2), (GameCanvas.hasPointerEvents ? 40 : 20),
		                (GameCanvas.hasPointerEvents ? 40 : 20));
				if (!GameCanvas.hasPointerEvents) {
					// With keys only, scrolling follows the highlight so its row sits 20 pixels
					// below the top; a third-row item with 20-pixel cells has itemY = y + 40,
					// giving a target of 20.
					scrollTarget = itemY - (y + 20);
				}
			}
			if (item.selected) {
				context.setColor(0x55A4F2);
				context.fillRect(itemX, itemY, 16, 16);
			}
			item.draw(context, itemX, itemY);
			col++;
			if (col == columns) {
				col = 0;
				row++;
			}
		}

		// Cancels the active vertical translation so the info rows use screen coordinates; the
		// clip then widens past the screen.
		context.translate(0, -context.getTranslateY());		
		context.setClip(0, 0, 1000, 1000);
		
		// The info rows below the grid.
		int infoY = panelY;
		int infoX = (screenWidth / 2) - 85;
		infoY += 103;

		Captions myInfo = TerrainMidlet.myInfo;

		String userStats = Strings.getBagLabel() + ": " + Format.format(myInfo.gold) + " " + Strings.getSeparator() + "-" + Format.format((long) myInfo.gems) + " " + Strings.getCountSuffix();
		int nameWidth;
		// Names wider than 155 pixels scroll through nameScroll, whose offset shifts the name
		// inside the clip set below.
		if ((nameWidth = Fonts.mainFont.stringWidth(currentName)) > 155) {
			Format.scrollTo(nameScroll, nameWidth - 150);
		}
	
		int namePos = nameScroll.offset;

		Fonts.mainFont.drawString(context, userStats, (screenWidth / 2), infoY - 1, 3);

		context.setColor(0x24496D);
		context.fillRoundRect(infoX, infoY + 14, 170, 16, 6, 6);
		context.fillRoundRect(infoX, infoY + 34, 170, 16, 6, 6);
		context.fillRoundRect(infoX, infoY + 54, 170, 16, 6, 6);

		Fonts.smallFont.drawString(context, currentDesc, infoX + 6, infoY + 15, 0);
		Fonts.textFont.drawString(context, currentInfo, infoX + 6, infoY + 35, 0);

		context.setClip(infoX, infoY, 170, panelHeight);
		Fonts.textFont.drawString(context, currentName, infoX + 6 + namePos, infoY + 55, 0);
		paintButtons(context);

		if (quantityMode) {
			int centerY = GameCanvas.screenHeight / 2;
			int centerX = GameCanvas.screenWidth / 2;
			Draw.drawPanel(centerX - 75, (centerY - 15) - 15, 150, 60, context);
			Fonts.mainFont.drawString(context, Strings.getQuantityTitle(), GameCanvas.centerX, centerY - 15, 2);
			Fonts.mainFont.drawString(context, quantity + " " + Strings.getTimesLabel(), centerX, (centerY + 18) - 15, 2);
			Format.drawRegion(context, Catalog2.images[3], 0, 0, 13, 11, 4, (centerX - 40) + (GameCanvas.frameCounter % 3), (centerY + 20) - 15, 0);
			Format.drawRegion(context, Catalog2.images[3], 0, 0, 13, 11, 7, (centerX + 30) - (GameCanvas.frameCounter % 3), (centerY + 20) - 15, 0);
		}
	}

	public final void update() {
		super.update();
		if (scrollPos != scrollTarget) {
			// Moves a quarter of the remaining distance per frame in fixed point with four
			// fraction bits, carrying the low bits of scrollVel. Going from 0 toward 40, the first
			// step is 160 >> 4 = 10, and the next step is 120 >> 4 = 7 with 8 carried.
			scrollDelta = (scrollTarget - scrollPos) << 2;
			scrollVel += scrollDelta;
			scrollPos += scrollVel >> 4;
			scrollVel &= 15;
		}
		if (scrollPos > maxScroll) {
			scrollPos = maxScroll;
		}
		if (scrollPos < 0) {
			scrollPos = 0;
		}
	}

	private void refreshSelection() {
		// Any selection move discards quantity choices: every amount and mark is cleared and
		// quantity returns to 1.
		quantity = 1;
		for (int i = 0; i < items.size(); i++) {
			Icon item = (Icon) items.elementAt(i);
			item.amount = 0;
			item.selected = false;
		}
		// items must not be empty and selected must be in range, or elementAt throws.
		currentItem = (Icon) items.elementAt(selected);
		currentName = currentItem.name;
		currentDesc = currentItem.description;
		// The bonus part gets a leading dash unless level is -1 and is dropped when bonus is -1;
		// the level part is dropped when level is -1, and a cost of 0 or less drops the bracketed
		// count.
		String costText = (currentItem.level == -1 ? "" : "-") + Format.format((long) currentItem.bonus) + " " +  Strings.getCountSuffix();
		if (currentItem.bonus == -1) {
			costText = "";
		}
		String levelText =  currentItem.level + Strings.getSeparator();
		if (currentItem.level == -1) {
			levelText = "";
		}
		countLabel = currentItem.cost <= 0 ? "" : "(" + currentItem.cost + Strings.getUnitSuffix() + ")";
		currentInfo = Strings.getItemLabel() + ": " + levelText + costText + countLabel;
		rebuildMenus();
		nameScroll.offset = 0;
		int row = (selected / columns);
		// Puts the selected row 20 pixels below the top, within the scroll range. With 10 items,
		// four 40-pixel columns and offsetY 5, index 9 is row 2, so 80 + 5 - 20 = 65, which is
		// clamped to 53.
		scrollTarget = (row * cellSize) + offsetY - 20;
		if (scrollTarget > maxScroll) {
			scrollTarget = maxScroll;
		}
		if (scrollTarget < 0) {
			scrollTarget = 0;
		}
	}

	public final void handleInput() {
		super.handleInput();
		// keyDown indices follow the keypad: 4 left, 6 right, 8 down, 2 up
		if (quantityMode) {
			Icon item = getCurrentItem();
			// The left key or a tap in the box left of centre lowers quantity; at zero, the item
			// is unmarked and quantity stays 0.
			if (GameCanvas.keyDown[4] || (GameCanvas.pointerTapped && GameCanvas.isPointerInRect((GameCanvas.screenWidth / 2) - 100, (GameCanvas.screenHeight / 2) - 100, 100, 200))) {
				GameCanvas.keyDown[4] = false;
				quantity--;
				if (quantity <= 0) {
					item.selected = false;
					quantity = 0;
				}
				item.amount = quantity;
			}
			if (GameCanvas.keyDown[6] || (GameCanvas.pointerTapped && GameCanvas.isPointerInRect((GameCanvas.screenWidth / 2), (GameCanvas.screenHeight / 2) - 100, 100, 200))) {
				GameCanvas.keyDown[6] = false;
				// Above rank 5 there is no upper limit; other items stop at 100.
				if (item.rank > 5 || quantity < 100) {					
					quantity++;
				} else {					
					quantity = 100;
				}
				item.amount = quantity;
				item.selected = true;
			}
			// Returning here keeps grid navigation and scrolling idle while the picker is open.
			return;
		}
		if (GameCanvas.keyDown[4]) {
			GameCanvas.keyDown[4] = false;
			// Left and right wrap around the list, while up and down move a whole row and stop at
			// the ends. With 10 items and 8 columns, moving down from 5 lands on 9.
			selected--;
			if (selected < 0) {
				selected = itemCount - 1;
			}
			refreshSelection();
		}
		if (GameCanvas.keyDown[6]) {
			GameCanvas.keyDown[6] = false;
			selected++;
			if (selected > (itemCount - 1)) {
				selected = 0;
			}
			refreshSelection();
		}
		if (GameCanvas.keyDown[8]) {
			GameCanvas.keyDown[8] = false;
			selected += columns;
			if (selected > (itemCount - 1)) {
				selected = itemCount - 1;
			}
			refreshSelection();
		}
		if (GameCanvas.keyDown[2]) {
			GameCanvas.keyDown[2] = false;
			selected -= columns;
			if (selected < 0) {
				selected = 0;
			}
			refreshSelection();
		}
		if (GameCanvas.pointerHeld) {
			if (!dragging) {
				// The first held frame records scrollPos, and the grid then follows the distance
				// dragged from pointerStartY.
				dragStart = scrollPos;
				dragging = true;
			}
			scrollTarget = dragStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);
			if (scrollTarget < 0) {
				scrollTarget = 0;
			}
			if (scrollTarget > maxScroll) {
				scrollTarget = maxScroll;
			}
		}
		if (GameCanvas.pointerTapped) {
			int y = panelY;
			int x = panelX;
			// Releasing ends the drag, and only a release that moved under 10 pixels vertically
			// inside the 160 by 80 grid area counts as a tap.
			dragging = false;

			int hitY = y + 20;
			int itemHeight = 80;

			int tappedIndex = -1;
			if ((Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) && (GameCanvas.isPointerInRect(x, hitY, 160, itemHeight))) { // item grid area
				// The row comes from the scrolled y and the column from x less an 8-pixel margin,
				// each divided by cellSize. With 40-pixel cells, four columns and scrollTarget 0,
				// a tap 50 down and 90 across gives 1 * 4 + 2 = 6.
				tappedIndex = ((scrollTarget + (GameCanvas.pointerY - y - 20)) / cellSize * columns) + ((GameCanvas.pointerX - x - 8) / cellSize);
			} else {
				return;
			}
			if (tappedIndex == selected) { // tapping the selected item again runs the left key action
				if (leftButton != null) {
					leftButton.action.execute();
				}
			}
			// The selection still moves after a repeat tap, so refreshSelection resets quantity
			// after the left key action has run.
			selected = tappedIndex;
			if (selected < 0) {
				selected = 0;
			}
			// Clamps indexes past the last item, such as a tap on an empty cell of the last row.
			if (selected > sourceItems.size() - 1) {
				selected = sourceItems.size() - 1;
			}
			refreshSelection();
		}
	}

	public final void onShow(Draw draw) {
		super.onShow(draw);
		// Starts from the top; refreshSelection then retargets to the selected row and rebuilds
		// the buttons once more.
		scrollTarget = 0;
		rebuildMenus();
		refreshSelection();
	}

	/**
	 * Must run again after clearStatics, because setItems empties sourceItems and divides by columns.
	 */
	public static void initStatics() {
		sourceItems = new Vector();
		columns = 8;
		dragStart = 0;
		dragging = false;
	}
	/**
	 * Zeroes all shared layout and scroll state and drops the instance, so initStatics must run
	 * before the next setItems.
	 */
	public static void clearStatics() {
		instance = null;
		sourceItems = null;
		columns = 0;
		rowCount = 0;
		cellSize = 0;
		offsetX = 0;
		offsetY = 0;
		scrollTarget = 0;
		scrollPos = 0;
		scrollVel = 0;
		scrollDelta = 0;
		maxScroll = 0;
		dragStart = 0;
		dragging = false;
	}
}

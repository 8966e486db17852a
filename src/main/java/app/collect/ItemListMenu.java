/*
 * Modal item picker shown as a scrolling grid. open resets its state and calls refreshItems, which
 * keeps the entries of Game.items that are available, have a positive maxCount and match a filter
 * id. Picked amounts are stored in selections as Selection entries, and each item's selected and
 * selectedCount fields mirror them. update eases the scroll, then routes keys and touches either
 * to the grid or, while detailOpen is set, to the quantity popup. selectCurrent opens that popup
 * and commitDetail stores its quantity through setCount. rebuildButtons switches the three buttons
 * between grid mode and popup mode, so it follows every change of detailOpen.
 */
package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.collect.selnoVo.GameCanvas;

public class ItemListMenu extends Screen {
	/**
	 * An empty filter shows no items, because refreshItems adds only items whose id matches an
	 * entry.
	 */
	private int filterIds[] = new int[0];
	protected Icon selectedItem;
	protected Vector visibleItems = new Vector();
	/**
	 * Holds one Selection per picked item with its count; maxTotal limits the sum of these counts.
	 */
	protected Vector selections = new Vector();
	protected int cellSize = 32;
	/**
	 * paint recomputes this from width, padding and cellSize, never below 4: (180 - 10) / 32 = 5.
	 * refreshItems uses whatever value is current.
	 */
	protected int columns = 5;
	protected int padding = 5;
	protected int width = 180;
	protected int height = 180;
	protected int scrollY = 0;
	protected int targetScrollY = 0;
	/**
	 * Fractional carry of the scroll easing, in sixteenths of a pixel.
	 */
	protected int scrollVelocity = 0;
	protected int contentHeight = 0;
	/**
	 * viewHeight and viewTop are set by paint and are 0 until the first paint.
	 */
	protected int viewHeight = 0;
	protected int viewTop = 0;
	/**
	 * Scroll offset and pointer y at the start of a drag; later pointer moves are measured from
	 * here.
	 */
	private int savedScroll = 0;
	private int savedTouchY = 0;
	private boolean dragging = false;
	protected int cursor = 0;
	protected boolean detailOpen = false;
	/**
	 * Pending amount in the popup; only commitDetail writes it into selections.
	 */
	protected int quantity = 1;
	protected Icon detailItem = null;
	private String title = "Menu";
	private Dialog2 fade = new Dialog2();
	private boolean pendingReset = false;
	protected String hint = "Chọn vật phẩm";
	/**
	 * Cap on the sum of all selected counts. Zero or less leaves only each item's own maxCount as
	 * the limit.
	 */
	protected int maxTotal = 0;

	/**
	 * Each opening starts with no selections. kit becomes the item shown in the header.
	 */
	public final void open(Icon kit) {
		selectedItem = kit;
		cursor = 0;
		scrollY = 0;
		targetScrollY = 0;
		detailOpen = false;
		quantity = 1;
		detailItem = null;
		pendingReset = false;
		clearSelection();
		fade.reset();
		refreshItems();
		rebuildButtons();
	}

	public final void setFilter(int itemIds[]) {
		// A null array is treated as an empty filter, which hides every item.
		filterIds = itemIds != null ? itemIds : new int[0];
		refreshItems();
	}

	private int countSelected() {
		int total = 0;
		for (int i = 0; i < selections.size(); i++) {
			Selection sel = (Selection) selections.elementAt(i);
			total += sel.count;
		}
		return total;
	}

	/**
	 * Clears the flags on each selected item before emptying the vector, so no item keeps a stale
	 * selectedCount.
	 */
	public final void clearSelection() {
		for (int i = 0; i < selections.size(); i++) {
			Selection sel = (Selection) selections.elementAt(i);
			sel.item.selected = false;
			sel.item.selectedCount = 0;
		}
		selections.removeAllElements();
	}

	private void refreshItems() {
		visibleItems.removeAllElements();
		Vector allItems = Game.items;
		// Without Game.items the list stays empty and contentHeight keeps its previous value.
		if (allItems == null) {
			return;
		}
		for (int i = 0; i < allItems.size(); i++) {
			Icon kit = (Icon) allItems.elementAt(i);
			if (kit.available && kit.maxCount > 0) {
				// The break stops an item from being added twice when its id appears twice in the
				// filter.
				for (int j = 0; j < filterIds.length; j++) {
					if (kit.id == filterIds[j]) {
						visibleItems.addElement(kit);
						break;
					}
				}
			}
		}
		// Rounds rows up. For example, 7 items in 5 columns give 2 rows, which is 64 pixels with
		// cellSize 32.
		contentHeight = ((visibleItems.size() + columns - 1) / columns) * cellSize;
	}

	protected final int getCount(Icon kit) {
		for (int i = 0; i < selections.size(); i++) {
			Selection sel = (Selection) selections.elementAt(i);
			if (sel.item == kit) {
				return sel.count;
			}
		}
		return 0;
	}

	protected final int getRemaining(Icon kit) {
		return kit.maxCount - getCount(kit);
	}

	protected void setCount(Icon kit, int newCount) {
		if (kit == null) {
			return;
		}
		// A count of zero or less removes the item's entry and clears its flags.
		if (newCount <= 0) {
			for (int i = 0; i < selections.size(); i++) {
				Selection sel = (Selection) selections.elementAt(i);
				if (sel.item == kit) {
					selections.removeElementAt(i);
					break;
				}
			}
			kit.selected = false;
			kit.selectedCount = 0;
			return;
		}
		
		int maxAllowed = kit.maxCount;
		if (maxTotal > 0) {
			int current = countSelected();
			int currentCount = getCount(kit);
			// Free room under maxTotal, counting this item's own amount as free. With maxTotal 10
			// and 8 selected, 3 of them this item, this gives 5.
			int available = maxTotal - current + currentCount;
			if (available < maxAllowed) {
				maxAllowed = available;
			}
		}
		if (newCount > maxAllowed) {
			newCount = maxAllowed;
		}
		
		// An existing entry is updated in place, otherwise a new one is appended, so an item has
		// at most one entry here.
		for (int i = 0; i < selections.size(); i++) {
			Selection sel = (Selection) selections.elementAt(i);
			if (sel.item == kit) {
				sel.count = newCount;
				kit.selected = true;
				kit.selectedCount = newCount;
				return;
			}
		}
		selections.addElement(new Selection(kit, newCount));
		kit.selected = true;
		kit.selectedCount = newCount;
	}

	protected void rebuildButtons() {
		// Replaces all three buttons: minus, OK and plus in popup mode; title, select and close in
		// grid mode.
		if (detailOpen) {
			leftButton = new Button("-", new DecreaseAction(this, (byte) 0));
			centerButton = new Button("OK", new ConfirmAction2(this, (byte) 0));
			rightButton = new Button("+", new IncreaseAction(this, (byte) 0));
		} else {
			leftButton = new Button(title, new EmptyAction(this, (byte) 0));
			centerButton = new Button(Strings.getSelectLabel(), new SelectAction(this, (byte) 0));
			rightButton = new Button(Strings.getCloseLabel(), new CloseMenuAction(this, (byte) 0));
		}
	}

	public void paint(Graphics g) {
		// Removes any translation left by earlier drawing so the menu is placed in screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		
		int menuX = GameCanvas.screenWidth / 2 - width / 2;
		int menuY = GameCanvas.screenHeight / 2 - height / 2 - 10;
		Draw.drawPanel(menuX, menuY, width, height, g);
		
		int titleY = menuY + 8;
		int centerX = GameCanvas.screenWidth / 2;
		Fonts.title.drawText(g, hint, centerX, titleY, 2);
		
		titleY += 16;
		int headerY = drawHeader(g, titleY, centerX);
		
		columns = (width - (padding << 1)) / cellSize;
		if (columns < 4) {
			columns = 4;
		}
		
		int gridWidth = columns * cellSize;
		int gridX = menuX + (width - gridWidth) / 2;
		
		viewTop = headerY;
		// The grid area runs from below the header to 10 pixels above the panel's bottom edge.
		viewHeight = menuY + height - viewTop - 10;
		
		g.setColor(0x2A4A6A);
		g.fillRect(gridX - 2, viewTop - 2, gridWidth + 4, viewHeight + 4);
		// Clips to the grid window and shifts content up by scrollY so rows outside the view are
		// cut off. Both are undone right after the loop.
		g.setClip(gridX, viewTop, gridWidth, viewHeight);
		g.translate(0, -scrollY);
		
		int index = 0;
		while (index < visibleItems.size()) {
			int col = index % columns;
			int row = index / columns;
			int px = gridX + col * cellSize;
			int py = viewTop + row * cellSize;
			Icon kit = (Icon) visibleItems.elementAt(index);
			boolean isSelected = index == cursor;
			int selectedCount = getCount(kit);
			drawCell(g, px, py, kit, isSelected, selectedCount);
			index++;
		}
		
		g.translate(0, scrollY);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		
		// The popup is drawn after the grid so that it covers it.
		if (detailOpen && detailItem != null) {
			drawDetailPopup(g, centerX, GameCanvas.screenHeight / 2);
		}
		
		super.paint(g);
	}

	/**
	 * Returns the y where the grid starts. It is unchanged when there is no header item; otherwise
	 * it is 22 + 14 + 18 = 54 pixels lower.
	 */
	protected int drawHeader(Graphics g, int y, int centerX) {
		if (selectedItem == null) {
			return y;
		}
		
		int iconX = centerX - 8;
		g.setColor(0x3A7AB8);
		g.fillRect(iconX - 4, y - 4, 24, 24);
		selectedItem.draw(g, iconX, y);
		
		y += 22;
		Fonts.small.drawText(g, selectedItem.displayName, centerX, y, 2);
		
		y += 14;
		String selText = "Da chon: " + countSelected() + " vat pham";
		Fonts.small.drawText(g, selText, centerX, y, 2);
		
		return y + 18;
	}

	protected void drawCell(Graphics g, int x, int y, Icon kit, boolean isSelected, int selectedCount) {
		// Centres the 16-pixel icon in the cell, an inset of 8 pixels when cellSize is 32.
		int iconX = x + (cellSize - 16) / 2;
		int iconY = y + (cellSize - 16) / 2;
		
		if (isSelected) {
			g.setColor(0xFFDB49);
			g.fillRect(x, y, cellSize, cellSize);
		}
		
		if (selectedCount > 0) {
			g.setColor(0x55A4F2);
			g.fillRect(iconX, iconY, 16, 16);
		}
		
		kit.draw(g, iconX, iconY);
	}

	protected final void drawDetailPopup(Graphics g, int centerX, int centerY) {
		Draw.drawPanel(centerX - 75, centerY - 30, 150, 60, g);
		Fonts.small.drawText(g, Strings.getCountPrompt(), centerX, centerY - 15, 2);
		
		String qtyText = quantity + " " + Strings.getUnitText();
		Fonts.small.drawText(g, qtyText, centerX, centerY + 3, 2);
		
		// The side arrows are drawn only when that image is loaded, and they wobble with
		// frameCounter % 3.
		if (Catalog2.images != null && Catalog2.images.length > 3 && Catalog2.images[3] != null) {
			Format.drawRegion(g, Catalog2.images[3], 0, 0, 13, 11, 4, centerX - 40 + GameCanvas.frameCounter % 3, centerY + 5,
					0);
			Format.drawRegion(g, Catalog2.images[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCounter % 3, centerY + 5,
					0);
		}
	}

	public void update() {
		super.update();
		
		// ease scrollY towards targetScrollY in 1/16 pixel steps
		if (scrollY != targetScrollY) {
			// Adds a quarter of the gap in sixteenths and keeps the low 4 bits as carry. For
			// example, scrollY 0 and target 64 give velocity 256 and a step of 16; the next step
			// is then 12.
			int delta = targetScrollY - scrollY;
			scrollVelocity += delta << 2;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}
		
		// With a shorter list or a drag past the end, this keeps the view from going beyond the
		// last row. When the content fits, maxScroll is 0.
		int maxScroll = Math.max(0, contentHeight - viewHeight);
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
		if (targetScrollY > maxScroll) {
			targetScrollY = maxScroll;
		}
		if (targetScrollY < 0) {
			targetScrollY = 0;
		}
		
		// In popup mode, grid navigation and cell taps are ignored.
		if (detailOpen) {
			handleDetailTouch();
		} else {
			handleKeys();
			handleTouch();
		}
	}

	/**
	 * Keys 4 and 6 move the cursor by one cell, keys 2 and 8 by one row. Each flag is cleared when
	 * read, so one press acts once.
	 */
	protected final void handleKeys() {
		int maxIndex = visibleItems.size() - 1;
		if (maxIndex < 0) {
			return;
		}
		
		if (GameCanvas.keyDown[4]) {
			GameCanvas.keyDown[4] = false;
			if (cursor > 0) {
				cursor--;
			}
			scrollToCursor();
		}
		
		if (GameCanvas.keyDown[6]) {
			GameCanvas.keyDown[6] = false;
			if (cursor < maxIndex) {
				cursor++;
			}
			scrollToCursor();
		}
		
		if (GameCanvas.keyDown[2]) {
			GameCanvas.keyDown[2] = false;
			// A row step that would leave the grid is skipped, not clamped.
			if (cursor >= columns) {
				cursor -= columns;
				scrollToCursor();
			}
		}
		
		if (GameCanvas.keyDown[8]) {
			GameCanvas.keyDown[8] = false;
			if (cursor + columns <= maxIndex) {
				cursor += columns;
				scrollToCursor();
			}
		}
		
		if (GameCanvas.keyDown[1]) {
			GameCanvas.keyDown[1] = false;
			if (cursor >= 0 && cursor < visibleItems.size()) {
				// take one off the selection of the item under the cursor
				Icon kit = (Icon) visibleItems.elementAt(cursor);
				if (kit == null) {
					return;
				}
				for (int i = 0; i < selections.size(); i++) {
					Selection sel = (Selection) selections.elementAt(i);
					if (sel.item == kit) {
						// The item's selectedCount follows the entry. At zero the entry is removed
						// and the item is unmarked.
						sel.count--;
						kit.selectedCount = sel.count;
						if (sel.count <= 0) {
							selections.removeElementAt(i);
							kit.selected = false;
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * Moves targetScrollY only as far as needed. With cellSize 32 and viewHeight 100, row 3 spans
	 * 96 to 128, so a lower target becomes 28.
	 */
	private void scrollToCursor() {
		int row = cursor / columns;
		int targetY = row * cellSize;
		int bottomY = targetY + cellSize;
		if (targetY < targetScrollY) {
			targetScrollY = targetY;
		} else if (bottomY > targetScrollY + viewHeight) {
			targetScrollY = bottomY - viewHeight;
		}
	}

	protected final void handleTouch() {
		if (!GameCanvas.hasPointerEvents) {
			return;
		}
		
		// Recomputes the grid position the same way paint does, because hit-testing runs in
		// update.
		int menuX = GameCanvas.screenWidth / 2 - width / 2;
		int gridWidth = width - (padding << 1);
		int cols = gridWidth / cellSize;
		if (cols < 4) {
			cols = 4;
		}
		int totalWidth = cols * cellSize;
		int gridXPos = menuX + (width - totalWidth) / 2;
		
		if (GameCanvas.pointerHeld) {
			// The first held frame records the anchor; after that the scroll follows the finger's
			// offset from it.
			if (!dragging) {
				savedScroll = scrollY;
				savedTouchY = GameCanvas.pointerY;
				dragging = true;
			}
			int dragDelta = savedTouchY - GameCanvas.pointerY;
			targetScrollY = savedScroll + dragDelta;
		}
		
		if (GameCanvas.pointerTapped) {
			dragging = false;
			// A release that moved less than 10 pixels counts as a tap on a cell; a larger
			// movement was a scroll.
			int dragDistance = Math.abs(GameCanvas.pointerY - savedTouchY);
			
			if (dragDistance < 10 && GameCanvas.pointerX >= gridXPos && GameCanvas.pointerX < gridXPos + totalWidth &&
					GameCanvas.pointerY >= viewTop && GameCanvas.pointerY < viewTop + viewHeight) {
				
				int localX = GameCanvas.pointerX - gridXPos;
				// Adding scrollY maps a screen y into grid content coordinates.
				int localY = (GameCanvas.pointerY - viewTop) + scrollY;
				int col = localX / cellSize;
				int row = localY / cellSize;
				int index = row * columns + col;
				
				if (index >= 0 && index < visibleItems.size()) {
					// The first tap moves the cursor; a second tap on the same cell opens the
					// popup.
					if (index == cursor) {
						selectCurrent();
					} else {
						cursor = index;
					}
				}
			}
		}
	}

	protected final void handleDetailTouch() {
		if (detailItem == null) {
			return;
		}
		
		// The left and right halves of a 200 by 100 area around the screen centre act as minus and
		// plus. Keys 4 and 6 do the same.
		if (GameCanvas.keyDown[4] || GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 50, 100, 100)) {
			GameCanvas.keyDown[4] = false;
			decreaseQuantity();
		}
		
		if (GameCanvas.keyDown[6] || GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 50, 100, 100)) {
			GameCanvas.keyDown[6] = false;
			increaseQuantity();
		}
	}

	protected void selectCurrent() {
		if (cursor < 0 || cursor >= visibleItems.size()) {
			return;
		}
		detailItem = (Icon) visibleItems.elementAt(cursor);
		// The popup starts at the item's current count, or at 1 for an unselected item.
		quantity = getCount(detailItem);
		if (quantity <= 0) {
			quantity = 1;
		}
		detailOpen = true;
		rebuildButtons();
	}

	protected void commitDetail() {
		if (detailItem != null) {
			// A quantity of 0 here removes the item through setCount.
			setCount(detailItem, quantity);
		}
		detailOpen = false;
		detailItem = null;
		rebuildButtons();
	}

	/**
	 * Closes the popup and throws away the pending quantity.
	 */
	protected final void closeDetail() {
		detailOpen = false;
		detailItem = null;
		rebuildButtons();
	}

	protected final void increaseQuantity() {
		if (detailItem == null) {
			return;
		}
		
		// Uses the same limit as setCount, so the popup never shows more than setCount would
		// store.
		int maxAllowed = detailItem.maxCount;
		if (maxTotal > 0) {
			int total = countSelected();
			int current = getCount(detailItem);
			int available = maxTotal - total + current;
			if (available < maxAllowed) {
				maxAllowed = available;
			}
		}
		if (quantity >= maxAllowed) {
			return;
		}
		
		if (quantity < maxAllowed) {
			quantity++;
		}
	}

	protected final void decreaseQuantity() {
		if (detailItem == null) {
			return;
		}
		// Can reach 0; committing 0 removes the selection.
		quantity--;
		if (quantity < 0) {
			quantity = 0;
		}
	}
}

/*
 * Shows a list of Skill items as a scrollable grid of icons with an info panel underneath, lets
 * the player move a selection by keys or taps, and builds soft-key commands for buying or selling
 * the selected item. setItems loads the list and sizes the scroll range. selectItem refreshes the
 * name, description and price texts, rebuilds the commands and picks a scroll target. update eases
 * the scroll toward that target each frame, and paint draws the grid shifted by the current
 * scroll. Grid layout and scroll state are static, so every instance shares them, and the
 * constructor sets the layout. When purchaseMode is on, input and paint switch to a quantity
 * picker for the current item.
 */
package app.game2;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Achievements extends ImageBank2
{
	public static Achievements instance;

	/**
	 * Read once when the object is built; paint centers the grid and the panel on it.
	 */
	private int screenWidth = GameCanvas.screenWidth;

	Vector itemList = new Vector();

	/**
	 * Starts as the cell image height divided by 16, and setItems replaces it with the list size;
	 * key navigation wraps and clamps against it.
	 */
	private int itemCount = Battle.cellImage.getHeight() / 16;

	private int selectedIndex;

	/**
	 * Sideways offset of the item name in the info panel; selectItem resets it to 0.
	 */
	private ScrollState infoScroll = new ScrollState(0, 1);

	private String itemName = "";

	private String itemDescription = "";

	/**
	 * The Skill last chosen by setItems or selectItem; buildCommands reads its prices.
	 */
	Skill selectedItem;

	/**
	 * Left soft command, offered only when the current item is sellable.
	 */
	MenuItem menuCommand;
	/**
	 * Shared list last passed to setItems; the tap handler clamps the selection to its size.
	 */
	private static Vector items;

	/**
	 * Offset of each icon inside its cell: 9 and 5 with pointer input, 0 and 0 otherwise.
	 */
	private static int offsetX;

	private static int offsetY;

	/**
	 * Pitch between cells: 40 px with pointer input, 20 px otherwise.
	 */
	private static int cellSize;

	private static int columns;

	/**
	 * Rows needed for the list, rounded up.
	 */
	private static int rowCount;

	/**
	 * Four times the distance left to scroll, added to the velocity on each update.
	 */
	private static int scrollDelta;

	/**
	 * Largest scroll that still shows the last row inside the 72-px grid clip; never negative.
	 */
	private static int maxScroll;

	private static int scrollY;

	/**
	 * Scroll step in sixteenths of a pixel; update keeps only the low four bits as a carried
	 * fraction.
	 */
	private static int scrollVelocity;

	/**
	 * Scroll that update eases toward, set by a selection, by a drag or, in key mode, by paint.
	 */
	private static int scrollTarget;

	/**
	 * scrollY at the start of the current drag; scrollSaved tells whether it has been captured
	 * yet.
	 */
	private static int savedScroll;

	private static boolean scrollSaved;

	/**
	 * initStatics gives columns a default of 8 before any constructor runs.
	 */
	static
	{
		Static.regClass(19);
		initStatics();
	}

	public Achievements()
	{
		// The frame is 170 px wide and centered horizontally, and it is centered vertically in the
		// area above the footer.
		frameX = GameCanvas.screenWidth / 2 - 85;
		frameY = (GameCanvas.screenHeight - BaseScreen.footerHeight) / 2 - 85;
		frameHeight = 180;
		visibleRows = 4;
		title = Strings.shopTitle();
		layout();
		// Both layouts make a row 160 px wide: 4 cells of 40 px for pointer input, or 8 cells of
		// 20 px for keys.
		if(GameCanvas.hasPointerEvents)
		{
			columns = 4;
			offsetX = 9;
			offsetY = 5;
			cellSize = 40;
		}
		else
		{
			columns = 8;
			offsetX = 0;
			offsetY = 0;
			cellSize = 20;
		}
	}

	/**
	 * A price of -1 means that price is absent. With both prices present the menu is primary,
	 * with only a sell price buying with luong is primary, and otherwise buying with xu.
	 */
	private void buildCommands()
	{
		MenuItem xuItem = new MenuItem(Strings.buyXuLabel(), new ItemInfoAction(this));
		MenuItem luongItem = new MenuItem(Strings.buyLuongLabel(), new ToggleAction(this));
		// The Menu item wraps both buy items, so the center key offers a choice when both prices
		// exist.
		MenuItem menuItem = new MenuItem("Menu", new ItemOptions(this, xuItem, luongItem));
		if(this.selectedItem == null)
		{
			centerCommand = xuItem;
			// The early return leaves rightCommand and leftCommand as they were.
			return;
		}
		else
		{
			if(this.selectedItem.sellPrice != -1 && this.selectedItem.buyPrice != -1)
			{
				centerCommand = menuItem;
			}
			else if(this.selectedItem.buyPrice == -1 && this.selectedItem.sellPrice != -1)
			{
				centerCommand = luongItem;
			}
			else
			{
				centerCommand = xuItem;
			}

		}
		rightCommand = new MenuItem(Strings.backLabel(), new ConfirmAction(this));
		menuCommand = new MenuItem(Strings.menuLabel(), new MenuAction( this, menuItem, luongItem, xuItem));
		// Uses the item at selectedIndex, which selectItem keeps equal to selectedItem; sellable
		// items get the Menu command on the left, and others get none.
		if(this.currentItem().sellable)
		{
			leftCommand = this.menuCommand;
		}
		else
		{
			leftCommand = null;
		}
	}

	/**
	 * Needs selectedIndex inside itemList; otherwise Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException, so an empty list fails here.
	 */
	public final Skill currentItem()
	{
		return (Skill)this.itemList.elementAt(this.selectedIndex);
	}

	/**
	 * Resets the selection to the first item and copies the new items into itemList; newItems must
	 * hold at least one item, and items must be non-null.
	 */
	public final void setItems(Vector newItems)
	{
		this.selectedIndex = 0;
		// Empties the previous shared Vector object itself, not just the reference, before items
		// points at newItems.
		items.removeAllElements();
		items = newItems;
		this.itemList.removeAllElements();
		int index = 0;

		for(int count = items.size(); index < count; ++index)
		{
			Skill item = (Skill)items.elementAt(index);
			this.itemList.addElement(item);
		}

		this.itemCount = this.itemList.size();
		// Ceiling of items over columns: 10 items in 8 columns give 1 row, plus 1 for the
		// remainder, so 2.
		rowCount = this.itemList.size() / columns;
		if(this.itemCount % columns != 0)
		{
			++rowCount;
		}

		// Content height minus the 72-px window less the top offset. With the pointer layout and
		// 10 items this is 3 × 40 − 67 = 53; with keys it is 2 × 20 − 72, which is negative and
		// becomes 0.
		maxScroll = Math.max(0, rowCount * cellSize - (72 - offsetY));
		this.selectedItem = (Skill)this.itemList.elementAt(this.selectedIndex);
		this.itemName = selectedItem.name;
		this.itemDescription = selectedItem.description;
		// Unlike selectItem, this always prints the buy price and the owned count, even when they
		// are -1, and it leaves out the sell price.
		this.priceText = (new StringBuffer().append(Strings.priceLabel()).append(": ").append(selectedItem.buyPrice).append(Strings.currencyUnit()).append("(").append(selectedItem.ownedCount).append(Strings.daysUnit()).append(")")).toString();
	}

	/**
	 * Sets the image on every item whose id matches, so duplicates all change; an id with no match
	 * changes nothing.
	 */
	public final void setItemImage(int itemId, Image image)
	{
		Skill item = null;
		int index = 0;

		for(int count = this.itemList.size(); index < count; ++index)
		{
			item = (Skill)this.itemList.elementAt(index);
			if(item.itemId == itemId)
			{
				item.image = image;
			}
		}

	}

	private String priceText = "";

	/**
	 * Amount chosen in the quantity picker; selectItem resets it to 1.
	 */
	int quantity = 1;

	/**
	 * When true, paint overlays the quantity picker, and handleInput changes the quantity instead
	 * of the selection.
	 */
	boolean purchaseMode;

	/**
	 * Owned count in parentheses, or empty when the count is 0 or less.
	 */
	private String daysText;

	public final void paint(Graphics g)
	{
		super.paint(g);
		g.setColor(3832504);
		g.fillRoundRect(screenWidth / 2 - 85, frameY + 23, 170, 78, 6, 6);
		int centerX = screenWidth / 2;
		int gridTop = frameY + 29;

		int gridLeft = centerX - 78;
		int column = 0;
		int row = 0;
		// The clip is as tall as the window that maxScroll assumes; translating by -scrollY lets
		// cells be placed in unscrolled content coordinates.
		g.setClip(gridLeft - 2, gridTop - 2, 170, 72);
		g.translate(0, -scrollY);
		int index = 0;

		for(int count = itemList.size(); index < count; ++index)
		{
			Skill item = (Skill)this.itemList.elementAt(index);
			// Cells fill row by row: index 9 with 8 columns lands in column 1 of row 1.
			int cellX = gridLeft + column * cellSize + offsetX;
			int cellY = gridTop + row * cellSize + offsetY;
			if (index == selectedIndex)
			{
				g.setColor(16767817);
				// The highlight is a 40-px square on the pointer layout or a 20-px square for
				// keys, framing the 16-px icon.
				g.fillRect(cellX - (GameCanvas.hasPointerEvents ? 12 : 2), cellY - (GameCanvas.hasPointerEvents ? 12 : 2), GameCanvas.hasPointerEvents ? 40 : 20, GameCanvas.hasPointerEvents ? 40 : 20);
				if(!GameCanvas.hasPointerEvents)
				{
					// Same rule as selectItem (the row's top minus 20), but unclamped here; update
					// keeps scrollY itself within bounds.
					scrollTarget = cellY - (gridTop + 20);
				}
			}

			// Items given a quantity in the picker are marked equipped and get a colored square
			// behind the icon.
			if(item.equipped)
			{
				g.setColor(5612786);
				g.fillRect(cellX, cellY, 16, 16);
			}

			item.draw(g, cellX, cellY);
			++column;
			if(column == columns)
			{
				column = 0;
				++row;
			}
		}

		// Sets the translation back to zero, whatever it was before paint ran.
		g.translate(0, -g.getTranslateY());
		g.setClip(0, 0, 1000, 1000);
		// The panel starts just below the grid background, which ends at frameY + 101.
		int infoTop = frameY + 103;
		int infoLeft = screenWidth / 2 - 85;
		PlayerInfo myInfo = TerrainMidlet.myInfo;
		String header = (new StringBuffer()).append(Strings.moneyLabel()).append(": ").append(SpriteUtil.formatNumber(myInfo.coins)).append(" ").append(Strings.currencyUnit()).append("-").append(SpriteUtil.formatNumber(myInfo.gems)).append(" ").append(Strings.secondCurrencyUnit()).toString();
		int nameWidth;
		// names wider than the panel scroll sideways
		if((nameWidth = Font.regularFont.stringWidth(itemName)) > 155)
		{
			SpriteUtil.updateScroll(this.infoScroll, nameWidth - 150);
		}

		int nameOffset = this.infoScroll.offset;
		Font.regularFont.drawString(g, header, centerX, infoTop - 1, 3);
		g.setColor(2378093);
		// Three 16-px bars, 20 px apart, hold the description, the price text and the name.
		g.fillRoundRect(infoLeft, infoTop + 14, 170, 16, 6, 6);
		g.fillRoundRect(infoLeft, infoTop + 34, 170, 16, 6, 6);
		g.fillRoundRect(infoLeft, infoTop + 54, 170, 16, 6, 6);
		Font.labelFont.drawString(g, itemDescription, infoLeft + 6, infoTop + 15, 0);
		Font.valueFont.drawString(g, priceText, infoLeft + 6, infoTop + 35, 0);
		// The clip keeps the sideways-scrolled name inside the 170-px panel.
		g.setClip(infoLeft, infoTop, 170, frameHeight);
		Font.valueFont.drawString(g, itemName, infoLeft + 6 + nameOffset, infoTop + 55, 0);
		this.drawButtons(g);
		if(purchaseMode)
		{
			int centerY = GameCanvas.screenHeight / 2;
			int dialogX = GameCanvas.screenWidth / 2;
			BaseScreen.drawBox(dialogX - 75, centerY - 15 - 15, 150, 60, g);
			Font.regularFont.drawString(g, Strings.quantityTitle(), GameCanvas.halfWidth, centerY - 15, 2);
			Font.regularFont.drawString(g, (new StringBuffer()).append(quantity).append(" ").append(Strings.countUnit()).toString(), dialogX, centerY + 18 - 15, 2);
			// The arrows sit on each side of the count and shift 0 to 2 px toward it with the
			// frame counter, which makes them pulse.
			SpriteUtil.drawRegion(g, Icons.images[3], 0, 0, 13, 11, 4, dialogX - 40 + GameCanvas.frameCounter % 3, centerY + 20 - 15, 0);
			SpriteUtil.drawRegion(g, Icons.images[3], 0, 0, 13, 11, 7, dialogX + 30 - GameCanvas.frameCounter % 3, centerY + 20 - 15, 0);
		}

	}

	public final void update()
	{
		super.update();
		// ease the grid scroll toward its target
		if(scrollY != scrollTarget)
		{
			// Shift binds looser than minus, so this is four times the remaining distance. With
			// target 40, scrollY 0 and velocity 0: velocity becomes 160, scrollY moves 10 and 0 is
			// kept. Next frame, 30 px remain: velocity 120, a 7-px step, and 8 is kept.
			scrollDelta = scrollTarget - scrollY << 2;
			scrollVelocity += scrollDelta;
			scrollY += scrollVelocity >> 4;
			// For negative steps the arithmetic shift floors, and the mask still leaves 0 to 15.
			scrollVelocity &= 15;
		}

		// Clamping runs every frame, even at rest, so a smaller maxScroll pulls scrollY back into
		// range.
		if(scrollY > maxScroll)
		{
			scrollY = maxScroll;
		}

		if(scrollY < 0)
		{
			scrollY = 0;
		}

	}

	private void selectItem()
	{
		// Any move of the selection discards pending picks: quantity returns to 1, and every item
		// loses its quantity and its equipped mark.
		quantity = 1;
		int index = 0;

		for(int count = itemList.size(); index < count; ++index)
		{
			Skill item = (Skill)itemList.elementAt(index);
			item.quantity = 0;
			item.equipped = false;
		}

		selectedItem = (Skill)itemList.elementAt(selectedIndex);
		itemName = selectedItem.name;
		itemDescription = selectedItem.description;
		// The dash separates the sell price only when a buy price comes before it, and a price of
		// -1 gives an empty part. With buy 100, sell 5 and 3 owned, the text runs: label, 100 with
		// its unit, -5 with the second unit, then 3 and the days unit in parentheses.
		String sellText = (new StringBuffer()).append(selectedItem.buyPrice == -1 ? "" : "-").append(SpriteUtil.formatNumber(selectedItem.sellPrice)).append(" ").append(Strings.secondCurrencyUnit()).toString();
		if(selectedItem.sellPrice == -1)
		{
			sellText = "";
		}

		String buyText = (new StringBuffer()).append(selectedItem.buyPrice).append(Strings.currencyUnit()).toString();
		if(selectedItem.buyPrice == -1)
		{
			buyText = "";
		}

		daysText = selectedItem.ownedCount <= 0 ? "" : (new StringBuffer("(")).append(selectedItem.ownedCount).append(Strings.daysUnit()).append(")").toString();
		priceText = (new StringBuffer()).append(Strings.priceLabel()).append(": ").append(buyText).append(sellText).append(daysText).toString();
		// The commands depend on selectedItem, so they are rebuilt after it changes.
		buildCommands();
		infoScroll.offset = 0;
		// Puts the selected row 20 px below the window top, clamped to 0..maxScroll; on the
		// pointer layout, index 9 is row 2, giving 2 × 40 + 5 − 20 = 65.
		if((scrollTarget = selectedIndex / columns * cellSize + offsetY - 20) > maxScroll)
		{
			scrollTarget = maxScroll;
		}

		if(scrollTarget < 0)
		{
			scrollTarget = 0;
		}

	}

	public final void handleInput()
	{
		super.handleInput();
		if(purchaseMode)
		{
			Skill item = currentItem();
			// A tap in the left half of a 200-px square around the screen center lowers the
			// quantity, and a tap in the right half raises it. Each held flag is cleared so that
			// one press counts once.
			if(GameCanvas.keyHeld[4] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 100, 100, 200))
			{
				GameCanvas.keyHeld[4] = false;
				quantity--;
				if(quantity <= 0)
				{
					item.equipped = false;
					quantity = 0;
				}

				item.quantity = quantity;
			}

			if(GameCanvas.keyHeld[6] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 100, 100, 200))
			{
				GameCanvas.keyHeld[6] = false;
				// Items of level 5 or less stop at 100; higher levels have no cap here.
				if(item.level <= 5 && quantity >= 100)
				{
					quantity = 100;
				}
				else
				{
					++quantity;
				}

				item.quantity = quantity;
				item.equipped = true;
			}
		}
		else
		{
			// Single steps wrap between the first and the last item.
			if(GameCanvas.keyHeld[4])
			{
				GameCanvas.keyHeld[4] = false;
				--selectedIndex;
				if(selectedIndex < 0)
				{
					selectedIndex = itemCount - 1;
				}

				selectItem();
			}

			if(GameCanvas.keyHeld[6])
			{
				GameCanvas.keyHeld[6] = false;
				++selectedIndex;
				if(selectedIndex > itemCount - 1)
				{
					selectedIndex = 0;
				}

				selectItem();
			}

			// Row steps move by columns and clamp at the ends instead of wrapping: with 10 items,
			// index 5 plus 8 becomes 9.
			if(GameCanvas.keyHeld[8])
			{
				GameCanvas.keyHeld[8] = false;
				selectedIndex += columns;
				if(selectedIndex > itemCount - 1)
				{
					selectedIndex = itemCount - 1;
				}

				selectItem();
			}

			if(GameCanvas.keyHeld[2])
			{
				GameCanvas.keyHeld[2] = false;
				selectedIndex -= columns;
				if(selectedIndex < 0)
				{
					selectedIndex = 0;
				}

				selectItem();
			}

			// The target is the scroll at drag start plus the pointer's travel; dragging 30 px up
			// scrolls 30 px further down the list.
			if(GameCanvas.pointerDown)
			{
				if(!scrollSaved)
				{
					savedScroll = scrollY;
					scrollSaved = true;
				}

				if((scrollTarget = savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY)) < 0)
				{
					scrollTarget = 0;
				}

				if(scrollTarget > maxScroll)
				{
					scrollTarget = maxScroll;
				}
			}

			if(GameCanvas.pointerJustReleased)
			{
				int top = frameY;
				int left = frameX;
				// The next drag captures the scroll again.
				scrollSaved = false;
				int tapped;
				// a short tap inside the grid selects the cell under the pointer
				if(Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10 && GameCanvas.isPointerIn(left, top + 20, 160, 80))
				{
					// Adding the scroll target converts the tap to content coordinates. On the
					// pointer layout with target 0, a tap 45 px down and 50 px right of the grid's
					// left edge plus 8 gives row 1, column 1, which is index 5.
					int localY = scrollTarget + GameCanvas.pointerY - top - 20;
					int localX = GameCanvas.pointerX - left - 8;
					tapped = localY / cellSize;
					tapped = tapped * columns + localX / cellSize;
				}
				else
				{
					tapped = -1;
				}

				if(tapped == -1)
				{
					return;
				}

				// Tapping the cell that is already selected also fires the center command.
				if(tapped == selectedIndex && centerCommand != null)
				{
					centerCommand.action.perform();
				}

				selectedIndex = tapped;
				if(selectedIndex < 0)
				{
					selectedIndex = 0;
				}

				// Clamps against the shared items list, whose size setItems keeps equal to
				// itemList's.
				if(selectedIndex > items.size() - 1)
				{
					selectedIndex = items.size() - 1;
				}

				selectItem();
			}
		}

	}

	public final void enter(BaseScreen previous)
	{
		super.enter(previous);
		scrollTarget = 0;
		// buildCommands here sees the previous selectedItem; selectItem then loads the item at
		// selectedIndex and rebuilds the commands for it.
		buildCommands();
		selectItem();
	}

	public static void initStatics()
	{
		// Scroll positions and cell size keep their values; only the list, the column default and
		// the drag state are reset.
		items = new Vector();
		columns = 8;
		savedScroll = 0;
		scrollSaved = false;
	}

	/**
	 * After clearStatics, items is null, so initStatics must run before setItems.
	 */
	public static void clearStatics()
	{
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
		scrollSaved = false;
	}
}

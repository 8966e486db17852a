/*
 * Shows the player's collections as a scrolling list of cards inside a panel. onEnter clears all
 * state and sends one request, and the list stays in the loading state until setData supplies the
 * collections with their matching items or setMessage supplies a text. Each frame, handleInput
 * moves the selection or sets scrollTarget, animate eases scrollPos toward it, and paint draws
 * rows 58 pixels high with 5-pixel gaps, shifted by scrollPos. The scroll fields are static, so
 * every instance shares them; onEnter and clearStatics reset them.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CollectionScreen extends ListScreen
{
	static
	{
		Static.regClass(16);
		initStatics();
	}

	public static CollectionScreen instance;
	private static Image starImage;

	/**
	 * Read in parallel with items: tapping selected row i, or the detail button, opens items[i].
	 */
	private Collection[] collections;
	private Item[] items;
	private boolean loading;
	private String message;

	private int listWidth;
	private int listHeight;
	private int selected;
	private boolean dragging;
	private int dragStartScroll;

	/**
	 * Scroll state in pixels. scrollTarget is where input wants the list, scrollPos is what paint
	 * uses, scrollVel carries the easing remainder between frames, and animate recomputes
	 * maxScroll from the row count.
	 */
	private static int scrollTarget;
	private static int scrollPos;
	private static int scrollVel;
	private static int scrollStep;
	private static int maxScroll;

	public CollectionScreen()
	{
		loading = false;
		message = null;
		selected = 0;
		dragging = false;
		dragStartScroll = 0;

		// Column calculation
		int paddingX = 20;
		int paddingY = 20;
		int itemW = 32;
		int w = GameCanvas.screenWidth - (paddingX * 2);
		int h = GameCanvas.screenHeight - Draw.softKeyHeight - (paddingY * 2);
		// Fits as many 32-pixel cells as the padded width allows after reserving 56 pixels; a
		// 240-pixel screen gives (200 - 56) / 32 = 4.
		columns = (w - 14 * 4) / itemW;

		if (columns < 4)
			columns = 4;

		updateSize();
		listX = (GameCanvas.screenWidth / 2) - (panelWidth / 2);
		panelHeight = h;
		panelY = ((GameCanvas.screenHeight - Draw.softKeyHeight) / 2) - (panelHeight / 2);
		title = Strings.collectionTitle();
		listWidth = panelWidth - 10;

		// Reserves 70 pixels of the panel for the title, the margins and the button row; the list
		// viewport gets the rest.
		listHeight = panelHeight - (8 + 24 + 10 + 28);

		// Khởi tạo các nút
		leftButton = new Button(Strings.detailLabel(), new DetailAction(this));
		centerButton = new Button("Nâng cấp", new UpgradeAction(this));
		rightButton = new Button(Strings.reloadLabel(), new ReloadAction());
	}

	public final void onEnter(Draw prevScreen)
	{
		super.onEnter(prevScreen);

		selected = 0;
		loading = true;
		message = null;
		collections = null;
		items = null;
		scrollPos = 0;
		scrollTarget = 0;

		Message msg = new Message((byte)55);

		// If the send succeeds, loading stays true until setData or setMessage is called; if it
		// fails, the error text replaces the loading text.
		try
		{
			msg.writer().writeByte(0);
			msg.writer().writeInt(0);
			Connection.getInstance().send(msg);
			msg.cleanup();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			message = "Lỗi khi gửi yêu cầu";

			loading = false;
		}
	}

	/**
	 * Replaces both arrays and clears the loading and message states in one synchronized step;
	 * selected keeps the value onEnter gave it.
	 */
	public final synchronized void setData(Collection[] cols, Item[] items)
	{
		this.collections = cols;
		this.items = items;
		loading = false;
		message = null;
	}

	public final synchronized void setMessage(String msg)
	{
		message = msg;
		loading = false;
	}

	public final void paint(Graphics g)
	{
		super.paint(g);

		int listStartX = (GameCanvas.screenWidth / 2) - (listWidth / 2);
		int listStartY = panelY + 23 + 6;
		int listWidthActual = listWidth;
		int listHeightActual = listHeight;

		g.setColor(0x3A7AB8);
		g.fillRoundRect(listStartX, panelY + 23, listWidthActual, listHeightActual + 10, 4, 4);
		g.setClip(listStartX, listStartY, listWidthActual, listHeightActual);
		// Everything up to the translate reset is drawn scrolled; each status text adds scrollPos
		// back so it stays centred in the viewport.
		g.translate(0, -scrollPos);

		if (loading)
		{
			Fonts.body.drawString(g, "Đang tải...", GameCanvas.screenWidth / 2, listStartY + listHeightActual / 2 + scrollPos, 2);
		}
		else if (message != null)
		{
			Fonts.body.drawString(g, message, GameCanvas.screenWidth / 2, listStartY + listHeightActual / 2 + scrollPos, 2);
		}
		else if (collections == null || collections.length == 0)
		{
			Fonts.body.drawString(g, "Chưa có bộ sưu tập", GameCanvas.screenWidth / 2, listStartY + listHeightActual / 2 + scrollPos, 2);
		}
		else
		{
			int itemY = listStartY + 4;

			for (int i = 0; i < collections.length; i++)
			{
				Collection col = collections[i];
				boolean isSelected = (i == selected);
				int itemH = 58;
				int itemW = listWidthActual - 10;

				// Background
				g.setColor(isSelected ? 0xFFFDE7 : 0xFFFFFF);
				g.fillRoundRect(listStartX + 5, itemY, itemW, itemH, 3, 3);

				// Border
				if (isSelected)
				{
					g.setColor(Colors.forStars(col.stars));
					g.drawRoundRect(listStartX + 5, itemY, itemW, itemH, 3, 3);
					g.drawRoundRect(listStartX + 6, itemY + 1, itemW - 2, itemH - 2, 3, 3);
				}

				// Tên + sao
				g.setColor(0x000000);
				Fonts.body.drawString(g, col.name, listStartX + 5 + 6, itemY + 6, 0);

				int starStartX = listStartX + 5 + 10 + Fonts.body.getWidth(col.name);

				if (starImage != null)
				{
					int starW = starImage.getWidth();

					for (int s = 0; s < col.stars; s++)
						g.drawImage(starImage, starStartX + (s * (starW + 2)), itemY + 6, 0);
				}

				// Cấp độ
				g.setColor(0x000000);
				String levelStr = "Cấp độ: +" + col.level;
				Fonts.body.drawString(g, levelStr, listStartX + 5 + itemW - 6, itemY + 6, 1);

				// SKILL CARDS
				int cardY = itemY + 28;
				int cardX = listStartX + 5 + 6;

				// Slots sit 24 pixels apart. cardOwned and cardLevels are read with the same
				// index, so they must be at least as long as the icons drawn.
				for (int j = 0; j < col.total && j < col.iconIds.length; j++)
				{
					CardSlot card = new CardSlot(col.iconIds[j], col.cardOwned[j], col.cardLevels[j]);
					card.draw(g, cardX + (j * 24), cardY);
				}

				// Trạng thái
				g.setColor(0x000000);

				// Only a fully owned set shows the activated label; otherwise the count is shown,
				// such as 3/5.
				if (col.owned == col.total)
					Fonts.bold.drawString(g, "Đã kích hoạt", listStartX + 5 + itemW - 6, cardY + 6, 1);
				else
				{
					String ownedStr = "Đã sở hữu: " + col.owned + "/" + col.total;
					Fonts.body.drawString(g, ownedStr, listStartX + 5 + itemW - 6, cardY + 6, 1);
				}

				itemY += itemH + 5;
			}
		}

		// Resets the clip and the vertical translation so the buttons paint in screen coordinates.
		g.setClip(0, 0, 1000, 1000);
		g.translate(0, -g.getTranslateY());
		paintButtons(g);
	}

	public final void animate()
	{
		super.animate();

		if (collections != null && collections.length > 0)
		{
			// Content height is 4 pixels of padding at each end plus the rows and gaps: 3 rows
			// give 8 + 174 + 10 = 192, so a 150-pixel viewport gives maxScroll 42.
			int totalH = 4 + (collections.length * 58) + ((collections.length - 1) * 5) + 4;
			maxScroll = totalH - listHeight;

			if (maxScroll < 0)
				maxScroll = 0;

			if (scrollPos != scrollTarget)
			{
				// Adds four times the remaining distance to scrollVel and moves by scrollVel / 16,
				// keeping the low four bits; going from 0 toward 42, the first frame adds 168,
				// moves 10 pixels and keeps 8.
				scrollStep = (scrollTarget - scrollPos) << 2;
				scrollVel += scrollStep;
				scrollPos += scrollVel >> 4;
				scrollVel &= 0xF;
			}

			if (scrollPos > maxScroll)
				scrollPos = maxScroll;

			if (scrollPos < 0)
				scrollPos = 0;
		}
	}

	public final void handleInput()
	{
		super.handleInput();

		if (collections == null || collections.length == 0)
			return;

		// Runs every frame, so the centre button follows the selection, including right after
		// setData arrives.
		refreshUpgradeButton();

		// Index 2 moves to the previous row and index 8 to the next, wrapping at both ends;
		// clearing the flag makes each press count once.
		if (GameCanvas.keyDown[2])
		{
			GameCanvas.keyDown[2] = false;
			selected--;

			if (selected < 0)
				selected = collections.length - 1;

			scrollToSelected();
			refreshUpgradeButton();
		}

		if (GameCanvas.keyDown[8])
		{
			GameCanvas.keyDown[8] = false;
			selected++;

			if (selected >= collections.length)
				selected = 0;

			scrollToSelected();
			refreshUpgradeButton();
		}

		if (GameCanvas.pointerHeld)
		{
			if (!dragging)
			{
				dragStartScroll = scrollPos;
				dragging = true;
			}

			int dragY = GameCanvas.pointerStartY - GameCanvas.pointerY;

			// A pointer move of 5 pixels or less counts as a tap. A drag is anchored to the scroll
			// position at the start of the press, so moving the pointer up 40 pixels scrolls down
			// 40.
			if (Math.abs(dragY) > 5)
			{
				scrollTarget = dragStartScroll + dragY;

				if (scrollTarget < 0)
					scrollTarget = 0;

				if (scrollTarget > maxScroll)
					scrollTarget = maxScroll;
			}
		}

		if (!GameCanvas.pointerHeld && dragging)
		{
			dragging = false;
			int dragY = GameCanvas.pointerStartY - GameCanvas.pointerY;

			if (Math.abs(dragY) <= 5)
			{
				int clickX = GameCanvas.pointerX;
				int clickY = GameCanvas.pointerY;
				int listStartX = (GameCanvas.screenWidth / 2) - (listWidth / 2);
				int listStartY = panelY + 23 + 6;
				int itemH = 58;
				int gap = 5;

				if (collections == null || collections.length == 0)
					return;

				if (clickX >= listStartX && clickX <= listStartX + listWidth
					&& clickY >= listStartY && clickY <= listStartY + listHeight)
				{
					// Converts the tap to content coordinates and divides by the 63-pixel row
					// pitch after the 4-pixel top pad: relativeY 70 gives (70 - 4) / 63 = row 1.
					int relativeY = clickY - listStartY + scrollPos;
					int clickedIndex = (relativeY - 4) / (itemH + gap);

					if (clickedIndex >= 0 && clickedIndex < collections.length)
					{
						// A tap on the row already selected opens its item detail, as the left
						// button does; a tap on any other row only selects it.
						if (clickedIndex == selected)
						{
							if (items != null && selected < items.length)
							{
								ItemDetailScreen detail = new ItemDetailScreen();
								detail.setItem(items[selected]);
								GameCanvas.activeDialog = detail;
							}
						}
						else
						{
							selected = clickedIndex;
							scrollToSelected();
						}
					}
				}

				refreshUpgradeButton();
			}
		}
	}

	private void refreshUpgradeButton()
	{
		if (collections == null || selected >= collections.length)
			return;

		Collection sel = collections[selected];

		// The upgrade button appears only for a complete collection below level 10; a null centre
		// button hides it.
		if (sel.complete && sel.level < 10)
			centerButton = new Button("Nâng cấp", new UpgradeAction(this));
		else
			centerButton = null;
	}

	private void scrollToSelected()
	{
		int itemH = 58;
		int gap = 5;
		// Aims to centre the selected row in the viewport, then clamps to the maxScroll of the
		// last animate pass. For example, row 3 in a 150-pixel viewport gives 189 - 75 + 29 = 143.
		int selectedY = selected * (itemH + gap);
		scrollTarget = selectedY - listHeight / 2 + (itemH / 2);

		if (scrollTarget < 0)
			scrollTarget = 0;

		if (scrollTarget > maxScroll)
			scrollTarget = maxScroll;
	}

	/**
	 * Package-level getters let the button actions read this screen's private list, selection and
	 * items.
	 */
	static Collection[] getCollections(CollectionScreen screen)
	{
		return screen.collections;
	}

	static int getSelected(CollectionScreen screen)
	{
		return screen.selected;
	}

	static Item[] getItems(CollectionScreen screen)
	{
		return screen.items;
	}

	/**
	 * If the image fails to load, starImage stays null and paint skips the stars.
	 */
	public static void initStatics()
	{
		try
		{
			starImage = Image.createImage("/effect/star.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Resets the shared scroll state and drops the cached image and instance.
	 */
	public static void clearStatics()
	{
		instance = null;
		starImage = null;
		scrollTarget = 0;
		scrollPos = 0;
		scrollVel = 0;
		scrollStep = 0;
		maxScroll = 0;
	}
}

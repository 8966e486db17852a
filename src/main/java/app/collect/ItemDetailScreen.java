/*
 * Shows one item's collection in a scrollable dialog. setItem stores the item, resets scrolling
 * and adds an OK button that closes the dialog. paint first adds up the content height to bound
 * maxScroll. It then clips to the panel and draws, shifted by scrollY, the title with its stars
 * and one row per card. A complete collection then gets five stat rows and wrapped descriptions,
 * and an incomplete one gets a hint to finish it. update changes scrollY by keys or by pointer
 * drag, clamped to the maxScroll from the last paint.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemDetailScreen extends Screen
{
	static
	{
		Static.regClass(5);
		initStatics();
	}

	private Item item;
	/**
	 * scrollY and maxScroll are pixel offsets into the content; the drag fields record where the
	 * current pointer press began.
	 */
	private int scrollY = 0;
	private int maxScroll = 0;
	private int dragStartY = 0;
	private int dragStartScroll = 0;
	private boolean dragging = false;
	private static Image starImage;

	public final void setItem(Item item)
	{
		this.item = item;
		this.scrollY = 0;

		// Nút OK
		centerButton = new Button("OK", new ReturnAction((byte)0));
	}

	public final void paint(Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		// With no item or no collection, only the base screen is painted.
		if (item == null || item.collection == null)
		{
			super.paint(g);
			return;
		}

		// ==================== VẼ GIAO DIỆN ====================
		Collection c = item.collection;
		final int maxPanelW = 224;
		// The panel is 40 pixels narrower than the screen and at most 224 wide: a 240-pixel screen
		// gives 200, and a 320-pixel screen is capped at 224.
		int panelW = GameCanvas.screenWidth - 40;
		if (panelW > maxPanelW) panelW = maxPanelW;

		int panelH = GameCanvas.screenHeight - Draw.softKeyHeight - 60;
		int panelX = (GameCanvas.screenWidth / 2) - (panelW / 2);
		int panelY = 40;

		Draw.drawPanel(panelX, panelY, panelW, panelH, g);

		// Tính tổng chiều cao nội dung để biết maxScroll
		int contentW = panelW - 20;
		// Adds up heights with the helpers' row constants: 24 per card row plus 6, and 99 for five
		// 19-pixel stat rows plus 4. Each description adds its wrapped lines times 15, plus 12 and
		// 4.
		int contentH = panelY + (c.total * 24 + 6) + 4 + 17;
		if (c.complete)
		{
			contentH += 99;
			if (item.descriptions != null && item.descriptions.length > 0)
			{
				contentH += 4 + 19;
				for (int i = 0; i < item.descriptions.length; i++)
				{
					String desc = item.descriptions[i];
					if (desc != null && desc.length() > 0)
						contentH += wrapText(desc, Fonts.body, contentW - 12 - 10).length * 15 + 12 + 4;
				}
				contentH += 2;
			}
		}
		else
		{
			contentH += 32;
		}

		int viewH = panelH - 12;
		// Content shorter than the view gives 0, which stops scrolling; contentH 195 in a
		// 188-pixel view allows 7 pixels.
		maxScroll = Math.max(0, contentH - viewH);

		g.setClip(panelX + 4, 46, panelW - 8, viewH);
		g.translate(0, -scrollY);

		int y = panelY + 4;

		// Tiêu đề + sao
		String title = c.name + " Cấp " + c.level;
		int titleW = Fonts.title.getWidth(title) + 16;
		int titleH = 20;
		int titleX = (GameCanvas.screenWidth / 2) - (titleW / 2);
		int titleY = y;

		g.setColor(0x3A7AB8);
		g.fillRoundRect(titleX, titleY, titleW, titleH, 4, 4);
		Fonts.title.drawString(g, title, GameCanvas.screenWidth / 2, titleY + 2, 2);

		if (starImage != null)
		{
			int sw = starImage.getWidth();
			int gap = 2;
			int by = titleY + titleH + 2;
			// Centres the stars under the title: 3 stars 10 pixels wide with 2-pixel gaps span 34
			// pixels, starting 17 pixels left of centre.
			int totalStarW = (c.stars * sw) + ((c.stars - 1) * gap);
			int sx = (GameCanvas.screenWidth / 2) - (totalStarW / 2);

			for (int i = 0; i < c.stars; i++)
				g.drawImage(starImage, sx + (i * (sw + gap)), by, 0);
		}

		y += 42;

		// Các skill cards
		y = drawSkillRows(g, c, panelX + 10, y, panelW - 20);

		// Đường ngăn
		drawSeparator(g, panelX + 10, y, panelW - 20);
		y += 4;

		// Tiêu đề bonus
		Fonts.body.drawString(g, Strings.statsTitle() + ":", GameCanvas.screenWidth / 2, y, 2);
		y += 17;

		// Hàng bonus
		if (c.complete)
		{
			y = drawStatRows(g, panelX + 10, y, panelW - 20);

			// Mô tả
			if (item.descriptions != null && item.descriptions.length > 0)
			{
				drawSeparator(g, panelX + 10, y, panelW - 20);
				y += 4;
				Fonts.body.drawString(g, "Mô tả:", GameCanvas.screenWidth / 2, y, 2);
				y += 19;
				drawDescription(g, panelX + 10, y, panelW - 20);
			}
		}
		else
		{
			g.setColor(0x666666);
			Fonts.small.drawString(g, "Cần thu thập đủ bộ sưu tập", GameCanvas.screenWidth / 2, y, 2);
			y += 15;
			Fonts.small.drawString(g, "để kích hoạt chỉ số kích ẩn", GameCanvas.screenWidth / 2, y, 2);
		}

		// Resets the clip and the vertical translation so the base screen and its buttons paint
		// unscrolled.
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.translate(0, -g.getTranslateY());

		super.paint(g);
	}

	/**
	 * Draws one 22-pixel row per card with a 2-pixel gap, stopping at the shorter of total and
	 * skillNames. Returns the y below the rows plus 6, where paint places the separator.
	 */
	private int drawSkillRows(Graphics g, Collection c, int x, int startY, int width)
	{
		int y = startY;
		int rowH = 22;

		for (int i = 0; i < c.total && i < item.skillNames.length; i++)
		{
			String name = item.skillNames[i];
			if (name == null) name = "Unknown";
			boolean owned = c.cardOwned[i];

			// === NỀN Ô BỘ SƯU TẬP ===
			g.setColor(0x24496D);
			g.fillRoundRect(x - 2, y, width + 4, rowH, 3, 3);

			// === Ô ICON BÊN TRONG (vẽ hồng/xanh trước) ===
			int iconSize = 20;
			int iconX = x + 2;
			int iconY = y + 1;

			// Xanh nếu đã sở hữu, hồng nếu chưa
			if (owned)
			{
				g.setColor(0x90EE90);
				g.fillRoundRect(iconX, iconY, iconSize, iconSize, 3, 3);
				g.setColor(0x32CD32);
				g.drawRoundRect(iconX, iconY, iconSize - 1, iconSize - 1, 3, 3);
			}
			else
			{
				g.setColor(0xFF9999);
				g.fillRoundRect(iconX, iconY, iconSize, iconSize, 3, 3);
				g.setColor(0xCC0000);
				g.drawRoundRect(iconX, iconY, iconSize - 1, iconSize - 1, 3, 3);
			}

			// ICON (sau cùng để nằm trên nền)
			if (c.iconIds[i] >= 0)
			{
				// A negative icon id leaves only the coloured background in the slot.
				Icon icon = Icons.get((byte)0, (byte)1, c.iconIds[i]);
				if (icon != null)
					icon.draw(g, iconX + 2, iconY + 2);
			}

			// Dịch chuyển chữ sang phải icon
			int textX = x + 2 + iconSize + 4;

			// Tên thẻ
			g.setColor(0x000000);
			Fonts.title.drawString(g, name, textX, y + 3, 0);

			// Sao hoặc "Chưa sở hữu"
			if (owned && starImage != null)
			{
				int sw = starImage.getWidth();
				int gap = 2;
				// Owned cards show cardLevels[i] stars, right-aligned 4 pixels from the edge; if
				// the star image is missing, nothing is drawn there.
				int totalW = (c.cardLevels[i] * sw) + ((c.cardLevels[i] - 1) * gap);
				int sx = x + width - totalW - 4;

				for (int s = 0; s < c.cardLevels[i]; s++)
					g.drawImage(starImage, sx + (s * (sw + gap)), y + 3, 0);
			}
			else if (!owned)
			{
				Fonts.small.drawString(g, "Chưa sở hữu", x + width - 4, y + 3, 1);
			}

			y += rowH + 2;
		}

		y += 6;
		return y;
	}

	/**
	 * Always draws five rows, 17 pixels high with 2-pixel gaps, and returns y after them plus 4. A
	 * bonus column stays blank for any row past the end of its array.
	 */
	private int drawStatRows(Graphics g, int x, int startY, int width)
	{
		int y = startY;
		int rowH = 17;
		int pad = 20;

		String[] statNames = {
			Strings.firstStatName(),
			Strings.secondStatName(),
			Strings.thirdStatName(),
			Strings.fourthStatName(),
			Strings.fifthStatName()
		};

		int col1X = x + pad;
		int col2X = x + 70 + pad;
		int col3X = x + width - 4;

		for (int i = 0; i < 5; i++)
		{
			// Vẽ nền
			g.setColor(0x24496D);
			g.fillRoundRect(x - 2, y, width + 4, rowH, 3, 3);

			// Vẽ icon
			int iconId = i;
			int iconX = x + 2;
			int iconY = y;
			int iconSize = 16;

			// Icon i is taken from the sheet at vertical offset i * 16.
			Format.drawRegion(g, Resources.statIcons, 0, iconId * 16, iconSize, iconSize, 0, iconX, iconY, 0);

			// Vẽ tên chỉ số
			Fonts.title.drawString(g, statNames[i], col1X, y + 1, 0);

			// Vẽ giá trị dạng +X
			if (item.statBonuses != null && i < item.statBonuses.length)
			{
				short bonus = item.statBonuses[i];
				// Zero bonuses are drawn in the small font; nonzero ones are drawn in bold with an
				// explicit plus sign.
				if (bonus == 0)
					Fonts.small.drawString(g, "+0", col2X, y + 1, 0);
				else
					Fonts.bold.drawString(g, "+" + bonus, col2X, y + 1, 0);
			}

			// Vẽ giá trị dạng +X%
			if (item.percentBonuses != null && i < item.percentBonuses.length)
			{
				short pct = item.percentBonuses[i];
				if (pct == 0)
					Fonts.small.drawString(g, "+0%", col3X, y + 1, 1);
				else
					Fonts.bold.drawString(g, "+" + pct + "%", col3X, y + 1, 1);
			}

			y += rowH + 2;
		}

		y += 4;
		return y;
	}

	/**
	 * Each non-empty description gets its own box, its wrapped lines times 15 plus 12 pixels tall,
	 * with 2 pixels between boxes; null or empty entries are skipped.
	 */
	private int drawDescription(Graphics g, int x, int startY, int width)
	{
		int y = startY;

		Fonts descFont = Fonts.body;

		for (int i = 0; i < item.descriptions.length; i++)
		{
			String desc = item.descriptions[i];
			if (desc == null || desc.length() == 0) continue;

			// Wrap text cho dòng dài
			int lineW = width - 12;
			String[] wrapped = wrapText(desc, descFont, lineW - 10);

			int descH = (wrapped.length * 15) + 12;

			// Nền VÀNG NHẠT
			g.setColor(0xFFF8E1);
			g.fillRoundRect(x - 2, y, width + 4, descH, 3, 3);

			// Viền VÀNG ĐẬM
			g.setColor(0xFFB74D);
			g.drawRoundRect(x - 2, y, width + 3, descH - 1, 3, 3);

			int lineY = y + 6;

			// Chấm CAM
			g.setColor(0xFF9800);
			// The dot marks only the first line of each description.
			g.fillRect(x + 4, lineY + 5, 3, 3);

			// Chữ tối để dễ đọc
			for (int j = 0; j < wrapped.length; j++)
			{
				g.setColor(0x4E342E);
				Fonts.body.drawString(g, wrapped[j], x + 12, lineY, 0);
				lineY += 15;
			}

			y += descH + 2;
		}

		y += 2;
		return y;
	}

	private static void drawSeparator(Graphics g, int x, int y, int w)
	{
		g.setColor(0xDDDDDD);
		g.drawLine(x + 10, y, x + w - 10, y);
	}

	/**
	 * Greedy wrap: a word joins the current line while the line still fits; otherwise the line is
	 * stored and the word starts a new one. A single word wider than maxWidth stays whole on its
	 * own line, and the result is trimmed to lineCount.
	 */
	private String[] wrapText(String text, Fonts font, int maxWidth)
	{
		if (text == null || text.length() == 0)
			return new String[]{""};

		int fullW = font.getWidth(text);
		if (fullW <= maxWidth)
			return new String[]{text};

		String[] words = splitBySpace(text);
		// Số dòng không bao giờ vượt quá số từ
		String[] lines = new String[words.length];
		int lineCount = 0;
		String line = "";

		for (int i = 0; i < words.length; i++)
		{
			String test = line.length() == 0 ? words[i] : line + " " + words[i];

			if (font.getWidth(test) <= maxWidth)
				line = test;
			else
			{
				if (line.length() > 0)
					lines[lineCount++] = line;

				line = words[i];
			}
		}

		if (line.length() > 0)
			lines[lineCount++] = line;

		String[] result = new String[lineCount];
		for (int i = 0; i < lineCount; i++)
			result[i] = lines[i];

		return result;
	}

	/**
	 * Splits on single spaces into spaces + 1 pieces, so two spaces between a and b yield "a", ""
	 * and "b", and a leading or trailing space yields an empty first or last piece.
	 */
	private String[] splitBySpace(String text)
	{
		int count = 1;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) == ' ') count++;

		String[] result = new String[count];
		int idx = 0;
		int start = 0;

		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) == ' ')
			{
				result[idx++] = text.substring(start, i);
				start = i + 1;
			}
		}

		result[idx] = text.substring(start);
		return result;
	}

	public final void update()
	{
		super.update();

		// Each press of index 2 or index 8 scrolls 16 pixels back or forward, and clearing the
		// flag consumes the press.
		if (GameCanvas.keyDown[2])
		{
			GameCanvas.keyDown[2] = false;
			scrollY -= 16;
			if (scrollY < 0)
				scrollY = 0;
		}

		if (GameCanvas.keyDown[8])
		{
			GameCanvas.keyDown[8] = false;
			scrollY += 16;
			if (scrollY > maxScroll)
				scrollY = maxScroll;
		}

		if (GameCanvas.hasPointerEvents)
		{
			if (GameCanvas.pointerHeld)
			{
				if (!dragging)
				{
					dragStartY = GameCanvas.pointerY;
					dragStartScroll = scrollY;
					dragging = true;
				}

				// Anchors the drag to its start point, so moving the pointer up 30 pixels scrolls
				// 30 pixels further down.
				scrollY = dragStartScroll + (dragStartY - GameCanvas.pointerY);

				if (scrollY < 0)
					scrollY = 0;

				if (scrollY > maxScroll)
					scrollY = maxScroll;
			}
			else
			{
				dragging = false;
			}
		}
	}

	/**
	 * If the image fails to load, starImage stays null and all star drawing is skipped.
	 */
	public static void initStatics()
	{
		try
		{
			starImage = Image.createImage("/effect/star.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void clearStatics()
	{
		starImage = null;
	}
}

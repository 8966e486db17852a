/*
 * Scrollable grid of catalog icons in which one cell is selected and, on confirm, its catalog
 * index is sent to the server. init sizes the grid from the screen width, using 90-pixel columns
 * and 57-pixel rows. It takes either the last iconNames.length catalog entries (fromEnd) or the
 * entries before them, and paint and onSelect add the same offset to turn a grid index into a
 * catalog index. update moves the selection by keys or taps and calls clampScroll to aim
 * scrollTarget at the selected row, while tick eases scrollY toward it each frame. The selection,
 * counts and cell sizes are static, so they are shared by all instances and reset by initStatics
 * and clearStatics.
 */
package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

/**
 * Grid menu of catalog icons; the selected entry is sent to the server.
 */
public final class ItemGridMenu extends Frame {

	public static ItemGridMenu instance;

	private int scrollTarget;
	private int scrollY;
	private int scrollVelocity;
	private int scrollDelta;
	private int maxScroll;
	private int columns;
	private int gridLeft;
	private int rowCount;
	private int centerOffset;

	private static int totalCount;
	private static int selectedIndex;
	private static int[] xPositions;
	private static int centerX;
	private static int cellStride;
	private static int cellWidth;
	private static int cellHeight;
	private static int[] offsets; // assigned but never read

	private int itemCount;
	public boolean fromEnd;
	private int savedScroll = 0;
	private boolean dragging = false;

	static {
		Static.regClass(49);
		initStatics();
	}

	public final void easeScroll() {
		if (scrollY != scrollTarget) {
			// Fixed-point ease: the gap times 4 is added to a velocity kept in 1/16-pixel units,
			// whole pixels move scrollY and only the low 4 bits carry over; e.g. a gap of 40 gives
			// delta 160, scrollY += 10, remainder 0.
			scrollDelta = scrollTarget - scrollY << 2;
			scrollVelocity += scrollDelta;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 0xF;
		}
	}

	public final void init() {
		// With fromEnd the grid holds the last iconNames.length catalog entries, otherwise the
		// entries before them.
		itemCount = fromEnd ? IconLoader.iconNames.length : Catalog.count - IconLoader.iconNames.length;
		new StringBuffer("M: ").append(itemCount);
		totalCount = itemCount;
		columns = MainCanvas.screenWidth / 90;
		// Cell centres start here; e.g. a 240-pixel screen gives 2 columns and gridLeft = (240 -
		// 180) / 2 + 40 = 70, the centre of the first 80-wide cell.
		gridLeft = (MainCanvas.screenWidth - columns * 90 >> 1) + 40;
		GameState.layout = new ScrollLayout();
		// xPositions was sized from Catalog.count, so totalCount must not exceed it.
		for (int i = 0; i < totalCount; i++)
			xPositions[i] = i * cellStride;
		centerX = MainCanvas.screenWidth >> 1;
		selectedIndex = totalCount / 2;
		centerOffset = (centerX - xPositions[selectedIndex]) / 2;
		if (offsets == null) {
			offsets = new int[] { -50, 100, 190 };
		}
		leftButton = new Button(Strings.startLabel(), new ItemSelectAction(this));

		rightButton = new Button(Strings.backLabel(), new BackAction());

		// centerOffset is overwritten as the visible content height, which sizes maxScroll below.
		centerOffset = MainCanvas.screenHeight - (0x5 + Frame.headerHeight);

		rowCount = itemCount / columns;
		if (itemCount % columns != 0)
			rowCount++;
		// Content height (rows * 57 plus a 40 margin) minus the visible height; e.g. 7 rows with
		// 300 visible gives 399 + 40 - 300 = 139, and a list that fits gives 0.
		maxScroll = rowCount * 57 + 40 - centerOffset;
		if (maxScroll < 0)
			maxScroll = 0;

		clampScroll();
		super.init();
	}

	protected final void onSelect() {
		MainCanvas.showCancel(Strings.processingMessage());
		// Same offset as paint, so a grid index maps to the catalog entry drawn in that cell.
		int offset = fromEnd ? Catalog.count - IconLoader.iconNames.length : 0;
		// -1 means a tap fell past the last cell; only a valid index is sent, as a byte.
		if (selectedIndex < itemCount && selectedIndex != -1) {
			NetClient.instance().select((byte) (offset + selectedIndex));
			MainCanvas.showMessage(Strings.selectedMessage());
		}
	}

	public final void paint(Graphics g) {
		background.paint(g);

		g.setClip(0, 20, MainCanvas.screenWidth, MainCanvas.screenHeight - 20);
		// Cells are drawn in scrolled coordinates; the translate is undone before the top bar.
		g.translate(0, -scrollY);
		int offset = fromEnd ? Catalog.count - IconLoader.iconNames.length : 0;
		for (int i = 0; i < itemCount; i++) {
			int col = i % columns;
			int row = i / columns;
			int cx = col * 90 + gridLeft;
			// Row r is centred at 60 + 57r and column c at gridLeft + 90c.
			int cy = row * 57 + 60;

			// Selection highlight
			if (i == selectedIndex) {
				g.setColor(0x3838C2);
				g.fillRect(cx - (cellWidth >> 1) - 5, cy - (cellHeight >> 1) - 5, cellWidth + 10, cellHeight + 10);
			}

			// Item thumbnail
			g.setColor(0xFFFFFF);
			g.fillRect(cx - (cellWidth >> 1) + 1, cy - (cellHeight >> 1) + 1, cellWidth - 2, cellHeight - 2);

			Image icon;
			try {
				icon = IconLoader.icons[i + offset];
				if (icon != null) {
					// Anchor 3 (HCENTER | VCENTER) centres the icon and its overlay on the cell.
					g.drawImage(icon, cx, cy, 3);
					g.drawImage(IconLoader.overlayImage, cx, cy, 3);
				}
			} catch (Exception e) {
			}
		}

		// Top bar
		g.setClip(0, 0, 1000, 1000);
		// Cancels any translation so the top bar is drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setColor(0x114CBB);
		g.fillRect(0, 0, MainCanvas.screenWidth, 20);
		if (selectedIndex >= 0)
			Font.header.drawText(g, (selectedIndex + 1) + ". " + Catalog.names[selectedIndex + offset],
					MainCanvas.screenWidth >> 1, 2, 2);

		super.paint(g);
	}

	private void clampScroll() {
		// Aims the selected row's centre at mid-screen below the header, then clamps to
		// 0..maxScroll; a jump to the first or last item sets scrollY directly instead of easing,
		// since wrap-around can cross the whole list.
		scrollTarget = (selectedIndex / columns) * 57 + 60
				- (MainCanvas.screenHeight / 2 - Frame.headerHeight);
		if (scrollTarget > maxScroll)
			scrollTarget = maxScroll;
		if (scrollTarget < 0)
			scrollTarget = 0;
		if (selectedIndex == itemCount - 1 || selectedIndex == 0)
			scrollY = scrollTarget;
	}

	public final void update() {
		try {
			super.update();
			if (MainCanvas.keyState[2]) {
				// Up and down move a whole row and wrap to the other end of the list, not to the
				// same column.
				selectedIndex -= columns;
				if (selectedIndex < 0)
					selectedIndex = itemCount - 1;
				clampScroll();
			}

			if (MainCanvas.keyState[8]) {
				selectedIndex += columns;
				if (selectedIndex > itemCount - 1)
					selectedIndex = 0;
				clampScroll();
			}
			if (MainCanvas.keyState[4]) {
				selectedIndex--;
				if (selectedIndex < 0)
					selectedIndex = totalCount - 1;
				centerOffset = (centerX - xPositions[selectedIndex]) / 2;
				clampScroll();
			}
			if (MainCanvas.keyState[6]) {
				selectedIndex++;
				if (selectedIndex >= totalCount)
					selectedIndex = 0;
				centerOffset = (centerX - xPositions[selectedIndex]) / 2;
				clampScroll();
			}

			// Keys are cleared once read, so each press moves the selection only once.
			Frame.resetKeys();
			// Touch scroll/select
			if (MainCanvas.pointerHeld) {
				if (!dragging) {
					savedScroll = scrollY;
					dragging = true;
				}
				// The content follows the finger: dragging upward (pointerY above the down point)
				// scrolls further down, clamped to 0..maxScroll.
				scrollTarget = savedScroll + (MainCanvas.pointerDownY - MainCanvas.pointerY);
				if (scrollTarget < 0)
					scrollTarget = 0;
				if (scrollTarget > maxScroll)
					scrollTarget = maxScroll;
			}
			if (!MainCanvas.pointerReleasedFlag)
				return;
			dragging = false;
			// Only a short tap selects; tapping the selected cell again confirms
			if (Math.abs(MainCanvas.pointerDownY - MainCanvas.pointerY) >= 10)
				return;
			int top = Frame.contentTop + 5;
			// Maps a tap to an index from content y and from x with a 10-pixel margin; e.g.
			// scrollTarget 0, contentTop 20, a tap at (100, 90) gives row (90 - 25) / 57 = 1,
			// column 1, index columns + 1.
			int tapped = (scrollTarget + MainCanvas.pointerY - top) / 57 * columns + (MainCanvas.pointerX - 10) / 90;
			// Tapping the already selected cell runs the left button's action, or the centre one's
			// if there is no left button.
			if (tapped == selectedIndex) {
				if (leftButton != null)
					leftButton.action.run();
				else if (centerButton != null)
					centerButton.action.run();
			}
			selectedIndex = tapped;
			if (tapped < 0)
				selectedIndex = 0;
			if (selectedIndex < itemCount)
				return;
			// A tap past the last cell leaves no selection (-1), which hides the header name.
			selectedIndex = -1;
		} catch (Exception e) {
		}
	}

	public final void tick() {
		easeScroll();
	}

	/**
	 * xPositions is sized from Catalog.count; init fills only its first totalCount entries.
	 */
	public static void initStatics() {
		selectedIndex = 0;
		cellStride = 100;
		cellWidth = 80;
		cellHeight = 50;
		totalCount = Catalog.count;
		xPositions = new int[Catalog.count];
	}

	/**
	 * xPositions becomes null, so initStatics must run again before init.
	 */
	public static void clearStatics() {
		instance = null;
		totalCount = 0;
		selectedIndex = 0;
		xPositions = null;
		centerX = 0;
		cellStride = 0;
		cellWidth = 0;
		cellHeight = 0;
		offsets = null;
	}

}

package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

/**
 * The scrolling list of buttons. The canvas slides it in, eases the scroll towards its target and
 * springs it back from overscroll; this class takes the input while the list is visible.
 */
public final class ScrollMenu {

	public static int scrollY;
	public static int targetScroll;
	public static int scrollStep;
	public static int scrollRemainder;
	public static int maxScroll;
	private static int dragScroll;

	public boolean visible;
	public int x;
	public int y;
	public int currentY;
	public int width;
	public int height;
	public int spacing;
	public Vector items = new Vector();
	public int selectedIndex;

	/**
	 * Takes at most one input per call, in this order: up, down, choose, back, drag, release.
	 */
	public final void update() {
		boolean[] keys = GameCanvas.keyState;
		// Row height is a line plus the spacing, e.g. 15 + 5 gives 20.
		int row = DialogBox.lineHeight + spacing;
		// Scrolling stops where the last row meets the bottom and is never below 0, e.g. 10 rows
		// of 20 in a list 150 high gives 50.
		maxScroll = Math.max(0, items.size() * row - height);
		if (keys[2]) {
			keys[2] = false;
			if (selectedIndex > 0)
				selectedIndex--;
		} else if (keys[8]) {
			keys[8] = false;
			if (selectedIndex < items.size() - 1)
				selectedIndex++;
		} else if (keys[5] || keys[12] || DialogBox.isSoftkeyTouched((byte) 0)) {
			// Both keys are cleared so one press does not act again next frame.
			keys[5] = keys[12] = false;
			choose();
			return;
		} else if (keys[13] || DialogBox.isSoftkeyTouched((byte) 1)) {
			keys[13] = false;
			visible = false;
			return;
		} else if (GameCanvas.pointerDown) {
			// Dragging moves the list with the finger; it may pass either end and springs back.
			targetScroll = dragScroll + GameCanvas.pointerStartY - GameCanvas.pointerY;
			return;
		} else if (GameCanvas.pointerJustReleased) {
			// Travel under 5 pixels counts as a tap, not a drag.
			if (Math.abs(GameCanvas.pointerY - GameCanvas.pointerStartY) < 5
					&& GameCanvas.pointerInRect(x, currentY, width, height)) {
				// Screen y to row, e.g. pointer 100, top 38, scroll 40, rows of 20: (100 - 38 - 2
				// + 40) / 20 = 5.
				int index = (GameCanvas.pointerY - currentY - 2 + scrollY) / row;
				// The first tap only selects; a tap on the selected row runs it.
				if (index == selectedIndex) {
					choose();
					return;
				}
				// A tap below the last row changes nothing.
				if (index < items.size())
					selectedIndex = index;
			}
			// The next drag starts from where this one left the target.
			dragScroll = targetScroll;
			return;
		} else
			return;
		// The selected row is kept inside the visible part of the list.
		if (selectedIndex * row < targetScroll)
			targetScroll = selectedIndex * row;
		else if ((selectedIndex + 1) * row > targetScroll + height)
			targetScroll = (selectedIndex + 1) * row - height;
		// Key moves reset the drag origin so a later drag starts from the new scroll.
		dragScroll = targetScroll;
	}

	private void choose() {
		visible = false;
		// An empty list only closes.
		if (items.size() > 0)
			((Button) items.elementAt(selectedIndex)).action.perform();
	}
}

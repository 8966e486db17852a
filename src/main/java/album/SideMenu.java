package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The menu that slides up at the bottom left: a list of buttons, chosen with fire or the left
 * soft key, closed with the right soft key. The canvas draws it and eases its scroll.
 */
public final class SideMenu {

	public static int scrollY;
	public static int targetScrollY;
	public static int scrollFraction;
	public static int scrollVelocity;
	public static int maxScroll;
	public boolean visible;
	public int x;
	public int y;
	public int currentY;
	public int width;
	public int height;
	public int selected;
	public int spacing;
	public Vector items = new Vector();

	public final void show(Vector items, int selected) {
		this.items = items;
		this.selected = selected;
		spacing = MainCanvas.hasPointer ? 10 : 2;
		width = 100;
		for (int i = 0; i < items.size(); i++) {
			// At least 100 px, else the widest label plus 30 px.
			width = Math.max(width, Font.primary.stringWidth(((Button) items.elementAt(i)).label) + 30);
		}
		int rowHeight = Frame.lineHeight + spacing;
		int listHeight = items.size() * rowHeight;
		// Twelve rows of 20 px under a 200 px cap give height 200 and maxScroll 40.
		height = Math.min(listHeight, MainCanvas.screenHeight - Frame.touchSize - 40);
		maxScroll = listHeight - height;
		x = 4;
		// The bottom edge sits 8 px above the soft key area.
		y = MainCanvas.screenHeight - Frame.touchSize - height - 8;
		// Starts below the screen so the canvas can slide it up to y.
		currentY = MainCanvas.screenHeight;
		scrollY = 0;
		targetScrollY = 0;
		visible = true;
		Frame.resetKeys();
	}

	public final void close() {
		visible = false;
	}

	public final void update() {
		int rowHeight = Frame.lineHeight + spacing;
		// Up and down wrap: up on the first row goes to the last.
		if (MainCanvas.keyState[2]) {
			selected--;
			if (selected < 0) {
				selected = items.size() - 1;
			}
		} else if (MainCanvas.keyState[8]) {
			selected++;
			if (selected > items.size() - 1) {
				selected = 0;
			}
		} else if (MainCanvas.keyState[5] || MainCanvas.keyState[12] || Frame.isSoftKeyTouched((byte) 0)) {
			runSelected();
		} else if (MainCanvas.keyState[13] || Frame.isSoftKeyTouched((byte) 2)) {
			close();
		} else if (MainCanvas.pointerReleasedFlag && MainCanvas.isPointerIn(x, y, width, height)) {
			// The first tap on a row selects it, a second tap runs it.
			int touched = (MainCanvas.pointerY - y + scrollY) / rowHeight;
			if (touched == selected) {
				runSelected();
			} else if (touched < items.size()) {
				selected = touched;
			}
		}
		// Keeps the selected row inside the visible part.
		if (selected * rowHeight < targetScrollY) {
			targetScrollY = selected * rowHeight;
		} else if ((selected + 1) * rowHeight > targetScrollY + height) {
			targetScrollY = (selected + 1) * rowHeight - height;
		}
		// Keys are cleared every frame, so one press moves one row.
		Frame.resetKeys();
	}

	private void runSelected() {
		// Closing first lets an action that shows a menu again stay visible.
		close();
		if (selected >= 0 && selected < items.size()) {
			((Button) items.elementAt(selected)).action.run();
		}
	}
}

package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Màn hình lưới vật phẩm, kèm hộp chọn số lượng
public final class Cache extends Menu {
	
	static {
		// Static initialisation runs initStatics, so itemList exists before the first setItems call
		// empties it.
		Static.regClass(19);
		initStatics();
	}
	private int screenWidth = MainCanvas.screenWidth;
	/** Số cột hiển thị (mặc định 8) */
	private static int columns;
	private static int rowCount;
	private static int cellSize;
	private static int offsetX;
	private static int offsetY;
	Button menuCommand;
	private static int scrollTarget;
	private static int scrollY;
	private static int scrollVelocity;
	private static int scrollAcceleration;
	private static int scrollMax;
	/** Instance */
	public static Cache instance;
	/** Danh sách vật phẩm đang hiển thị */
	Vector items;
	/** Chỉ số vật phẩm đang được trỏ đến */
	private int selectedIndex;
	/** Số lượng vật phẩm */
	private int itemCount;
	private Scroll nameScroller;
	/** Thông tin vật phẩm */
	Equipment selectedItem;
	private String selectedName;
	private String selectedDescription;
	private String infoText;
	int quantity;
	boolean detailOpen;
	private String daysText;
	private static Vector itemList;

	private static int savedScroll;
	private static boolean scrolling;

	public Cache() {
		// The box is 170 px wide, so its left edge is half the screen width minus 85.
		super.x = MainCanvas.screenWidth / 2 - 85;
		y = (MainCanvas.screenHeight - Frame.touchSize) / 2 - 85;
		height = 180;
		rows = 4;
		title = Strings.cacheTitle();
		items = new Vector();
		// This is only a starting value; setItems replaces it with the real item count.
		itemCount = GameState.font.getHeight() / 16;
		nameScroller = new Scroll(0, 1);
		selectedName = "";
		selectedDescription = "";
		infoText = "";
		quantity = 1;

		layout();
		// Pointer layouts use 4 columns of 40 px cells and keypad layouts use 8 columns of 20 px
		// cells. Both give a 160 px row inside the 170 px box.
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

	/** Sắp xếp các command */
	private void buildCommands() {
		Button buyXuButton = new Button(Strings.buyXuLabel(), new MenuAction2(this));
		Button buyLuongButton = new Button(Strings.buyLuongLabel(), new MenuAction3(this));
		Button itemMenu = new Button("Menu", new ItemMenu(this, buyXuButton, buyLuongButton));
		// Nếu chưa tồn tại vật phẩm
		if (selectedItem == null) {
			// With no item selected there are no costs to check, so only the xu button is set.
			centerButton = buyXuButton;
			return;
		}
		
		// A cost of -1 means that price is absent. Only a lượng price gives the lượng button, only
		// a xu price (or neither) gives the xu button, and both prices give a menu offering both.
		if (selectedItem.luongPrice == -1 || selectedItem.xuPrice == -1) 
			if (selectedItem.xuPrice == -1 && selectedItem.luongPrice != -1)
				centerButton = buyLuongButton;
			else
				centerButton = buyXuButton;
		else
			centerButton = itemMenu;
		
		rightButton = new Button(Strings.secondaryLabel(), new MenuAction4(this));
		menuCommand = new Button(Strings.menuLabel(), new MenuAction5(this, itemMenu, buyLuongButton, buyXuButton)); 
		if (getSelectedItem().hasMenu)
			leftButton = menuCommand;
		else
			leftButton = null;
	}
	
	/** Lấy vật phẩm đang trỏ đến */
	public final Equipment getSelectedItem() {
		// Throws if items is empty or selectedIndex is out of range.
		return (Equipment)(items.elementAt(selectedIndex));
	}
	
	/** Nhập chuỗi vật phẩm */
	public final void setItems(Vector newItems) {
		selectedIndex = 0;
		// The previous list is emptied before being replaced, so newItems must not be that same Vector.
		itemList.removeAllElements();
		itemList = newItems;
		items.removeAllElements();
		for (int i = 0; i < itemList.size(); i++) {
			Equipment e = (Equipment)(itemList.elementAt(i));
			items.addElement(e);
		}
		itemCount = items.size();
		// Rows are rounded up. For example, 10 items in 8 columns give 2 rows.
		rowCount = items.size() / columns;
		if (itemCount % columns != 0)
			rowCount++;
		// Scroll range is the total row height minus the 72 px window. For example, 3 rows of 40
		// px with offsetY 5 give 120 - 67 = 53.
		scrollMax = Math.max(0, rowCount * cellSize - (72 - offsetY));
		// An empty newItems throws here, because index 0 is read.
		selectedItem = (Equipment)(items.elementAt(selectedIndex));
		selectedName = selectedItem.name;
		selectedDescription = selectedItem.description;
		infoText = Strings.costLabel() + ": " + selectedItem.xuPrice + Strings.primaryUnit() + 
				"(" + selectedItem.daysLeft + Strings.daysUnit() + ")";
	}
	
	/** Đặt hình ảnh */
	public final void setItemImage(int itemID, Image image) {
		for (int i = 0; i < items.size(); i++) {
			Equipment item = (Equipment)items.elementAt(i);
			if (item.id == itemID)
				item.image = image;
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
		g.setColor(3832504);
		g.fillRoundRect(screenWidth / 2 - 85, y + 23,  170, 78, 6, 6);
		int drawIndex = selectedIndex;
		int gridTop = y + 29;
		int gridLeft = screenWidth / 2 - 78;
		int column = 0;
		int row = 0;

		// Grid drawing is clipped to a 170x72 window and shifted up by scrollY, so rows slide
		// under the clip.
		g.setClip(gridLeft - 2, gridTop - 2,  170, 72);
		g.translate(0, -scrollY);

		// Vẽ ưu tiên ô đang trỏ đến
		for (int i = 0; i < items.size(); i++) {
			Equipment item = (Equipment)items.elementAt(i);
			int cellX = gridLeft + column * cellSize + offsetX;
			int cellY = gridTop + row * cellSize + offsetY;
			
			// The highlight is filled before the icon, so the icon is drawn over it.
			if (i == drawIndex) {
				g.setColor(16767817);
				// Chọn (vẽ quanh option chọn)
				g.fillRect(cellX - (MainCanvas.hasPointer ? 12 : 2), 
				cellY - (MainCanvas.hasPointer ? 12 : 2), MainCanvas.hasPointer ? 40 : 20,  MainCanvas.hasPointer ? 40 : 20);
				// On keypad devices the scroll target follows the selected cell, keeping it 20 px
				// below the top.
				if (!MainCanvas.hasPointer)
					scrollTarget = cellY - (gridTop + 20);
			}

			// Tô màu các ô đã được chọn số lượng
			if (item.selected) {
				g.setColor(5612786);
				g.fillRect(cellX, cellY, 16, 16);
			}
			item.draw(g, cellX, cellY);
			
			// Wraps to the next row after the last column.
			column++;
			if (column == columns) {
				column = 0;
				row++;
			}
		}

		// xóa clip dịch chuyển
		g.translate(0, -g.getTranslateY());
		// Undoes the scroll translation and lifts the grid clip before the text area is drawn.
		g.setClip(0, 0, 1000, 1000);

		// Vẽ phần mô tả vật phẩm
		int infoY = y + 103;
		int infoX = screenWidth / 2 - 85;
		PlayerInfo player = TerrainMidlet.myInfo;
		String statusText = Strings.balanceLabel() + ": " + NumberFormat.format(player.primaryBalance) +
				" " + Strings.primaryUnit() + "-" + NumberFormat.format(player.secondaryBalance) + " " + Strings.secondaryUnit();

		// Scroll tên vật phẩm
		int nameWidth;
		// Names wider than 155 px scroll back and forth over a range of their width minus 150.
		if ((nameWidth = Font.normal.getWidth(selectedName)) > 155)
			NumberFormat.setLimit(nameScroller, nameWidth - 150);
		int nameOffset = nameScroller.offset;

		// 0: Trạng thái hiện tại
		Font.normal.drawString(g, statusText, screenWidth / 2, infoY - 1, 3);

		// Vẽ các hộp chữ
		g.setColor(2378093);
		g.fillRoundRect(infoX, infoY + 14,  170,  16,  6,  6);
		g.fillRoundRect(infoX, infoY + 34,  170,  16,  6,  6);
		g.fillRoundRect(infoX, infoY + 54,  170,  16,  6,  6);
		
		Font.highlight.drawString(g, selectedDescription, infoX + 6, infoY + 15, 0);
		Font.small.drawString(g, infoText, infoX + 6, infoY + 35, 0);
		// Clips the name line so the scrolled text stays inside the 170 px box.
		g.setClip(infoX, infoY,  170, height);
		Font.small.drawString(g, selectedName, infoX + 6 + nameOffset, infoY + 55, 0);
		
		drawButtons(g);

		// vẽ khung lựa chọn số lượng vật phẩm
		if (detailOpen) {
			// The quantity popup is drawn last so it covers the grid and commands.
			int centerY = MainCanvas.screenHeight / 2;
			int centerX = MainCanvas.screenWidth / 2;
			Frame.drawBox(centerX - 75, centerY - 30, 150,  60, g);
			Font.normal.drawString(g, Strings.quantityTitle(), MainCanvas.halfWidth, centerY - 15, 2);
			Font.normal.drawString(g, quantity + " " + Strings.quantityUnit(), centerX, centerY + 18 - 15, 2);
			// The arrows bob by 0 to 2 px with the frame counter, moving in opposite directions.
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13,  11,  4, 
					centerX - 40 + MainCanvas.frameCounter % 3, centerY + 20 - 15, 0);
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13,  11,  7, 
					centerX + 30 - MainCanvas.frameCounter % 3, centerY + 20 - 15, 0);
		}
	}

	public final void updateScroll() {
		super.updateScroll();
		if (scrollY != scrollTarget) {
			// Spring easing: acceleration is four times the remaining distance, and position
			// advances by velocity/16. Keeping the low 4 bits carries the sub-pixel remainder. For
			// example, a distance of 20 moves 5 px.
			scrollAcceleration = scrollTarget - scrollY << 2;
			scrollVelocity += scrollAcceleration;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 0xf;
		}
		// Keeps scrollY within 0 to scrollMax.
		if (scrollY > scrollMax)
			scrollY = scrollMax;
		if (scrollY < 0)
			scrollY = 0;
	}

	/** Cập nhật thanh lựa chọn (Command) */
	private void refreshSelection() {
		// Nội dung
		quantity = 1;
		// Changing the selection clears every chosen count and mark, and quantity returns to 1.
		for (int i = 0; i < items.size(); i++) {
			Equipment item = (Equipment)items.elementAt(i);
			item.selectedCount = 0;
			item.selected = false;
		}
		selectedItem = (Equipment)items.elementAt(selectedIndex);
		selectedName = selectedItem.name;
		selectedDescription = selectedItem.description;
		// The "-" separator appears only when the primary cost is also shown. A part whose cost is
		// -1 is left out.
		String luongText = (selectedItem.xuPrice == -1 ? "" : "-") + 
			NumberFormat.format(selectedItem.luongPrice) + " " + Strings.secondaryUnit();
		if (selectedItem.luongPrice == -1)
			luongText = "";
		String xuText = selectedItem.xuPrice + Strings.primaryUnit() + "";
		if (selectedItem.xuPrice == -1)
			xuText = "";
		daysText = (selectedItem.daysLeft <= 0 ? "" : "(" + selectedItem.daysLeft + Strings.daysUnit() + ")");
		infoText = Strings.costLabel() + ": " + xuText + luongText + daysText;

		// Cập nhật command
		buildCommands();
		nameScroller.offset = 0;
		// Targets the selected row minus 20 px, clamped to 0 to scrollMax. For example, row 3 with
		// 20 px cells gives 40.
		if ((scrollTarget = selectedIndex / columns * cellSize + offsetY - 20) > 
				scrollMax)
			scrollTarget = scrollMax;
		if (scrollTarget < 0)
			scrollTarget = 0;
	}

	public final void handleInput() {
		super.handleInput();
		// Màn hình lựa chọn số lượng vật phẩm
		if (detailOpen) {
			Equipment item = getSelectedItem();
			// In the popup, key 4 or a tap on the left half lowers the quantity. At 0 the item is
			// unmarked and the quantity stays at 0.
			if (MainCanvas.keyState[4] || (MainCanvas.pointerReleasedFlag && MainCanvas.isPointerIn(MainCanvas.screenWidth / 2 - 100, MainCanvas.screenHeight / 2 - 100, 100, 200))) {
				MainCanvas.keyState[4] = false;
				quantity--;
				if (quantity <= 0) {
					item.selected = false;
					quantity = 0;
				}
				item.selectedCount = quantity;
			}
			// Lựa chọn số lượng vật phẩm tăng dần
			if (MainCanvas.keyState[6] || (MainCanvas.pointerReleasedFlag && MainCanvas.isPointerIn(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 100, 100, 200))) {
				MainCanvas.keyState[6] = false;
				// Categories up to 5 stop at 100. Other categories have no upper limit.
				if (item.category <= 5 && quantity >= 100)
					quantity = 100;
				else
					quantity++;
				item.selectedCount = quantity;
				item.selected = true;
			}
			// Returning here keeps grid navigation from also consuming the keys while the popup is
			// open.
			return;
		}
		// Phím 4: về vật phẩm trước
		if (MainCanvas.keyState[4]) {
			MainCanvas.keyState[4] = false;
			// Left and right wrap around the list, while up and down stop at the ends.
			selectedIndex--;
			if (selectedIndex < 0)
				selectedIndex = itemCount - 1;
			refreshSelection();
		}

		// Phím 6: sang vật phẩm sau
		if (MainCanvas.keyState[6]) {
			MainCanvas.keyState[6] = false;
			selectedIndex++;
			if (selectedIndex > itemCount - 1)
				selectedIndex = 0;
			refreshSelection();
		}

		// Phím 8: xuống hàng dưới
		if (MainCanvas.keyState[8]) {
			MainCanvas.keyState[8] = false;
			selectedIndex += columns;
			if (selectedIndex > itemCount - 1)
				selectedIndex = itemCount - 1;
			refreshSelection();
		}

		// Phím 2: lên hàng trên
		if (MainCanvas.keyState[2]) {
			MainCanvas.keyState[2] = false;
			selectedIndex -= columns;
			if (selectedIndex < 0)
				selectedIndex = 0;
			refreshSelection();
		}
		
		// Kéo con trỏ để cuộn danh sách
		if (MainCanvas.pointerHeld) {
			// Scroll position is saved at drag start. Dragging upward moves the target forward,
			// clamped to 0 to scrollMax.
			if (!scrolling) {
				savedScroll = scrollY;
				scrolling = true;
			}
			if ((scrollTarget = (savedScroll + MainCanvas.pointerDownY - MainCanvas.pointerY)) < 0)
				scrollTarget = 0;
			if (scrollTarget > scrollMax)
				scrollTarget = scrollMax;
		}

		// Khi dừng nhấn con trỏ
		if (MainCanvas.pointerReleasedFlag) {
			// A tap moving under 10 px inside the 160x80 grid maps to (scroll + y - top -
			// 20)/cellSize rows plus (x - left - 8)/cellSize columns.
			int index = -1;
			int top = y;
			int left = super.x;
			scrolling = false;
			// Chạm (không kéo) vào vùng lưới thì chọn ô tương ứng
			if (Math.abs(MainCanvas.pointerDownY - MainCanvas.pointerY) < 10 && MainCanvas.isPointerIn(left, top + 20, 160, 80))
				index = (scrollTarget + MainCanvas.pointerY - top - 20) / cellSize * columns + 
					(MainCanvas.pointerX - left - 8) / cellSize;

			if (index == -1)
				return;
			// Chạm lại ô đang chọn thì thực hiện lệnh chính
			if (index == selectedIndex) {
				// Tapping the already selected cell runs the primary command, then the selection
				// is still refreshed.
				if (centerButton != null) {
					centerButton.action.run();
				}
			}
			selectedIndex = index;
			if (selectedIndex < 0)
				selectedIndex = 0;
			// Clamps a tap past the last item onto the last item.
			if (selectedIndex > itemList.size() - 1)
				selectedIndex = itemList.size() - 1;
			refreshSelection();
        }
	}

	/**
	 * Each show restarts the scroll target at the top and rebuilds the commands.
	 */
	public final void open(Frame previousFrame) {
		super.open(previousFrame);
		// Đưa về trạng thái hiển thị đầu tiên
		scrollTarget = 0;
		buildCommands();
		refreshSelection();
	}
	
	public static void initStatics() {
		itemList = new Vector();
		columns = 8;
		savedScroll = 0;
		scrolling = false;
	}
	
	/**
	 * After this, itemList is null, and initStatics must run again before setItems.
	 */
	public static void clearStatics() {
		instance = null;
		itemList = null;
		columns = 0;
		rowCount = 0;
		cellSize = 0;
		offsetX = 0;
		offsetY = 0;
		scrollTarget = 0;
		scrollY = 0;
		scrollVelocity = 0;
		scrollAcceleration = 0;
		scrollMax = 0;
		savedScroll = 0;
		scrolling = false;
	}
}

/*
 * Grid dialog over the player's usable, in-stock items whose id is in a filter list, where the
 * player sets how many of each to use, with an optional cap on the total. open resets the state
 * and rebuilds the visible list. After that, update runs each frame: it eases scrollY toward
 * scrollTarget and sends input either to the grid (keys, drag-scroll, taps) or, once selectItem
 * opens the detail box, to the -/+ handlers. The detail box edits a working quantity that reaches
 * slots only when confirm calls setQuantity. paint recomputes columns, viewTop and viewHeight,
 * which scrolling and touch handling then read.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.selnoVo.GameCanvas;

/**
 * Dialog for choosing how many of each filtered item to use. slots holds one Binding per chosen
 * item, and its index field is the quantity. Each Skill's chosen and chosenCount fields mirror it.
 */
public class ItemMenu extends Dialog {
  /**
   * Item shown in the summary header above the grid; while null, drawSummary draws nothing.
   */
  protected Skill selected;
  /**
   * Ids allowed into the grid. With an empty array, rebuildVisible finds no match and the grid
   * stays empty.
   */
  private int[] filterIds;
  /**
   * Filtered Skills in grid order; cursor and tap indexes point into this vector.
   */
  protected Vector visibleItems;
  protected Vector slots;
  /**
   * Side of a square grid cell in pixels, also used as the row height for scrolling and
   * hit-testing.
   */
  protected int cellSize;
  /**
   * Reset by paint to (width - 2*margin) / cellSize, with a minimum of 4; with the defaults that
   * is (180 - 10) / 32 = 5.
   */
  protected int columns;
  protected int margin;
  protected int width;
  protected int height;
  protected int scrollY;
  protected int scrollTarget;
  /**
   * Only its low 4 bits are kept between frames, as a fractional remainder of the easing step.
   */
  protected int scrollVelocity;
  /**
   * Pixel height of all grid rows, set by rebuildVisible; scrolling is clamped against it.
   */
  protected int contentHeight;
  /**
   * Visible grid height and its top edge on screen, both written by paint.
   */
  protected int viewHeight;
  protected int viewTop;
  private int dragStartScroll;
  private int dragStartY;
  private boolean dragging;
  protected int cursor;
  protected boolean detailOpen;
  /**
   * Working amount in the detail box. decrease can take it down to 0, and confirming 0 removes the
   * item's slot.
   */
  protected int quantity;
  protected Skill detailItem;
  private String title;
  private Scroller anim;
  private boolean wasPressed;
  protected String heading;
  /**
   * Upper limit on the summed quantities of all slots; 0 or less applies only each item's own
   * count.
   */
  protected int capacity;

  public ItemMenu() {
    this.filterIds = new int[0];
    this.visibleItems = new Vector<>();
    this.slots = new Vector<>();
    this.cellSize = 32;
    this.columns = 5;
    this.margin = 5;
    this.width = 180;
    this.height = 180;
    this.scrollY = 0;
    this.scrollTarget = 0;
    this.scrollVelocity = 0;
    this.contentHeight = 0;
    this.viewHeight = 0;
    this.viewTop = 0;
    this.dragging = false;
    this.cursor = 0;
    this.detailOpen = false;
    this.quantity = 1;
    this.detailItem = null;
    this.title = "Menu";
    this.anim = new Scroller();
    this.wasPressed = false;
    this.heading = "Ch\u1ecdn v\u1eadt ph\u1ea9m";
    this.capacity = 0;
  }

  /**
   * Clears the previous session's selections, which also resets their Skill flags, before the list
   * and softkeys are rebuilt for the new item.
   */
  public final void open(final Skill selected) {
    this.selected = selected;
    this.cursor = 0;
    this.scrollY = 0;
    this.scrollTarget = 0;
    this.detailOpen = false;
    this.quantity = 1;
    this.detailItem = null;
    this.wasPressed = false;
    this.clearSlots();
    this.anim.reset();
    this.rebuildVisible();
    this.updateSoftkeys();
  }

  /**
   * null becomes an empty array so rebuildVisible can loop without a check, and the rebuild makes
   * the new filter take effect at once.
   */
  public final void setFilter(final int[] ids) {
    this.filterIds = ((ids != null) ? ids : new int[0]);
    this.rebuildVisible();
  }

  /**
   * Sums the quantities of all slots; feeds the capacity room checks and the summary line.
   */
  private int totalSelectedQuantity() {
    int total = 0;
    for (int i = 0; i < this.slots.size(); ++i) {
      total += ((Binding) this.slots.elementAt(i)).index;
    }
    return total;
  }

  /**
   * Each bound Skill is unmarked before the vector is emptied so no Skill keeps a stale chosen
   * flag or count.
   */
  public final void clearSlots() {
    for (int i = 0; i < this.slots.size(); ++i) {
      final Binding selection;
      (selection = (Binding) this.slots.elementAt(i)).target.chosen = false;
      selection.target.chosenCount = 0;
    }
    this.slots.removeAllElements();
  }

  /**
   * Keeps entries of ItemList.items that are usable, have a count above 0 and whose id appears in
   * filterIds, in ItemList order.
   */
  private void rebuildVisible() {
    this.visibleItems.removeAllElements();
    final Vector items = ItemList.items;
    if (items == null) {
      return;
    }
    for (int i = 0; i < items.size(); ++i) {
      final Skill item;
      if ((item = (Skill) items.elementAt(i)).usable && item.count > 0) {
        for (int j = 0; j < this.filterIds.length; ++j) {
          if (item.id == this.filterIds[j]) {
            this.visibleItems.addElement(item);
            break;
          }
        }
      }
    }
    // Ceiling division gives the row count: 7 items in 5 columns give (7 + 4) / 5 = 2 rows, so
    // 64px.
    this.contentHeight = (this.visibleItems.size() + this.columns - 1) / this.columns * this.cellSize;
  }

  /**
   * Linear search by reference; 0 means the item has no slot.
   */
  protected final int getQuantity(final Skill item) {
    for (int i = 0; i < this.slots.size(); ++i) {
      final Binding selection;
      if ((selection = (Binding) this.slots.elementAt(i)).target == item) {
        return selection.index;
      }
    }
    return 0;
  }

  protected final int remainingQuantity(final Skill item) {
    return item.count - this.getQuantity(item);
  }

  /**
   * amount <= 0 removes the item's slot if it has one and unmarks it; a positive amount is
   * clamped, then written to the existing slot or to a new one.
   */
  protected void setQuantity(final Skill item, int amount) {
    if (item == null) {
      return;
    }
    if (amount <= 0) {
      for (int i = 0; i < this.slots.size(); ++i) {
        if (((Binding) this.slots.elementAt(i)).target == item) {
          this.slots.removeElementAt(i);
          break;
        }
      }
      item.chosen = false;
      item.chosenCount = 0;
      return;
    }
    int max = item.count;
    if (this.capacity > 0) {
      final int room;
      // The room left excludes this item's own current share: capacity 10, total 7 with 3 on this
      // item gives 10 - 7 + 3 = 6, so with count 8 a request for 9 is stored as 6.
      if (((room = this.capacity - this.totalSelectedQuantity() + this.getQuantity(item)) < max)) {
        max = room;
      }
    }
    if (amount > max) {
      amount = max;
    }
    for (int j = 0; j < this.slots.size(); ++j) {
      final Binding selection;
      if ((selection = (Binding) this.slots.elementAt(j)).target == item) {
        selection.index = amount;
        item.chosen = true;
        item.chosenCount = amount;
        return;
      }
    }
    this.slots.addElement(new Binding(item, amount));
    item.chosen = true;
    item.chosenCount = amount;
  }

  /**
   * Must run after each change of detailOpen, because only this method replaces the three softkey
   * objects.
   */
  protected void updateSoftkeys() {
    if (this.detailOpen) {
      super.leftButton = new MenuItem("-", new DecreaseAction(this, (byte) 0));
      super.centerButton = new MenuItem("OK", new ConfirmAction3(this, (byte) 0));
      super.rightButton = new MenuItem("+", new IncreaseAction(this, (byte) 0));
    } else {
      super.leftButton = new MenuItem(this.title, new NoopAction(this, (byte) 0));
      super.centerButton = new MenuItem(TextStrings.selectLabel(), new SelectAction(this, (byte) 0));
      super.rightButton = new MenuItem(TextStrings.closeLabel(), new CloseAction2(this, (byte) 0));
    }
  }

  @Override
  public void paint(final Graphics graphics) {
    // Drops any translation and clip left from earlier drawing so the dialog is placed in screen
    // coordinates.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    final int left = GameCanvas.screenWidth / 2 - this.width / 2;
    // The box is centred horizontally and sits 10px above the vertical centre.
    final int top = GameCanvas.screenHeight / 2 - this.height / 2 - 10;
    DialogBox.draw(left, top, this.width, this.height, graphics);
    int y = top + 8;
    final int centerX = GameCanvas.screenWidth / 2;
    FontRenderer.titleFont.drawString(graphics, this.heading, centerX, y, 2);
    y += 16;
    // drawSummary returns the y where the grid starts, so the grid begins lower when a summary is
    // drawn.
    final int gridTop = this.drawSummary(graphics, y, centerX);
    this.columns = (this.width - (this.margin << 1)) / this.cellSize;
    if (this.columns < 4) {
      this.columns = 4;
    }
    final int gridWidth = this.columns * this.cellSize;
    final int gridLeft = left + (this.width - gridWidth) / 2;
    this.viewTop = gridTop;
    // The view runs from the grid top to 10px above the box's bottom edge.
    this.viewHeight = top + this.height - this.viewTop - 10;
    graphics.setColor(2771562);
    graphics.fillRect(gridLeft - 2, this.viewTop - 2, gridWidth + 4, this.viewHeight + 4);
    graphics.setClip(gridLeft, this.viewTop, gridWidth, this.viewHeight);
    // Rows move up by scrollY, and the clip keeps them inside the view. Both are undone before the
    // detail box and softkeys are drawn.
    graphics.translate(0, -this.scrollY);
    for (int i = 0; i < this.visibleItems.size(); ++i) {
      final int column = i % this.columns;
      final int row = i / this.columns;
      final int cellX = gridLeft + column * this.cellSize;
      final int cellY = this.viewTop + row * this.cellSize;
      final Skill item;
      final int quantity = this.getQuantity(item = (Skill) this.visibleItems.elementAt(i));
      this.remainingQuantity(item);
      this.drawCell(graphics, cellX, cellY, item, i == this.cursor, quantity);
    }
    graphics.translate(0, this.scrollY);
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    if (this.detailOpen && this.detailItem != null) {
      this.drawDetail(graphics, centerX, GameCanvas.screenHeight / 2);
    }
    // Dialog's own paint runs last, so whatever it draws lands above the grid and detail box.
    super.paint(graphics);
  }

  /**
   * With selected set, adds 22 + 14 + 18 = 54px for the icon, the name and the count line.
   */
  protected int drawSummary(final Graphics graphics, int y, final int centerX) {
    if (this.selected == null) {
      return y;
    }
    final int iconX = centerX - 8;
    graphics.setColor(3832504);
    graphics.fillRect(iconX - 4, y - 4, 24, 24);
    this.selected.draw(graphics, iconX, y);
    y += 22;
    FontRenderer.textFont.drawString(graphics, this.selected.name, centerX, y, 2);
    FontRenderer.textFont.drawString(graphics, "Da chon: " + this.totalSelectedQuantity() + " vat pham", centerX, y += 14, 2);
    y += 18;
    return y;
  }

  /**
   * Centres the 16px icon in the cell, (32 - 16) / 2 = 8px in. The cursor cell gets a full-cell
   * fill and a chosen item gets a backing square behind its icon.
   */
  protected void drawCell(final Graphics graphics, final int x, final int y, final Skill item, final boolean highlighted, final int quantity) {
    final int iconX = x + (this.cellSize - 16) / 2;
    final int iconY = y + (this.cellSize - 16) / 2;
    if (highlighted) {
      graphics.setColor(16767817);
      graphics.fillRect(x, y, this.cellSize, this.cellSize);
    }
    if (quantity > 0) {
      graphics.setColor(5612786);
      graphics.fillRect(iconX, iconY, 16, 16);
    }
    item.draw(graphics, iconX, iconY);
  }

  /**
   * 150x60 box centred on (centerX, centerY) with two arrow images whose x moves by frameCounter %
   * 3, 0 to 2px, for a small wobble.
   */
  protected final void drawDetail(final Graphics graphics, final int centerX, final int centerY) {
    DialogBox.draw(centerX - 75, centerY - 30, 150, 60, graphics);
    FontRenderer.textFont.drawString(graphics, TextStrings.quantityPrompt(), centerX, centerY - 15, 2);
    FontRenderer.textFont.drawString(graphics, this.quantity + " " + TextStrings.unitLabel(), centerX, centerY + 3, 2);
    // Skips the arrows when the image array or slot 3 is missing, instead of throwing.
    if (Assets.images != null && Assets.images.length > 3 && Assets.images[3] != null) {
      Storage.drawRegion(graphics, Assets.images[3], 0, 0, 13, 11, 4, centerX - 40 + GameCanvas.frameCounter % 3, centerY + 5, 0);
      Storage.drawRegion(graphics, Assets.images[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCounter % 3, centerY + 5, 0);
    }
  }

  @Override
  public void update() {
    super.update();
    // ease the scroll offset toward its target
    if (this.scrollY != this.scrollTarget) {
      // Velocity gains four times the distance, scrollY moves by velocity / 16, and the low 4 bits
      // carry over. Distance 20 gives velocity 80 and a 5px step.
      this.scrollVelocity += this.scrollTarget - this.scrollY << 2;
      // Only the whole part of velocity / 16 moves scrollY, so short distances settle over several
      // frames.
      this.scrollY += this.scrollVelocity >> 4;
      this.scrollVelocity &= 0xF;
    }
    // The scroll range is [0, contentHeight - viewHeight]; with content 64 and view 100 it is 0,
    // and the grid cannot scroll.
    final int max = Math.max(0, this.contentHeight - this.viewHeight);
    if (this.scrollY > max) {
      this.scrollY = max;
    }
    if (this.scrollY < 0) {
      this.scrollY = 0;
    }
    if (this.scrollTarget > max) {
      this.scrollTarget = max;
    }
    if (this.scrollTarget < 0) {
      this.scrollTarget = 0;
    }
    // While the detail box is open only -/+ input is handled, so the grid cursor cannot move under
    // it.
    if (this.detailOpen) {
      this.handleDetailTouch();
      return;
    }
    this.handleKeys();
    this.handleGridTouch();
  }

  /**
   * Each flag is cleared when read, so one press moves one step. keysHeld[4] and [6] step the
   * cursor by one, [2] and [8] by a row, and [1] lowers the chosen quantity of the item under the
   * cursor.
   */
  protected final void handleKeys() {
    final int last;
    // With an empty grid no key is read, so the flags stay set.
    if ((last = this.visibleItems.size() - 1) < 0) {
      return;
    }
    if (GameCanvas.keysHeld[4]) {
      GameCanvas.keysHeld[4] = false;
      if (this.cursor > 0) {
        --this.cursor;
      }
      this.scrollToCursor();
    }
    if (GameCanvas.keysHeld[6]) {
      GameCanvas.keysHeld[6] = false;
      if (this.cursor < last) {
        ++this.cursor;
      }
      this.scrollToCursor();
    }
    if (GameCanvas.keysHeld[2]) {
      GameCanvas.keysHeld[2] = false;
      // Moves up only when a whole row lies above, so the cursor never goes negative.
      if (this.cursor >= this.columns) {
        this.cursor -= this.columns;
        this.scrollToCursor();
      }
    }
    if (GameCanvas.keysHeld[8]) {
      GameCanvas.keysHeld[8] = false;
      // Moves down only onto an existing item: with 7 items in 5 columns, cursor 3 would go to 8 >
      // 6, so it stays.
      if (this.cursor + this.columns <= last) {
        this.cursor += this.columns;
        this.scrollToCursor();
      }
    }
    // Lowers the slot directly rather than through setQuantity, removing the slot and unmarking
    // the Skill when it reaches 0.
    if (GameCanvas.keysHeld[1]) {
      GameCanvas.keysHeld[1] = false;
      if (this.cursor >= 0 && this.cursor < this.visibleItems.size()) {
        final Skill item;
        if ((item = (Skill) this.visibleItems.elementAt(this.cursor)) == null) {
          return;
        }
        for (int i = 0; i < this.slots.size(); ++i) {
          final Binding selection;
          if ((selection = (Binding) this.slots.elementAt(i)).target == item) {
            if ((selection.index -= 1) <= 0) {
              this.slots.removeElementAt(i);
              item.chosen = false;
              item.chosenCount = 0;
              break;
            }
            item.chosenCount = selection.index;
            break;
          }
        }
      }
    }
  }

  /**
   * Moves the target only as far as needed to show the cursor row: cellSize 32, viewHeight 80,
   * cursor 12 in 5 columns gives row top 64, bottom 96, so a target of 0 becomes 16.
   */
  private void scrollToCursor() {
    final int rowTop = this.cursor / this.columns * this.cellSize;
    final int rowBottom = rowTop + this.cellSize;
    if (rowTop < this.scrollTarget) {
      this.scrollTarget = rowTop;
    } else if (rowBottom > this.scrollTarget + this.viewHeight) {
      this.scrollTarget = rowBottom - this.viewHeight;
    }
  }

  protected final void handleGridTouch() {
    if (!GameCanvas.hasPointerEvents) {
      return;
    }
    // Recomputes the grid's left edge and width the same way paint does, for hit-testing.
    final int left = GameCanvas.screenWidth / 2 - this.width / 2;
    int gridColumns;
    if ((gridColumns = (this.width - (this.margin << 1)) / this.cellSize) < 4) {
      gridColumns = 4;
    }
    final int gridWidth = gridColumns * this.cellSize;
    final int gridLeft = left + (this.width - gridWidth) / 2;
    if (GameCanvas.pointerDown) {
      if (!this.dragging) {
        this.dragStartScroll = this.scrollY;
        this.dragStartY = GameCanvas.pointerY;
        this.dragging = true;
      }
      // Moving the finger up raises the target, so the content follows the finger.
      this.scrollTarget = this.dragStartScroll + (this.dragStartY - GameCanvas.pointerY);
    }
    if (GameCanvas.pointerReleasedFlag) {
      this.dragging = false;
      // a short drag inside the grid counts as a tap on a cell
      if (Math.abs(GameCanvas.pointerY - this.dragStartY) < 10 && GameCanvas
.pointerX >= gridLeft && GameCanvas.pointerX < gridLeft + gridWidth && GameCanvas.pointerY >= this.viewTop && GameCanvas.pointerY < this.viewTop + this.viewHeight) {
        final int offsetX = GameCanvas.pointerX - gridLeft;
        // Adding scrollY maps the screen y to a content y.
        final int contentY = GameCanvas.pointerY - this.viewTop + this.scrollY;
        final int column = offsetX / this.cellSize;
        final int row = contentY / this.cellSize;
        final int index;
        // A tap on another cell only moves the cursor, and a second tap on the cursor cell opens
        // the detail box.
        if ((index = row * this.columns + column) >= 0 && index < this.visibleItems.size()) {
          if (index == this.cursor) {
            this.selectItem();
            return;
          }
          this.cursor = index;
        }
      }
    }
  }

  /**
   * keysHeld[4], or a release in the 100x100 square left of screen centre, lowers the quantity;
   * keysHeld[6], or a release in the square right of it, raises it.
   */
  protected final void handleDetailTouch() {
    if (this.detailItem == null) {
      return;
    }
    if (GameCanvas.keysHeld[4] || (GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 50, 100, 100))) {
      GameCanvas.keysHeld[4] = false;
      this.decrease();
    }
    if (GameCanvas.keysHeld[6] || (GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 50, 100, 100))) {
      GameCanvas.keysHeld[6] = false;
      this.increase();
    }
  }

  /**
   * The detail box starts at the item's current quantity, or at 1 when the item has no slot yet.
   */
  protected void selectItem() {
    if (this.cursor < 0 || this.cursor >= this.visibleItems.size()) {
      return;
    }
    this.detailItem = (Skill) this.visibleItems.elementAt(this.cursor);
    this.quantity = this.getQuantity(this.detailItem);
    if (this.quantity <= 0) {
      this.quantity = 1;
    }
    this.detailOpen = true;
    this.updateSoftkeys();
  }

  /**
   * setQuantity clamps the working quantity once more and removes the slot when it is 0, then the
   * box closes.
   */
  protected void confirm() {
    if (this.detailItem != null) {
      this.setQuantity(this.detailItem, this.quantity);
    }
    this.detailOpen = false;
    this.detailItem = null;
    this.updateSoftkeys();
  }

  /**
   * Closes the box without applying the working quantity.
   */
  protected final void cancel() {
    this.detailOpen = false;
    this.detailItem = null;
    this.updateSoftkeys();
  }

  /**
   * Uses the same room formula as setQuantity, so the box cannot show more than confirm would
   * store: count 5 with 2 room left stops at 2.
   */
  protected final void increase() {
    if (this.detailItem == null) {
      return;
    }
    int max = this.detailItem.count;
    if (this.capacity > 0) {
      final int room;
      if (((room = this.capacity - this.totalSelectedQuantity() + this.getQuantity(this.detailItem)) < max)) {
        max = room;
      }
    }
    if (this.quantity >= max) {
      return;
    }
    if (this.quantity < max) {
      ++this.quantity;
    }
  }

  /**
   * The floor is 0, not 1, so the detail box can be used to deselect an item.
   */
  protected final void decrease() {
    if (this.detailItem == null) {
      return;
    }
    if (--this.quantity < 0) {
      this.quantity = 0;
    }
  }
}

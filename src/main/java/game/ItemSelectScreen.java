/*
 * Runs a scrollable item-selection panel. rebuildVisible filters ItemList.items into visibleItems,
 * paint lays them out in a grid and records listTop and viewHeight, and update eases the scroll
 * and routes input. Keys or taps move the cursor; SelectCommand, or a second tap on the same cell,
 * opens amount mode, where the soft buttons become -, OK and +. confirm stores the amount through
 * selectAmount, which caps it by the item's quantity and, when maxCarry is positive, by the room
 * left across all selections. Scrolling and tapping depend on the geometry paint writes, so paint
 * must run first.
 */
package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Grid screen for choosing amounts of inventory items. It keeps one Selection per item in
 * selections and mirrors each amount into item.selected and item.selectedCount.
 */
public class ItemSelectScreen extends Dialog {
   /**
    * Item drawn above the grid with its name and the selection total; null skips that header.
    */
   protected ShopItem target;
   /**
    * Types that rebuildVisible admits; the default empty array shows no items at all.
    */
   private int[] filterTypes;
   protected Vector visibleItems;
   protected Vector selections;
   protected int cellSize;
   /**
    * Recomputed by every paint from panelWidth, padding and cellSize; keys, taps and contentHeight
    * use the last value.
    */
   protected int columns;
   protected int padding;
   protected int panelWidth;
   protected int panelHeight;
   protected int scrollOffset;
   /**
    * Position the scroll eases toward, while scrollOffset is the pixel offset actually drawn.
    */
   protected int scrollTarget;
   /**
    * Carries the fractional part of the easing step, in sixteenths of a pixel, from one frame to
    * the next.
    */
   protected int scrollVelocity;
   protected int contentHeight;
   /**
    * listTop and viewHeight are written by paint and read by the scroll clamp and tap hit tests,
    * so both stay 0 until the first paint.
    */
   protected int viewHeight;
   protected int listTop;
   private int dragStartOffset;
   private int dragStartY;
   private boolean dragging;
   protected int cursor;
   /**
    * While true, input goes to handleDialogKeys and the soft buttons become -, OK and +.
    */
   protected boolean amountMode;
   /**
    * Working amount in the dialog; selections change only when confirm passes it to selectAmount.
    */
   protected int amount;
   protected ShopItem pendingItem;
   private String title;
   private Scroller scroller;
   private boolean confirming;
   protected String prompt;
   /**
    * Upper bound on the sum of all selected amounts; 0 or less means only each item's quantity
    * limits it.
    */
   protected int maxCarry;

   public ItemSelectScreen() {
      super();
      this.filterTypes = new int[0];
      this.visibleItems = new Vector<>();
      this.selections = new Vector<>();
      // With these defaults paint derives (180 - 10) / 32 = 5 columns, matching the initial
      // columns value.
      this.cellSize = 32;
      this.columns = 5;
      this.padding = 5;
      this.panelWidth = 180;
      this.panelHeight = 180;
      this.scrollOffset = 0;
      this.scrollTarget = 0;
      this.scrollVelocity = 0;
      this.contentHeight = 0;
      this.viewHeight = 0;
      this.listTop = 0;
      this.dragStartOffset = 0;
      this.dragStartY = 0;
      this.dragging = false;
      this.cursor = 0;
      this.amountMode = false;
      this.amount = 1;
      this.pendingItem = null;
      this.title = "Menu";
      this.scroller = new Scroller();
      this.confirming = false;
      this.prompt = "Ch\u1ecdn v\u1eadt ph\u1ea9m";
      this.maxCarry = 0;
   }

   /**
    * clearSelections() runs before rebuildVisible() so the previous items lose their selected
    * flags. The item list is read again from ItemList.items.
    */
   public final void open(ShopItem item) {
      this.target = item;
      this.cursor = 0;
      this.scrollOffset = this.scrollTarget = 0;
      this.amountMode = false;
      this.amount = 1;
      this.pendingItem = null;
      this.confirming = false;
      this.clearSelections();
      this.scroller.reset();
      this.rebuildVisible();
      // amountMode was just cleared, so this installs the grid-mode buttons.
      this.updateButtons();
   }

   public final void setFilter(int[] types) {
      // A null filter becomes empty, which hides every item.
      this.filterTypes = types != null ? types : new int[0];
      this.rebuildVisible();
   }

   /**
    * Sum of amounts across all selections, used for the maxCarry room and for the header summary.
    */
   private int totalSelected() {
      int total = 0;

      for(int index = 0; index < this.selections.size(); ++index) {
         total += ((Selection)this.selections.elementAt(index)).amount;
      }

      return total;
   }

   /**
    * Each item's flags are reset before the Selection objects are dropped, so no item stays marked
    * as selected.
    */
   public final void clearSelections() {
      for(int index = 0; index < this.selections.size(); ++index) {
         Selection selection = (Selection)this.selections.elementAt(index);
         selection.item.selected = false;
         selection.item.selectedCount = 0;
      }

      this.selections.removeAllElements();
   }

   /**
    * Lists only usable items with quantity above 0 whose type is in the filter. A null
    * ItemList.items leaves the list empty.
    */
   private void rebuildVisible() {
      this.visibleItems.removeAllElements();
      Vector items;
      if ((items = ItemList.items) == null) {
         return;
      }

      for(int index = 0; index < items.size(); ++index) {
         ShopItem item;
         if ((item = (ShopItem)items.elementAt(index)).usable && item.quantity > 0) {
            for(int filterIndex = 0; filterIndex < this.filterTypes.length; ++filterIndex) {
               if (item.type == this.filterTypes[filterIndex]) {
                  this.visibleItems.addElement(item);
                  break;
               }
            }
         }
      }

      // Rounds rows up: 7 items in 5 columns give (7 + 4) / 5 = 2 rows, which is 64 pixels at cell
      // size 32.
      this.contentHeight = (this.visibleItems.size() + this.columns - 1) / this.columns * this.cellSize;
   }

   /**
    * Linear search through selections; returns 0 for an item with no entry.
    */
   protected final int selectedCount(ShopItem item) {
      for(int index = 0; index < this.selections.size(); ++index) {
         Selection selection;
         if ((selection = (Selection)this.selections.elementAt(index)).item == item) {
            return selection.amount;
         }
      }

      return 0;
   }

   protected final int remaining(ShopItem item) {
      return item.quantity - this.selectedCount(item);
   }

   /**
    * A null item is ignored, and a count of 0 or less deletes the item's entry. Otherwise count is
    * capped and stored in the existing entry or a new one, so each item has at most one Selection.
    */
   protected void selectAmount(ShopItem item, int count) {
      if (item == null) {
         return;
      }

      if (count <= 0) {
         for(int index = 0; index < this.selections.size(); ++index) {
            Selection selection;
            if ((selection = (Selection)this.selections.elementAt(index)).item == item) {
               this.selections.removeElementAt(index);
               break;
            }
         }

         item.selected = false;
         item.selectedCount = 0;
      } else {
         int limit = item.quantity;
         if (this.maxCarry > 0) {
            int total = this.totalSelected();
            int current = this.selectedCount(item);
            int room;
            // Room counts the item's own current amount as free. With maxCarry 10 and a total of
            // 8, 3 of them this item, and quantity 6, room is 10 - 8 + 3 = 5, so a request for 7
            // is stored as 5.
            if ((room = this.maxCarry - total + current) < limit) {
               limit = room;
            }
         }

         if (count > limit) {
            count = limit;
         }

         for(int index = 0; index < this.selections.size(); ++index) {
            Selection selection;
            if ((selection = (Selection)this.selections.elementAt(index)).item == item) {
               selection.amount = count;
               item.selected = true;
               item.selectedCount = count;
               return;
            }
         }

         this.selections.addElement(new Selection(item, count));
         item.selected = true;
         item.selectedCount = count;
      }
   }

   /**
    * Builds fresh Command objects each call. In amount mode the buttons decrement, confirm and
    * increment. Otherwise the title button does nothing, the select button opens the dialog and
    * the close button calls MainCanvas.clearDialog.
    */
   protected void updateButtons() {
      if (this.amountMode) {
         this.leftCommand = new Command("-", new DecrementCommand(this, (byte)0));
         this.centerCommand = new Command("OK", new ConfirmCommand(this, (byte)0));
         this.rightCommand = new Command("+", new IncrementCommand(this, (byte)0));
      } else {
         this.leftCommand = new Command(this.title, new NoOpCommand(this, (byte)0));
         this.centerCommand = new Command(Strings.selectLabel(), new SelectCommand(this, (byte)0));
         this.rightCommand = new Command(Strings.closeLabel(), new UseItemCommand(this, (byte)0));
      }

   }

   public void paint(Graphics g) {
      // Clears any translation and clip left by the caller, so everything below uses absolute
      // screen coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      int panelX = MainCanvas.screenWidth / 2 - this.panelWidth / 2;
      // Centres the panel horizontally and places it 10 pixels above the vertical centre.
      int panelY = MainCanvas.screenHeight / 2 - this.panelHeight / 2 - 10;
      DialogBox.drawPanel(panelX, panelY, this.panelWidth, this.panelHeight, g);
      int y = panelY + 8;
      int centerX = MainCanvas.screenWidth / 2;
      Fonts.titleFont.drawString(g, this.prompt, centerX, y, 2);
      y += 16;
      y = this.paintTargetInfo(g, y, centerX);
      // Never fewer than 4 columns, even when the panel is too narrow to hold them.
      this.columns = (this.panelWidth - (this.padding << 1)) / this.cellSize;
      if (this.columns < 4) {
         this.columns = 4;
      }

      int gridWidth = this.columns * this.cellSize;
      int gridX = panelX + (this.panelWidth - gridWidth) / 2;
      this.listTop = y;
      this.viewHeight = panelY + this.panelHeight - this.listTop - 10;
      g.setColor(2771562);
      g.fillRect(gridX - 2, this.listTop - 2, gridWidth + 4, this.viewHeight + 4);
      // Clips to the grid area and shifts up by scrollOffset, so cells are placed in content
      // coordinates and rows outside the view are cut off.
      g.setClip(gridX, this.listTop, gridWidth, this.viewHeight);
      g.translate(0, -this.scrollOffset);

      for(int index = 0; index < this.visibleItems.size(); ++index) {
         int column = index % this.columns;
         int row = index / this.columns;
         int cellX = gridX + column * this.cellSize;
         int cellY = this.listTop + row * this.cellSize;
         ShopItem item = (ShopItem)this.visibleItems.elementAt(index);
         boolean highlighted = index == this.cursor;
         int count = this.selectedCount(item);
         this.remaining(item);
         this.paintCell(g, cellX, cellY, item, highlighted, count);
      }

      // Undoes the shift and clip so the dialog and super.paint draw unscrolled over the whole
      // screen.
      g.translate(0, this.scrollOffset);
      g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      if (this.amountMode && this.pendingItem != null) {
         this.paintAmountDialog(g, centerX, MainCanvas.screenHeight / 2);
      }

      super.paint(g);
   }

   /**
    * Returns the y where the grid starts: unchanged without a target, otherwise 54 pixels lower to
    * make room for the icon, name and summary lines.
    */
   protected int paintTargetInfo(Graphics g, int y, int centerX) {
      if (this.target == null) {
         return y;
      } else {
         int iconX = centerX - 8;
         g.setColor(3832504);
         g.fillRect(iconX - 4, y - 4, 24, 24);
         this.target.draw(g, iconX, y);
         y += 22;
         Fonts.textFont.drawString(g, this.target.name, centerX, y, 2);
         y += 14;
         String summary = new StringBuffer("Da chon: ").append(this.totalSelected()).append(" vat pham").toString();
         Fonts.textFont.drawString(g, summary, centerX, y, 2);
         y += 18;
         return y;
      }
   }

   protected void paintCell(Graphics g, int x, int y, ShopItem item, boolean highlighted, int count) {
      // Centres the 16-pixel icon in the cell, an 8-pixel inset at cell size 32; the cursor fills
      // the whole cell, and a selected item gets a coloured square behind its icon.
      int iconX = x + (this.cellSize - 16) / 2;
      int iconY = y + (this.cellSize - 16) / 2;
      if (highlighted) {
         g.setColor(16767817);
         g.fillRect(x, y, this.cellSize, this.cellSize);
      }

      if (count > 0) {
         g.setColor(5612786);
         g.fillRect(iconX, iconY, 16, 16);
      }

      item.draw(g, iconX, iconY);
   }

   /**
    * Draws a 150 by 60 panel centred on the given point. The two arrows appear only when
    * arrowSheets has a non-null fourth sheet, and each shifts up to 2 pixels toward the centre as
    * frameCount % 3 cycles.
    */
   protected final void paintAmountDialog(Graphics g, int centerX, int centerY) {
      DialogBox.drawPanel(centerX - 75, centerY - 30, 150, 60, g);
      Fonts.textFont.drawString(g, Strings.amountTitle(), centerX, centerY - 15, 2);
      Fonts.textFont.drawString(g, new StringBuffer().append(this.amount).append(" ").append(Strings.amountUnit()).toString(), centerX, centerY + 3, 2);
      if (Assets.arrowSheets != null && Assets.arrowSheets.length > 3 && Assets.arrowSheets[3] != null) {
         Sprites.drawRegion(g, Assets.arrowSheets[3], 0, 0, 13, 11, 4, centerX - 40 + MainCanvas.frameCount % 3, centerY + 5, 0);
         Sprites.drawRegion(g, Assets.arrowSheets[3], 0, 0, 13, 11, 7, centerX + 30 - MainCanvas.frameCount % 3, centerY + 5, 0);
      }

   }

   public void update() {
      super.update();
      if (this.scrollOffset != this.scrollTarget) {
         // Each frame adds four times the remaining gap to scrollVelocity, moves by velocity / 16
         // and keeps the low 4 bits, which covers about a quarter of the gap per frame. Going from
         // offset 0 to target 32, the offset reads 8, then 14. A gap of 1 builds up and moves
         // after 4 frames.
         int step = this.scrollTarget - this.scrollOffset << 2;
         this.scrollVelocity += step;
         this.scrollOffset += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

      // Offset and target are both clamped to 0..contentHeight - viewHeight; content shorter than
      // the view pins both at 0.
      int maxScroll = Math.max(0, this.contentHeight - this.viewHeight);
      if (this.scrollOffset > maxScroll) {
         this.scrollOffset = maxScroll;
      }

      if (this.scrollOffset < 0) {
         this.scrollOffset = 0;
      }

      if (this.scrollTarget > maxScroll) {
         this.scrollTarget = maxScroll;
      }

      if (this.scrollTarget < 0) {
         this.scrollTarget = 0;
      }

      // The dialog reads only its own keys and taps; cursor movement and dragging are suspended
      // while it is open.
      if (this.amountMode) {
         this.handleDialogKeys();
      } else {
         this.handleKeys();
         this.handlePointer();
      }
   }

   /**
    * Each key flag is cleared when handled so it acts once. Flags 4 and 6 move the cursor one cell
    * back or forward. Flags 2 and 8 move it one row up or down, but only when a cell exists there.
    * Every move scrolls the cursor into view.
    */
   protected final void handleKeys() {
      int lastIndex;
      // With no visible items there is no cursor to move.
      if ((lastIndex = this.visibleItems.size() - 1) < 0) {
         return;
      }

      if (MainCanvas.keyState[4]) {
         MainCanvas.keyState[4] = false;
         if (this.cursor > 0) {
            --this.cursor;
         }

         this.ensureCursorVisible();
      }

      if (MainCanvas.keyState[6]) {
         MainCanvas.keyState[6] = false;
         if (this.cursor < lastIndex) {
            ++this.cursor;
         }

         this.ensureCursorVisible();
      }

      if (MainCanvas.keyState[2]) {
         MainCanvas.keyState[2] = false;
         if (this.cursor >= this.columns) {
            this.cursor -= this.columns;
            this.ensureCursorVisible();
         }
      }

      if (MainCanvas.keyState[8]) {
         MainCanvas.keyState[8] = false;
         // With 7 items and 5 columns, cursor 1 moves to 6, but cursor 2 stays because 7 is past
         // the last index 6.
         if (this.cursor + this.columns <= lastIndex) {
            this.cursor += this.columns;
            this.ensureCursorVisible();
         }
      }

      // Flag 1 takes one unit off the cursor item's selection and mirrors the new amount into the
      // item, dropping the entry when it reaches 0; an unselected item is left alone.
      if (MainCanvas.keyState[1]) {
         MainCanvas.keyState[1] = false;
         if (this.cursor >= 0 && this.cursor < this.visibleItems.size()) {
            ShopItem item = (ShopItem)this.visibleItems.elementAt(this.cursor);
            int step = 1;
            if (item == null) {
               return;
            }

            for(int index = 0; index < this.selections.size(); ++index) {
               Selection selection;
               if ((selection = (Selection)this.selections.elementAt(index)).item == item) {
                  selection.amount -= step;
                  item.selectedCount = selection.amount;
                  if (selection.amount <= 0) {
                     this.selections.removeElementAt(index);
                     item.selected = false;
                  }
                  break;
               }
            }
         }
      }

   }

   /**
    * Scrolls only as far as needed. With viewHeight 100, cell size 32 and 5 columns, cursor 15 has
    * a row top of 96 and a bottom of 128, so a target of 0 becomes 128 - 100 = 28.
    */
   private void ensureCursorVisible() {
      int top;
      int bottom = (top = this.cursor / this.columns * this.cellSize) + this.cellSize;
      if (top < this.scrollTarget) {
         this.scrollTarget = top;
      } else if (bottom > this.scrollTarget + this.viewHeight) {
         this.scrollTarget = bottom - this.viewHeight;
      }

   }

   protected final void handlePointer() {
      if (MainCanvas.hasPointerEvents) {
         // Recomputes the grid's x and width with the same formula paint uses, so hit tests match
         // what was drawn.
         int panelX = MainCanvas.screenWidth / 2 - this.panelWidth / 2;
         int innerWidth = this.panelWidth - (this.padding << 1);
         int gridColumns;
         if ((gridColumns = innerWidth / this.cellSize) < 4) {
            gridColumns = 4;
         }

         int gridWidth = gridColumns * this.cellSize;
         int gridX = panelX + (this.panelWidth - gridWidth) / 2;
         // The first pressed frame records the start offset and y; after that the target follows
         // the finger, so dragging up 30 pixels scrolls 30 pixels further down.
         if (MainCanvas.pointerDown) {
            if (!this.dragging) {
               this.dragStartOffset = this.scrollOffset;
               this.dragStartY = MainCanvas.pointerY;
               this.dragging = true;
            }

            int dragDistance = this.dragStartY - MainCanvas.pointerY;
            this.scrollTarget = this.dragStartOffset + dragDistance;
         }

         if (MainCanvas.pointerTapped) {
            this.dragging = false;
            // A release counts as a tap only when the finger moved less than 10 pixels from where
            // the press began and lands inside the visible grid.
            if (Math.abs(MainCanvas.pointerY - this.dragStartY) < 10 && MainCanvas.pointerX >= gridX && MainCanvas.pointerX < gridX + gridWidth && MainCanvas.pointerY >= this.listTop && MainCanvas.pointerY < this.listTop + this.viewHeight) {
               int localX = MainCanvas.pointerX - gridX;
               // Adding scrollOffset converts to content coordinates: 20 pixels below listTop with
               // offset 40 gives y 60, which is row 1 at cell size 32.
               int localY = MainCanvas.pointerY - this.listTop + this.scrollOffset;
               int column = localX / this.cellSize;
               int row = localY / this.cellSize;
               int index;
               // Taps on empty cells past the last item are ignored.
               if ((index = row * this.columns + column) >= 0 && index < this.visibleItems.size()) {
                  // tapping the highlighted cell again opens the amount dialog
                  if (index == this.cursor) {
                     this.openDialog();
                  } else {
                     this.cursor = index;
                  }
               }
            }
         }
      }

   }

   protected final void handleDialogKeys() {
      if (this.pendingItem == null) {
         return;
      }

      // Flag 4, or a tap in the 100 by 100 square left of screen centre, lowers the amount; flag
      // 6, or a tap in the square to its right, raises it.
      if (MainCanvas.keyState[4] || MainCanvas.pointerTapped && MainCanvas.isPointerInRect(MainCanvas.screenWidth / 2 - 100, MainCanvas.screenHeight / 2 - 50, 100, 100)) {
         MainCanvas.keyState[4] = false;
         this.decrement();
      }

      if (MainCanvas.keyState[6] || MainCanvas.pointerTapped && MainCanvas.isPointerInRect(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 50, 100, 100)) {
         MainCanvas.keyState[6] = false;
         this.increment();
      }

   }

   protected void openDialog() {
      if (this.cursor >= 0 && this.cursor < this.visibleItems.size()) {
         this.pendingItem = (ShopItem)this.visibleItems.elementAt(this.cursor);
         // Starts from the item's current selection, or from 1 when it has none.
         this.amount = this.selectedCount(this.pendingItem);
         if (this.amount <= 0) {
            this.amount = 1;
         }

         this.amountMode = true;
         this.updateButtons();
      }
   }

   protected void confirm() {
      if (this.pendingItem != null) {
         // An amount of 0, which decrement can reach, removes the item's selection.
         this.selectAmount(this.pendingItem, this.amount);
      }

      this.amountMode = false;
      this.pendingItem = null;
      this.updateButtons();
   }

   /**
    * Leaves selections as they were and returns to grid mode.
    */
   protected final void cancel() {
      this.amountMode = false;
      this.pendingItem = null;
      this.updateButtons();
   }

   protected final void increment() {
      if (this.pendingItem == null) {
         return;
      }

      // Uses the same cap as selectAmount, so the dialog does not go past what confirm would
      // store.
      int limit = this.pendingItem.quantity;
      if (this.maxCarry > 0) {
         int total = this.totalSelected();
         int current = this.selectedCount(this.pendingItem);
         int room;
         if ((room = this.maxCarry - total + current) < limit) {
            limit = room;
         }
      }

      if (this.amount >= limit) {
         return;
      }

      if (this.amount < limit) {
         ++this.amount;
      }

   }

   protected final void decrement() {
      if (this.pendingItem == null) {
         return;
      }

      // Floors at 0 rather than 1, which lets confirm deselect the item.
      --this.amount;
      if (this.amount < 0) {
         this.amount = 0;
      }

   }
}

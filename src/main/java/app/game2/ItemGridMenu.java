/*
 * Modal picker that shows the in-stock consumable items from ImageBank2.itemList whose itemId is
 * in the filter, in a scrolling grid where the user assigns a count to each. open resets the
 * cursor, scroll, popup and earlier selections before each showing. Keys and touch move the
 * cursor. The centre soft key, or a tap on the focused cell, opens a count popup whose soft keys
 * reach increasePopup, decreasePopup and confirmPopup through the Menu*Action callbacks.
 * confirmPopup stores the count through setSelected, which caps it by stock and maxTotal.
 */
package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * Scrollable item-picker dialog: the user chooses items from ImageBank2.itemList and sets a count
 * for each; selections is kept in step with each item's chosen and chosenAmount fields.
 */
public class ItemGridMenu extends Dialog {
   protected Skill header;
   /**
    * Item ids to show; when it is empty, no item passes rebuildVisible.
    */
   private int[] filter;
   /**
    * StackEntry records of item and count, at most one per item; each listed item has chosen set
    * and chosenAmount equal to its count.
    */
   protected Vector selections;
   protected Vector visibleItems;
   protected int cellSize;
   protected int columns;
   protected int margin;
   protected int width;
   protected int height;
   /**
    * Vertical scroll in pixels of grid content; update eases scrollY toward targetScroll, carrying
    * sixteenths of a pixel in scrollVelocity.
    */
   protected int scrollY;
   protected int targetScroll;
   protected int scrollVelocity;
   protected int contentHeight;
   /**
    * Set by paint and read by update, clampScroll and handleTouch, so they describe the last
    * painted frame.
    */
   protected int viewHeight;
   protected int headerBottom;
   private int dragStartScroll;
   private int dragStartTouch;
   private boolean dragging;
   protected int cursor;
   protected boolean popupOpen;
   /**
    * The popup's count reaches setSelected only on confirm, so cancelling leaves the stored
    * selection unchanged.
    */
   protected int quantity;
   protected Skill popupItem;
   private String title;
   private Scroller scroller;
   private boolean touchHeld;
   protected String prompt;
   /**
    * Cap on the summed counts of all selections; 0 or less means there is no cap beyond each
    * item's stock.
    */
   protected int maxTotal;

   public ItemGridMenu() {
      this.filter = new int[0];
      this.visibleItems = new Vector();
      this.selections = new Vector();
      this.cellSize = 32;
      // Starting column count. paint recomputes it, and with width 180, margin 5 and cellSize 32
      // it also gets (180 - 10) / 32 = 5.
      this.columns = 5;
      this.margin = 5;
      this.width = 180;
      this.height = 180;
      this.dragging = false;
      this.popupOpen = false;
      this.quantity = 1;
      this.popupItem = null;
      this.title = "Menu";
      this.scroller = new Scroller();
      this.touchHeld = false;
      this.prompt = "Ch\u1ecdn v\u1eadt ph\u1ea9m";
      this.maxTotal = 0;
   }

   public final void open(Skill item) {
      this.header = item;
      this.cursor = 0;
      this.scrollY = 0;
      this.targetScroll = 0;
      this.popupOpen = false;
      this.quantity = 1;
      this.popupItem = null;
      this.touchHeld = false;
      // Also clears chosen and chosenAmount on the items picked last time.
      this.clearSelections();
      this.scroller.reset();
      this.rebuildVisible();
      this.buildSoftKeys();
   }

   public final void setFilter(int[] ids) {
      this.filter = ids != null ? ids : new int[0];
      this.rebuildVisible();
   }

   private int totalSelected() {
      int total = 0;

      for (int idx = 0; idx < this.selections.size(); idx++) {
         StackEntry selection = (StackEntry)this.selections.elementAt(idx);
         total += selection.count;
      }

      return total;
   }

   public final void clearSelections() {
      for (int idx = 0; idx < this.selections.size(); idx++) {
         StackEntry selection = (StackEntry)this.selections.elementAt(idx);
         selection.item.chosen = false;
         selection.item.chosenAmount = 0;
      }

      this.selections.removeAllElements();
   }

   private void rebuildVisible() {
      this.visibleItems.removeAllElements();
      Vector items;
      if ((items = ImageBank2.itemList) == null) {
         return;
      }

      for (int idx = 0; idx < items.size(); idx++) {
         Skill item;
         if ((item = (Skill)items.elementAt(idx)).isConsumable && item.amount > 0) {
            for (int f = 0; f < this.filter.length; f++) {
               if (item.itemId == this.filter[f]) {
                  this.visibleItems.addElement(item);
                  break;
               }
            }
         }
      }

      // Rounds the row count up: 7 items in 5 columns give (7 + 4) / 5 = 2 rows, so 64 pixels at
      // cellSize 32.
      this.contentHeight = (this.visibleItems.size() + this.columns - 1) / this.columns * this.cellSize;
   }

   protected final int getSelected(Skill item) {
      for (int idx = 0; idx < this.selections.size(); idx++) {
         StackEntry selection;
         if ((selection = (StackEntry)this.selections.elementAt(idx)).item == item) {
            return selection.count;
         }
      }

      return 0;
   }

   protected final int getRemaining(Skill item) {
      return item.amount - this.getSelected(item);
   }

   protected void setSelected(Skill item, int count) {
      if (item == null) {
         return;
      }
      // A count of 0 or less removes the entry and clears the item's marks; this is how confirming
      // a popup at 0 deselects an item.
      if (count <= 0) {
         for (int idx = 0; idx < this.selections.size(); idx++) {
            StackEntry selection;
            if ((selection = (StackEntry)this.selections.elementAt(idx)).item == item) {
               this.selections.removeElementAt(idx);
               break;
            }
         }

         item.chosen = false;
         item.chosenAmount = 0;
      } else {
         // The limit is the smaller of the stock and the room under maxTotal, counting this item's
         // current share as free. With maxTotal 10, 8 selected in all and 3 of them on this item,
         // room is 10 - 8 + 3 = 5.
         int limit = item.amount;
         if (this.maxTotal > 0) {
            int total = this.totalSelected();
            int current = this.getSelected(item);
            int room;
            if ((room = this.maxTotal - total + current) < limit) {
               limit = room;
            }
         }

         if (count > limit) {
            count = limit;
         }

         // No room left under maxTotal: nothing is selected.
         if (count <= 0) {
            return;
         }

         // An existing entry is updated in place, so each item stays in selections at most once.
         for (int idx = 0; idx < this.selections.size(); idx++) {
            StackEntry selection;
            if ((selection = (StackEntry)this.selections.elementAt(idx)).item == item) {
               selection.count = count;
               item.chosen = true;
               item.chosenAmount = count;
               return;
            }
         }

         this.selections.addElement(new StackEntry(item, count));
         item.chosen = true;
         item.chosenAmount = count;
      }
   }

   /**
    * Must run whenever popupOpen changes. While the popup is open the keys are -, OK and +;
    * otherwise they are a title key that does nothing, select and close.
    */
   protected void buildSoftKeys() {
      if (this.popupOpen) {
         super.leftButton = new MenuItem("-", new MenuDecreaseAction(this));
         super.centerButton = new MenuItem("OK", new MenuConfirmAction(this));
         super.rightButton = new MenuItem("+", new MenuIncreaseAction(this));
      } else {
         super.leftButton = new MenuItem(this.title, new MenuNoopAction(this));
         super.centerButton = new MenuItem(Strings.selectLabel(), new MenuOpenAction(this));
         super.rightButton = new MenuItem(Strings.closeLabel(), new MenuKeysAction(this));
      }
   }

   @Override
   public void paint(Graphics g) {
      // Drops any translation and clip the caller left, so the box is placed in screen
      // coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int left = GameCanvas.screenWidth / 2 - this.width / 2;
      int top = GameCanvas.screenHeight / 2 - this.height / 2 - 10;
      BaseScreen.drawBox(left, top, this.width, this.height, g);
      int textY = top + 8;
      int centerX = GameCanvas.screenWidth / 2;
      Font.titleFont.drawString(g, this.prompt, centerX, textY, 2);
      int gridTop = this.drawHeader(g, textY + 16, centerX);
      // Fits as many columns as the margins allow, at least 4; handleTouch repeats this sum, and
      // the stored value drives key moves and tap hit-tests.
      this.columns = (this.width - (this.margin << 1)) / this.cellSize;
      if (4 > this.columns) {
         this.columns = 4;
      }

      int gridWidth = this.columns * this.cellSize;
      int gridLeft = left + (this.width - gridWidth) / 2;
      this.headerBottom = gridTop;
      this.viewHeight = top + this.height - this.headerBottom - 10;
      g.setColor(2771562);
      g.fillRect(gridLeft - 2, this.headerBottom - 2, gridWidth + 4, this.viewHeight + 4);
      // Clipping to the grid and shifting by -scrollY draws each cell at its content position and
      // hides the rows scrolled away; the shift is undone before the popup and soft keys are
      // drawn.
      g.setClip(gridLeft, this.headerBottom, gridWidth, this.viewHeight);
      g.translate(0, -this.scrollY);

      for (int idx = 0; idx < this.visibleItems.size(); idx++) {
         int col = idx % this.columns;
         int row = idx / this.columns;
         int cellX = gridLeft + col * this.cellSize;
         int cellY = this.headerBottom + row * this.cellSize;
         Skill item = (Skill)this.visibleItems.elementAt(idx);
         this.drawCell(g, cellX, cellY, item, idx == this.cursor, this.getSelected(item));
      }

      g.translate(0, this.scrollY);
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if (this.popupOpen && this.popupItem != null) {
         this.drawCountPopup(g, centerX, GameCanvas.screenHeight / 2);
      }

      super.paint(g);
   }

   /**
    * Returns the y at which the grid starts: the same y with no header, otherwise 54 pixels lower,
    * after the icon, name and running total.
    */
   protected int drawHeader(Graphics g, int y, int centerX) {
      if (this.header == null) {
         return y;
      }

      int iconX = centerX - 8;
      g.setColor(3832504);
      g.fillRect(iconX - 4, y - 4, 24, 24);
      this.header.draw(g, iconX, y);
      y += 22;
      Font.textFont.drawString(g, this.header.name, centerX, y, 2);
      y += 14;
      int total = this.totalSelected();
      String text = new StringBuffer("Da chon: ").append(total).append(" vat pham").toString();
      Font.textFont.drawString(g, text, centerX, y, 2);
      return y + 18;
   }

   protected void drawCell(Graphics g, int x, int y, Skill item, boolean focused, int selectedCount) {
      // With cellSize 32 the icon sits 8 pixels in from each edge. The focus fill covers the whole
      // cell, and a selected item gets a coloured square behind its icon.
      int iconX = x + (this.cellSize - 16) / 2;
      int iconY = y + (this.cellSize - 16) / 2;
      if (focused) {
         g.setColor(16767817);
         g.fillRect(x, y, this.cellSize, this.cellSize);
      }

      if (selectedCount > 0) {
         g.setColor(5612786);
         g.fillRect(iconX, iconY, 16, 16);
      }

      item.draw(g, iconX, iconY);
   }

   protected final void drawCountPopup(Graphics g, int centerX, int centerY) {
      BaseScreen.drawBox(centerX - 75, centerY - 30, 150, 60, g);
      Font.textFont.drawString(g, Strings.quantityTitle(), centerX, centerY - 15, 2);
      Font.textFont.drawString(g, new StringBuffer().append(this.quantity).append(" ").append(Strings.countUnit()).toString(), centerX, centerY + 3, 2);
      // The arrows need sprite 3 and are skipped without it. frameCounter % 3 nudges them 0 to 2
      // pixels; transforms 4 and 7 match MIDP Sprite's TRANS_MIRROR_ROT270 and TRANS_MIRROR_ROT90.
      if (Icons.images != null && Icons.images.length > 3 && Icons.images[3] != null) {
         SpriteUtil.drawRegion(g, Icons.images[3], 0, 0, 13, 11, 4, centerX - 40 + GameCanvas.frameCounter % 3, centerY + 5, 0);
         SpriteUtil.drawRegion(g, Icons.images[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCounter % 3, centerY + 5, 0);
      }
   }

   @Override
   public void update() {
      super.update();
      if (this.scrollY != this.targetScroll) {
         // Moves a quarter of the gap per frame. From 0 toward 64 the velocity becomes 256,
         // scrollY moves 16 and 256 & 15 = 0 is kept; the next frame moves 12, to 28. The kept low
         // bits let gaps under 4 pixels still close.
         this.scrollVelocity += this.targetScroll - this.scrollY << 2;
         this.scrollY += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

      // Clamps both values to between 0 and contentHeight - viewHeight, which also stops a drag
      // past either end.
      int maxScroll = Math.max(0, this.contentHeight - this.viewHeight);
      if (this.scrollY > maxScroll) {
         this.scrollY = maxScroll;
      }

      if (this.scrollY < 0) {
         this.scrollY = 0;
      }

      if (this.targetScroll > maxScroll) {
         this.targetScroll = maxScroll;
      }

      if (this.targetScroll < 0) {
         this.targetScroll = 0;
      }

      // While the popup is open, grid navigation and taps are not read.
      if (this.popupOpen) {
         this.handlePopupTouch();
      } else {
         this.handleKeys();
         this.handleTouch();
      }
   }

   protected final void handleKeys() {
      int last = this.visibleItems.size() - 1;
      if (last < 0) {
         return;
      }
      // Flags 4 and 6 move the cursor by one cell and flags 2 and 8 by a row. Each flag is cleared
      // so that one press moves once.
      if (GameCanvas.keyHeld[4]) {
         GameCanvas.keyHeld[4] = false;
         if (this.cursor > 0) {
            this.cursor--;
         }

         this.clampScroll();
      }

      if (GameCanvas.keyHeld[6]) {
         GameCanvas.keyHeld[6] = false;
         if (this.cursor < last) {
            this.cursor++;
         }

         this.clampScroll();
      }

      if (GameCanvas.keyHeld[2]) {
         GameCanvas.keyHeld[2] = false;
         if (this.cursor >= this.columns) {
            this.cursor -= this.columns;
            this.clampScroll();
         }
      }

      if (GameCanvas.keyHeld[8]) {
         GameCanvas.keyHeld[8] = false;
         // Moves down only when a cell exists straight below, so on a short last row the cursor
         // stays put.
         if (this.cursor + this.columns <= last) {
            this.cursor += this.columns;
            this.clampScroll();
         }
      }

      // Key 1 lowers the stored count by one, and item.chosen and chosenAmount with it.
      if (GameCanvas.keyHeld[1]) {
         GameCanvas.keyHeld[1] = false;
         Skill item;
         if (this.cursor >= 0 && this.cursor < this.visibleItems.size() && (item = (Skill)this.visibleItems.elementAt(this.cursor)) != null) {
            for (int idx = 0; idx < this.selections.size(); idx++) {
               StackEntry selection;
               if ((selection = (StackEntry)this.selections.elementAt(idx)).item == item) {
                  selection.count--;
                  item.chosenAmount = selection.count;
                  if (selection.count <= 0) {
                     this.selections.removeElementAt(idx);
                     item.chosen = false;
                  }
                  break;
               }
            }
         }
      }
   }

   private void clampScroll() {
      // Moves targetScroll just far enough to show the cursor's whole row. With cellSize 32,
      // viewHeight 100 and 5 columns, cursor 15 is row 3, spanning 96 to 128, so a targetScroll of
      // 0 becomes 128 - 100 = 28.
      int row = this.cursor / this.columns;
      int rowTop = row * this.cellSize;
      int rowBottom = rowTop + this.cellSize;
      if (rowTop < this.targetScroll) {
         this.targetScroll = rowTop;
      } else if (rowBottom > this.targetScroll + this.viewHeight) {
         this.targetScroll = rowBottom - this.viewHeight;
      }
   }

   protected final void handleTouch() {
      if (!GameCanvas.hasPointerEvents) {
         return;
      }
      int left = GameCanvas.screenWidth / 2 - this.width / 2;
      int cols = (this.width - (this.margin << 1)) / this.cellSize;
      if (4 > cols) {
         cols = 4;
      }

      int gridWidth = cols * this.cellSize;
      int gridLeft = left + (this.width - gridWidth) / 2;
      if (GameCanvas.pointerDown) {
         if (!this.dragging) {
            this.dragStartScroll = this.scrollY;
            this.dragStartTouch = GameCanvas.pointerY;
            this.dragging = true;
         }

         // Content follows the finger from where the drag began: moving up 40 pixels raises
         // targetScroll by 40.
         this.targetScroll = this.dragStartScroll + (this.dragStartTouch - GameCanvas.pointerY);
      }

      if (GameCanvas.pointerJustReleased) {
         this.dragging = false;
         // A release within 10 pixels vertically of the start point, inside the grid on screen,
         // counts as a tap rather than a drag.
         if (Math.abs(GameCanvas.pointerY - this.dragStartTouch) < 10 && GameCanvas.pointerX >= gridLeft && GameCanvas.pointerX < gridLeft + gridWidth && GameCanvas.pointerY >= this.headerBottom && GameCanvas.pointerY < this.headerBottom + this.viewHeight) {
            int localX = GameCanvas.pointerX - gridLeft;
            // Adding scrollY gives the content row: a tap 10 pixels below headerBottom with
            // scrollY 64 hits row 74 / 32 = 2.
            int localY = GameCanvas.pointerY - this.headerBottom + this.scrollY;
            int col = localX / this.cellSize;
            int row = localY / this.cellSize;
            int index;
            if ((index = row * this.columns + col) >= 0 && index < this.visibleItems.size()) {
               // A first tap moves the focus; a second tap on the focused cell opens the popup.
               if (index == this.cursor) {
                  this.openPopup();
               } else {
                  this.cursor = index;
               }
            }
         }
      }
   }

   protected final void handlePopupTouch() {
      if (this.popupItem == null) {
         return;
      }
      // Key 4, or a release in the area starting 100 pixels left of screen centre, lowers the
      // count; key 6, or a release in the area starting at centre, raises it.
      if (GameCanvas.keyHeld[4] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 50, 100, 100)) {
         GameCanvas.keyHeld[4] = false;
         this.decreasePopup();
      }

      if (GameCanvas.keyHeld[6] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 50, 100, 100)) {
         GameCanvas.keyHeld[6] = false;
         this.increasePopup();
      }
   }

   protected void openPopup() {
      if (this.cursor < 0 || this.cursor >= this.visibleItems.size()) {
         return;
      }
      this.popupItem = (Skill)this.visibleItems.elementAt(this.cursor);
      // The popup starts at the item's stored count, or at 1 when the item is not selected yet.
      this.quantity = this.getSelected(this.popupItem);
      if (this.quantity <= 0) {
         this.quantity = 1;
      }

      this.popupOpen = true;
      this.buildSoftKeys();
   }

   protected void confirmPopup() {
      if (this.popupItem != null) {
         // setSelected may store less than quantity when the stock or maxTotal is lower.
         this.setSelected(this.popupItem, this.quantity);
      }

      this.popupOpen = false;
      this.popupItem = null;
      this.buildSoftKeys();
   }

   protected final void cancelPopup() {
      this.popupOpen = false;
      this.popupItem = null;
      this.buildSoftKeys();
   }

   protected final void increasePopup() {
      if (this.popupItem == null) {
         return;
      }
      // Uses the same limit as setSelected: with stock 5 and maxTotal 0 it stops at 5.
      int limit = this.popupItem.amount;
      if (this.maxTotal > 0) {
         int total = this.totalSelected();
         int current = this.getSelected(this.popupItem);
         int room;
         if ((room = this.maxTotal - total + current) < limit) {
            limit = room;
         }
      }

      if (this.quantity >= limit) {
         return;
      }

      if (this.quantity < limit) {
         this.quantity++;
      }
   }

   protected final void decreasePopup() {
      if (this.popupItem == null) {
         return;
      }
      // Stops at 0 rather than 1, so the popup can be confirmed at 0 to remove the item.
      this.quantity--;
      if (this.quantity < 0) {
         this.quantity = 0;
      }
   }
}

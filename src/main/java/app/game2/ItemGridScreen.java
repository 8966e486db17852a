/*
 * Shows the player's items as a scrolling grid of icons with socket dots, a money line and the
 * selected item's description, and lets the player pick items and amounts. reloadItems, run on
 * entry, takes the shared item list, counts rows and builds the commands; update refreshes the
 * list each frame and eases the scroll offset toward a target. On keyboard devices paint sets that
 * target from the selected cell, while pointer drags set it in handleInput. The scroll state is
 * static, so every instance shares it until clearStatics zeroes it. Stack amounts are picked in a
 * quantity mode that ToggleItemAction opens and handleInput drives.
 */
package app.game2;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Inventory grid screen.
 */
public final class ItemGridScreen extends ImageBank2 {
   public static ItemGridScreen instance;
   private int  itemCount   = 0;
   private int  columns     = 8;
   /**
    * Replaced by the ImageBank2.itemList reference in reloadItems and update, so removals in
    * reduceItemCount act on that shared Vector.
    */
   Vector       items       = new Vector();
   MenuItem     useCommand;
   private MenuItem menuCommand;
   int          itemTotal;
   boolean      selectedFlag = false;
   private ScrollState selectionCursor = new ScrollState(0, 1);
   /**
    * Row-major position in items: row is selectedIndex / columns, column is selectedIndex %
    * columns.
    */
   public int   selectedIndex;
   private Skill selectedItem;
   private String selectedItemName;
   private String selectedItemDesc;
   /**
    * Amount picked in quantity mode; handleInput copies it into the selected item's chosenAmount
    * after each step.
    */
   int          quantity    = 1;
   /**
    * Set by ToggleItemAction for stacks; while true, the step keys and taps change quantity
    * instead of the selection, and update hides the left command.
    */
   boolean      inQuantityMode;
   /**
    * Ceiling of items / columns, set in reloadItems and used for the scroll bounds.
    */
   private int  rowCount;
   /**
    * Scroll position captured when a drag starts; the drag offset is added to it.
    */
   private int  savedScroll = 0;
   private boolean dragging = false;
   private MenuItem selectCommand;

   private int  gridWidth;
   private int  gridHeight;
   private int  cellSize;

   // Grid scroll state
   private static int   scrollTargetStatic;
   /**
    * Offset that paint translates the grid by; update keeps it within 0..maxScrollStatic.
    */
   private static int   scrollPosStatic;
   /**
    * Only its low 4 bits survive each update, carrying the sub-pixel remainder into the next
    * frame.
    */
   private static int   scrollVelStatic;
   private static int   scrollDeltaStatic;
   /**
    * Content height minus visible height; negative when all rows fit.
    */
   private static int   maxScrollStatic;

   static {
      Static.regClass(59);
      loadResources();
   }

   public ItemGridScreen() {
      int popupWidth  = GameCanvas.screenWidth - 40;
      int popupHeight = GameCanvas.screenHeight - BaseScreen.footerHeight - 40;
      // Example: a 240-pixel screen gives popupWidth 200 and (200 - 56) / 32 = 4 tiles; 320 pixels
      // give 7.
      tilesAcross = (popupWidth - 56) / 32;
      if (tilesAcross < 4) {
         tilesAcross = 4;
      }

      // frameWidth is read only after layout() runs, so frameX and gridWidth depend on this order.
      layout();
      super.frameX = GameCanvas.screenWidth / 2 - frameWidth / 2;
      frameHeight = popupHeight;
      if (frameHeight < 180) {
         frameHeight = 180;
      }

      // Centres the frame in the screen area above the footer.
      frameY = (GameCanvas.screenHeight - BaseScreen.footerHeight) / 2 - frameHeight / 2;
      title = Strings.inventoryTitle();
      gridWidth = frameWidth - 10;
      // With the grid starting at frameY + 29, its bottom is frameY + frameHeight - 41, just above
      // the description line that paint draws at frameHeight - 36.
      gridHeight = frameHeight - 70;
      // Larger cells on pointer devices so each item is a bigger touch target.
      if (GameCanvas.hasPointerEvents) {
         cellSize = 32;
      } else {
         cellSize = 24;
      }

      // Example: gridWidth 200 gives 186 / 32 = 5 columns for touch and 186 / 24 = 7 otherwise,
      // with 4 as the floor.
      columns = (gridWidth - 14) / cellSize;
      if (columns < 4) {
         columns = 4;
      }

      // Becomes the centre command in reloadItems; tapping the already selected cell also runs it.
      selectCommand = new MenuItem(Strings.selectLabel(), new ToggleItemAction(this));
   }

   // === Getters ===
   public final Skill selectedItem() {
      // Null only for an empty list; otherwise selectedIndex must already be in range.
      return this.items.size() == 0 ? null : (Skill)this.items.elementAt(this.selectedIndex);
   }

   // === Reset ===
   public final void resetCounts() {
      // Clears every item's pick so a new selection starts from nothing.
      for (int i = 0; i < this.items.size(); i++) {
         ((Skill)this.items.elementAt(i)).chosen = false;
         ((Skill)this.items.elementAt(i)).chosenAmount = 0;
      }

      this.itemTotal = 0;
   }

   // === UI ===
   public final void showConfirm(String text) {
      // Asks the player to confirm; both answers are handled by actions that hold this screen.
      GameCanvas.showChoiceDialog(
         text,
         new ConfirmUseAction(this),
         new CancelAction(this)
      );
   }

   public final void paint(Graphics g) {
      super.paint(g);
      // Same left edge and top offset that the tap hit-test in handleInput recomputes, so drawn
      // cells and touched cells line up.
      int gridLeft = GameCanvas.screenWidth / 2 - this.gridWidth / 2;
      int gridTop  = this.frameY + 29;
      g.setColor(3832504);
      // Backing panel starts 6 pixels above the grid and is 10 pixels taller than it.
      g.fillRoundRect(
         GameCanvas.screenWidth / 2 - this.gridWidth / 2,
         this.frameY + 23,
         this.gridWidth,
         this.gridHeight + 10,
         6,
         6
      );
      int col = 0;
      int row = 0;
      // Clipping to the grid area hides rows scrolled out of view; the translation moves content
      // up by the scroll offset.
      g.setClip(gridLeft, gridTop, this.gridWidth, this.gridHeight);
      g.translate(0, -scrollPosStatic);
      g.setColor(16767817);
      int gridPixelWidth = columns * cellSize;
      // Centres the cell block in the grid: gridWidth 200 with 5 cells of 32 leaves 40, so the
      // block starts 20 pixels in.
      gridLeft = gridLeft + (this.gridWidth - gridPixelWidth) / 2;

      // Draw item grid
      for (int i = 0; i < this.items.size(); i++) {
         g.setColor(16767817);
         Skill     skill = (Skill)this.items.elementAt(i);
         int itemX = gridLeft + col * cellSize;
         int itemY = gridTop + row * cellSize;
         // 16-pixel icons sit centred in the cell, 8 pixels in for 32-pixel cells and 4 for 24.
         int iconDrawX = itemX + (cellSize - 16) / 2;
         int iconDrawY = itemY + (cellSize - 16) / 2;
         if (i == this.selectedIndex) {
            g.fillRect(itemX, itemY, cellSize, cellSize);
            // Without a pointer, the selected cell sets the scroll target so it sits mid-grid, and
            // update clamps that target.
            if (!GameCanvas.hasPointerEvents) {
               // Example: row 5, cellSize 32, gridHeight 110 give 160 + 16 - 55 = 121; gridTop
               // cancels out because itemY is computed before translation.
               scrollTargetStatic = itemY + cellSize / 2 - (gridTop + gridHeight / 2);
            }
         }

         // Picked items get a filled square behind the icon.
         if (skill.chosen) {
            g.setColor(5612786);
            g.fillRect(iconDrawX, iconDrawY, 16, 16);
         }

         skill.paintIcon(g, iconDrawX, iconDrawY);
         // Counts slots not marked -1; consumables and items without slots get no dots.
         if (!skill.isConsumable && skill.slots != null) {
            int sockets = 0;
            for (int slot = 0; slot < skill.slots.length; slot++) {
               if (skill.slots[slot] != -1) {
                  sockets++;
               }
            }

            if (sockets > 0) {
               g.setColor(i != this.selectedIndex ? 16767817 : 16777215);
               // Ten dot spots around the icon: three above, two on the right, three below and two
               // on the left.
               int[][] gemPos = new int[][]{
                  {iconDrawX + 1, iconDrawY - 2},
                  {iconDrawX + 7, iconDrawY - 2},
                  {iconDrawX + 13, iconDrawY - 2},
                  {iconDrawX + 18, iconDrawY + 4},
                  {iconDrawX + 18, iconDrawY + 10},
                  {iconDrawX + 13, iconDrawY + 17},
                  {iconDrawX + 7, iconDrawY + 17},
                  {iconDrawX + 1, iconDrawY + 17},
                  {iconDrawX - 3, iconDrawY + 10},
                  {iconDrawX - 3, iconDrawY + 4}
               };
               // More than ten filled sockets still shows ten dots.
               int displayed = Math.min(sockets, 10);
               for (int dot = 0; dot < displayed; dot++) {
                  g.fillRect(gemPos[dot][0], gemPos[dot][1], 2, 2);
               }
            }
         }

         // Row-major layout: after the last column the next item starts a new row.
         col++;
         if (col == columns) {
            col = 0;
            row++;
         }
      }
      // Translating by the negated current offset returns the vertical translation to 0, undoing
      // the scroll shift before the footer text is drawn.
      g.translate(0, -g.getTranslateY());
      g.setClip(0, 0, 1000, 1000);

      PlayerInfo info = TerrainMidlet.myInfo;
      String priceStr = Strings.moneyLabel() + ": "
         + SpriteUtil.formatNumber(info.coins) + " "
         + Strings.currencyUnit() + "-"
         + SpriteUtil.formatNumber(info.gems) + " "
         + Strings.secondCurrencyUnit();
      Font.infoFont.drawString(g, priceStr, GameCanvas.screenWidth / 2, this.frameY + this.frameHeight - 18, 3);
      Font.infoFont.drawString(g, this.selectedItemDesc, GameCanvas.screenWidth / 2, this.frameY + this.frameHeight - 36, 3);
      // Quantity popup is drawn over the grid while picking an amount for a stack.
      if (this.inQuantityMode) {
         int centerY = GameCanvas.screenHeight / 2;
         int centerX = GameCanvas.screenWidth / 2;
         int boxW  = 150;
         int boxH  = 60;
         int boxX  = centerX - boxW / 2;
         int boxY  = centerY - 30;
         BaseScreen.drawBox(boxX, boxY, boxW, boxH, g);
         Font.infoFont
            .drawString(g, Strings.quantityTitle(), GameCanvas.halfWidth, centerY - 15, 2);
         Font.infoFont.drawString(g, this.quantity + " " + Strings.countUnit(), centerX, centerY + 18 - 15, 2);
         // Cycles 0..2 so the two arrows shift toward or away from the number as frames pass.
         int anim = GameCanvas.frameCounter % 3;
         SpriteUtil.drawRegion(
            g, Icons.images[3], 0, 0, 13, 11, 4, centerX - 40 + anim, centerY + 20 - 15, 0
         );
         SpriteUtil.drawRegion(
            g, Icons.images[3], 0, 0, 13, 11, 7, centerX + 30 - anim, centerY + 20 - 15, 0
         );
      }

      this.drawButtons(g);
   }

   /**
    * Two-choice dialog whose answers go to the reduce confirm and cancel actions.
    */
   public final void showError(String text) {
      GameCanvas.showChoiceDialog(
         text,
         new ConfirmReduceAction(this),
         new CancelReduceAction(this)
      );
   }

   public final void updateDetail() {
      // Callers check that items is non-empty first, since elementAt needs a valid index.
      this.selectedItem = (Skill)this.items.elementAt(this.selectedIndex);
      this.selectedItemName = this.selectedItem.detailText();
      this.selectedItemDesc = this.selectedItem.description;
      this.selectionCursor.offset = 0;
   }

   public final void update() {
      super.update();
      // Picks up list changes every frame; itemCount bounds the key navigation in handleInput.
      this.items = ImageBank2.itemList;
      this.itemCount = this.items.size();
      if (this.itemCount != 0) {
         // Example: 3 rows of 32 with gridHeight 110 give -14, so the clamps below hold the
         // position at 0.
         maxScrollStatic = rowCount * this.cellSize - this.gridHeight;
         if (scrollPosStatic != scrollTargetStatic) {
            // Shift binds looser than minus, so this is (target - pos) * 4. Example: target 100,
            // pos 0, velocity 0 gives velocity 400, pos 25 and a remainder of 0; the next frame
            // adds 300 for pos 43, keeping 12.
            scrollDeltaStatic = scrollTargetStatic - scrollPosStatic << 2;
            scrollVelStatic += scrollDeltaStatic;
            scrollPosStatic += scrollVelStatic >> 4;
            scrollVelStatic &= 15;
         }

         // The 0 floor is applied last, so a negative maximum still leaves the position at 0.
         if (scrollPosStatic > maxScrollStatic) {
            scrollPosStatic = maxScrollStatic;
         }

         if (scrollPosStatic < 0) {
            scrollPosStatic = 0;
         }

         // The menu command is withdrawn during quantity picking.
         if (this.inQuantityMode) {
            this.leftCommand = null;
         } else {
            this.leftCommand = this.menuCommand;
         }
      }
   }

   // === Count management ===
   public final void reduceItemCount(int itemKey, int amount) {
      // Non-consumables match on key and consumables on secondaryKey; only the first match is
      // reduced.
      for (int i = 0; i < this.items.size(); i++) {
         Skill skill;
         if (!(skill = (Skill)this.items.elementAt(i)).isConsumable) {
            if (skill.key == itemKey) {
               skill.amount = skill.amount - amount;
               if (skill.amount <= 0) {
                  skill.amount = 0;
                  // An emptied stack leaves the list; the break stops the loop right after the
                  // removal.
                  this.items.removeElement(skill);
               }
               break;
            }
         } else if (skill.secondaryKey == itemKey) {
            skill.amount = skill.amount - amount;
            if (skill.amount <= 0) {
               skill.amount = 0;
               this.items.removeElement(skill);
            }
            break;
         }
      }
   }

   public final Skill findItemByKey(int itemKey) {
      // Matches key only, never secondaryKey; returns the first hit or null.
      for (int i = 0; i < this.items.size(); i++) {
         Skill item = (Skill)this.items.elementAt(i);
         if (item.key == itemKey) {
            return item;
         }
      }

      return null;
   }

   /**
    * Both entry paths rebuild the list state.
    */
   public final void onEnter() {
      super.onEnter();
      this.reloadItems();
   }

   public final void enter(BaseScreen previous) {
      super.enter(previous);
      this.reloadItems();
   }

   /**
    * Reloads the item list, recomputes the row count and rebuilds the commands.
    */
   private void reloadItems() {
      // Every entry starts at the first item with the busy flag cleared.
      this.selectedIndex = 0;
      super.busy = false;
      if (this.items.size() == 0) {
         Quest.scrollTarget = 0;
      }

      this.items = ImageBank2.itemList;
      // Ceiling division: 17 items in 8 columns give 2 rows plus 1 for the partial row, 3 in all.
      this.rowCount = this.items.size() / this.columns;
      if (this.items.size() % this.columns != 0) {
         ++this.rowCount;
      }

      // Commands are recreated on each entry; menuCommand only reaches the left slot through
      // update, and only when the list is not empty.
      this.centerCommand = this.selectCommand;
      this.menuCommand = new MenuItem("Menu", new ShowMenuAction(this));
      this.useCommand = new MenuItem(Strings.useLabel(), new UseCommandAction(this));
      this.rightCommand = new MenuItem(Strings.closeLabel(), new SecondaryAction(this));
      // The detail fields stay as they were when the list is empty.
      if (this.items.size() != 0) {
         this.updateDetail();
      }
   }

   public final void handleInput() {
      super.handleInput();
      if (this.items.size() != 0) {
         // In quantity mode the step keys and taps change the amount instead of the selection.
         if (this.inQuantityMode) {
            Skill skill = this.selectedItem();
            if (GameCanvas.keyHeld[4] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(
               GameCanvas.screenWidth / 2 - 100,
               GameCanvas.screenHeight / 2 - 100,
               100,
               200
            )) {
               // Clearing the held flag makes each press count once.
               GameCanvas.keyHeld[4] = false;
               // Stacks over 5 step by 5, smaller ones by 1; reaching 0 also unpicks the item.
               if (skill.amount > 5) {
                  this.quantity -= 5;
               } else {
                  --this.quantity;
               }

               if (this.quantity <= 0) {
                  skill.chosen = false;
                  this.quantity = 0;
               }

               skill.chosenAmount = this.quantity;
            }

            // Taps right of centre raise the amount, mirroring the left box.
            if (GameCanvas.keyHeld[6] || GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(
               GameCanvas.screenWidth / 2,
               GameCanvas.screenHeight / 2 - 100,
               100,
               200
            )) {
               GameCanvas.keyHeld[6] = false;
               if (skill.amount > 5) {
                  // From 1 the first step adds 4 so amounts land on multiples of 5. Amount 12: 1,
                  // 5, 10, then 15 exceeds 12 and drops back to 10.
                  this.quantity += this.quantity == 1 ? 4 : 5;
                  if (this.quantity > skill.amount) {
                     this.quantity -= 5;
                  }
               } else if (this.quantity >= skill.amount) {
                  this.quantity = skill.amount;
               } else {
                  ++this.quantity;
               }

               skill.chosenAmount = this.quantity;
               skill.chosen = true;
            }
         } else {
            // Keys 4 and 6 step one cell and wrap across the whole list.
            if (GameCanvas.keyHeld[4]) {
               GameCanvas.keyHeld[4] = false;
               --this.selectedIndex;
               if (this.selectedIndex < 0) {
                  this.selectedIndex = this.itemCount - 1;
               }

               this.updateDetail();
            }

            if (GameCanvas.keyHeld[6]) {
               GameCanvas.keyHeld[6] = false;
               ++this.selectedIndex;
               if (this.selectedIndex > this.itemCount - 1) {
                  this.selectedIndex = 0;
               }

               this.updateDetail();
            }

            // Keys 8 and 2 move a full row and clamp: 10 items, 8 columns, index 5 + 8 = 13
            // becomes 9.
            if (GameCanvas.keyHeld[8]) {
               GameCanvas.keyHeld[8] = false;
               this.selectedIndex = this.selectedIndex + columns;
               if (this.selectedIndex > this.itemCount - 1) {
                  this.selectedIndex = this.itemCount - 1;
               }

               this.updateDetail();
            }

            if (GameCanvas.keyHeld[2]) {
               GameCanvas.keyHeld[2] = false;
               this.selectedIndex -= columns;
               if (this.selectedIndex < 0) {
                  this.selectedIndex = 0;
               }

               this.updateDetail();
            }

            // Drag scroll is relative to the position at press start. For short lists the upper
            // bound is negative, and update clamps the position to 0.
            if (GameCanvas.pointerDown) {
               if (!this.dragging) {
                  this.savedScroll = scrollPosStatic;
                  this.dragging = true;
               }

               // Moving the pointer up by 40 pixels scrolls the grid 40 pixels further down.
               scrollTargetStatic = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
               if (scrollTargetStatic < 0) {
                  scrollTargetStatic = 0;
               }

               if (scrollTargetStatic > this.rowCount * this.cellSize - this.gridHeight) {
                  scrollTargetStatic = this.rowCount * this.cellSize - this.gridHeight;
               }
            }

            // Any release ends a drag; only releases inside the frame count, and movement under 10
            // pixels is a tap.
            if (GameCanvas.pointerJustReleased) {
               this.dragging = false;
            }
            if (GameCanvas.pointerJustReleased
                  && GameCanvas.isPointerIn(super.frameX, this.frameY, this.frameWidth, this.frameHeight)) {
               // Movement under 10 pixels counts as a tap, not a drag.
               if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                  int touchedCol = 0;
                  int touchedRow = 0;
                  int newIndex;
                  int gridPixelWidth;
                  int gridLeft;
                  int gridTop;
                  // Hit-test rebuilds paint's grid rectangle; touches outside it end the handler.
                  if (GameCanvas.pointerX >= (
                           gridLeft = GameCanvas.screenWidth / 2
                              - this.gridWidth / 2
                              + (this.gridWidth - (gridPixelWidth = this.columns * this.cellSize)) / 2
                        )
                        && GameCanvas.pointerX < gridLeft + gridPixelWidth
                        && GameCanvas.pointerY >= (gridTop = this.frameY + 29)
                        && GameCanvas.pointerY < gridTop + this.gridHeight) {
                     int touchX = GameCanvas.pointerX - gridLeft;
                     // Adding the scroll offset converts screen to content coordinates. Example:
                     // cellSize 32, columns 5, touch at (70, 50) with scroll 64 gives column 2,
                     // row 3, index 17.
                     int touchY = GameCanvas.pointerY - gridTop + scrollPosStatic;
                     touchedCol = touchX / this.cellSize;
                     touchedRow = touchY / this.cellSize;
                     newIndex = touchedRow * this.columns + touchedCol;
                  } else {
                     newIndex = -1;
                  }

                  if (newIndex == -1) {
                     return;
                  }

                  // A tap on the already selected cell runs the centre command.
                  if (newIndex == this.selectedIndex && this.centerCommand != null) {
                     this.centerCommand.action.perform();
                  }

                  this.selectedIndex = newIndex;
                  if (this.selectedIndex < 0) {
                     this.selectedIndex = 0;
                  }

                  // Tapping an empty cell past the last item selects the last item.
                  if (this.selectedIndex > this.items.size() - 1) {
                     this.selectedIndex = this.items.size() - 1;
                  }

                  this.updateDetail();
               }
               return;
            }
         }

      }
   }

   public static void loadResources() {
   }

   /**
    * Static state outlives instances, so this zeroes the shared scroll values and drops the
    * instance reference.
    */
   public static void clearStatics() {
      instance = null;
      scrollTargetStatic = 0;
      scrollPosStatic = 0;
      scrollVelStatic = 0;
      scrollDeltaStatic = 0;
      maxScrollStatic = 0;
   }
}

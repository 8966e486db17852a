/*
 * Shows the owned items as a scrolling grid of icons inside a panel, with a selection cursor,
 * marking of items and a quantity picker. refreshItems, run from open and onShow, points items at
 * OwnedItems.items, counts the rows and rebuilds the buttons. tick re-reads that shared vector and
 * eases the static scroll offset toward scrollTarget. update turns keys, drags and taps into
 * changes of selection, scroll target and quantity, and paint draws the grid at the eased offset.
 * In key mode, paint itself aims scrollTarget at the selected cell, so scrolling depends on paint
 * running before the next tick.
 */
package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Equipment grid in a panel. Scroll state is static, so it is shared by all instances and outlives them
 * until clearStatics().
 */
public final class InventoryScreen extends Menu {
   public static InventoryScreen instance;
   /**
    * Cell edge in pixels, set in the constructor: 32 on pointer devices and 24 otherwise; paint,
    * tick and the tap hit test all use it.
    */
   private int cellSize;
   /**
    * Content-space offset the grid eases toward; paint sets it in key mode and dragging in update
    * sets it with a pointer.
    */
   private static int scrollTarget;
   /**
    * Drawn offset, moved toward scrollTarget by tick and clamped there to 0..maxScroll.
    */
   private static int scrollOffset;
   /**
    * Keeps the low four bits left after each easing step, carrying a fractional remainder into the
    * next tick.
    */
   private static int scrollVelocity;
   private static int scrollAccel;
   /**
    * Equals rowCount * cellSize - gridHeight, which is negative when all rows fit.
    */
   private static int maxScroll;
   private int itemCount;
   /**
    * Grid column count used by paint, the tap hit test and vertical moves; it is separate from the
    * parent's columns, which the constructor sets for layout.
    */
   private int columns = 8;
   Vector items = new Vector();
   Button punchButton;
   private Button menuCommand;
   /**
    * clearSelection resets this to 0 together with every item's mark.
    */
   int pendingCount;
   boolean confirmed = false;
   private Scroll nameScroller = new Scroll(0, 1);
   public int selectedIndex;
   private Equipment currentItem;
   private String selectedItemName;
   private String selectedDescription;
   /**
    * Amount chosen in the quantity dialog; ToggleSelectAction sets it back to 1 when the dialog
    * opens.
    */
   int selectedQuantity = 1;
   /**
    * While true, update sends input to the quantity picker, tick hides the left button and paint
    * draws the dialog.
    */
   boolean showingQuantityDialog;
   /**
    * Rows needed for the items, rounded up; only refreshItems computes it.
    */
   private int rowCount;
   /**
    * Scroll offset captured on the first held frame of a drag, and the flag showing it was
    * captured; the flag clears on release.
    */
   private int savedScroll = 0; private boolean dragStarted = false;

   private Button toggleCommand;
   /**
    * Viewport size taken from the panel in the constructor: 10 px narrower and 70 px shorter.
    */
   private int gridWidth;
   private int gridHeight;

   static {
      // Registers the class with Static and then runs initStatics, once per class load.
      Static.regClass(59);
      initStatics();
   }

   /**
    * The parent's column count comes from the width less 40 px margins and is fixed before
    * layout(), so x can be centred on the width that results. Height fills the space above the
    * touch bar less 40 px, with a 180 px minimum. The grid's own columns follow from the grid
    * width: 300 px with 32 px cells gives (300 - 14) / 32 = 8, and never fewer than 4.
    */
   public InventoryScreen() {
      int availableWidth = MainCanvas.screenWidth - 40;
      int availableHeight = MainCanvas.screenHeight - Frame.touchSize - 40;
      super.columns = (availableWidth - 56) / 32;
      if(super.columns < 4) {
         super.columns = 4;
      }

      this.layout();
      super.x = MainCanvas.screenWidth / 2 - super.width / 2;
      super.height = availableHeight;
      if(super.height < 180) {
         super.height = 180;
      }

      super.y = (MainCanvas.screenHeight - Frame.touchSize) / 2 - super.height / 2;
      super.title = Strings.inventoryTitle();
      this.gridWidth = super.width - 10;
      this.gridHeight = super.height - 70;
      if(MainCanvas.hasPointer) {
         cellSize = 32;
      } else {
         cellSize = 24;
      }
      this.columns = (this.gridWidth - 14) / cellSize;
      if(this.columns < 4) {
         this.columns = 4;
      }

      // Built once here; refreshItems installs it as the centre button.
      this.toggleCommand = new Button(Strings.selectLabel(), new ToggleSelectAction(this));
   }

   /**
    * Expects selectedIndex in range; Vector.elementAt throws when it points past the end of a
    * non-empty list.
    */
   public final Equipment selectedItem() {
      if(this.items.size() != 0) {
         return (Equipment)this.items.elementAt(this.selectedIndex);
      } else {
         return null;
      }
   }

   /**
    * Unmarks every item, zeroes its picked count and resets pendingCount.
    */
   public final void clearSelection() {
      for(int i = 0; i < this.items.size(); ++i) {
         ((Equipment)this.items.elementAt(i)).selected = false;
         ((Equipment)this.items.elementAt(i)).selectedCount = 0;
      }

      this.pendingCount = 0;
   }

   /**
    * Shows a yes/no prompt whose two actions are bound to this screen.
    */
   public final void openPage(String message) {
      MainCanvas.showConfirmPair(message, new OpenPageYesAction(this), new OpenPageNoAction(this));
   }

   public final void paint(Graphics g) {
      super.paint(g);
      int gridLeft = MainCanvas.screenWidth / 2 - this.gridWidth / 2;
      int gridTop = super.y + 29;
      g.setColor(3832504);
      g.fillRoundRect(MainCanvas.screenWidth / 2 - this.gridWidth / 2, super.y + 23, this.gridWidth, this.gridHeight + 10, 6, 6);
      int column = 0;
      int row = 0;
      // The clip and the translation hide rows scrolled out of the viewport; both are undone after
      // the loop.
      g.setClip(gridLeft, gridTop, this.gridWidth, this.gridHeight);
      g.translate(0, -scrollOffset);
      g.setColor(16767817);
      int rowWidth = this.columns * cellSize;
      // Centres the used row width in the viewport: 8 columns of 32 px in a 300 px grid leave (300
      // - 256) / 2 = 22 px on each side.
      gridLeft += (this.gridWidth - rowWidth) / 2;

      for(int index = 0; index < this.items.size(); ++index) {
         g.setColor(16767817);
         Equipment item = (Equipment)this.items.elementAt(index);
         int cellX = gridLeft + column * cellSize;
         int cellY = gridTop + row * cellSize;
         // Icons are 16 px and centred in the cell, with an 8 px inset for 32 px cells and 4 px
         // for 24 px cells.
         int iconX = cellX + (cellSize - 16) / 2;
         int iconY = cellY + (cellSize - 16) / 2;
         if(index == this.selectedIndex) {
            g.fillRect(cellX, cellY, cellSize, cellSize);
            if(!MainCanvas.hasPointer) {
               // Places the centre of the selected cell at the middle of the viewport. With
               // gridTop 100, gridHeight 200 and 24 px cells, row 5 gives 220 + 12 - 200 = 32.
               scrollTarget = cellY + (int)((float)cellSize / 2.0F) - (gridTop + this.gridHeight / 2);
            }
         }

         // Marked items get a filled square behind the icon.
         if(item.selected) {
            g.setColor(5612786);
            g.fillRect(iconX, iconY, 16, 16);
         }

         item.draw(g, iconX, iconY);
         int socketCount;
         // Only items whose equipment flag is false and that have a slots array get socket dots; a
         // slot counts when its value is not -1.
         if(!item.equipment && item.slots != null) {
            socketCount = 0;

            int value;
            int nextCount;
            for(int slot = 0; slot < item.slots.length; ++slot) {
               if((value = item.slots[slot]) != -1) {
                  nextCount = socketCount + 1;
               } else {
                  nextCount = socketCount;
               }

               socketCount = nextCount;
            }

            if(socketCount > 0) {
               g.setColor(index != this.selectedIndex?16767817:16777215);
               // Ten dot positions run clockwise from the top left: three above the icon, two on
               // the right, three below and two on the left. For example, slots {3, -1, 5} gives 2
               // dots along the top edge.
               int[][] dots = new int[][]{{iconX + 1, iconY - 2}, {iconX + 7, iconY - 2}, {iconX + 13, iconY - 2}, {iconX + 18, iconY + 4}, {iconX + 18, iconY + 10}, {iconX + 13, iconY + 17}, {iconX + 7, iconY + 17}, {iconX + 1, iconY + 17}, {iconX - 3, iconY + 10}, {iconX - 3, iconY + 4}};
               // More than ten filled slots still draw ten dots, the length of the table.
               value = Math.min(socketCount, 10);

               for(int d = 0; d < value; ++d) {
                  g.fillRect(dots[d][0], dots[d][1], 2, 2);
               }
            }
         }

         // Wraps to a new row after this.columns cells; the tap hit test in update inverts this
         // same layout.
         ++column;
         if(column == this.columns) {
            column = 0;
            ++row;
         }
      }

      // Widens the clip and cancels the vertical translation built up in the loop, so the footer
      // is drawn in screen coordinates.
      g.setClip(0, 0, 1000, 1000);
      g.translate(0, -g.getTranslateY());
      PlayerInfo info;
      String balance = Strings.balanceLabel() + ": " + NumberFormat.format((info = TerrainMidlet.myInfo).primaryBalance) + " " + Strings.primaryCurrency() + "-" + NumberFormat.format(info.secondaryBalance) + " " + Strings.secondaryCurrency();
      Font.smallFont.drawString(g, balance, MainCanvas.screenWidth / 2, super.y + super.height - 18, 3);
      Font.smallFont.drawString(g, this.selectedDescription, MainCanvas.screenWidth / 2, super.y + super.height - 36, 3);
      if(this.showingQuantityDialog) {
         int centerY = MainCanvas.screenHeight / 2;
         int centerX = MainCanvas.screenWidth / 2;
         Frame.drawBox(centerX - 75, centerY - 30, 150, 60, g);
         Font.smallFont.drawString(g, Strings.quantityTitle(), MainCanvas.halfWidth, centerY - 15, 2);
         Font.smallFont.drawString(g, this.selectedQuantity + " " + Strings.quantityUnit(), centerX, centerY + 18 - 15, 2);
         // Each arrow shifts by frameCounter % 3, between 0 and 2 px, so both pulse inward toward
         // the amount.
         NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 4, centerX - 40 + MainCanvas.frameCounter % 3, centerY + 20 - 15, 0);
         NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 7, centerX + 30 - MainCanvas.frameCounter % 3, centerY + 20 - 15, 0);
      }

      this.drawButtons(g);
   }

   public final void askConfirm(String message) {
      MainCanvas.showConfirmPair(message, new ConfirmYesAction(this), new ConfirmNoAction(this));
   }

   /**
    * Caches the item at selectedIndex with its detail text and description, and rewinds the name
    * scroller to the start. It needs a non-empty list and a valid index.
    */
   public final void updateSelection() {
      this.currentItem = (Equipment)this.items.elementAt(this.selectedIndex);
      this.selectedItemName = this.currentItem.getDetail();
      new StringBuffer("[fe] equip Detail= ").append(this.selectedItemName);
      this.selectedDescription = this.currentItem.description;
      new StringBuffer("[fe] ").append(Strings.itemInfoLabel()).append(": ").append(this.currentItem.detailValue);
      this.nameScroller.offset = 0;
   }

   public final void tick() {
      super.tick();
      // Re-reads the shared vector on every tick so itemCount follows outside changes; rowCount is
      // not recomputed here.
      this.items = OwnedItems.items;
      this.itemCount = this.items.size();
      if(this.itemCount != 0) {
         maxScroll = this.rowCount * cellSize - this.gridHeight;
         if(scrollOffset != scrollTarget) {
            // Moves a quarter of the remaining distance per tick. From offset 0 to target 40,
            // velocity becomes 160, the step is 10 and the remainder 0; next, velocity 120 gives a
            // step of 7 and a remainder of 8. It also works for negative distances, because >>
            // floors and & 15 leaves 0..15.
            scrollAccel = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollAccel;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
         }

         // The upper clamp runs before the lower one, so a negative maxScroll leaves the offset at
         // 0.
         if(scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
         }

         if(scrollOffset < 0) {
            scrollOffset = 0;
         }

         // The menu button is held back while the quantity dialog is open.
         if(this.showingQuantityDialog) {
            super.leftButton = null;
         } else {
            super.leftButton = this.menuCommand;
         }

      }
   }

   /**
    * Matches the first item by key when its equipment flag is false and by instanceId when it is
    * true. It subtracts amount and removes the item once its quantity reaches 0 or less. The loop
    * stops at that match, so removing inside it skips nothing. After a refresh, items is
    * OwnedItems.items, so the shared vector changes too.
    */
   public final void consumeItem(int key, int amount) {
      for(int i = 0; i < this.items.size(); ++i) {
         Equipment item;
         if(!(item = (Equipment)this.items.elementAt(i)).equipment) {
            if(item.key == key) {
               item.quantity -= amount;
               if(item.quantity <= 0) {
                  item.quantity = 0;
                  this.items.removeElement(item);
               }
               break;
            }
         } else if(item.instanceId == key) {
            item.quantity -= amount;
            if(item.quantity <= 0) {
               item.quantity = 0;
               this.items.removeElement(item);
            }
            break;
         }
      }

   }

   /**
    * Linear scan for the first item with this key, whatever its equipment flag; returns null when
    * nothing matches.
    */
   public final Equipment findItemByKey(int key) {
      for(int i = 0; i < this.items.size(); ++i) {
         Equipment item;
         new StringBuffer("[fe] DB KEY E= ").append((item = (Equipment)this.items.elementAt(i)).key);
         if(item.key == key) {
            return item;
         }
      }

      return null;
   }

   public final void onShow() {
      super.onShow();
      this.refreshItems();
   }

   public final void open(Frame previous) {
      super.open(previous);
      this.refreshItems();
   }

   /**
    * Resets the selection to the first item and rebuilds the buttons; tick, not this method,
    * installs menuCommand as the left button.
    */
   private void refreshItems() {
      this.selectedIndex = 0;
      super.closing = false;
      // This check runs on the previous vector, before items is repointed below.
      if(this.items.size() == 0) {
         Camera.targetScroll = 0;
      }

      this.items = OwnedItems.items;
      // Rounds rows up: 17 items in 8 columns give 2 full rows plus 1, so 3.
      this.rowCount = this.items.size() / this.columns;
      if(this.items.size() % this.columns != 0) {
         ++this.rowCount;
      }

      super.centerButton = this.toggleCommand;
      this.menuCommand = new Button("Menu", new ShowMenuAction(this));
      this.punchButton = new Button(Strings.punchItemLabel(), new TradeItemAction(this));
      super.rightButton = new Button(Strings.backLabel(), new InventoryBackAction(this));
      // updateSelection reads element 0, so it is skipped for an empty list.
      if(this.items.size() != 0) {
         this.updateSelection();
      }

   }

   public final void update() {
      super.update();
      if(this.items.size() != 0) {

         Equipment item;
         if(!this.showingQuantityDialog) {
            // Key 4 steps back and key 6 steps forward, both wrapping at the ends. Each flag is
            // cleared once read, so one press moves one cell.
            if(MainCanvas.keyState[4]) {
               MainCanvas.keyState[4] = false;
               --this.selectedIndex;
               if(this.selectedIndex < 0) {
                  this.selectedIndex = this.itemCount - 1;
               }

               this.updateSelection();
            }

            if(MainCanvas.keyState[6]) {
               MainCanvas.keyState[6] = false;
               ++this.selectedIndex;
               if(this.selectedIndex > this.itemCount - 1) {
                  this.selectedIndex = 0;
               }

               this.updateSelection();
            }

            // Vertical moves jump a full row and clamp instead of wrapping: with 10 items and 8
            // columns, index 5 plus 8 gives 13, clamped to 9.
            if(MainCanvas.keyState[8]) {
               MainCanvas.keyState[8] = false;
               this.selectedIndex += this.columns;
               if(this.selectedIndex > this.itemCount - 1) {
                  this.selectedIndex = this.itemCount - 1;
               }

               this.updateSelection();
            }

            if(MainCanvas.keyState[2]) {
               MainCanvas.keyState[2] = false;
               this.selectedIndex -= this.columns;
               if(this.selectedIndex < 0) {
                  this.selectedIndex = 0;
               }

               this.updateSelection();
            }

			// Sets the target from the offset at drag start plus the upward distance the pointer
			// has moved. When all rows fit, the upper bound is negative and tick pins the offset
			// at 0.
			if(MainCanvas.pointerHeld) {
				if(!this.dragStarted) {
					this.savedScroll = scrollOffset;
					this.dragStarted = true;
				}
				scrollTarget = this.savedScroll + (MainCanvas.pointerDownY - MainCanvas.pointerY);
				if(scrollTarget < 0) {
					scrollTarget = 0;
				}
				if(scrollTarget > this.rowCount * cellSize - this.gridHeight) {
					scrollTarget = this.rowCount * cellSize - this.gridHeight;
				}
			}
			// A release inside the panel that moved less than 10 px counts as a tap, not as the
			// end of a drag.
			if(MainCanvas.pointerReleasedFlag) {
				this.dragStarted = false;
				if(MainCanvas.isPointerIn(super.x, super.y, super.width, super.height)) {
					int dragDistance;
					dragDistance = MainCanvas.pointerDownY - MainCanvas.pointerY;
					if(Math.abs(dragDistance) < 10) {
						int rowWidth = this.columns * cellSize;
						int left = MainCanvas.screenWidth / 2 - this.gridWidth / 2 + (this.gridWidth - rowWidth) / 2;
						int top = super.y + 29;
						int tapped;
						if(MainCanvas.pointerX >= left && MainCanvas.pointerX < left + rowWidth && MainCanvas.pointerY >= top && MainCanvas.pointerY < top + this.gridHeight) {
							int localX = MainCanvas.pointerX - left;
							// Adding scrollOffset moves the y into content space. With 32 px cells
							// and 8 columns, localX 70 and localY 100 fall in column 2, row 3,
							// which is index 26.
							int localY = MainCanvas.pointerY - top + scrollOffset;
							int tappedColumn = localX / cellSize;
							int tappedRow = localY / cellSize;
							tapped = tappedRow * this.columns + tappedColumn;
						} else {
							tapped = -1;
						}

						if(tapped == -1) {
							// A tap outside the grid ends this frame without changing the
							// selection.
							return;
						}

						// Tapping the cell that is already selected runs the centre button's
						// action, which refreshItems sets to the select toggle.
						if(tapped == this.selectedIndex && super.centerButton != null) {
							super.centerButton.action.run();
						}

						this.selectedIndex = tapped;
						if(this.selectedIndex < 0) {
							this.selectedIndex = 0;
						}

						// A tap on empty cells after the last item selects the last item.
						if(this.selectedIndex > this.items.size() - 1) {
							this.selectedIndex = this.items.size() - 1;
						}

						this.updateSelection();
					}
				}
			}
         } else {
            // Key 4, or a release on the left 100 px beside the screen centre, lowers the amount;
            // key 6, or the right 100 px, raises it.
            item = this.selectedItem();
            if(MainCanvas.keyState[4] || MainCanvas.pointerReleasedFlag && MainCanvas.isPointerIn(MainCanvas.screenWidth / 2 - 100, MainCanvas.screenHeight / 2 - 100, 100, 200)) {
               MainCanvas.keyState[4] = false;
               // Stocks above 5 step by 5 and others by 1; reaching 0 unmarks the item.
               if(item.quantity > 5) {
                  this.selectedQuantity -= 5;
               } else {
                  --this.selectedQuantity;
               }

               if(this.selectedQuantity <= 0) {
                  item.selected = false;
                  this.selectedQuantity = 0;
               }

               item.selectedCount = this.selectedQuantity;
            }

            if(MainCanvas.keyState[6] || MainCanvas.pointerReleasedFlag && MainCanvas.isPointerIn(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 100, 100, 200)) {
            	MainCanvas.keyState[6] = false;
            	if(item.quantity > 5) {
            		// From 1 the first step adds 4, so amounts run 1, 5, 10, 15. A step past the
            		// stock is undone, so a stock of 12 stops at 10. Stocks of 5 or less step by 1
            		// up to the stock.
            		this.selectedQuantity += this.selectedQuantity == 1?4:5;
            		if(this.selectedQuantity > item.quantity) {
            			this.selectedQuantity -= 5;
            		}
            	} else if(this.selectedQuantity >= item.quantity) {
            		this.selectedQuantity = item.quantity;
            	} else {
            		++this.selectedQuantity;
            	}

            	item.selectedCount = this.selectedQuantity;
            	item.selected = true;
            }
         }

      }
   }

   public static void initStatics() {
   }

   /**
    * Zeroes instance and every static scroll field.
    */
   public static void clearStatics() {
      instance = null;
      scrollTarget = scrollOffset = scrollVelocity = scrollAccel = maxScroll = 0;
   }
}

/*
 * Shows a scrollable grid of level thumbnails, lets the player move a selection with keys or taps,
 * and sends the chosen level to the server. With ownedOnly set, the grid holds the tail of
 * NameTable, otherwise its head, so paint and onSelect add an offset to turn a grid index into a
 * table index. tick runs updateScroll, where scrollY chases targetScroll, before update, which
 * handles input and sets the target.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class LevelListPage extends UiRenderer {

   public static LevelListPage instance;

   private int targetScroll;
   private int scrollY;
   private int scrollVelocity;
   private int scrollDelta;
   private int maxScroll;
   private int columns;
   private int originX;
   private int rows;
   private int offsetX;
   private static int levelCount;
   private static int selectedIndex;
   private static int[] levelX;
   private static int centerX;
   private static int cellSpacing;
   private static int cellWidth;
   private static int cellHeight;
   private static int[] levelOffsets;
   private int totalLevels;
   public boolean ownedOnly;


   private int savedScroll = 0;
   private boolean scrollTouched = false;

   static {
      Static.regClass(49);
      initStatics();
   }

   /**
    * Eases in 1/16 fixed point: each tick adds four times the gap to the velocity, moves by
    * velocity/16 and keeps the low four bits as carry. Going from 0 toward 100, the first step
    * moves 25, the next 18 with 12 carried.
    */
   public final void updateScroll() {
      if (this.scrollY != this.targetScroll) {
         this.scrollDelta = this.targetScroll - this.scrollY << 2;
         this.scrollVelocity += this.scrollDelta;
         this.scrollY += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

   }

   public final void onEnter() {
      this.totalLevels = this.ownedOnly ? IconLoader.levelIcons.length : NameTable.count - IconLoader.levelIcons.length;
      (new StringBuffer()).append("M: ").append(this.totalLevels);
      levelCount = this.totalLevels;
      // Cells are 90 wide and the grid is centred: a 240-wide screen gets 2 columns and originX 30
      // + 40 = 70, so cell centres fall at 70 and 160.
      this.columns = GameCanvas.screenWidth / 90;
      this.originX = (GameCanvas.screenWidth - this.columns * 90 >> 1) + 40;
      GameConfig.stateManager = new LevelScreenState();

      // levelX was sized to NameTable.count in initStatics, so levelCount must not exceed it.
      for(int i = 0; i < levelCount; ++i) {
         levelX[i] = i * cellSpacing;
      }

      centerX = GameCanvas.screenWidth >> 1;
      selectedIndex = levelCount / 2;
      this.offsetX = (centerX - levelX[selectedIndex]) / 2;
      if (levelOffsets == null) {
         levelOffsets = new int[]{-50, 100, 190};
      }

      this.primaryButton = new MenuItem(TextStrings.playLabel(), new SelectLevelAction(this));
      this.secondaryButton = new MenuItem(TextStrings.backLabel(), new BackAction());
      // offsetX now holds the visible height below the bar. Rows round up, so 7 levels in 2
      // columns need 4 rows, and maxScroll is 4*57 + 40 minus that height, floored at 0.
      this.offsetX = GameCanvas.screenHeight - (5 + barHeight);
      this.rows = this.totalLevels / this.columns;
      if (this.totalLevels % this.columns != 0) {
         ++this.rows;
      }

      this.maxScroll = this.rows * 57 + 40 - this.offsetX;
      if (this.maxScroll < 0) {
         this.maxScroll = 0;
      }

      this.clampScroll();
      super.onEnter();
   }

   protected final void onSelect() {
      GameCanvas.showCancelDialog(TextStrings.cancelPrompt());
      // Shifts the grid index to a table index when ownedOnly is set; the id is sent as a byte.
      int offset = this.ownedOnly ? NameTable.count - IconLoader.levelIcons.length : 0;
      int levelIndex = offset + selectedIndex;
      // A cleared selection of -1, or an index past the end, sends nothing.
      if (selectedIndex < this.totalLevels && selectedIndex != -1) {
         NetworkService.getInstance().selectLevel((byte)levelIndex);
         GameCanvas.showWaitDialog(TextStrings.waitMessage());
      }

   }

   public final void paint(Graphics g) {
      background.draw(g);
      g.setClip(0, 20, GameCanvas.screenWidth, GameCanvas.screenHeight - 20);
      // Rows are 57 apart starting at y 60; the clip keeps the 20-pixel header band free of
      // scrolled cells.
      g.translate(0, -this.scrollY);
      int offset = this.ownedOnly ? NameTable.count - IconLoader.levelIcons.length : 0;

      for(int i = 0; i < this.totalLevels; ++i) {
         int col = i % this.columns;
         int row = i / this.columns;
         int cx = col * 90 + this.originX;
         int cy = row * 57 + 60;
         if (i == selectedIndex) {
            g.setColor(3684546);
            g.fillRect(cx - (cellWidth >> 1) - 5, cy - (cellHeight >> 1) - 5, cellWidth + 10, cellHeight + 10);
         }

         g.setColor(16777215);
         g.fillRect(cx - (cellWidth >> 1) + 1, cy - (cellHeight >> 1) + 1, cellWidth - 2, cellHeight - 2);

         // A missing or out-of-range image leaves just the white cell, because the exception is
         // caught.
         try {
            if (IconLoader.levelImages[i + offset] != null) {
               g.drawImage(IconLoader.levelImages[i + offset], cx, cy, 3);
               g.drawImage(IconLoader.frameImage, cx, cy, 3);
            }
         } catch (Exception e) {
         }
      }

      // Resets clip and translation so the header and inherited UI draw in screen coordinates.
      g.setClip(0, 0, 1000, 1000);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setColor(1133755);
      g.fillRect(0, 0, GameCanvas.screenWidth, 20);
      if (selectedIndex >= 0) {
         FontRenderer.headerFont.drawString(g, (new StringBuffer()).append(selectedIndex + 1).append(". ").append(NameTable.names[selectedIndex + offset]).toString(), GameCanvas.screenWidth >> 1, 2, 2);
      }

      super.paint(g);
   }

   /**
    * Aims the scroll so the selected row sits near mid-screen, within 0..maxScroll; at the first
    * or last level scrollY jumps there without easing, as after a wrap.
    */
   private void clampScroll() {
      this.targetScroll = selectedIndex / this.columns * 57 + 60 - (GameCanvas.screenHeight / 2 - barHeight);
      if (this.targetScroll > this.maxScroll) {
         this.targetScroll = this.maxScroll;
      }

      if (this.targetScroll < 0) {
         this.targetScroll = 0;
      }

      if (selectedIndex == this.totalLevels - 1 || selectedIndex == 0) {
         this.scrollY = this.targetScroll;
      }

   }

   public final void update() {
      try {
         super.update();
         // These keys step a whole row, and stepping past either end wraps to the opposite end
         // rather than to the same column.
         if (GameCanvas.keysHeld[2]) {
            selectedIndex -= this.columns;
            if (selectedIndex < 0) {
               selectedIndex = this.totalLevels - 1;
            }
            this.clampScroll();
         }
         if (GameCanvas.keysHeld[8]) {
            selectedIndex += this.columns;
            if (selectedIndex > this.totalLevels - 1) {
               selectedIndex = 0;
            }
            this.clampScroll();
         }
         if (GameCanvas.keysHeld[4]) {
            --selectedIndex;
            if (selectedIndex < 0) {
               selectedIndex = levelCount - 1;
            }

            this.offsetX = (centerX - levelX[selectedIndex]) / 2;
            this.clampScroll();
         }

         if (GameCanvas.keysHeld[6]) {
            ++selectedIndex;
            if (selectedIndex >= levelCount) {
               selectedIndex = 0;
            }

            this.offsetX = (centerX - levelX[selectedIndex]) / 2;
            this.clampScroll();
         }

         tickAnimations();

         // A drag scrolls by the pointer's travel from the position saved at its start, clamped to
         // 0..maxScroll.
         if (GameCanvas.pointerDown) {
            if (!this.scrollTouched) {
               this.savedScroll = this.scrollY;
               this.scrollTouched = true;
            }

            this.targetScroll = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (this.targetScroll < 0) {
               this.targetScroll = 0;
            }

            if (this.targetScroll > this.maxScroll) {
               this.targetScroll = this.maxScroll;
            }
         }

         if (!GameCanvas.pointerReleasedFlag) {
            return;
         }
         this.scrollTouched = false;
         // a drag is not a tap
         if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) >= 10) {
            return;
         }
         // With pointerX 105, pointerY 120, targetScroll 0 and titleOffset 20, col is 95/90 = 1
         // and row is 95/57 = 1, so 2 columns give index 3.
         int tapX = GameCanvas.pointerX - 10;
         int gridTop = UiRenderer.titleOffset + 5;

         int col = tapX / 90;
         int row = (GameCanvas.pointerY + this.targetScroll - gridTop) / 57;

         int tappedIndex = row * this.columns + col;
         // tapping the already selected cell activates it
         if (tappedIndex == selectedIndex) {
            // The compare runs before the tapped index is stored, so a first tap only selects and
            // a second tap runs the primary action, or the fallback's when there is no primary
            // button.
            if (primaryButton != null) {
               this.primaryButton.action.run();
            } else if (super.fallbackButton != null) {
               super.fallbackButton.action.run();
            }
         }

         selectedIndex = tappedIndex;
         if (tappedIndex < 0) {
            selectedIndex = 0;
         }

         // A tap past the last level selects none.
         if (selectedIndex < this.totalLevels) {
            return;
         }
         selectedIndex = -1;
      } catch (Exception e) {
      }
   }

   /**
    * Easing runs before input, so a target set by update is first followed on the next tick.
    */
   public final void tick() {
      this.updateScroll();
      this.update();
   }

   public static void initStatics() {
      selectedIndex = 0;
      cellSpacing = 100;
      cellWidth = 80;
      cellHeight = 50;
      levelCount = NameTable.count;
      levelX = new int[NameTable.count];
   }

   /**
    * update indexes levelX, so initStatics must run again before the page is reused.
    */
   public static void clearStatics() {
      instance = null;
      levelCount = 0;
      selectedIndex = 0;
      levelX = null;
      centerX = 0;
      cellSpacing = 0;
      cellWidth = 0;
      cellHeight = 0;
      levelOffsets = null;
   }

}

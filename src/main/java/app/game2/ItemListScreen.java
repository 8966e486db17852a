/*
 * Shows a full-screen list of entries, each with a coin icon and a name, and acts on the selected
 * entry's link. setItems must run before paint or handleInput, since it sets the list and the
 * scroll bounds. handleInput moves the selection with keys or taps and sets a scroll target;
 * update eases scrollPos toward it and slides the view horizontally back to 0. activate picks one
 * of three paths from the link text: confirm opening the link, open a two-field input dialog, or
 * send a request with the entry's id.
 */
package app.game2;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListScreen extends BaseScreen {
   public static ItemListScreen instance;
   private Vector items;
   private int selectedIndex;
   private int scrollTarget;
   private int scrollPos;
   private int scrollDelta;
   private int scrollVelocity;
   private int maxScroll;
   /**
    * Horizontal offset for the whole list; update halves it toward 0.
    */
   private int slideX;
   private static Image coinIcon;
   private int savedScroll = 0;
   private boolean dragging = false;

   static {
      Static.regClass(29);
      loadResources();
   }

   public ItemListScreen() {
      // Left and centre commands share one action, so both run activate.
      ActivateAction activateAction = new ActivateAction(this);
      leftCommand = new MenuItem(Strings.selectLabel(), activateAction);
      centerCommand = new MenuItem("", activateAction);
      rightCommand = new MenuItem(Strings.backLabel(), new BackAction());
   }

   protected final void activate() {
      ListEntry entry = (ListEntry)this.items.elementAt(this.selectedIndex);
      if (entry.link.indexOf("http://") != -1) {
         String url = Font.replace(entry.link, "@username", TerrainMidlet.myInfo.username);
         GameCanvas.showConfirmDialog(Strings.openLinkPrompt(), new OpenUrlAction(url));
      } else {
         String text;
         if (entry.link.indexOf("napthe:") != -1) {
            // indexOf + 7 spans through the end of the "napthe:" marker, so that prefix is removed
            // and only the remainder goes to TopUpAction.
            text = Font.replace(
               entry.link,
               entry.link.substring(0, entry.link.indexOf("napthe:") + 7),
               ""
            );
            String[] values = new String[2];
            String[] inputs = new String[]{
               Strings.topUpFieldLabel() + ":", Strings.topUpCodeLabel() + ":"
            };
            GameCanvas.bank
               .open(inputs[0], new TopUpAction(values, text, inputs), new CloseAction(), 0);
            // The bank input becomes the active dialog right after being opened with its two field
            // labels.
            GameCanvas.activeDialog = GameCanvas.bank;
         } else {
            GameCanvas.showOkDialog(Strings.waitMessage());
            // Any other link shows a wait dialog and sends a request carrying the entry id.
            Profile.getInstance().sendRequest((byte)1, ((ListEntry)this.items.elementAt(this.selectedIndex)).id);
         }
      }
   }

   public final void updateScroll() {
      if (this.scrollPos != this.scrollTarget) {
         // Each frame moves about a quarter of the remaining distance, and the low 4 bits of
         // velocity keep the sub-pixel remainder.
         this.scrollDelta = this.scrollTarget - this.scrollPos << 2;
         this.scrollVelocity += this.scrollDelta;
         this.scrollPos += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }
   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      ImageBank.drawBackdrop(g);
      Background.draw(g);

      for (int drawX = 0; drawX <= GameCanvas.screenWidth; drawX += 32) {
         // A row of 32-pixel tiles across the bottom, 62 pixels above the screen edge.
         g.drawImage(Icons.tile, drawX, GameCanvas.screenHeight - 62, 0);
      }

      g.translate(this.slideX, 0);
      Font.headerFont.drawString(g, Strings.listTitle(), 10, 3, 0);
      g.setColor(1407674);
      g.fillRect(0, 25, GameCanvas.screenWidth, headerHeight);
      Font.barFont.drawString(g, Strings.listSubtitle(), 10, 28, 0);
      // List rows start below the 25-pixel title and the header bar; the tap math in handleInput
      // uses the same 25 + headerHeight.
      g.translate(0, 25 + headerHeight);
      g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - headerHeight);
      g.translate(0, -this.scrollPos);
      int curY = 0;

      for (int i = 0; i < this.items.size(); i++) {
         if (i == this.selectedIndex) {
            g.setColor(16765440);
            g.fillRect(0, curY, GameCanvas.screenWidth, 20);
         }

         ListEntry entry = (ListEntry)this.items.elementAt(i);
         g.drawImage(coinIcon, 10, curY + 2, 0);
         Font.itemFont.drawString(g, entry.name, 40, curY + 2, 0);
         if (GameCanvas.hasPointerEvents) {
            // Row pitch must stay in step with the 30 or 20 used in handleInput and setItems.
            curY += 30;
         } else {
            curY += 20;
         }
      }

      // Base screen drawing runs last, over the list.
      super.paint(g);
   }

   public final void handleInput() {
      boolean keyDown = false;
      if (GameCanvas.keyHeld[8]) {
         // Key 8 moves down and key 2 moves up; both wrap around the list ends.
         BaseScreen.selectionMoved();
         this.selectedIndex++;
         if (this.selectedIndex == this.items.size()) {
            this.selectedIndex = 0;
         }

         keyDown = true;
      } else if (GameCanvas.keyHeld[2]) {
         BaseScreen.selectionMoved();
         this.selectedIndex--;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }

         keyDown = true;
      }

      if (keyDown) {
         // Keeps the selection near mid-screen. With 20-pixel rows, halfHeight 160 and index 10 the
         // target is 200 - 120 = 80, then it is clamped to 0..maxScroll.
         this.scrollTarget = this.selectedIndex * (GameCanvas.hasPointerEvents ? 30 : 20) - (GameCanvas.halfHeight - 40);
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }

         // At the first or last entry the position jumps to the target, so a wrap shows at once
         // instead of easing across the list.
         if (this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
            this.scrollPos = this.scrollTarget;
         }
      }

      if (GameCanvas.pointerDown) {
         if (!this.dragging) {
            this.savedScroll = this.scrollPos;
            this.dragging = true;
         }

         this.scrollTarget = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }

         if (this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
            this.scrollPos = this.scrollTarget;
         }
      }

      if (GameCanvas.pointerJustReleased) {
         this.dragging = false;
         int yDiff = GameCanvas.pointerStartY - GameCanvas.pointerY;
         if (Math.abs(yDiff) < 10) {
            // Example: headerHeight 20, scrollTarget 0, pointerY 110 give (110 - 45) / 30 = 2.
            int newIndex = (this.scrollTarget + GameCanvas.pointerY - headerHeight - 25) / 30;
            if (newIndex == this.selectedIndex && leftCommand != null) {
               // Tapping the selected row again runs the left command, which is activate.
               leftCommand.action.perform();
            }

            this.selectedIndex = newIndex;
            if (this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex > this.items.size() - 1) {
               this.selectedIndex = this.items.size() - 1;
            }
         }
      }

      super.handleInput();
   }

   public final void update() {
      if (this.slideX != 0) {
         // Example: 40 goes 20, 10, 5, 2, 1, 0. From -40 the sequence is -20, -10, -5, -3, -2, -1,
         // and -1 + (1 >> 1) stays -1.
         this.slideX += -this.slideX >> 1;
      }

      // Catches the -1 that the halving step cannot leave.
      if (this.slideX == -1) {
         this.slideX = 0;
      }

      this.updateScroll();
   }

   public final void setItems(Vector items) {
      this.items = items;
      // A new list always starts at the top with the first entry selected.
      this.selectedIndex = 0;
      this.scrollTarget = 0;
      this.scrollPos = 0;
      // Scroll range uses the rows' pitch as paint draws them, 30 pixels on pointer screens and
      // 20 otherwise. 15 items 20 apart with halfHeight 160 give 300 - 120 = 180, and short lists
      // give 0.
      this.maxScroll = items.size() * (GameCanvas.hasPointerEvents ? 30 : 20) - (GameCanvas.halfHeight - 40);
      if (this.maxScroll < 0) {
         this.maxScroll = 0;
      }
   }

   public static void loadResources() {
      try {
         // If loading fails, coinIcon stays null.
         coinIcon = Image.createImage("/coin.png");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void clearStatics() {
      instance = null;
      coinIcon = null;
   }
}

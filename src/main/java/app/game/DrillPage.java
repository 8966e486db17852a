/*
 * Shows one well with its drilled slots, the cost and success rate of drilling another hole, and
 * the items the drill needs. It drives the drill through idle, confirming, drilling and result
 * states. Small callback classes in the package flip those states through the static accessors and
 * then call refreshButtons, which picks the soft buttons from the flags. update advances the
 * drilling animation and, once both the server result and a minimum tick count are in, adds the
 * hole locally and asks the server for fresh data.
 */
package app.game;

import java.util.Vector;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DrillPage extends Dialog {

   /**
    * Shared page created by initStatics during class initialisation; BackAction2 works on this
    * instance, not on a given panel.
    */
   public static DrillPage instance;

   private Skill well;
   /**
    * Holes already drilled, taken from the length of the well's slots array; the drill button is
    * offered only while it is below maxHoles.
    */
   private int holeCount;
   private int maxHoles = 3;
   private DrillRequirement[] requirements;
   private int cashCost = 0;
   private int gemCost = 0;
   private double successRate = 0.0;

   private final Header wellView = new Header();
   private final Stats slotGrid = new Stats();
   /**
    * confirmDialog and messageBox are separate overlays; each is drawn only while its flag below
    * is set.
    */
   private final Animator confirmDialog = new Animator();
   private final Animator messageBox = new Animator();
   private boolean confirmingDrill = false;
   private boolean showResult = false;
   private boolean drilling = false;
   private int drillTimer = 0;
   /**
    * Server outcome of the current drill; null means no answer yet, and update keeps animating
    * until it is set.
    */
   private Boolean drillResult = null;
   /**
    * Drive the dots circling a slot while drilling: one dot per size entry, with colours cycled by
    * index.
    */
   private static int[] slotColors;
   private static int[] slotSizes;

   static {
      Static.regClass(45);
      initStatics();
   }

   public DrillPage() {
      this.slotGrid.setRenderer(new DrillRenderer(this));
   }

   /**
    * Resets every drill and overlay state, so a confirmation or result left from the previous well
    * never carries over. A null well leaves holeCount and both views as they were.
    */
   public final void setWell(Skill well) {
      this.well = well;
      this.confirmingDrill = false;
      this.showResult = false;
      this.drilling = false;
      this.drillTimer = 0;
      this.drillResult = null;
      this.confirmDialog.reset();
      this.messageBox.reset();
      if (well != null) {
         this.holeCount = well.slots != null ? well.slots.length : 0;
         this.wellView.setSkill(well, FontRenderer.normalFont);
         this.slotGrid.setSkill(well, this.maxHoles);
      }

      this.refreshButtons();
   }

   /**
    * The slot grid is rebuilt because maxHoles may change, and the buttons are recomputed because
    * the drill button depends on cost and limit.
    */
   public final void setDrillParams(int cashCost, int gemCost, double successRate, int maxHoles, DrillRequirement[] requirements) {
      this.cashCost = cashCost;
      this.gemCost = gemCost;
      this.successRate = successRate;
      this.maxHoles = maxHoles;
      this.requirements = requirements;
      this.slotGrid.setSkill(this.well, this.maxHoles);
      this.refreshButtons();
   }

   /**
    * Picks buttons by priority: drilling shows none, a result shows only OK, confirming shows
    * confirm and cancel, otherwise close plus drill when allowed. It runs on every update call, so
    * a flag change shows on the next frame even without an explicit call.
    */
   private void refreshButtons() {
      if (this.drilling) {
         this.centerButton = null;
         this.rightButton = null;
         this.leftButton = null;
      } else if (this.showResult) {
         this.centerButton = null;
         this.rightButton = new MenuItem("OK", new CloseMessageAction(this));
         this.leftButton = null;
      } else {
         // Both costs at zero means no drill is offered; paint then shows placeholder text instead
         // of rate and fee.
         boolean hasCost = this.cashCost > 0 || this.gemCost > 0;
         if (this.confirmingDrill) {
            this.centerButton = new MenuItem(TextStrings.confirmLabel(), new DrillAction(this));
            this.rightButton = null;
            this.leftButton = new MenuItem(TextStrings.cancelLabel(), new DismissDrillAction(this));
         } else {
            this.leftButton = new MenuItem(TextStrings.closeLabel(), new BackAction2());
            if (this.well != null && this.holeCount < this.maxHoles && hasCost) {
               this.rightButton = new MenuItem(TextStrings.drillLabel(), new ConfirmDrillAction(this));
            } else {
               this.rightButton = null;
            }

            this.centerButton = null;
         }

      }
   }

   public final Skill getWell() {
      return this.well;
   }

   public final int getCashCost() {
      return this.cashCost;
   }

   public final int getGemCost() {
      return this.gemCost;
   }

   public final DrillRequirement[] getRequirements() {
      return this.requirements;
   }

   /**
    * Called by DrillAction after the start request is sent; clearing drillResult makes update wait
    * for a fresh answer.
    */
   public final void startDrill() {
      this.drilling = true;
      this.drillTimer = 0;
      this.drillResult = null;
      this.slotGrid.setHoles(this.holeCount);
      this.refreshButtons();
   }

   /**
    * Loads the message into messageBox without setting showResult, so it stays undrawn until
    * update ends the animation; update's default messages are used only when the box is not
    * already visible.
    */
   public final void setDrillResult(boolean success, String message) {
      this.drillResult = new Boolean(success);
      this.messageBox.show(message);
   }

   /**
    * Linear scan of ImageBank.items for the first owned entry whose kind equals itemId, returning
    * its count; a null list or no match yields 0.
    */
   private static int getOwnedCount(int itemId) {
      Vector items = ImageBank.items;
      if (items == null) {
         return 0;
      } else {
         for(int index = 0; index < items.size(); ++index) {
            Skill item = (Skill)items.elementAt(index);
            if (item.owned && item.kind == itemId) {
               return item.count;
            }
         }

         return 0;
      }
   }

   /**
    * Lays the cells out in a centred row: for 3 requirements the width is 3*18 + 2*4 = 62, so the
    * cells start at centerX - 31, centerX - 9 and centerX + 13.
    */
   private void drawRequirements(Graphics g, int centerX, int startY) {
      if (this.requirements != null && this.requirements.length != 0) {
         int count = this.requirements.length;
         int cellSize = 18;
         int gap = 4;
         int totalWidth = count * cellSize + (count - 1) * gap;
         int startX = centerX - totalWidth / 2;

         for(int i = 0; i < count; ++i) {
            DrillRequirement req = this.requirements[i];
            int x = startX + i * (cellSize + gap);
            int itemId = req.getItemId();
            int owned = getOwnedCount(itemId);
            int needed = req.getRequiredCount();
            g.setColor(16767817);
            g.fillRect(x, startY, cellSize, cellSize);
            g.setColor(2378093);
            g.drawRect(x, startY, cellSize - 1, cellSize - 1);
            // An icon not yet loaded is requested from the server, and the request repeats on
            // every paint until ItemIcons reports it.
            if (ItemIcons.hasIcon(itemId)) {
               Image icon = ItemIcons.getIcon(itemId);
               if (icon != null) {
                  g.drawImage(icon, x + cellSize / 2, startY + cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
               }
            } else {
               NetworkService.getInstance().requestItemIcon((byte)1, (short)itemId, (byte)-1);
            }

            // The owned figure is capped at needed, so owning 5 of 2 reads 2/2; the font shows
            // whether the need is met.
            String countText = Math.min(owned, needed) + "/" + needed;
            if (owned >= needed) {
               FontRenderer.enoughFont.drawString(g, countText, x + cellSize / 2, startY + cellSize + 1, 2);
            } else {
               FontRenderer.lackFont.drawString(g, countText, x + cellSize / 2, startY + cellSize + 1, 2);
            }
         }

      }
   }

   public final void paint(Graphics g) {
      // Undoes any translation left by earlier drawing and restores a full-screen clip, since the
      // panel is placed in absolute screen coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if (this.well == null) {
         super.paint(g);
      } else {
         int slotGridW = this.slotGrid.width();
         int slotGridH = this.slotGrid.height();
         int requirementsHeight = this.requirements != null && this.requirements.length > 0 ? 24 : 0;
         // A grid 40 high with requirements gives 80 + 40 + 64 + 24 = 208; the panel is centred,
         // then raised by 20.
         int panelHeight = 80 + slotGridH + 64 + requirementsHeight;
         int panelWidth = slotGridW;
         int panelX = GameCanvas.screenWidth / 2 - slotGridW / 2;
         int panelY = GameCanvas.screenHeight / 2 - panelHeight / 2 - 20;
         UiRenderer.drawPanel(panelX, panelY, panelWidth, panelHeight, g);
         int y = panelY + 8;
         int centerX = GameCanvas.screenWidth / 2;
         String title = TextStrings.drillLabel();
         int titleW = FontRenderer.titleFont.stringWidth(title) + 16;
         g.setColor(3832504);
         g.fillRect(centerX - titleW / 2, y - 2, titleW, 20);
         FontRenderer.titleFont.drawString(g, title, centerX, y, 2);
         y += 20;
         this.wellView.draw(g, centerX - this.wellView.width() / 2, y);
         y += this.wellView.height();
         String slotText = "L\u1ed7 \u0111\u00e3 \u0111\u1ee5c: " + this.holeCount + "/" + this.maxHoles;
         if (this.holeCount == this.maxHoles) {
            FontRenderer.highlightFont.drawString(g, slotText, centerX, y, 2);
         } else {
            FontRenderer.normalFont.drawString(g, slotText, centerX, y, 2);
         }

         y += 18;
         this.slotGrid.draw(g, centerX, y);
         y += slotGridH + 6;
         boolean hasCash = this.cashCost > 0;
         boolean hasGem = this.gemCost > 0;
         boolean hasCost = hasCash || hasGem;
         // Below the limit, rate, fee and requirements appear only once some cost is set; the fee
         // line names only the currencies with a nonzero cost.
         if (this.holeCount < this.maxHoles) {
            if (hasCost) {
               String rate = "T\u1ec9 l\u1ec7: " + this.successRate + "%";
               FontRenderer.normalFont.drawString(g, rate, centerX, y, 2);
               y += 16;
               String fee;
               if (hasCash && hasGem) {
                  fee = "Ph\u00ed: " + Storage.format(this.cashCost) + " xu + " + Storage.format(this.gemCost) + " l\u01b0\u1ee3ng";
                  FontRenderer.normalFont.drawString(g, fee, centerX, y, 2);
               } else if (hasCash) {
                  fee = "Ph\u00ed: " + Storage.format(this.cashCost) + " xu";
                  FontRenderer.normalFont.drawString(g, fee, centerX, y, 2);
               } else if (hasGem) {
                  fee = "Ph\u00ed: " + Storage.format(this.gemCost) + " l\u01b0\u1ee3ng";
                  FontRenderer.normalFont.drawString(g, fee, centerX, y, 2);
               }

               y += 16;
               if (this.requirements != null && this.requirements.length > 0) {
                  this.drawRequirements(g, centerX, y);
               }
            } else {
               FontRenderer.normalFont.drawString(g, "\u0110ang t\u1ea3i...", centerX, y, 2);
            }
         } else {
            FontRenderer.highlightFont.drawString(g, "\u0110\u00e3 \u0111\u1ee5c \u0111\u1ee7 slot!", centerX, y, 2);
         }

         // The confirm text is shown again on every frame while confirming; DrillAction and the
         // dismiss actions reset the dialog on leaving that state.
         if (this.confirmingDrill) {
            this.confirmDialog.show("X\u00e1c nh\u1eadn \u0111\u1ee5c l\u1ed7?");
            this.confirmDialog.draw(g);
         }

         if (this.showResult) {
            this.messageBox.draw(g);
         }

         super.paint(g);
      }
   }

   /**
    * Buttons are recomputed before the drilling step. The step ends when at least 100 ticks have
    * passed and a result has arrived, whichever comes later.
    */
   public final void update() {
      super.update();
      this.refreshButtons();
      if (this.drilling) {
         ++this.drillTimer;
         if (this.drillResult != null && this.drillTimer >= 100) {
            this.drilling = false;
            this.drillTimer = 0;
            this.slotGrid.reset();
            if (this.drillResult != null && this.drillResult.booleanValue()) {
               if (this.well != null) {
                  // The hole is added by copying slots into an array one longer with -1 in the new
                  // last place: 1 slot becomes 2, with slots[1] = -1 and holeCount 2.
                  int oldLen = this.well.slots != null ? this.well.slots.length : 0;
                  int[] newSlots = new int[oldLen + 1];

                  for(int i = 0; i < oldLen; ++i) {
                     newSlots[i] = this.well.slots[i];
                  }

                  newSlots[oldLen] = -1;
                  this.well.slots = newSlots;
                  this.holeCount = this.well.slots.length;
                  this.slotGrid.setSkill(this.well, this.maxHoles);
               }

               NetworkService.getInstance().reportDrill(this.well.id);
               if (!this.messageBox.isVisible()) {
                  this.messageBox.show("\u0110\u1ee5c l\u1ed7 th\u00e0nh c\u00f4ng!");
               }

               this.showResult = true;
            } else if (this.drillResult != null) {
               if (!this.messageBox.isVisible()) {
                  this.messageBox.show("\u0110\u1ee5c l\u1ed7 th\u1ea5t b\u1ea1i!");
               }

               this.showResult = true;
            }

            this.drillResult = null;
            // The server took the materials and the costs follow the holes: reload the owned items
            // that the checks count, and the costs.
            NetworkService.getInstance().requestList((byte) 2);
            NetworkService.getInstance().requestDrillInfo(this.well.key);
            this.refreshButtons();
         }
      }

      this.slotGrid.update();
   }

   /**
    * Moves each dot clockwise around a square of side size+4 centred on (cx, cy), with dot i
    * trailing dot 0 by 3 ticks. For size 18 the path is 88 long; at drillTimer 25 dot 0 is at 25,
    * on the right side, drawn at (cx+11, cy-8).
    */
   static void drawDrillAnimation(DrillPage panel, Graphics g, int cx, int cy, int size) {
      int[] colors = slotColors;
      int perimeter = size + 4;

      for(int i = 0; i < slotSizes.length; ++i) {
         int pos = panel.drillTimer - i * 3;
         int total = perimeter * 4;
         pos = pos % total;
         // Java's % keeps the sign of the dividend, so early ticks give negative positions that
         // are wrapped: at timer 0, dot 2 is at -6, which becomes 82, on the left side.
         if (pos < 0) {
            pos += total;
         }

         int px;
         int py;
         if (pos < perimeter) {
            px = cx - perimeter / 2 + pos;
            py = cy - perimeter / 2;
         } else if (pos < perimeter * 2) {
            px = cx + perimeter / 2;
            py = cy - perimeter / 2 + (pos - perimeter);
         } else if (pos < perimeter * 3) {
            px = cx + perimeter / 2 - (pos - perimeter * 2);
            py = cy + perimeter / 2;
         } else {
            px = cx - perimeter / 2;
            py = cy + perimeter / 2 - (pos - perimeter * 3);
         }

         g.setColor(colors[i % colors.length]);
         int dotSize = slotSizes[i];
         g.fillRect(px - dotSize / 2, py - dotSize / 2, dotSize, dotSize);
      }

      // The outline blinks on a 6-tick cycle, drawn for three ticks and hidden for three.
      if (panel.drillTimer % 6 < 3) {
         g.setColor(colors[0]);
         g.drawRect(cx - size / 2 - 1, cy - size / 2 - 1, size + 1, size + 1);
      }

   }

   /**
    * These accessors let the callback classes change private state; the setters return the value
    * they store.
    */
   static boolean setConfirming(DrillPage panel, boolean confirming) {
      panel.confirmingDrill = confirming;
      return confirming;
   }

   static Animator getConfirmDialog(DrillPage panel) {
      return panel.confirmDialog;
   }

   static void refreshButtonsOf(DrillPage panel) {
      panel.refreshButtons();
   }

   static boolean setShowResult(DrillPage panel, boolean show) {
      panel.showResult = show;
      return show;
   }

   static Animator getMessageBox(DrillPage panel) {
      return panel.messageBox;
   }

   static int countOwnedOf(DrillPage panel, int itemId) {
      return getOwnedCount(itemId);
   }

   /**
    * Called from the static initialiser, and can be called again after clearStatics.
    */
   public static void initStatics() {
      instance = new DrillPage();
      slotColors = new int[]{16777215, 16768329, 16750848, 16737792, 16724736, 16711680};
      slotSizes = new int[]{4, 3, 3, 2, 2, 1};
   }

   /**
    * After this, drawDrillAnimation cannot run until initStatics is called again.
    */
   public static void clearStatics() {
      instance = null;
      slotColors = null;
      slotSizes = null;
   }

}

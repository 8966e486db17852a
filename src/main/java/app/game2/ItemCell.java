/*
 * Describes one item on the board and draws item icons from a shared sprite sheet. Each
 * constructor call copies the label, drop weight and step weight for its type out of static
 * tables, so initStatics must have run first; the static initializer does this when the class
 * loads, and clearStatics empties the tables again. Icons are 16-pixel tiles stacked vertically in
 * the sheet, with item n at y = (n + 2) * 16, and every icon draw falls back to a filled square if
 * it throws. drawGrid lays many icons out in rows of columns and prints a count over each.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo4.GameCanvas;

/**
 * Per-item view model plus shared static tables for drawing item icons; the static tables are
 * filled by initStatics and emptied by clearStatics.
 */
public final class ItemCell {
   private static int spacing;
   private static byte[] stepWeights;
   private static byte[] dropWeights;
   private static Image icons;
   public static String[] labels;
   public static int columns;
   public byte type;
   public byte level;
   public byte widthUnits;
   public byte heightUnits;
   public int x;
   public int y;
   public boolean special;
   public boolean locked;
   public String label;
   public byte dropWeight;
   public byte stepWeight;

   /**
    * Reads labels, dropWeights and stepWeights by type, so type must be a valid index into all
    * three tables, which initStatics must have filled beforehand.
    */
   public ItemCell(byte type, byte level, int x, int y) {
      this.type = type;
      this.level = level;
      this.widthUnits = 0;
      this.heightUnits = 0;
      this.x = x;
      this.y = y;
      this.label = labels[type];
      this.dropWeight = dropWeights[type];
      this.stepWeight = stepWeights[type];
      this.special = false;
      // Types 0 and 1 end up locked at level 99, overriding the level passed in. Types 12 to 15
      // end up marked special. Every other type keeps the given level, unlocked and not special.
      switch (type) {
         case 0:
            this.locked = true;
            this.level = 99;
         case 1:
            this.locked = true;
            this.level = 99;
            break;
         default:
            switch (type) {
               case 12:
               case 13:
               case 14:
                  this.special = true;
               case 15:
                  this.special = true;
               default:
                  break;
            }
      }
   }

   public static void drawIcon(Graphics g, int index, int x, int y) {
      try {
         // Item n's tile starts two tiles down the sheet: index 3 reads the 16×16 tile at y = 80.
         int srcY = (index + 2) * 16;
         // The value 3 matches MIDP's HCENTER|VCENTER anchor, so centring on x + 8, y + 8 puts the
         // icon's top-left corner at x, y.
         SpriteUtil.drawRegion(g, icons, 0, srcY, 16, 16, 0, x + 8, y + 8, 3);
      } catch (Exception ex) {
         // On any failure, such as icons being null after clearStatics, a white 0xFFFFFF square is
         // drawn in its place.
         g.setColor(16777215);
         g.fillRect(x, y, 16, 16);
      }
   }

   public static void drawIconAt(Graphics g, int index, int x, int y, int mode) {
      try {
         int srcY = (index + 2) * 16;
         // The value 33 matches MIDP's HCENTER|BOTTOM anchor, so the icon is centred on x with its
         // bottom edge on y.
         SpriteUtil.drawRegion(g, icons, 0, srcY, 16, 16, 0, x, y, 33);
      } catch (Exception ex) {
         g.setColor(16777215);
         g.fillRect(x, y, 16, 16);
      }
   }

   public final void drawSelf(Graphics g, int x, int y) {
      try {
         int srcY = (this.type + 2) * 16;
         SpriteUtil.drawRegion(g, icons, 0, srcY, 16, 16, 0, x, y, 0);
      } catch (Exception ex) {
         g.setColor(16777215);
         g.fillRect(x, y, 16, 16);
      }
   }

   public static void drawGrid(Graphics g, int[] ids, int selected, int x, int y, boolean wide, byte[] counts) {
      int col = 0;
      int row = 0;
      // Cells sit 16 + spacing + gap pixels apart: with spacing 2 that is 18 normally and 40 when
      // wide.
      int gap = wide ? 22 : 0;

      for (int idx = 0; idx < ids.length; idx++) {
         int cellX = x + col * (16 + spacing + gap);
         int cellY = y + row * (16 + spacing + gap);
         // A negative selected index draws no highlight. The highlight blinks over a five-frame
         // cycle, yellow for two frames and red for three, and reaches spacing / 2 past each side
         // of the icon.
         if (selected >= 0 && idx == selected) {
            g.setColor(GameCanvas.frameCounter % 5 > 2 ? 16776960 : 16711680);
            g.fillRect(cellX - spacing / 2, cellY - spacing / 2, 16 + spacing, 16 + spacing);
         }

         try {
            int srcY = (ids[idx] + 2) * 16;
            SpriteUtil.drawRegion(g, icons, 0, srcY, 16, 16, 0, cellX, cellY, 0);
         } catch (Exception ex) {
            // No colour is set here, so the fallback square takes whatever colour was last used,
            // such as the highlight.
            g.fillRect(cellX, cellY, 16, 16);
         }

         // Wraps after columns cells: with 4 columns, index 5 lands at column 1 of row 1.
         if (++col > columns - 1) {
            col = 0;
            row++;
         }
      }

      col = 0;
      row = 0;

      // Counts are drawn in a second pass so that no later icon covers an earlier count.
      for (int idx = 0; idx < ids.length; idx++) {
         int textX = x + col * (16 + spacing + gap);
         int textY = GameCanvas.scene == Battle.mainScene ? y + row * (16 + spacing + gap) : y + row * (16 + spacing + gap);

         try {
            // A count of 100 prints nothing. A counts array shorter than ids throws, which is
            // swallowed, so that cell just gets no number.
            Font.numberFont.drawString(g, counts[idx] == 100 ? "" : String.valueOf(counts[idx]), textX + 12, textY + 12, 0);
         } catch (Exception ex) {
         }

         if (++col > columns - 1) {
            col = 0;
            row++;
         }
      }
   }

   /**
    * Fills the shared tables; the static initializer calls it, and it must be called again after
    * clearStatics before any ItemCell is constructed.
    */
   public static void initStatics() {
      labels = Strings.itemNames();
      spacing = 2;
      columns = 4;
      // Indexed by type. Types 0 and 1, which the constructor locks, get 2. Types 12 to 15, which
      // it marks special, get -1.
      stepWeights = new byte[]{2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
              1, 1, 1, 1, 1, 1, 1, 1, 1};
      dropWeights = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
              1, 1, 1, 1, 1, 1, 1, 1, 1};
      // The sheet is shared by reference, so Battle.cellImage must be loaded before this runs or
      // icon draws fall back to squares.
      icons = Battle.cellImage;
   }

   /**
    * After this, building an ItemCell or drawing an icon fails until initStatics runs again.
    */
   public static void clearStatics() {
      icons = null;
      stepWeights = null;
      dropWeights = null;
      labels = null;
      spacing = 0;
      columns = 0;
   }

   static {
      // Filling the tables here lets ItemCell objects be built as soon as the class has loaded.
      Static.regClass(51);
      initStatics();
   }
}

package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo.GameCanvas;

/**
 * Per-item icon state. The statics are shared by every instance and filled once when the class
 * loads. After clearStatics() the constructor throws a NullPointerException, because labels is null.
 */
public final class ItemIcon {
  private static Image cachedImage;
  private static int gap;
  private static byte[] sprites;
  private static byte[] tints;
  public static String[] labels;
  public static int columns;
  public boolean locked;
  public String label;
  public byte row;
  public byte kind;
  public byte tileCol;
  public byte tileRow;
  public int x;
  public int y;
  public boolean selectable;
  public byte weight;
  public byte energy;

  /**
   * kind indexes labels, tints and sprites, so it must be valid in all three; sprites has 39
   * entries, so kind is at most 38.
   */
  public ItemIcon(final byte kind, final byte row, final int x, final int y) {
    this.kind = kind;
    this.row = row;
    this.tileCol = 0;
    this.tileRow = 0;
    this.x = x;
    this.y = y;
    this.label = labels[kind];
    this.energy = tints[kind];
    this.weight = sprites[kind];
    this.locked = false;
    // Kinds 0 and 1 ignore the row argument and always get row 99. Kinds 12 to 15 are the ones
    // whose sprites entry, and so weight, is -1.
    switch (kind) {
      case 0: {
        this.selectable = true;
        this.row = 99;
        return;
      }
      case 1: {
        this.selectable = true;
        this.row = 99;
        return;
      }
      case 12: {
        this.locked = true;
        return;
      }
      case 13: {
        this.locked = true;
        return;
      }
      case 14: {
        this.locked = true;
        return;
      }
      case 15: {
        this.locked = true;
        return;
      }
    }
  }

  /**
   * The source row is (kind + 2) << 4, because + binds tighter than <<. For kind = 3 that is
   * y = 80, so two 16px rows precede kind 0.
 Anchor 3 is HCENTER|VCENTER, so the icon fills the 16x16 box at
   * (x, y).
   */
  public static void drawIcon(final Graphics graphics, final int kind, final int x, final int y) {
    try {
      Storage.drawRegion(graphics, cachedImage, 0, kind + 2 << 4, 16, 16, 0, x + 8, y + 8, 3);
    } catch (Exception ex) {
      // If drawing fails, a white 16x16 box stands in for the icon.
      graphics.setColor(16777215);
      graphics.fillRect(x, y, 16, 16);
    }
  }

  public static void drawHighlight(final Graphics graphics, final int kind, final int x, final int y, final int unused) {
    try {
      // Anchor 33 is BOTTOM|HCENTER, so (x, y) is the icon's bottom centre, not its top-left
      // corner.
      Storage.drawRegion(graphics, cachedImage, 0, kind + 2 << 4, 16, 16, 0, x, y, 33);
    } catch (Exception ex) {
      graphics.setColor(16777215);
      graphics.fillRect(x, y, 16, 16);
    }
  }

  public final void draw(final Graphics graphics, final int x, final int y) {
    try {
      Storage.drawRegion(graphics, cachedImage, 0, this.kind + 2 << 4, 16, 16, 0, x, y, 0);
    } catch (Exception ex) {
      graphics.setColor(16777215);
      graphics.fillRect(x, y, 16, 16);
    }
  }

  /**
   * kinds holds the icon kinds and counts their counts, matched by index. selectedIndex is the
   * highlighted index; a negative one highlights nothing. The pitch is 16 + gap, or 22 more when
   * wide is set: 18 or 40 with gap 2. Icons wrap after columns per row.
   */
  public static void drawGrid(final Graphics graphics, final int[] kinds, int selectedIndex, final int x, final int y, final boolean wide, final byte[] counts) {
    int i = 0;
    int row;
    int column;
    for (row = (column = 0); i < kinds.length; ++i) {
      final int cellX = x + column * (16 + ItemIcon.gap + (wide ? 22 : 0));
      final int cellY = y + row * (16 + ItemIcon.gap + (wide ? 22 : 0));
      if (selectedIndex >= 0 && i == selectedIndex) {
        // blinking frame around the selected icon
        if (GameCanvas.frameCounter % 5 <= 2) {
          graphics.setColor(16711680);
        } else {
          graphics.setColor(16776960);
        }
        // The frame reaches gap/2 past each edge, so with gap 2 it is an 18x18 box at (x-1, y-1).
        graphics.fillRect(cellX - ItemIcon.gap / 2, cellY - ItemIcon.gap / 2, 16 + ItemIcon.gap, 16 + ItemIcon.gap);
      }
      try {
        Storage.drawRegion(graphics, cachedImage, 0, kinds[i] + 2 << 4, 16, 16, 0, cellX, cellY, 0);
      } catch (Exception ignored) {
        graphics.fillRect(cellX, cellY, 16, 16);
      }
      ++column;
      if (column > ItemIcon.columns - 1) {
        column = 0;
        ++row;
      }
    }
    int j;
    int countColumn;
    int countRow;
    // Counts are drawn in a second pass so no later icon covers them. If counts is shorter than
    // kinds, the missing counts are skipped through the caught exception.
    for (j = (countColumn = (countRow = 0)); j < kinds.length; ++j) {
      final int cellX = x + countColumn * (16 + ItemIcon.gap + (wide ? 22 : 0));
      int cellY;
      if (GameCanvas.hud == GameState.mainHud) {
        cellY = y + countRow * (16 + ItemIcon.gap + (wide ? 22 : 0));
      } else {
        cellY = y + countRow * (16 + ItemIcon.gap + (wide ? 22 : 0));
      }
      try {
        // a count of 100 is drawn without a number
        final String countText = (counts[j] == 100) ? "" : String.valueOf(counts[j]);
        FontRenderer.numberFont.drawString(graphics, countText, cellX + 12, cellY + 12, 0);
      } catch (Exception ignored) {
      }
      ++countColumn;
      if (countColumn > ItemIcon.columns - 1) {
        countColumn = 0;
        ++countRow;
      }
    }
  }

  /**
   * Fills the shared tables. The image comes from GameState.itemIcons, so that must be loaded
   * first.
   */
  public static void initStatics() {
    labels = TextStrings.itemNames();
    gap = 2;
    columns = 4;
    sprites = new byte[] { 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1, 1, 1 };
    tints = new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1, 1, 1 };
    cachedImage = GameState.itemIcons;
  }

  /**
   * With columns at 0, drawGrid wraps after every icon and stacks them in one column.
   */
  public static void clearStatics() {
    sprites = null;
    tints = null;
    ItemIcon.labels = null;
    ItemIcon.columns = 0;
    ItemIcon.gap = 0;
    ItemIcon.cachedImage = null;
  }

  static {
    // Statics are filled when the class first loads.
    Static.regClass(51);
    initStatics();
  }
}

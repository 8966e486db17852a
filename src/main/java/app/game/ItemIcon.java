package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo.GameCanvas;

/**
 * Per-item icon state. The statics are shared by every instance and filled once when the class
 * loads. After clears() the constructor throws a NullPointerException, because labels is null.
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
   * The source row is (n + 2) << 4, because + binds tighter than <<. For n = 3 that is y = 80, so
   * two 16px rows precede kind 0. Anchor 3 is HCENTER|VCENTER, so the icon fills the 16x16 box at
   * (n2, n3).
   */
  public static void drawIcon(final Graphics graphics, final int n, final int n2, final int n3) {
    try {
      Storage.drawRegion(graphics, cachedImage, 0, n + 2 << 4, 16, 16, 0, n2 + 8, n3 + 8, 3);
    } catch (Exception ex) {
      // If drawing fails, a white 16x16 box stands in for the icon.
      graphics.setColor(16777215);
      graphics.fillRect(n2, n3, 16, 16);
    }
  }

  public static void drawHighlight(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
    try {
      // Anchor 33 is BOTTOM|HCENTER, so (n2, n3) is the icon's bottom centre, not its top-left
      // corner.
      Storage.drawRegion(graphics, cachedImage, 0, n + 2 << 4, 16, 16, 0, n2, n3, 33);
    } catch (Exception ex) {
      graphics.setColor(16777215);
      graphics.fillRect(n2, n3, 16, 16);
    }
  }

  public final void draw(final Graphics graphics, final int n, final int n2) {
    try {
      Storage.drawRegion(graphics, cachedImage, 0, this.kind + 2 << 4, 16, 16, 0, n, n2, 0);
    } catch (Exception ex) {
      graphics.setColor(16777215);
      graphics.fillRect(n, n2, 16, 16);
    }
  }

  /**
   * array holds kinds and array2 their counts, matched by index. n is the highlighted index; a
   * negative n highlights nothing. The pitch is 16 + gap, or 22 more when b is set: 18 or 40 with
   * gap 2. Icons wrap after columns per row.
   */
  public static void drawGrid(final Graphics graphics, final int[] array, int n, final int n2, final int n3, final boolean b, final byte[] array2) {
    int i = 0;
    int n5;
    int n4;
    for (n5 = (n4 = 0); i < array.length; ++i) {
      final int n7 = n2 + n4 * (16 + ItemIcon.gap + (byte) (b ? 22 : 0));
      final int n8 = n3 + n5 * (16 + ItemIcon.gap + (byte) (b ? 22 : 0));
      if (n >= 0 && i == n) {
        // blinking frame around the selected icon
        if (GameCanvas.frameCounter % 5 <= 2) {
          graphics.setColor(16711680);
        } else {
          graphics.setColor(16776960);
        }
        // The frame reaches gap/2 past each edge, so with gap 2 it is an 18x18 box at (x-1, y-1).
        graphics.fillRect(n7 - ItemIcon.gap / 2, n8 - ItemIcon.gap / 2, 16 + ItemIcon.gap, 16 + ItemIcon.gap);
      }
      try {
        Storage.drawRegion(graphics, cachedImage, 0, array[i] + 2 << 4, 16, 16, 0, n7, n8, 0);
      } catch (Exception ignored) {
        graphics.fillRect(n7, n8, 16, 16);
      }
      ++n4;
      if (n4 > ItemIcon.columns - 1) {
        n4 = 0;
        ++n5;
      }
    }
    int n9;
    int n10;
    int n11;
    // Counts are drawn in a second pass so no later icon covers them. If array2 is shorter than
    // array, the missing counts are skipped through the caught exception.
    for (n9 = (n10 = (n11 = 0)); n9 < array.length; ++n9) {
      final int n13 = n2 + n10 * (16 + ItemIcon.gap + (byte) (b ? 22 : 0));
      int n14;
      if (GameCanvas.hud == GameState.mainHud) {
        n14 = n3 + n11 * (16 + ItemIcon.gap + (byte) (b ? 22 : 0));
      } else {
        n14 = n3 + n11 * (16 + ItemIcon.gap + (byte) (b ? 22 : 0));
      }
      try {
        // a count of 100 is drawn without a number
        final String str = (array2[n9] == 100) ? "" : String.valueOf(array2[n9]);
        FontRenderer.numberFont.drawString(graphics, str, n13 + 12, n14 + 12, 0);
      } catch (Exception ex2) {
      }
      ++n10;
      if (n10 > ItemIcon.columns - 1) {
        n10 = 0;
        ++n11;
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
  public static void clears() {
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

/*
 * Abstract base for the option rows. Subclasses paint the row, step its value through adjust,
 * which reports whether the value changed, and save it in apply.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public abstract class MenuItem2 {

  protected String label;
  
  public MenuItem2(String itemLabel)
  {
    this.label = itemLabel;
  }
  
  public abstract void paint(Graphics g, int xMin, int yMin);
  public abstract boolean adjust(int offset);
  /**
   * The hit box runs from 50 px left of xMin to 150 px right of it, and 35 px down from yMin, the
   * same row pitch OptionsScreen uses.
   */
  public boolean contains(int scrX, int scrY, int xMin, int yMin)
  {
    return scrX >= xMin-50
        && scrX <= xMin+150
        && scrY >= yMin
        && scrY <  yMin+35;
  }
  public abstract void apply();
}

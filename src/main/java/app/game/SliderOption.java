/*
 * Abstract slider row that draws a label and a line of tick images and clamps its value to
 * 0..maxValue. A tap on the left part steps down and a tap elsewhere steps up, then applies at
 * once.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SliderOption extends MenuItem2 {

  /**
   * Shared by all sliders. Image 0 marks ticks below the value and image 1 marks the rest.
   */
  private static Image[] tickImages;

  protected int value;
  private int maxValue;
  
  public SliderOption(String label, int value, int maxValue)
  {
    super(label);
    this.value = value;
    this.maxValue = maxValue;
  }

  public final void paint(Graphics g, int xMin, int yMin)
  {
    FontRenderer.textFont.drawString(g, label+":", xMin, yMin,
        0);

    yMin += 16;
    // Draws maxValue ticks 10 px apart; value 3 of 10 gives three image-0 ticks and seven image-1
    // ticks.
    for (int i = 0; i < maxValue; i++)
    {
      g.drawImage(tickImages[i >= value ? 1 : 0], xMin + i * 10, yMin,
          0);
    }
  }

  public final boolean contains(int scrX, int scrY, int xMin, int yMin)
  {
    if(super.contains(scrX, scrY, xMin, yMin))
    {
      // A tap left of xMin+50 decrements and any other tap inside the box increments. apply runs
      // even when clamping kept the value unchanged.
      if(scrX < xMin+50)
      {
        adjust(-1);
      }
      else
      {
        adjust(1);
      }
    
      apply();
      return true;
    }
    return false;
  }

  public final boolean adjust(int offset) {
    int oldValue = value;
    
    // Clamped to 0..maxValue. The return value is true only on a real change; for example, 10 + 1
    // with a maximum of 10 stays 10 and returns false.
    value += offset;
    if (value < 0)
      value = 0;
    if (value > maxValue)
      value = maxValue;
    
    if (value != oldValue)
      return true;
    return false;
  }
  
  public static void initStatics()
  {
    tickImages = new Image[2];
    try
    { 
      // If loading fails, the stack trace is printed and the entries not yet loaded stay null.
      tickImages[0] = Image.createImage("/tick0.png");
      tickImages[1] = Image.createImage("/tick1.png"); 
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void clearStatics()
  {
    tickImages = null;
  }
  
  static {
    Static.regClass(39);
    initStatics();
  }
  
}

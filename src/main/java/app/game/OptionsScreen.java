/*
 * Settings dialog that lays out six option rows in a column 35 px apart and moves a blinking
 * highlight over them. Key slots change the highlighted row or step its value. When adjust reports
 * a change, the row's apply saves it to Storage or to game state. A pointer release selects the
 * row under the pointer. render and update compute the same origin, so drawing and hit tests stay
 * aligned.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.selnoVo.GameCanvas;

public final class OptionsScreen extends DialogBox {

  public static OptionsScreen instance;
  /**
   * Index of the highlighted row. update wraps it at both ends of items.
   */
  private int selected;
  public static String[] graphicNames;
  
  private Vector items = new Vector();
  
  // Tao
  public OptionsScreen()
  {
    super();
    // The OK button runs BackCommand, which rebuilds MainMenu's items.
    button = new MenuItem("OK", new BackCommand());
  }

  public final void buildItems()
  {
    // Cleared first so that calling buildItems again does not duplicate rows.
    items.removeAllElements();
    items.addElement(new SpeedOption(this, "T\u1ed1c \u0111\u1ed9 game", GameCanvas.gameSpeed, 10));
    // Sound is stored on a 0–100 scale while the slider uses tenths, so a stored 70 shows as 7.
    items.addElement(new VolumeOption(this, TextStrings.soundLabel(), Storage.getInt("sound") / 10, 10));
    items.addElement(new VibrateOption(this, TextStrings.vibrateLabel(), Storage.getInt("vibrate"), 10));
    byte graphic = GameState.graphicLevel;
    // A graphicLevel of -1 is shown as level 1 in the initial selection.
    if(graphic == -1)
      graphic = 1;
    items.addElement(new GraphicOption(this, TextStrings.graphicLabel(), graphic, graphicNames));
    items.addElement(new DrawRgbOption(this, TextStrings.drawRgbLabel(), Storage.getInt("drawRGB") == 0));
    items.addElement(new BlockInviteOption(this, TextStrings.blockInviteLabel(), Storage.getInt("blockInvite") == 1));
    
    // Called after the rows are added so the base dialog sees the rebuilt list.
    super.buildItems();
  }

  public final void render(Graphics g)
  {
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

    // background
    background.draw(g);
    Background.paint(g);
    // Tiles the ground strip every 32 px, and includes x == screenWidth so a partial last tile
    // still covers the edge.
    for(int xMin=0; xMin <= GameCanvas.screenWidth; xMin+=32)
    {g.drawImage(Assets.groundTile, xMin, GameCanvas.screenHeight-62, 0);}


    // header
    FontRenderer.titleFont.drawString(g, TextStrings.optionsTitle(), GameCanvas.screenWidth>>1, 5, 2);

    // Row i starts at centerY - 100 + 35*i; for example, row 2 starts at centerY - 30.
    int xMin = GameCanvas.centerX - 50;
    int yMin = GameCanvas.centerY - 100;
    
    // The frame counter modulo 10 is 3 to 9 on seven of every ten frames, so the markers blink.
    if(GameCanvas.frameCounter % 10 > 2)
    {
      FontRenderer.textFont.drawString(g, "$", xMin-15, yMin+10+35*selected, 0);
      FontRenderer.textFont.drawString(g, "#", xMin+103, yMin+10+35*selected, 0);
    }
    
    for(int i=0; i < items.size(); i++)
      ((MenuItem2)items.elementAt(i)).paint(g, xMin, yMin + i*35);
    

    super.render(g);
  }

  public final void update()
  {
    boolean changed = false;
    // Each key flag is cleared once it is handled, so a held flag moves one step per press. Key
    // slot 8 moves down and wraps to 0 past the last row.
    if(GameCanvas.keysHeld[8])
    {
      GameCanvas.keysHeld[8] = false;
      selected++;
      if(selected >= items.size())
        selected = 0;
    }
    else if(GameCanvas.keysHeld[2])
    {
      // Key slot 2 moves up and wraps to the last row below 0.
      GameCanvas.keysHeld[2] = false;
      selected--;
      if(selected < 0)
        selected = items.size() - 1;
    }
    else if(GameCanvas.keysHeld[4])
    {
      GameCanvas.keysHeld[4] = false;
      MenuItem2 item = (MenuItem2)items.elementAt(selected);
      changed = item.adjust(-1);
    }
    else if(GameCanvas.keysHeld[6])
    {
      GameCanvas.keysHeld[6] = false;
      MenuItem2 item = (MenuItem2)items.elementAt(selected);
      changed = item.adjust(1);
    }
    
    // apply runs only when adjust changed the value, so pressing at a clamped end does not rewrite
    // storage.
    if(changed)
    {
      MenuItem2 item = (MenuItem2)items.elementAt(selected);
      item.apply();
      selectionChanged();
    }
    
    // SliderOption.contains also steps and applies its own value. The other rows only become
    // selected.
    if(GameCanvas.pointerReleasedFlag)
    {
      int xMin = GameCanvas.centerX - 50;
      int yMin = GameCanvas.centerY - 100;
      
      for(int i=0; i<items.size(); i++)
      {
        MenuItem2 item = (MenuItem2)items.elementAt(i);
        if(item.contains(GameCanvas.pointerX, GameCanvas.pointerY, xMin, yMin+i*35))
        {
          selected = i;
          selectionChanged();
          break;
        }
          
      }
    }

    // The base update runs last, after this screen has consumed its key flags.
    super.update();
  }

  public final void onLeave()
  {
    Background.release();
  }

  public static void initStatics()
  {
    graphicNames = TextStrings.graphicNames();
  }
  
  public static void clearStatics()
  {
    instance = null;
    graphicNames = null;
  }
  
  static {
    Static.regClass(56);
    initStatics();
  }
}

/*
 * Lists top-up options as ListEntry rows over the game background, with a horizontal slide-in and
 * an eased vertical scroll. setItems must be called before paint or handleInput, since both read
 * items. Keys and taps move selectedIndex, dragging moves scrollTarget, and tick eases
 * scrollOffset toward it. reset acts on the selected entry by its command: it confirms opening a
 * link, opens a card code dialog, or sends a top-up request with the entry id.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TopupScreen extends Draw implements Resettable{
  public static TopupScreen instance;
  private Vector items;
  private int selectedIndex;
  private int scrollTarget;
  private int scrollOffset;
  private int scrollVelocity;
  private int scrollStep;
  private int maxScroll;
  private int slideOffset;
  private static Image coinIcon;
  private int dragStartOffset=0;
  private boolean dragging=false;

  static{
    Static.regClass(29);
    initStatics();
  }

  public TopupScreen(){
    // The left and centre buttons share one action bound to this screen.
    ResetAction selectAction=new ResetAction(this);
    this.leftButton=new Button(Strings.selectText(),selectAction);
    this.centerButton=new Button("",selectAction);
    this.rightButton=new Button(Strings.backText(),new BackAction());
  }

  public final void setItems(Vector items){
    this.items=items;
    this.selectedIndex=0;
    this.scrollTarget=0;
    this.scrollOffset=0;
    // Rows count as 20px, or 30px on touch screens as paint draws them, and centerY-40 is taken as
    // the visible height. Example: 10 items with 20px rows and centerY 160 gives 200-120=80. A list
    // that fits gives 0.
    this.maxScroll=items.size()*(GameCanvas.hasPointerEvents?30:20)-(GameCanvas.centerY-40);
    if(this.maxScroll<0) {
      this.maxScroll=0;
    }
  }

  public final void paint(Graphics g){
    g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
    Painter.paintBackground(g);
    BackgroundLayer.paint(g);
    // Ground tiles are repeated every 32px along a strip 62px above the bottom edge.
    for(int i=0;i<=GameCanvas.screenWidth;i+= 32){
      g.drawImage(Catalog2.groundTile,i,GameCanvas.screenHeight-62,0);
    }
    // slideOffset shifts all of the content sideways, and tick halves it toward 0 each frame.
    g.translate(this.slideOffset,0);
    Fonts.titleFont.drawString(g,Strings.topupTitleText(),10,3,0);
    g.setColor(1407674);
    g.fillRect(0,25,GameCanvas.screenWidth,Draw.titleBarHeight);
    Fonts.headerFont.drawString(g,Strings.topupHintText(),10,28,0);
    // The origin moves below the title and hint bars, then the list is clipped and shifted up by
    // the scroll offset.
    g.translate(0,25 +Draw.titleBarHeight);
    g.setClip(0,1,GameCanvas.screenWidth,GameCanvas.screenHeight-25-28-Draw.titleBarHeight);
    g.translate(0,-this.scrollOffset);
    int y=0;
    for(int i=0;i<this.items.size();i++) {
      if(i==this.selectedIndex){
        g.setColor(16765440);
        // The highlight is 20px tall even when touch rows are spaced 30px apart.
        g.fillRect(0,y,GameCanvas.screenWidth,20);
      }
      ListEntry entry=(ListEntry)this.items.elementAt(i);
      g.drawImage(coinIcon,10,y+2,0);
      Fonts.normalFont.drawString(g,entry.title,40,y+2,0);
      if(!GameCanvas.hasPointerEvents){
        y+= 20;
      } else{
        y+= 30;
      }
    }
    super.paint(g);
  }

  public final void handleInput(){
    boolean movedSelection;
    movedSelection=false;
    if(GameCanvas.keyDown[8]){
      Draw.onSelectionMoved();
      this.selectedIndex++;
      if(this.selectedIndex==this.items.size()){
        this.selectedIndex=0;
      }
      movedSelection=true;
    } else if(GameCanvas.keyDown[2]){
      Draw.onSelectionMoved();
      this.selectedIndex--;
      if(this.selectedIndex<0){
        this.selectedIndex=this.items.size()-1;
      }
      movedSelection=true;
    }
    if(movedSelection){
      // Aims to keep the selected row centred. Example: index 8 with 20px rows and centerY 160
      // gives 160-120=40, then clamped to 0..maxScroll.
      this.scrollTarget=this.selectedIndex*(GameCanvas.hasPointerEvents?30:20)-(GameCanvas.centerY-40);
      if(this.scrollTarget<0){
        this.scrollTarget=0;
      }
      if(this.scrollTarget>this.maxScroll){
        this.scrollTarget=this.maxScroll;
      }
      // At the first or last row the offset jumps straight to the target, so a wrap-around does
      // not animate across the whole list.
      if(this.selectedIndex>=this.items.size()-1 || this.selectedIndex==0){
        this.scrollOffset=this.scrollTarget;
      }
    }
    if(GameCanvas.pointerHeld){
      if(!this.dragging){
        this.dragStartOffset=this.scrollOffset;
        this.dragging=true;
      }
      this.scrollTarget=this.dragStartOffset +(GameCanvas.pointerStartY-GameCanvas.pointerY);
      if(this.scrollTarget<0){
        this.scrollTarget=0;
      }
      if(this.scrollTarget>this.maxScroll){
        this.scrollTarget=this.maxScroll;
      }
      if(this.selectedIndex >= this.items.size()-1 || this.selectedIndex==0){
        this.scrollOffset=this.scrollTarget;
      }
    }
    if(GameCanvas.pointerTapped){
      this.dragging=false;
      if(Math.abs(GameCanvas.pointerStartY-GameCanvas.pointerY)<10){
        // The row is found from the scroll target plus the pointer y, minus the 25px title and the
        // title bar height, using the 30px touch row. With target 60, y 100 and a 15px bar:
        // (60+100-15-25)/30=4.
        int idx=(this.scrollTarget+GameCanvas.pointerY-Draw.titleBarHeight-25)/30;
        // tapping the already selected row triggers the select button
        if(idx==this.selectedIndex){
          if(this.leftButton != null) {
            this.leftButton.action.execute();
          }
        }
        this.selectedIndex=idx;
        if(this.selectedIndex<0) {
          this.selectedIndex=0;
        }
        if(this.selectedIndex>this.items.size()-1) {
          this.selectedIndex=this.items.size()-1;
        }
      }
    }
    // The superclass handles input after the list has updated its own selection.
    super.handleInput();
  }

  public final void reset(){
    ListEntry itemData=(ListEntry)this.items.elementAt(this.selectedIndex);
    if(itemData.command.indexOf("http://")!= -1){
      String url=Fonts.replace(itemData.command,"@username",TerrainMidlet.myInfo.username);
      GameCanvas.showConfirm(Strings.openLinkText(),new OpenUrlAction(url));
      return;
    }
    if(itemData.command.indexOf("napthe:")!= -1){
      // The prefix up to and including the marker is passed to Fonts.replace with an empty
      // replacement. "abc napthe:xyz" has the prefix "abc napthe:", leaving "xyz" as the url.
      String prefix=itemData.command.substring(0,itemData.command.indexOf("napthe:")+ 7);
      String url=Fonts.replace(itemData.command,prefix,"");
      // Two slots, matched by index to the code and serial labels.
      String[] values=new String[2];
      String[] labels={new StringBuffer().append(Strings.cardCodeText()).append(":").toString(), new StringBuffer().append(Strings.cardSerialText()).append(":").toString()};
      GameCanvas.dispatcher.open(labels[0],new CardSubmitAction(values,url,labels),new CloseAction(), 0);
      GameCanvas.activeDialog=GameCanvas.dispatcher;
      return;
    }
    GameCanvas.showMessage(Strings.waitText());
    Network.getInstance().sendTopupRequest((byte)1,((ListEntry)this.items.elementAt(this.selectedIndex)).id);
  }

  public final void tick(){
    if(this.slideOffset != 0){
      // Halves the offset toward 0: 40, 20, 10 and on. From -1 the shift adds 0, so that value is
      // set to 0 by hand below, while +1 reaches 0 directly.
      this.slideOffset+=  -this.slideOffset >> 1;
    }
    if(this.slideOffset==-1) {
      this.slideOffset=0;
    }
    updateScroll();
  }

  public final void updateScroll(){
    // eases the scroll offset towards the target in 1/16 steps
    if(this.scrollOffset != this.scrollTarget){
      // Example: 20px left gives step 80, so the offset moves 5px and velocity drops back to 0.
      this.scrollStep=this.scrollTarget-this.scrollOffset<<2;
      this.scrollVelocity+= this.scrollStep;
      this.scrollOffset+=this.scrollVelocity>>4;
      this.scrollVelocity&=15;
    }
  }

  /**
   * If loading fails the trace is printed and coinIcon stays null.
   */
  public static void initStatics() {
    try{
      coinIcon=Image.createImage("/coin.png");
    } catch(Exception e){
      e.printStackTrace();
    }
  }

  public static void clearStatics(){
    instance=null;
    coinIcon=null;
  }
}

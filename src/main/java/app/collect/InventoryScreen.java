/*
 * Shows the player's inventory as a scrolling grid of icons inside a centred panel, with a
 * description line, a money line and, in use mode, a quantity picker drawn on top. onEnter and
 * onResume rebind items to Game.inventoryItems, count the grid rows and rebuild the buttons. tick
 * rebinds the list again, eases the scroll offset toward its target and removes the left button
 * while the picker is open. handleInput moves selectedIndex by keys or taps, drags the scroll
 * target, and in use mode changes amount and the selected item's selectedCount; each selection
 * change is followed by updateDetail.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Grid inventory over Game.inventoryItems, with a quantity picker (useMode). Scroll state is
 * static, so it is shared and is reset only by clearStatics().
 */
public final class InventoryScreen extends ListScreen{
	public static InventoryScreen instance;
	private int itemCount=0;
	private int columns=8;
	Vector items=new Vector();
	Button actionButton;
	private Button menuButton;
	int pageIndex;
	boolean selectedFlag=false;
	private ScrollText marquee=new ScrollText(0,1);
	public int selectedIndex;
	private Icon selectedItem;
	private String selectedDetail;
	private String detailText;
	int amount=1;
	boolean useMode;
	private int rowCount;
	private int cellSize;
	private int dragStartOffset=0;
	private boolean dragging=false;
	private Button toggleButton;
	private static int scrollTargetShared;
	private static int scrollOffsetShared;
	private static int scrollVelocityShared;
	private static int scrollStepShared;
	private static int maxScrollShared;
	private int listWidth;
	private int listHeight;

	static{
		Static.regClass(59);
		initStatics();
	}

	public InventoryScreen(){
		int maxPanelWidth;
		int maxPanelHeight;
		maxPanelWidth=GameCanvas.screenWidth-40;
		maxPanelHeight=GameCanvas.screenHeight- Draw.bottomBarHeight-40;
		// This is the superclass's columns field, not the private one assigned below, and it is
		// sized from the widest panel that fits: a 240px screen gives (200-56)/32=4.
		super.columns=(maxPanelWidth-56)/32;
		if(super.columns<4){
			super.columns=4;
		}
		// panelWidth is read right after this call, so it must run before panelX and listWidth are
		// derived.
		updateSize();
		this.panelX=GameCanvas.screenWidth/2-this.panelWidth/2;
		this.panelHeight=maxPanelHeight;
		// The panel is kept at least 180px tall even when that is more than the space available.
		if(this.panelHeight<180){
			this.panelHeight=180;
		}
		// Centres the panel vertically within the area above the bottom bar.
		this.panelY=(GameCanvas.screenHeight- Draw.bottomBarHeight)/2-this.panelHeight/2;
		this.title=Strings.inventoryTitleText();
		this.listWidth=this.panelWidth-10;
		// 70px are held back for the header above the grid, which starts at panelY+29, and for the
		// detail and money lines drawn 36 and 18px above the panel bottom.
		this.listHeight=this.panelHeight-70;
		// Touch screens get 32px cells for tapping, key devices 24px cells.
		if(GameCanvas.hasPointerEvents){
			this.cellSize=32;
		} else{
			this.cellSize=24;
		}
		// Example: listWidth 190 gives (190-14)/32=5 columns on touch, or 7 at 24px; never fewer
		// than 4.
		this.columns=(this.listWidth-14)/this.cellSize;
		if(this.columns<4){
			this.columns=4;
		}
		this.toggleButton=new Button(Strings.selectText(),new ToggleSelectAction(this));
	}

	/**
	 * Returns null for an empty list; otherwise selectedIndex must be in range.
	 */
	public final Icon getSelectedItem(){
		if(this.items.size()==0){
			return null;
		}
		return (Icon)this.items.elementAt(this.selectedIndex);
	}

	/**
	 * Clears the selected flag and the chosen count on every item, then returns to the first page.
	 */
	public final void clearSelections(){
		int i=0;
		while(i<this.items.size()){
			((Icon)this.items.elementAt(i)).selected=false;
			((Icon)this.items.elementAt(i)).selectedCount=0;
			i++;
		}
		this.pageIndex=0;
	}

	/**
	 * Shows a two-way choice whose confirm and cancel actions are both bound to this screen.
	 */
	public final void showMessage(String message){
		GameCanvas.showChoice(message, new ChoiceConfirmAction(this), new ChoiceCancelAction(this));
	}

	public final void paint(Graphics g){
		int gridWidth;
		int gridLeft;
		int x, y;
		int cellX;
		int cellY;
		int iconX;
		int iconY;
		Icon item;
		super.paint(g);
		x=GameCanvas.screenWidth/2-this.listWidth/2;
		y=this.panelY+29;
		g.setColor(3832504);
		// The background is 10px taller than the list and starts 6px above the clipped grid area.
		g.fillRoundRect(GameCanvas.screenWidth/2-this.listWidth/2,this.panelY+23,this.listWidth,this.listHeight+10,6,6);
		int col;
		int row;
		col=0;
		row=col;
		// The clip is set before the translation, so it stays on screen while the rows shift up by
		// the shared scroll offset.
		g.setClip(x,y,this.listWidth,this.listHeight);
		g.translate(0,-scrollOffsetShared);
		g.setColor(16767817);
		gridWidth=this.columns*this.cellSize;
		// Centres the grid in the list: 5 columns of 32px give 160, so a 190px list leaves a 15px
		// margin on each side.
		gridLeft=x+(this.listWidth-gridWidth)/2;
		int i=0;
		while(i<this.items.size()){
			g.setColor(16767817);
			item=(Icon)this.items.elementAt(i);
			cellX=gridLeft+col*this.cellSize;
			cellY=y+row*this.cellSize;
			// Icons are 16px and are centred in their cell, 8px in from each edge of a 32px cell.
			iconX=cellX+(this.cellSize-16)/2;
			iconY=cellY+(this.cellSize-16)/2;
			if(i==this.selectedIndex){
				g.fillRect(cellX,cellY,this.cellSize,this.cellSize);
				if(!GameCanvas.hasPointerEvents){
					// On key devices the target puts the selected cell's centre on the list's
					// centre, and tick eases toward it. Example: a cell at y+96 with 24px cells
					// and listHeight 110 gives 108-55=53.
					scrollTargetShared=cellY+this.cellSize/2-(y+this.listHeight/2);
				}
			}
			if(item.selected){
				g.setColor(5612786);
				g.fillRect(iconX,iconY,16,16);
			}
			item.paint(g,iconX,iconY);
			// one dot around the icon per filled slot, at most ten
			if(!item.isConsumable&&item.slots!=null){
				int starCount=0;
				int j=0;
				while(j<item.slots.length){
					if(item.slots[j]!=-1){
						starCount++;
					}
					j++;
				}
				if(starCount>0){
					int[][] positions;
					// Dots use the highlight colour, so on the selected cell they switch to white
					// to stay visible.
					g.setColor(i!= this.selectedIndex?16767817:16777215);
					// Ten fixed points around the 16px icon: three along the top, two on the
					// right, three along the bottom and two on the left.
					positions=new int[][]{{iconX+1,iconY-2},{iconX+7,iconY-2},{iconX+13,iconY-2},{iconX+18,iconY+4},{iconX+18,iconY+10},{iconX+13,iconY+17},{iconX+7,iconY+17},{iconX+1,iconY+17},{iconX-3,iconY+10},{iconX-3,iconY+4}};
					starCount=Math.min(starCount,10);
					int dot=0;
					while(dot<starCount){
						g.fillRect(positions[dot][0],positions[dot][1],2,2);
						dot++;
					}
				}
			}
			// Cells are filled row by row, wrapping after the last column.
			col++;
			if(col==this.columns){
				col=0;
				row++;
			}
			i++;
		}
		// Resets the clip and the vertical translation so the footer is drawn in screen
		// coordinates.
		g.setClip(0,0,1000,1000);
		g.translate(0,-g.getTranslateY());
		PlayerInfo myInfo=TerrainMidlet.myInfo;
		// Formats as label, colon, gold and coin unit, a dash, then gems and gem unit.
		String moneyLine=new StringBuffer().append(Strings.moneyText()).append(": ").append(Format.formatNumber(myInfo.gold)).append(" ").append(Strings.coinUnitText()).append("-").append(Format.formatNumber((long)myInfo.gems)).append(" ").append(Strings.gemUnitText()).toString();
		Fonts.infoFont.drawString(g,moneyLine,GameCanvas.screenWidth/2,this.panelY+this.panelHeight-18,3);
		Fonts.infoFont.drawString(g,this.detailText,GameCanvas.screenWidth/2,this.panelY+this.panelHeight-36,3);
		if(this.useMode){
			// col is reused as the horizontal centre.
			int centerY=GameCanvas.screenHeight/2;
			col=GameCanvas.screenWidth/2;
			Draw.paintBox(col-75,centerY-30,150,60,g);
			Fonts.infoFont.drawString(g,Strings.quantityTitleText(),GameCanvas.centerX,centerY-15,2);
			Fonts.infoFont.drawString(g,new StringBuffer().append(this.amount).append(" ").append(Strings.quantityUnitText()).toString(),col,centerY+18-15,2);
			// frameCounter%3 moves each arrow 0 to 2px toward the centre, so both arrows pulse.
			Format.drawRegion(g,Catalog2.uiImages[3],0,0,13,11,4,col-40+GameCanvas.frameCounter%3,centerY+20-15,0);
			Format.drawRegion(g,Catalog2.uiImages[3],0,0,13,11,7,col+30-GameCanvas.frameCounter%3,centerY+20-15,0);
		}
		// Buttons are painted last so they stay above the grid and the picker box.
		paintButtons(g);
	}

	public final void showPrompt(String message){
		GameCanvas.showChoice(message, new PromptConfirmAction(this), new PromptCancelAction(this));
	}

	public final void updateDetail(){
		// Needs a non-empty list and an in-range selectedIndex; it also resets marquee.offset.
		this.selectedItem=(Icon) this.items.elementAt(this.selectedIndex);
		this.selectedDetail=this.selectedItem.getDetail();
		// debug text is built but never printed
		new StringBuffer("[fe] equip Detail= ").append(this.selectedDetail);
		// Only description reaches the footer; the text from getDetail is kept in selectedDetail.
		this.detailText=this.selectedItem.description;
		new StringBuffer("[fe] ").append(Strings.infoText()).append(": ").append(this.selectedItem.info);
		this.marquee.offset=0;
	}

	public final void tick(){
		super.tick();
		// The list is rebound every tick so that changes to Game.inventoryItems show up. itemCount
		// is cached here for the key wrap-around in handleInput.
		this.items=Game.inventoryItems;
		this.itemCount=this.items.size();
		if(this.itemCount==0){
			return;
		}
		// The value is negative when the grid fits. The lower clamp runs after the upper one, so
		// the offset then ends at 0: 3 rows of 32px with listHeight 110 gives -14, which becomes
		// 0.
		maxScrollShared=this.rowCount*this.cellSize-this.listHeight;
		if(scrollOffsetShared!=scrollTargetShared){
			// The shift binds after the subtraction, so the step is four times the remaining
			// distance in 1/16px units. The offset moves by the whole pixels and the low four bits
			// carry to the next tick. Example: 20px left gives step 80, offset +5 and velocity 0,
			// so each tick covers about a quarter of the distance.
			scrollStepShared=scrollTargetShared-scrollOffsetShared<<2;
			scrollVelocityShared+= scrollStepShared;
			scrollOffsetShared+=scrollVelocityShared>>4;
			scrollVelocityShared&=15;
		}
		if(scrollOffsetShared>maxScrollShared){
			scrollOffsetShared=maxScrollShared;
		}
		if(scrollOffsetShared<0){
			scrollOffsetShared=0;
		}
		// Without a left button the menu cannot open while a quantity is being picked.
		if(this.useMode){
			this.leftButton=null;
			return;
		}
		this.leftButton=this.menuButton;
	}

	/**
	 * Non-consumables match on dbKey and consumables on itemId, and only the first match changes.
	 * A stack that reaches zero is removed from items, which after tick or refreshItems is the
	 * same Vector as Game.inventoryItems. An id that matches nothing changes nothing.
	 */
	public final void consumeItem(int itemId,int amount){
		int i=0;
		while(i<this.items.size()){
			Icon item;
			if(!(item=(Icon)this.items.elementAt(i)).isConsumable){
				if(item.dbKey==itemId){
					item.quantity-= amount;
					if(item.quantity<=0){
						item.quantity=0;
						this.items.removeElement(item);
					}
					return;
				}
			} else if(item.itemId==itemId){
				item.quantity-= amount;
				if(item.quantity<=0){
					item.quantity=0;
					this.items.removeElement(item);
				}
				return;
			}
			i++;
		}
	}

	/**
	 * A linear search that returns the first item with this dbKey, or null if none has it.
	 */
	public final Icon findItemByKey(int dbKey){
		Icon item;
		int i=0;
		while(i<this.items.size()){
			item=(Icon)this.items.elementAt(i);
			new StringBuffer("[fe] DB KEY E= ").append(item.dbKey);
			if(item.dbKey==dbKey){
				return item;
			}
			i++;
		}
		return null;
	}

	/**
	 * Entering and resuming both refresh, so the list and buttons are rebuilt each time the screen
	 * is shown.
	 */
	public final void onEnter(){
		super.onEnter();
		this.refreshItems();
	}

	public final void onResume(Draw nextScreen){
		super.onResume(nextScreen);
		this.refreshItems();
	}

	private void refreshItems(){
		this.selectedIndex=0;
		super.busy=false;
		if(this.items.size()==0){
			Timer.scrollTarget=0;
		}
		this.items=Game.inventoryItems;
		// The division rounds up: 13 items in 5 columns give 2 rows plus 1 for the remainder, so 3
		// rows.
		this.rowCount=this.items.size()/this.columns;
		if(this.items.size()%this.columns!=0){
			this.rowCount++;
		}
		// The menu button is not shown here; tick moves it into leftButton when the picker is
		// closed.
		this.centerButton=this.toggleButton;
		this.menuButton=new Button("Menu",new OpenMenuAction(this));
		this.actionButton=new Button(Strings.itemActionText(),new ItemCommandAction(this));
		this.rightButton=new Button(Strings.closeText(),new CloseInventoryAction(this));
		// updateDetail indexes element 0, so it is skipped for an empty list.
		if(this.items.size()!=0){
			this.updateDetail();
		}
	}

	public final void handleInput(){
		Icon item;
		super.handleInput();
		if(this.items.size()==0){
			return;
		}
		if(!this.useMode){
			// Each key flag is cleared once handled, so a press moves the selection only once.
			// Left and right wrap around the whole list.
			if(GameCanvas.keyDown[4]){
				GameCanvas.keyDown[4]=false;
				this.selectedIndex--;
				if(this.selectedIndex<0){
					this.selectedIndex=this.itemCount-1;
				}
				this.updateDetail();
			}
			if(GameCanvas.keyDown[6]){
				GameCanvas.keyDown[6]=false;
				this.selectedIndex++;
				if(this.selectedIndex>this.itemCount-1){
					this.selectedIndex=0;
				}
				this.updateDetail();
			}
			// Down and up move a full row and clamp instead of wrapping: 13 items in 5 columns
			// move index 10 to 15, which is clamped to 12.
			if(GameCanvas.keyDown[8]){
				GameCanvas.keyDown[8]=false;
				this.selectedIndex+=this.columns;
				if(this.selectedIndex>this.itemCount-1){
					this.selectedIndex=this.itemCount-1;
				}
				this.updateDetail();
			}
			if(GameCanvas.keyDown[2]){
				GameCanvas.keyDown[2]=false;
				this.selectedIndex-=this.columns;
				if(this.selectedIndex<0){
					this.selectedIndex=0;
				}
				this.updateDetail();
			}
			if(GameCanvas.pointerHeld){
				if(!this.dragging){
					this.dragStartOffset=scrollOffsetShared;
					this.dragging=true;
				}
				// Dragging the finger up raises the target. When the grid fits, the upper bound is
				// negative and wins, and tick then clamps the offset to 0.
				scrollTargetShared=this.dragStartOffset+(GameCanvas.pointerStartY-GameCanvas.pointerY);
				if(scrollTargetShared<0){
					scrollTargetShared=0;
				}
				if(scrollTargetShared>this.rowCount*this.cellSize-this.listHeight){
					scrollTargetShared=this.rowCount*this.cellSize-this.listHeight;
				}
			}else{
				this.dragging=false;
			}
			if(GameCanvas.pointerTapped&&GameCanvas.isPointerInRect(this.panelX,this.panelY,this.panelWidth,this.panelHeight)){
				int idx=GameCanvas.pointerStartY-GameCanvas.pointerY;
				this.dragging=false;
				// A press that moved less than 10px counts as a tap rather than the end of a drag.
				if(Math.abs(idx)<10){
					// A single pass whose only purpose is to return early when the tap falls
					// outside the grid.
					do{
						idx=-1;
						int gridW=this.columns*this.cellSize;
						int gridX=GameCanvas.screenWidth/2-this.listWidth/2+(this.listWidth-gridW)/2;
						int gridY= this.panelY+29;
						if(GameCanvas.pointerX>=gridX && GameCanvas.pointerX<gridX+gridW && GameCanvas.pointerY>=gridY && GameCanvas.pointerY<gridY+this.listHeight){
							int cellX=(GameCanvas.pointerX-gridX)/this.cellSize;
							// The scroll offset is added back because the rows are drawn shifted
							// up by it: 40px below the grid top with offset 64 and 32px cells
							// gives row 3.
							int cellY=(GameCanvas.pointerY-gridY+scrollOffsetShared)/this.cellSize;
							idx=cellY*this.columns+cellX;
						}
						if(idx==-1){
							return;
						}
					}while(false);
					// tapping the already selected cell triggers the center button
					if(idx== this.selectedIndex&& this.centerButton != null){
						this.centerButton.action.execute();
					}
					this.selectedIndex=idx;
					if(this.selectedIndex<0){
						this.selectedIndex=0;
					}
					// A tap on an empty cell past the last item selects the last item.
					if(this.selectedIndex>this.items.size()-1){
						this.selectedIndex=this.items.size()-1;
					}
					this.updateDetail();
				}
			}
		} else{
			item=this.getSelectedItem();
			// The left key or a tap in the 100px to the left of the centre lowers the amount.
			// Stacks over 5 step by 5, others by 1, and reaching 0 deselects the item.
			if(GameCanvas.keyDown[4]||GameCanvas.pointerTapped&&GameCanvas.isPointerInRect(GameCanvas.screenWidth/2-100,GameCanvas.screenHeight/2-100,100,200)){
				GameCanvas.keyDown[4]=false;
				if(item.quantity>5){
					this.amount-= 5;
				} else{
					this.amount--;
				}
				if(this.amount<=0){
					item.selected=false;
					this.amount=0;
				}
				item.selectedCount=this.amount;
			}
			if(GameCanvas.keyDown[6]||GameCanvas.pointerTapped&&GameCanvas.isPointerInRect(GameCanvas.screenWidth/2,GameCanvas.screenHeight/2-100,100,200)){
				GameCanvas.keyDown[6]=false;
				if(item.quantity>5){
					// For stacks over 5 the first step goes from 1 to 5, then by 5s, and a step
					// past the stack is undone. Quantity 12 gives 1, 5, 10, and 15 is taken back
					// to 10.
					this.amount+=this.amount !=1?5:4;
					if(this.amount>item.quantity){
						this.amount-= 5;
					}
				} else if(this.amount>=item.quantity){
					this.amount=item.quantity;
				} else{
					this.amount++;
				}
				item.selectedCount=this.amount;
				item.selected=true;
			}
		}
	}

	public static void initStatics(){
	}

	/**
	 * Scroll state is static, so it is reset here rather than per instance.
	 */
	public static void clearStatics(){
		instance=null;
		scrollTargetShared=0;
		scrollOffsetShared=0;
		scrollVelocityShared=0;
		scrollStepShared=0;
		maxScrollShared=0;
	}
}

/*
 * Shows a scrolling list of payment entries, each drawn as a coin icon and a title, and acts on
 * the chosen one. setItems loads the entries and resets the selection and the scroll bounds.
 * update moves the selection by keys, drags or taps and sets a scroll target, tick eases the
 * offset toward it and settles the horizontal slide, and paint draws the list at that offset.
 * performSelected picks a link prompt, a card input dialog or a payment request from the form of
 * the entry's link.
 */
package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PaymentMenuScreen extends Frame {
    public static PaymentMenuScreen instance;
    private Vector items;
    /**
     * Scroll state is kept per instance; slideX is a horizontal offset that tick halves toward 0.
     */
    private int selectedIndex, scrollTarget, scrollOffset, scrollVelocity, scrollAccel, maxScroll, slideX;
    /**
     * Coin icon loaded by initStatics; it is null when loading failed.
     */
    private static Image coinImage;
    
    private int savedScroll = 0; private boolean dragStarted = false;

    static {
        Static.regClass(29);
        initStatics();
    }

    /**
     * The left and centre buttons share one select action; the centre one has an empty label.
     */
    public PaymentMenuScreen() {
        PaymentSelectAction selectAction = new PaymentSelectAction(this);
        super.leftButton = new Button(Strings.selectLabel(), selectAction);
        super.centerButton = new Button("", selectAction);
        super.rightButton = new Button(Strings.closeLabel(), new PaymentCloseAction());
    }

    protected final void performSelected() {
    	ListEntry entry;
    	if((entry = (ListEntry)this.items.elementAt(this.selectedIndex)).link.indexOf("http://") != -1) {
    		String url = Font.replace(entry.link, "@username", TerrainMidlet.myInfo.username);
    		MainCanvas.showConfirm(Strings.openLinkPrompt(), new OpenLinkAction(url));
    	} else if(entry.link.indexOf("napthe:") != -1) {
    		// Removes everything up to and including napthe: (7 characters), so the link
    		// pay:napthe:123 yields the code 123.
    		String code = Font.replace(entry.link, entry.link.substring(0, entry.link.indexOf("napthe:") + 7), "");
    		String[] labels = new String[]{Strings.cardSerialLabel() + ":", Strings.cardPinLabel() + ":"};
    		// The input dialog opens on the first of two labels with a new two-slot array and the
    		// code, and then becomes the current popup.
    		MainCanvas.inputDialog.show(labels[0], new CardTopUpAction(new String[2], code, labels), new CardTopUpCancelAction(), 0);
    		MainCanvas.currentPopup = MainCanvas.inputDialog;
    	} else {
    		// Any other link sends a payment request with the entry's id while a wait message is
    		// shown.
    		MainCanvas.showInfo(Strings.waitMessage());
    		NetClient.getInstance().requestPayment((byte)1, ((ListEntry)this.items.elementAt(this.selectedIndex)).id);
    	}

    }

    // eases the scroll offset toward the scroll target
    public final void updateScroll() {
        if(this.scrollOffset != this.scrollTarget) {
            // Covers a quarter of the remaining distance per tick and keeps the low four bits of
            // velocity as a fractional remainder.
            this.scrollAccel = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollAccel;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        Background.paint(g);
        Decoration.paint(g);
        int pos;
        // Ground tiles repeat every 32 px across the full width, 62 px above the bottom.
        for(pos = 0; pos <= MainCanvas.screenWidth; pos += 32) {
            g.drawImage(IconLoader.groundTile, pos, MainCanvas.screenHeight - 62, 0);
        }

        // The header and the list shift by slideX, which tick brings back to 0.
        g.translate(this.slideX, 0);
        Font.titleFont.drawString(g, Strings.paymentTitle(), 10, 3, 0);
        g.setColor(1407674);
        g.fillRect(0, 25, MainCanvas.screenWidth, barHeight);
        Font.boldFont.drawString(g, Strings.paymentHint(), 10, 28, 0);
        // listGraphics is the same object as g, so the translations and the clip below apply to
        // the rows as well.
        Graphics listGraphics = g;
        g.translate(0, barHeight + 25);
        g.setClip(0, 1, MainCanvas.screenWidth, MainCanvas.screenHeight - 25 - 28 - barHeight);
        g.translate(0, -this.scrollOffset);
        pos = 0;

        for(int row = 0; row < this.items.size(); ++row) {
        	if (row == this.selectedIndex) {
        		listGraphics.setColor(16765440);
        		listGraphics.fillRect(0, pos, MainCanvas.screenWidth, 20);
        	}
        	ListEntry entry;
        	listGraphics.drawImage(coinImage, 10, pos + 2, 0);
        	Font.itemFont.drawString(listGraphics, (entry = (ListEntry)this.items.elementAt(row)).title, 40, pos + 2, 0);
        	// Rows are 20 px apart without a pointer and 30 px with one, while the highlight stays
        	// 20 px tall. setItems and the key scroll target assume 20 px rows, and the tap
        	// mapping assumes 30 px.
        	if(!MainCanvas.hasPointer) {
        		pos += 20;
        	} else {
        		pos += 30;
        	}
        }

        // Painted last so it lies over the list.
        super.paint(g);
    }

    public final void update() {
        boolean moved = false;
        int index;
        // Keys 8 and 2 move down and up with wrap-around; Frame.resetKeys clears the keys so one
        // press moves once.
        if(MainCanvas.keyState[8]) {
            Frame.resetKeys();
            if((index = this.selectedIndex + 1) == this.items.size()) {
                index = 0;
            }

            this.selectedIndex = index;
            moved = true;
        } else if(MainCanvas.keyState[2]) {
            Frame.resetKeys();
            if((index = this.selectedIndex - 1) < 0) {
                index = this.items.size() - 1;
            }

            this.selectedIndex = index;
            moved = true;
        }

        if(moved) {
            // Keeps the selection about 40 px above mid-screen: halfHeight 160 and index 10 give
            // 200 - 120 = 80, then clamped to 0..maxScroll.
            this.scrollTarget = this.selectedIndex * 20 - (MainCanvas.halfHeight - 40);
            if(this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }

            if(this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }

            // On the first or last row the offset jumps straight to the target, so a wrap does not
            // ease across the whole list.
            if(this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
                this.scrollOffset = this.scrollTarget;
            }
        }
        
        // Dragging moves the target by the pointer's travel since the drag began, clamped to
        // 0..maxScroll.
        if(MainCanvas.pointerHeld) {
			if(!this.dragStarted) {
				this.savedScroll = this.scrollOffset;
				this.dragStarted = true;
			}
			this.scrollTarget = this.savedScroll + (MainCanvas.pointerDownY - MainCanvas.pointerY);
			if(this.scrollTarget < 0) {
				this.scrollTarget = 0;
			}
			if(this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
			}
			if(this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
				this.scrollOffset = this.scrollTarget;
			}
		}
		if(MainCanvas.pointerReleasedFlag) {	
			this.dragStarted = false;
			int dragDistance = MainCanvas.pointerDownY - MainCanvas.pointerY;
			if(Math.abs(dragDistance) < 10) {
				// Maps the tap to a 30 px row in content space: scrollTarget 0, barHeight 20 and
				// pointerY 150 give (150 - 45) / 30 = 3. Tapping the selected row runs the left
				// button's action, and rows out of range clamp to the list.
				index = (this.scrollTarget + MainCanvas.pointerY - barHeight - 25) / 30;
				if(index == this.selectedIndex && this.leftButton != null) {
					this.leftButton.action.run();
				}
				this.selectedIndex = index;
				if(this.selectedIndex < 0) {
					this.selectedIndex = 0;
				}
				if(this.selectedIndex > this.items.size() - 1) {
					this.selectedIndex = this.items.size() - 1;
				}
			}
		}

        super.update();
    }

    public final void tick() {
        if(this.slideX != 0) {
            // Halves the slide each tick, rounding down. A slide of 100 goes 50, 25, 12, 6, 3, 1,
            // 0, but a negative slide stops at -1 because 1 >> 1 is 0, hence the snap below.
            this.slideX += -this.slideX >> 1;
        }

        if(this.slideX == -1) {
            this.slideX = 0;
        }

        this.updateScroll();
    }

    public final void setItems(Vector entries) {
        this.items = entries;
        // A new list starts at its first entry, scrolled to the top.
        this.selectedIndex = 0;
        this.scrollTarget = 0;
        this.scrollOffset = 0;
        // Assumes 20 px rows: 30 entries with halfHeight 160 give 600 - 120 = 480, floored at 0
        // for short lists.
        this.maxScroll = this.items.size() * 20 - (MainCanvas.halfHeight - 40);
        if(this.maxScroll < 0) {
            this.maxScroll = 0;
        }

    }

    public static void initStatics() {
        try {
            // A load failure is printed and leaves coinImage unchanged.
            coinImage = Image.createImage("/coin.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The static initializer runs once, so the image returns only through another initStatics()
     * call.
     */
    public static void clearStatics() {
        instance = null;
        coinImage = null;
    }
}

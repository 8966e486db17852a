/*
 * Popup for choosing an integer between minValue and maxValue, which are 1 and 10 as constructed.
 * setup wraps the message, clamps the starting value and binds Cancel and OK to the given actions.
 * paint draws the message, the number and a row of tick images, while keyPressed and handleInput
 * step or set the value. setup must run before paint, because paint reads the wrapped lines. The
 * tick images are shared statics loaded when the class initialises.
 */
package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

public final class Shop2 extends BaseDialog {
	
	private static Image[] tickImages;
	private String[] lines;
	private int value;
	private int minValue;
	private int maxValue;
	private Action onCancel;
	private Action onConfirm;
	private int offsetY;

	static {
		Static.regClass(64);
		initStatics();
	}
	
	public Shop2() {
		minValue = 1;
		maxValue = 10;
		offsetY = 0;
		
		// On pointer devices only the box and message lines are drawn 15 pixels higher; the number
		// and ticks keep their position.
		offsetY = MainCanvas.hasPointer ? 15 : 0;
	}
	
	/** Thiết lập hộp thoại chọn giá trị */
    public final void setup(String message, int value, Action onConfirm, Action onCancel) {
    	lines = Font.normal.splitLines(message, MainCanvas.screenWidth - 40);
    	this.value = value;
    	// A start outside the range is clamped, so 0 becomes 1 and 12 becomes 10.
    	if (this.value < minValue) this.value = minValue;
    	if (this.value > maxValue) this.value = maxValue;
    	this.onConfirm = onConfirm;
    	this.onCancel = onCancel;
    	// Cancel sits on the left, OK on the right, and there is no centre button.
    	leftButton = new Button(Strings.cancelLabel(), this.onCancel);
    	
    	super.rightButton = new Button("OK", this.onConfirm);
    	super.centerButton = null;
    }
    
    /** Lấy giá trị biến */
    public final int getValue() {
    	return value;
    }
    
    public final void paint(Graphics g) {
    	Frame.drawBox(8, MainCanvas.screenHeight - 130 - offsetY, MainCanvas.screenWidth - 16,  97, g);

        // The message block centres on screenHeight - 115; with 4 lines it starts two font heights
        // above that point.
        int y = MainCanvas.screenHeight - 115 - (lines.length >> 1) * Font.normal.getHeight();
        for (int i = 0; i < lines.length; i++, y += Font.normal.getHeight())
        	Font.normal.drawString(g, lines[i], MainCanvas.halfWidth, y - offsetY, 2);

        y += 10;
        Font.digits.drawString(g, String.valueOf(value), MainCanvas.halfWidth, y, 2);
        
        y += 15;
        // Ticks are 10 pixels apart and centred, so with maxValue 10 the row starts 50 pixels left
        // of centre.
        int startX = MainCanvas.halfWidth - maxValue * 10 / 2;
        for (int i = 0; i < maxValue; i++) 
        	g.drawImage(tickImages[i >= value ? 1 : 0], startX + i * 10, y, 0);
        // The end markers are hidden for 3 of every 10 frames, which makes them blink.
        if (MainCanvas.frameCounter % 10 > 2) {
        	Font.digits.drawString(g, "$", startX - 15, y - 5, 0);
        	Font.digits.drawString(g, "#", startX + maxValue * 10 + 5, y - 5, 0);
        }
        
        super.paint(g);
    }
    
	public final void keyPressed(int keyCode) {
        // Each key pair moves the value by one, and the bound checks stop it at minValue or
        // maxValue.
        if ((keyCode == -3 || keyCode == 21) && value > minValue) value--;
        if ((keyCode == -4 || keyCode == 22) && value < maxValue) value++;
    	super.keyPressed(keyCode);
    }
	
	public final void handleInput() {
		// Chạm lên thanh chọn để đặt giá trị
		if (MainCanvas.hasPointer && MainCanvas.pointerReleasedFlag) {
			int y = (MainCanvas.screenHeight - 60);
			int x = MainCanvas.halfWidth - maxValue * 10 / 2;
			int tapped;
			// A tap inside this band maps x to a 1-based tick, so a tap 25 pixels right of the row
			// start gives 25 / 10 + 1 = 3.
			if (MainCanvas.pointerY >= y - 10 && MainCanvas.pointerY <= y + 20)
				if (MainCanvas.pointerX >= x && MainCanvas.pointerX <= x + maxValue * 10)
				if ((tapped = (MainCanvas.pointerX - x) / 10 + 1) >= minValue && tapped <= maxValue)
					value = tapped;
		}
		
		super.handleInput();
	}
	
	public static void initStatics() {
		tickImages = new Image[2];
		// If an image fails to load, the trace is printed and that slot stays null.
		try {
			tickImages[0] = Image.createImage("/tick0.png");
			tickImages[1] = Image.createImage("/tick1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void clearStatics() {
		// After this, initStatics must run again before the dialog is painted.
		tickImages = null;
	}
}

/*
 * Runs a modal number picker for values 1 to 10. setup wraps the prompt, clamps the start value
 * and binds Cancel and OK to the given actions. paint draws the prompt, the number and ten ticks,
 * and keys or taps on the tick row change the value, which the OK action reads through getValue.
 * The tick images are static and shared by every instance.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Quests extends Screen {//Setup

	private static Image[] tickImages;
	private String[] lines;
	private Action4 onConfirm;
	private Action4 onCancel;
	private int value;
	private int minValue = 1;
	private int maxValue = 10;
	private int offsetY = 0;
	static {
		Static.regClass(64);
		initStatics();
	}
	public Quests() {
		if (GameCanvas.hasPointerEvents) {
			offsetY = 15;
		} else {
			offsetY = 0;
		}
	}

	public final void setup(String text, int initialValue, Action4 onConfirm, Action4 onCancel) {
		lines = Fonts.mainFont.wrap(text, GameCanvas.screenWidth - 40);
		value = initialValue;
		// Clamps into [minValue, maxValue], so 0 becomes 1 and 12 becomes 10.
		if (value < minValue) {
			value = minValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		this.onConfirm = onConfirm;
		this.onCancel = onCancel;
		leftButton = new Button(Strings.getCancelLabel(), this.onCancel);
		rightButton = new Button("OK", this.onConfirm);
		super.centerButton = null;
	}

	public final int getValue() {
		return value;
	}

	public final void paint(Graphics context) {
		int x = 8;
		int y = (GameCanvas.screenHeight - 130) - offsetY;
		int width = GameCanvas.screenWidth - 16;
		int height = 97;
	
		Draw.drawPanel(x, y, width, height, context);
	
		y = GameCanvas.screenHeight - 115;
		// Starts half the line count of line heights higher so the wrapped prompt stays roughly
		// centred; three lines start one line height up, since 3 >> 1 is 1.
		y -= (lines.length >> 1) * Fonts.mainFont.getHeight();
		for (int i = 0; i < lines.length; i++) {
			Fonts.mainFont.drawString(context, lines[i], GameCanvas.centerX, y - offsetY, 2);
			y += Fonts.mainFont.getHeight();
		}
		y += 10;
		Fonts.digitFont.drawString(context, String.valueOf(value), GameCanvas.centerX, y, 2);
		y += 15;
		x = GameCanvas.centerX - ((maxValue * 10) / 2);
		for (int i = 0; i < maxValue; i++) {
			// Ticks before value use image 0 and the rest use image 1; with value 3, the first
			// three ticks use image 0.
			context.drawImage(tickImages[i >= value ? 1 : 0], x + (i * 10), y, 0);
		}
		// Shows the two side markers on 7 of every 10 frames, so they blink.
		if (GameCanvas.frameCounter % 10 > 2) {
			Fonts.digitFont.drawString(context, "$", x - 15, y - 5, 0);
			Fonts.digitFont.drawString(context, "#", x + ((maxValue * 10) + 5), y - 5, 0);
		}
		super.paint(context);
	}

	public final void handleKey(int keyCode) {
		// -3/21 are left key codes, -4/22 are right key codes
		if ((keyCode == -3 || keyCode == 21) && value > minValue) {
			value--;
		}
		if ((keyCode == -4 || keyCode == 22) && value < maxValue) {
			value++;
		}
		super.handleKey(keyCode);
	}

	public final void handlePointerPress() {
		if (GameCanvas.hasPointerEvents && GameCanvas.pointerTapped) {
			int y = (GameCanvas.screenHeight - 60);
			int x = (GameCanvas.centerX - ((maxValue * 10) / 2));			
			int clickedValue;
			if (GameCanvas.pointerY >= y - 10 && GameCanvas.pointerY <= y + 20 && GameCanvas.pointerX >= x && GameCanvas.pointerX <= x + (maxValue * 10)) {
				// Each tick covers 10 pixels. With x at 70, a tap at 95 gives 25 / 10 + 1 = 3,
				// while a tap on the right edge gives 11, which the range check rejects.
				clickedValue = ((GameCanvas.pointerX - x) / 10) + 1;
				if (clickedValue >= minValue && clickedValue <= maxValue) {
					value = clickedValue;
				}
			}
		}
		super.handlePointerPress();
	}

	public static void initStatics() {
		tickImages = new Image[2];
		try {
			tickImages[0] = Image.createImage("/tick0.png");
			tickImages[1] = Image.createImage("/tick1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void clearStatics() {
		tickImages = null;
	}
}

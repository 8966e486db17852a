/*
 * A modal slider that picks a whole number from 1 to 10. show wraps the prompt, clamps the
 * starting value, and puts cancel on the left button and OK on the right. paint draws the prompt,
 * the number and ten ticks; onKey and handlePointer change the value, which the OK callback reads
 * through getValue. The two tick images are static and are loaded by initStatics from the static
 * block.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Stats extends Dialog
{
	private String[] lines;

	private Callback okAction;

	private Callback cancelAction;

	private int value;

	private int minValue = 1;

	private int maxValue = 10;

	private int topOffset = 0;

	private static Image[] tickImages;

	static
	{
		Static.regClass(64);
		initStatics();
	}

	public Stats()
	{
		// On pointer devices the box and the prompt sit 15 px higher.
		this.topOffset = GameCanvas.hasPointerEvents ? 15 : 0;
	}

	public final void show(String text, int initialValue, Callback onOk, Callback onCancel)
	{
		this.lines = Font.regularFont.wrapText(text, GameCanvas.screenWidth - 40);
		// Out-of-range starting values are clamped: 0 becomes 1, and 12 becomes 10.
		this.value = initialValue;
		if(value < minValue)
		{
			value = minValue;
		}

		if(value > maxValue)
		{
			value = maxValue;
		}

		this.okAction = onOk;
		this.cancelAction = onCancel;
		leftButton = new MenuItem(Strings.cancelLabel(), cancelAction);
		this.rightButton = new MenuItem("OK", okAction);
		this.centerButton = null;
	}

	public final int getValue()
	{
		return this.value;
	}

	public final void paint(Graphics g)
	{
		BaseScreen.drawBox(8, GameCanvas.screenHeight - 130 - this.topOffset, GameCanvas.screenWidth - 16, 97, g);
		// Starts half the lines above a fixed baseline, so the prompt stays roughly centered.
		int textY = GameCanvas.screenHeight - 115 - (this.lines.length >> 1) * Font.regularFont.getHeight();

		int index;
		for(index = 0; index < this.lines.length; ++index)
		{
			Font.regularFont.drawString(g, this.lines[index], GameCanvas.halfWidth, textY - this.topOffset, 2);
			textY += Font.regularFont.getHeight();
		}

		textY += 10;
		Font.numberFont.drawString(g, String.valueOf(this.value), GameCanvas.halfWidth, textY, 2);
		int tickY = textY + 15;
		// Ten ticks 10 px apart span 100 px, so the row starts 50 px left of center.
		int ticksX = GameCanvas.halfWidth - (this.maxValue * 10 / 2);

		for(index = 0; index < this.maxValue; ++index)
		{
			// With value 3, ticks 0 to 2 use the first image and ticks 3 to 9 the second.
			g.drawImage(tickImages[index >= this.value ? 1 : 0], ticksX + index * 10, tickY, 0);
		}

		// blinking arrows on both sides of the slider
		if(GameCanvas.frameCounter % 10 > 2)
		{
			// Shown on 7 of every 10 frames.
			Font.numberFont.drawString(g, "$", ticksX - 15, tickY - 5, 0);
			Font.numberFont.drawString(g, "#", ticksX + this.maxValue * 10 + 5, tickY - 5, 0);
		}

		super.paint(g);
	}

	public final void onKey(int keyCode)
	{
		// A press at either end does nothing, and every key still reaches Dialog's handler.
		if((keyCode == -3 || keyCode == 21) && this.value > this.minValue)
		{
			--this.value;
		}

		if((keyCode == -4 || keyCode == 22) && this.value < this.maxValue)
		{
			++this.value;
		}

		super.onKey(keyCode);
	}

	public final void handlePointer()
	{
		if(GameCanvas.hasPointerEvents && GameCanvas.pointerJustReleased)
		{
			// The ticks' row as paint places it, under the prompt's lines and the value.
			int sliderY = GameCanvas.screenHeight - 90 + (this.lines.length - (this.lines.length >> 1)) * Font.regularFont.getHeight();
			int ticksX = GameCanvas.halfWidth - (this.maxValue * 10 / 2);
			if(GameCanvas.pointerY >= sliderY - 10 && GameCanvas.pointerY <= sliderY + 20 && GameCanvas.pointerX >= ticksX && GameCanvas.pointerX <= ticksX + this.maxValue * 10)
			{
				// A tap 25 px into the row gives 3; the inclusive right edge gives 11, which the
				// range check rejects.
				int tappedValue = (GameCanvas.pointerX - ticksX) / 10 + 1;
				if(tappedValue >= this.minValue && tappedValue <= this.maxValue)
				{
					this.value = tappedValue;
				}
			}
		}

		super.handlePointer();
	}

	public static void initStatics()
	{
		tickImages = new Image[2];

		try
		{
			tickImages[0] = Image.createImage("/tick0.png");
			tickImages[1] = Image.createImage("/tick1.png");
		}
		catch(Exception e)
		{
			// Entries that fail to load stay null.
			e.printStackTrace();
		}

	}

	public static void clearStatics()
	{
		// paint indexes tickImages, so initStatics must run again before the dialog is drawn.
		tickImages = null;
	}
}

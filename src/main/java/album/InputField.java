/*
 * Holds one line of text, changed directly by keyPressed while focused and editable, or through a
 * phone TextBox that run or openEditor shows and commandAction closes, writing the text back on
 * OK. paint draws it with a blinking caret, stars in password mode, and long text shifted left.
 */
package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * One line of text. Typed characters go in directly while it is focused; its command (and
 * openEditor) edits the text in the phone's own text box. Input type 2 is a password.
 */
public final class InputField implements Action, CommandListener {

	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public boolean editable;
	public boolean passwordMode;
	public Button command;
	private String text = "";
	/**
	 * Advanced once per update; paint shows the caret while blink % 10 is below 5, so five calls
	 * on, five off.
	 */
	private int blink;
	private TextBox editor;

	public InputField() {
		command = new Button("Nh\u1eadp", this);
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public final void setInputType(int type) {
		passwordMode = type == 2;
	}

	/** Printable characters are appended; backspace and the clear key (-8) delete the last one. */
	public final void keyPressed(int keyCode) {
		if (!focused || !editable) {
			return;
		}
		// Backspace (8) and clear (-8) drop the last character; on empty text nothing changes.
		if (keyCode == 8 || keyCode == -8) {
			if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);
			}
		} else if (keyCode >= 32) {
			// Codes below 32 other than 8, and negative codes other than -8, are ignored; 65
			// appends 'A'.
			text = text + (char) keyCode;
		}
	}

	public final void run() {
		openEditor();
	}

	public final void openEditor() {
		if (!editable) {
			return;
		}
		// The box starts with the current text, holds at most 64 characters and hides input when
		// passwordMode is set.
		editor = new TextBox("", text, 64, passwordMode ? TextField.PASSWORD : TextField.ANY);
		editor.addCommand(new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1));
		editor.addCommand(new javax.microedition.lcdui.Command(Strings.cancelLabel(), javax.microedition.lcdui.Command.BACK, 2));
		editor.setCommandListener(this);
		Display.getDisplay(TerrainMidlet.instance).setCurrent(editor);
	}

	public final void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
		if (c.getCommandType() == javax.microedition.lcdui.Command.OK) {
			// Only OK keeps the edit; the canvas returns for either command.
			setText(editor.getString());
		}
		editor = null;
		Display.getDisplay(TerrainMidlet.instance).setCurrent(MainCanvas.instance);
	}

	public final void update() {
		blink++;
	}

	public final void paint(Graphics g) {
		g.setColor(focused ? 0xFFFFFF : 0xE6E6E6);
		g.fillRect(x, y, width, height);
		g.setColor(focused ? 0xFF9900 : 0x24496D);
		g.drawRect(x, y, width - 1, height - 1);
		String shown = text;
		if (passwordMode) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		g.setClip(x + 1, y, width - 2, height);
		// Long text is shifted left so its end and the caret stay visible.
		int textX = x + 3;
		// With width 100 the text may use 92 px; a 110 px string gives overflow 18, so it starts
		// 15 px left of the box.
		int overflow = Font.textFont.stringWidth(shown) - (width - 8);
		if (overflow > 0) {
			textX -= overflow;
		}
		int textY = y + (height - Font.textFont.getHeight()) / 2;
		Font.textFont.drawString(g, shown, textX, textY, 0);
		if (focused && blink % 10 < 5) {
			g.setColor(0);
			int caretX = textX + Font.textFont.stringWidth(shown) + 1;
			g.drawLine(caretX, textY, caretX, textY + Font.textFont.getHeight() - 1);
		}
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
	}
}

/*
 * Holds the text of one field drawn on the canvas and edits it in two ways: key codes passed to
 * keyPressed change it in place, while openEditor (called directly, or by update once editing is
 * set) hands it to a native TextBox whose OK writes it back. The mode from setInputMode shapes
 * both paths by limiting keys and picking the TextBox constraint, and paint masks password text
 * with stars.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text field drawn on the canvas. Typed characters arrive through keyPressed; the
 * command (or openEditor) edits the text in the phone's own text box.
 */
public final class InputField implements CommandListener {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public boolean enabled;
	public boolean editing;
	public Button command = new Button(Strings.editText(), new EditFieldAction(this));
	private String value = "";
	private int mode;
	/**
	 * Non-null only while the native text box is shown; commandAction clears it, so update can
	 * tell an edit already opened from one just asked for.
	 */
	private TextBox editor;

	/**
	 * 1 digits only, 2 password (shown as stars), any other value plain text.
	 */
	public final void setInputMode(int mode) {
		this.mode = mode;
	}

	public final void setText(String text) {
		value = text == null ? "" : text;
	}

	public final String getText() {
		return value;
	}

	public final String text() {
		return value;
	}

	/**
	 * Printable codes are appended, -8 and 8 delete the last character; the field must be focused
	 * and enabled.
	 */
	public final void keyPressed(int keyCode) {
		if (!focused || !enabled) {
			return;
		}
		// Codes under 32 are dropped; key 65 appends "A" in plain or password mode, while digit
		// mode keeps only 48 to 57.
		if (keyCode == -8 || keyCode == 8) {
			if (value.length() > 0) {
				value = value.substring(0, value.length() - 1);
			}
		} else if (keyCode >= 32 && keyCode < 0xFFFF && (mode != 1 || (keyCode >= '0' && keyCode <= '9'))) {
			value = value + (char) keyCode;
		}
	}

	public final void update() {
		if (editing && editor == null) {
			openEditor();
		}
	}

	public final void openEditor() {
		editing = true;
		// Mode 1 maps to NUMERIC, 2 to PASSWORD and any other value to ANY, matching the key
		// filter and the star masking.
		editor = new TextBox("", value, 64, mode == 1 ? TextField.NUMERIC : mode == 2 ? TextField.PASSWORD : TextField.ANY);
		editor.addCommand(new Command(Strings.okText(), Command.OK, 1));
		editor.addCommand(new Command(Strings.cancelText(), Command.BACK, 2));
		editor.setCommandListener(this);
		Display.getDisplay(TerrainMidlet.instance).setCurrent(editor);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			// Only OK copies the edited text; Cancel keeps the old value, and both paths return
			// the display to the game canvas.
			setText(editor.getString());
		}
		editing = false;
		editor = null;
		Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.instance);
	}

	public final void paint(Graphics g) {
		g.setColor(focused ? 0xFFDD49 : 0x24496D);
		g.fillRect(x, y, width, height);
		g.setColor(0xFFFFFF);
		g.fillRect(x + 1, y + 1, width - 2, height - 2);
		String shown = value;
		if (mode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < value.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		// Clipping to the inner area keeps long text inside the border; the full-screen clip is
		// set again afterwards.
		g.setClip(x + 1, y, width - 2, height);
		// The caret bar shows on frames 0 to 4 of every 10 while focused, so it blinks.
		Fonts.normal.drawString(g, focused && GameCanvas.frameCounter % 10 < 5 ? shown + "|" : shown, x + 3, y + 1, 0);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}

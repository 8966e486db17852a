package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * One-line text field: typed characters are appended, its command deletes the last one, and
 * openEditor edits the text in the phone's own text box.
 */
public final class InputField implements Callback, CommandListener {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public boolean visible;
	public boolean masked;
	public MenuItem command = new MenuItem(TextStrings.clearLabel(), this);
	private String text = "";
	private int blink;
	private TextBox editor;

	// Mode 2 is a password (masked); any other mode is plain text.
	public final void setMode(int mode) {
		masked = mode == 2;
	}

	public final void setText(String text) {
		// Null becomes the empty string, so getText never returns null.
		this.text = text == null ? "" : text;
	}

	public final String getText() {
		return text;
	}

	public final void update() {
		blink++;
	}

	// Printable characters are appended (not '*' and '#', which are game keys); 8 and -8 delete.
	public final void keyPressed(int keyCode) {
		if (keyCode == 8 || keyCode == -8) {
			run();
		} else if (keyCode >= 32 && keyCode != 35 && keyCode != 42 && text.length() < 30) {
			text += (char) keyCode;
		}
	}

	// The field's command: deletes the last character.
	public final void run() {
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	public final void openEditor() {
		// Replaces the canvas with the phone's text box, using the password constraint when the
		// field is masked.
		editor = new TextBox("", text, 30, masked ? TextField.PASSWORD : TextField.ANY);
		editor.addCommand(new Command("OK", Command.OK, 1));
		editor.setCommandListener(this);
		Display.getDisplay(TerrainMidlet.instance).setCurrent(editor);
	}

	/**
	 * Any command of the box takes its text and returns to the game canvas.
	 */
	public final void commandAction(Command c, Displayable d) {
		setText(editor.getString());
		editor = null;
		Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.instance);
	}

	public final void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setColor(focused ? 0xFFFFFF : 0xE8E0C8);
		g.fillRect(x, y, width, height);
		g.setColor(focused ? 0xCC6600 : 0x6B3A10);
		g.drawRect(x, y, width - 1, height - 1);
		String shown = text;
		// One star per character, so the length stays visible.
		if (masked) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		// The cursor shows for 5 of every 10 updates.
		if (focused && blink % 10 < 5) {
			shown += "|";
		}
		// Cuts long text at the field's edge, then restores the full-screen clip, not the clip
		// from before.
		g.setClip(x, y, width, height);
		FontRenderer.normal.drawString(g, shown, x + 3, y + 1, 0);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}

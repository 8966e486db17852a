/*
 * Keeps the text in a StringBuffer that key presses append to or trim. It paints the text in a box
 * with a blinking cursor, or as stars when masked. openEditor hands the text to a full-screen
 * TextBox, and commandAction copies the result back and shows the canvas again.
 */
package app.game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * A one-line text field. Typed characters are appended, and its command (the right soft key)
 * deletes the last one; openEditor edits the text in the phone's own text box. Mode 2 hides the
 * text.
 */
public final class InputField implements Callback, CommandListener {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public boolean visible = true;
    public boolean masked;
    /**
     * Built in the constructor to run perform, so this soft key deletes one character.
     */
    public MenuItem command;
    private StringBuffer text = new StringBuffer();
    private TextBox editor;

    public InputField() {
        command = new MenuItem(Strings.deleteLabel(), this);
    }

    public final void setMode(int mode) {
        // Only mode 2 masks; any other mode, such as 3, shows the text.
        masked = mode == 2;
    }

    public final void setText(String value) {
        // Null becomes an empty text.
        text = new StringBuffer(value == null ? "" : value);
    }

    public final String getText() {
        return text.toString();
    }

    /** The raw key code of a press: 8 and -8 delete, printable characters are appended. */
    public final void keyPressed(int keyCode) {
        if (keyCode == 8 || keyCode == -8) {
            perform();
        } else if (keyCode >= 32 && keyCode != 127) {
            text.append((char) keyCode);
        }
    }

    public final void perform() {
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(focused ? 0xFFFFFF : 0xE0E0E0);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xFF6600 : 0x7A4A12);
        // One pixel less in each size keeps the outline inside the filled area.
        g.drawRect(x, y, width - 1, height - 1);
        String shown = getText();
        if (masked) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // The cursor shows in 5 of every 10 frames, when frameCounter % 10 is 5 to 9.
        if (focused && GameCanvas.frameCounter % 10 > 4) {
            shown = shown + "|";
        }
        // Clipping to the field cuts off text wider than the field; the clip is then reset to the
        // full screen.
        g.setClip(x, y, width, height);
        Font.small.drawString(g, shown, x + 2, y + 1, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public final void openEditor() {
        // Input is limited to 64 characters, with PASSWORD input for masked fields.
        editor = new TextBox("", getText(), 64, masked ? TextField.PASSWORD : TextField.ANY);
        editor.addCommand(new Command("OK", Command.OK, 1));
        editor.setCommandListener(this);
        Display.getDisplay(TerrainMidlet.instance).setCurrent(editor);
    }

    public final void commandAction(Command c, Displayable d) {
        // Any command of the box, not only OK, takes its text and returns the display to the
        // canvas.
        setText(editor.getString());
        Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.instance);
    }
}

package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * A one-line text field on the canvas. Printable key codes are typed into it and backspace (-8 or
 * 8) deletes; its command opens the phone's own editor (a TextBox) for the whole text. Input mode
 * 2 shows the text as stars.
 */
public final class TextField implements Action, CommandListener {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public boolean editable;
    /** The editor was opened by a tap. */
    public boolean touchOpened;
    /** Opens the editor. */
    public Command command = new Command("Sửa", this);
    private String text = "";
    private int inputMode;
    private int blink;
    private TextBox editor;

    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void update() {
        blink = (blink + 1) % 16;
    }

    public final void keyPressed(int key) {
        if (!focused || !editable) {
            return;
        }
        // Both -8 and 8 delete one character; on empty text they do nothing.
        if ((key == -8 || key == 8) && text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        } else if (key >= 32 && key < 0xFFFF && text.length() < 32) {
            text += (char) key;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(focused ? 0xFFFFFF : 0xE8E8E8);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xE05000 : 0x7A4A12);
        g.drawRect(x, y, width - 1, height - 1);
        String shown = text;
        // One star per character, so the shown width follows the text's length.
        if (inputMode == 2) {
            shown = "";
            for (int i = 0; i < text.length(); i++) {
                shown += "*";
            }
        }
        // Clipped to inside the border, so long text does not cover it.
        g.setClip(x + 2, y, width - 4, height);
        // Left-aligned while the text fits; once wider, the end stays in view and the start slides
        // under the clip. With x 0, width 60 and text 80 px wide, textX = min(3, -25) = -25.
        int textX = Math.min(x + 3, x + width - 5 - Fonts.regular.stringWidth(shown));
        Fonts.regular.drawString(g, shown, textX, y + (height - Fonts.regular.getHeight()) / 2, 0);
        // The caret shows for 8 of every 16 frames, as blink runs 0..15.
        if (focused && blink < 8) {
            g.setColor(0);
            int caretX = textX + Fonts.regular.stringWidth(shown) + 1;
            g.drawLine(caretX, y + 3, caretX, y + height - 4);
        }
        // Resets to the whole screen, not to the clip the caller had.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    /** The field's command: the phone's editor over the canvas. */
    public final void run() {
        openEditor();
    }

    public final void openEditor() {
        // A field that is not editable opens no editor.
        if (!editable) {
            return;
        }
        // The text must not be longer than 32 characters here, or the TextBox constructor throws.
        // Mode 2 makes it a password box.
        editor = new TextBox("", text, 32, inputMode == 2 ? javax.microedition.lcdui.TextField.PASSWORD
                : javax.microedition.lcdui.TextField.ANY);
        editor.addCommand(new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1));
        editor.setCommandListener(this);
        javax.microedition.lcdui.Display.getDisplay(TerrainMidlet.instance).setCurrent(editor);
    }

    /** OK in the editor: its text goes into the field and the canvas comes back. */
    public final void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
        // The editor's text replaces the field's; touchOpened is cleared each time the editor
        // closes.
        text = editor.getString();
        touchOpened = false;
        javax.microedition.lcdui.Display.getDisplay(TerrainMidlet.instance).setCurrent(MainCanvas.instance);
    }
}

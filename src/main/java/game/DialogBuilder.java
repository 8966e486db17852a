/*
 * Shows a message as wrapped lines centred in a box, and the inherited soft-key bar draws and runs
 * its three commands. show must run before paint so that the lines and commands belong to the same
 * message.
 */
package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The message dialog: wrapped text in a box and up to three buttons.
 */
public final class DialogBuilder extends Dialog {
    private String[] lines = new String[0];

    public final void show(String text, Command left, Command center, Command right) {
        // The wrap width is the screen width less 30, which leaves 5 pixels of padding inside the
        // panel that paint draws 10 pixels in from each side.
        lines = Fonts.regular.wrap(text, MainCanvas.screenWidth - 30);
        leftCommand = left;
        centerCommand = center;
        rightCommand = right;
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // One lineHeight per line plus 10 pixels above and below, so 3 lines at 16 give a 68-pixel
        // box centred on centerY.
        int h = lines.length * DialogBox.lineHeight + 20;
        int y = MainCanvas.centerY - h / 2;
        DialogBox.drawPanel(10, y, MainCanvas.screenWidth - 20, h, g);
        for (int i = 0; i < lines.length; i++) {
            Fonts.regular.drawString(g, lines[i], MainCanvas.centerX, y + 10 + i * DialogBox.lineHeight, 2);
        }
        super.paint(g);
    }
}

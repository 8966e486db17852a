package game;

import javax.microedition.lcdui.Graphics;

/**
 * A screen drawn on a titled panel over the scenery. The panel is panelColumns cells of 32 pixels
 * wide plus its margins; the screens place it and draw their content and commands over it.
 */
public class Screen extends DialogBox {
    public int panelX;
    public int panelY;
    public int panelWidth;
    public int panelHeight;
    public int panelColumns = 4;
    public int frameStyle;
    public String title = "";
    public boolean detailOpen;

    public void initLayout() {
        // 32 per column plus 42 of margins: 4 columns give 170 pixels.
        panelWidth = panelColumns * 32 + 42;
    }

    public void paint(Graphics g) {
        Scenery.paintBackground(g);
        Clouds.paintFront(g);
        // Scenery first, then the panel and the title; subclasses draw over this after calling it.
        drawPanel(panelX, panelY, panelWidth, panelHeight, g);
        Fonts.titleFont.drawString(g, title, panelX + panelWidth / 2, panelY + 5, 2);
    }
}

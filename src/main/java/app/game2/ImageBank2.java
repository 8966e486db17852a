package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo4.GameCanvas;

/**
 * A panel screen: a titled frame in the middle of the screen, tilesAcross 32-pixel columns wide,
 * with its soft keys painted by drawButtons. The statics hold the shared item data: the icons of
 * the equipment data, the player's items (itemList) and owned entries, and the home panel
 * (current, the home screen) that ReconnectAction returns to.
 */
public class ImageBank2 extends BaseScreen {
    public static ImageBank2 current;
    public static Image[] images = new Image[0];
    public static Vector itemList = new Vector();
    public static Vector entries = new Vector();

    public int frameX;
    public int frameY;
    public int frameWidth;
    public int frameHeight;
    public int tilesAcross = 4;
    public int visibleRows;
    public String title = "";
    public boolean busy;

    /** Sizes the frame to its columns. */
    public void layout() {
        // Each column is 32 px, plus 42 px of frame. The default 4 columns give 170 px.
        frameWidth = tilesAcross * 32 + 42;
    }

    /** Opens this panel, coming from previous. */
    public void enter(BaseScreen previous) {
        show();
    }

    public void paint(Graphics g) {
        // Resets the clip so the backdrop covers the whole screen whatever was clipped before.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ImageBank.drawBackdrop(g);
        Background.draw(g);
        drawBox(frameX, frameY, frameWidth, frameHeight, g);
        g.setColor(0x114CBB);
        // The title bar sits 6 px in from each side and 3 px below the top, and is 18 px tall. The
        // title is centred 1 px lower.
        g.fillRect(frameX + 6, frameY + 3, frameWidth - 12, 18);
        Font.titleFont.drawString(g, title, GameCanvas.halfWidth, frameY + 4, 2);
    }

    public void drawButtons(Graphics g) {
        // Calls the BaseScreen paint that this class overrides, giving the soft keys without the
        // frame.
        super.paint(g);
    }
}

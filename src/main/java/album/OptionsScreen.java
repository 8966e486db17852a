/*
 * Options screen showing six setting rows, rebuilt from stored values on each show. paint draws
 * the backdrop and the title, then each row at 35-pixel steps from an origin near the screen
 * centre, with blinking markers beside the selected row. update turns keys into selection moves or
 * value changes, and turns taps into row selection using the same layout. A row's activate applies
 * and saves its setting once its value has changed.
 */
package album;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.selnoVo3.MainCanvas;

public final class OptionsScreen extends Frame {

    public static OptionsScreen instance;
    /**
     * Index into items of the highlighted row; update wraps it at both ends.
     */
    private int selected;
    private Vector items;
    /**
     * Display names for the graphics levels, loaded by initStatics and handed to GraphicItem.
     */
    public static String graphicNames[];

    static {
        Static.regClass(56);
        initStatics();
    }

    public OptionsScreen() {
        items = new Vector();
        centerButton = new Button("OK", new BackAction3());
    }

    public final void show() {
        // Rows are rebuilt on every show, so each one starts from the current stored setting.
        items.removeAllElements();
        items.addElement(new SpeedItem(this, "T\u1ED1c \u0111\u1ED9 game", MainCanvas.speedSetting, 10));
        // Sound is stored as 0..100, so dividing by 10 gives the tick count; a stored 70 shows 7
        // ticks.
        items.addElement(new SoundItem(this, Strings.soundLabel(),
                NumberFormat.loadInt("sound") / 10, 10));
        items.addElement(new VibrateItem(this, Strings.vibrateLabel(),
                NumberFormat.loadInt("vibrate"), 10));
        // A graphicLevel of -1 is shown as choice 1.
        items.addElement(new GraphicItem(this, Strings.graphicsLabel(),
                GameState.graphicLevel == -1 ? 1 : GameState.graphicLevel, graphicNames));
        // drawRGB is stored inverted, so 0 means on, matching DrawRgbItem.
        items.addElement(new DrawRgbItem(this, Strings.drawRgbLabel(),
                NumberFormat.loadInt("drawRGB") == 0));
        items.addElement(new BlockInviteItem(this, Strings.blockInviteLabel(),
                NumberFormat.loadInt("blockInvite") == 1));
        super.show();
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        Background.paint(g);
        Decoration.paint(g);
        // Ground tiles every 32 pixels from 0 while tileX ≤ screenWidth, 62 pixels above the
        // bottom; a 240-wide screen gets tiles at 0, 32, …, 224.
        for (int tileX = 0; tileX <= MainCanvas.screenWidth; tileX += 32) {
            g.drawImage(IconLoader.groundTile,
                    tileX, MainCanvas.screenHeight - 62, 0);
        }
        Font.titleFont.drawString(g, Strings.optionsTitle(),
                MainCanvas.screenWidth >> 1,
                5, 2);
        // Same origin update uses for hit testing; changing one means changing the other.
        int x = MainCanvas.halfWidth - 50;
        int y = MainCanvas.halfHeight - 100;
        // Markers show when frameCounter % 10 is 3..9, which is 7 frames in every 10.
        if (MainCanvas.frameCounter % 10 > 2) {
            Font.textFont.drawString(g, "$", x - 15, y
                    + 10 + 35 * selected, 0);
            Font.textFont.drawString(g, "#", x
                    + 103, y + 10 + 35 * selected, 0);
        }
        // Rows sit 35 pixels apart, matching the height MenuItem.hitTest accepts.
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).paint(g, x, y
                    + i * 35);
        }

        super.paint(g);
    }

    public final void update() {
        boolean adjusted = false;
        // The else-if chain handles one key per update, and each flag is cleared once consumed so
        // it acts only once.
        if (MainCanvas.keyState[8]) {
            MainCanvas.keyState[8] = false;
            selected++;
            // With six rows, selected 5 becomes 6 and wraps to 0.
            if (selected >= items.size()) {
                selected = 0;
            }
        } else if (MainCanvas.keyState[2]) {
            MainCanvas.keyState[2] = false;
            selected--;
            if (selected < 0) {
                selected = items.size() - 1;
            }
        } else if (MainCanvas.keyState[4]) {
            MainCanvas.keyState[4] = false;
            MenuItem item = (MenuItem) items.elementAt(selected);
            // adjust returns false when the value is already at a limit, so nothing is applied or
            // saved.
            if (item.adjust(-1)) {
                adjusted = true;
            }
        } else if (MainCanvas.keyState[6]) {
            MainCanvas.keyState[6] = false;
            MenuItem item = (MenuItem) items.elementAt(selected);
            if (item.adjust(1)) {
                adjusted = true;
            }
        }
        // activate applies and saves the new value, then resetKeys clears pending input.
        if (adjusted) {
            MenuItem item = (MenuItem) items.elementAt(selected);
            item.activate();
            Frame.resetKeys();
        }
        // A tap on the soft-key bar is left to the buttons: on a short screen the last row runs
        // under it.
        if (MainCanvas.pointerReleasedFlag && MainCanvas.pointerY < MainCanvas.screenHeight - Frame.touchSize) {
            int x = MainCanvas.halfWidth - 50;
            int y = MainCanvas.halfHeight - 100;
            // The first row whose box holds the tap becomes selected; ToggleItem rows also change
            // and apply their value inside their own hitTest.
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = (MenuItem) items.elementAt(i);
                if (item.hitTest(MainCanvas.pointerX
                        , MainCanvas.pointerY, x, y + i * 35)) {
                    selected = i;
                    Frame.resetKeys();
                    break;
                }
            }

        }
        super.update();
    }

    public final void hide() {
        // Resets the shared Decoration state that paint draws.
        Decoration.reset();
    }

    public static void initStatics() {
        graphicNames = Strings.graphicLevelNames();
    }

    public static void clearStatics() {
        // After this, initStatics must run again before show can pass names to GraphicItem.
        instance = null;
        graphicNames = null;
    }
}

/*
 * Shows the settings screen. onEnter rebuilds six items from the stored values, and paint draws
 * them in rows 35 pixels apart with a blinking marker beside the selected row. handleInput moves
 * the selection or passes a key to the selected item. Only when an item reports a change is its
 * activate called, which applies and saves the setting, and the screen marked dirty. Taps select a
 * row using the same row geometry as paint, and the OK command goes back through the navigator.
 */
package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * Options menu screen with configurable settings items.
 */
public final class OptionsMenu extends BaseScreen {

    public static OptionsMenu instance;

    public static String[] graphicNames;

    /**
     * Index into items for the highlighted row; it wraps at both ends and is not reset when the
     * screen is re-entered.
     */
    private int selected;
    private Vector items;

    static {
        Static.regClass(56);
        initStatics();
    }

    public OptionsMenu() {
        this.items = new Vector();
        centerCommand = new MenuItem("OK", new BackAction());
    }

    public final void onEnter() {
        // Cleared first so re-entering the screen does not append duplicates; the order of the
        // additions below fixes each item's row and index.
        items.removeAllElements();
        items.addElement(new SpeedOption(this, "Tốc độ game", GameCanvas.speed, 10));
        items.addElement(new MusicOption(this, Strings.soundLabel(), SpriteUtil.readInt("sound") / 10, 10));
        items.addElement(new VibrateOption(this, Strings.vibrateLabel(), SpriteUtil.readInt("vibrate"), 10));
        byte graphicMode = Battle.graphicMode;
        // A mode of -1 is shown as mode 1 in the chooser.
        if (graphicMode == -1) {
            graphicMode = 1;
        }
        items.addElement(new GraphicOption(this, Strings.graphicLabel(), graphicMode, graphicNames));
        items.addElement(new DrawRgbOption(this, Strings.drawRgbLabel(), SpriteUtil.readInt("drawRGB") == 0));
        items.addElement(new BlockInviteOption(this, Strings.blockInviteLabel(), SpriteUtil.readInt("blockInvite") == 1));
        super.onEnter();
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ImageBank.drawBackdrop(g);
        Background.draw(g);
        // Draws 32-pixel floor tiles from x=0 up to and including screenWidth, so the row covers
        // the full width even when the width is not a multiple of 32.
        for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
            g.drawImage(Icons.tile, x, GameCanvas.screenHeight - 62, 0);
        }
        Font.title.drawString(g, Strings.optionsTitle(), GameCanvas.screenWidth >> 1, 5, 2);
        int itemX = GameCanvas.halfWidth - 50;
        int itemY = GameCanvas.halfHeight - 100;
        // Markers show while frameCounter%10 is 3 through 9, so they are visible for 7 of every 10
        // frames, which makes them blink.
        if (GameCanvas.frameCounter % 10 > 2) {
            // Markers sit 10 pixels below the top of the selected row, e.g. selected=2 puts them
            // at itemY+80.
            Font.body.drawString(g, "$", itemX - 15, itemY + 10 + 35 * selected, 0);
            Font.body.drawString(g, "#", itemX + 103, itemY + 10 + 35 * selected, 0);
        }
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = (MenuItem2) items.elementAt(i);
            item.render(g, itemX, itemY + i * 35);
        }
        super.paint(g);
    }

    public final void handleInput() {
        boolean changed = false;
        // The else-if chain handles at most one key per call, and each flag is cleared so a held
        // key acts only once.
        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            selected++;
            if (selected >= items.size()) {
                selected = 0;
            }
        } else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            selected--;
            if (selected < 0) {
                selected = items.size() - 1;
            }
        } else if (GameCanvas.keyHeld[4]) {
            GameCanvas.keyHeld[4] = false;
            MenuItem2 item = (MenuItem2) items.elementAt(selected);
            // onKey returns true only if the value actually moved, e.g. a slider already at 0
            // receiving -1 returns false, so nothing is applied or saved.
            changed = item.onKey(-1);
        } else if (GameCanvas.keyHeld[6]) {
            GameCanvas.keyHeld[6] = false;
            MenuItem2 item = (MenuItem2) items.elementAt(selected);
            changed = item.onKey(1);
        }
        if (changed) {
            MenuItem2 item = (MenuItem2) items.elementAt(selected);
            item.activate();
            markDirty();
        }
        // Row positions must match those in paint. A slider's hitTest also steps and applies its
        // value, so a tap on a slider both selects it and changes it.
        if (GameCanvas.pointerJustReleased) {
            int itemX = GameCanvas.halfWidth - 50;
            int itemY = GameCanvas.halfHeight - 100;
            for (int i = 0; i < items.size(); i++) {
                MenuItem2 item = (MenuItem2) items.elementAt(i);
                if (item.hitTest(GameCanvas.pointerX, GameCanvas.pointerY, itemX, itemY + i * 35)) {
                    selected = i;
                    markDirty();
                    break;
                }
            }
        }
        super.handleInput();
    }

    public final void handleFire() {
        Background.reset();
    }

    public static void initStatics() {
        graphicNames = Strings.graphicNames();
    }

    public static void clearStatics() {
        instance = null;
        graphicNames = null;
    }
}

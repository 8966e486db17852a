/*
 * Runs a full-screen MIDP canvas whose own thread, on a fixed frame delay, updates overlays, the
 * scroll list and button menu animations, the current scene and the active dialog, then repaints
 * synchronously and sleeps for the rest of the frame. Key and pointer callbacks from the platform
 * only record state into the static keyPressed/keyDown arrays and pointer fields, which the loop
 * reads on its next frame; a tap is cleared at the end of the frame that sees it. Static helpers
 * read saved version numbers and binary data sets into the catalog, icon groups, images and
 * captions. Further helpers open the shared dialog box and cut or rotate images pixel by pixel.
 * The static initializer sets up the arrays before any instance exists, and clearStatics drops all
 * shared state.
 */
package app.collect.selnoVo;

import app.collect.Static;
import app.collect.CounterHud;
import app.collect.Overlay;
import app.collect.MenuState;
import app.collect.Dispatcher;
import app.collect.Sound;
import app.collect.Font;
import app.collect.Input;
import app.collect.Config;
import app.collect.Stage;
import app.collect.Camera;
import app.collect.Scroller;
import app.collect.Boot;
import app.collect.Cursor;
import app.collect.Level;
import app.collect.PlayerData;
import app.collect.Button;
import app.collect.Dialog;
import app.collect.Screen;
import app.collect.Icon;
import app.collect.Group;
import app.collect.Game;
import app.collect.Timer;
import app.collect.Fonts;
import app.collect.Effects;
import app.collect.Profile;
import app.collect.Network;
import app.collect.Action4;
import app.collect.Strings;
import app.collect.Shop;
import app.collect.LoginScreen;
import app.collect.Catalog;
import app.collect.Entry;
import app.collect.Audio;
import app.collect.Icons;
import app.collect.Captions;
import app.collect.Catalog2;
import app.collect.Draw;
import app.collect.Tracker;
import app.collect.Quests;
import app.collect.Ranking;
import app.collect.Page;
import app.collect.Format;
import app.collect.CloseAction;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The platform calls paint and the key and pointer callbacks on its own event thread while run()
 * loops on gameThread; both sides share the public static fields below without locking.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Started at the end of the constructor; it runs run() for as long as the application lives.
     */
    private Thread gameThread;

    /**
     * Set by the constructor to the most recently built GameCanvas; clearStatics nulls it.
     */
    public static GameCanvas instance;
    /**
     * Incremented at the start of every frame; the increment that reaches 10001 resets it to 0, so
     * it stays in 0..10000.
     */
    public static int frameCounter;

    /**
     * Read after setFullScreenMode(true), so they hold the full-screen canvas size.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Half of the screen size, rounded down by integer division; a width of 241 gives 120.
     */
    public static int centerX;
    public static int centerY;

    /**
     * The current scene: run() calls its update and handleKeys, paint draws it first, and
     * keyPressed forwards raw key codes to it. It is assigned elsewhere and must be set before the
     * first frame, since run() calls it without a null check.
     */
    public static Draw scene;
    /**
     * True when the platform reports -20 as the key code for game action FIRE (8); the key
     * handlers then go through getGameAction and remap -21/-22 to -6/-7.
     */
    private static boolean softKeysMapped;
    /**
     * True when the microedition.platform property starts with "RIM"; this selects the second key
     * code table in the key handlers.
     */
    public static boolean isBlackBerry;
    /**
     * Holds Overlay objects; each is updated early in every frame and painted last, above scene,
     * dialog and menus, in list order.
     */
    public static Vector updatables;

    /**
     * Indexed 0..13 by logical key: 2 up, 8 down, 4 left, 6 right, 5 fire, 10 for code 42, 11 for
     * code 35, 12 for codes -6/-21 and 13 for codes -7/-22. keyDown is only ever set true in this
     * class, while keyPressed is set on press and cleared on release, so it reads as currently
     * held.
     */
    public static boolean[] keyDown;
    public static boolean[] keyPressed;

    /**
     * Last pointer position from a press, drag or release.
     */
    public static int pointerX;
    public static int pointerY;
    /**
     * Y at the moment of the last press; dragging does not change it.
     */
    public static int pointerStartY;
    /**
     * pointerHeld is true from press to release. pointerTapped is set on release and cleared at
     * the end of each frame and on the next press, so a release is seen by at most one frame of
     * logic.
     */
    public static boolean pointerHeld;
    public static boolean pointerTapped;
    /**
     * Set once in the constructor; it switches menu row pitch, highlight sizes and text offsets
     * for touch screens.
     */
    public static boolean hasPointerEvents;

    public static Camera camera;
    public static int iconGroupCount; //number of icon groups read from the equipment data

    /**
     * When pendingNotify is set, run() counts 20 frames in notifyCounter and then wakes one thread
     * waiting on Audio.lock; at 33 ms per frame that is roughly 660 ms or more.
     */
    public static boolean pendingNotify;
    public static int notifyCounter;

    public static byte iconVersion;      //verison of the icon sets
    public static byte valuesVersion;    //version of the level values
    public static byte playerVersion;    //version of the friend player finder data
    public static byte equipVersion;     //version of the weapon/ability values
    public static byte levelCVersion;    //version of the level caption values

    public static int cooldown; //counts down once per frame

    public static Dialog dialogBox; //allows a dialog to pop up on screen.
    /**
     * While non-null it takes the key input in run() in place of the scene and is painted over the
     * scene; hideDialog clears it.
     */
    public static Screen activeDialog; //this is used to store an active dialog to be brought to the screen

    public static CounterHud counterHud; //Main Hud
    public static Cursor cursor;
    public static MenuState menuState; //Used Mainly for button boxes that come to the screen
    public static Dispatcher dispatcher;
    /**
     * When visible, the scroller's own update replaces the menu, dialog and scene key handling for
     * that frame.
     */
    public static Scroller scroller;
    public static Quests quests;

    /**
     * Set only by updateSpeed() and initStatics(). With speedSetting 5 the delay is 40 - (1 * 7) =
     * 33 ms.
     */
    private static long frameDelayMillis;	//sleep time per frame, derived from speedSetting
    public static int speedSetting;		//a higher value gives a shorter frame delay

    private Effects effects;

    static {
        // Runs once when the class loads, before any constructor, so the key arrays and updatables
        // exist before the first key event arrives.
        Static.regClass(74);
        initStatics();
    }

    public GameCanvas() {
        instance = this;

        softKeysMapped = super.getKeyCode(8) == -20;

        String platform = System.getProperty("microedition.platform");
        isBlackBerry = (platform != null) && platform.indexOf("RIM") == 0;

        // Full-screen mode is set before getWidth/getHeight because it changes the canvas size
        // those calls report.
        super.setFullScreenMode(true);
        screenWidth = super.getWidth();
        screenHeight = super.getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        Config.instance.load();
        // On touch screens Draw.touchOffset becomes 35, and paint later uses larger rows and
        // offsets for both menus.
        if (super.hasPointerEvents()) {
            hasPointerEvents = true;
            Draw.touchOffset = 35;
        } else {
            hasPointerEvents = false;
        }

        Boot.init();

        //create managers and 1-instance objects for this canvas
        dialogBox = new Dialog();
        menuState = new MenuState();
        scroller = new Scroller();
        effects = new Effects();

        // A stored value of -1 is replaced by the default 5, which is written back so the next
        // start reads it directly.
        speedSetting = Format.readInt("speed");
        if (speedSetting == -1) {
            speedSetting = 5;
            Format.writeInt("speed", speedSetting);
        }
        updateSpeed();
        // The loop thread starts only after dialogBox, menuState and scroller exist, because run()
        // dereferences scroller and menuState on its first frame.
        gameThread = new Thread(this);
        gameThread.start();
    }

    public static void updateSpeed() {
        // Each step of speedSetting changes the delay by 7 ms: 4 gives 40 ms, 6 gives 26 ms and 9
        // gives 5 ms. A value of 10 or more gives a zero or negative delay, and run() then sleeps
        // 1 ms per frame.
        frameDelayMillis = 40 - ((speedSetting - 4) * 7);
    }

    /**
     * Creates one fresh instance of each shared object and stores it in the static field of its
     * class or of GameCanvas; calling it again replaces every one of them, so state held by the
     * old objects is no longer reachable through these fields.
     */
    public static void initSingletons() {
        Timer.instance = new Timer();
        Ranking.instance = new Ranking();
        Tracker.instance = new Tracker();
        Shop.instance = new Shop();
        Level.instance = new Level();
        cursor = new Cursor();
        Catalog2.instance = new Catalog2();
        dispatcher = new Dispatcher();
        quests = new Quests();
        counterHud = new CounterHud();
        Font.primary = new Font(0);
        Font.secondary = new Font(1);
        LoginScreen.instance = new LoginScreen();
        Stage.instance = new Stage();
        Input.instance = new Input();
        Sound.instance = new Sound();
        Profile.catalog = new Catalog();
        camera = new Camera();
    }

    /**
     * Each frame runs in this order: counters, overlay updates, scroller or menu animation, scene
     * update, delayed audio notify, input handling, tap reset, synchronous repaint, an optional
     * gc, then sleep. The loop has no exit condition.
     */
    public final void run() {
        //FUNCTION: this is the principal core of the canvas loop.
        while (true) {
            long startTime = System.currentTimeMillis();

            if (++frameCounter > 10000) {
                frameCounter = 0;
            }

            if (cooldown > 0) {
                cooldown--;
            }

            //FUNCTION: on each cycle through the loop, all the collected Overlay instances are updated.
            for (int i = 0; i < updatables.size(); i++) {
                ((Overlay) updatables.elementAt(i)).update();
            }
            if (GameCanvas.scroller.visible) {
                if (Scroller.scrollY != Scroller.targetScrollY) {
                    // scrollY moves a quarter of the remaining gap per frame in 1/16-pixel fixed
                    // point: the gap times 4 is added to scrollRemainder, whole pixels (remainder
                    // >> 4) go to scrollY and the low four bits carry over. A gap of 100 from a
                    // zero remainder moves 25 px; the next gap of 75 gives 300, moving 18 px and
                    // carrying 12.
                    Scroller.scrollStep = (Scroller.targetScrollY - Scroller.scrollY) * 4;
                    Scroller.scrollRemainder += Scroller.scrollStep;
                    Scroller.scrollY += (Scroller.scrollRemainder >> 4);
                    // The mask keeps a 0..15 remainder even for negative sums, since >> 4 rounds
                    // toward minus infinity: a sum of -40 moves -3 px and carries 8.
                    Scroller.scrollRemainder &= 15;
                }
                // Halves the gap between animY and y each frame, with at least 1 pixel. A box at
                // or above y snaps to it.
                if (GameCanvas.scroller.animY > GameCanvas.scroller.y) {
                    int step = (GameCanvas.scroller.animY - GameCanvas.scroller.y) >> 1;
                    if (step <= 0) {
                        step = 1;
                    }
                    GameCanvas.scroller.animY -= step;
                } else {
                    GameCanvas.scroller.animY = GameCanvas.scroller.y;
                }
                // Once scrolling has nearly settled, a list pulled above the top (scrollY below 0)
                // is sent back to 0, and one pulled past maxScrollY is sent back to that limit;
                // the two ends use thresholds of 15 and 10 pixels.
                if (Math.abs(Scroller.targetScrollY - Scroller.scrollY) < 15) {
                    if (Scroller.scrollY < 0) {
                        Scroller.targetScrollY = 0;
                    }
                }
                if (Math.abs(Scroller.targetScrollY - Scroller.scrollY) < 10) {
                    if (Scroller.scrollY > Scroller.maxScrollY) {
                        Scroller.targetScrollY = Scroller.maxScrollY;
                    }
                }

            } else if (GameCanvas.menuState.visible) {
                // Same halving slide as the scroller: a gap of 40 moves by 20, 10, 5, 2, 1, 1 and
                // 1, then the else branch snaps animY to y.
                if (GameCanvas.menuState.animY > GameCanvas.menuState.y) {

                    int step = (GameCanvas.menuState.animY - GameCanvas.menuState.y) >> 1;
                    if (step <= 0) {
                        step = 1;
                    }
                    GameCanvas.menuState.animY -= step;
                } else {
                    GameCanvas.menuState.animY = GameCanvas.menuState.y;
                }
            }
            scene.update();

            if (pendingNotify) {
                if (++notifyCounter == 20) {
                    notifyCounter = 0;
                    pendingNotify = false;
                    // notify() is called while holding Audio.lock, as Java requires, and wakes a
                    // single waiting thread.
                    synchronized (Audio.lock) {
                        Audio.lock.notify();
                    }
                }
            }
            // The scroller, when visible, takes the whole input step. Otherwise a visible menu
            // handles keys first, and then the dialog or the scene still handles the same frame's
            // keys.
            if (GameCanvas.scroller.visible) {
                GameCanvas.scroller.update();
            } else {
                if (GameCanvas.menuState.visible) {
                    // Up and down wrap around: with 3 buttons, up from 0 goes to 2 and down from 2
                    // goes to 0. Only one of up, down or confirm is taken per frame, in that
                    // priority.
                    if (keyDown[2]) {
                        GameCanvas.menuState.selectedIndex--;
                        if (GameCanvas.menuState.selectedIndex < 0) {
                            GameCanvas.menuState.selectedIndex = GameCanvas.menuState.buttons.size() - 1;
                        }
                    } else if (keyDown[8]) {
                        GameCanvas.menuState.selectedIndex++;
                        if (GameCanvas.menuState.selectedIndex > GameCanvas.menuState.buttons.size() - 1) {
                            GameCanvas.menuState.selectedIndex = 0;
                        }
                    } else if (keyDown[5] || keyDown[12] || keyDown[13] || Draw.isSoftKeyTapped((byte) 2) || Draw.isSoftKeyTapped((byte) 0) || Draw.isSoftKeyTapped((byte) 1)) {
                        GameCanvas.menuState.visible = false;
                        if (GameCanvas.menuState.buttons.size() > 0) {
                            ((Button) GameCanvas.menuState.buttons.elementAt(GameCanvas.menuState.selectedIndex)).action.execute();
                        }
                    }
                    // Rows are taken as 30 px apart, the touch pitch that paint uses, so a tap at
                    // menuState.y + 65 picks row 2. The first tap on a row moves the highlight
                    // there; a second tap on the same row runs its action.
                    if (pointerTapped && isPointerInRect(0, GameCanvas.menuState.y, screenWidth, GameCanvas.menuState.height)) {
                        int row = (pointerY - GameCanvas.menuState.y) / 30;
                        if (GameCanvas.menuState.selectedIndex != row) {
                            GameCanvas.menuState.selectedIndex = row; //drags indicator to clicked box
                        } else { //actions the box, if the box is clicked 2nd time
                            GameCanvas.menuState.visible = false;
                            if (GameCanvas.menuState.buttons.size() > 0) {
                                ((Button) GameCanvas.menuState.buttons.elementAt(GameCanvas.menuState.selectedIndex)).action.execute();
                            }
                        }
                    }
                    Draw.clearTouch();
                }

                // An open dialog is modal here: the scene's handleKeys and the two-soft-key
                // combination are skipped while it is set.
                if (activeDialog != null) {
                    activeDialog.update(); //updates the active dialog confirm/deny screen that is visible on screen
                } else {
                    // Both soft key flags must be set in the same frame for the combination to
                    // fire.
                    if (keyDown[12] && keyDown[13]) {
                        Network.getInstance().onSoftKeyCombo();
                    }
                    scene.handleKeys(); //logic regarding the keys pressed
                }
            }
            pointerTapped = false;      //to take care of all the previously unattended taps

            // serviceRepaints blocks until the pending paint has run, so each frame is fully drawn
            // before the memory check and the sleep.
            repaint();
            serviceRepaints();

            // A collection is forced whenever free heap falls below 100 KB (102400 bytes).
            if (Runtime.getRuntime().freeMemory() < (100 * 1024)) {
                System.gc();
            }
            // The sleep fills the rest of frameDelayMillis: with 33 ms and 20 ms of work it sleeps
            // 13 ms, and a frame that overruns still sleeps 1 ms.
            long elapsedTime = System.currentTimeMillis() - startTime;
            try {
                Thread.sleep(elapsedTime < frameDelayMillis ? frameDelayMillis - elapsedTime : 1);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Layers are drawn bottom to top: scene, active dialog, then either the scroller or the button
     * menu, then the overlays. The translation is reset before each menu layer and at the end, so
     * those layers start from the screen origin whatever the earlier ones left.
     */
    public final void paint(Graphics graphics) {


        scene.paint(graphics);    //this will paint the main game
        // paint active dialog, if it has anything in it.
        if (activeDialog != null) {
            activeDialog.paint(graphics);
        }

        if (GameCanvas.scroller.visible) {
            // The frame is drawn in screen coordinates. The origin then moves to the list's top
            // left at animY, the clip limits rows to the box, and a further shift by -scrollY
            // scrolls the rows inside it.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            //Drawing the main box for the menu
            Draw.drawFrame(GameCanvas.scroller.x - 2, GameCanvas.scroller.y - 6, GameCanvas.scroller.width, GameCanvas.scroller.height + 12, graphics);
            graphics.translate((GameCanvas.scroller.x) + 5, GameCanvas.scroller.animY + 2);
            graphics.setClip(-5, 0, GameCanvas.scroller.width, GameCanvas.scroller.height);
            graphics.translate(0, -Scroller.scrollY);
            for (int i = 0; i < GameCanvas.scroller.items.size(); i++) { //for loop for the entire string menu items
                graphics.setColor(0);
                // Row i sits at i * (lineHeight + lineSpacing). Highlight and text are drawn only
                // once animY has reached y, so only the frame shows while the box slides in.
                if (i == GameCanvas.scroller.selectedIndex && GameCanvas.scroller.y == GameCanvas.scroller.animY) {	//highlight the select row
                    graphics.setColor(0xffdd49);
                    if (!hasPointerEvents) {
                        graphics.fillRect(0, i * (Draw.lineHeight + GameCanvas.scroller.lineSpacing), (GameCanvas.scroller.width - 14), Draw.lineHeight);
                    } else {
                        // On touch screens the highlight starts 1 px lower and is 8 px taller,
                        // matching the 5 px text shift below.
                        graphics.fillRect(0, i * (Draw.lineHeight + GameCanvas.scroller.lineSpacing) + 1, (GameCanvas.scroller.width - 14), Draw.lineHeight + 8);
                    }
                }
                if (GameCanvas.scroller.y == GameCanvas.scroller.animY) { //Y pos for main menu items
                    int posY = 3 + (i * (Draw.lineHeight + GameCanvas.scroller.lineSpacing));
                    int touchShift = (hasPointerEvents) ? 5 : 0;
                    Fonts.menuFont.drawString(graphics, ((Button) GameCanvas.scroller.items.elementAt(i)).label, 5, posY + touchShift, 0);
                }
            }
            // changing the translation to (0,0) in cases the bottom box is required.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            // The origin reset and the wide clip let the two soft key labels draw at the screen
            // bottom, lifted 12 px on touch screens and 3 px otherwise.
            graphics.setClip(-1000, -1000, 2000, 2000);
            byte lift = (byte) (hasPointerEvents ? 12 : 3);
            Fonts.menuFont.drawString(graphics, Strings.selectLabel(), 5, screenHeight - Fonts.menuFont.getHeight() - lift, 0);
            Fonts.menuFont.drawString(graphics, Strings.noLabel(), GameCanvas.screenWidth - 5, screenHeight - Fonts.menuFont.getHeight() - lift, 1);
        } else if (GameCanvas.menuState.visible) {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());  //reset the translation first
            graphics.setClip(0, 0, GameCanvas.screenWidth, screenHeight);  //clip to the whole screen so all button text is visible
            // The background box starts 25 px above the first row and is 25 px taller than the
            // menu area, leaving room above the buttons.
            Draw.drawBox(graphics, (GameCanvas.menuState.y) - 25, 4, (GameCanvas.menuState.height) + 25, ""); //the button box background

            // Rows are 30 px apart on touch screens, matching the tap arithmetic in run(), and 24
            // px otherwise. The highlight is 170 px wide, centred on the screen, and 24 px high.
            byte rowPitch = (byte) (hasPointerEvents ? 30 : 24);	//offset for each text at a height from one another
            for (int i = 0; i < GameCanvas.menuState.buttons.size(); i++) { //the buttons that consist of the MAIN menu are drawn
                graphics.setColor(0);
                if (i == GameCanvas.menuState.selectedIndex) {
                    graphics.setColor(0xffdd49); //the yellow color
                    graphics.fillRect((GameCanvas.screenWidth / 2) -85, (GameCanvas.menuState.y) + (i * rowPitch) -1, 170, 24);
                }
                int posY = (GameCanvas.menuState.y) + (i * rowPitch);
                Fonts.buttonFont.drawString(graphics, ((Button) GameCanvas.menuState.buttons.elementAt(i)).label, centerX, posY, 2);
            }
        }
        // Overlays are drawn with a 1000 by 1000 clip measured from the current origin.
        graphics.setClip(0, 0, 1000, 1000);

        for (int i = 0; i < updatables.size(); i++) {
            ((Overlay) updatables.elementAt(i)).paint(graphics);
        }
        // Resetting the origin and the clip here means the next paint starts at 0,0 with a
        // full-screen clip.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

        graphics.setClip(0, 0, GameCanvas.screenWidth, screenHeight); //reset to the whole screen at 0,0

    }

    /**
     * Translates a key code to a logical index and sets both keyPressed and keyDown. Devices
     * flagged by softKeysMapped go through game actions (1 up, 2 left, 5 right, 6 down, 8 fire),
     * and the BlackBerry table compares raw codes; both return as soon as they match. Codes
     * neither table handles go as raw codes to the active dialog and the scene, then through the
     * shared table below.
     */
    public final void keyPressed(int keyCode) {
        //FUNCTION: Checks to see if any of the keys or DPAD buttons are being clicked on.
        if (softKeysMapped) {
            switch (getGameAction(keyCode)) {
                case 1: { //up
                    keyPressed[2] = true;
                    keyDown[2] = true;
                    return;
                }

                case 2: { //left
                    keyPressed[4] = true;
                    keyDown[4] = true;
                    return;
                }

                case 5: { //right
                    keyPressed[6] = true;
                    keyDown[6] = true;
                    return;
                }

                case 6: { //down
                    keyPressed[8] = true;
                    keyDown[8] = true;
                    return;
                }

                case 8: { //fire
                    keyPressed[5] = true;
                    keyDown[5] = true;
                    return;
                }
                default: {
                    // Soft key codes -21 and -22 are rewritten to -6 and -7, so the dialog, the
                    // scene and the shared table see the same codes as on other devices.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else {
                        if (keyCode == -22) {
                            keyCode = -7;
                        }
                    }
                    break;
                }
            }
        } else if (isBlackBerry) {
            //BlackBerry key codes
            switch (keyCode) {
                case -8: {
                    keyPressed[5] = true;
                    keyDown[5] = true;
                    return;
                }
                case 1: {
                    keyPressed[2] = true;
                    keyDown[2] = true;
                    return;
                }
                case 2: {
                    keyPressed[4] = true;
                    keyDown[4] = true;
                    return;
                }
                case 5: {
                    keyPressed[6] = true;
                    keyDown[6] = true;
                    return;
                }
                case 6: {
                    keyPressed[8] = true;
                    keyDown[8] = true;
                    return;
                }
                default:	break;
            }
        }

        // active dialog wants the key presses
        if (activeDialog != null) {
            activeDialog.keyPressed(keyCode);
        }
        scene.keyPressed(keyCode);

        // Shared table: -1/-38 up, -2/-39 down, -3 left, -4 right, -5/10 fire, -6/-21 index 12,
        // -7/-22 index 13, 35 index 11, 42 index 10. The -4 case ends with break instead of
        // return, which has the same effect here.
        switch (keyCode) {
            case -39:
            case -2: {
                keyPressed[8] = true;
                keyDown[8] = true;
                return;
            }
            case -38:
            case -1: {
                keyPressed[2] = true;
                keyDown[2] = true;
                return;
            }
            case -22:
            case -7: {
                keyPressed[13] = true;
                keyDown[13] = true;
                return;
            }
            case -21:
            case -6: {
                keyPressed[12] = true;
                keyDown[12] = true;
                return;
            }
            case -5:
            case 10: {
                keyPressed[5] = true;
                keyDown[5] = true;
                return;
            }
            case -4: {
                keyPressed[6] = true;
                keyDown[6] = true;
                break;
            }
            case -3: {
                keyPressed[4] = true;
                keyDown[4] = true;
                return;
            }
            case 35: {
                keyPressed[11] = true;
                keyDown[11] = true;
                return;
            }
            case 42: {
                keyPressed[10] = true;
                keyDown[10] = true;
                return;
            }
            default:
                break;
        }
    }

    /**
     * Uses the same tables as keyPressed but clears only keyPressed; keyDown is left as it is, and
     * released keys are not forwarded to the dialog or the scene.
     */
    public final void keyReleased(int keyCode) {
        //FUNCTION: Once the user lifts their finger after pressing the button.
        if (softKeysMapped) {
            switch (getGameAction(keyCode)) {
                case 1: { //up
                    keyPressed[2] = false;
                    return;
                }

                case 2: { //left
                    keyPressed[4] = false;
                    return;
                }

                case 5: { //right
                    keyPressed[6] = false;
                    return;
                }

                case 6: { //down
                    keyPressed[8] = false;
                    return;
                }

                case 8: { //fire
                    keyPressed[5] = false;
                    return;
                }

                default: {
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else {
                        if (keyCode == -22) {
                            keyCode = -7;
                        }
                    }
                    break;
                }
            }
        } else if (isBlackBerry) {
            switch (keyCode) {
                case -8: {
                    keyPressed[5] = false;
                    return;
                }
                case 1: {
                    keyPressed[2] = false;
                    return;
                }
                case 2: {
                    keyPressed[4] = false;
                    return;
                }
                case 5: {
                    keyPressed[6] = false;
                    return;
                }
                case 6: {
                    keyPressed[8] = false;
                    return;
                }
                default: {
                    // On BlackBerry, code 27 is treated as -7 on release, which clears index 13 in
                    // the shared table.
                    if (keyCode == 27) {
                        keyCode = -7;
                    }
                    break;
                }
            }
        }

        switch (keyCode) {
            case -39:
            case -2: {
                keyPressed[8] = false;
                return;
            }
            case -38:
            case -1: {
                keyPressed[2] = false;
                return;
            }
            case -22:
            case -7: {
                keyPressed[13] = false;
                return;
            }
            case -21:
            case -6: {
                keyPressed[12] = false;
                return;
            }
            case -5:
            case 10: {
                keyPressed[5] = false;
                return;
            }
            case -4: {
                keyPressed[6] = false;
                break;
            }
            case -3: {
                keyPressed[4] = false;
                return;
            }
            case 35: {
                keyPressed[11] = false;
                return;
            }
            case 42: {
                keyPressed[10] = false;
                return;
            }
            default:
                break;
        }
    }

    /**
     * Only the position changes; the held and tapped flags stay as the press set them.
     */
    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    /**
     * A new press cancels a tap from an earlier release that no frame has handled yet.
     */
    public final void pointerPressed(int x, int y) {
        pointerHeld = true;
        pointerTapped = false;

        pointerX = x;
        pointerY = y;
        pointerStartY = y;
    }

    /**
     * The release point becomes the tap position; run() clears the tap at the end of the next
     * frame.
     */
    public final void pointerReleased(int x, int y) {
        //FUNCTION: Once the user lifts their finger after pressing the button - TOUCHSCREEN EXCLUSIVE
        pointerTapped = true;
        pointerHeld = false;

        pointerX = x;
        pointerY = y;
    }

    //--------LOAD SETTINGS METHODS ONLY
    public static void loadSettings() {

        //----------ICONVERSION----------//
        iconVersion = (byte) Format.readInt("iconversion2");
        // A stored -1, which the byte cast keeps as -1, becomes version 0; the same rule holds for
        // all five versions below. Any other stored int is cut to its low byte, so 300 becomes 44.
        if (iconVersion == -1) {
            iconVersion = 0;
        }
        System.out.println("iconversion2: " + iconVersion);
        //----------VALUESVERSION----------//
        valuesVersion = (byte) Format.readInt("valuesversion2");
        if (valuesVersion == -1) {
            valuesVersion = 0;
        }
        System.out.println("valuesversion2: " + valuesVersion);
        //----------PLAYER FRIEND FINDER VERSION----------//
        playerVersion = (byte) Format.readInt("playerVersion2");
        if (playerVersion == -1) {
            playerVersion = 0;
        }
        System.out.println("playerVersion2: " + playerVersion);
        //----------WEAPON/ABILITY VALUES VERSION----------//
        equipVersion = (byte) Format.readInt("equipVersion2");
        if (equipVersion == -1) {
            equipVersion = 0;
        }
        System.out.println("equipVersion2: " + equipVersion);
        //----------LEVEL CAPTION VERSION----------//
        levelCVersion = (byte) Format.readInt("levelCVersion2");
        if (levelCVersion == -1) {
            levelCVersion = 0;
        }
        System.out.println("levelCVersion2: " + levelCVersion);

        // The values version is passed to the network check, with the argument 2, before any saved
        // data is parsed.
        Network.getInstance().checkVersion((byte) 2, GameCanvas.valuesVersion);

        // When no values data is saved, the login screen shows the loading progress.
        if (Format.readBytes("valuesdata2") != null) {
            // Each blob is read from storage twice: once for the null test and once for parsing.
            loadData(Format.readBytes("valuesdata2"),(byte) 0);
        } else {
            //If there are no values
            LoginScreen.loadingActive = true;
        }

        //LOAD Icon data
        if (Format.readBytes("icondata2") != null) {
            Catalog2.load(Format.readBytes("icondata2"));
        }

        //LOAD Player friend finder data
        if (Format.readBytes("playerdata2") != null) {
            PlayerData.load(Format.readBytes("playerdata2"));
        }

        if (Format.readBytes("equipdata2") != null) {
            // Equipment data is parsed as set 1. Because set 1 falls through into set 2, a
            // successful parse also reads captions from the rest of the same blob; levelCData2
            // below is then parsed as set 2 and overwrites Captions.
            loadData(Format.readBytes("equipdata2"), (byte) 1);
        }

        if (Format.readBytes("levelCData2") != null) {
            loadData(Format.readBytes("levelCData2"), (byte) 2);
        }
    }
    /**
     * Parses one blob with a big-endian DataInputStream into static tables, and set picks the
     * format: 0 catalog entries, 1 icon groups, images and then captions, 2 captions alone. Counts
     * are signed bytes, so each list holds at most 127 items. Read errors are caught per set, and
     * anything parsed before an error stays stored.
     */
    public static void loadData(final byte[] bytes, final byte set) {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        DataInputStream in = new DataInputStream(byteStream);
        switch(set)
        {
            case 0:
                try
                {
                    // Each entry holds a score byte, a short length and that many data bytes, five
                    // shorts of levels, then name and description as UTF strings. An entry with 3
                    // data bytes takes 1 + 2 + 3 + 10 = 16 bytes before its strings.
                    Catalog.count = in.readByte();
                    Catalog.names = new String[Catalog.count];
                    Catalog.descriptions = new String[Catalog.count];
                    for(int h = 0; h < Catalog.count; h++)
                    {
                        byte score = in.readByte();
                        byte[] entryData = new byte[in.readShort()];
                        in.read(entryData, 0, entryData.length);
                        short[] levels = new short[5];
                        for (int i = 0; i < 5; i++)
                        {
                            levels[i] = in.readShort();
                        }
                        Catalog.names[h] = in.readUTF();
                        Catalog.descriptions[h] = in.readUTF();
                        Entry entry = new Entry(entryData, score, levels);
                        // Entries are appended to Catalog.entries, which is not emptied here,
                        // while names and descriptions get fresh arrays on each call.
                        Catalog.entries.addElement(entry);
                    }
                }
                catch(Exception ex) {}
                break;
            case 1:
                try
                {
                    //----------Icons data----------//
                    System.out.println("[selnoVo/a] dataLent= " + bytes.length);
                    Icons.groups = new Vector();
                    Vector groups = new Vector();	//Large group data

                    // Layout: a group count byte; per group an id byte, a value short and a page
                    // count byte; per page a type byte and an icon count byte, followed by the
                    // icons.
                    iconGroupCount = in.readByte();
                    System.out.println("[selnoVo/a] NBIG IMAGE======== " + iconGroupCount);

                    for(int i = 0; i < iconGroupCount; i++)		//Large group data
                    {
                        byte id = in.readByte();
                        final Group group = new Group(id);
                        group.value = in.readShort();

                        int pageCount = in.readByte();

                        final Vector pages = new Vector();	//pages of the group

                        for(int j = 0; j < pageCount; j++)
                        {
                            byte type = in.readByte();
                            final Page page = new Page(type);

                            final Vector icons = new Vector();
                            int iconCount = in.readByte();

                            // Each icon record holds an id short, a price byte only when the page
                            // type is 0, a count short, a flag byte, six slots of 8 bytes (two
                            // shorts, four bytes) and ten unsigned upgrade bytes: 64 bytes for
                            // type 0, 63 otherwise.
                            for(int iconIndex = 0; iconIndex < iconCount; iconIndex++)	//icon ID Stored as a short
                            {
                                short iconId = in.readShort();
                                byte price = 0;
                                if(type == 0)
                                {
                                    price = in.readByte();
                                }
                                short num =in.readShort();
                                byte flag = in.readByte();

                                final short[] units = new short[6];
                                final short[] texts = new short[6];
                                final byte[] upgrade = new byte[6];
                                final byte[] images = new byte[6];
                                final byte[] lenNames = new byte[6];
                                final byte[] nameItems = new byte[6];


                                int slot = 0;
                                while(slot < 6)
                                {
                                    units[slot] = in.readShort();
                                    texts[slot] = in.readShort();
                                    upgrade[slot] = in.readByte();
                                    images[slot] = in.readByte();
                                    lenNames[slot] = in.readByte();
                                    nameItems[slot] = in.readByte();

                                    slot++;
                                }

                                final int[] upgradeData = new int[10];
                                for(int k = 0; k < upgradeData.length; k++)	//read into direct
                                {
                                    upgradeData[k] = in.readUnsignedByte();
                                }

                                final Icon icon = new Icon(iconId, type, units, texts, upgrade, images, lenNames, nameItems, num, price);
                                icon.flag = flag;
                                icon.init();
                                icon.setUpgrades(upgradeData);
                                icon.applyUpgrades(upgradeData);
                                icons.addElement(icon);
                            }
                            page.icons = icons;
                            pages.addElement(page);
                        }
                        group.pages = pages;		//the pages are collected and added into one group
                        groups.addElement(group);
                    }
                    Icons.addGroups(groups);
                    // A block of skipLength bytes is read and thrown away, so the fixed set of 10
                    // images starts at the right offset.
                    short skipLength = in.readShort();
                    System.out.println("[selnoVo/a] Lent Icon= " + skipLength);

                    byte[] trash = new byte[skipLength];
                    in.read(trash, 0, trash.length);
                    // Exactly 10 images follow, each a short length plus encoded bytes for
                    // Image.createImage. Then come a count byte and that many images with int
                    // lengths for Game.images.
                    for (int i = 0; i < 10; i++) {
                        byte[] data = new byte[in.readShort()];
                        in.read(data, 0, data.length);
                        Icons.images[i] = Image.createImage(data, 0, data.length);
                    }
                    Game.images = new Image[in.readByte()];
                    for (int i = 0; i < Game.images.length; i++) {
                        byte[] data = new byte[in.readInt()];
                        in.read(data, 0, data.length);
                        Game.images[i] = Image.createImage(data, 0, data.length);
                    }
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                    break;
                }
                // after the icon data, the caption data is read as well
            case 2:
                try
                {
                    //----------Level captions data----------//
                    Captions.texts = new String[in.readByte()];
                    Captions.levels = new int[Captions.texts.length];
                    for (int i = 0; i < Captions.texts.length; i++)
                    {
                        Captions.texts[i] = in.readUTF();
                        Captions.levels[i] = in.readUnsignedByte();
                        System.out.println("[selnoVo/a] str = " + Captions.texts[i] + " caption lvl= " + Captions.levels[i]);
                    }
                    // Reached only when every caption was read without an IOException.
                    TerrainMidlet.myInfo.updateCaptions();
                }
                catch(IOException ioe) { }
                break;
            default:
                break;
        }
        try
        {
            // Closing both streams only releases them; the parsed tables are already stored.
            in.close();
            byteStream.close();
        }
        catch(IOException ioe) { }
    }
    public static void saveBytes(final String name, final byte[] data) {
        // The argument order is swapped for Format.writeBytes, which takes the data first.
        Format.writeBytes(data, name);
    }

    public static byte[] loadBytes(final String name) {
        return Format.readBytes(name);
    }

    public static void saveByte(final String name, final byte byteToSave) {
        Format.writeByte(name, byteToSave);
    }

    /**
     * Cuts square frame number row from a vertical strip whose frames are as tall as the image is
     * wide. A 16-wide, 64-high strip holds four frames, and row 2 copies y 32 to 47. getRGB throws
     * IllegalArgumentException when the frame would pass the bottom edge.
     */
    public static Image sliceRow(Image image, int row) {
        int size = image.getWidth();
        int[] pixels = new int[size * size];
        image.getRGB(pixels, 0, size, 0, row * size, size, size);
        return Image.createRGBImage(pixels, size, size, true);
    }


    /**
     * Builds the output by inverse mapping in 8.8 fixed point. For each output pixel it steps a
     * source position by sin and cos, clamps it to the image edge and copies that ARGB pixel, so
     * areas outside the source repeat edge colours. The result keeps the source size rather than
     * the rotated bounding box.
     */
    public static Image rotateImage(final Image image, final int angle, final Graphics graphics, final int x, final int y,
                                    final boolean toBeDrawn) {
        //FUNCTION: This will rotate the image and return the image back to be drawn
        final int width = image.getWidth();
        final int height = image.getHeight();
        final int[] source = new int[width * height];
        image.getRGB(source, 0, width, 0, 0, width, height);
        final int[] rotated = new int[width * height];
        // The Format.cos and sin results are treated as thousandths and rescaled to 1/256 units: a
        // result of 500 becomes 128, which is one half.
        final int cosOfAngle = (256 * Format.cos(angle)) / 1000;
        final int sinOfAngle = (256 * Format.sin(angle)) / 1000;
        int fromCenter = height >> 1;
        for (int row = 0; row < height; row++) {
            int outIndex = row * width;
            // iSrc and jSrc hold the source x and y, times 256, for the first pixel of the row.
            // Each column adds sin to x and subtracts cos from y, and each row decrements
            // fromCenter, which starts at half the height.
            int iSrc = (-fromCenter * cosOfAngle) - ((width >> 1) * sinOfAngle) + ((width >> 1) << 8);
            int jSrc = (-fromCenter * sinOfAngle) + ((width >> 1) * cosOfAngle) + ((height >> 1) << 8);
            for (int col = 0; col < width; col++) {
                int srcX = iSrc >> 8;
                int srcY = jSrc >> 8;
                if (srcX < 0) {
                    srcX = 0;
                }
                if (srcY < 0) {
                    srcY = 0;
                }
                if (srcX > width - 1) {
                    srcX = width - 1;
                }
                if (srcY > height - 1) {
                    srcY = height - 1;
                }
                rotated[outIndex++] = source[srcX + (srcY * width)];
                iSrc += sinOfAngle;
                jSrc -= cosOfAngle;
            }
            fromCenter--;
        }
        Image rotatedImage = Image.createRGBImage(rotated, width, height, true);

        // When drawing, the image is centred on x and y and null is returned; otherwise graphics,
        // x and y are not used.
        if (toBeDrawn) {
            graphics.drawImage(rotatedImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
            return null;
        }

        return rotatedImage;
    }

    /**
     * Edges are inclusive, so a rect at y 100 with height 60 accepts pointerY 100 through 160.
     * Only a press in progress or a tap from the current frame counts.
     */
    public static boolean isPointerInRect(int x, int y, int width, int height) {
        //FUNCTION: returns a boolean instance of whether the pointer was in the rect area, used for extra menu's
        if (!pointerHeld && !pointerTapped) {
            return false;
        }

        if ((pointerX < x) || (pointerX > x + width)) {
            return false;
        }
        if ((pointerY < y) || (pointerY > y + height)) {
            return false;
        }

        return true;
    }

    /**
     * Each show helper fills the single shared dialogBox and makes it active, replacing any dialog
     * already shown. The three Button slots passed to show are filled differently per helper; here
     * only the middle slot holds an OK button that closes.
     */
    public static void showMessage(final String msg) { //handles the message popup
        dialogBox.show(msg, null, new Button("OK", new CloseAction()), null);
        activeDialog = dialogBox;
    }

    /**
     * Like showMessage, but the OK button runs a ConfirmAction wrapping action.
     */
    public static void showConfirm(final String msg, final Action4 action) {
        dialogBox.show(msg, null, new Button("OK", new ConfirmAction(action)), null);
        activeDialog = dialogBox;
    }

    /**
     * The first and middle slots both run action, the middle one with an empty label; the last
     * slot closes the dialog.
     */
    public static void showYesNo(final String msg, final Action4 action) {
        dialogBox.show(msg, new Button(Strings.yesLabel(), action), new Button("", action), new Button(Strings.noLabel(), new CloseAction()));
        activeDialog = dialogBox;
    }

    /**
     * Like showYesNo, but the No button runs actionNo instead of closing.
     */
    public static void showChoice(final String msg, final Action4 actionYes, final Action4 actionNo) {
        dialogBox.show(msg, new Button(Strings.yesLabel(), actionYes), new Button("", actionYes), new Button(Strings.noLabel(), actionNo));
        activeDialog = dialogBox;
    }

    public static void showCancel(final String msg) {
        dialogBox.show(msg, null, new Button("Cancel", new CloseAction()), null);
        activeDialog = dialogBox;
    }

    /**
     * No buttons are given; hideDialog removes the notice.
     */
    public static void showNotice(final String msg) {
        dialogBox.show(msg, null, null, null);
        activeDialog = dialogBox;
    }

    /**
     * Only detaches the dialog; dialogBox itself is kept and reused by the next show call.
     */
    public static void hideDialog() {
        activeDialog = null;
    }

    /**
     * 14 entries cover the logical key indices 0..13. The 40 ms delay holds until the constructor
     * calls updateSpeed.
     */
    public static void initStatics() {
        updatables = new Vector();
        keyDown = new boolean[14];
        keyPressed = new boolean[14];
        frameDelayMillis = 40L;
    }

    /**
     * Drops every static reference and resets values. Until initStatics() runs again, the key
     * arrays and updatables are null, and run() or the key handlers would then fail.
     */
    public static void clearStatics() {
        instance = null;
        frameCounter = 0;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        scene = null;
        softKeysMapped = false;
        isBlackBerry = false;
        updatables = null;
        keyDown = null;
        keyPressed = null;
        pointerX = 0;
        pointerY = 0;
        pointerStartY = 0;
        pointerHeld = false;
        pointerTapped = false;
        hasPointerEvents = false;
        camera = null;
        iconGroupCount = 0;
        pendingNotify = false;
        notifyCounter = 0;
        iconVersion = (byte)0;
        valuesVersion = (byte)0;
        playerVersion = (byte)0;
        equipVersion = (byte)0;
        levelCVersion = (byte)0;
        cooldown = 0;
        // With dialogBox null, the show helpers need the constructor to run again before their
        // next use.
        dialogBox = null;
        activeDialog = null;
        counterHud = null;
        cursor = null;
        menuState = null;
        dispatcher = null;
        scroller = null;
        quests = null;
        frameDelayMillis = 0;
        speedSetting = 0;
    }
}

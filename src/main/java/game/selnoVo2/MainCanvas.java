/*
 * Runs the game's single canvas: the constructor starts a background thread that loops forever.
 * Each pass advances every registered Updatable, eases the scroll and list menus, drives the HUD
 * and the active dialog, then repaints and sleeps to hold a frame time set by the speed level. Key
 * and pointer callbacks only record state in shared static arrays and fields, which the loop and
 * other screens read on the next frame. Static helpers load saved binary blobs through Sprites
 * into value, item, image and caption tables, show dialogs through one shared DialogBuilder, and
 * slice or rotate images. initStatics must run before the loop or any key event, since both index
 * the arrays it creates.
 */
package game.selnoVo2;

import game.Action;
import game.Assets;
import game.Bootstrap;
import game.CloseAction;
import game.Command;
import game.DataHolder;
import game.Dialog;
import game.DialogBox;
import game.DialogBuilder;
import game.DisplayConfig;
import game.EffectManager;
import game.Fonts;
import game.FriendScreen;
import game.GameScreen;
import game.GameState;
import game.HelpScreen;
import game.ItemGroup;
import game.ImagePart;
import game.ImageStore;
import game.InfoScreen;
import game.ShopItem;
import game.ItemList;
import game.LevelCaptions;
import game.ListMenu;
import game.ListScreen;
import game.LoginScreen;
import game.ItemListView;
import game.MenuScreen;
import game.OptionScreen;
import game.Overlay;
import game.NumberPickerDialog;
import game.PlayerData;
import game.ItemScreen;
import game.ResourceLoader;
import game.SceneRoot;
import game.ScrollMenu;
import game.SoundPlayer;
import game.Sprites;
import game.Static;
import game.Sync;
import game.Strings;
import game.Updatable;
import game.ValueEntry;
import game.ValuesData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main game canvas: manages the game loop, input handling, rendering,
 * dialog/menu systems, save/load data, and helper utilities.
 */
public final class MainCanvas extends Canvas implements Runnable {
    private Thread thread;

    public static MainCanvas instance;
    /**
     * Incremented once per frame by run and reset to 0 once it passes 10000, so it stays within
     * 0..10000.
     */
    public static int frameCount;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Half the screen size by integer division, so a 241-pixel width gives a centre of 120.
     */
    public static int centerX;
    public static int centerY;
    public static DialogBox hud;

    // Input / device
    private static boolean softKeysMapped;
    /**
     * True when microedition.platform starts with "RIM". It selects the second key translation
     * table in keyPressed and keyReleased.
     */
    public static boolean isBlackBerry;

    // Game state
    public static Vector updatables;
    /**
     * Indexed by logical key: 2 up, 4 left, 6 right, 8 down, 5 fire, 10 for code 42, 11 for code
     * 35, 12 for codes -6/-21 and 13 for codes -7/-22. keyPressed sets an entry, and nothing in
     * this class clears it.
     */
    public static boolean[] keyState;
    /**
     * Uses the same indexing as keyState, but keyReleased clears the entry again, so it is true
     * only while the key is held.
     */
    public static boolean[] keyPressEvent;
    public static int pointerX;
    public static int pointerY;
    /**
     * Y position at the moment of the press; drags update pointerY but leave this value unchanged.
     */
    public static int pointerPressY;
    public static boolean pointerDown; // default false
    /**
     * Set on release and cleared at the end of every pass of run, so a tap is visible for a single
     * frame.
     */
    public static boolean pointerTapped;
    public static boolean hasPointerEvents;
    public static DataHolder dataHolder;
    /**
     * Number of item groups read by the last equipment load.
     */
    public static int bigImageCount;
    /**
     * While true, run counts frames in syncCounter. After 20 frames it clears this flag and wakes
     * one thread waiting on Sync.lock.
     */
    public static boolean syncPending;
    public static int syncCounter;
    /**
     * Version counters filled by loadSaveData, where a stored -1 is read as 0.
     */
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelCVersion;
    /**
     * Counted down by one per frame until it reaches 0; run does nothing else with it.
     */
    public static int frameDelay;
    /**
     * When non-null, this dialog receives key codes and per-frame updates, and the HUD's update is
     * skipped. The show helpers set it and clearDialog removes it.
     */
    public static Dialog activeDialog;
    public static DialogBuilder dialogBuilder;
    public static SceneRoot sceneRoot;
    public static ResourceLoader resourceLoader;
    public static ListMenu listMenu;
    public static EffectManager inputDialog;
    public static ScrollMenu scrollMenu;
    public static NumberPickerDialog numberPicker;
    /**
     * Target length of one frame in milliseconds, computed by updateFrameTime.
     */
    private static long frameTimeMs;
    /**
     * Stored under the key "speed" and defaulting to 5.
     */
    public static int speedLevel;

    private Overlay overlay;

    static {
        // Runs at class load and calls initStatics, so the updatable list and key arrays exist
        // before the constructor starts the loop.
        Static.regClass(74);
        initStatics();
    }

    /**
     * Initialises the canvas: sets up fullscreen, creates all singletons,
     * reads speed level, and starts the game loop thread.
     */
    public MainCanvas() {
        instance = this;
        // Key events go through getGameAction first only when the key code reported for game
        // action 8 (FIRE) is -20.
        softKeysMapped = getKeyCode(8) == -20;
        String platform = System.getProperty("microedition.platform");
        isBlackBerry = platform != null && platform.indexOf("RIM") == 0;
        // Full-screen mode is set before getWidth and getHeight are read, so the stored sizes
        // reflect full-screen mode.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        DisplayConfig.instance.apply();

        // Touch devices get a taller DialogBox button bar of 35.
        if (hasPointerEvents()) {
            hasPointerEvents = true;
            DialogBox.barHeight = 35;
        } else {
            hasPointerEvents = false;
        }

        Bootstrap.init();
        dialogBuilder = new DialogBuilder();
        listMenu = new ListMenu();
        scrollMenu = new ScrollMenu();
        overlay = new Overlay();

        // A stored value of -1 counts as unset. It is replaced by the default 5, which is then
        // saved back.
        speedLevel = Sprites.getInt("speed");
        if (speedLevel == -1) {
            speedLevel = 5;
            Sprites.put("speed", speedLevel);
        }

        // Frame time is computed before the thread starts, so the first frame already uses the
        // stored speed.
        updateFrameTime();

        // scrollMenu and listMenu are created above, before the thread starts, because run reads
        // them from its first frame onward.
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Recomputes the frame time based on the current speed level.
     */
    public static void updateFrameTime() {
        // Each speed step away from 4 changes the frame time by 7 ms: speed 4 gives 40, the
        // default 5 gives 33, speed 1 gives 61 and speed 9 gives 5. From speed 10 up the value is
        // negative, and run then sleeps only 1 ms per frame.
        frameTimeMs = 40L - (speedLevel - 4) * 7L;
    }

    /**
     * Instantiates and wires up all core game manager singletons.
     */
    public static void initManagers() {
        // Every call assigns new instances to all of these singletons, replacing any created
        // earlier.
        ItemListView.instance = new ItemListView();
        OptionScreen.instance = new OptionScreen();
        ItemScreen.instance = new ItemScreen();
        MenuScreen.instance = new MenuScreen();
        InfoScreen.instance = new InfoScreen();
        resourceLoader = new ResourceLoader();
        Assets.instance = new Assets();
        inputDialog = new EffectManager();
        numberPicker = new NumberPickerDialog();
        sceneRoot = new SceneRoot();
        ListScreen.primary = new ListScreen(0);
        ListScreen.secondary = new ListScreen(1);
        LoginScreen.instance = new LoginScreen();
        HelpScreen.instance = new HelpScreen();
        GameScreen.instance = new GameScreen();
        FriendScreen.instance = new FriendScreen();
        GameState.valuesData = new ValuesData();
        dataHolder = new DataHolder();
    }

    /**
     * Main game loop thread: updates input, scrolling, dialogs,
     * renders the scene, and sleeps to maintain target frame time.
     */
    public final void run() {
        while (true) {
            // Start time is taken before any work, so the sleep at the end accounts for the cost
            // of the whole frame.
            long startTime = System.currentTimeMillis();

            frameCount++;

            if (frameCount > 10000) {
                frameCount = 0;
            }

            if (frameDelay > 0) {
                frameDelay--;
            }

            // Every registered updatable advances first, whether or not a menu or dialog is open.
            for (int i = 0; i < updatables.size(); i++) {
                ((Updatable) updatables.elementAt(i)).update();
            }

            if (scrollMenu.visible) {
                // scroll menu logic: ease the scroll offset toward its target
                if (ScrollMenu.scroll != ScrollMenu.targetScroll) {
                    // Moves scroll a quarter of the remaining distance per frame, in fixed point
                    // with 4 fractional bits kept in scrollRemainder, so small distances still
                    // finish. Example: scroll 0, target 100 and remainder 0 give step 400, scroll
                    // 25 and remainder 0. The next frame gives step 300, scroll 43 and remainder
                    // 12. The arithmetic shift together with the mask rounds the same way for
                    // negative distances.
                    ScrollMenu.scrollStep = (ScrollMenu.targetScroll - ScrollMenu.scroll) << 2;
                    ScrollMenu.scrollRemainder += ScrollMenu.scrollStep;
                    ScrollMenu.scroll += ScrollMenu.scrollRemainder >> 4;
                    ScrollMenu.scrollRemainder &= 15;
                }

                // Each frame halves the distance down to y, with at least one pixel. A menu at
                // or above y snaps to it.
                if (scrollMenu.animY > scrollMenu.y) {
                    // For animY 100 and y 60 the steps are 20, 10, 5, 2, 1, 1 and 1, landing on 60
                    // after seven frames.
                    int delta = (scrollMenu.animY - scrollMenu.y) >> 1;
                    if (delta <= 0) {
                        delta = 1;
                    }
                    scrollMenu.animY -= delta;
                } else {
                    scrollMenu.animY = scrollMenu.y;
                }

                // Scrolling past the top springs back: once scroll is within 15 of its target and
                // still negative, the target becomes 0.
                if (Math.abs(ScrollMenu.targetScroll - ScrollMenu.scroll) < 15 && ScrollMenu.scroll < 0) {
                    ScrollMenu.targetScroll = 0;
                }

                // Scrolling past the bottom springs back the same way: within 10 of the target and
                // beyond maxScroll, the target is pulled back to maxScroll.
                if (Math.abs(ScrollMenu.targetScroll - ScrollMenu.scroll) < 10 && ScrollMenu.scroll > ScrollMenu.maxScroll) {
                    ScrollMenu.targetScroll = ScrollMenu.maxScroll;
                }
            } else {
                // list menu logic
                if (listMenu.visible) {
                    // The list menu slides in with the same halving rule as the scroll menu.
                    if (listMenu.animY > listMenu.y) {
                        int delta = (listMenu.animY - listMenu.y) >> 1;
                        if (delta <= 0) {
                            delta = 1;
                        }
                        listMenu.animY -= delta;
                    } else {
                        listMenu.animY = listMenu.y;
                    }
                }
            }

            // tick runs every frame, even when a menu or dialog owns the input.
            hud.tick();

            if (syncPending) {
                syncCounter++;
                // At the default 33 ms frame, 20 frames take at least about 660 ms before the
                // waiting thread is woken.
                if (syncCounter == 20) {
                    syncCounter = 0;
                    syncPending = false;
                    // notify requires holding the monitor of Sync.lock, hence the synchronized
                    // block. Only one waiting thread is woken.
                    synchronized (Sync.lock) {
                        Sync.lock.notify();
                    }
                }
            }

            // An open scroll menu takes input through its own update; the list menu, dialog and
            // HUD get no update that frame.
            if (scrollMenu.visible) {
                scrollMenu.update();
            } else {
                if (listMenu.visible) {
                    // Up and down wrap around both ends: up from 0 in a four-item list selects 3,
                    // and down from 3 selects 0.
                    if (keyState[2]) {
                        listMenu.selected--;
                        if (listMenu.selected < 0) {
                            listMenu.selected = listMenu.items.size() - 1;
                        }
                    } else if (keyState[8]) {
                        listMenu.selected++;
                        if (listMenu.selected > listMenu.items.size() - 1) {
                            listMenu.selected = 0;
                        }
                    } else if (keyState[5] || keyState[12] || keyState[13] || DialogBox.isButtonPressed((byte) 2) || DialogBox.isButtonPressed((byte) 0) || DialogBox.isButtonPressed((byte) 1)) {
                        listMenu.visible = false;
                        // The menu is hidden before its action runs, so an action that reopens the
                        // menu can set visible back to true. Calling run is skipped for an
                        // empty list, where selected would not point at an item.
                        if (listMenu.items.size() > 0) {
                            ((Command) listMenu.items.elementAt(listMenu.selected)).action.run();
                        }
                    }
                    // first tap selects an entry, a second tap on it activates it
                    if (pointerTapped && isPointerInRect(0, listMenu.y, screenWidth, listMenu.height)) {
                        // Rows are 30 pixels tall, matching the touch-device row height in paint.
                        // A tap 65 pixels below listMenu.y gives row 2.
                        int idx = (pointerY - listMenu.y) / 30;
                        if (listMenu.selected != idx) {
                            listMenu.selected = idx;
                        } else {
                            listMenu.visible = false;
                            if (listMenu.items.size() > 0) {
                                ((Command) listMenu.items.elementAt(listMenu.selected)).action.run();
                            }
                        }
                    }
                    // Button presses are cleared on every frame the list menu is open, whether or
                    // not one was used.
                    DialogBox.resetButtons();
                }

                // The dialog and HUD still update while the list menu is open. With a dialog
                // active, the HUD's update is skipped.
                if (activeDialog != null) {
                    activeDialog.update();
                } else {
                    // Holding keys 12 and 13 together toggles sound, but only while no dialog is
                    // active.
                    if (keyState[12] && keyState[13]) {
                        SoundPlayer.getInstance().toggle();
                    }
                    hud.update();
                }
            }

            // The tap flag is dropped here, so isPointerInRect reports a tap only during the frame
            // that follows the release.
            pointerTapped = false;
            repaint();
            // serviceRepaints waits until the pending paint has run, so drawing is included in the
            // elapsed time measured below.
            serviceRepaints();

            // While free heap is below 100 KB, a garbage collection is requested every frame.
            if (Runtime.getRuntime().freeMemory() < 100L * 1024L) {
                System.gc();
            }

            long elapsed = System.currentTimeMillis() - startTime;
            try {
                // Sleeps for the rest of the frame time, but at least 1 ms. With a 33 ms target,
                // 10 ms of work sleeps 23 ms, and 50 ms of work sleeps 1 ms.
                Thread.sleep(elapsed < frameTimeMs ? frameTimeMs - elapsed : 1L);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Renders the current frame: HUD, dialogs, scroll/list menus, and updatables.
     */
    public final void paint(Graphics graphics) {

        // Layers are drawn back to front: HUD, dialog, the open menu, then updatables on top.
        hud.paint(graphics);
        if (activeDialog != null) {
            activeDialog.paint(graphics);
        }

        if (scrollMenu.visible) {
            // Resets the translation to the origin, since earlier painters may leave the Graphics
            // translated.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            DialogBox.drawPanel(scrollMenu.x - 2, scrollMenu.y - 6, scrollMenu.width, scrollMenu.height + 12, graphics);
            // Moves the origin to the menu content at its animated y and clips drawing to the menu
            // box. The extra translate by -scroll shifts the rows so that scroll pixels are hidden
            // above the top.
            graphics.translate(scrollMenu.x + 5, scrollMenu.animY + 2);
            graphics.setClip(-5, 0, scrollMenu.width, scrollMenu.height);
            graphics.translate(0, -ScrollMenu.scroll);
            for (int i = 0; i < scrollMenu.items.size(); i++) {
                graphics.setColor(0);
                // The highlight and the labels are drawn only once the slide-in has reached y;
                // while the menu moves, only the panel shows.
                if (i == scrollMenu.selected && scrollMenu.y == scrollMenu.animY) {
                    graphics.setColor(0xFFDD49);
                    if (!hasPointerEvents) {
                        // Rows are lineHeight + spacing apart. Touch devices get a highlight bar 8
                        // pixels taller, shifted down by 1.
                        graphics.fillRect(0, i * (DialogBox.lineHeight + scrollMenu.spacing), scrollMenu.width - 14, DialogBox.lineHeight);
                    } else {
                        graphics.fillRect(0, i * (DialogBox.lineHeight + scrollMenu.spacing) + 1, scrollMenu.width - 14, DialogBox.lineHeight + 8);
                    }
                }
                if (scrollMenu.y == scrollMenu.animY) {
                    int y = 3 + i * (DialogBox.lineHeight + scrollMenu.spacing);
                    int offset = 0;
                    if (hasPointerEvents) {
                        offset = 5;
                    }
                    Fonts.regular.drawString(graphics, ((Command) scrollMenu.items.elementAt(i)).label, 5, y + offset, 0);
                }
            }
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            // The clip is widened far past the screen, so the Select and Cancel labels at the
            // bottom are not cut by the menu clip.
            graphics.setClip(-1000, -1000, 2000, 2000);
            // Labels sit above the bottom edge by the font height plus a margin: 12 on touch
            // devices and 3 otherwise.
            int bottomOffset = hasPointerEvents ? 12 : 3;
            Fonts.regular.drawString(graphics, Strings.select(), 5, screenHeight - Fonts.regular.getHeight() - bottomOffset, 0);
            Fonts.regular.drawString(graphics, Strings.cancel(), MainCanvas.screenWidth - 5, screenHeight - Fonts.regular.getHeight() - bottomOffset, 1);
        } else if (listMenu.visible) {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, MainCanvas.screenWidth, screenHeight);
            // The panel starts 25 pixels above the first row, leaving room above the entries.
            DialogBox.paintPanel(graphics, listMenu.y - 25, 4, listMenu.height + 25, "");
            // Row pitch is 30 on touch devices, the same value run uses to map a tap to a row, and
            // 24 otherwise.
            int itemHeight = hasPointerEvents ? 30 : 24;
            for (int i = 0; i < listMenu.items.size(); i++) {
                graphics.setColor(0);
                if (i == listMenu.selected) {
                    graphics.setColor(0xFFDD49);
                    // The highlight is a 170-pixel bar centred on the screen.
                    graphics.fillRect(screenWidth / 2 - 85, listMenu.y + i * itemHeight - 1, 170, 24);
                }
                int y = listMenu.y + i * itemHeight;
                Fonts.large.drawString(graphics, ((Command) listMenu.items.elementAt(i)).label, centerX, y, 2);
            }
        }

        // The clip is reset before the updatables are drawn, so the menu clips do not cut them.
        graphics.setClip(0, 0, 1000, 1000);

        for (int i = 0; i < updatables.size(); i++) {
            ((Updatable) updatables.elementAt(i)).paint(graphics);
        }

        // Translation and clip are left covering the full screen for the next frame's painters.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, MainCanvas.screenWidth, screenHeight);
    }

    /**
     * Handles a key-press event, mapping hardware/soft keys to game actions
     * and setting the appropriate key state flags.
     */
    public final void keyPressed(int keyCode) {
        // Here getGameAction classifies the key first. UP, LEFT, RIGHT, DOWN and FIRE set indices
        // 2, 4, 6, 8 and 5 and return at once, so dialogs and the HUD never receive those key
        // codes. Other keys fall through, with -21 and -22 renamed to -6 and -7.
        if (softKeysMapped) {
            switch (getGameAction(keyCode)) {
                case 1:
                    keyPressEvent[2] = true;
                    keyState[2] = true;
                    return;

                case 2:
                    keyPressEvent[4] = true;
                    keyState[4] = true;
                    return;

                case 5:
                    keyPressEvent[6] = true;
                    keyState[6] = true;
                    return;

                case 6:
                    keyPressEvent[8] = true;
                    keyState[8] = true;
                    return;

                case 8:
                    keyPressEvent[5] = true;
                    keyState[5] = true;
                    return;

                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        } else if (isBlackBerry) {
            switch (keyCode) {
                case -8:
                    keyPressEvent[5] = true;
                    keyState[5] = true;
                    return;

                case 1:
                    keyPressEvent[2] = true;
                    keyState[2] = true;
                    return;

                case 2:
                    keyPressEvent[4] = true;
                    keyState[4] = true;
                    return;

                case 5:
                    keyPressEvent[6] = true;
                    keyState[6] = true;
                    return;

                case 6:
                    keyPressEvent[8] = true;
                    keyState[8] = true;
                    return;

                default:
                    break;
            }
        }

        // Every key that reaches this point, including arrow keys on other devices, goes to the
        // active dialog and then to the HUD before keyState changes.
        if (activeDialog != null) {
            activeDialog.onKey(keyCode);
        }
        hud.onKey(keyCode);

        // Plain key codes are mapped last; codes not listed here change no state.
        switch (keyCode) {
            case -38:
            case -1:
                keyPressEvent[2] = true;
                keyState[2] = true;
                return;

            case -3:
                keyPressEvent[4] = true;
                keyState[4] = true;
                return;

            case -39:
            case -2:
                keyPressEvent[8] = true;
                keyState[8] = true;
                return;

            case -4:
                keyPressEvent[6] = true;
                keyState[6] = true;
                return;

            // In MIDP, 35 is the '#' key and 42 is the '*' key.
            case 35:
                keyPressEvent[11] = true;
                keyState[11] = true;
                return;

            case 42:
                keyPressEvent[10] = true;
                keyState[10] = true;
                return;

            case -5:
            case 10:
                keyPressEvent[5] = true;
                keyState[5] = true;
                return;

            case -21:
            case -6:
                keyPressEvent[12] = true;
                keyState[12] = true;
                return;

            case -22:
            case -7:
                keyPressEvent[13] = true;
                keyState[13] = true;
                return;
        }
    }

    /**
     * Handles a key-release event, resetting the corresponding key state flag.
     */
    public final void keyReleased(int keyCode) {
        // Release follows the same translation as keyPressed, but clears only keyPressEvent;
        // keyState is left set.
        if (softKeysMapped) {
            switch (getGameAction(keyCode)) {
                case 1:
                    keyPressEvent[2] = false;
                    return;

                case 2:
                    keyPressEvent[4] = false;
                    return;

                case 5:
                    keyPressEvent[6] = false;
                    return;

                case 6:
                    keyPressEvent[8] = false;
                    return;

                case 8:
                    keyPressEvent[5] = false;
                    return;

                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        } else if (isBlackBerry) {
            switch (keyCode) {
                case -8:
                    keyPressEvent[5] = false;
                    return;

                case 1:
                    keyPressEvent[2] = false;
                    return;

                case 2:
                    keyPressEvent[4] = false;
                    return;

                case 5:
                    keyPressEvent[6] = false;
                    return;

                case 6:
                    keyPressEvent[8] = false;
                    return;

                default:
                    // A release with code 27 is treated as the release of -7, which clears index
                    // 13.
                    if (keyCode == 27) {
                        keyCode = -7;
                    }
                    break;
            }
        }

        switch (keyCode) {
            case -38:
            case -1:
                keyPressEvent[2] = false;
                return;

            case -3:
                keyPressEvent[4] = false;
                return;

            case -39:
            case -2:
                keyPressEvent[8] = false;
                return;

            case -4:
                keyPressEvent[6] = false;
                return;

            case 35:
                keyPressEvent[11] = false;
                return;

            case 42:
                keyPressEvent[10] = false;
                return;

            case -5:
            case 10:
                keyPressEvent[5] = false;
                return;

            case -21:
            case -6:
                keyPressEvent[12] = false;
                return;

            case -22:
            case -7:
                keyPressEvent[13] = false;
                return;
        }
    }

    /**
     * Handles pointer-drag event; updates pointer position.
     */
    public final void pointerDragged(int x, int y) {
        // A drag moves the coordinates only; pointerDown and pointerPressY keep their values from
        // the press.
        pointerX = x;
        pointerY = y;
    }

    /**
     * Handles pointer-press event; marks pointer as down and records start position.
     */
    public final void pointerPressed(int x, int y) {
        // A press drops any tap still pending for this frame and records pointerPressY, which
        // drags leave unchanged.
        pointerDown = true;
        pointerTapped = false;
        pointerX = x;
        pointerY = y;
        pointerPressY = y;
    }

    /**
     * Handles pointer-release event; marks pointer as released and tapped.
     */
    public final void pointerReleased(int x, int y) {
        // Release coordinates replace the last drag position, so a tap is tested where the pointer
        // lifted.
        pointerTapped = true;
        pointerDown = false;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Reads saved version counters from persistent storage and loads
     * values, icon, player, equipment, and level data.
     */
    public static void loadSaveData() {
        // Each counter is read from the store and cast to a byte, and a stored -1 becomes 0.
        iconVersion = (byte) Sprites.getInt("iconversion2");
        if (iconVersion == -1) {
            iconVersion = 0;
        }
        System.out.println("iconversion2: " + iconVersion);
        valuesVersion = (byte) Sprites.getInt("valuesversion2");
        if (valuesVersion == -1) {
            valuesVersion = 0;
        }
        System.out.println("valuesversion2: " + valuesVersion);
        playerVersion = (byte) Sprites.getInt("playerVersion2");
        if (playerVersion == -1) {
            playerVersion = 0;
        }
        System.out.println("playerVersion2: " + playerVersion);
        equipVersion = (byte) Sprites.getInt("equipVersion2");
        if (equipVersion == -1) {
            equipVersion = 0;
        }
        System.out.println("equipVersion2: " + equipVersion);
        levelCVersion = (byte) Sprites.getInt("levelCVersion2");
        if (levelCVersion == -1) {
            levelCVersion = 0;
        }
        System.out.println("levelCVersion2: " + levelCVersion);
        // The sound player receives version 2 and the values version before any data blob is
        // parsed.
        SoundPlayer.getInstance().setVersion((byte) 2, valuesVersion);
        // Without a stored values blob, the login screen's loading flag is raised instead.
        if (Sprites.getBytes("valuesdata2") != null) {
            loadData(Sprites.getBytes("valuesdata2"), (byte) 0);
        } else {
            LoginScreen.loadingActive = true;
        }
        if (Sprites.getBytes("icondata2") != null) {
            // Blobs load in a fixed order: values, icons, player, equipment, then captions. The
            // equipment blob (type 1) also reads captions from its own tail, and the separate
            // caption blob then overwrites them.
            Assets.load(Sprites.getBytes("icondata2"));
        }
        if (Sprites.getBytes("playerdata2") != null) {
            PlayerData.load(Sprites.getBytes("playerdata2"));
        }
        if (Sprites.getBytes("equipdata2") != null) {
            loadData(Sprites.getBytes("equipdata2"), (byte) 1);
        }
        if (Sprites.getBytes("levelCData2") != null) {
            loadData(Sprites.getBytes("levelCData2"), (byte) 2);
        }
    }

    /**
     * Dispatches binary data to the appropriate loader based on data type:
     * 0 = values, 1 = equipment/icons, 2 = level captions.
     */
    public static void loadData(byte[] data, byte type) {
        // DataInputStream reads big-endian values from the whole array; the type selects one of
        // three layouts.
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        switch (type) {
            case 0:
                try {
                    // Layout: a count byte, then for each entry a restore byte, a short length
                    // with that many bytes, five shorts and two UTF strings. names and
                    // descriptions are rebuilt on each load, but entries are appended to the
                    // existing vector.
                    ValuesData.count = dis.readByte();
                    ValuesData.names = new String[ValuesData.count];
                    ValuesData.descriptions = new String[ValuesData.count];
                    for (int i = 0; i < ValuesData.count; i++) {
                        byte restore = dis.readByte();
                        short packedLen = dis.readShort();
                        byte[] entryData = new byte[packedLen];
                        dis.read(entryData, 0, packedLen);
                        short[] entryStats = new short[5];
                        for (int j = 0; j < 5; j++) {
                            entryStats[j] = dis.readShort();
                        }
                        ValuesData.names[i] = dis.readUTF();
                        ValuesData.descriptions[i] = dis.readUTF();
                        ValuesData.entries.addElement(new ValueEntry(entryData, restore, entryStats));
                    }
                    break;
                } catch (Exception e) {

                    break;
                }
            case 1:

                try {
                    System.out.println("[selnoVo/a] dataLent= " + data.length);
                    ImageStore.groups = new Vector();
                    Vector groups = new Vector();
                    // Group layout: type byte, count short and part count byte. Each part has a
                    // polygon byte and an item count byte. Each item has an id short, a subtype
                    // byte present only when the polygon byte is 0, an animation short, an
                    // attribute byte, six records of two shorts and four bytes, and ten unsigned
                    // stat bytes.
                    bigImageCount = dis.readByte();
                    System.out.println("[selnoVo/a] NBIG IMAGE======== " + bigImageCount);
                    for (int bi = 0; bi < bigImageCount; bi++) {

                        byte groupType = dis.readByte();
                        ItemGroup group = new ItemGroup(groupType);
                        group.count = dis.readShort();
                        byte subCount = dis.readByte();
                        Vector subs = new Vector();
                        for (int s = 0; s < subCount; s++) {
                            byte noPolygons = dis.readByte();
                            ImagePart sub = new ImagePart(noPolygons);
                            Vector items = new Vector();
                            byte itemCount = dis.readByte();
                            for (int li = 0; li < itemCount; li++) {
                                short id = dis.readShort();
                                // subType stays 0 for parts with polygons, because the stream
                                // holds no byte for it there.
                                byte subType = 0;
                                if (noPolygons == 0) {
                                    subType = dis.readByte();
                                }
                                short initialAnim = dis.readShort();
                                byte attribute = dis.readByte();
                                short[] itemX = new short[6];
                                short[] itemY = new short[6];
                                byte[] flip1 = new byte[6];
                                byte[] hFlip = new byte[6];
                                byte[] flip2 = new byte[6];
                                byte[] param = new byte[6];
                                for (int i = 0; i < 6; i++) {
                                    itemX[i] = dis.readShort();
                                    itemY[i] = dis.readShort();
                                    flip1[i] = dis.readByte();
                                    hFlip[i] = dis.readByte();
                                    flip2[i] = dis.readByte();
                                    param[i] = dis.readByte();
                                }
                                int[] stats = new int[10];
                                for (int j = 0; j < 10; j++) {
                                    stats[j] = dis.readUnsignedByte();
                                }
                                ShopItem item = new ShopItem(id, noPolygons, itemX, itemY, flip1, hFlip, flip2, param, initialAnim, subType);
                                item.attribute = attribute;
                                // init runs after attribute is set, and the same ten stats feed
                                // both setValues and setExtraValues.
                                item.init();
                                item.setValues(stats);
                                item.setExtraValues(stats);
                                items.addElement(item);
                            }
                            sub.items = items;
                            subs.addElement(sub);
                        }
                        group.entries = subs;
                        groups.addElement(group);
                    }
                    // Groups are published only after all of them have parsed. A failure midway
                    // leaves ImageStore.groups as the empty vector set above.
                    ImageStore.setGroups(groups);
                    short iconBlockLength = dis.readShort();
                    System.out.println("[selnoVo/a] Lent Icon= " + iconBlockLength);
                    // This block is read and discarded, only to move the stream past it.
                    dis.read(new byte[iconBlockLength], 0, iconBlockLength);
                    // Ten icons follow, each as a short length and encoded image bytes.
                    // createImage signals a decode failure with an unchecked exception, which the
                    // IOException catch does not handle.
                    for (int i = 0; i < 10; i++) {
                        short iconLength = dis.readShort();
                        byte[] iconData = new byte[iconLength];
                        dis.read(iconData, 0, iconLength);
                        ImageStore.icons[i] = Image.createImage(iconData, 0, iconLength);
                    }

                    byte imageCount = dis.readByte();
                    ItemList.images = new Image[imageCount];
                    for (int i = 0; i < imageCount; i++) {
                        // Images use an int length, so they can exceed the 32767 bytes a signed
                        // short can express.
                        int imageLength = dis.readInt();
                        byte[] imageData = new byte[imageLength];
                        dis.read(imageData, 0, imageLength);
                        ItemList.images[i] = Image.createImage(imageData, 0, imageLength);
                    }
                } catch (IOException ex) {
                    // An IOException stops the load here and skips the captions that would
                    // otherwise be read next.
                    ex.printStackTrace();
                    break;
                }
                // equipment data is followed by the level captions
            case 2:
                try {
                    // Captions: a count byte, then for each caption a UTF string and an unsigned
                    // level byte. refresh runs only after all captions are read.
                    int cnt = dis.readByte();
                    LevelCaptions.captions = new String[cnt];
                    LevelCaptions.levels = new int[cnt];
                    for (int i = 0; i < cnt; i++) {
                        LevelCaptions.captions[i] = dis.readUTF();
                        LevelCaptions.levels[i] = dis.readUnsignedByte();
                        System.out.println("[selnoVo/a] str = " + LevelCaptions.captions[i] + " caption lvl= " + LevelCaptions.levels[i]);
                    }
                    TerrainMidlet.myInfo.refresh();
                } catch (IOException e) {
                }

                break;
            default:
                break;
        }
        // Both streams are closed whichever layout ran, and errors from close are ignored.
        try {
            dis.close();
            bis.close();
        } catch (IOException e) {
        }
    }

    /**
     * Saves byte data to persistent storage under the given key.
     */
    public static void saveBytes(String key, byte[] value) {
        // Sprites.putBytes takes the value first and the key second, the reverse of this method.
        Sprites.putBytes(value, key);
    }

    /**
     * Loads byte data from persistent storage by key.
     */
    public static byte[] loadBytes(String key) {
        return Sprites.getBytes(key);
    }

    /**
     * Saves a single byte value to persistent storage under the given key.
     */
    public static void saveByte(String key, byte value) {
        Sprites.put(key, value);
    }

    /**
     * Extracts a square frame from a sprite sheet image.
     */
    public static Image extractFrame(Image sheet, int frameIndex) {
        // Frames are squares stacked vertically, with a side equal to the sheet width. For a
        // 32-pixel-wide sheet, frame 3 is read from y 96. The result keeps alpha.
        int size = sheet.getWidth();
        int[] pixels = new int[size * size];
        sheet.getRGB(pixels, 0, size, 0, frameIndex * size, size, size);
        return Image.createRGBImage(pixels, size, size, true);
    }

    /**
     * Rotates an image by the given angle and draws or returns it.
     */
    public static Image drawRotatedImage(Image src, int angle, Graphics g, int destX, int destY, boolean draw) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] src_pixels = new int[w * h];
        src.getRGB(src_pixels, 0, w, 0, 0, w, h);
        int[] dst_pixels = new int[w * h];
        // Uses inverse mapping: each destination pixel takes the source pixel found by rotating
        // back around the centre, in fixed point with 8 fractional bits. The expression 256 *
        // value / 1000 converts the table value to that scale.
        int sin = 256 * Sprites.sin(angle) / 1000;
        int cos = 256 * Sprites.cos(angle) / 1000;
        int yr = h >> 1;
        int idx = 0;
        int xSrc;
        int ySrc;
        for (int y = 0; y < h; y++) {
            // Computes the row start in source coordinates around the centre. If sin gives 0 and
            // cos gives 1000, cos becomes 256 and row 0 starts at source (0, 0), stepping one
            // pixel per column, which makes an exact copy.
            xSrc = -yr * sin - (w >> 1) * cos + (w >> 1 << 8);
            ySrc = -yr * cos + (w >> 1) * sin + (h >> 1 << 8);
            for (int x = 0; x < w; x++) {
                int sx = xSrc >> 8;
                int sy = ySrc >> 8;
                // Source positions outside the image are clamped to the nearest edge, so corners
                // exposed by rotation repeat edge pixels instead of turning transparent.
                if (sx < 0) {
                    sx = 0;
                }
                if (sy < 0) {
                    sy = 0;
                }
                if (sx > w - 1) {
                    sx = w - 1;
                }
                if (sy > h - 1) {
                    sy = h - 1;
                }
                dst_pixels[idx++] = src_pixels[sx + sy * w];
                xSrc += cos;
                ySrc -= sin;
            }
            yr--;
        }
        Image dstImg = Image.createRGBImage(dst_pixels, w, h, true);

        if (draw) {
            // Anchor 3 is HCENTER | VCENTER, so the image is centred on (destX, destY); in draw
            // mode the method returns null.
            g.drawImage(dstImg, destX, destY, 3);

            return null;
        }

        return dstImg;
    }

    /**
     * Returns true if the current pointer position is within the given rectangle.
     */
    public static boolean isPointerInRect(int x, int y, int w, int h) {
        // Returns false unless the pointer is down or was released this frame. Bounds are
        // inclusive, so a rectangle of width w spans w + 1 pixels.
        if (!pointerDown && !pointerTapped) {
            return false;
        }

        if (pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h) {
            return true;
        }

        return false;
    }

    /**
     * Shows a dialog with a single OK button.
     */
    public static void showOkDialog(String message) {
        // Every dialog helper reuses the single dialogBuilder, so showing one replaces whatever
        // dialog was open.
        dialogBuilder.show(message, null, new Command("OK", new CloseAction()), null);
        activeDialog = dialogBuilder;
    }

    /**
     * Shows a dialog with a single OK button that triggers the given action.
     */
    public static void showOkDialogWithAction(String message, Action action) {
        dialogBuilder.show(message, null, new Command("OK", new WrappedAction(action)), null);
        activeDialog = dialogBuilder;
    }

    /**
     * Shows a Yes/No confirmation dialog.
     */
    public static void showYesNoDialog(String message, Action yesAction) {
        // yesAction is passed both to the first command and to a second command with an empty
        // label. Cancel closes the dialog through CloseAction.
        dialogBuilder.show(message, new Command(Strings.ok(), yesAction), new Command("", yesAction), new Command(Strings.cancel(), new CloseAction()));
        activeDialog = dialogBuilder;
    }

    /**
     * Shows a confirmation dialog with both yes and no actions.
     */
    public static void showConfirmDialog(String message, Action yesAction, Action noAction) {
        // Same layout as showYesNoDialog, except that Cancel runs noAction instead of just
        // closing.
        dialogBuilder.show(message, new Command(Strings.ok(), yesAction), new Command("", yesAction), new Command(Strings.cancel(), noAction));
        activeDialog = dialogBuilder;
    }

    /**
     * Shows a dialog with a Cancel button.
     */
    public static void showCancelDialog(String message) {
        dialogBuilder.show(message, null, new Command("Cancel", new CloseAction()), null);
        activeDialog = dialogBuilder;
    }

    /**
     * Shows a passive message dialog.
     */
    public static void showMessage(String message) {
        // No commands are given; clearDialog takes the dialog out of the loop.
        dialogBuilder.show(message, null, null, null);
        activeDialog = dialogBuilder;
    }

    /**
     * Dismisses the current dialog.
     */
    public static void clearDialog() {
        // Only drops the reference; dialogBuilder keeps its content and is reused by the next show
        // call.
        activeDialog = null;
    }

    /**
     * Initialises static state (called from static initializer).
     */
    public static void initStatics() {
        updatables = new Vector();
        // 14 slots cover indices 0 to 13, and 13 is the highest index any handler uses.
        keyState = new boolean[14];
        keyPressEvent = new boolean[14];
        // 40 ms applies until the constructor calls updateFrameTime.
        frameTimeMs = 40L;
    }

    /**
     * Resets all static fields to their default values for reuse.
     */
    public static void clearStatics() {
        // Resets static fields only; the loop thread held in the instance field is not stopped
        // here.
        instance = null;
        frameCount = 0;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        hud = null;
        softKeysMapped = false;
        isBlackBerry = false;
        // After this call updatables, keyState and keyPressEvent are null. A running loop or a key
        // event would then throw, until initStatics runs again.
        updatables = null;
        keyState = null;
        keyPressEvent = null;
        pointerX = 0;
        pointerY = 0;
        pointerPressY = 0;
        pointerDown = false;
        pointerTapped = false;
        hasPointerEvents = false;
        dataHolder = null;
        bigImageCount = 0;
        syncPending = false;
        syncCounter = 0;
        iconVersion = 0;
        valuesVersion = 0;
        playerVersion = 0;
        equipVersion = 0;
        levelCVersion = 0;
        frameDelay = 0;
        dialogBuilder = null;
        activeDialog = null;
        sceneRoot = null;
        resourceLoader = null;
        listMenu = null;
        inputDialog = null;
        scrollMenu = null;
        numberPicker = null;
        frameTimeMs = 0L;
        speedLevel = 0;
    }
}

/*
 * Runs the game's frame loop on its own thread and routes device input to the current scene, the
 * pop-up menu, the sub-menu and the shared dialog. Each frame ticks counters and updatables,
 * animates the menu slide and sub-menu scroll, and updates the scene. It then sends input to the
 * sub-menu, or else to the menu and then the dialog or scene, before a blocking repaint and a
 * sleep that pads the frame. Key and pointer callbacks only set static flags, which the loop reads
 * on its next frame. Static helpers load stored records into shared tables, crop or rotate images,
 * and show dialogs through the single DialogState.
 */
package game.selnoVo4;

import app.game2.Static;
import app.game2.EffectPlayer;
import app.game2.Updatable;
import app.game2.MenuState;
import app.game2.BankState;
import app.game2.TimerState;
import app.game2.Pair;
import app.game2.Banner;
import app.game2.Tutorial;
import app.game2.Inventory;
import app.game2.MenuController;
import app.game2.SubMenuState;
import app.game2.SoundManager;
import app.game2.SoundPlayer;
import app.game2.Shop;
import app.game2.PlayerData;
import app.game2.MenuItem;
import app.game2.DialogState;
import app.game2.Dialog;
import app.game2.Skill;
import app.game2.Zone;
import app.game2.ImageBank2;
import app.game2.Quest;
import app.game2.Font;
import app.game2.Overlay;
import app.game2.Battle;
import app.game2.Profile;
import app.game2.Callback;
import app.game2.Strings;
import app.game2.Items;
import app.game2.MainMenuScreen;
import app.game2.Lists;
import app.game2.Creature;
import app.game2.SceneTimer;
import app.game2.Maps;
import app.game2.Captions;
import app.game2.Icons;
import app.game2.BaseScreen;
import app.game2.Achievements;
import app.game2.Stats;
import app.game2.Events;
import app.game2.Area;
import app.game2.SpriteUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Owns the game loop thread and the global UI state: key and pointer flags, the pop-up menu, the
 * sub-menu and the active dialog. Nearly all state is static, so one instance is expected at a
 * time; clearStatics() resets it all.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Started at the end of the constructor; run() loops without end, so the thread lasts as long
     * as no exception escapes the loop.
     */
    private Thread thread;
    public static GameCanvas instance;
    /**
     * Counts frames and is reset to 0 when it passes 10000, so other code sees values from 0 to
     * 10000.
     */
    public static int frameCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static BaseScreen scene;
    /**
     * Set when getKeyCode(8), the code for the FIRE game action, returns -20; direction and fire
     * keys are then decoded through getGameAction instead of raw codes.
     */
    private static boolean useGameActionKeys;
    public static boolean isRimPlatform;
    public static Vector<Updatable> updatables;
    /**
     * Fourteen slots are shared with keyPressed: 2, 4, 6 and 8 take the UP, LEFT, RIGHT and DOWN
     * game actions and 5 takes FIRE. Slots 12 and 13 take codes -6/-21 and -7/-22, and 10 and 11
     * take codes 42 and 35. keyPressed() sets this array, and keyReleased() never clears it.
     */
    public static boolean[] keyHeld;
    /**
     * Set on press and cleared on release, so it tells whether the key is down right now.
     */
    public static boolean[] keyPressed;
    public static int pointerX;
    public static int pointerY;
    /**
     * Y at the moment of the press; pointerDragged leaves it alone, so pointerY - pointerStartY
     * gives the drag distance.
     */
    public static int pointerStartY;
    public static boolean pointerDown;
    /**
     * Raised by pointerReleased and lowered by pointerPressed and at the end of each loop frame,
     * so one release is seen by one frame's input handling, or by none if a new press comes first.
     */
    public static boolean pointerJustReleased;
    public static boolean hasPointerEvents;
    public static MenuController menuController;
    public static int zoneCount;
    /**
     * While set, the loop counts frames in frameWait and notifies SceneTimer.timerLock after 20 of
     * them.
     */
    public static boolean waitingForFrames;
    public static int frameWait;
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelCVersion;
    /**
     * Lowered by one each frame until it reaches 0; at the default 33 ms frame a value of 30 lasts
     * about one second.
     */
    public static int cooldown;
    public static DialogState dialog;
    /**
     * Non-null while a dialog is shown; the loop then gives input to it instead of
     * scene.handleInput, and paint draws it over the scene.
     */
    public static Dialog activeDialog;
    public static EffectPlayer effects;
    public static SoundPlayer soundPlayer;
    public static MenuState menu;
    public static BankState bank;
    public static SubMenuState subMenu;
    public static Stats slider;
    /**
     * Target frame length in milliseconds, derived from speed by updateFrameDelay and used by the
     * loop's sleep.
     */
    private static long frameDelay;
    /**
     * Game speed setting stored under the name speed; 5 when nothing is stored.
     */
    public static int speed;
    private Overlay overlay;

   static {
        // The static block runs before the constructor, so initStatics() has already created the
        // updatables list and the key arrays when the loop thread starts.
        Static.regClass(74);

                initStatics();
            }

                public GameCanvas() {
        // instance is assigned before any of the calls below run.
        super();                instance = this;
        useGameActionKeys = getKeyCode(8) == -20;
        String platform = System.getProperty("microedition.platform");
        // True only when the platform property starts with RIM; a missing property leaves it
        // false.
        isRimPlatform = platform != null && platform.indexOf("RIM") == 0;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Integer halves, so a width of 175 gives 87.
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        Tutorial.instance.start();
        // BaseScreen.touchPadding is set only here and only on pointer devices; otherwise it keeps
        // its existing value.
        if (hasPointerEvents()) {
            hasPointerEvents = true;
            BaseScreen.touchPadding = 35;
        } else {
            hasPointerEvents = false;
        }
        SoundManager.init();
        dialog = new DialogState();
        menu = new MenuState();
        subMenu = new SubMenuState();
        overlay = new Overlay();
        speed = SpriteUtil.readInt("speed");
        // A stored value of -1 counts as missing, so the default 5 is used and written back for
        // the next start.
        if (speed == -1) {
            speed = 5;
            SpriteUtil.writeInt("speed", speed);
        }
        // frameDelay must come from speed before the loop begins to sleep on it.
        updateFrameDelay();
        // The thread starts last, after dialog, menu, subMenu, the overlay and frameDelay exist,
        // because the loop reads them from its first frame.
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Each speed step takes 7 ms off a 40 ms frame at speed 4: speed 5 gives 33 ms, speed 1 gives
     * 61 ms and speed 9 gives 5 ms. Call it again whenever speed changes.
     */
    public static void updateFrameDelay() {
        frameDelay = 40L - ((speed - 4) * 7);
    }

    /**
     * Replaces every singleton listed below with a new instance and drops the state of the old
     * ones. The constructor does not call it, so it runs as a separate step.
     */
    public static void initSingletons() {
        Quest.instance = new Quest();
        Events.instance = new Events();
        Achievements.instance = new Achievements();
        Items.instance = new Items();
        Shop.instance = new Shop();
        GameCanvas.soundPlayer = new SoundPlayer();
        Icons.instance = new Icons();
        GameCanvas.bank = new BankState();
        GameCanvas.slider = new Stats();
        GameCanvas.effects = new EffectPlayer();
        Pair.first = new Pair(0);
        Pair.second = new Pair(1);
        MainMenuScreen.instance = new MainMenuScreen();
        Inventory.instance = new Inventory();
        Banner.instance = new Banner();
        TimerState.instance = new TimerState();
        Battle.lists = new Lists();
        GameCanvas.menuController = new MenuController();
    }

    /**
     * Updatables and the menu animation run before scene.update, and input is handled after it, so
     * input handling sees the positions from this frame's update.
     */
    public void run() {
        while (true) {
            long startTime = System.currentTimeMillis();
            frameCounter++;
            // Wrapping keeps the counter small so it never overflows.
            if (frameCounter > 10000) {
                frameCounter = 0;
            }
            if (cooldown > 0) {
                cooldown--;
            }
            // size() is read on every pass, so an updatable added during update() is updated in
            // the same frame.
            for (int i = 0; i < updatables.size(); i++) {
                updatables.elementAt(i).update();
            }
            int delta;
            long elapsed;
            if (subMenu.open) {
                // Sub-pixel spring: each frame adds four times the remaining distance to a
                // velocity in 1/16 pixels, moves by its whole pixels and keeps only the low four
                // bits as the fraction. From pos 0 to target 100, velocity 400 moves 25 to 25 with
                // remainder 0; next frame 300 moves 18 to 43 with remainder 12. Each frame covers
                // about a quarter of the gap.
                if (SubMenuState.scrollPos != SubMenuState.scrollTarget) {
                    SubMenuState.scrollDelta = (SubMenuState.scrollTarget - SubMenuState.scrollPos) << 2;
                    SubMenuState.scrollVelocity += SubMenuState.scrollDelta;
                    SubMenuState.scrollPos += SubMenuState.scrollVelocity >> 4;
                    SubMenuState.scrollVelocity &= 0x0f;
                }
                // Slides the sub-menu up toward targetY and halves the gap each frame, with a
                // minimum step of 1 pixel. From y 200 to target 100 it goes 150, 125, 113 and so
                // on, and ends exactly on the target. A y at or above the target (y <= targetY)
                // snaps straight to it.
                if (subMenu.y > subMenu.targetY) {
                    delta = (subMenu.y - subMenu.targetY) >> 1;
                    if (delta <= 0) {
                        delta = 1;
                    }
                    subMenu.y -= delta;
                } else {
                    subMenu.y = subMenu.targetY;
                }
                // Overscroll bounce: once the scroll is within 15 pixels of its target while above
                // the top (negative), the target resets to 0. Past scrollMax the same happens
                // within 10 pixels and pulls it back to scrollMax.
                int dist = SubMenuState.scrollTarget - SubMenuState.scrollPos;
                if (Math.abs(dist) < 15 && SubMenuState.scrollPos < 0) {
                    SubMenuState.scrollTarget = 0;
                }
                if (Math.abs(SubMenuState.scrollTarget - SubMenuState.scrollPos) < 10 && SubMenuState.scrollPos > SubMenuState.scrollMax) {
                    SubMenuState.scrollTarget = SubMenuState.scrollMax;
                }
            } else if (menu.active) {
                // The same halving slide as the sub-menu, applied to the pop-up menu.
                if (menu.slideY > menu.targetY) {
                    delta = (menu.slideY - menu.targetY) >> 1;
                    if (delta <= 0) {
                        delta = 1;
                    }
                    menu.slideY -= delta;
                } else {
                    menu.slideY = menu.targetY;
                }
            }
            scene.update();
            // After 20 frames, about 660 ms at 33 ms per frame, notify() wakes one thread waiting
            // on SceneTimer.timerLock if there is one; the call needs that lock to be held, hence
            // the synchronized block.
            if (waitingForFrames) {
                frameWait++;
                if (frameWait == 20) {
                    frameWait = 0;
                    waitingForFrames = false;
                    synchronized (SceneTimer.timerLock) {
                        SceneTimer.timerLock.notify();
                    }
                }
            }
            // An open sub-menu takes all input, so the pop-up menu, the dialog and the scene get
            // none that frame.
            if (subMenu.open) {
                subMenu.update();
            } else {
                if (menu.active) {
                    // Selection wraps: up from 0 lands on the last item, and down from the last
                    // lands on 0.
                    if (keyHeld[2]) {
                        menu.selected--;
                        if (menu.selected < 0) {
                            menu.selected = menu.items.size() - 1;
                        }
                    } else if (keyHeld[8]) {
                        menu.selected++;
                        if (menu.selected > menu.items.size() - 1) {
                            menu.selected = 0;
                        }
                    } else if (keyHeld[5] || keyHeld[12] || keyHeld[13] || BaseScreen.isKeyHeld((byte) 2) || BaseScreen.isKeyHeld((byte) 0) || BaseScreen.isKeyHeld((byte) 1)) {
                        // menu.active is cleared before the chosen action runs, so an action that
                        // opens the menu again leaves it open. Slots 5, 12 or 13, or BaseScreen
                        // keys 0, 1 or 2, confirm the choice.
                        menu.active = false;
                        if (menu.items.size() > 0) {
                            ((MenuItem) menu.items.elementAt(menu.selected)).action.perform();
                        }
                    }
                    if (pointerJustReleased) {
                        if (isPointerIn(0, menu.targetY, screenWidth, menu.height)) {
                            // The row is the tap offset divided by 30, which matches the 30-pixel
                            // row gap paint uses on touch devices. The first tap on a row selects
                            // it; a second tap on the same row runs its action.
                            delta = (pointerY - menu.targetY) / 30;
                            if (menu.selected != delta) {
                                menu.selected = delta;
                            } else {
                                menu.active = false;
                                if (menu.items.size() > 0) {
                                    ((MenuItem) menu.items.elementAt(menu.selected)).action.perform();
                                }
                            }
                        }
                    }
                    // Menu input does not stop the code below, so the dialog or the scene still
                    // gets input in the same frame.
                    BaseScreen.updateMenu();
                }
                if (activeDialog != null) {
                    activeDialog.update();
                } else {
                    // Holding slots 12 and 13 together saves the profile, once per frame while
                    // both flags stay set, and only when no dialog is open.
                    if (keyHeld[12] && keyHeld[13]) {
                        Profile.getInstance().save();
                    }
                    scene.handleInput();
                }
            }
            // Cleared only after every handler has had the chance to test isPointerIn against this
            // frame's release.
            pointerJustReleased = false;
            repaint();
            // serviceRepaints blocks until paint has finished, so drawing never overlaps the next
            // update.
            serviceRepaints();
            // Forces a collection when less than 100 KB (102400 bytes) of heap is free.
            if (Runtime.getRuntime().freeMemory() < 102400) {
                System.gc();
            }
            elapsed = System.currentTimeMillis() - startTime;
            try {
                // Sleeps out the rest of the frame, or 1 ms if the frame overran. With a 33 ms
                // delay and 12 ms of work it sleeps 21 ms; with 40 ms of work it sleeps 1 ms.
                Thread.sleep(elapsed < frameDelay ? frameDelay - elapsed : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Draws back to front: the scene, the dialog, then either the sub-menu or the pop-up menu (the
     * sub-menu wins when both are up), and last every updatable, so updatables appear above menus.
     */
    public void paint(Graphics g) {
        scene.paint(g);
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
        int y;
        if (subMenu.open) {
            // Undoes whatever translation the scene or dialog left, which returns the origin to
            // the screen corner.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            BaseScreen.drawBox(subMenu.x - 2, subMenu.targetY - 6, subMenu.width, subMenu.height + 12, g);
            g.translate(subMenu.x + 5, subMenu.y + 2);
            // Clips to the list body, then shifts up by scrollPos, so scrolled-off rows fall
            // outside the clip and stay hidden.
            g.setClip(-5, 0, subMenu.width, subMenu.height);
            g.translate(0, -SubMenuState.scrollPos);
            // Rows are lineHeight + itemGap apart. The highlight and labels are drawn only once
            // the slide has ended (y equals targetY), so while it moves only the box shows.
            for (int i = 0; i < subMenu.items.size(); i++) {
                g.setColor(0);
                if (i == subMenu.selected && subMenu.targetY == subMenu.y) {
                    g.setColor(16768329);
                    // On pointer devices the highlight starts 1 pixel lower and is 8 pixels
                    // taller, and labels move down 5 pixels.
                    if (!hasPointerEvents) {
                        g.fillRect(0, i * (BaseScreen.lineHeight + subMenu.itemGap), subMenu.width - 14, BaseScreen.lineHeight);
                    } else {
                        g.fillRect(0, i * (BaseScreen.lineHeight + subMenu.itemGap) + 1, subMenu.width - 14, BaseScreen.lineHeight + 8);
                    }
                }
                if (subMenu.targetY == subMenu.y) {
                    y = 3 + (i * (BaseScreen.lineHeight + subMenu.itemGap));
                    Font.small.drawString(g, ((MenuItem) subMenu.items.elementAt(i)).label, 5, y + (hasPointerEvents ? 5 : 0), 0);
                }
            }
            // Returns to the origin with a wide clip so the two labels along the bottom edge are
            // not cut by the list clip.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(-1000, -1000, 2000, 2000);
            // The labels sit 12 pixels above the bottom edge on pointer devices and 3 pixels
            // otherwise.
            int margin = hasPointerEvents ? 12 : 3;
            Font.small.drawString(g, Strings.backLabel(), 5, (screenHeight - Font.small.getHeight()) - margin, 0);
            Font.small.drawString(g, Strings.cancelLabel(), screenWidth - 5, (screenHeight - Font.small.getHeight()) - margin, 1);
        } else if (menu.active) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, screenWidth, screenHeight);
            // The box starts 25 pixels above the first row.
            BaseScreen.drawBox(g, menu.targetY - 25, 4, menu.height + 25, "");
            // Row pitch is 30 on pointer devices and 24 otherwise; the selected row gets a
            // 170-pixel bar centred across the screen, starting 1 pixel above the row.
            int gap = hasPointerEvents ? 30 : 24;
            for (int i = 0; i < menu.items.size(); i++) {
                g.setColor(0);
                if (i == menu.selected) {
                    g.setColor(16768329);
                    g.fillRect((screenWidth / 2) - 85, (menu.targetY + (i * gap)) - 1, 170, 24);
                }
                y = menu.targetY + (i * gap);
                Font.large.drawString(g, ((MenuItem) menu.items.elementAt(i)).label, halfWidth, y, 2);
            }
        }
        // Updatables draw with a 1000 by 1000 clip and whatever translation the branches above
        // left; the origin and full-screen clip are restored afterwards.
        g.setClip(0, 0, 1000, 1000);
        for (int i = 0; i < updatables.size(); i++) {
            updatables.elementAt(i).render(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Turns a device key into a slot in keyHeld and keyPressed. Keys taken by the game-action or
     * RIM branch return at once and never reach the dialog's or scene's onKey. Every other key
     * goes first to activeDialog, if any, and to scene, and is then mapped. In game-action mode
     * FIRE sets slot 5 and returns, while code 35 reaches scene.onKey and then sets slot 11.
     */
    public final void keyPressed(int keyCode) {
        if (useGameActionKeys) {
            // Game actions UP, LEFT, RIGHT, DOWN and FIRE (1, 2, 5, 6, 8) map to slots 2, 4, 6, 8
            // and 5.
            switch (getGameAction(keyCode)) {
                case 1:
                    keyHeld[2] = true;
                    keyPressed[2] = true;
                    return;
                case 2:
                    keyHeld[4] = true;
                    keyPressed[4] = true;
                    return;
                case 5:
                    keyHeld[6] = true;
                    keyPressed[6] = true;
                    return;
                case 6:
                    keyHeld[8] = true;
                    keyPressed[8] = true;
                    return;
                case 8:
                    keyHeld[5] = true;
                    keyPressed[5] = true;
                    return;
                default:
                    // Codes -21 and -22 become -6 and -7 before onKey is called, so the dialog and
                    // scene see one code for each key; the switch below treats both forms alike
                    // anyway.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        } else if (isRimPlatform) {
            // On RIM devices these raw codes map straight to slots without getGameAction.
            switch (keyCode) {
                case -8:
                    keyHeld[5] = true;
                    keyPressed[5] = true;
                    return;
                case 1:
                    keyHeld[2] = true;
                    keyPressed[2] = true;
                    return;
                case 2:
                    keyHeld[4] = true;
                    keyPressed[4] = true;
                    return;
                case 5:
                    keyHeld[6] = true;
                    keyPressed[6] = true;
                    return;
                case 6:
                    keyHeld[8] = true;
                    keyPressed[8] = true;
                    return;
            }
        }
        // The dialog and the scene both receive the code; passing it to the dialog does not keep
        // it from the scene.
        if (activeDialog != null) {
            activeDialog.onKey(keyCode);
        }
        scene.onKey(keyCode);
        switch (keyCode) {
            case -39:
            case -2:
                keyHeld[8] = true;
                keyPressed[8] = true;
                return;
            case -38:
            case -1:
                keyHeld[2] = true;
                keyPressed[2] = true;
                return;
            case -22:
            case -7:
                keyHeld[13] = true;
                keyPressed[13] = true;
                return;
            case -21:
            case -6:
                keyHeld[12] = true;
                keyPressed[12] = true;
                return;
            case -5:
            case 10:
                keyHeld[5] = true;
                keyPressed[5] = true;
                return;
            case -4:
                keyHeld[6] = true;
                keyPressed[6] = true;
                return;
            case -3:
                keyHeld[4] = true;
                keyPressed[4] = true;
                return;
            case 35:
                keyHeld[11] = true;
                keyPressed[11] = true;
                return;
            case 42:
                keyHeld[10] = true;
                keyPressed[10] = true;
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same decoding as keyPressed but clears only keyPressed entries and leaves keyHeld
     * as it is; released keys are not passed to the dialog or the scene.
     */
    public final void keyReleased(int keyCode) {
        if (useGameActionKeys) {
            switch (getGameAction(keyCode)) {
                case 1:
                    keyPressed[2] = false;
                    return;
                case 2:
                    keyPressed[4] = false;
                    return;
                case 5:
                    keyPressed[6] = false;
                    return;
                case 6:
                    keyPressed[8] = false;
                    return;
                case 8:
                    keyPressed[5] = false;
                    return;
                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        } else if (isRimPlatform) {
            switch (keyCode) {
                case -8:
                    keyPressed[5] = false;
                    return;
                case 1:
                    keyPressed[2] = false;
                    return;
                case 2:
                    keyPressed[4] = false;
                    return;
                case 5:
                    keyPressed[6] = false;
                    return;
                case 6:
                    keyPressed[8] = false;
                    return;
                // On RIM devices a release of code 27 is handled as -7 and clears slot 13;
                // keyPressed has no such mapping.
                case 27:
                    keyCode = -7;
                    break;
            }
        }
        switch (keyCode) {
            case -39:
            case -2:
                keyPressed[8] = false;
                return;
            case -38:
            case -1:
                keyPressed[2] = false;
                return;
            case -22:
            case -7:
                keyPressed[13] = false;
                return;
            case -21:
            case -6:
                keyPressed[12] = false;
                return;
            case -5:
            case 10:
                keyPressed[5] = false;
                return;
            case -4:
                keyPressed[6] = false;
                return;
            case -3:
                keyPressed[4] = false;
                return;
            case 35:
                keyPressed[11] = false;
                return;
            case 42:
                keyPressed[10] = false;
                return;
            default:
                return;
        }
    }

    /**
     * Only moves the position; pointerDown and pointerStartY stay as they are.
     */
    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public final void pointerPressed(int x, int y) {
        pointerDown = true;
        // A new press cancels a release that the loop has not handled yet.
        pointerJustReleased = false;
        pointerX = x;
        pointerY = y;
        pointerStartY = y;
    }

    public final void pointerReleased(int x, int y) {
        pointerJustReleased = true;
        pointerDown = false;
        pointerX = x;
        // The final position is kept so that isPointerIn can test where the release happened
        // during the next frame.
        pointerY = y;
    }

    /**
     * Reads five stored version bytes, each treated as 0 when stored as -1, then loads each stored
     * data record that exists. The values record goes through loadData type 0 and sets
     * MainMenuScreen.showProgress when absent. The equipment and level records go through types 1
     * and 2, and the icon and player records go to Icons.load and PlayerData.load. Each present
     * record is read twice, once for the null test and once to load it.
     */
    public static void loadSettings() {
        iconVersion = (byte) SpriteUtil.readInt("iconversion2");
        if (iconVersion == -1) {
            iconVersion = 0;
        }
        System.out.println(new StringBuffer().append("iconversion2: ").append(iconVersion).toString());
        valuesVersion = (byte) SpriteUtil.readInt("valuesversion2");
        if (valuesVersion == -1) {
            valuesVersion = 0;
        }
        System.out.println(new StringBuffer().append("valuesversion2: ").append(valuesVersion).toString());
        playerVersion = (byte) SpriteUtil.readInt("playerVersion2");
        if (playerVersion == -1) {
            playerVersion = 0;
        }
        System.out.println(new StringBuffer().append("playerVersion2: ").append(playerVersion).toString());
        equipVersion = (byte) SpriteUtil.readInt("equipVersion2");
        if (equipVersion == -1) {
            equipVersion = 0;
        }
        System.out.println(new StringBuffer().append("equipVersion2: ").append(equipVersion).toString());
        levelCVersion = (byte) SpriteUtil.readInt("levelCVersion2");
        if (levelCVersion == -1) {
            levelCVersion = 0;
        }
        System.out.println(new StringBuffer().append("levelCVersion2: ").append(levelCVersion).toString());
        Profile.getInstance().setVersion((byte) 2, valuesVersion);
        if (SpriteUtil.readBytes("valuesdata2") != null) {

            loadData(SpriteUtil.readBytes("valuesdata2"), (byte) 0);
        } else {
            MainMenuScreen.showProgress = true;
        }
        if (SpriteUtil.readBytes("icondata2") != null) {
            Icons.load(SpriteUtil.readBytes("icondata2"));
        }

        if (SpriteUtil.readBytes("playerdata2") != null) {

            PlayerData.load(SpriteUtil.readBytes("playerdata2"));
        }
        if (SpriteUtil.readBytes("equipdata2") != null) {
            loadData(SpriteUtil.readBytes("equipdata2"), (byte) 1);
        }
        if (SpriteUtil.readBytes("levelCData2") != null) {
            loadData(SpriteUtil.readBytes("levelCData2"), (byte) 2);
        }
    }

    /**
     * Parses a stored data blob. Type 0 is the creature lists, 1 is the zones, skills and images
     * followed by the captions, and 2 is the captions alone. Read errors are swallowed, and
     * whatever was assigned before the error stays in place.
     */
    public static void loadData(byte[] data, byte type) {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        DataInputStream in = new DataInputStream(byteStream);
        Vector<Zone> zones;
        int length;
        switch (type) {
            case 1:
                try {
                    System.out.println(new StringBuffer().append("[selnoVo/a] dataLent= ").append(data.length).toString());
                    Maps.areas = new Vector<Area>();
                    zones = new Vector<Zone>();
                    // Counts in this format are signed bytes, so zones, areas per zone, skills per
                    // area, images and captions are limited to 127 each.
                    zoneCount = in.readByte();
                    System.out.println(new StringBuffer().append("[selnoVo/a] NBIG IMAGE======== ").append(zoneCount).toString());
                    for (int i = 0; i < zoneCount; i++) {
                        // Per zone: an id byte, a flags short, an area count byte, then the areas.
                        Zone zone = new Zone(in.readByte());
                        zone.flags = in.readShort();
                        byte count = in.readByte();
                        Vector<Area> areas = new Vector<Area>();
                        for (int j = 0; j < count; j++) {
                            // Per area: an id byte, a skill count byte, then the skills.
                            byte areaId = in.readByte();
                            Area area = new Area(areaId);

                            // agrengamos las arboles de habilidades
                            Vector<Skill> skills = new Vector<Skill>();
                            byte skillCount = in.readByte();
                            for (int k = 0; k < skillCount; k++) {
                                // Per skill: an id short, an optional group byte, an icon short, a
                                // maximum level byte, six 8-byte level records and ten unsigned
                                // stat bytes, which comes to 63 bytes, or 64 with the group byte.
                                short skillId = in.readShort();
                                byte groupId = 0;
                                // The groupId byte is only present in the stream for skills in areas
                                // whose id is 0.
                                if (areaId == 0) {
                                    groupId = in.readByte();
                                }
                                short iconIndex = in.readShort();
                                byte maxLevel = in.readByte();
                                short[] defaults = new short[6];
                                short[] increments = new short[6];
                                byte[] durations = new byte[6];
                                byte[] autoFlags = new byte[6];
                                byte[] categories = new byte[6];
                                byte[] neededLevels = new byte[6];
                                // Each of the six level records holds, in order, a default short,
                                // an increment short, then duration, auto flag, category and
                                // needed-level bytes.
                                for (int l = 0; l < 6; l++) {
                                    defaults[l] = in.readShort();
                                    increments[l] = in.readShort();
                                    durations[l] = in.readByte();
                                    autoFlags[l] = in.readByte();
                                    categories[l] = in.readByte();
                                    neededLevels[l] = in.readByte();
                                }

                                int[] stats = new int[10];
                                for (int stat = 0; stat < 10; stat++) {
                                    stats[stat] = in.readUnsignedByte();
                                }

                                // The stats are applied only after level is set and init() has
                                // run, values first and limits second.
                                Skill newSkill = new Skill(skillId, areaId, defaults, increments, durations, autoFlags, categories, neededLevels, iconIndex, groupId);
                                newSkill.level = maxLevel;
                                newSkill.init();
                                newSkill.applyValues(stats);
                                newSkill.applyLimits(stats);
                                skills.addElement(newSkill);
                            }
                            area.skills = skills;
                            areas.addElement(area);
                        }
                        zone.areas = areas;
                        zones.addElement(zone);
                    }
                    Maps.setAreas(zones);

                    // The icon block is prefixed by a short length and is read so the stream moves
                    // past it before the tiles.
                    short iconsLength = in.readShort();
                    System.out.println(new StringBuffer().append("[selnoVo/a] Lent Icon= ").append(iconsLength).toString());
                    byte[] iconsBytes = new byte[iconsLength];
                    length = in.read(iconsBytes, 0, iconsLength);

                    // Exactly ten tile images follow, each a short length and its encoded bytes
                    // for Image.createImage; they fill Maps.tileImages slots 0 to 9.
                    for (int i = 0; i < 10; i++) {
                        int tileLength = in.readShort();
                        byte[] tileBytes = new byte[tileLength];
                        length = in.read(tileBytes, 0, tileLength);
                        Maps.tileImages[i] = Image.createImage(tileBytes, 0, tileLength);
                    }

                    // The image bank count is one byte, but each image length is a four-byte int.
                    int imageCount = in.readByte();
                    ImageBank2.images = new Image[imageCount];
                    byte[] imageBytes;

                    for (int i = 0; i < imageCount; i++) {
                        length = in.readInt();
                        imageBytes = new byte[length];
                        in.read(imageBytes, 0, length);
                        ImageBank2.images[i] = Image.createImage(imageBytes, 0, length);
                    }
                    // no break: the captions are read next from the same stream
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            // Caption section: a count byte, then for each caption a readUTF string and an
            // unsigned level byte. TerrainMidlet.myInfo.refresh() runs only if every caption was
            // read.
            case 2:
                try {
                    byte captionCount = in.readByte();
                    Captions.texts = new String[captionCount];
                    Captions.levels = new int[captionCount];
                    String caption;
                    for (int i = 0; i < captionCount; i++) {

                        caption = in.readUTF();
                        Captions.texts[i] = caption;
                        Captions.levels[i] = in.readUnsignedByte();
                        System.out.println(new StringBuffer().append("[selnoVo/a] str = ").append(caption).append(" caption lvl= ").append(Captions.levels[i]).toString());

                    }
                    TerrainMidlet.myInfo.refresh();
                    break;
                } catch (IOException e) {
                    break;
                }
            // Creature section: a count byte, then per creature a type byte, a block with a short
            // length prefix, five attack shorts, a name and a description. Names and descriptions
            // go into new arrays by index, while creatures are appended to Lists.creatures, so
            // name i matches the creature at position i only if that vector was empty before.
            case 0:
                try {
                    Lists.count = in.readByte();
                    Lists.names = new String[Lists.count];
                    Lists.descriptions = new String[Lists.count];
                    for (int i = 0; i < Lists.count; i++) {
                        byte creatureType = in.readByte();
                        short dataLength = in.readShort();
                        byte[] creatureData = new byte[dataLength];
                        in.read(creatureData, 0, dataLength);
                        short[] attack = new short[5];
                        for (int j = 0; j < 5; j++) {
                            attack[j] = in.readShort();
                        }
                        Lists.names[i] = in.readUTF();
                        Lists.descriptions[i] = in.readUTF();
                        Lists.creatures.addElement(new Creature(creatureData, creatureType, attack));
                    }

                    break;
                } catch (Exception e) {
                    // This branch catches every Exception, so a negative block length also ends
                    // the load quietly and keeps what was read.
                    break;
                }
        }
        // The streams are closed once every branch has run; errors on close are ignored.
        try {
            in.close();
            byteStream.close();
        } catch (IOException e) {
        }
    }
    /**
     * SpriteUtil.writeBytes takes the data before the name, the reverse of this method's order.
     */
    public static void saveBytes(String saveName, byte[] data) {
        SpriteUtil.writeBytes(data, saveName);
    }

    /**
     * Returns whatever SpriteUtil.readBytes gives for the name; loadSettings treats null as a
     * missing record.
     */
    public static byte[] loadBytes(String saveName) {
        return SpriteUtil.readBytes(saveName);
    }

    public static void saveByte(String saveName, byte value) {
        SpriteUtil.writeByte(saveName, value);
    }

    /**
     * Treats the image as a vertical strip of square frames as wide as the image and returns frame
     * row as a new image with alpha. For a 32-pixel-wide strip, row 2 copies y 64 to 95. The image
     * must be at least (row + 1) * width pixels tall.
     */
    public static Image copyImageRow(Image image, int row) {
        int size = image.getWidth();
        int[] fillMatrix = new int[size * size];
        image.getRGB(fillMatrix, 0, size, 0, row * size, size, size);
        return Image.createRGBImage(fillMatrix, size, size, true);
    }

    /**
     * Rotates src about its centre by inverse mapping: each output pixel takes the nearest source
     * pixel, found by stepping source coordinates in 8.8 fixed point. The output keeps the source
     * size. With render false the new image is returned; with render true it is drawn centred on
     * (x, y), since anchor 3 is HCENTER | VCENTER, and null is returned.
     */
    public static Image rotateImage(Image src, int angle, Graphics g, int x, int y, boolean render) {

        int w = src.getWidth();
        int h = src.getHeight();
        int[] srcRgb = new int[w * h];
        src.getRGB(srcRgb, 0, w, 0, 0, w, h);
        int[] rotatedRgb = new int[w * h];
        // Rescales the SpriteUtil values by 256/1000, so 1000 becomes 256, which is 1.0 in this
        // fixed point.
        int sinB = (SpriteUtil.sin(angle) * 256) / 1000;
        int cosB = (SpriteUtil.cos(angle) * 256) / 1000;
        int heightY = h >> 1;
        int pos;
        // Check with sin 0 and cos 1000: sinB is 0 and cosB 256. On row r, dY starts at r * 256
        // and dX at 0 and grows by 256 per pixel, so source x runs 0, 1, 2 on source row r and the
        // image is copied unchanged.
        for (int row = 0; row < h; row++) {
            pos = row * w;
            int yPart = -heightY * sinB;
            int xPart = -(w >> 1) * cosB;

            int dX = (xPart + yPart) + ((w >> 1) << 8);
            yPart = (-heightY) * cosB;
            xPart = (w >> 1) * sinB;
            int dY = (yPart + xPart) + ((h >> 1) << 8);
            int i = 0;
            while (i < w) {
                int srcX = dX >> 8;
                int srcY = dY >> 8;
                // Coordinates outside the source are clamped to the nearest edge pixel instead of
                // being left transparent, so corners rotated in from outside repeat the border.
                if (srcX < 0) {
                    srcX = 0;
                }
                if (srcY < 0) {
                    srcY = 0;
                }
                if (srcX > w - 1) {
                    srcX = w - 1;
                }
                if (srcY > h - 1) {
                    srcY = h - 1;
                }
                rotatedRgb[pos] = srcRgb[(srcX + (srcY * w))];
                pos++;
                dX += cosB;
                dY -= sinB;
                i++;
            }
            // heightY drops by one per row, which moves the start point one row down in the
            // rotated frame.
            heightY--;
        }

        Image rotated = Image.createRGBImage(rotatedRgb, w, h, true);
        if (!render) {
            return rotated;
        }
        g.drawImage(rotated, x, y, 3);
        return null;
    }

    /**
     * True only while the pointer is down or in the frame of its release, and only when the point
     * lies in the rectangle with all four edges included: for x 0 and width 240, pointerX 0
     * through 240 all match.
     */
    public static boolean isPointerIn(int x, int y, int width, int height) {
        if (!pointerDown && !pointerJustReleased) {
            return false;
        }
        return pointerX < x || pointerX > x + width || pointerY < y || pointerY > y + height ? false : true;
    }

    /**
     * Every show method reuses the one dialog object, so a new call replaces any dialog already on
     * screen; setting activeDialog is what makes the loop send input to it.
     */
    public static void showOkDialog(String message) {
        dialog.show(message, null, new MenuItem("OK", new OkCallback()), null);
        activeDialog = dialog;
    }

    public static void showConfirmDialog(String message, Callback callback) {
        dialog.show(message, null, new MenuItem("OK", new ConfirmCallback(callback)), null);
        activeDialog = dialog;
    }

    /**
     * The first two items share onYes, the second with an empty label; the third cancels through
     * DismissCallback.
     */
    public static void showYesNoDialog(String message, Callback onYes) {
        dialog.show(message, new MenuItem(Strings.okText(), onYes), new MenuItem("", onYes), new MenuItem(Strings.cancelLabel(), new DismissCallback()));
        activeDialog = dialog;
    }

    /**
     * Built like showYesNoDialog, except that the third item runs onOption2.
     */
    public static void showChoiceDialog(String message, Callback onOption1, Callback onOption2) {
        dialog.show(message, new MenuItem(Strings.okText(), onOption1), new MenuItem("", onOption1), new MenuItem(Strings.cancelLabel(), onOption2));
        activeDialog = dialog;
    }

    public static void showCancelDialog(String message) {
        dialog.show(message, null, new MenuItem("Cancel", new CancelCallback()), null);
        activeDialog = dialog;
    }

    public static void showMessage(String message) {
        dialog.show(message, null, null, null);
        activeDialog = dialog;
    }

    /**
     * Only clears the reference, so input goes back to scene.handleInput from the next frame and
     * paint stops drawing the dialog.
     */
    public static void closeDialog() {
        activeDialog = null;
    }

    /**
     * Creates the arrays and the list the loop uses. This must run before the loop thread starts,
     * and again after clearStatics() before the class is used.
     */
    public static void initStatics() {
        updatables = new Vector<Updatable>();
        keyHeld = new boolean[14];
        keyPressed = new boolean[14];
        // 40 ms equals the delay for speed 4 until updateFrameDelay recomputes it.
        frameDelay = 40;
    }

    /**
     * Resets every static field to null, 0 or false and leaves the instance fields (thread,
     * overlay) alone. speed becomes 0, so updateFrameDelay would then give 68 ms unless speed is
     * set again.
     */
    public static void clearStatics(){
        instance=null;
        frameCounter=0;
        screenWidth=0;
        screenHeight=0;
        halfWidth=0;
        halfHeight=0;
        scene=null;
        useGameActionKeys=false;
        isRimPlatform=false;
        updatables=null;
        keyHeld=null;
        keyPressed=null;
        pointerX=0;
        pointerY=0;
        pointerStartY=0;
        pointerDown=false;
        pointerJustReleased=false;
        hasPointerEvents=false;
        menuController=null;
        zoneCount=0;
        waitingForFrames=false;
        frameWait=0;
        iconVersion=0;
        valuesVersion=0;
        playerVersion=0;
        equipVersion=0;
        levelCVersion=0;
        cooldown=0;
        dialog=null;
        activeDialog=null;
        effects=null;
        soundPlayer=null;
        menu=null;
        bank=null;
        subMenu=null;
        slider=null;
        frameDelay=0;
        speed=0;
    }
}

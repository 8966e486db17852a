/*
 * Runs the game's main screen. A thread started by the constructor calls nextFrame at a rate set
 * by the stored speed setting. Each frame ticks the registered updatables, eases and drives the
 * side and list menus, and sends input to the open popup or the world, then repaints at once. Key
 * and pointer callbacks only record state in shared static arrays and fields, which the frame loop
 * reads. paint layers the world, the popup, the visible menu and the updatables, while static
 * helpers load cached data blobs into the catalog, equipment icons and captions, copy and rotate
 * images, and open the shared dialog as the current popup.
 */
package game.selnoVo3;

import album.Static;
import album.Sprite;
import album.Updatable;
import album.ListMenu;
import album.Dialogs;
import album.TextFx;
import album.Pose;
import album.Flags;
import album.Timer;
import album.Layout;
import album.Sprites;
import album.SideMenu;
import album.Setup;
import album.IoManager;
import album.Sounds;
import album.PlayerData;
import album.Button;
import album.Dialog;
import album.BaseDialog;
import album.Equipment;
import album.Icon;
import album.OwnedItems;
import album.Camera;
import album.Font;
import album.Effects;
import album.GameState;
import album.NetClient;
import album.Action;
import album.Strings;
import album.Input;
import album.LoginScreen;
import album.Catalog;
import album.Item;
import album.Sync;
import album.IconRegistry;
import album.Captions;
import album.IconLoader;
import album.Frame;
import album.Cache;
import album.Shop2;
import album.Store;
import album.Group;
import album.NumberFormat;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The constructor stores itself in instance, so the last canvas constructed is the one other
 * classes reach; all other state here is static and shared.
 */
public final class MainCanvas extends Canvas implements Runnable {

    /**
     * Sets up platform flags, screen metrics, menus and the speed setting, and starts the frame
     * thread last, so that run never sees a half-built canvas.
     */
    public MainCanvas() {
        MainCanvas.instance = this;
        // Soft-key mode is chosen when getKeyCode for game action 8 (Canvas.FIRE) returns -20; the
        // key handlers then map game actions instead of raw codes.
        MainCanvas.isSoftKeyMode = getKeyCode(8) == -20;
        String platform = System.getProperty("microedition.platform");
        // A null platform property leaves isRimPlatform false; only a platform string starting
        // with "RIM" sets it.
        MainCanvas.isRimPlatform = platform != null && platform.indexOf("RIM") == 0;
        setFullScreenMode(true);
        // Read after setFullScreenMode(true) so the sizes describe the full-screen canvas; the
        // halves serve as centring offsets.
        MainCanvas.screenWidth = getWidth();
        MainCanvas.screenHeight = getHeight();
        MainCanvas.halfWidth = MainCanvas.screenWidth / 2;
        MainCanvas.halfHeight = MainCanvas.screenHeight / 2;
        Timer.instance.init();
        // Touch devices get a touch size of 35 in Frame; devices without pointer events keep
        // Frame's own value.
        if (hasPointerEvents()) {
            MainCanvas.hasPointer = true;
            Frame.touchSize = 35;
        } else {
            MainCanvas.hasPointer = false;
        }
        Setup.init();
        MainCanvas.dialog = new Dialog();
        MainCanvas.listMenu = new ListMenu();
        MainCanvas.sideMenu = new SideMenu();
        this.effects = new Effects();
        // A stored value of -1 means no record exists, so the default speed 5 is used and written
        // back; later runs then read 5.
        MainCanvas.speedSetting = NumberFormat.loadInt("speed");
        if (MainCanvas.speedSetting == -1) {
            MainCanvas.speedSetting = 5;
            NumberFormat.saveInt("speed", MainCanvas.speedSetting);
        }
        // Must run before the thread starts so the first frame already sleeps by the loaded speed
        // and not the default 40 ms from initStatics.
        updateFrameDelay();
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    /**
     * Each speed step shortens the frame by 7 ms around 40 ms at speed 4. For example, speed 5
     * gives 40 - 7 = 33 ms, speed 9 gives 5 ms, and speed 10 gives -2, which run treats as a 1 ms
     * sleep.
     */
    public static void updateFrameDelay() {
        MainCanvas.frameDelay = 40 - ((MainCanvas.speedSetting - 4) * 7);
    }

    /**
     * Replaces every manager singleton with a new instance, so calling it again drops the state
     * the earlier instances held.
     */
    public static void initManagers() {
        Camera.instance = new Camera();
        Store.instance = new Store();
        Cache.instance = new Cache();
        Input.instance = new Input();
        Sounds.instance = new Sounds();
        MainCanvas.ioManager = new IoManager();
        IconLoader.instance = new IconLoader();
        MainCanvas.inputDialog = new Dialogs();
        MainCanvas.numberPicker = new Shop2();
        MainCanvas.hudBadge = new Sprite();
        Pose.first = new Pose(0);
        Pose.second = new Pose(1);
        LoginScreen.instance = new LoginScreen();
        Layout.instance = new Layout();
        Flags.instance = new Flags();
        TextFx.instance = new TextFx();
        GameState.catalog = new Catalog();
        MainCanvas.sprites = new Sprites();
    }

    /**
     * Fixed-rate loop: the frame's own duration is subtracted from frameDelay so frames start
     * roughly frameDelay ms apart.
     */
    public final void run() {
        while (true) {
            long ms = System.currentTimeMillis();
            nextFrame();
            long elapsed = System.currentTimeMillis() - ms;
            try {
                // With a 33 ms delay, a frame that took 10 ms sleeps 23 ms; one that took 33 ms or
                // more still sleeps 1 ms, so the thread always yields to event delivery.
                Thread.sleep(elapsed < MainCanvas.frameDelay ? MainCanvas.frameDelay - elapsed : 1L);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * One frame, in this order: counters, updatables, menu motion, world tick, sync release, input
     * routing, then a synchronous repaint.
     */
    private void nextFrame() {
        MainCanvas.frameCounter++;
        // Keeps frameCounter within 0 to 10000, so code timing off it sees a wrap instead of an
        // overflow.
        if (MainCanvas.frameCounter > 10000) {
            MainCanvas.frameCounter = 0;
        }
        // Counts down once per frame and stops at 0, never going negative.
        if (MainCanvas.pendingDelay > 0) {
            MainCanvas.pendingDelay--;
        }
        // Updatables are updated here and painted last in paint, above everything else.
        for (int i = 0; i < MainCanvas.updatables.size(); i++) {
            ((Updatable) MainCanvas.updatables.elementAt(i)).update();
        }
        if (MainCanvas.sideMenu.visible) {
            // eases the scroll position towards its target in 1/16 steps
            if (SideMenu.scrollY != SideMenu.targetScrollY) {
                // Velocity is four times the gap, and the 16ths go into scrollFraction. Example:
                // gap 100 from 0 adds 400, moves 25 px and keeps 0; next gap 75 adds 300, moves 18
                // px and keeps 12. So each frame covers about a quarter of what is left.
                SideMenu.scrollVelocity = (SideMenu.targetScrollY - SideMenu.scrollY) << 2;
                SideMenu.scrollFraction += SideMenu.scrollVelocity;
                SideMenu.scrollY += SideMenu.scrollFraction >> 4;
                SideMenu.scrollFraction &= 15;
            }
            // Slides the menu up by half the remaining gap with at least 1 px, so a 40 px gap goes
            // 20, 10, 5, 3, 1, 1 and lands exactly on y.
            if (MainCanvas.sideMenu.currentY > MainCanvas.sideMenu.y) {
                int step = (MainCanvas.sideMenu.currentY - MainCanvas.sideMenu.y) >> 1;
                if (step <= 0) {
                    step = 1;
                }
                MainCanvas.sideMenu.currentY -= step;
            } else {
                // Only a menu at or above its place snaps to it; paint draws the labels once
                // currentY has reached y.
                MainCanvas.sideMenu.currentY = MainCanvas.sideMenu.y;
            }
            // Bounce back after overscroll: once the eased scroll is within 15 px of a target
            // above the top, or 10 px of one past maxScroll, the target is clamped to 0 or
            // maxScroll.
            if (Math.abs(SideMenu.targetScrollY - SideMenu.scrollY) < 15 && SideMenu.scrollY < 0) {
                SideMenu.targetScrollY = 0;
            }
            if (Math.abs(SideMenu.targetScrollY - SideMenu.scrollY) < 10 && SideMenu.scrollY > SideMenu.maxScroll) {
                SideMenu.targetScrollY = SideMenu.maxScroll;
            }
        } else if (MainCanvas.listMenu.visible) {
            if (MainCanvas.listMenu.currentY > MainCanvas.listMenu.y) {
                int step = (MainCanvas.listMenu.currentY - MainCanvas.listMenu.y) >> 1;
                if (step <= 0) {
                    step = 1;
                }
                MainCanvas.listMenu.currentY -= step;
            } else {
                MainCanvas.listMenu.currentY = MainCanvas.listMenu.y;
            }
        }
        MainCanvas.world.tick();
        // After 20 frames of waitingSync (about 660 ms at 33 ms per frame), one thread waiting on
        // Sync.lock is woken and the flag is cleared.
        if (MainCanvas.waitingSync) {
            MainCanvas.syncCounter++;
            if (MainCanvas.syncCounter == 20) {
                MainCanvas.syncCounter = 0;
                MainCanvas.waitingSync = false;
                synchronized (Sync.lock) {
                    Sync.lock.notify();
                }
            }
        }
        // An open side menu takes all input: neither the popup nor world.handleInput runs that
        // frame.
        if (MainCanvas.sideMenu.visible) {
            MainCanvas.sideMenu.update();
        } else {
            if (MainCanvas.listMenu.visible) {
                // Slot 2 moves up and slot 8 moves down, each wrapping around the list ends;
                // keyState is read, which keyReleased never clears.
                if (MainCanvas.keyState[2]) {
                    MainCanvas.listMenu.selected--;
                    if (MainCanvas.listMenu.selected < 0) {
                        MainCanvas.listMenu.selected = MainCanvas.listMenu.items.size() - 1;
                    }
                } else if (MainCanvas.keyState[8]) {
                    MainCanvas.listMenu.selected++;
                    if (MainCanvas.listMenu.selected > MainCanvas.listMenu.items.size() - 1) {
                        MainCanvas.listMenu.selected = 0;
                    }
                } else if (MainCanvas.keyState[5] || MainCanvas.keyState[12] || MainCanvas.keyState[13] || Frame.isSoftKeyTouched((byte) 2) || Frame.isSoftKeyTouched((byte) 0) || Frame.isSoftKeyTouched((byte) 1)) {
                    MainCanvas.listMenu.visible = false;
                    if (MainCanvas.listMenu.items.size() > 0) {
                        ((Button) MainCanvas.listMenu.items.elementAt(MainCanvas.listMenu.selected)).action.run();
                    }
                }
                // Touch rows are 30 px, matching the touch row height in paint; pointerY at y + 65
                // picks row 2. The first tap on a row selects it and a second tap on the same row
                // runs it.
                if (MainCanvas.pointerReleasedFlag && isPointerIn(0, MainCanvas.listMenu.y, MainCanvas.screenWidth, MainCanvas.listMenu.height)) {
                    int touched = (MainCanvas.pointerY - MainCanvas.listMenu.y) / 30;
                    if (MainCanvas.listMenu.selected != touched) {
                        MainCanvas.listMenu.selected = touched;
                    } else {
                        MainCanvas.listMenu.visible = false;
                        if (MainCanvas.listMenu.items.size() > 0) {
                            ((Button) MainCanvas.listMenu.items.elementAt(MainCanvas.listMenu.selected)).action.run();
                        }
                    }
                }
                // Clears touched soft keys after the list menu has read them, so one touch is not
                // handled again on the next frame.
                Frame.clearSoftKeys();
            }
            // This runs even while the list menu is visible, so an open popup, or else the world,
            // also gets input in the same frame.
            if (MainCanvas.currentPopup != null) {
                MainCanvas.currentPopup.update();
            } else {
                // Both slot 12 and slot 13 set at once calls onBothSoftKeys, but only when no
                // popup is open.
                if (MainCanvas.keyState[12] && MainCanvas.keyState[13]) {
                    NetClient.getInstance().onBothSoftKeys();
                }
                MainCanvas.world.handleInput();
            }
        }
        // A pointer release is visible to exactly one frame; isPointerIn and the list-menu tap
        // test rely on that.
        MainCanvas.pointerReleasedFlag = false;
        // serviceRepaints blocks until paint has run, so every frame draws the state it just
        // computed before sleeping.
        repaint();
        serviceRepaints();
        // Requests a collection whenever free heap falls below 100 KB (102400 bytes).
        if (Runtime.getRuntime().freeMemory() < 102400) {
            System.gc();
        }
    }

    /**
     * Draw order sets what overlaps what: world, then popup, then the visible menu (side menu has
     * priority), then updatables on top.
     */
    public final void paint(Graphics g) {
        MainCanvas.world.paint(g);
        if (MainCanvas.currentPopup != null) {
            MainCanvas.currentPopup.paint(g);
        }
        if (MainCanvas.sideMenu.visible) {
            // Clears any translation left by the world or popup so the panel is placed in screen
            // coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            Frame.drawPanel(MainCanvas.sideMenu.x - 2, MainCanvas.sideMenu.y - 6, MainCanvas.sideMenu.width, MainCanvas.sideMenu.height + 12, g);
            // The panel stays at y while the rows are translated by currentY and clipped to the
            // menu box, then shifted by -scrollY to scroll within it.
            g.translate(MainCanvas.sideMenu.x + 5, MainCanvas.sideMenu.currentY + 2);
            g.setClip(-5, 0, MainCanvas.sideMenu.width, MainCanvas.sideMenu.height);
            g.translate(0, -SideMenu.scrollY);
            for (int i = 0; i < MainCanvas.sideMenu.items.size(); i++) {
                g.setColor(0);
                // The highlight is drawn only once the slide has finished; touch devices get a row
                // 8 px taller, offset 1 px, with labels moved 5 px down to match.
                if (i == MainCanvas.sideMenu.selected && MainCanvas.sideMenu.y == MainCanvas.sideMenu.currentY) {
                    g.setColor(16768329);
                    if (!MainCanvas.hasPointer) {
                        g.fillRect(0, (i * (Frame.lineHeight + MainCanvas.sideMenu.spacing)) + 0, MainCanvas.sideMenu.width - 14, Frame.lineHeight);
                    } else {
                        g.fillRect(0, (i * (Frame.lineHeight + MainCanvas.sideMenu.spacing)) + 1, MainCanvas.sideMenu.width - 14, Frame.lineHeight + 8);
                    }
                }
                if (MainCanvas.sideMenu.y == MainCanvas.sideMenu.currentY) {
                    Font.primary.drawString(g, ((Button) MainCanvas.sideMenu.items.elementAt(i)).label, 5, 3 + (i * (Frame.lineHeight + MainCanvas.sideMenu.spacing)) + (MainCanvas.hasPointer ? 5 : 0), 0);
                }
            }
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(-1000, -1000, 2000, 2000);
            // Select and cancel labels sit at the bottom corners, raised 12 px on touch devices
            // and 3 px otherwise.
            byte padding = MainCanvas.hasPointer ? (byte) 12 : (byte) 3;
            Font.primary.drawString(g, Strings.selectLabel(), 5, MainCanvas.screenHeight - Font.primary.getHeight() - padding, 0);
            Font.primary.drawString(g, Strings.cancelLabel(), MainCanvas.screenWidth - 5, MainCanvas.screenHeight - Font.primary.getHeight() - padding, 1);
        } else if (MainCanvas.listMenu.visible) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            // Resets translation and clip before drawing the window that starts 25 px above the
            // first row.
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            Frame.drawWindow(g, MainCanvas.listMenu.y - 25, 4, MainCanvas.listMenu.height + 25, "");
            // Rows are 30 px apart with touch, the same step the tap test in nextFrame divides by,
            // and 24 px without.
            byte rowHeight = MainCanvas.hasPointer ? (byte) 30 : (byte) 24;
            for (int i = 0; i < MainCanvas.listMenu.items.size(); i++) {
                g.setColor(0);
                if (i == MainCanvas.listMenu.selected) {
                    g.setColor(16768329);
                    // The highlight is a fixed 170 px bar centred on the screen, starting 1 px
                    // above the row's text.
                    g.fillRect((MainCanvas.screenWidth / 2) - 85, MainCanvas.listMenu.y + (i * rowHeight) + -1, 170, 24);
                }
                Font.secondary.drawString(g, ((Button) MainCanvas.listMenu.items.elementAt(i)).label, MainCanvas.halfWidth, MainCanvas.listMenu.y + (i * rowHeight), 2);
            }
        }
        // A wide clip lets updatables draw anywhere before the graphics state is returned to plain
        // screen space below.
        g.setClip(0, 0, 1000, 1000);
        for (int i = 0; i < MainCanvas.updatables.size(); i++) {
            ((Updatable) MainCanvas.updatables.elementAt(i)).paint(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    /**
     * Turns key codes into slots of keyPressedState (held) and keyState (latched). UP, LEFT,
     * RIGHT, DOWN and FIRE land in slots 2, 4, 6, 8 and 5, left and right soft keys in 12 and 13,
     * and '#' and '*' in 11 and 10.
     */
    public final void keyPressed(int keyCode) {
        if (MainCanvas.isSoftKeyMode) {
            // Game actions 1, 2, 5, 6 and 8 are Canvas UP, LEFT, RIGHT, DOWN and FIRE; they return
            // at once, so popup and world never get these keys in soft-key mode.
            switch (getGameAction(keyCode)) {
                case 1:
                    MainCanvas.keyPressedState[2] = true;
                    MainCanvas.keyState[2] = true;
                    return;
                case 2:
                    MainCanvas.keyPressedState[4] = true;
                    MainCanvas.keyState[4] = true;
                    return;
                case 5:
                    MainCanvas.keyPressedState[6] = true;
                    MainCanvas.keyState[6] = true;
                    return;
                case 6:
                    MainCanvas.keyPressedState[8] = true;
                    MainCanvas.keyState[8] = true;
                    return;
                case 8:
                    MainCanvas.keyPressedState[5] = true;
                    MainCanvas.keyState[5] = true;
                    return;
                default:
                    // Rewrites -21 and -22 to -6 and -7 so the popup and world receive the same
                    // codes as on other devices; the slot switch would accept either.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        } else if (MainCanvas.isRimPlatform) {
            // On RIM devices -8 acts as fire and raw codes 1, 2, 5 and 6 as directions; like the
            // soft-key branch, these return before popup and world see them.
            switch (keyCode) {
                case -8:
                    MainCanvas.keyPressedState[5] = true;
                    MainCanvas.keyState[5] = true;
                    return;
                case 1:
                    MainCanvas.keyPressedState[2] = true;
                    MainCanvas.keyState[2] = true;
                    return;
                case 2:
                    MainCanvas.keyPressedState[4] = true;
                    MainCanvas.keyState[4] = true;
                    return;
                case 5:
                    MainCanvas.keyPressedState[6] = true;
                    MainCanvas.keyState[6] = true;
                    return;
                case 6:
                    MainCanvas.keyPressedState[8] = true;
                    MainCanvas.keyState[8] = true;
                    return;
            }
        }
        // The popup and the world both get each remaining key code before it is recorded in a
        // slot.
        if (MainCanvas.currentPopup != null) {
            MainCanvas.currentPopup.keyPressed(keyCode);
        }
        MainCanvas.world.keyPressed(keyCode);
        // 35 and 42 are the '#' and '*' key codes; codes not listed are passed on above but set no
        // slot.
        switch (keyCode) {
            case -38:
            case -1:
                MainCanvas.keyPressedState[2] = true;
                MainCanvas.keyState[2] = true;
                return;
            case -3:
                MainCanvas.keyPressedState[4] = true;
                MainCanvas.keyState[4] = true;
                return;
            case -4:
                MainCanvas.keyPressedState[6] = true;
                MainCanvas.keyState[6] = true;
                return;
            case -22:
            case -7:
                MainCanvas.keyPressedState[13] = true;
                MainCanvas.keyState[13] = true;
                return;
            case -21:
            case -6:
                MainCanvas.keyPressedState[12] = true;
                MainCanvas.keyState[12] = true;
                return;
            case -5:
            case 10:
                MainCanvas.keyPressedState[5] = true;
                MainCanvas.keyState[5] = true;
                return;
            case -2:
            case -39:
                MainCanvas.keyPressedState[8] = true;
                MainCanvas.keyState[8] = true;
                return;
            case 35:
                MainCanvas.keyPressedState[11] = true;
                MainCanvas.keyState[11] = true;
                return;
            case 42:
                MainCanvas.keyPressedState[10] = true;
                MainCanvas.keyState[10] = true;
                return;
            default:
                return;
        }
    }

    /**
     * Mirrors keyPressed but clears only keyPressedState; keyState stays set by this class, so a
     * press is still seen after a quick release.
     */
    public final void keyReleased(int keyCode) {
        if (MainCanvas.isSoftKeyMode) {
            switch (getGameAction(keyCode)) {
                case 1:
                    MainCanvas.keyPressedState[2] = false;
                    return;
                case 2:
                    MainCanvas.keyPressedState[4] = false;
                    return;
                case 5:
                    MainCanvas.keyPressedState[6] = false;
                    return;
                case 6:
                    MainCanvas.keyPressedState[8] = false;
                    return;
                case 8:
                    MainCanvas.keyPressedState[5] = false;
                    return;
                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        } else if (MainCanvas.isRimPlatform) {
            switch (keyCode) {
                case -8:
                    MainCanvas.keyPressedState[5] = false;
                    return;
                case 1:
                    MainCanvas.keyPressedState[2] = false;
                    return;
                case 2:
                    MainCanvas.keyPressedState[4] = false;
                    return;
                case 5:
                    MainCanvas.keyPressedState[6] = false;
                    return;
                case 6:
                    MainCanvas.keyPressedState[8] = false;
                    return;
                // On RIM devices code 27 clears slot 13 as if -7 had been released.
                case 27:
                    keyCode = -7;
                    break;
            }
        }
        switch (keyCode) {
            case -38:
            case -1:
                MainCanvas.keyPressedState[2] = false;
                return;
            case -3:
                MainCanvas.keyPressedState[4] = false;
                return;
            case -4:
                MainCanvas.keyPressedState[6] = false;
                return;
            case -22:
            case -7:
                MainCanvas.keyPressedState[13] = false;
                return;
            case -21:
            case -6:
                MainCanvas.keyPressedState[12] = false;
                return;
            case -5:
            case 10:
                MainCanvas.keyPressedState[5] = false;
                return;
            case -2:
            case -39:
                MainCanvas.keyPressedState[8] = false;
                return;
            case 35:
                MainCanvas.keyPressedState[11] = false;
                return;
            case 42:
                MainCanvas.keyPressedState[10] = false;
                return;
            default:
                return;
        }
    }

    /**
     * Drag only moves the pointer position; held and released flags stay as press set them.
     */
    public final void pointerDragged(int x, int y) {
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
    }

    /**
     * A new press cancels a release not yet consumed and records pointerDownY, the y where the
     * gesture began.
     */
    public final void pointerPressed(int x, int y) {
        MainCanvas.pointerHeld = true;
        MainCanvas.pointerReleasedFlag = false;
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
        MainCanvas.pointerDownY = y;
    }

    /**
     * Sets pointerReleasedFlag, which nextFrame clears after one frame.
     */
    public final void pointerReleased(int x, int y) {
        MainCanvas.pointerReleasedFlag = true;
        MainCanvas.pointerHeld = false;
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
    }

    /**
     * Reads the five stored data versions, reports them to the log, asks the server for an update
     * of type 2 with valuesVersion, then loads whichever cached blobs exist.
     */
    public static void loadVersions() {
        MainCanvas.iconVersion = (byte) NumberFormat.loadInt("iconversion2");
        // loadInt yields -1 when no record exists; each such version is treated as 0 and the value
        // is cut to a byte.
        if (MainCanvas.iconVersion == -1) {
            MainCanvas.iconVersion = 0;
        }
        System.out.println("iconversion2: " + MainCanvas.iconVersion);
        MainCanvas.valuesVersion = (byte) NumberFormat.loadInt("valuesversion2");
        if (MainCanvas.valuesVersion == -1) {
            MainCanvas.valuesVersion = 0;
        }
        System.out.println("valuesversion2: " + MainCanvas.valuesVersion);
        MainCanvas.playerVersion = (byte) NumberFormat.loadInt("playerVersion2");
        if (MainCanvas.playerVersion == -1) {
            MainCanvas.playerVersion = 0;
        }
        System.out.println("playerVersion2: " + MainCanvas.playerVersion);
        MainCanvas.equipVersion = (byte) NumberFormat.loadInt("equipVersion2");
        if (MainCanvas.equipVersion == -1) {
            MainCanvas.equipVersion = 0;
        }
        System.out.println("equipVersion2: " + MainCanvas.equipVersion);
        MainCanvas.levelVersion = (byte) NumberFormat.loadInt("levelCVersion2");
        if (MainCanvas.levelVersion == -1) {
            MainCanvas.levelVersion = 0;
        }
        System.out.println("levelCVersion2: " + MainCanvas.levelVersion);
        NetClient.getInstance().requestUpdate((byte) 2, MainCanvas.valuesVersion);
        // Values, equip and levelC blobs go to loadDataBlock as types 0, 1 and 2; icon and player
        // blobs go to their own loaders. With no values blob, the login screen is told to show
        // progress.
        if (NumberFormat.loadBytes("valuesdata2") != null) {
            loadDataBlock(NumberFormat.loadBytes("valuesdata2"), (byte) 0);
        } else {
            LoginScreen.showProgress = true;
        }
        if (NumberFormat.loadBytes("icondata2") != null) {
            IconLoader.load(NumberFormat.loadBytes("icondata2"));
        }
        if (NumberFormat.loadBytes("playerdata2") != null) {
            PlayerData.load(NumberFormat.loadBytes("playerdata2"));
        }
        if (NumberFormat.loadBytes("equipdata2") != null) {
            loadDataBlock(NumberFormat.loadBytes("equipdata2"), (byte) 1);
        }
        if (NumberFormat.loadBytes("levelCData2") != null) {
            loadDataBlock(NumberFormat.loadBytes("levelCData2"), (byte) 2);
        }
    }

    /**
     * Parses one cached blob; type picks the layout. Type 1 falls through into type 2, so an
     * equipment blob also carries the caption block at its end.
     */
    public static void loadDataBlock(byte[] data, byte type) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        switch (type) {
            case 0:
                try {
                    // Type 0 layout: a count byte, then per item a category byte, a short icon
                    // length and the icon bytes, five shorts of prices, a UTF name and a UTF
                    // description.
                    Catalog.count = dis.readByte();
                    Catalog.names = new String[Catalog.count];
                    Catalog.descriptions = new String[Catalog.count];
                    for (int i = 0; i < Catalog.count; i++) {
                        byte category = dis.readByte();
                        int iconLength = dis.readShort();
                        byte[] icon = new byte[iconLength];
                        dis.read(icon, 0, iconLength);
                        short[] prices = new short[5];
                        for (int k = 0; k < 5; k++) {
                            prices[k] = dis.readShort();
                        }
                        Catalog.names[i] = dis.readUTF();
                        Catalog.descriptions[i] = dis.readUTF();
                        // Items are appended to Catalog.items, which this method does not clear,
                        // while names and descriptions are replaced with new arrays.
                        Catalog.items.addElement(new Item(icon, category, prices));
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
            case 1:
                try {
                    System.out.println("[selnoVo/a] dataLent= " + data.length);
                    IconRegistry.icons = new Vector();
                    Vector icons = new Vector();
                    // Type 1 starts with the number of icons as a signed byte; IconRegistry.icons
                    // is replaced before reading.
                    MainCanvas.bigImageCount = dis.readByte();
                    System.out.println("[selnoVo/a] NBIG IMAGE======== " + MainCanvas.bigImageCount);
                    for (int i = 0; i < MainCanvas.bigImageCount; i++) {
                        Icon icon = new Icon(dis.readByte());
                        icon.count = dis.readShort();
                        // Icon layout: a type byte and a short id, then groups. Each group has a
                        // type byte and a count of entries.
                        int groupCount = dis.readByte();
                        Vector groups = new Vector();
                        for (int j = 0; j < groupCount; j++) {
                            byte groupType = dis.readByte();
                            Group group = new Group(groupType);
                            Vector parts = new Vector();
                            // Each part is a short image id, a collision byte only in groups of
                            // type 0, a short rotation, a frame-count byte, six 8-byte offset
                            // records and ten unsigned bytes passed to the stat methods.
                            byte partCount = dis.readByte();
                            for (int k = 0; k < partCount; k++) {
                                short imageId = dis.readShort();
                                byte collisions = 0;
                                if (groupType == 0) {
                                    collisions = dis.readByte();
                                }
                                short rotation = dis.readShort();
                                byte frameCount = dis.readByte();
                                short[] offX1 = new short[6];
                                short[] offX2 = new short[6];
                                byte[] offY1 = new byte[6];
                                byte[] offY2 = new byte[6];
                                byte[] offZ1 = new byte[6];
                                byte[] offZ2 = new byte[6];
                                for (int m = 0; m < 6; m++) {
                                    offX1[m] = dis.readShort();
                                    offX2[m] = dis.readShort();
                                    offY1[m] = dis.readByte();
                                    offY2[m] = dis.readByte();
                                    offZ1[m] = dis.readByte();
                                    offZ2[m] = dis.readByte();
                                }
                                int[] probabilities = new int[10];
                                for (int m = 0; m < 10; m++) {
                                    probabilities[m] = dis.readUnsignedByte();
                                }
                                // frameCount is set before init(), then applyStats and
                                // applyBonuses both receive the same ten values.
                                Equipment part = new Equipment(imageId, groupType, offX1, offX2, offY1, offY2, offZ1, offZ2, rotation, collisions);
                                part.frameCount = frameCount;
                                part.init();
                                part.applyStats(probabilities);
                                part.applyBonuses(probabilities);
                                parts.addElement(part);
                            }
                            group.items = parts;
                            groups.addElement(group);
                        }
                        icon.items = groups;
                        icons.addElement(icon);
                    }
                    IconRegistry.register(icons);
                    // After the icons come a short length with that many bytes, then exactly ten
                    // PNGs, each with a short length, filling IconRegistry.images[0] to [9].
                    int iconDataLength = dis.readShort();
                    System.out.println("[selnoVo/a] Lent Icon= " + iconDataLength);
                    byte[] iconData = new byte[iconDataLength];
                    dis.read(iconData, 0, iconDataLength);
                    for (int i = 0; i < 10; i++) {
                        int length = dis.readShort();
                        byte[] png = new byte[length];
                        dis.read(png, 0, length);
                        IconRegistry.images[i] = Image.createImage(png, 0, length);
                    }
                    // Owned-item images follow with a byte count, and each length here is an int
                    // rather than a short.
                    OwnedItems.images = new Image[dis.readByte()];
                    for (int i = 0; i < OwnedItems.images.length; i++) {
                        int length = dis.readInt();
                        byte[] png = new byte[length];
                        dis.read(png, 0, length);
                        OwnedItems.images[i] = Image.createImage(png, 0, length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                // no break: a successful read continues with the caption block
            case 2:
                try {
                    // Caption layout: a count byte, then per caption a UTF string and an unsigned
                    // level byte; both arrays are replaced.
                    int count = dis.readByte();
                    Captions.texts = new String[count];
                    Captions.levels = new int[count];
                    for (int i = 0; i < count; i++) {
                        Captions.texts[i] = dis.readUTF();
                        Captions.levels[i] = dis.readUnsignedByte();
                        System.out.println("[selnoVo/a] str = " + Captions.texts[i] + " caption lvl= " + Captions.levels[i]);
                    }
                    // Refreshes the info view only after all captions are read.
                    TerrainMidlet.myInfo.refresh();
                    break;
                } catch (IOException e) {
                    break;
                }
        }
        // Reached after every type, including failed parses; errors from closing are ignored.
        try {
            dis.close();
            bais.close();
        } catch (IOException e) {
        }
    }

    /**
     * NumberFormat.saveBytes takes the value first and the record name second; this wrapper puts
     * the name first.
     */
    public static void saveBytes(String record, byte[] value) {
        NumberFormat.saveBytes(value, record);
    }

    /**
     * Callers here treat a null result as "no such record".
     */
    public static byte[] loadBytes(String record) {
        return NumberFormat.loadBytes(record);
    }

    public static void saveByte(String record, byte value) {
        NumberFormat.saveByte(record, value);
    }

    /**
     * Copies the row-th square frame (width × width) from an image whose frames are stacked
     * vertically, keeping alpha. For example, row = 2 on a 16-wide strip reads rows 32 to 47.
     */
    public static Image copyImageRow(Image src, int row) {
        int dim = src.getWidth();
        int[] dst = new int[dim * dim];
        // Reads rows row*dim up to (row+1)*dim - 1, so the source must be at least that tall.
        src.getRGB(dst, 0, dim, 0, row * dim, dim, dim);
        return Image.createRGBImage(dst, dim, dim, true);
    }

    /**
     * Rotates the image by inverse mapping: each output pixel samples the source, clamped to the
     * edges. When draw is true the result is drawn centred at (x, y) with anchor 3
     * (HCENTER|VCENTER) and null is returned.
     */
    public static Image rotateImage(Image src, int angle, Graphics g, int x, int y, boolean draw) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] srcPixels = new int[width * height];
        src.getRGB(srcPixels, 0, width, 0, 0, width, height);
        int[] dstPixels = new int[width * height];
        // 8.8 fixed-point cosine and sine of the angle
        int pcos = 256 * NumberFormat.cos(angle) / 1000;
        int psin = 256 * NumberFormat.sin(angle) / 1000;
        // h is the signed row distance from the centre, decremented per output row, so each row
        // starts further along the rotated axis.
        int h = height >> 1;
        for (int row = 0; row < height; row++) {
            int dstIndex = row * width;
            // Start position of column 0 in 8.8 fixed point, offset so that the rotation pivots on
            // the image centre.
            int pcosPx = -h * pcos - (width >> 1) * psin + ((width >> 1) << 8);
            int psinPx = -h * psin + (width >> 1) * pcos + ((height >> 1) << 8);
            for (int w = 0; w < width; w++) {
                // Out-of-range samples are clamped to the nearest edge pixel instead of left
                // transparent.
                int pcX = pcosPx >> 8;
                int pcY = psinPx >> 8;
                if (pcX < 0) {
                    pcX = 0;
                }
                if (pcY < 0) {
                    pcY = 0;
                }
                if (pcX > width - 1) {
                    pcX = width - 1;
                }
                if (pcY > height - 1) {
                    pcY = height - 1;
                }
                dstPixels[dstIndex++] = srcPixels[pcX + (pcY * width)];
                // Each output column steps the source x by psin and y by -pcos. Example: 16x16
                // with pcos = 256 and psin = 0, row 0 has pcX = 0 and pcY going 16 (clamped to
                // 15), 15, 14, so it reads source column 0 bottom to top.
                pcosPx += psin;
                psinPx -= pcos;
            }
            h--;
        }
        Image res = Image.createRGBImage(dstPixels, width, height, true);
        if (draw) {
            g.drawImage(res, x, y, 3);
            return null;
        }
        return res;
    }

    /**
     * Bounds are inclusive on all four edges (x = 0, width = 240 accepts 0 to 240), and only a
     * held pointer or one released this frame counts.
     */
    public static boolean isPointerIn(int x, int y, int width, int height) {
        return (MainCanvas.pointerHeld || MainCanvas.pointerReleasedFlag) && MainCanvas.pointerX >= x && MainCanvas.pointerX <= x + width && MainCanvas.pointerY >= y && MainCanvas.pointerY <= y + height;
    }

    /**
     * Every show helper reuses the one shared dialog and makes it currentPopup, so a new call
     * replaces any message on screen and takes input from the world.
     */
    public static void showInfo(String info) {
        MainCanvas.dialog.show(info, null, new Button("OK", new OkAction()), null);
        MainCanvas.currentPopup = MainCanvas.dialog;
    }

    public static void showConfirm(String message, Action action) {
        MainCanvas.dialog.show(message, null, new Button("OK", new ConfirmAction(action)), null);
        MainCanvas.currentPopup = MainCanvas.dialog;
    }

    /**
     * The confirm button and the empty-label button both run action; the cancel button runs an
     * InfoAction.
     */
    public static void showChoice(String message, Action action) {
        MainCanvas.dialog.show(message, new Button(Strings.confirmLabel(), action), new Button("", action), new Button(Strings.cancelLabel(), new InfoAction()));
        MainCanvas.currentPopup = MainCanvas.dialog;
    }

    public static void showConfirmPair(String message, Action accept, Action decline) {
        MainCanvas.dialog.show(message, new Button(Strings.confirmLabel(), accept), new Button("", accept), new Button(Strings.cancelLabel(), decline));
        MainCanvas.currentPopup = MainCanvas.dialog;
    }

    public static void showCancel(String message) {
        MainCanvas.dialog.show(message, null, new Button("Cancel", new CancelAction()), null);
        MainCanvas.currentPopup = MainCanvas.dialog;
    }

    /**
     * No buttons are passed, so this popup stays until closePopup or another show call replaces
     * it.
     */
    public static void showMessage(String message) {
        MainCanvas.dialog.show(message, null, null, null);
        MainCanvas.currentPopup = MainCanvas.dialog;
    }

    /**
     * With no popup, nextFrame sends input back to world.handleInput and paint stops drawing the
     * dialog.
     */
    public static void closePopup() {
        MainCanvas.currentPopup = null;
    }

    static {
        // Runs when the class loads, so updatables, the key arrays and the default frame delay
        // exist before the constructor or any key event uses them.
        Static.regClass(74);
        initStatics();
    }

    private Thread gameThread;
    public static MainCanvas instance;
    public static int frameCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static Frame world;
    private static boolean isSoftKeyMode;
    public static boolean isRimPlatform;
    public static Vector updatables;
    /**
     * Latched key slots indexed 2, 4, 5, 6, 8, 10, 11, 12 and 13; set on press and not cleared by
     * keyReleased.
     */
    public static boolean[] keyState;
    /**
     * Held key slots with the same indices as keyState, set on press and cleared on release.
     */
    public static boolean[] keyPressedState;
    public static int pointerX;
    public static int pointerY;
    public static int pointerDownY;
    public static boolean pointerHeld;
    /**
     * True for the one frame after a release; pointerPressed also clears it.
     */
    public static boolean pointerReleasedFlag;
    public static boolean hasPointer;
    public static Sprites sprites;
    public static int bigImageCount;
    /**
     * While set, nextFrame counts frames in syncCounter and wakes a waiter on Sync.lock after 20.
     */
    public static boolean waitingSync;
    public static int syncCounter;
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelVersion;
    public static int pendingDelay;
    public static Dialog dialog;
    /**
     * Non-null means a dialog gets input each frame in place of world.handleInput and is painted
     * above the world.
     */
    public static BaseDialog currentPopup;
    public static Sprite hudBadge;
    public static IoManager ioManager;
    public static ListMenu listMenu;
    public static Dialogs inputDialog;
    public static SideMenu sideMenu;
    public static Shop2 numberPicker;
    /**
     * Target frame length in milliseconds; 40 until updateFrameDelay applies the stored speed.
     */
    private static long frameDelay;
    public static int speedSetting;
    private Effects effects;

    /**
     * Creates the collections and 14-slot key arrays the frame loop and key handlers index into.
     */
    public static void initStatics() {
        MainCanvas.updatables = new Vector();
        MainCanvas.keyState = new boolean[14];
        MainCanvas.keyPressedState = new boolean[14];
        MainCanvas.frameDelay = 40;
    }

    /**
     * Returns every static to its default and nulls the arrays and shared objects; initStatics
     * must run again before the frame loop or key handlers touch updatables or the key arrays.
     */
    public static void clearStatics() {
        MainCanvas.instance = null;
        MainCanvas.frameCounter = 0;
        MainCanvas.screenWidth = 0;
        MainCanvas.screenHeight = 0;
        MainCanvas.halfWidth = 0;
        MainCanvas.halfHeight = 0;
        MainCanvas.world = null;
        MainCanvas.isSoftKeyMode = false;
        MainCanvas.isRimPlatform = false;
        MainCanvas.updatables = null;
        MainCanvas.keyState = null;
        MainCanvas.keyPressedState = null;
        MainCanvas.pointerX = 0;
        MainCanvas.pointerY = 0;
        MainCanvas.pointerDownY = 0;
        MainCanvas.pointerHeld = false;
        MainCanvas.pointerReleasedFlag = false;
        MainCanvas.hasPointer = false;
        MainCanvas.sprites = null;
        MainCanvas.bigImageCount = 0;
        MainCanvas.waitingSync = false;
        MainCanvas.syncCounter = 0;
        MainCanvas.iconVersion = 0;
        MainCanvas.valuesVersion = 0;
        MainCanvas.playerVersion = 0;
        MainCanvas.equipVersion = 0;
        MainCanvas.levelVersion = 0;
        MainCanvas.pendingDelay = 0;
        MainCanvas.dialog = null;
        MainCanvas.currentPopup = null;
        MainCanvas.hudBadge = null;
        MainCanvas.ioManager = null;
        MainCanvas.listMenu = null;
        MainCanvas.inputDialog = null;
        MainCanvas.sideMenu = null;
        MainCanvas.numberPicker = null;
        MainCanvas.frameDelay = 0;
        MainCanvas.speedSetting = 0;
    }
}

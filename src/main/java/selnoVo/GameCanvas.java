/*
 * Runs the game loop on its own thread and turns device key and pointer events into shared static
 * input state that the rest of the game reads. Each pass of run counts frames, updates every
 * registered Updatable, eases the scroll list or list menu into place, then gives input to only
 * one of the scroll list, the list menu with the dialog, or the scene, in that priority. It then
 * repaints synchronously and sleeps out the rest of frameDelay. paint layers the scene, any
 * dialog, the open menu and the updatables in that order. The static helpers read stored data
 * blobs into the game's tables, cut and rotate images, and fill the single shared DialogBuilder
 * for message and choice dialogs. The static initializer must run before the constructor, and
 * scene must be set before the first frame, because run calls it without a null check.
 */
package selnoVo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Static;
import unnamed.Menu;
import unnamed.Updatable;
import unnamed.Cursor;
import unnamed.Palette;
import unnamed.Layer;
import unnamed.KeyMap;
import unnamed.Settings;
import unnamed.Holder;
import unnamed.UiHelper;
import unnamed.Bootstrap;
import unnamed.TextLoader;
import unnamed.Loader;
import unnamed.PlayerData;
import unnamed.Timers;
import unnamed.ListMenu;
import unnamed.ScrollMenu;
import unnamed.Button;
import unnamed.DialogBuilder;
import unnamed.Dialog;
import unnamed.Item;
import unnamed.ItemList;
import unnamed.Fonts;
import unnamed.GameState;
import unnamed.Effects;
import unnamed.Clock;
import unnamed.Data;
import unnamed.PlayState;
import unnamed.Entry;
import unnamed.Lock;
import unnamed.ImageBank;
import unnamed.Captions;
import unnamed.Screens;
import unnamed.Overlay;
import unnamed.Camera;
import unnamed.Group;
import unnamed.ImageGroup;
import unnamed.Assets;
import unnamed.DialogBox;
import unnamed.Sprites;
import unnamed.SoundPlayer;
import unnamed.Action;
import unnamed.Texts;

public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Runs this canvas's loop; started last in the constructor, so the loop sees every field the
	 * constructor sets.
	 */
	private Thread thread;
	public static GameCanvas instance;
	/**
	 * Counts frames and wraps from 10000 back to 0, so it stays within 0..10000.
	 */
	public static int frameCounter = 0;
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	/**
	 * Gets tick, update, paint and key calls every frame; run dereferences it unchecked, so it
	 * must be non-null once the thread runs.
	 */
	public static DialogBox scene;
	/**
	 * True when getKeyCode for game action 8 (Canvas.FIRE) returns -20; it selects the game-action
	 * branch in keyPressed and keyReleased.
	 */
	private static boolean softKeysMapped = false;
	public static boolean isRimPlatform = false;
	/**
	 * Objects updated once per frame in run and painted last in paint, so they draw over scene,
	 * dialog and menus.
	 */
	public static Vector updatables;
	/**
	 * Fourteen input slots. keyPressed sets a slot, but keyReleased never clears it here, so a
	 * slot stays true after release until other code resets it.
	 */
	public static boolean[] keyState;
	/**
	 * Same slots as keyState, but keyReleased clears them, so a true slot means the key is still
	 * held down.
	 */
	public static boolean[] keyPressedState;
	public static int pointerX;
	public static int pointerY;
	/**
	 * Keeps the press position while pointerY follows drags.
	 */
	public static int pointerStartY;
	public static boolean pointerDown;
	/**
	 * Set on release and cleared at the end of every frame in run, so it is true for one loop pass
	 * only, or until the next press.
	 */
	public static boolean pointerJustReleased;
	public static boolean hasPointerEvents;
	public static UiHelper uiHelper;
	public static int imageCount;
	/**
	 * When set, run counts 20 frames, then clears it and wakes one thread waiting on Lock.monitor.
	 */
	public static boolean waitingForSync = false;
	public static int syncCounter = 0;
	public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelCVersion;
	/**
	 * Counted down by one per frame until it reaches 0; it never goes negative here.
	 */
	public static int cooldown;
	public static DialogBuilder dialogBox;
	/**
	 * When non-null, the dialog receives update and key calls and the scene's update is skipped.
	 */
	public static Dialog currentDialog;
	public static Menu menu;
	public static TextLoader textLoader;
	public static ListMenu listMenu;
	public static Cursor cursor;
	public static ScrollMenu scrollList;
	public static Overlay overlay;
	/**
	 * Milliseconds per frame; run sleeps for whatever the frame's work left of it.
	 */
	private static long frameDelay;
	/**
	 * Speed setting loaded from storage; it feeds updateFrameDelay.
	 */
	public static int speed;
    private Effects effects;

	static {
		// Runs once at class load, so the key arrays and update list exist before any constructor
		// or frame.
		Static.regClass(74);
		initStatics();
	}

	public GameCanvas() {
		instance = this;
		// Must run before any key event, since both key handlers branch on it.
		softKeysMapped = getKeyCode(8) == -20;
		String platform;
		isRimPlatform = (((platform = System.getProperty("microedition.platform")) != null)
				&& (platform.indexOf("RIM") == 0));
		// Full-screen mode is set before the size is read, so width and height cover the whole
		// display.
		super.setFullScreenMode(true);
		screenWidth = super.getWidth();
		screenHeight = super.getHeight();
	    halfWidth = screenWidth / 2;
	    halfHeight = screenHeight / 2;
		Settings.instance.init();
        // Touch devices get taller soft keys, and paint and run switch to touch row pitches and
        // offsets.
        if (hasPointerEvents()) {
    		hasPointerEvents = true;
    		DialogBox.softkeyHeight = 35;
        }
	    else
	    	hasPointerEvents = false;
    	Bootstrap.init();
		dialogBox = new DialogBuilder();
		listMenu = new ListMenu();
		scrollList = new ScrollMenu();
		effects = new Effects();
        // A stored -1 means no saved speed; the default 5 is saved so later loads find it.
        if ((speed = Sprites.loadValue("speed")) == -1) {
        	speed = 5;
        	Sprites.saveValue("speed", speed);
        }
        updateFrameDelay();
		thread = new Thread(this);
		thread.start();
	}
	
	public static void updateFrameDelay() {
		// Each speed step above 4 takes 7 ms off a 40 ms frame: speed 4 gives 40, speed 5 gives
		// 33, speed 9 gives 5. At speed 10 the delay is -2, and run then sleeps its minimum of 1
		// ms.
		frameDelay = 40L - ((speed - 4) * 7L);
	}

	/**
	 * Builds a fresh instance of each shared singleton; calling it again replaces every one and
	 * drops its earlier state.
	 */
	public static void initSingletons() {
		Timers.instance = new Timers();
		Camera.instance = new Camera();
		Screens.instance = new Screens();
		Clock.instance = new Clock();
		Loader.instance = new Loader();
		textLoader = new TextLoader();
		Assets.instance = new Assets();
		cursor = new Cursor();
		overlay = new Overlay();
		menu = new Menu();
		Layer.first = new Layer(0);
		Layer.second = new Layer(1);
		Data.instance = new Data();
		Holder.instance = new Holder();
		KeyMap.instance = new KeyMap();
		Palette.instance = new Palette();
		GameState.current = new PlayState();
		uiHelper = new UiHelper();
	}

	/**
	 * Loops forever; there is no exit condition, so the thread ends only with the application.
	 */
	public final void run() {
	    while (true) {
	    	long frameStart = System.currentTimeMillis();
		    if (++frameCounter > 10000)
		    	frameCounter = 0;
		    if (cooldown > 0)
		    	cooldown--;
		    // Uses size each pass, so an Updatable added during the loop is updated in the same
		    // frame.
		    for (int i = 0; i < updatables.size(); i++)
		    	((Updatable) updatables.elementAt(i)).update();
	        if (GameCanvas.scrollList.visible) {
	            if (ScrollMenu.scrollY != ScrollMenu.targetScroll) {
	            	// Eases scrollY toward targetScroll by a quarter of the gap per frame,
	            	// carrying the fraction in sixteenths. Target 100 from 0: step 400, scrollY
	            	// gains 400>>4 = 25, and 400&15 leaves a remainder of 0. The mask keeps the
	            	// carried remainder in 0..15 even when the gap is negative.
	            	ScrollMenu.scrollStep = (ScrollMenu.targetScroll - ScrollMenu.scrollY) << 2;
	            	ScrollMenu.scrollRemainder += ScrollMenu.scrollStep;
	            	ScrollMenu.scrollY += ScrollMenu.scrollRemainder >> 4;
	            	ScrollMenu.scrollRemainder &= 15;
	            }
	            if (GameCanvas.scrollList.currentY > GameCanvas.scrollList.y) {
	            	// Halves the gap to the resting y each frame, with at least 1 pixel: a gap of
	            	// 40 closes as 20, 10, 5, 3, 2, 1.
	            	int step = (GameCanvas.scrollList.currentY - GameCanvas.scrollList.y) >> 1;
	            	if (step <= 0) {
	            		step = 1;
	            	}
		    		GameCanvas.scrollList.currentY -= step;
	            } else {
	            	// Only a list above its place snaps to it; from below it slides in over
	            	// several frames.
	            	GameCanvas.scrollList.currentY = GameCanvas.scrollList.y;
	            }
	        	// Once the animation has nearly settled past either end, the target is pulled back
	        	// inside: to 0 above the top, or to maxScroll past the bottom, so an overscroll
	        	// springs back.
	        	if (Math.abs(ScrollMenu.targetScroll - ScrollMenu.scrollY) < 15 && ScrollMenu.scrollY < 0)
	    			ScrollMenu.targetScroll = 0;
	        	if (Math.abs(ScrollMenu.targetScroll - ScrollMenu.scrollY) < 10 && ScrollMenu.scrollY > ScrollMenu.maxScroll)
	    			ScrollMenu.targetScroll = ScrollMenu.maxScroll;
	        } else if (GameCanvas.listMenu.visible) {
	            if (GameCanvas.listMenu.currentY > GameCanvas.listMenu.y) {
	            	int step = (GameCanvas.listMenu.currentY - GameCanvas.listMenu.y) >> 1;
	            	if (step <= 0)
	            		step = 1;
	            	GameCanvas.listMenu.currentY -= step;
	            } else {
	            	GameCanvas.listMenu.currentY = GameCanvas.listMenu.y;
	            }
	        }
		    scene.tick();
		    // The && short-circuits, so syncCounter only advances while a sync is pending.
		    if (waitingForSync && ++syncCounter == 20) {
		        syncCounter = 0;
		        waitingForSync = false;
		        synchronized (Lock.monitor) {
		            Lock.monitor.notify();
		        }
		    }
	        // Only one input target is served per frame. An open scroll list takes all input, and
	        // the scene gets none of it.
	        if (GameCanvas.scrollList.visible)
	        	GameCanvas.scrollList.update();
	        else {
	            if (GameCanvas.listMenu.visible) {
            		// Up (slot 2) and down (slot 8) wrap around the ends: from index 0 up goes to
            		// the last item, and past the last down goes back to 0.
            		if (keyState[2]) {
            			GameCanvas.listMenu.selectedIndex--;
            			if (GameCanvas.listMenu.selectedIndex < 0)
            				GameCanvas.listMenu.selectedIndex = GameCanvas.listMenu.items.size() - 1;
            		} else if (keyState[8]) {
            			GameCanvas.listMenu.selectedIndex++;
            			if (GameCanvas.listMenu.selectedIndex > GameCanvas.listMenu.items.size() - 1)
            				GameCanvas.listMenu.selectedIndex = 0;
            		} else if (keyState[5] || keyState[12] || keyState[13] || DialogBox.isSoftkeyTouched((byte) 2) || DialogBox.isSoftkeyTouched((byte) 0) || DialogBox.isSoftkeyTouched((byte) 1)) {
	            		GameCanvas.listMenu.visible = false;
	            		if (GameCanvas.listMenu.items.size() > 0) {
	            			((Button) GameCanvas.listMenu.items.elementAt(GameCanvas.listMenu.selectedIndex)).action.perform();
	            		}
	            	}
	               	// Rows are taken as 30 pixels tall here. A tap at pointerY 165 on a list at y
	               	// 100 gives row 2. The first tap on a row selects it, and a second tap on the
	               	// same row runs it.
	               	if (pointerJustReleased && GameCanvas.pointerInRect(0, GameCanvas.listMenu.y, screenWidth, GameCanvas.listMenu.height)) {
	            		int row = (GameCanvas.pointerY - GameCanvas.listMenu.y) / 30;
	                	if (GameCanvas.listMenu.selectedIndex != row)
	                		GameCanvas.listMenu.selectedIndex = row;
	                	else {
	                		GameCanvas.listMenu.visible = false;
	                		if (GameCanvas.listMenu.items.size() > 0) {
	                			((Button) GameCanvas.listMenu.items.elementAt(GameCanvas.listMenu.selectedIndex)).action.perform();
	                		}
	                	}
	                }
	               	// Touch state for the soft keys is cleared every frame while the list menu is
	               	// open, so a touch is used only once.
	               	DialogBox.clearTouch();
	            }
	            if (currentDialog != null)
	            	currentDialog.update();
	            else {
	                // Holding both slots 12 and 13 toggles sound, but only when no dialog is open.
	                if ((keyState[12]) && (keyState[13]))
	                	SoundPlayer.getInstance().toggle();
	            	scene.update();
	            }
	        }
	        // Cleared after all input handling, so every check in this frame saw the release.
	        pointerJustReleased = false;
			repaint();
	        // Paints now, before the frame time is measured, so painting counts toward the frame
	        // budget.
	        serviceRepaints();
	        // Forces a collection when less than 100 KB of heap is free.
	        if (Runtime.getRuntime().freeMemory() < 100 * 1024)
	        	System.gc();
	        long elapsed = System.currentTimeMillis() - frameStart;
	        try {
	            // Sleeps for the rest of the frame, and at least 1 ms when the frame overran, so
	            // other threads still get time.
	            Thread.sleep(elapsed < frameDelay ? (frameDelay - elapsed) : 1L);
	        } catch (InterruptedException e) {
	        }
		}
	}

	/**
	 * Paints back to front: scene, dialog, any open menu, then updatables. Each step resets
	 * translation or clip as it needs, because the scene and dialog may leave them changed.
	 */
	public final void paint(Graphics graphics) {
		scene.paint(graphics);
    	if (currentDialog != null)
    		currentDialog.paint(graphics);
	    if (GameCanvas.scrollList.visible) {
			// Resets translation to the origin by undoing whatever offset is left, so the frame is
			// drawn in screen coordinates.
			graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
			DialogBox.paintFrame(scrollList.x - 2, scrollList.y - 6, scrollList.width, scrollList.height + 12, graphics);
			graphics.translate(GameCanvas.scrollList.x + 5, GameCanvas.scrollList.currentY + 2);
        	graphics.setClip(-5, 0, scrollList.width, scrollList.height);
        	// Shifting up by scrollY lets rows be drawn at their content position, and the clip
        	// set above hides rows scrolled out of the box.
        	graphics.translate(0, -ScrollMenu.scrollY);
            for (int i = 0; i < GameCanvas.scrollList.items.size(); i++) {
            	graphics.setColor(0x000000);
                // The highlight and the labels appear only once currentY has reached y, so nothing
                // is drawn while the list is still sliding in.
                if (i == GameCanvas.scrollList.selectedIndex && GameCanvas.scrollList.y == GameCanvas.scrollList.currentY) {
                	graphics.setColor(0xFFDD49);
                    if (!hasPointerEvents)
                    	graphics.fillRect(0, i * (DialogBox.lineHeight + scrollList.spacing), scrollList.width - 14, DialogBox.lineHeight);
                    else
                    	graphics.fillRect(0, i * (DialogBox.lineHeight + scrollList.spacing) + 1, scrollList.width - 14, DialogBox.lineHeight + 8);
                }
                if (GameCanvas.scrollList.y == GameCanvas.scrollList.currentY) {
                	// Rows sit lineHeight plus spacing apart. With a lineHeight of 14 and spacing
                	// 4, row 2 has its text at y 39, plus 5 on touch devices.
                	int rowY = 3 + i * (DialogBox.lineHeight + scrollList.spacing);
                    int touchOffset = hasPointerEvents ? 5 : 0;
                    Fonts.small.drawString(graphics, ((Button) GameCanvas.scrollList.items.elementAt(i)).label, 5, rowY + touchOffset, 0);
                }
            }
			graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        	// A wide clip so the select and back labels can draw at the screen's bottom edge,
        	// outside the list box.
        	graphics.setClip(-1000, -1000, 2000, 2000);
            int labelOffset = hasPointerEvents ? 12 : 3;
        	Fonts.small.drawString(graphics, Texts.select(), 5, screenHeight - Fonts.small.getHeight() - labelOffset, 0);
        	Fonts.small.drawString(graphics, Texts.back(), GameCanvas.screenWidth - 5, screenHeight - Fonts.small.getHeight() - labelOffset, 1);
	    } else if (GameCanvas.listMenu.visible) {
			graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        	graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        	DialogBox.paintPanel(graphics, GameCanvas.listMenu.y - 25, 4, GameCanvas.listMenu.height + 25, "");
            // Rows are 30 pixels apart on touch devices and 24 with keys. The highlight is 170
            // pixels wide and centred on the screen.
            int rowPitch = hasPointerEvents ? 30 : 24;
            for (int i = 0; i < GameCanvas.listMenu.items.size(); i++) {
                graphics.setColor(0x000000);
                if (i == listMenu.selectedIndex) {
                    graphics.setColor(0xFFDD49);
                    graphics.fillRect(GameCanvas.screenWidth / 2 - 85, GameCanvas.listMenu.y + i * rowPitch - 1, 170, 24);
                }
                int rowY = GameCanvas.listMenu.y + i * rowPitch;
                Fonts.large.drawString(graphics, ((Button) GameCanvas.listMenu.items.elementAt(i)).label, halfWidth, rowY, 2);
            }
	    }
    	// Updatables draw with a clip starting at the origin, after everything else.
    	graphics.setClip(0, 0, 1000, 1000);
    	for (int i = 0; i < GameCanvas.updatables.size(); i++)
    		((Updatable) GameCanvas.updatables.elementAt(i)).paint(graphics);
		// Leaves the Graphics at the origin and clipped to the screen for the next paint.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    	graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

	/**
	 * Maps device key codes onto keyState slots in up to three passes. Game actions and RIM codes
	 * are handled first and return at once, so the dialog and scene never see those codes. Other
	 * codes reach dialog and scene, then a fixed code table.
	 */
	public final void keyPressed(int keyCode) {
		if (softKeysMapped) {
	        // Canvas game actions UP, DOWN, RIGHT, LEFT and FIRE (1, 6, 5, 2, 8) fill slots 2, 8,
	        // 6, 4 and 5.
	        switch (getGameAction(keyCode)) {
	            case 1:
	            	keyPressedState[2] = true;
	                keyState[2] = true;
	                return;
	            case 6:
	            	keyPressedState[8] = true;
	                keyState[8] = true;
	                return;
	            case 5:
	            	keyPressedState[6] = true;
	                keyState[6] = true;
	                return;
	            case 2:
	            	keyPressedState[4] = true;
	                keyState[4] = true;
	                return;
	            case 8:
	            	keyPressedState[5] = true;
	                keyState[5] = true;
	                return;
	            default:
	                switch (keyCode) {
	                	// -21 and -22 are rewritten to -6 and -7 before the dialog and scene get
	                	// them, so both see a single code for each of these keys.
	                	case -21:
	                		keyCode = -6;
	                		break;
	                	case -22:
	                		keyCode = -7;
	                    	break;
	                	default:
	                		break;
	                }
	                break;
	        }
        } else if (isRimPlatform) {
            switch(keyCode) {
            	case -8:
            		keyPressedState[5] = true;
                    keyState[5] = true;
                    return;
                case 1:
                	keyPressedState[2] = true;
                    keyState[2] = true;
                    return;
                case 6:
                	keyPressedState[8] = true;
                    keyState[8] = true;
                    return;
                case 5:
                	keyPressedState[6] = true;
                    keyState[6] = true;
                    return;
                case 2:
                	keyPressedState[4] = true;
                    keyState[4] = true;
                    return;
                default:
                    break;
            }
        }
        if (currentDialog != null)
        	currentDialog.onKeyPressed(keyCode);
        GameCanvas.scene.onKeyPressed(keyCode);
        switch (keyCode) {
            case -38:
            case -1:
            	keyPressedState[2] = true;
                keyState[2] = true;
                return;
            case -39:
            case -2:
            	keyPressedState[8] = true;
                keyState[8] = true;
                return;
            case -21:
            case -6:
            	keyPressedState[12] = true;
                keyState[12] = true;
                return;
            case -22:
            case -7:
            	keyPressedState[13] = true;
                keyState[13] = true;
                return;
            // 42 and 35 are the '*' and '#' key codes; they fill slots 10 and 11.
            case 42:
            	keyPressedState[10] = true;
                keyState[10] = true;
                return;
            case 35:
            	keyPressedState[11] = true;
                keyState[11] = true;
                return;
            case -5:
            case 10:
            	keyPressedState[5] = true;
                keyState[5] = true;
                return;
            case -4:
            	keyPressedState[6] = true;
                keyState[6] = true;
                return;
            case -3:
            	keyPressedState[4] = true;
                keyState[4] = true;
                return;
            default:
                break;
        }
    }

	/**
	 * Clears only keyPressedState, with the same mapping as keyPressed, so keyState keeps its last
	 * value. Game-action and RIM releases return before the shared table.
	 */
	public final void keyReleased(int keyCode) {
		if (softKeysMapped) {
	        switch (getGameAction(keyCode)) {
            	case 1: keyPressedState[2] = false; return;
	            case 6: keyPressedState[8] = false; return;
	            case 5: keyPressedState[6] = false; return;
	            case 2: keyPressedState[4] = false; return;
	            case 8: keyPressedState[5] = false; return;
	            default:
	                switch (keyCode) {
	                	case -21:
                    		keyCode = -6;
                    		break;
	                	case -22:
                    		keyCode = -7;
                        	break;
	                }
	        }
		} else if (isRimPlatform) {
		    switch (keyCode) {
		    	case 1: keyPressedState[2] = false; return;
		    	case 6: keyPressedState[8] = false; return;
		    	case 5: keyPressedState[6] = false; return;
		    	case 2: keyPressedState[4] = false; return;
		    	case -8: keyPressedState[5] = false; return;
	            // Code 27 is handled as -7, so it releases slot 13.
	            case 27:
	            	keyCode = -7;
	                break;
		    }
		}
       	switch (keyCode) {
	        case -38:
	        case -1: keyPressedState[2] = false; return;
	        case -39:
	        case -2: keyPressedState[8] = false; return;
	        case -21:
	        case -6: keyPressedState[12] = false; return;
	        case -22:
	        case -7: keyPressedState[13] = false; return;
	        case 35: keyPressedState[11] = false; return;
	        case 42: keyPressedState[10] = false; return;
	        case -5:
	        case 10: keyPressedState[5] = false; return;
	        case -4: keyPressedState[6] = false; return;
	        case -3: keyPressedState[4] = false; return;
		}
	}

	/**
	 * Only the position follows the drag; pointerDown is left as set by the press.
	 */
	public final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Clears any release not yet handled, so a new press cancels it.
	 */
	public final void pointerPressed(int x, int y) {
		pointerDown = true;
		pointerJustReleased = false;
		pointerX = x;
		pointerY = y;
		pointerStartY = y;
	}

	public final void pointerReleased(int x, int y) {
		pointerJustReleased = true;
		pointerDown = false;
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Reads five stored version bytes, each defaulting to 0 when the stored value is -1. The cast
	 * keeps only the low 8 bits, so a stored 255 also becomes -1 and then 0. Then each stored blob
	 * that exists is parsed: values first, then icons, player data, equipment and level captions.
	 */
	public static void loadVersionData() {
        if ((iconVersion = (byte) Sprites.loadValue("iconversion2")) == -1) {
            iconVersion = 0;
        }
        System.out.println("iconversion2: " + iconVersion);
        if ((valuesVersion = (byte) Sprites.loadValue("valuesversion2")) == -1) {
            valuesVersion = 0;
        }
        System.out.println("valuesversion2: " + valuesVersion);
        if ((playerVersion = (byte) Sprites.loadValue("playerVersion2")) == -1) {
            playerVersion = 0;
        }
        System.out.println("playerVersion2: " + playerVersion);
        if ((equipVersion = (byte) Sprites.loadValue("equipVersion2")) == -1) {
            equipVersion = 0;
        }
        System.out.println("equipVersion2: " + equipVersion);
        if ((levelCVersion = (byte) Sprites.loadValue("levelCVersion2")) == -1) {
            levelCVersion = 0;
        }
        System.out.println("levelCVersion2: " + levelCVersion);
        SoundPlayer.getInstance().setVersion((byte) 2, valuesVersion);
        // Each blob is loaded twice, once to test and once to pass on. Only a missing values blob
        // sets Data.needsValues.
        if (Sprites.loadBytes("valuesdata2") != null)
            parseData(Sprites.loadBytes("valuesdata2"), (byte) 0);
        else
            Data.needsValues = true;
        if (Sprites.loadBytes("icondata2") != null)
            Assets.load(Sprites.loadBytes("icondata2"));
        if (Sprites.loadBytes("playerdata2") != null)
            PlayerData.load(Sprites.loadBytes("playerdata2"));
        if (Sprites.loadBytes("equipdata2") != null)
            parseData(Sprites.loadBytes("equipdata2"), (byte) 1);
        if (Sprites.loadBytes("levelCData2") != null)
            parseData(Sprites.loadBytes("levelCData2"), (byte) 2);
    }
	
	/**
	 * Reads one stored blob with a DataInputStream, with the format chosen by id: 0 for the entry
	 * table, 1 for item image groups, icons and pictures, 2 for captions. Id 1 falls through to 2
	 * on success, so an equipment blob must end with a caption table. Counts are signed bytes, so
	 * a table holds at most 127 records.
	 */
	public static void parseData(byte[] data, byte id) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        switch (id) {
            case 0:
                try {
                    // Each record is: type byte, payload length short, payload bytes, five shorts,
                    // then a name and a description in modified UTF-8. Entries are appended to
                    // PlayState.entries, which is not cleared here, so a second call adds to the
                    // first.
                    PlayState.count = dis.readByte();
                    PlayState.names = new String[PlayState.count];
                    PlayState.descriptions = new String[PlayState.count];
                    for (int i = 0; i < PlayState.count; i++) {
                        byte type = dis.readByte();
                        short length = dis.readShort();
                        byte[] payload = new byte[length];
                        dis.read(payload, 0, length);
                        short[] values = new short[5];
                        for (int l = 0; l < 5; l++) {
                            values[l] = dis.readShort();
                        }
                        PlayState.names[i] = dis.readUTF();
                        PlayState.descriptions[i] = dis.readUTF();
                        PlayState.entries.addElement(new Entry(payload, type, values));
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                	System.out.println("[selnoVo/a] dataLent= " + data.length);
                    // Replaced on every call, before any reading, so a failed parse leaves it
                    // empty rather than holding the old groups.
                    ImageBank.groups = new Vector();
                    Vector imageGroups = new Vector();
                    imageCount = dis.readByte();
                    System.out.println("[selnoVo/a] NBIG IMAGE======== " + imageCount);
                    for (int k = 0; k < imageCount; k++) {
                        byte groupId = dis.readByte();
                        ImageGroup bigImage = new ImageGroup(groupId);
                        bigImage.size = dis.readShort();
                        byte groupCount = dis.readByte();
                        Vector groups = new Vector();
                        for (int j = 0; j < groupCount; j++) {
                            byte groupType = dis.readByte();
                            Group group = new Group(groupType);
                            Vector items = new Vector();
                            byte itemCount = dis.readByte();
                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                // An item record is 64 bytes for group type 0 and 63 for others:
                                // id 2, extra 1, width 2, level 1, six parts of 8 bytes each (48),
                                // and ten stat bytes.
                                short itemId = dis.readShort();
                                byte extra = 0;
                                // Only type-0 groups carry the extra byte; other types leave it
                                // at 0.
                                if (groupType == 0) {
                                    extra = dis.readByte();
                                }
                                short srcWidth = dis.readShort();
                                byte level = dis.readByte();
                                short partCount = 6;
                                short[] partX = new short[partCount];
                                short[] partY = new short[partCount];
                                byte[] partA = new byte[partCount];
                                byte[] partB = new byte[partCount];
                                byte[] partC = new byte[partCount];
                                byte[] partD = new byte[partCount];
                                for (int part = 0; part < partCount; part++) {
                                    partX[part] = dis.readShort();
                                    partY[part] = dis.readShort();
                                    partA[part] = dis.readByte();
                                    partB[part] = dis.readByte();
                                    partC[part] = dis.readByte();
                                    partD[part] = dis.readByte();
                                }
                                int statCount = 10;
                                int[] stats = new int[statCount];
                                for (int stat = 0; stat < statCount; stat++) {
                                    stats[stat] = dis.readUnsignedByte();
                                }
                                Item item = new Item(itemId, groupType, partX, partY, partA, partB, partC, partD, srcWidth, extra);
                                item.level = level;
                                // level is set before init, and init runs before the stats are
                                // applied; the same stats array goes to both setStats and
                                // setBonuses.
                                item.init();
                                item.setStats(stats);
                                item.setBonuses(stats);
                                items.addElement(item);
                            }
                            group.items = items;
                            groups.addElement(group);
                        }
                        bigImage.groups = groups;
                        imageGroups.addElement(bigImage);
                    }
                    ImageBank.load(imageGroups);
                    // This block's length is read and its bytes consumed so that the icons after
                    // it start at the right offset.
                    short imgLength = dis.readShort();
                    System.out.println("[selnoVo/a] Lent Icon= " + imgLength);
                    byte[] imgData = new byte[imgLength];
                    dis.read(imgData, 0, imgLength);
                    // Exactly ten icons follow, each a short length and its encoded image bytes,
                    // filling ImageBank.icons slots 0 to 9.
                    for (int k = 0; k < 10; k++) {
                        short iconLength = dis.readShort();
                        byte[] iconData = new byte[iconLength];
                        dis.read(iconData, 0, iconLength);
                        ImageBank.icons[k] = Image.createImage(iconData, 0, iconLength);
                    }
            		byte pictureCount = dis.readByte();
            		ItemList.images = new Image[pictureCount];
            		for (int x = 0; x < pictureCount; x++) {
            			// Picture lengths are ints, not shorts, so a single picture can exceed
            			// 32767 bytes.
            			int pictureLength = dis.readInt();
            			byte[] pictureData = new byte[pictureLength];
            			dis.read(pictureData, 0, pictureLength);
            			ItemList.images[x] = Image.createImage(pictureData, 0, pictureLength);
            		}
                } catch (IOException ex) {
                    ex.printStackTrace();
                    break;
                }
                // on success the caption table is read from the same stream
            case 2:
                try {
                    // Each caption is a modified UTF-8 string followed by an unsigned level byte;
                    // once the table is complete, TerrainMidlet.myInfo is refreshed.
                    Captions.texts = new String[dis.readByte()];
                    String[] texts = Captions.texts;
                    Captions.levels = new int[texts.length];
                    for (int k = 0; k < texts.length; k++) {
                        texts[k] = dis.readUTF();
                        Captions.levels[k] = dis.readUnsignedByte();
                        System.out.println("[selnoVo/a] str = " + texts[k] + " caption lvl= " + Captions.levels[k]);
                    }
                    TerrainMidlet.myInfo.refresh();
                } catch (IOException ex) {
                }
                break;
            default:
                break;
        }
        // The streams are closed on every path that leaves the switch, including the break after a
        // failed parse.
        try {
            dis.close();
            bais.close();
        } catch (IOException ex) {
        }
    }
	
	public static void saveBytes(String name, byte[] bytes) {
		Sprites.saveBytes(bytes, name);
	}

	public static byte[] loadBytes(String name) {
		return Sprites.loadBytes(name);
	}

	public static void saveByte(String key, byte value) {
		Sprites.saveValue(key, value);
	}

	/**
	 * Treats the image as a vertical strip of square frames as tall as it is wide and returns
	 * frame row, with alpha kept. Width 16 and row 3 copy pixel rows 48 to 63.
	 */
	public static Image getImageRow(Image image, int row) {
		int size;
		int[] pixels = new int[(size = image.getWidth()) * size];
		image.getRGB(pixels, 0, size, 0, row * size, size, size);
		return Image.createRGBImage(pixels, size, size, true);
	}

	/**
	 * Rotates by inverse mapping: each output pixel takes the nearest source pixel, and the result
	 * is as large as the source. When draw is true the result is drawn centred at dx, dy and null
	 * is returned. Otherwise gfx is not used and the image is returned.
	 */
	public static Image rotateImage(Image src, int angle, Graphics gfx, int dx, int dy, boolean draw) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] inRGB = new int[w * h];
		src.getRGB(inRGB, 0, w, 0, 0, w, h);
		int[] outRGB = new int[w * h];
		// Shifting left 8 and dividing by 1000 rescale the sin and cos results into 8-bit fixed
		// point, so 1000 becomes 256.
		int matrixS = (Sprites.sin(angle) << 8) / 1000;
		int matrixC = (Sprites.cos(angle) << 8) / 1000;
		// distance of the current row from the vertical centre, counting down
		int rowOffset = h >> 1;
		for (int y = 0; y < h; y++) {
			int outPos = y * w;
			// 8-bit fixed-point source coordinates for the first pixel of the row
			int tempSA = -rowOffset * matrixS - (w >> 1) * matrixC + (w >> 1 << 8);
			// Where sin gives 0 and cos 1000, S is 0 and C is 256. tempSA starts at 0 and tempSB
			// at y times 256, so each pixel maps to itself.
			int tempSB = -rowOffset * matrixC + (w >> 1) * matrixS + (h >> 1 << 8);
			for (int x = 0; x < w; x++) {
				int sx = (tempSA >> 8);
				int sy = (tempSB >> 8);
				// Samples outside the source are clamped to the nearest edge, so the corners the
				// rotation uncovers repeat border pixels and are not left transparent.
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
				int srcPos = sx + sy * w;
				outRGB[outPos++] = inRGB[srcPos];
				tempSA += matrixC;
				tempSB -= matrixS;
			}
			rowOffset--;
		}
		Image out = Image.createRGBImage(outRGB, w, h, true);
		if (draw) {
			gfx.drawImage(out, dx, dy, Graphics.VCENTER | Graphics.HCENTER);
			return null;
		}
		return out;
	}

	/**
	 * Edges count as inside, so x 0 and width 240 accept 0 through 240. Returns false unless the
	 * pointer is down or was released this frame.
	 */
	public static boolean pointerInRect(int x, int y, int w, int h) {
		if (!pointerDown && !pointerJustReleased) {
			return false;
		}
		return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
	}

	/**
	 * All the show methods reuse one DialogBuilder, so opening a dialog replaces any dialog
	 * already shown.
	 */
	public static void showMessage(String text) {
		dialogBox.setup(text, null, new Button("OK", new OkAction()), null);
        GameCanvas.currentDialog = dialogBox;
	}

	public static void showConfirm(String text, Action action) {
		dialogBox.setup(text, null, new Button("OK", new ForwardAction(action)), null);
        GameCanvas.currentDialog = dialogBox;
	}

	public static void showYesNo(String text, Action action) {
		// Both the yes button and the blank-labelled middle button run the same action.
		dialogBox.setup(text, new Button(Texts.yes(), action), new Button("", action), new Button(Texts.back(), new CloseAction()));
		currentDialog = dialogBox;
	}

	public static void showChoice(String text, Action yesAction, Action backAction) {
		dialogBox.setup(text, new Button(Texts.yes(), yesAction), new Button("", yesAction), new Button(Texts.back(), backAction));
		currentDialog = dialogBox;
	}

	public static void showCancelDialog(String text) {
		dialogBox.setup(text, null, new Button("Cancel", new CancelAction()), null);
		currentDialog = dialogBox;
	}

	public static void showPlainMessage(String text) {
		// No buttons are passed, so this dialog has no button action of its own to close it.
		dialogBox.setup(text, null, null, null);
		currentDialog = dialogBox;
	}

	/**
	 * Hands update and input back to the scene from the next frame on.
	 */
	public static void closeDialog() {
		currentDialog = null;
	}

	/**
	 * Allocates 14 slots so that indices 0 to 13, as used by the key handlers, are valid. Until
	 * updateFrameDelay runs, frames last 40 ms.
	 */
	public static void initStatics() {
		GameCanvas.updatables = new Vector();
		GameCanvas.keyState = new boolean[14];
		GameCanvas.keyPressedState = new boolean[14];
		frameDelay = 40;
	}
	
	/**
	 * Resets all static state for a restart; a new GameCanvas and initStatics are needed before the
	 * loop can run again, because the collections are null here.
	 */
	public static void clearStatics() {
		instance = null;
		frameCounter = 0;
		screenWidth = 0;
		screenHeight = 0;
		halfWidth = 0;
		halfHeight = 0;
		scene = null;
		softKeysMapped = false;
		isRimPlatform = false;
		updatables = null;
		keyState = null;
		keyPressedState = null;
		pointerX = 0;
		pointerY = 0;
		pointerStartY = 0;
		pointerDown = false;
		pointerJustReleased = false;
		hasPointerEvents = false;
		uiHelper = null;
		imageCount = 0;
		waitingForSync = false;
		syncCounter = 0;
		iconVersion = 0;
		valuesVersion = 0;
		playerVersion = 0;
		equipVersion = 0;
		levelCVersion = 0;
		cooldown = 0;
		dialogBox = null;
		currentDialog = null;
		menu = null;
		textLoader = null;
		listMenu = null;
		cursor = null;
		scrollList = null;
		overlay = null;
		frameDelay = 0;
		speed = 0;
	}
}

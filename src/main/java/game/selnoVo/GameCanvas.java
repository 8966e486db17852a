/*
 * Runs a full-screen MIDP game canvas whose own thread drives a fixed-rate loop: each frame
 * updates overlays, slides and scrolls the list and scroll menus, ticks the HUD, sends input to
 * the open menu, dialog or HUD, then repaints and sleeps out the rest of the frame. Key and
 * pointer callbacks only write shared static state, such as the 14-slot key arrays and the pointer
 * position and flags, which the loop and other classes read. Static helpers load stored version
 * numbers and binary data blocks into shared tables. Other helpers put content in the single
 * shared dialog and make it active, which both the loop and paint check.
 */
package game.selnoVo;

import app.game.Static;
import app.game.GameStateManager;
import app.game.Overlay;
import app.game.ListMenuState;
import app.game.GameDataStore;
import app.game.MenuAssets;
import app.game.Faction;
import app.game.ItemData;
import app.game.Platform;
import app.game.EffectData;
import app.game.Scene;
import app.game.ScrollMenuState;
import app.game.Bootstrap;
import app.game.DataStore;
import app.game.SpriteData;
import app.game.PlayerLoader;
import app.game.MenuItem;
import app.game.DialogFactory;
import app.game.Dialog;
import app.game.Skill;
import app.game.ImageGroup;
import app.game.ImageBank;
import app.game.ScreenSet;
import app.game.FontRenderer;
import app.game.InputState;
import app.game.GameConfig;
import app.game.NetworkService;
import app.game.Callback;
import app.game.TextStrings;
import app.game.ItemTable;
import app.game.LoginScreen;
import app.game.NameTable;
import app.game.NameEntry;
import app.game.Timer;
import app.game.MapData;
import app.game.CaptionData;
import app.game.IconLoader;
import app.game.UiRenderer;
import app.game.SoundBank;
import app.game.PlayerState;
import app.game.Settings;
import app.game.Stage;
import app.game.Storage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most state is static so other classes can read input, screen size and the shared menus without
 * holding a reference to the canvas.
 */
public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Started as the last step of the constructor and runs run() for the canvas's lifetime.
	 */
	private Thread gameThread;
	public static GameCanvas instance;
	/**
	 * Incremented once per frame and reset to 0 once it passes 10000, so it stays within 0..10000.
	 */
	public static int frameCounter;
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static UiRenderer hud;
	/**
	 * True when getKeyCode(8) returns -20; key handlers then map keys through getGameAction
	 * instead of raw codes.
	 */
	private static boolean softKeyInverted;
	public static boolean isRimPlatform;
	public static Vector overlays;
	/**
	 * Indexed by logical slot: 2 up, 8 down, 4 left, 6 right, 5 fire, 12 and 13 the soft keys, 10
	 * and 11 the '*' and '#' keys; keyPressed sets entries true here and keyReleased never clears
	 * this array.
	 */
	public static boolean[] keysHeld;
	/**
	 * Same slots as keysHeld; keyPressed sets an entry and keyReleased clears it.
	 */
	public static boolean[] keysPressed;
	public static int pointerX;
	public static int pointerY;
	/**
	 * Records the y of the last press; drags and releases leave it unchanged.
	 */
	public static int pointerStartY;
	public static boolean pointerDown;
	/**
	 * Set on release, cleared on press and again at the end of every frame, so a release is
	 * handled by one frame only.
	 */
	public static boolean pointerReleasedFlag;
	public static boolean hasPointerEvents;
	public static Scene mainScene;
	public static int bigImageCount;
	/**
	 * While set, run counts frames in waitCounter and, at the 20th, clears this flag and wakes one
	 * thread waiting on Timer.lock.
	 */
	public static boolean waitingForFrame;
	public static int waitCounter;
	/**
	 * The five version bytes come from storage in loadPersistentData, with -1 read as 0.
	 */
	public static byte iconVersion;
	public static byte valuesVersion;
	public static byte playerVersion;
	public static byte equipVersion;
	public static byte levelVersion;
	/**
	 * Counts down by one per frame and stops at 0.
	 */
	public static int cooldown;
	public static DialogFactory dialog;
	/**
	 * Non-null means the dialog is painted, gets keys first and takes per-frame input in place of
	 * the HUD.
	 */
	public static Dialog activeDialog;
	public static GameStateManager stateManager;
	public static DataStore dataStore;
	public static ListMenuState listMenu;
	public static GameDataStore gameData;
	public static ScrollMenuState scrollMenu;
	public static PlayerState playerData;
	/**
	 * Target length of one frame; run sleeps for whatever part of it the frame's work did not use.
	 */
	private static long frameDelayMs;
	/**
	 * Stored under "speed"; 5 when nothing is stored.
	 */
	public static int gameSpeed;
	private InputState inputState;

	static {
		// Runs before any instance exists, so the overlay list and key arrays are ready before the
		// constructor starts the loop.
		Static.regClass(74);
		initStatics();
	}

	public GameCanvas() {
		instance = this;
		// This key-code test picks which mapping keyPressed and keyReleased apply.
		softKeyInverted = getKeyCode(8) == -20;
		String property;
		// A platform property beginning with "RIM" selects the raw-code mapping in the key
		// handlers.
		isRimPlatform = (property = System.getProperty("microedition.platform")) != null && property.indexOf("RIM") == 0;
		// Full-screen mode is set before reading the size, so the metrics cover the whole display.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		Platform.instance.initialize();
		// Touch screens get a 35-pixel touch bar plus the taller rows and larger margins that
		// paint uses.
		if (hasPointerEvents()) {
			hasPointerEvents = true;
			UiRenderer.touchBarHeight = 35;
		}
		else {
			hasPointerEvents = false;
		}
		Bootstrap.init();
		dialog = new DialogFactory();
		listMenu = new ListMenuState();
		scrollMenu = new ScrollMenuState();
		inputState = new InputState();
		// -1 is treated as no stored value: the default 5 is used and written back, so later
		// launches find it.
		if ((gameSpeed = Storage.getInt("speed")) == -1) {
			gameSpeed = 5;
			Storage.putInt("speed", gameSpeed);
		}
		// Needs gameSpeed to be set first.
		updateFrameDelay();
		// The loop starts only after the menus, dialog factory and frame delay exist, because its
		// first frame reads them.
		gameThread = new Thread(this);
		gameThread.start();
	}

	// Higher speed settings shorten the delay between frames.
	public static void updateFrameDelay() {
		// Speed 5 gives 40 - 7 = 33 ms; speed 4 gives the base 40 ms; speed 8 gives 40 - 28 = 12
		// ms.
		frameDelayMs = 40L - (gameSpeed - 4) * 7L;
	}

	/**
	 * Replaces every shared singleton with a fresh object, including two Faction objects built
	 * with 0 and 1, so it must run before code reads any of them.
	 */
	public static void initSingletons() {
		ScreenSet.instance = new ScreenSet();
		Settings.instance = new Settings();
		SoundBank.instance = new SoundBank();
		ItemTable.instance = new ItemTable();
		SpriteData.instance = new SpriteData();
		dataStore = new DataStore();
		IconLoader.instance = new IconLoader();
		gameData = new GameDataStore();
		playerData = new PlayerState();
		stateManager = new GameStateManager();
		Faction.primary = new Faction(0);
		Faction.secondary = new Faction(1);
		LoginScreen.current = new LoginScreen();
		EffectData.instance = new EffectData();
		ItemData.instance = new ItemData();
		MenuAssets.instance = new MenuAssets();
		GameConfig.nameTable = new NameTable();
		mainScene = new Scene();
	}

	/**
	 * Each pass does, in order, counters, overlay updates, menu animation, HUD tick, the
	 * frame-wait countdown, input for whichever layer is on top, then a synchronous repaint and a
	 * sleep; the loop never exits.
	 */
	@Override
	public final void run() {
		while (true) {
			long startTime = System.currentTimeMillis();
			if (++GameCanvas.frameCounter > 10000) {
				GameCanvas.frameCounter = 0;
			}
			if (GameCanvas.cooldown > 0) {
				--GameCanvas.cooldown;
			}
			// Overlays update every frame, whatever menu or dialog is showing.
			for (int i = 0; i < GameCanvas.overlays.size(); ++i) {
				((Overlay) GameCanvas.overlays.elementAt(i)).update();
			}
			if (GameCanvas.scrollMenu.visible) {
				// Ease the scroll offset toward its target in 1/16 steps.
				if (ScrollMenuState.scrollY != ScrollMenuState.targetScrollY) {
					// The gap times 4 goes into a remainder kept in sixteenths, so each frame
					// moves about a quarter of the gap; a gap of 40 gives 160, so scrollY moves 10
					// and the remainder is 0.
					ScrollMenuState.scrollStep = ScrollMenuState.targetScrollY - ScrollMenuState.scrollY << 2;
					ScrollMenuState.scrollRemainder += ScrollMenuState.scrollStep;
					ScrollMenuState.scrollY += ScrollMenuState.scrollRemainder >> 4;
					ScrollMenuState.scrollRemainder &= 0xF;
				}
				if (GameCanvas.scrollMenu.animY > GameCanvas.scrollMenu.y) {
					int step;
					// The gap halves each frame with at least 1 pixel of movement: a gap of 9
					// shrinks to 5, 3, 2, 1 and then 0.
					if ((step = GameCanvas.scrollMenu.animY - GameCanvas.scrollMenu.y >> 1) <= 0) {
						step = 1;
					}
					GameCanvas.scrollMenu.animY -= step;
				}
				else {
					// A menu at or above its resting position snaps to it.
					GameCanvas.scrollMenu.animY = GameCanvas.scrollMenu.y;
				}
				if (Math.abs(ScrollMenuState.targetScrollY - ScrollMenuState.scrollY) < 15 && ScrollMenuState.scrollY < 0) {
					ScrollMenuState.targetScrollY = 0;
				}
				if (Math.abs(ScrollMenuState.targetScrollY - ScrollMenuState.scrollY) < 10 && ScrollMenuState.scrollY > ScrollMenuState.maxScrollY) {
					ScrollMenuState.targetScrollY = ScrollMenuState.maxScrollY;
				}
			}
			else if (GameCanvas.listMenu.visible) {
				// The list menu slides into place the same way as the scroll menu.
				if (GameCanvas.listMenu.animY > GameCanvas.listMenu.y) {
					int step;
					if ((step = GameCanvas.listMenu.animY - GameCanvas.listMenu.y >> 1) <= 0) {
						step = 1;
					}
					GameCanvas.listMenu.animY -= step;
				}
				else {
					GameCanvas.listMenu.animY = GameCanvas.listMenu.y;
				}
			}
			GameCanvas.hud.tick();
			// At 33 ms per frame, 20 frames take at least about 660 ms before the waiting thread
			// is woken.
			if (GameCanvas.waitingForFrame && ++GameCanvas.waitCounter == 20) {
				GameCanvas.waitCounter = 0;
				GameCanvas.waitingForFrame = false;
				synchronized (Timer.lock) {
					Timer.lock.notify();
				}
			}
			// A visible scroll menu takes all input for the frame; the list menu, dialog and HUD
			// get none.
			if (GameCanvas.scrollMenu.visible) {
				GameCanvas.scrollMenu.update();
			}
			else {
				if (GameCanvas.listMenu.visible) {
					// Up and down wrap around: with three items, up from 0 selects 2 and down from
					// 2 selects 0.
					if (GameCanvas.keysHeld[2]) {
						GameCanvas.listMenu.selectedIndex--;
						if (GameCanvas.listMenu.selectedIndex < 0) {
							GameCanvas.listMenu.selectedIndex = GameCanvas.listMenu.items.size() - 1;
						}
					}
					else if (GameCanvas.keysHeld[8]) {
						GameCanvas.listMenu.selectedIndex++;
						if (GameCanvas.listMenu.selectedIndex > GameCanvas.listMenu.items.size() - 1) {
							GameCanvas.listMenu.selectedIndex = 0;
						}
					}
					else if (GameCanvas.keysHeld[5] || GameCanvas.keysHeld[12] || GameCanvas.keysHeld[13] || UiRenderer.isCommandPressed((byte) 2) || UiRenderer.isCommandPressed((byte) 0) || UiRenderer.isCommandPressed((byte) 1)) {
						// The menu is hidden before the action runs, so an action that shows the
						// list menu again leaves it visible.
						GameCanvas.listMenu.visible = false;
						// With no items, a select just closes the menu.
						if (GameCanvas.listMenu.items.size() > 0) {
							((MenuItem) GameCanvas.listMenu.items.elementAt(GameCanvas.listMenu.selectedIndex)).action.run();
						}
					}
					if (GameCanvas.pointerReleasedFlag && isPointerInRect(0, GameCanvas.listMenu.y, screenWidth, GameCanvas.listMenu.height)) {
						int index;
						// Rows are 30 pixels tall. The first tap on a row selects it, and a second
						// tap on the same row runs its action; a tap below the last row selects
						// nothing.
						if (GameCanvas.listMenu.selectedIndex != (index = (pointerY - GameCanvas.listMenu.y) / 30)) {
							if (index < GameCanvas.listMenu.items.size()) {
								GameCanvas.listMenu.selectedIndex = index;
							}
						}
						else {
							GameCanvas.listMenu.visible = false;
							if (GameCanvas.listMenu.items.size() > 0) {
								((MenuItem) GameCanvas.listMenu.items.elementAt(GameCanvas.listMenu.selectedIndex)).action.run();
							}
						}
					}
					UiRenderer.clearCommands();
				}
				// The soft-key combo and HUD input run only while no dialog is open.
				if (GameCanvas.activeDialog != null) {
					GameCanvas.activeDialog.update();
				}
				else {
					// Both soft keys held at once calls the network service's combo handler.
					if (GameCanvas.keysHeld[12] && GameCanvas.keysHeld[13]) {
						NetworkService.getInstance().onSoftKeyCombo();
					}
					GameCanvas.hud.handleInput();
				}
			}
			// Clearing the release flag here means one tap acts on one frame only.
			GameCanvas.pointerReleasedFlag = false;
			repaint();
			// serviceRepaints blocks until paint finishes, so each frame is drawn before the
			// thread sleeps.
			serviceRepaints();
			// Below 102400 bytes (100 KB) of free heap, a collection is requested.
			if (Runtime.getRuntime().freeMemory() < 102400L) {
				System.gc();
			}
			long frameTime;
			// With a 33 ms delay and a 20 ms frame, the thread sleeps 13 ms; a frame at or over
			// the delay still sleeps 1 ms.
			if ((frameTime = System.currentTimeMillis() - startTime) >= GameCanvas.frameDelayMs) {
				frameTime = 1L;
			}
			else {
				frameTime = GameCanvas.frameDelayMs - frameTime;
			}
			try {
				Thread.sleep(frameTime);
			}
			catch (InterruptedException ex) {}
		}
	}

	/**
	 * Draws back to front: HUD, dialog, whichever menu is open, then overlays, resetting
	 * translation between layers because earlier painters may leave it moved.
	 */
	@Override
	public final void paint(Graphics g) {
		hud.paint(g);
		if (activeDialog != null) {
			activeDialog.paint(g);
		}
		if (scrollMenu.visible) {
			// The HUD or dialog may have left the origin translated, so it is reset before the
			// frame is drawn.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			UiRenderer.drawFrame(scrollMenu.x - 2, scrollMenu.y - 6, scrollMenu.width, scrollMenu.height + 12, g);
			// The content origin follows animY so items slide with the menu; the clip keeps rows
			// inside the box and the next translate applies the scroll offset.
			g.translate(scrollMenu.x + 5, scrollMenu.animY + 2);
			g.setClip(-5, 0, scrollMenu.width, scrollMenu.height);
			g.translate(0, -ScrollMenuState.scrollY);
			for (int i = 0; i < scrollMenu.items.size(); ++i) {
				g.setColor(0);
				// Highlight and labels are drawn only once the menu has settled (y equals animY);
				// during the slide only the frame shows.
				if (i == scrollMenu.selectedIndex && scrollMenu.y == scrollMenu.animY) {
					g.setColor(16768329);
					if (!hasPointerEvents) {
						g.fillRect(0, i * (UiRenderer.itemHeight + scrollMenu.itemSpacing), scrollMenu.width - 14, UiRenderer.itemHeight);
					}
					else {
						g.fillRect(0, i * (UiRenderer.itemHeight + scrollMenu.itemSpacing) + 1, scrollMenu.width - 14, UiRenderer.itemHeight + 8);
					}
				}
				if (scrollMenu.y == scrollMenu.animY) {
					// Row pitch is itemHeight plus itemSpacing; touch screens push text down 5
					// pixels and use a taller highlight.
					final int itemY = 3 + i * (UiRenderer.itemHeight + scrollMenu.itemSpacing);
					byte textOffset = 0;
					if (hasPointerEvents) {
						textOffset = 5;
					}
					FontRenderer.normalFont.drawString(g, ((MenuItem) scrollMenu.items.elementAt(i)).label, 5, itemY + textOffset, 0);
				}
			}
			// Resets origin and widens the clip so the labels at the screen bottom are not cut by
			// the menu clip.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(-1000, -1000, 2000, 2000);
			byte bottomMargin;
			if (hasPointerEvents) {
				bottomMargin = 12;
			}
			else {
				bottomMargin = 3;
			}
			// Labels sit 5 pixels in from the left and right edges, above a bottom margin of 12 on
			// touch screens and 3 otherwise.
			FontRenderer.normalFont.drawString(g, TextStrings.selectLabel(), 5, screenHeight - FontRenderer.normalFont.getHeight() - bottomMargin, 0);
			FontRenderer.normalFont.drawString(g, TextStrings.cancelLabel(), screenWidth - 5, screenHeight - FontRenderer.normalFont.getHeight() - bottomMargin, 1);
		}
		else if (listMenu.visible) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, screenWidth, screenHeight);
			// The panel starts 25 pixels above the first row.
			UiRenderer.drawPanel(g, listMenu.y - 25, 4, listMenu.height + 25, "");
			byte itemSpacing;
			// The tap test in run always divides by 30, which matches this spacing on touch
			// screens.
			if (hasPointerEvents) {
				itemSpacing = 30;
			}
			else {
				itemSpacing = 24;
			}
			for (int i = 0; i < listMenu.items.size(); ++i) {
				g.setColor(0);
				if (i == listMenu.selectedIndex) {
					g.setColor(16768329);
					// The highlight is 170 pixels wide, centered by starting 85 pixels left of the
					// screen middle.
					g.fillRect(screenWidth / 2 - 85, listMenu.y + i * itemSpacing - 1, 170, 24);
				}
				FontRenderer.menuFont.drawString(g, ((MenuItem) listMenu.items.elementAt(i)).label, centerX, listMenu.y + i * itemSpacing, 2);
			}
		}
		// Overlays draw with a wide clip so they can cover the whole screen.
		g.setClip(0, 0, 1000, 1000);
		for (int j = 0; j < GameCanvas.overlays.size(); ++j) {
			((Overlay) GameCanvas.overlays.elementAt(j)).paint(g);
		}
		// Leaves the origin and clip reset for the next paint.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Platform-specific mapping runs first and returns early for directions and fire, so those
	 * never reach the dialog or HUD; other codes go to the dialog, then the HUD, then the shared
	 * table below.
	 */
	@Override
	public final void keyPressed(int keyCode) {
		if (softKeyInverted) {
			// MIDP game actions UP 1, LEFT 2, RIGHT 5, DOWN 6 and FIRE 8 become keypad-style slots
			// 2, 4, 6, 8 and 5.
			switch (getGameAction(keyCode)) {
				case 1: {
					GameCanvas.keysPressed[2] = true;
					GameCanvas.keysHeld[2] = true;
					return;
				}
				case 2: {
					GameCanvas.keysPressed[4] = true;
					GameCanvas.keysHeld[4] = true;
					return;
				}
				case 5: {
					GameCanvas.keysPressed[6] = true;
					GameCanvas.keysHeld[6] = true;
					return;
				}
				case 6: {
					GameCanvas.keysPressed[8] = true;
					GameCanvas.keysHeld[8] = true;
					return;
				}
				case 8: {
					GameCanvas.keysPressed[5] = true;
					GameCanvas.keysHeld[5] = true;
					return;
				}
				default: {
					// Soft-key codes -21 and -22 are renamed to -6 and -7 before the dialog and
					// HUD see them.
					if (keyCode == -21) {
						keyCode = -6;
						break;
					}
					if (keyCode == -22) {
						keyCode = -7;
					}
					break;
				}
			}
		}
		else if (GameCanvas.isRimPlatform) {
			// On RIM, -8 counts as fire, and raw codes 1, 2, 5 and 6 fill the same slots as the
			// game actions with those values.
			switch (keyCode) {
				case -8: {
					GameCanvas.keysPressed[5] = true;
					GameCanvas.keysHeld[5] = true;
					return;
				}
				case 1: {
					GameCanvas.keysPressed[2] = true;
					GameCanvas.keysHeld[2] = true;
					return;
				}
				case 2: {
					GameCanvas.keysPressed[4] = true;
					GameCanvas.keysHeld[4] = true;
					return;
				}
				case 5: {
					GameCanvas.keysPressed[6] = true;
					GameCanvas.keysHeld[6] = true;
					return;
				}
				case 6: {
					GameCanvas.keysPressed[8] = true;
					GameCanvas.keysHeld[8] = true;
					return;
				}
				default: {
					break;
				}
			}
		}
		// The dialog and HUD receive every code that reaches here, including codes the table below
		// ignores.
		if (GameCanvas.activeDialog != null) {
			GameCanvas.activeDialog.onKeyPressed(keyCode);
		}
		GameCanvas.hud.onKeyPressed(keyCode);
		// Codes -1 or -38 fill slot 2, -2 or -39 slot 8, -3 slot 4, -4 slot 6, -5 or 10 slot 5, -6
		// or -21 slot 12, -7 or -22 slot 13, '#' (35) slot 11 and '*' (42) slot 10.
		switch (keyCode) {
			case -39:
			case -2: {
				GameCanvas.keysPressed[8] = true;
				GameCanvas.keysHeld[8] = true;
				return;
			}
			case -38:
			case -1: {
				GameCanvas.keysPressed[2] = true;
				GameCanvas.keysHeld[2] = true;
				return;
			}
			case -22:
			case -7: {
				GameCanvas.keysPressed[13] = true;
				GameCanvas.keysHeld[13] = true;
				return;
			}
			case -21:
			case -6: {
				GameCanvas.keysPressed[12] = true;
				GameCanvas.keysHeld[12] = true;
				return;
			}
			case -5:
			case 10: {
				GameCanvas.keysPressed[5] = true;
				GameCanvas.keysHeld[5] = true;
				return;
			}
			case -4: {
				GameCanvas.keysPressed[6] = true;
				GameCanvas.keysHeld[6] = true;
				break;
			}
			case -3: {
				GameCanvas.keysPressed[4] = true;
				GameCanvas.keysHeld[4] = true;
				return;
			}
			case 35: {
				GameCanvas.keysPressed[11] = true;
				GameCanvas.keysHeld[11] = true;
				return;
			}
			case 42: {
				GameCanvas.keysPressed[10] = true;
				GameCanvas.keysHeld[10] = true;
				return;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Mirrors the keyPressed mapping but only clears keysPressed and sends nothing to the dialog
	 * or HUD.
	 */
	@Override
	public final void keyReleased(int keyCode) {
		if (softKeyInverted) {
			switch (getGameAction(keyCode)) {
				case 1: {
					GameCanvas.keysPressed[2] = false;
					return;
				}
				case 2: {
					GameCanvas.keysPressed[4] = false;
					return;
				}
				case 5: {
					GameCanvas.keysPressed[6] = false;
					return;
				}
				case 6: {
					GameCanvas.keysPressed[8] = false;
					return;
				}
				case 8: {
					GameCanvas.keysPressed[5] = false;
					return;
				}
				default: {
					if (keyCode == -21) {
						keyCode = -6;
						break;
					}
					if (keyCode == -22) {
						keyCode = -7;
					}
					break;
				}
			}
		}
		else if (GameCanvas.isRimPlatform) {
			switch (keyCode) {
				case -8: {
					GameCanvas.keysPressed[5] = false;
					return;
				}
				case 1: {
					GameCanvas.keysPressed[2] = false;
					return;
				}
				case 2: {
					GameCanvas.keysPressed[4] = false;
					return;
				}
				case 5: {
					GameCanvas.keysPressed[6] = false;
					return;
				}
				case 6: {
					GameCanvas.keysPressed[8] = false;
					return;
				}
				default: {
					// Only on release, RIM code 27 is treated as -7 and clears slot 13.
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
				GameCanvas.keysPressed[8] = false;
				return;
			}
			case -38:
			case -1: {
				GameCanvas.keysPressed[2] = false;
				return;
			}
			case -22:
			case -7: {
				GameCanvas.keysPressed[13] = false;
				return;
			}
			case -21:
			case -6: {
				GameCanvas.keysPressed[12] = false;
				return;
			}
			case -5:
			case 10: {
				GameCanvas.keysPressed[5] = false;
				return;
			}
			case -4: {
				GameCanvas.keysPressed[6] = false;
				break;
			}
			case -3: {
				GameCanvas.keysPressed[4] = false;
				return;
			}
			case 35: {
				GameCanvas.keysPressed[11] = false;
				return;
			}
			case 42: {
				GameCanvas.keysPressed[10] = false;
				return;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Dragging moves the pointer but leaves the flags alone, so isPointerInRect keeps testing the
	 * current position while the pointer is down.
	 */
	@Override
	public final void pointerDragged(final int x, final int y) {
		GameCanvas.pointerX = x;
		GameCanvas.pointerY = y;
	}

	@Override
	public final void pointerPressed(final int x, final int y) {
		// A new press cancels a release that no frame has handled yet.
		GameCanvas.pointerDown = true;
		GameCanvas.pointerReleasedFlag = false;
		GameCanvas.pointerX = x;
		GameCanvas.pointerY = y;
		GameCanvas.pointerStartY = y;
	}

	@Override
	public final void pointerReleased(final int x, final int y) {
		// Stays true until the end of the next frame in run.
		GameCanvas.pointerReleasedFlag = true;
		GameCanvas.pointerDown = false;
		GameCanvas.pointerX = x;
		GameCanvas.pointerY = y;
	}

	/**
	 * Reads five stored version bytes, reports the values version to the network service, then
	 * decodes whichever stored blocks exist; when the values block is missing, progressActive is
	 * set instead of parsing it.
	 */
	public static void loadPersistentData() {
		// The cast keeps -1 as -1, and a stored 200 becomes -56.
		GameCanvas.iconVersion = (byte) Storage.getInt("iconversion2");
		if (GameCanvas.iconVersion == -1) {
			GameCanvas.iconVersion = 0;
		}
		System.out.println(new StringBuffer("iconversion2: ").append(GameCanvas.iconVersion).toString());
		GameCanvas.valuesVersion = (byte) Storage.getInt("valuesversion2");
		if (GameCanvas.valuesVersion == -1) {
			GameCanvas.valuesVersion = 0;
		}
		System.out.println(new StringBuffer("valuesversion2: ").append(GameCanvas.valuesVersion).toString());
		GameCanvas.playerVersion = (byte) Storage.getInt("playerVersion2");
		if (GameCanvas.playerVersion == -1) {
			GameCanvas.playerVersion = 0;
		}
		System.out.println(new StringBuffer("playerVersion2: ").append(GameCanvas.playerVersion).toString());
		GameCanvas.equipVersion = (byte) Storage.getInt("equipVersion2");
		if (GameCanvas.equipVersion == -1) {
			GameCanvas.equipVersion = 0;
		}
		System.out.println(new StringBuffer("equipVersion2: ").append(GameCanvas.equipVersion).toString());
		GameCanvas.levelVersion = (byte) Storage.getInt("levelCVersion2");
		if (GameCanvas.levelVersion == -1) {
			GameCanvas.levelVersion = 0;
		}
		System.out.println(new StringBuffer("levelCVersion2: ").append(GameCanvas.levelVersion).toString());
		// The version check is sent before any stored block is decoded.
		NetworkService.getInstance().checkVersion((byte) 2, GameCanvas.valuesVersion);
		if (Storage.getBytes("valuesdata2") != null) {
			parseDataBlock(Storage.getBytes("valuesdata2"), (byte) 0);
		}
		else {
			LoginScreen.progressActive = true;
		}
		if (Storage.getBytes("icondata2") != null) {
			IconLoader.load(Storage.getBytes("icondata2"));
		}
		if (Storage.getBytes("playerdata2") != null) {
			PlayerLoader.load(Storage.getBytes("playerdata2"));
		}
		if (Storage.getBytes("equipdata2") != null) {
			parseDataBlock(Storage.getBytes("equipdata2"), (byte) 1);
		}
		if (Storage.getBytes("levelCData2") != null) {
			parseDataBlock(Storage.getBytes("levelCData2"), (byte) 2);
		}
	}

	/**
	 * Type 0 fills NameTable, type 1 builds map groups and images and then reads captions, type 2
	 * reads captions only, and any other type reads nothing; the streams are closed on every path.
	 */
	public static void parseDataBlock(final byte[] data, final byte type) {
		final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
		final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
		// Breaking out of this block skips the caption section; type 1 and type 2 read it.
	parsing:
		{
			switch (type) {
				case 0: {
					try {
						// A negative count byte throws when the arrays are made, and the catch
						// below ends parsing.
						NameTable.names = new String[NameTable.count = dataInputStream.readByte()];
						NameTable.descriptions = new String[NameTable.count];
						for (int i = 0; i < NameTable.count; ++i) {
							// Each entry holds a type byte, a short length, that many bytes, five
							// shorts, then a name and a description in UTF.
							final byte entryType = dataInputStream.readByte();
							final short length = dataInputStream.readShort();
							final byte[] entryData = new byte[length];
							dataInputStream.read(entryData, 0, length);
							final short[] values = new short[5];
							for (int j = 0; j < 5; ++j) {
								values[j] = dataInputStream.readShort();
							}
							NameTable.names[i] = dataInputStream.readUTF();
							NameTable.descriptions[i] = dataInputStream.readUTF();
							NameTable.entries.addElement(new NameEntry(entryData, entryType, values));
						}
						break parsing;
					}
					catch (Exception ex) {
						// Any failure leaves the tables filled only up to the entry that failed.
						break parsing;
					}
				}
				case 1: {
					try {
						System.out.println(new StringBuffer("[selnoVo/a] dataLent= ").append(data.length).toString());
						MapData.entries = new Vector();
						final Vector<ImageGroup> groups = new Vector<ImageGroup>();
						GameCanvas.bigImageCount = dataInputStream.readByte();
						System.out.println(new StringBuffer("[selnoVo/a] NBIG IMAGE======== ").append(GameCanvas.bigImageCount).toString());
						// Each group holds an id byte, a short count and a byte stage count; each
						// stage holds a type byte, a byte skill count and its skills.
						for (int g = 0; g < GameCanvas.bigImageCount; ++g) {
							final byte groupId = dataInputStream.readByte();
							final ImageGroup imageGroup = new ImageGroup(groupId);
							imageGroup.count = dataInputStream.readShort();
							final byte stageCount = dataInputStream.readByte();
							final Vector<Stage> stages = new Vector<Stage>();
							for (int s = 0; s < stageCount; ++s) {
								final byte stageType = dataInputStream.readByte();
								final Stage stage = new Stage(stageType);
								final Vector<Skill> skills = new Vector<Skill>();
								final byte skillCount = dataInputStream.readByte();
								for (int k = 0; k < skillCount; ++k) {
									final short skillId = dataInputStream.readShort();
									byte extra = 0;
									// Only skills in stage type 0 carry this extra byte; the
									// others keep 0.
									if (stageType == 0) {
										extra = dataInputStream.readByte();
									}
									final short skillValue = dataInputStream.readShort();
									final byte skillKind = dataInputStream.readByte();
									final short[] frameX = new short[6];
									final short[] frameY = new short[6];
									final byte[] frameW = new byte[6];
									final byte[] frameH = new byte[6];
									final byte[] frameOffsetX = new byte[6];
									final byte[] frameOffsetY = new byte[6];
									// Six frames of 8 bytes each: x and y as shorts, then width,
									// height and two offsets as bytes.
									for (int j = 0; j < 6; ++j) {
										frameX[j] = dataInputStream.readShort();
										frameY[j] = dataInputStream.readShort();
										frameW[j] = dataInputStream.readByte();
										frameH[j] = dataInputStream.readByte();
										frameOffsetX[j] = dataInputStream.readByte();
										frameOffsetY[j] = dataInputStream.readByte();
									}
									// Ten unsigned stat bytes, each 0..255, go to the skill after
									// init, first to applyStats and then to applyBonuses.
									final int[] stats = new int[10];
									for (int j = 0; j < 10; ++j) {
										stats[j] = dataInputStream.readUnsignedByte();
									}
									final Skill skill;
									(skill = new Skill(skillId, stageType, frameX, frameY, frameW, frameH, frameOffsetX, frameOffsetY, skillValue, extra)).kind = skillKind;
									skill.init();
									skill.applyStats(stats);
									skill.applyBonuses(stats);
									skills.addElement(skill);
								}
								stage.skills = skills;
								stages.addElement(stage);
							}
							imageGroup.entries = stages;
							groups.addElement(imageGroup);
						}
						MapData.load(groups);
						// The icon bytes are read into an array that is then dropped, which moves
						// the stream past them.
						final short iconLength = dataInputStream.readShort();
						System.out.println(new StringBuffer("[selnoVo/a] Lent Icon= ").append(iconLength).toString());
						dataInputStream.read(new byte[checkedSize(iconLength, dataInputStream)], 0, iconLength);
						// Exactly ten map images follow, each with a short length.
						for (int i = 0; i < 10; ++i) {
							final short length = dataInputStream.readShort();
							final byte[] imageBytes = new byte[checkedSize(length, dataInputStream)];
							dataInputStream.read(imageBytes, 0, length);
							MapData.images[i] = Image.createImage(imageBytes, 0, length);
						}
						// The image bank is sized by a byte count, and each image length here is
						// an int.
						final byte imageCount = dataInputStream.readByte();
						ImageBank.images = new Image[checkedSize(imageCount, dataInputStream)];
						for (int i = 0; i < imageCount; ++i) {
							final int length = dataInputStream.readInt();
							final byte[] imageBytes = new byte[checkedSize(length, dataInputStream)];
							dataInputStream.read(imageBytes, 0, length);
							ImageBank.images[i] = Image.createImage(imageBytes, 0, length);
						}
						// This plain break leaves only the switch, so type 1 goes on to the
						// caption section.
						break;
					}
					catch (IOException ex) {
						ex.printStackTrace();
						break parsing;
					}
				}
				case 2:
					break;
				default: {
					break parsing;
				}
			}
			try {
				// Captions come as a byte count, then a UTF string and an unsigned level byte for
				// each; a negative count fails in checkedSize.
				final byte captionCount = dataInputStream.readByte();
				CaptionData.captions = new String[checkedSize(captionCount, dataInputStream)];
				CaptionData.levels = new int[captionCount];
				for (int i = 0; i < captionCount; ++i) {
					CaptionData.captions[i] = dataInputStream.readUTF();
					CaptionData.levels[i] = dataInputStream.readUnsignedByte();
					System.out.println(new StringBuffer("[selnoVo/a] str = ").append(CaptionData.captions[i]).append(" caption lvl= ").append(CaptionData.levels[i]).toString());
				}
				// Runs only after every caption has been read; a read failure skips it.
				TerrainMidlet.myInfo.refresh();
			}
			catch (IOException ex) {}
		}
		try {
			dataInputStream.close();
			byteArrayInputStream.close();
		}
		catch (IOException ex) {}
	}

	// A size read from a data block can never exceed the bytes still left in it.
	private static int checkedSize(final int size, final DataInputStream in) throws IOException {
		// With 120 bytes left, a size of 300 throws, and the caller's IOException handler ends
		// that section.
		if (size < 0 || size > in.available()) {
			throw new IOException(new StringBuffer("Invalid size: ").append(size).toString());
		}
		return size;
	}

	/**
	 * Forwards to Storage under the given key; loadBytes and saveByte do the same.
	 */
	public static void saveBytes(final String key, final byte[] data) {
		Storage.putBytes(data, key);
	}

	public static byte[] loadBytes(final String key) {
		return Storage.getBytes(key);
	}

	public static void saveByte(final String key, final byte value) {
		Storage.putByte(key, value);
	}

	// Cuts the square frame at the given index out of a vertical strip.
	public static Image cropSpriteFrame(final Image image, final int frame) {
		// Frames are width by width, so with width 16, frame 3 covers rows 48 to 63; alpha is
		// kept.
		final int[] pixels = new int[image.getWidth() * image.getWidth()];
		image.getRGB(pixels, 0, image.getWidth(), 0, frame * image.getWidth(), image.getWidth(), image.getWidth());
		return Image.createRGBImage(pixels, image.getWidth(), image.getWidth(), true);
	}

	// Rotates the image about its center in 8.8 fixed point; draws it when draw is set, otherwise returns it.
	public static Image drawRotatedImage(final Image image, final int angle, final Graphics graphics, final int x, final int y, final boolean draw) {
		final int width = image.getWidth();
		final int height = image.getHeight();
		final int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		final int[] rotated = new int[width * height];
		// Storage sin and cos are on a 1000 scale and become 8.8 fixed point, so 1000 becomes 256.
		final int sin = 256 * Storage.sin(angle) / 1000;
		final int cos = 256 * Storage.cos(angle) / 1000;
		int dy = height >> 1;
		for (int row = 0; row < height; ++row) {
			int offset = row * width;
			// Each destination pixel looks up its source, so the result has no holes; with sin 0
			// and cos 256 the start is (0, 0) and the copy is unchanged.
			int srcX = -dy * sin - (width >> 1) * cos + (width >> 1 << 8);
			int srcY = -dy * cos + (width >> 1) * sin + (height >> 1 << 8);
			for (int col = 0; col < width; ++col) {
				int px = srcX >> 8;
				int py = srcY >> 8;
				// Source positions off the image are clamped, so corners repeat the nearest edge
				// pixel.
				if (px < 0) {
					px = 0;
				}
				if (py < 0) {
					py = 0;
				}
				if (px > width - 1) {
					px = width - 1;
				}
				if (py > height - 1) {
					py = height - 1;
				}
				rotated[offset++] = pixels[px + py * width];
				srcX += cos;
				srcY -= sin;
			}
			--dy;
		}
		final Image result = Image.createRGBImage(rotated, width, height, true);
		if (draw) {
			// Anchor 3 is HCENTER | VCENTER, centering the image on (x, y); nothing is returned
			// when drawing.
			graphics.drawImage(result, x, y, 3);
			return null;
		}
		return result;
	}

	public static boolean isPointerInRect(final int x, final int y, final int width, final int height) {
		// Only a pointer that is down, or released this frame, can count as inside.
		if (!GameCanvas.pointerDown && !GameCanvas.pointerReleasedFlag) {
			return false;
		}
		// Edges are inclusive, so a rect at x 0 with width 100 accepts x from 0 to 100.
		if (GameCanvas.pointerX >= x && GameCanvas.pointerX <= x + width && GameCanvas.pointerY >= y && GameCanvas.pointerY <= y + height) {
			return true;
		}
		return false;
	}

	/**
	 * Every dialog helper fills the one shared dialog, so a new call replaces whatever it was
	 * showing.
	 */
	public static void showInfo(final String message) {
		GameCanvas.dialog.setContent(message, null, new MenuItem("OK", new DismissAction()), null);
		GameCanvas.activeDialog = GameCanvas.dialog;
	}

	public static void showConfirm(final String message, final Callback callback) {
		GameCanvas.dialog.setContent(message, null, new MenuItem("OK", new ConfirmAction(callback)), null);
		GameCanvas.activeDialog = GameCanvas.dialog;
	}

	public static void showYesNo(final String message, final Callback callback) {
		// The second slot gets an empty label with the same callback, and cancel runs a new
		// ScriptEntry.
		GameCanvas.dialog.setContent(message, new MenuItem(TextStrings.yesLabel(), callback), new MenuItem("", callback), new MenuItem(TextStrings.cancelLabel(), new ScriptEntry()));
		GameCanvas.activeDialog = GameCanvas.dialog;
	}

	public static void showYesNoCallbacks(final String message, final Callback callback, final Callback cancelCallback) {
		GameCanvas.dialog.setContent(message, new MenuItem(TextStrings.yesLabel(), callback), new MenuItem("", callback), new MenuItem(TextStrings.cancelLabel(), cancelCallback));
		GameCanvas.activeDialog = GameCanvas.dialog;
	}

	public static void showCancelDialog(final String message) {
		GameCanvas.dialog.setContent(message, null, new MenuItem("Cancel", new CancelAction()), null);
		GameCanvas.activeDialog = GameCanvas.dialog;
	}

	public static void showWaitDialog(final String message) {
		// With no items, the dialog offers nothing to choose.
		GameCanvas.dialog.setContent(message, null, null, null);
		GameCanvas.activeDialog = GameCanvas.dialog;
	}

	public static void hideDialog() {
		// Clearing it hands per-frame input back to the HUD.
		GameCanvas.activeDialog = null;
	}

	public static void initStatics() {
		GameCanvas.overlays = new Vector<Overlay>();
		// Fourteen slots cover the highest index used, 13.
		GameCanvas.keysHeld = new boolean[14];
		GameCanvas.keysPressed = new boolean[14];
		// 40 ms until updateFrameDelay sets the speed-based value.
		GameCanvas.frameDelayMs = 40L;
	}

	/**
	 * Nulls the overlay list, key arrays and menus, so initStatics and the constructor must run
	 * again before the loop, paint or key handlers use them.
	 */
	public static void clearStatics() {
		GameCanvas.instance = null;
		GameCanvas.frameCounter = 0;
		GameCanvas.screenWidth = 0;
		GameCanvas.screenHeight = 0;
		GameCanvas.centerX = 0;
		GameCanvas.centerY = 0;
		GameCanvas.hud = null;
		GameCanvas.softKeyInverted = false;
		GameCanvas.isRimPlatform = false;
		GameCanvas.overlays = null;
		GameCanvas.keysHeld = null;
		GameCanvas.keysPressed = null;
		GameCanvas.pointerX = 0;
		GameCanvas.pointerY = 0;
		GameCanvas.pointerStartY = 0;
		GameCanvas.pointerDown = false;
		GameCanvas.pointerReleasedFlag = false;
		GameCanvas.hasPointerEvents = false;
		GameCanvas.mainScene = null;
		GameCanvas.bigImageCount = 0;
		GameCanvas.waitingForFrame = false;
		GameCanvas.waitCounter = 0;
		GameCanvas.iconVersion = 0;
		GameCanvas.valuesVersion = 0;
		GameCanvas.playerVersion = 0;
		GameCanvas.equipVersion = 0;
		GameCanvas.levelVersion = 0;
		GameCanvas.cooldown = 0;
		GameCanvas.dialog = null;
		GameCanvas.activeDialog = null;
		GameCanvas.stateManager = null;
		GameCanvas.dataStore = null;
		GameCanvas.listMenu = null;
		GameCanvas.gameData = null;
		GameCanvas.scrollMenu = null;
		GameCanvas.playerData = null;
		GameCanvas.frameDelayMs = 0L;
		GameCanvas.gameSpeed = 0;
	}
}

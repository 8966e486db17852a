/*
 * Drives a login screen whose screenState picks one of three setting pages (0 to 2), the login
 * form (3) or a server picker (4). tick advances it each frame, paint draws it, and handleInput
 * reads keys and taps; in states 3 and 4 all three share the scroll, pin, avatar, projectile and
 * scenery fields. The intro scrolls a tall scene from scrollY -1500 to 0, flies the pin right,
 * fires two projectiles at it, then drops the avatar until it bounces to rest and the fields take
 * input. startGame connects and sends the login, and initStatics, run by the static block, loads
 * the shared images and agent text.
 */
package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoginScreen extends Frame {

	public static LoginScreen instance;

	public InputField userField;

	public InputField passField;

	/**
	 * Focused row: 0 is the user field, 1 the password field, 2 the remember toggle; key moves
	 * wrap through 0..2 and updateFocus syncs the fields and buttons to it.
	 */
	int selectedIndex;

	/**
	 * Distance layoutFields uses to park the fields off-screen; the constructor derives it from
	 * fieldWidth.
	 */
	private int fieldOffset;

	private int fieldWidth;

	private static Image avatarImage;

	private static Image pinImage;

	private static Image projectileImage;

	private int pinX;

	private int pinY;

	private int avatarY;

	private int avatarX;

	/**
	 * Avatar resting y: the fall clamps at stopY + 10 on first contact, and every later bounce
	 * clamps at stopY.
	 */
	private int stopY;

	private int lineX;

	private int lineY;

	public static boolean showProgress;

	public static int loadPercent;

	public static int maxPercent;

	/**
	 * Selects the page handled by the switches in tick, paint and handleInput: 0 speed, 1
	 * graphics, 2 sound, 3 login entry, 4 server selection.
	 */
	public byte screenState;

	public boolean scrolling;

	public boolean skipping;

	private boolean landed;

	public static boolean ready;

	String statusText = "";

	private int boxLeft;

	private int menuY;

	/**
	 * Scroll position in scene coordinates; paint translates by -scrollY, so at -1500 a point at
	 * scene y -1500 lands on screen row 0. It only grows during the intro and is clamped to 0.
	 */
	private int scrollY = -1500;

	Button loginButton;

	Button menuButton;

	private Button rememberButton;

	int serverIndex;

	/**
	 * Fall speed; it grows by 1 plus extraSpeed each tick after the left hit, and the avatar moves
	 * speed / 2 per tick.
	 */
	private int speed;

	private int velocity = 0;

	/**
	 * Rebound speed for the next landing: each landing relaunches the avatar at -bounce and then
	 * lowers bounce by 4.
	 */
	private int bounce = 17;

	/**
	 * Sideways sway of the avatar relative to the pin while it still hangs from it.
	 */
	private int wobble;

	/**
	 * Added to every intro movement step: 15 while skipping, else 0. A nonzero value also
	 * suppresses the particle bursts.
	 */
	private int extraSpeed;

	/**
	 * Set once when projectile 0 reaches the rope end; from then the avatar falls and projectile 0
	 * is no longer drawn.
	 */
	private boolean leftFired;

	/**
	 * Set once when projectile 1 reaches the pin, which stops its effects and hides it.
	 */
	private boolean rightFired;

	/**
	 * Set on landing; tick then counts 20 ticks before the trail, explosions and particles appear.
	 */
	private boolean transitionPending;

	private int[] projectileXs;

	private int[] projectileYs;

	private int timer;

	private int frameCounter;

	private int[] cloudXs;

	private int[] bushXs;

	private int[] treeXs;

	/**
	 * 0 or 1, stored under the "remember" key; it also selects the 16 px row of rememberIcon that
	 * paint draws.
	 */
	public static int rememberFlag;

	private boolean showHint;

	private int[] hillXs;

	private int[] hillYs;

	private int[] hillSpeeds;

	private int[] hillDeltas;

	public static int soundVolume;

	private static Image rememberIcon;

	private static Image logoImage;

	private static String agentData;

	public LoginScreen() {
		// Both projectiles start 15 px past the right edge of the screen and move left into view.
		projectileXs = new int[] { MainCanvas.screenWidth + 15, MainCanvas.screenWidth + 15 };
		projectileYs = new int[2];
		// Scenery x positions; paint draws cloud i at y -1200 + 120 i, bush i at -1100 + 200 i and
		// tree i at -700 + 300 i, skipping any outside the visible band.
		cloudXs = new int[] { -50, 0, 30, MainCanvas.screenWidth / 2, MainCanvas.screenWidth - 10,
				MainCanvas.screenWidth + 20, 100 };
		bushXs = new int[] { MainCanvas.screenWidth / 2 - 20, 50, MainCanvas.screenWidth / 2 + 40, 100,
				MainCanvas.screenWidth - 40, MainCanvas.screenWidth - 10, 100 };
		treeXs = new int[] { MainCanvas.screenWidth - 80, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 - 50,
				30 };
		showHint = true;
		hillXs = new int[] { MainCanvas.screenWidth, MainCanvas.screenWidth + 100, MainCanvas.screenWidth - 10,
				MainCanvas.screenWidth + 50 };
		// Hill y values are offset by -1500 when drawn, so 40 puts the first hill 40 px below the
		// top of the scene.
		hillYs = new int[] { 40, 70, 90, 160 };
		// tick doubles these on even indexes, giving per-tick steps of -10, -3, -8 and -3 px.
		hillSpeeds = new int[] { -5, -3, -4, -3 };
		hillDeltas = new int[4];
		// A stored volume of zero or below falls back to 50 before it is applied.
		if ((soundVolume = NumberFormat.loadInt("sound")) <= 0) {
			soundVolume = 50;
			Setup.setVolume(0);
		}
		Setup.setVolume(soundVolume);
		screenState = 0;
		scrolling = true;
		avatarImage = GameState.avatarImage;
		if (GameState.effects == null) {
			GameState.effects = new EffectManager();
		}
		GameState.effects.addEffect(-100, -100, (byte) 19);
		GameState.explosions = new Vector();
		new Explosion(-100, -100, (byte) 0);
		// The stored level is narrowed to a byte before the -1 check, and -1 becomes level 0.
		if ((GameState.graphicLevel = (byte) NumberFormat.loadInt("graphic")) == -1) {
			GameState.graphicLevel = 0;
		}
		// RGB drawing is on only when the stored value is exactly 0.
		Drawing.rgbEnabled = NumberFormat.loadInt("drawRGB") == 0;

		// Screens at least 200 px wide also leave Frame.touchSize free at the bottom.
		menuY = MainCanvas.screenWidth < 200 ? MainCanvas.screenHeight - 125
				: MainCanvas.screenHeight - Frame.touchSize - 125;
		// Pin and avatar start 100 px left of the screen; with scrollY -1500 the pin sits at y
		// -1440, the avatar 120 px lower at -1320, and projectile 0 flies 39 px above the avatar.
		pinX = -100;
		pinY = scrollY + 60;
		avatarX = -100;
		avatarY = pinY + 120;
		projectileYs[0] = avatarY - 39;
		// The second projectile starts high up in the scrolled scene, near the start of the intro.
		projectileYs[1] = -1450;
		Catalog.viewHeight = MainCanvas.screenHeight;

		// Field width is the screen width minus 30, clamped to 70..99, and forced to 70 below 200
		// px; a 240 px screen gives 210, clamped to 99.
		fieldWidth = MainCanvas.screenWidth - 30;
		if (fieldWidth < 70) {
			fieldWidth = 70;
		}
		if (fieldWidth > 99) {
			fieldWidth = 99;
		}
		if (MainCanvas.screenWidth < 200) {
			fieldWidth = 70;
		}

		// Subtraction binds tighter than the shift, so a 240 px screen gives (240 - 99) / 2 + 29 =
		// 99 and a 176 px screen gives 53 + 29 = 82.
		fieldOffset = (MainCanvas.screenWidth - fieldWidth >> 1) + 29;

		userField = new InputField();
		userField.y = MainCanvas.halfHeight - Frame.lineHeight - 9;
		userField.width = fieldWidth;
		userField.height = Frame.lineHeight + 2;
		userField.focused = true;
		userField.editable = true;
		userField.setInputType(3);

		passField = new InputField();
		passField.y = MainCanvas.halfHeight - 4;
		passField.width = fieldWidth;
		passField.height = Frame.lineHeight + 2;
		passField.focused = false;
		passField.editable = true;
		passField.setInputType(2);

		// Saved credentials are preloaded into both fields.
		userField.setText(NumberFormat.loadString("caroun"));
		passField.setText(NumberFormat.loadString("caropass"));

		if ((rememberFlag = NumberFormat.loadInt("remember")) == -1) {
			rememberFlag = 0;
		}

		// paint reassigns both fields' x and y on every frame, so these positions hold only until
		// the first paint.
		layoutFields();

		// On narrow screens stopY reads the userField.y set above, before paint moves the field.
		stopY = MainCanvas.screenWidth < 200 ? userField.y - 40 : menuY - 40;
		selectedIndex = 0;

		loginButton = new Button(Strings.login(), new LoginAction(this));
		menuButton = new Button("Menu", new LoginMenuAction(this));
		rememberButton = new Button(Strings.remember(), new RememberAction(this));
		if (rememberFlag == 1) {
			rememberButton.label = Strings.rememberOn();
		}
		// The center slot is the only button slot set here; landing, startGame and updateFocus
		// reassign it.
		centerButton = new Button(Strings.select(), new LoginSelectAction(this));
	}

	/**
	 * Reloads the server list and parks the fields again before the base class shows the frame.
	 */
	public final void onShow() {
		TerrainMidlet.loadServerList();
		layoutFields();
		super.onShow();
	}

	/**
	 * Connects to the stored host and port, hands the client the provider id and agent text before
	 * starting it, then shows a cancelable connecting message.
	 */
	public static void connectServer() {
		Network.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
		NetClient.getInstance().setProvider(TerrainMidlet.providerId);
		System.out.println(new StringBuffer("[gi] DATA= ").append(agentData).toString());
		NetClient.getInstance().setAgent(agentData);
		NetClient.getInstance().start();
		MainCanvas.showCancel(Strings.connecting());
	}

	/**
	 * Jumps straight to the login state with its buttons, reuses a running connection with a
	 * waiting message or opens one, asks for a provider while none is known (-1), then sends the
	 * lower-cased user name, the password as typed and the version.
	 */
	public final void startGame() {
		screenState = 3;
		rightButton = userField.command;
		centerButton = loginButton;
		leftButton = menuButton;
		if (!Network.getInstance().running) {
			connectServer();
		} else {
			MainCanvas.showCancel(Strings.waiting());
		}
		if (TerrainMidlet.providerId == -1) {
			NetClient.getInstance().requestProvider();
		}
		NetClient.getInstance().login(userField.getText().toLowerCase(), passField.getText(), TerrainMidlet.version);
	}

	public final void tick() {
		// Clamps any overshoot left from the previous frame before this frame's steps use scrollY.
		if (scrollY > 0) {
			scrollY = 0;
		}
		// Once the skip key has set skipping, every movement step gets 15 extra per frame, so the
		// intro runs quickly to its end.
		if (skipping) {
			extraSpeed = 15;
		} else {
			extraSpeed = 0;
		}

		switch (screenState) {
		case 0: // Speed Game
			CloudLayer.update();
			break;

		case 1: // Graphic Setting
			CloudLayer.update();
			break;

		case 2: // Sound Setting
			CloudLayer.update();
			break;

		// While scrolling, these states run the intro; afterwards they run the landing bounce, the
		// delayed burst and the field updates.
		case 3: // Login Entry
		case 4: // Server Selection
			if (scrolling) {
				for (int i = 0; i < 4; i++) {
					// Each hill moves left by its step; once its image's right edge passes x 0 it
					// wraps to 50 px past the right edge.
					hillXs[i] += hillSpeeds[i] * (2 - i % 2) - extraSpeed;
					hillYs[i] += hillDeltas[i] * (2 - i % 2);
					if (hillXs[i] + CloudLayer.images[i % 2].getWidth() < 0) {
						hillXs[i] = MainCanvas.screenWidth + 50;
					}
				}

				// From -100 at 2 px per tick, the pin reaches the 110 px mark of a 240 px screen
				// after 105 ticks, which starts projectile 0.
				pinX += 2 + extraSpeed;

				if (pinX >= MainCanvas.screenWidth / 2 - 10) {
					projectileXs[0] -= 10 + extraSpeed;
					if (!leftFired) {
						GameState.effects.addEffect(projectileXs[0] + 20, projectileYs[0] + 5, (byte) 19);
					}
				}
				// Projectile 1 starts once the pin passes a third of the width and stops moving
				// once it reaches x -15.
				if (projectileXs[1] > -15 && pinX > MainCanvas.screenWidth / 3) {
					projectileXs[1] -= 12 + extraSpeed;
					if (!rightFired && extraSpeed == 0) {
						GameState.effects.addEffect(projectileXs[1] + 20, projectileYs[1] + 5, (byte) 19);
					}
				}
				// frameCounter cycles 0..29; wobble drops while it is 15 or less and rises
				// otherwise, changing only on even canvas frames.
				if (!leftFired) {
					avatarX = pinX + wobble;
					lineX = avatarX - 1;
					lineY = avatarY - 40;
					frameCounter++;
					if (frameCounter == 30) {
						frameCounter = 0;
					}
					if (MainCanvas.frameCounter % 2 == 0) {
						if (frameCounter <= 15) {
							wobble--;
						} else {
							wobble++;
						}
					}
				}
				// Projectile 1 hits when it reaches 80 px right of the pin; the explosion and,
				// when not skipping, six particles appear there once.
				if (projectileXs[1] <= MainCanvas.screenWidth && pinX >= 0) {
					if (projectileXs[1] <= pinX + 80 && !rightFired) {
						rightFired = true;
						new Explosion(pinX + 80, pinY, (byte) 0);
						if (extraSpeed == 0) {
							for (int i = 0; i < 6; i++) {
								int dx = NumberFormat.randomInt(i + 1);
								int dy = NumberFormat.randomRange(-8, -5);
								GameState.effects.addParticle(pinX + 80, pinY, dx, dy, (byte) 3);
							}
						}
					}
				}
				// Projectile 0 hits when it is 12 px left of the pin; from then on this block runs
				// every tick and drives the fall.
				if (projectileXs[0] <= MainCanvas.screenWidth && pinX >= 0) {
					if (projectileXs[0] <= pinX - 12) {
						if (!leftFired) {
							leftFired = true;
							new Explosion(lineX, lineY, (byte) 0);
							if (extraSpeed == 0) {
								for (int i = 0; i < 6; i++) {
									int dx = NumberFormat.randomInt(i + 1);
									int dy = NumberFormat.randomRange(-8, -5);
									GameState.effects.addParticle(lineX, lineY, dx, dy, (byte) 3);
								}
							}
						}
						if (leftFired) {
							// After the hit the avatar drifts left but never past 10 px left of
							// the center.
							avatarX -= 2 + extraSpeed / 3;
						}
						if (avatarX <= MainCanvas.screenWidth / 2 - 10) {
							avatarX = MainCanvas.screenWidth / 2 - 10;
						}

						// speed rises by 1 per tick, so without skipping the avatar moves 0, 1, 1,
						// 2, 2 px and so on.
						speed += 1 + extraSpeed;
						avatarY += speed / 2 + extraSpeed;

						for (int i = 0; i < hillYs.length; i++) {
							hillYs[i] -= 2 + extraSpeed;
						}
						// The camera follows only while the explosion list is empty, or at once
						// while skipping.
						if (GameState.explosions.size() == 0 || extraSpeed != 0) {
							scrollY += speed / 2 + 2 + extraSpeed;
						}

						if (scrollY > 0) {
							scrollY = 0;
						}
						lineX = pinX + wobble - 1;
						// First contact: clamp to stopY + 10, relaunch upward at -17 (bounce
						// becomes 13), end the intro and give the button bar to the login
						// controls.
						if (avatarY > stopY + 10) {
							avatarY = stopY + 10;
							velocity = -bounce;
							bounce -= 4;
							scrolling = false;
							landed = true;
							skipping = false;
							transitionPending = true;
							scrollY = 0;
							rightButton = userField.command;
							leftButton = menuButton;
							centerButton = loginButton;
						}
					}
				}
			} else {
				// Twenty ticks after landing the trail appears, then the explosions when not
				// skipping, six type-3 particles with positive dx and six type-2 with negative dx,
				// and the spark hint is hidden.
				if (transitionPending) {
					timer++;
					if (timer == 20) {
						timer = 0;
						transitionPending = false;
						GameState.effects.addTrail(MainCanvas.screenWidth, 0, MainCanvas.screenWidth / 2 + 45,
								userField.y - 50, 0);
						if (!skipping) {
							new Explosion(MainCanvas.screenWidth / 2 + 40, userField.y - 80, (byte) 0);
							new Explosion(MainCanvas.screenWidth / 2 + 40, userField.y - 50, (byte) 0);
							new Explosion(MainCanvas.screenWidth / 2 + 40, userField.y - 20, (byte) 0);
						}
						for (int i = 0; i < 6; i++) {
							GameState.effects.addParticle(MainCanvas.screenWidth / 2 + 40, userField.y - 50,
									NumberFormat.randomInt(i + 1), NumberFormat.randomRange(-8, -5), (byte) 3);
						}
						for (int i = 0; i < 6; i++) {
							GameState.effects.addParticle(MainCanvas.screenWidth / 2 + 40, userField.y - 50,
									-NumberFormat.randomInt(i + 1), NumberFormat.randomRange(-8, -5), (byte) 2);
						}
						showHint = false;
					}
				}

				// Gravity adds 3 per tick; each pass below stopY clamps and relaunches at -bounce,
				// so rebounds go -17, -13, -9, -5, -1, after which the relaunch velocity points
				// down and the avatar stays clamped at stopY.
				if (landed) {
					velocity += 3;
					avatarY += velocity;
					if (avatarY > stopY) {
						avatarY = stopY;
						velocity = -bounce;
						bounce -= 4;
					}
				}
				CloudLayer.update();
				CloudLayer.animate();
				userField.update();
				passField.update();
				// The loading figure climbs 2 per tick up to maxPercent; with 15 from initStatics
				// it goes 2, 4 up to 14, then 16 is clamped to 15.
				if (showProgress && (loadPercent += 2) > maxPercent) {
					loadPercent = maxPercent;
				}
			}
			break;
		}

		// Effects and explosions advance in every state, the setting pages included.
		GameState.effects.update();
		for (int i = 0; i < GameState.explosions.size(); i++) {
			Explosion fx = (Explosion) GameState.explosions.elementAt(i);
			fx.update();
		}
	}

	/**
	 * Key text goes to a field only when no popup is open; any index other than 0, the remember
	 * row included, feeds the password field.
	 */
	public final void keyPressed(int keyCode) {
		if (MainCanvas.currentPopup == null) {
			if (selectedIndex == 0) {
				userField.keyPressed(keyCode);
			} else {
				passField.keyPressed(keyCode);
			}
		}
	}

	/**
	 * Flips the flag and button label and saves the flag at once, so the constructor restores it
	 * on the next run.
	 */
	public final void toggleRemember() {
		if (rememberFlag == 0) {
			rememberFlag = 1;
			rememberButton.label = Strings.rememberOn();
		} else {
			rememberFlag = 0;
			rememberButton.label = Strings.remember();
		}
		NumberFormat.saveInt("remember", rememberFlag);
	}

	public final void paint(Graphics g) {
		// The box is 184 px wide unless the screen is not wider, then 152; a 240 px screen gives
		// boxLeft 28 and fields at x 98, a 176 px screen boxLeft 12 and x 82.
		int boxWidth = 184;
		if (boxWidth >= MainCanvas.screenWidth) {
			boxWidth = 152;
		}
		boxLeft = MainCanvas.screenWidth / 2 - boxWidth / 2;
		userField.x = boxLeft + 70;
		userField.y = menuY + 25;
		passField.x = boxLeft + 70;
		passField.y = menuY + 50;
		// Pointer devices get 10 px more between the two fields.
		if (MainCanvas.hasPointer) {
			passField.y = menuY + 60;
		}

		switch (screenState) {
		case 0: // Speed Game
		{
			Background.paint(g);
			Frame.paintFrame(g);
			int yPos = MainCanvas.halfHeight - 38;
			Font.title.drawString(g, "T\u1ed1c \u0111\u1ed9 (Speed Game)", MainCanvas.halfWidth, yPos, 2);
			Font.title.drawString(g, String.valueOf(MainCanvas.speedSetting + 1), MainCanvas.halfWidth, yPos + 18,
					2);
			// The two arrow regions sit 30 px either side of center and shift by frameCounter % 3
			// toward it, which animates them.
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 4,
					MainCanvas.halfWidth - 30 + (MainCanvas.frameCounter % 3), yPos + 27,
					Graphics.HCENTER | Graphics.VCENTER);
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 7,
					MainCanvas.halfWidth + 30 - MainCanvas.frameCounter % 3, yPos + 27,
					Graphics.HCENTER | Graphics.VCENTER);
			Font.small.drawString(g,
					"C\u00f3 th\u1ec3 ch\u1ec9nh s\u1eeda sau trong c\u00e0i \u0111\u1eb7t c\u1ea5u h\u00ecnh",
					MainCanvas.halfWidth, yPos + 45, 2);
			break;
		}

		case 1: // Graphic Setting
		{
			Background.paint(g);
			Frame.paintFrame(g);
			int yPos = MainCanvas.halfHeight - 38;
			Font.title.drawString(g, Strings.graphicQuality(), MainCanvas.halfWidth, yPos, 2);
			Font.title.drawString(g, OptionsScreen.graphicNames[GameState.graphicLevel], MainCanvas.halfWidth,
					yPos + 18, 2);
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 4,
					MainCanvas.halfWidth - 30 + (MainCanvas.frameCounter % 3), yPos + 27,
					Graphics.HCENTER | Graphics.VCENTER);
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 7,
					MainCanvas.halfWidth + 30 - MainCanvas.frameCounter % 3, yPos + 27,
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		}

		case 2: // Sound Volume
		{
			Background.paint(g);
			Frame.paintFrame(g);
			int yPos = MainCanvas.halfHeight - 38;
			Font.title.drawString(g, Strings.sound(), MainCanvas.halfWidth, yPos, 2);
			Font.title.drawString(g, new StringBuffer().append(soundVolume).append("%").toString(),
					MainCanvas.halfWidth, yPos + 18, 2);
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 4,
					MainCanvas.halfWidth - 30 + (MainCanvas.frameCounter % 3), yPos + 27,
					Graphics.HCENTER | Graphics.VCENTER);
			NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 7,
					MainCanvas.halfWidth + 30 - MainCanvas.frameCounter % 3, yPos + 27,
					Graphics.HCENTER | Graphics.VCENTER);
			if (MainCanvas.screenWidth > 200) {
				g.drawImage(logoImage, MainCanvas.halfWidth, 10, 3);
			}
			break;
		}

		case 3: // Login Entry
		case 4: // Server Selection
			// Everything after this draws shifted by -scrollY, so the intro's negative scene y
			// values appear on screen.
			g.translate(0, -scrollY);
			if (scrolling) {
				g.setColor(0x64cffd);
				g.fillRect(0, scrollY, MainCanvas.screenWidth, MainCanvas.screenHeight);
				g.setColor(0x742a00);
				for (int i = 0; i < 4; i++) {
					g.drawImage(CloudLayer.images[i % 2], hillXs[i], hillYs[i] - 1500, 0);
				}
				int yPos;
				for (int i = 0; i < 7; i++) {
					yPos = -1200 + i * 120;
					// Scenery outside scrollY - 50 to scrollY + screenHeight is skipped; at
					// scrollY -1500 on a 320 px screen only the cloud at -1200 qualifies. Cloud
					// and bush positions advance here, so they move only while drawn.
					if (yPos < scrollY - 50 || yPos > scrollY + MainCanvas.screenHeight) {
						continue;
					}
					g.drawImage(CloudLayer.images[0], cloudXs[i], yPos, 0);
					cloudXs[i] += 1 + extraSpeed;
				}
				for (int i = 0; i < 7; i++) {
					yPos = -1100 + i * 200;
					if (yPos < scrollY - 50 || yPos > scrollY + MainCanvas.screenHeight) {
						continue;
					}
					g.drawImage(CloudLayer.images[1], bushXs[i] + (i << 2) - 90, yPos, 0);
					if (MainCanvas.frameCounter % 2 == 0) {
						bushXs[i] += 1 + extraSpeed;
					}
				}
				for (int i = 0; i < 4; i++) {
					yPos = -700 + i * 300;
					if (yPos < scrollY - 50 || yPos > scrollY + MainCanvas.screenHeight) {
						continue;
					}
					g.drawImage(Background.treeImage, treeXs[i] - 50, yPos, 0);
				}
				// Two lines from either side of the pin's underside to the rope end at lineX,
				// lineY form the rope.
				g.drawLine(pinX - 5, pinY + 48, lineX, lineY);
				g.drawLine(pinX + 5, pinY + 48, lineX, lineY);

				g.drawImage(pinImage, pinX, pinY, 3);
				// The hanging avatar and projectile 0 are drawn until the left hit, projectile 1
				// until its own hit.
				if (!leftFired) {
					g.drawImage(Background.topImage, avatarX, avatarY - 39, 17);
					NumberFormat.drawRegion(g, projectileImage, 0, 0, 15, 15, 2, projectileXs[0], projectileYs[0], 0);
				}
				if (!rightFired) {
					NumberFormat.drawRegion(g, projectileImage, 0, 0, 15, 15, 2, projectileXs[1], projectileYs[1], 0);
				}
			}
			Background.paint(g);
			CloudLayer.paint(g);
			Background.paintOverlay(g);
			Font.tiny.drawString(g, TerrainMidlet.version, MainCanvas.screenWidth - 2, 2, 1);
			int boxY = MainCanvas.screenWidth < 200 ? 3 : 4;
			int boxHeight = MainCanvas.hasPointer ? 120 : 100;
			// The login window is 120 px tall on pointer devices, else 100.
			Frame.drawWindow(g, menuY, boxY, boxHeight, "");
			g.drawImage(avatarImage, avatarX, avatarY, 3);
			g.drawImage(GameState.decorImage, MainCanvas.screenWidth / 2 + 50, userField.y - 50,
					3);
			if (showHint) {
				g.drawImage(Background.sparkImage, MainCanvas.screenWidth / 2 + 20, userField.y - 95, 0);
				g.drawImage(Background.sparkImage, MainCanvas.screenWidth / 2 + 25, userField.y - 70, 0);
				g.drawImage(Background.sparkImage, MainCanvas.screenWidth / 2 + 17, userField.y - 63, 0);
			}
			int tiles = (MainCanvas.screenHeight - menuY - MainCanvas.screenHeight - Frame.touchSize) / 21;
			for (int i = 0; i < tiles + 1; i++) {
				g.drawImage(Background.tileImage, userField.x + 65, menuY + MainCanvas.screenHeight + i * 21, 0);
			}
			GameState.effects.paint(g);
			for (int i = 0; i < GameState.explosions.size(); i++) {
				Explosion fx = (Explosion) GameState.explosions.elementAt(i);
				fx.paint(g);
			}
			Font.title.drawString(g, new StringBuffer().append(Strings.username()).append(":").toString(),
					userField.x - 59, userField.y + 4, 0);
			userField.paint(g);
			g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
			Font.title.drawString(g, new StringBuffer().append(Strings.password()).append(":").toString(),
					passField.x - 59, passField.y + 4, 0);
			int xOffset = MainCanvas.screenWidth < 200 ? 30 : 0;
			int yOffset = MainCanvas.hasPointer ? 0 : 10;
			Font.title.drawString(g, Strings.remember(), boxLeft + 120 - xOffset, passField.y + 35 - yOffset, 0);
			// rememberFlag picks the source row of the icon strip: y 0 when off, y 16 when on.
			NumberFormat.drawRegion(g, rememberIcon, 0, 16 * rememberFlag, 18, 16, 0,
					boxLeft + 120 - xOffset + 30, passField.y + 35 - yOffset, 0);
			passField.paint(g);
			// The download runs over the connection, so its progress shows only while connected.
			if (showProgress && Network.getInstance().running) {
				MainCanvas.dialog.show(new StringBuffer().append(Strings.loading()).append(" ").append(loadPercent)
						.append("%").toString(), null, null, null);
			}
			// The server list draws a row band 20 px apart and highlights the row at serverIndex.
			// With no names loaded, one line is drawn instead of the list.
			if (screenState == 4) {
				g.translate(0, 0);
				g.setColor(0xdb00);
				g.fillRect(0, MainCanvas.screenHeight / 2 - 3, MainCanvas.screenWidth,
						ServerList.names == null ? Frame.lineHeight : Frame.lineHeight * ServerList.names.length);
				g.setColor(0xffdb49);
				// The highlight uses the same 20 px row pitch as the tap mapping in handleInput.
				g.fillRect(0, MainCanvas.screenHeight / 2 + serverIndex * 20 - 3, MainCanvas.screenWidth,
						Frame.lineHeight);
				if (ServerList.names != null) {
					Font.title.drawString(g, "Chọn máy chủ", MainCanvas.screenWidth / 2,
							MainCanvas.screenHeight / 2 - ServerList.names.length * 20 / 2 - 10,
							Graphics.HCENTER | Graphics.VCENTER);
					for (int i = 0; i < ServerList.names.length; i++) {
						Font.body.drawString(g, ServerList.names[i], MainCanvas.screenWidth / 2,
								MainCanvas.screenHeight / 2 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
					}
				} else {
					Font.title.drawString(g, "Chọn máy chủ", MainCanvas.screenWidth / 2,
							MainCanvas.screenHeight / 2 - 10 - 10, Graphics.HCENTER | Graphics.VCENTER);
					Font.body.drawString(g, "<Chưa có thông tin>", MainCanvas.screenWidth / 2,
							MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			break;
		}
		super.paint(g);
	}

	/**
	 * rightButton and centerButton follow the focused item. The remember row has no right
	 * command, and its center command is the remember toggle.
	 */
	private void updateFocus() {
		if (selectedIndex == 0) {
			userField.focused = true;
			passField.focused = false;
			rightButton = userField.command;
			centerButton = loginButton;
		}
		if (selectedIndex == 1) {
			userField.focused = false;
			passField.focused = true;
			rightButton = passField.command;
			centerButton = loginButton;
		}
		if (selectedIndex == 2) {
			userField.focused = false;
			passField.focused = false;
			rightButton = null;
			centerButton = rememberButton;
		}
	}

	public final void handleInput() {
		switch (screenState) {
		case 0: // Speed Game
			// Speed wraps within 0..9, shown as 1..10, and the frame delay is recomputed after
			// each change.
			if (MainCanvas.keyState[4]) {
				MainCanvas.speedSetting--;
				if (MainCanvas.speedSetting < 0) {
					MainCanvas.speedSetting = 9;
				}
				MainCanvas.updateFrameDelay();
				Frame.resetKeys();
			}
			if (MainCanvas.keyState[6]) {
				MainCanvas.speedSetting++;
				if (MainCanvas.speedSetting > 9) {
					MainCanvas.speedSetting = 0;
				}
				MainCanvas.updateFrameDelay();
				Frame.resetKeys();
			}
			// A tap in the 50 by 50 box left of center sets keyState[4] and one right of center
			// sets keyState[6]; the key checks above already ran, so the tap takes effect on the
			// next call.
			if (MainCanvas.pointerReleasedFlag) {
				if (MainCanvas.isPointerIn(MainCanvas.halfWidth - 50, MainCanvas.halfHeight - 25, 50, 50)) {
					MainCanvas.keyState[4] = true;
				}
				if (MainCanvas.isPointerIn(MainCanvas.halfWidth, MainCanvas.halfHeight - 25, 50, 50)) {
					MainCanvas.keyState[6] = true;
				}
			}
			break;

		case 1: // Graphic Setting
		{
			// Graphic level wraps within 0..2; keyState[4] raises it here while it lowers the
			// speed in state 0.
			if (MainCanvas.keyState[4]) {
				GameState.graphicLevel++;
				if (GameState.graphicLevel > 2) {
					GameState.graphicLevel = 0;
				}
				Frame.resetKeys();
			}
			if (MainCanvas.keyState[6]) {
				GameState.graphicLevel--;
				if (GameState.graphicLevel < 0) {
					GameState.graphicLevel = 2;
				}
				Frame.resetKeys();
			}
			if (MainCanvas.pointerReleasedFlag) {
				if (MainCanvas.isPointerIn(MainCanvas.halfWidth - 50, MainCanvas.halfHeight - 25, 50, 50)) {
					MainCanvas.keyState[4] = true;
				}
				if (MainCanvas.isPointerIn(MainCanvas.halfWidth, MainCanvas.halfHeight - 25, 50, 50)) {
					MainCanvas.keyState[6] = true;
				}
			}
			break;
		}

		case 2: // Sound Volume
			// Volume moves in steps of 10, each taken only while above 0 or below 100.
			if (MainCanvas.keyState[4]) {
				if (soundVolume > 0) {
					soundVolume -= 10;
				}
				Frame.resetKeys();
			}
			if (MainCanvas.keyState[6]) {
				if (soundVolume < 100) {
					soundVolume += 10;
				}
				Frame.resetKeys();
			}
			break;

		case 3: // Login Entry
			// Focus moves only after landing; keyState[2] steps back and keyState[8] forward,
			// wrapping over the three rows.
			if (landed) {
				if (MainCanvas.keyState[2]) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = 2;
					}
					updateFocus();
					Frame.resetKeys();
				}
				if (MainCanvas.keyState[8]) {
					selectedIndex++;
					if (selectedIndex > 2) {
						selectedIndex = 0;
					}
					Frame.resetKeys();
					updateFocus();
				}
				// A tap on an unfocused field only focuses it; a tap on the focused field opens
				// its editor, with password mode set for the password field.
				if (MainCanvas.pointerReleasedFlag) {
					if (MainCanvas.isPointerIn(boxLeft + 140 - wobble, passField.y + 28, 30, 30)) {
						toggleRemember();
					}
					if (MainCanvas.isPointerIn(userField.x, userField.y, userField.width, userField.height)) {
						if (selectedIndex != 0) {
							selectedIndex = 0;
						} else {
							userField.openEditor();
						}
						updateFocus();
					}
					if (MainCanvas.isPointerIn(passField.x, passField.y, passField.width, passField.height)) {
						if (selectedIndex != 1) {
							selectedIndex = 1;
						} else {
							passField.passwordMode = true;
							passField.openEditor();
						}
						updateFocus();
					}
				}
			}

			// During the intro keyState[13] turns on skipping; after it, while skipping is still
			// set, the method returns before the base class handles input.
			if (scrolling) {
				if (MainCanvas.keyState[13]) {
					skipping = true;
					Frame.resetKeys();
				}
			} else {
				if (skipping) {
					return;
				}
			}
			break;

		case 4: // Server Selection
		{
			// With no names loaded there is nothing to pick, so only the base class input runs.
			if (ServerList.names == null) {
				break;
			}
			// At most one direction is taken per call, and both wrap around the list ends.
			if (MainCanvas.keyState[8]) {
				Frame.resetKeys();
				serverIndex++;
				if (serverIndex > ServerList.names.length - 1) {
					serverIndex = 0;
				}
			} else if (MainCanvas.keyState[2]) {
				Frame.resetKeys();
				serverIndex--;
				if (serverIndex < 0) {
					serverIndex = ServerList.names.length - 1;
				}
			}
			// A release within 10 px of where the press began counts as a tap.
			if (MainCanvas.pointerReleasedFlag
					&& Math.abs(MainCanvas.pointerDownY - MainCanvas.pointerY) < 10) {
				// On a 320 px screen a tap at y 205 gives (205 - 160) / 20 = 2. Division truncates
				// toward zero, so up to 19 px above center also gives row 0, and other
				// out-of-range rows are clamped below.
				int newIndex = (MainCanvas.pointerY - MainCanvas.screenHeight / 2) / 20;
				// Tapping the row that is already highlighted runs the center command. This check
				// must come before serverIndex is overwritten by the tapped row.
				if (newIndex == serverIndex && centerButton != null) {
					centerButton.action.run();
				}
				serverIndex = newIndex;
				if (serverIndex < 0) {
					serverIndex = 0;
				}
				if (serverIndex > ServerList.names.length - 1) {
					serverIndex = ServerList.names.length - 1;
				}
			}
			break;
		}
		}
		super.handleInput();
	}

	/**
	 * Parks the user field fieldOffset px left of x 0 and the password field the same distance
	 * past the right edge.
	 */
	private void layoutFields() {
		userField.x = -fieldOffset;
		passField.x = MainCanvas.screenWidth + fieldOffset;
	}

	/**
	 * Resets the loading counters and reloads the shared resources. The agent text is read in one
	 * call into a buffer sized by available(), and any failure leaves it empty; a failed image
	 * load prints its trace and leaves that field null.
	 */
	public static void initStatics() {
		loadPercent = 0;
		maxPercent = 15;
		ready = false;
		InputStream is = NumberFormat.openResource("/agent.txt");
		try {
			byte[] buf = new byte[is.available()];
			is.read(buf);
			is.close();
			agentData = new String(buf, "UTF-8");
		} catch (Exception ex) {
			agentData = "";
		}
		try {
			rememberIcon = Image.createImage("/map/remember.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			logoImage = Image.createImage("/bpa.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		pinImage = Background.pinImage;
		projectileImage = Projectile.image;
	}

	/**
	 * Drops every static reference and resets the counters and flags; initStatics sets them up
	 * again.
	 */
	public static void clearStatics() {
		instance = null;
		avatarImage = null;
		pinImage = null;
		projectileImage = null;
		showProgress = false;
		loadPercent = 0;
		maxPercent = 0;
		ready = false;
		rememberFlag = 0;
		soundVolume = 0;
		rememberIcon = null;
		logoImage = null;
		agentData = null;
	}

	static {
		// Registers the class with Static under id 24 and loads the statics when the class is
		// first initialized.
		Static.regClass(24);
		initStatics();
	}
}

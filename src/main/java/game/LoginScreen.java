/*
 * Runs the game's login screen, where a byte state picks one of three settings pages (speed,
 * graphics, volume), the animated login scene, or that scene with a server list drawn over it. The
 * constructor reads stored settings through Sprites and builds the username and password fields
 * and the soft-key commands. Each frame, animate() advances the intro, paint() draws the current
 * state and handleInput() turns keys and taps into setting changes, focus moves or a server
 * choice. login() moves to state 3, connects if needed and sends the credentials through
 * SoundPlayer. Shared static fields are filled by initStatics from the static initializer and
 * reset by clearStatics.
 */
package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * States 0, 1 and 2 are single settings pages. States 3 and 4 share all the animation and drawing
 * code, and state 4 adds the server list overlay and its input.
 */
public final class LoginScreen extends DialogBox {
	public static LoginScreen instance;
	public TextField userField;
	public TextField passField;
	/**
	 * 0 is the username field, 1 the password field and 2 the remember toggle. handleInput wraps
	 * the value and updateFocus applies it.
	 */
	int focusIndex;
	/**
	 * Distance that layoutFields pushes each field past the screen edge, computed from boxWidth in
	 * the constructor.
	 */
	private int slideOffset;
	private int boxWidth;
	private static Image playerImage;
	private static Image markerImage;
	private static Image ballImage;
	/**
	 * X position of the marker, which grows every intro frame. It starts at -100 so the marker
	 * enters from the left edge.
	 */
	private int runDistance;
	private int trackY;
	private int playerY;
	private int playerX;
	private int targetY;
	private int lineEndX;
	private int lineEndY;
	public static boolean loadingActive;
	public static int loadProgress;
	public static int progressMax;
	/**
	 * Selects the page: 0 speed, 1 graphics, 2 volume, 3 login scene, 4 login scene with server
	 * list.
	 */
	public byte state;
	/**
	 * True while the intro animation runs. The landing code clears it, which switches animate and
	 * paint to the settled layout.
	 */
	public boolean scrolling;
	public boolean speedUp;
	/**
	 * Set on landing. It enables the bounce in animate and field navigation in handleInput.
	 */
	private boolean finished;
	public static boolean paused;
	String statusText;
	private int panelX;
	private int panelY;
	/**
	 * Vertical scroll of the intro world. It starts at -1500 and is clamped to at most 0; paint
	 * translates the graphics by -cameraY.
	 */
	private int cameraY;
	Command selectCommand;
	Command menuCommand;
	private Command rememberCommand;
	int serverIndex;
	private int velocity;
	private int bounceSpeed;
	private int bounceHeight;
	private int wobble;
	private int animFrame;
	/**
	 * Set once the matching ball reaches the marker. That ball and its particle trail then stop
	 * being drawn.
	 */
	private boolean leftCaught;
	private boolean rightCaught;
	private boolean resultPending;
	private int[] ballX;
	private int[] ballY;
	/**
	 * 15 while speedUp is set and 0 otherwise. It is added to most per-frame steps so the whole
	 * intro runs faster.
	 */
	private int boost;
	private int resultTimer;
	private int[] cloudX;
	private int[] bushX;
	private int[] treeX;
	/**
	 * Either 0 or 1. It is persisted under "remember" and picks the 16-pixel row of rememberIcon.
	 */
	public static int rememberFlag;
	private boolean showHint;
	private int[] bgX;
	private int[] bgY;
	private int[] bgSpeeds;
	private int[] bgAccels;
	/**
	 * Percentage changed in steps of 10 on page 2.
	 */
	public static int soundVolume;
	private static Image rememberIcon;
	private static Image logoImage;
	private static String agentInfo;

	static {
		Static.regClass(24);
		initStatics();
	}

	/**
	 * Constructor order matters here: boxWidth and slideOffset must be set before layoutFields,
	 * and userField.y before targetY.
	 */
	public LoginScreen() {
		this.statusText = "";
		this.cameraY = -1500;
		this.bounceSpeed = 0;
		this.bounceHeight = 17;
		this.ballX = new int[]{MainCanvas.screenWidth + 15, MainCanvas.screenWidth + 15};
		this.ballY = new int[2];
		this.cloudX = new int[]{-50, 0, 30, MainCanvas.screenWidth / 2, MainCanvas.screenWidth - 10,
				MainCanvas.screenWidth + 20, 100};
		this.bushX = new int[]{MainCanvas.screenWidth / 2 - 20, 50, MainCanvas.screenWidth / 2 + 40, 100,
				MainCanvas.screenWidth - 40, MainCanvas.screenWidth - 10, 100};
		this.treeX = new int[]{MainCanvas.screenWidth - 80, MainCanvas.screenWidth / 2,
				MainCanvas.screenWidth / 2 - 50, 30};
		this.showHint = true;
		this.bgX = new int[]{MainCanvas.screenWidth, MainCanvas.screenWidth + 100, MainCanvas.screenWidth - 10,
				MainCanvas.screenWidth + 50};
		this.bgY = new int[]{40, 70, 90, 160};
		this.bgSpeeds = new int[]{-5, -3, -4, -3};
		this.bgAccels = new int[4];
		// A stored "sound" value that is missing or at most 0 falls back to 50.
		if ((soundVolume = Sprites.getInt("sound")) <= 0) {
			soundVolume = 50;
			Audio.setVolume(0);
		}

		Audio.setVolume(soundVolume);
		this.state = 0;
		this.scrolling = true;
		playerImage = GameState.characterImage;
		if (GameState.particles == null) {
			GameState.particles = new ParticleSystem();
		}

		GameState.particles.spawn(-100, -100, (byte) 19);
		GameState.effects = new Vector();
		new Explosion(-100, -100, (byte) 0);
		// A stored value of -1 means unset and becomes level 0.
		if ((GameState.graphicLevel = (byte) Sprites.getInt("graphic")) == -1) {
			GameState.graphicLevel = 0;
		}

		// drawRGB is used only when the stored value is exactly 0.
		RenderSettings.useDrawRGB = Sprites.getInt("drawRGB") == 0;
		// Narrow screens ignore barHeight. For example, a height of 320 with barHeight 20 gives
		// 175 on a wide screen and 195 on a narrow one.
		this.panelY = MainCanvas.screenWidth < 200 ? MainCanvas.screenHeight - 125
				: MainCanvas.screenHeight - DialogBox.barHeight - 125;
		this.runDistance = -100;
		// Start positions are measured from cameraY = -1500: trackY -1440, playerY -1320, ballY[0]
		// -1359, and ballY[1] fixed at -1450.
		this.trackY = this.cameraY + 60;
		this.playerX = -100;
		this.playerY = this.trackY + 120;
		this.ballY[0] = this.playerY - 39;
		this.ballY[1] = -1450;
		Viewport.height = MainCanvas.screenHeight;
		// Screen width minus 30, clamped to 70..99 and forced to 70 under 200 wide. For example, a
		// width of 240 gives 210, clamped to 99.
		this.boxWidth = MainCanvas.screenWidth - 30;
		if (this.boxWidth < 70) {
			this.boxWidth = 70;
		}

		if (this.boxWidth > 99) {
			this.boxWidth = 99;
		}

		if (MainCanvas.screenWidth < 200) {
			this.boxWidth = 70;
		}

		// Minus binds tighter than the shift. For example, width 240 and box 99 give (141 >> 1) +
		// 29 = 70 + 29 = 99.
		this.slideOffset = (MainCanvas.screenWidth - this.boxWidth >> 1) + 29;
		this.userField = new TextField();
		this.userField.y = MainCanvas.centerY - DialogBox.lineHeight - 9;
		this.userField.width = this.boxWidth;
		this.userField.height = DialogBox.lineHeight + 2;
		this.userField.focused = true;
		this.userField.editable = true;
		this.userField.setInputMode(3);
		this.passField = new TextField();
		this.passField.y = MainCanvas.centerY - 4;
		this.passField.width = this.boxWidth;
		this.passField.height = DialogBox.lineHeight + 2;
		this.passField.focused = false;
		this.passField.editable = true;
		this.passField.setInputMode(2);
		// Restores the last saved username and password into the fields.
		this.userField.setText(Sprites.loadString("caroun"));
		this.passField.setText(Sprites.loadString("caropass"));
		if ((rememberFlag = Sprites.getInt("remember")) == -1) {
			rememberFlag = 0;
		}

		this.layoutFields();
		this.targetY = MainCanvas.screenWidth < 200 ? this.userField.y - 40 : this.panelY - 40;
		this.focusIndex = 0;
		this.selectCommand = new Command(Strings.selectLabel(), new SelectAction(this));
		this.menuCommand = new Command("Menu", new MenuAction(this));
		this.rememberCommand = new Command(Strings.rememberLabel(), new RememberAction(this));
		// Makes the command label match the restored flag, as toggleRemember would.
		if (rememberFlag == 1) {
			rememberCommand.label = Strings.forgetLabel();
		}

		this.centerCommand = new Command(Strings.confirmLabel(), new ConfirmAction(this));
	}

	/**
	 * Reloads the server list and slides the fields back off screen each time the screen is shown,
	 * before the base class shows it.
	 */
	public final void onShow() {
		TerrainMidlet.loadServerList();
		this.layoutFields();
		super.onShow();
	}

	/**
	 * Opens the connection to the host and port held by TerrainMidlet and passes the provider id
	 * and agent text to SoundPlayer. It then shows a cancellable connecting dialog.
	 */
	public static void connectToServer() {
		NetworkManager.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
		SoundPlayer.getInstance().setProviderId(TerrainMidlet.providerId);
		System.out.println(new StringBuffer("[gi] DATA= ").append(agentInfo).toString());
		SoundPlayer.getInstance().setAgentInfo(agentInfo);
		SoundPlayer.getInstance().sendInfo();
		MainCanvas.showCancelDialog(Strings.connectingText());
	}

	/**
	 * Connects only when not already connected and otherwise just shows a wait dialog. Providers
	 * are requested when providerId is still -1, and the username is sent lowercased while the
	 * password is sent as typed.
	 */
	public final void login() {
		this.state = 3;
		this.rightCommand = this.userField.command;
		this.centerCommand = this.selectCommand;
		this.leftCommand = this.menuCommand;
		if (!NetworkManager.getInstance().connected) {
			connectToServer();
		} else {
			MainCanvas.showCancelDialog(Strings.waitText());
		}

		if (TerrainMidlet.providerId == -1) {
			SoundPlayer.getInstance().requestProviders();
		}

		SoundPlayer.getInstance().login(this.userField.getText().toLowerCase(), this.passField.getText(),
				TerrainMidlet.version);
	}

	/**
	 * States 0 to 2 only move the clouds. In states 3 and 4, the scrolling branch runs the intro
	 * and breaks early; afterwards the landing reveal, bounce, fields and load progress update.
	 * Particles and effects update in every state.
	 */
	public final void animate() {
		if (this.cameraY > 0) {
			this.cameraY = 0;
		}

		if (this.speedUp) {
			this.boost = 15;
		} else {
			this.boost = 0;
		}

		switch (this.state) {
			case 0 :
				Clouds.update();
				break;
			case 1 :
				Clouds.update();
				break;
			case 2 :
				Clouds.update();
				break;
			case 3 :
			case 4 :
				if (this.scrolling) {
					for (int i = 0; i < 4; ++i) {
						// Even layers move at twice bgSpeeds and odd layers at once. For example,
						// layer 0 moves -10 per frame, minus boost. A layer that has fully left
						// the left edge restarts at screenWidth + 50.
						this.bgX[i] += this.bgSpeeds[i] * (2 - i % 2) - this.boost;
						this.bgY[i] += this.bgAccels[i] * (2 - i % 2);
						if (this.bgX[i] + Clouds.images[i % 2].getWidth() < 0) {
							this.bgX[i] = MainCanvas.screenWidth + 50;
						}
					}

					this.runDistance += 2 + this.boost;
					// The left ball starts moving once the marker reaches half the width minus 10,
					// which is 110 on a 240-wide screen.
					if (this.runDistance >= MainCanvas.screenWidth / 2 - 10) {
						this.ballX[0] -= 10 + this.boost;
						if (!this.leftCaught) {
							GameState.particles.spawn(this.ballX[0] + 20, this.ballY[0] + 5, (byte) 19);
						}
					}

					// The right ball starts after the marker passes a third of the width and stops
					// once its x falls to -15 or below.
					if (this.ballX[1] > -15 && this.runDistance > MainCanvas.screenWidth / 3) {
						this.ballX[1] -= 12 + this.boost;
						if (!this.rightCaught && this.boost == 0) {
							GameState.particles.spawn(this.ballX[1] + 20, this.ballY[1] + 5, (byte) 19);
						}
					}

					// Until the left catch, the player follows the marker plus wobble. animFrame
					// cycles through 1..29 and then 0, and on even frames wobble falls while
					// animFrame is at most 15 and rises after, giving a sway.
					if (!this.leftCaught) {
						this.playerX = this.runDistance + this.wobble;
						this.lineEndX = this.playerX - 1;
						this.lineEndY = this.playerY - 40;
						++this.animFrame;
						if (this.animFrame == 30) {
							this.animFrame = 0;
						}

						if (MainCanvas.frameCount % 2 == 0) {
							if (this.animFrame <= 15) {
								--this.wobble;
							} else {
								++this.wobble;
							}
						}
					}

					// The right ball counts as caught once it comes within 80 px ahead of the
					// marker. The burst is placed at the marker + 80 on the track, and the six
					// particles appear only without boost.
					if (this.ballX[1] <= MainCanvas.screenWidth && this.runDistance >= 0
							&& this.ballX[1] <= this.runDistance + 80 && !this.rightCaught) {
						this.rightCaught = true;
						new Explosion(this.runDistance + 80, this.trackY, (byte) 0);
						if (this.boost == 0) {
							for (int i = 0; i < 6; ++i) {
								int speedX = Sprites.randomBelow(i + 1);
								int speedY = Sprites.randomRange(-8, -5);
								GameState.particles.spawn(this.runDistance + 80, this.trackY, speedX, speedY, (byte) 3);
							}
						}
					}

					// The left ball is caught once it is 12 px behind the marker. While that
					// holds, the descent below runs every frame.
					if (this.ballX[0] <= MainCanvas.screenWidth && this.runDistance >= 0
							&& this.ballX[0] <= this.runDistance - 12) {
						if (!this.leftCaught) {
							this.leftCaught = true;
							new Explosion(this.lineEndX, this.lineEndY, (byte) 0);
							if (this.boost == 0) {
								for (int i = 0; i < 6; ++i) {
									int speedX = Sprites.randomBelow(i + 1);
									int speedY = Sprites.randomRange(-8, -5);
									GameState.particles.spawn(this.lineEndX, this.lineEndY, speedX, speedY, (byte) 3);
								}
							}
						}

						if (this.leftCaught) {
							// The player drifts left and is held at half the width minus 10.
							this.playerX -= 2 + this.boost / 3;
						}

						if (this.playerX <= MainCanvas.screenWidth / 2 - 10) {
							this.playerX = MainCanvas.screenWidth / 2 - 10;
						}

						// Velocity grows by 1 per frame, or by 1 + boost, and the player falls
						// velocity / 2. For example, velocities 1, 2, 3 and 4 give steps of 0, 1,
						// 1 and 2 pixels.
						this.velocity += 1 + this.boost;
						this.playerY += this.velocity / 2 + this.boost;

						for (int i = 0; i < this.bgY.length; ++i) {
							this.bgY[i] -= 2 + this.boost;
						}

						// The camera follows only once every explosion effect is gone, or while
						// boosted, and is then clamped at 0.
						if (GameState.effects.size() == 0 || this.boost != 0) {
							this.cameraY += this.velocity / 2 + 2 + this.boost;
						}

						if (this.cameraY > 0) {
							this.cameraY = 0;
						}

						this.lineEndX = this.runDistance + this.wobble - 1;
						// On landing, the player snaps to targetY + 10 and bounces up at 17, and
						// the next bounce height drops to 13. Scrolling ends, the reveal is
						// queued, the camera is reset and the field soft keys are restored.
						if (this.playerY > this.targetY + 10) {
							this.playerY = this.targetY + 10;
							this.bounceSpeed = -this.bounceHeight;
							this.bounceHeight -= 4;
							this.scrolling = false;
							this.finished = true;
							this.speedUp = false;
							this.resultPending = true;
							this.cameraY = 0;
							this.rightCommand = this.userField.command;
							this.leftCommand = this.menuCommand;
							this.centerCommand = this.selectCommand;
						}
					}
					break;
				}

				// Twenty frames after landing, the reveal plays at the sign: a particle stream,
				// three explosions (only when not boosted) and twelve particles. The hint sparkles
				// are then hidden.
				if (this.resultPending) {
					++this.resultTimer;
					if (this.resultTimer == 20) {
						this.resultTimer = 0;
						this.resultPending = false;
						GameState.particles.emit(MainCanvas.screenWidth, 0, MainCanvas.screenWidth / 2 + 45,
								this.userField.y - 50, 0);
						if (!this.speedUp) {
							new Explosion(MainCanvas.screenWidth / 2 + 40, this.userField.y - 80, (byte) 0);
							new Explosion(MainCanvas.screenWidth / 2 + 40, this.userField.y - 50, (byte) 0);
							new Explosion(MainCanvas.screenWidth / 2 + 40, this.userField.y - 20, (byte) 0);
						}

						for (int i = 0; i < 6; ++i) {
							GameState.particles.spawn(MainCanvas.screenWidth / 2 + 40, this.userField.y - 50,
									Sprites.randomBelow(i + 1), Sprites.randomRange(-8, -5), (byte) 3);
						}

						for (int i = 0; i < 6; ++i) {
							GameState.particles.spawn(MainCanvas.screenWidth / 2 + 40, this.userField.y - 50,
									-Sprites.randomBelow(i + 1), Sprites.randomRange(-8, -5), (byte) 2);
						}

						this.showHint = false;
					}
				}

				// Gravity adds 3 per frame, and each floor hit reverses the speed to bounceHeight
				// and lowers it by 4: 17, 13, 9, 5, 1, then -3. After that, the reversed speed
				// points down and the player stays pinned at targetY.
				if (this.finished) {
					this.bounceSpeed += 3;
					this.playerY += this.bounceSpeed;
					if (this.playerY > this.targetY) {
						this.playerY = this.targetY;
						this.bounceSpeed = -this.bounceHeight;
						this.bounceHeight -= 4;
					}
				}

				Clouds.update();
				Clouds.updateFront();
				this.userField.update();
				this.passField.update();
				// While loading, progress rises by 2 per frame and is capped at progressMax, which
				// initStatics sets to 15.
				if (loadingActive && (loadProgress += 2) > progressMax) {
					loadProgress = progressMax;
				}
				break;
			default :
				break;
		}

		GameState.particles.update();

		for (int i = 0; i < GameState.effects.size(); ++i) {
			((Explosion) GameState.effects.elementAt(i)).update();
		}
	}

	/**
	 * Keys are ignored while another dialog is active. Focus index 1 or 2 sends keys to the
	 * password field.
	 */
	public final void onKey(int key) {
		if (MainCanvas.activeDialog == null) {
			if (this.focusIndex == 0) {
				this.userField.keyPressed(key);
			} else {
				this.passField.keyPressed(key);
			}
		}
	}

	/**
	 * Flips the flag between 0 and 1, swaps the command label and stores the new flag.
	 */
	public final void toggleRemember() {
		if (rememberFlag == 0) {
			rememberFlag = 1;
			this.rememberCommand.label = Strings.forgetLabel();
		} else {
			rememberFlag = 0;
			this.rememberCommand.label = Strings.rememberLabel();
		}

		Sprites.put("remember", rememberFlag);
	}

	/**
	 * Field positions are recomputed every frame from the panel, overriding the off-screen x
	 * values from layoutFields. For example, width 240 gives panelX 28 and field x 98.
	 */
	public final void paint(Graphics graphics) {
		int panelWidth = 184;
		if (184 >= MainCanvas.screenWidth) {
			panelWidth = 152;
		}

		this.panelX = MainCanvas.screenWidth / 2 - panelWidth / 2;
		this.userField.x = this.panelX + 70;
		this.userField.y = this.panelY + 25;
		this.passField.x = this.panelX + 70;
		this.passField.y = this.panelY + 50;
		// Pointer devices get a taller gap, so the password field sits 10 px lower.
		if (MainCanvas.hasPointerEvents) {
			this.passField.y = this.panelY + 60;
		}

		switch (this.state) {
			// Pages 0 to 2 share a layout, and their two arrows jitter by frameCount % 3 pixels.
			case 0 : {
				Scenery.paintBackground(graphics);
				DialogBox.paintFrame(graphics);
				int textY = MainCanvas.centerY - 38;
				Fonts.regular.drawString(graphics, "Tốc độ (Speed Game)", MainCanvas.centerX, textY, 2);
				Fonts.regular.drawString(graphics, String.valueOf(MainCanvas.speedLevel + 1), MainCanvas.centerX,
						textY + 18, 2);
				Sprites.drawRegion(graphics, Assets.arrowSheets[3], 0, 0, 13, 11, 4,
						MainCanvas.centerX - 30 + MainCanvas.frameCount % 3, textY + 27, 3);
				Sprites.drawRegion(graphics, Assets.arrowSheets[3], 0, 0, 13, 11, 7,
						MainCanvas.centerX + 30 - MainCanvas.frameCount % 3, textY + 27, 3);
				Fonts.small.drawString(graphics, "Có thể chỉnh sửa sau trong cài đặt cấu hình", MainCanvas.centerX,
						textY + 45, 2);
				break;
			}
			case 1 : {
				Scenery.paintBackground(graphics);
				DialogBox.paintFrame(graphics);
				int textY = MainCanvas.centerY - 38;
				Fonts.regular.drawString(graphics, Strings.graphicsTitle(), MainCanvas.centerX, textY, 2);
				Fonts.regular.drawString(graphics, GraphicOptions.levelNames[GameState.graphicLevel],
						MainCanvas.centerX, textY + 18, 2);
				Sprites.drawRegion(graphics, Assets.arrowSheets[3], 0, 0, 13, 11, 4,
						MainCanvas.centerX - 30 + MainCanvas.frameCount % 3, textY + 27, 3);
				Sprites.drawRegion(graphics, Assets.arrowSheets[3], 0, 0, 13, 11, 7,
						MainCanvas.centerX + 30 - MainCanvas.frameCount % 3, textY + 27, 3);
				break;
			}
			case 2 : {
				Scenery.paintBackground(graphics);
				DialogBox.paintFrame(graphics);
				int textY = MainCanvas.centerY - 38;
				Fonts.regular.drawString(graphics, Strings.volumeTitle(), MainCanvas.centerX, textY, 2);
				Fonts.regular.drawString(graphics, new StringBuffer().append(soundVolume).append("%").toString(),
						MainCanvas.centerX, textY + 18, 2);
				Sprites.drawRegion(graphics, Assets.arrowSheets[3], 0, 0, 13, 11, 4,
						MainCanvas.centerX - 30 + MainCanvas.frameCount % 3, textY + 27, 3);
				Sprites.drawRegion(graphics, Assets.arrowSheets[3], 0, 0, 13, 11, 7,
						MainCanvas.centerX + 30 - MainCanvas.frameCount % 3, textY + 27, 3);
				if (MainCanvas.screenWidth > 200) {
					graphics.drawImage(logoImage, MainCanvas.centerX, 10, 3);
				}
				break;
			}
			case 3 :
			case 4 : {
				// After this translate, world y values from -1500 up to 0 are drawn relative to
				// the camera. That is why the sky fill starts at cameraY.
				graphics.translate(0, -this.cameraY);
				if (this.scrolling) {
					graphics.setColor(6606845);
					graphics.fillRect(0, this.cameraY, MainCanvas.screenWidth, MainCanvas.screenHeight);
					graphics.setColor(7612928);

					for (int i = 0; i < 4; ++i) {
						graphics.drawImage(Clouds.images[i % 2], this.bgX[i], this.bgY[i] - 1500, 0);
					}

					// These rows sit 120 px apart from -1200 and are drawn and moved only inside
					// the visible band from cameraY - 50 to cameraY + screenHeight. For example,
					// cameraY -1500 with height 320 shows only the row at -1200.
					for (int i = 0; i < 7; ++i) {
						int rowY;
						if ((rowY = -1200 + i * 120) >= this.cameraY - 50
								&& rowY <= this.cameraY + MainCanvas.screenHeight) {
							graphics.drawImage(Clouds.images[0], this.cloudX[i], rowY, 0);
							this.cloudX[i] += 1 + this.boost;
						}
					}

					// These rows sit 200 apart from -1100, are offset by i * 4 - 90 and drift only
					// on even frames.
					for (int i = 0; i < 7; ++i) {
						int rowY;
						if ((rowY = -1100 + i * 200) >= this.cameraY - 50
								&& rowY <= this.cameraY + MainCanvas.screenHeight) {
							graphics.drawImage(Clouds.images[1], this.bushX[i] + (i << 2) - 90, rowY, 0);
							if (MainCanvas.frameCount % 2 == 0) {
								this.bushX[i] += 1 + this.boost;
							}
						}
					}

					// These rows sit 300 apart from -700 and never move.
					for (int i = 0; i < 4; ++i) {
						int rowY;
						if ((rowY = -700 + i * 300) >= this.cameraY - 50
								&& rowY <= this.cameraY + MainCanvas.screenHeight) {
							graphics.drawImage(Scenery.treeImage, this.treeX[i] - 50, rowY, 0);
						}
					}

					// Two lines join the marker's lower corners to lineEnd, which follows the
					// player until the left catch.
					graphics.drawLine(this.runDistance - 5, this.trackY + 48, this.lineEndX, this.lineEndY);
					graphics.drawLine(this.runDistance + 5, this.trackY + 48, this.lineEndX, this.lineEndY);
					graphics.drawImage(markerImage, this.runDistance, this.trackY, 3);
					if (!this.leftCaught) {
						graphics.drawImage(Scenery.balloonImage, this.playerX, this.playerY - 39, 17);
						Sprites.drawRegion(graphics, ballImage, 0, 0, 15, 15, 2, this.ballX[0], this.ballY[0], 0);
					}

					if (!this.rightCaught) {
						Sprites.drawRegion(graphics, ballImage, 0, 0, 15, 15, 2, this.ballX[1], this.ballY[1], 0);
					}
				}

				// The settled layout below is drawn whether or not the intro is still scrolling.
				Scenery.paintBackground(graphics);
				Clouds.paintFront(graphics);
				Scenery.paintForeground(graphics);
				Fonts.tiny.drawString(graphics, TerrainMidlet.version, MainCanvas.screenWidth - 2, 2, 1);
				// The panel has 3 rows on narrow screens and is 120 high on pointer devices.
				int rows = MainCanvas.screenWidth < 200 ? 3 : 4;
				int boxHeight = MainCanvas.hasPointerEvents ? 120 : 100;
				DialogBox.paintPanel(graphics, this.panelY, rows, boxHeight, "");
				graphics.drawImage(playerImage, this.playerX, this.playerY, 3);
				graphics.drawImage(GameState.signImage, MainCanvas.screenWidth / 2 + 50, this.userField.y - 50, 3);
				if (this.showHint) {
					graphics.drawImage(Scenery.sparkleImage, MainCanvas.screenWidth / 2 + 20, this.userField.y - 95, 0);
					graphics.drawImage(Scenery.sparkleImage, MainCanvas.screenWidth / 2 + 25, this.userField.y - 70, 0);
					graphics.drawImage(Scenery.sparkleImage, MainCanvas.screenWidth / 2 + 17, this.userField.y - 63, 0);
				}

				int poleCount = (MainCanvas.screenHeight - this.panelY - MainCanvas.screenHeight - DialogBox.barHeight)
						/ 21;

				for (int i = 0; i < poleCount + 1; ++i) {
					graphics.drawImage(Scenery.poleImage, this.userField.x + 65,
							this.panelY + MainCanvas.screenHeight + i * 21, 0);
				}

				GameState.particles.paint(graphics);

				for (int i = 0; i < GameState.effects.size(); ++i) {
					((Explosion) GameState.effects.elementAt(i)).paint(graphics);
				}

				Fonts.regular.drawString(graphics,
						new StringBuffer().append(Strings.usernameLabel()).append(":").toString(),
						this.userField.x - 59, this.userField.y + 4, 0);
				this.userField.paint(graphics);
				graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
				Fonts.regular.drawString(graphics,
						new StringBuffer().append(Strings.passwordLabel()).append(":").toString(),
						this.passField.x - 59, this.passField.y + 4, 0);
				// The remember row shifts 30 px left on narrow screens and 10 px up without a
				// pointer. The icon row is rememberFlag * 16.
				int shiftX = MainCanvas.screenWidth < 200 ? 30 : 0;
				int shiftY = MainCanvas.hasPointerEvents ? 0 : 10;
				Fonts.regular.drawString(graphics, Strings.rememberLabel(), this.panelX + 120 - shiftX,
						this.passField.y + 35 - shiftY, 0);
				Sprites.drawRegion(graphics, rememberIcon, 0, 16 * rememberFlag, 18, 16, 0,
						this.panelX + 120 - shiftX + 30, this.passField.y + 35 - shiftY, 0);
				this.passField.paint(graphics);
				// While loading, the dialog text is rebuilt every frame with the current
				// percentage.
				if (loadingActive) {
					MainCanvas.dialogBuilder.show(new StringBuffer().append(Strings.loadingText()).append(" ")
							.append(loadProgress).append("%").toString(), null, null, null);
				}

				// The list box is lineHeight times the number of names high, the highlight sits at
				// serverIndex * 20, and the rows are 20 px apart below mid-screen. Without names,
				// a single placeholder row is shown.
				if (this.state == 4) {
					graphics.translate(0, 0);
					graphics.setColor(56064);
					graphics.fillRect(0, MainCanvas.screenHeight / 2 - 3, MainCanvas.screenWidth,
							ServerMenu.serverNames == null
									? DialogBox.lineHeight
									: DialogBox.lineHeight * ServerMenu.serverNames.length);
					graphics.setColor(16767817);
					graphics.fillRect(0, MainCanvas.screenHeight / 2 + this.serverIndex * 20 - 3,
							MainCanvas.screenWidth, DialogBox.lineHeight);
					if (ServerMenu.serverNames != null) {
						Fonts.regular.drawString(graphics, "Chọn máy chủ", MainCanvas.screenWidth / 2,
								MainCanvas.screenHeight / 2 - ServerMenu.serverNames.length * 20 / 2 - 10, 3);

						for (int i = 0; i < ServerMenu.serverNames.length; ++i) {
							Fonts.highlight.drawString(graphics, ServerMenu.serverNames[i], MainCanvas.screenWidth / 2,
									MainCanvas.screenHeight / 2 + i * 20, 3);
						}
					} else {
						Fonts.regular.drawString(graphics, "Chọn máy chủ", MainCanvas.screenWidth / 2,
								MainCanvas.screenHeight / 2 - 10 - 10, 3);
						Fonts.highlight.drawString(graphics, "<Chưa có thông tin>", MainCanvas.screenWidth / 2,
								MainCanvas.screenHeight / 2, 3);
					}
				}
				break;
			}
			default :
				break;
		}

		super.paint(graphics);
	}

	/**
	 * Applies focusIndex to field focus and soft keys. Index 2 unfocuses both fields, clears the
	 * right command and puts the remember toggle in the centre.
	 */
	private void updateFocus() {
		if (this.focusIndex == 0) {
			this.userField.focused = true;
			this.passField.focused = false;
			this.rightCommand = this.userField.command;
			this.centerCommand = this.selectCommand;
		}

		if (this.focusIndex == 1) {
			this.userField.focused = false;
			this.passField.focused = true;
			this.rightCommand = this.passField.command;
			this.centerCommand = this.selectCommand;
		}

		if (this.focusIndex == 2) {
			this.userField.focused = false;
			this.passField.focused = false;
			this.rightCommand = null;
			this.centerCommand = this.rememberCommand;
		}
	}

	/**
	 * A tap only sets a key slot, so because the key checks run first, its effect lands on the
	 * next call.
	 */
	public final void handleInput() {
		switch (this.state) {
			case 0 :
				if (MainCanvas.keyState[4]) {
					// Speed wraps within 0..9, and each change recomputes the frame time.
					if (--MainCanvas.speedLevel < 0) {
						MainCanvas.speedLevel = 9;
					}

					MainCanvas.updateFrameTime();
					DialogBox.resetKeys();
				}

				if (MainCanvas.keyState[6]) {
					if (++MainCanvas.speedLevel > 9) {
						MainCanvas.speedLevel = 0;
					}

					MainCanvas.updateFrameTime();
					DialogBox.resetKeys();
				}

				if (MainCanvas.pointerTapped) {
					if (MainCanvas.isPointerInRect(MainCanvas.centerX - 50, MainCanvas.centerY - 25, 50, 50)) {
						MainCanvas.keyState[4] = true;
					}

					if (MainCanvas.isPointerInRect(MainCanvas.centerX, MainCanvas.centerY - 25, 50, 50)) {
						MainCanvas.keyState[6] = true;
					}
				}
				break;
			case 1 :
				// Graphics level wraps within 0..2, stepping the opposite way from the speed page
				// for the same key slots.
				if (MainCanvas.keyState[4]) {
					if (++GameState.graphicLevel > 2) {
						GameState.graphicLevel = 0;
					}

					DialogBox.resetKeys();
				}

				if (MainCanvas.keyState[6]) {
					if (--GameState.graphicLevel < 0) {
						GameState.graphicLevel = 2;
					}

					DialogBox.resetKeys();
				}

				if (MainCanvas.pointerTapped) {
					if (MainCanvas.isPointerInRect(MainCanvas.centerX - 50, MainCanvas.centerY - 25, 50, 50)) {
						MainCanvas.keyState[4] = true;
					}

					if (MainCanvas.isPointerInRect(MainCanvas.centerX, MainCanvas.centerY - 25, 50, 50)) {
						MainCanvas.keyState[6] = true;
					}
				}
				break;
			case 2 :
				// Volume moves in steps of 10 within 0..100, and this page has no tap handling.
				if (MainCanvas.keyState[4]) {
					if (soundVolume > 0) {
						soundVolume -= 10;
					}

					DialogBox.resetKeys();
				}

				if (MainCanvas.keyState[6]) {
					if (soundVolume < 100) {
						soundVolume += 10;
					}

					DialogBox.resetKeys();
				}
				break;
			case 3 :
				// Field navigation works only after landing; key slots 2 and 8 cycle focus through
				// 0..2.
				if (this.finished) {
					if (MainCanvas.keyState[2]) {
						--this.focusIndex;
						if (this.focusIndex < 0) {
							this.focusIndex = 2;
						}

						this.updateFocus();
						DialogBox.resetKeys();
					}

					if (MainCanvas.keyState[8]) {
						++this.focusIndex;
						if (this.focusIndex > 2) {
							this.focusIndex = 0;
						}

						DialogBox.resetKeys();
						this.updateFocus();
					}

					if (MainCanvas.pointerTapped) {
						if (MainCanvas.isPointerInRect(this.panelX + 140 - this.wobble, this.passField.y + 28, 30, 30)) {
							this.toggleRemember();
						}

						// The first tap on a field focuses it, and a second tap opens its editor.
						if (MainCanvas.isPointerInRect(this.userField.x, this.userField.y, this.userField.width,
								this.userField.height)) {
							if (this.focusIndex != 0) {
								this.focusIndex = 0;
							} else {
								this.userField.openEditor();
							}

							this.updateFocus();
						}

						if (MainCanvas.isPointerInRect(this.passField.x, this.passField.y, this.passField.width,
								this.passField.height)) {
							if (this.focusIndex != 1) {
								this.focusIndex = 1;
							} else {
								this.passField.touchOpened = true;
								this.passField.openEditor();
							}

							this.updateFocus();
						}
					}
				}

				// During the intro, key slot 13 sets speedUp. Once scrolling stops with speedUp
				// still set, the method returns without passing input to the base class.
				if (this.scrolling) {
					if (MainCanvas.keyState[13]) {
						this.speedUp = true;
						DialogBox.resetKeys();
					}
				} else if (this.speedUp) {
					return;
				}
				break;
			case 4 :
				if (ServerMenu.serverNames != null) {
					// Key slots 8 and 2 step the selection with wraparound at both ends.
					if (MainCanvas.keyState[8]) {
						DialogBox.resetKeys();
						++this.serverIndex;
						if (this.serverIndex > ServerMenu.serverNames.length - 1) {
							this.serverIndex = 0;
						}
					} else if (MainCanvas.keyState[2]) {
						DialogBox.resetKeys();
						--this.serverIndex;
						if (this.serverIndex < 0) {
							this.serverIndex = ServerMenu.serverNames.length - 1;
						}
					}

					// A tap counts only if the pointer moved less than 10 px vertically since the
					// press. Its row is (pointerY - screenHeight / 2) / 20, so for height 320, y =
					// 205 gives row 2, and truncation also maps taps up to 19 px above the middle
					// to row 0.
					if (MainCanvas.pointerTapped && Math.abs(MainCanvas.pointerPressY - MainCanvas.pointerY) < 10) {
						int tappedRow;
						// tapping the already selected row confirms it
						if ((tappedRow = (MainCanvas.pointerY - MainCanvas.screenHeight / 2) / 20) == this.serverIndex
								&& this.centerCommand != null) {
							this.centerCommand.action.run();
						}

						// The tapped row becomes the selection, clamped to the list bounds.
						this.serverIndex = tappedRow;
						if (this.serverIndex < 0) {
							this.serverIndex = 0;
						}

						if (this.serverIndex > ServerMenu.serverNames.length - 1) {
							this.serverIndex = ServerMenu.serverNames.length - 1;
						}
					}
				}
				break;
			default :
				break;
		}

		super.handleInput();
	}

	/**
	 * Pushes the username field off the left edge and the password field off the right edge; paint
	 * overwrites both x values each frame.
	 */
	private void layoutFields() {
		this.userField.x = -this.slideOffset;
		this.passField.x = MainCanvas.screenWidth + this.slideOffset;
	}

	/**
	 * Reads all of /agent.txt, using available() as its size, and decodes it as UTF-8; any
	 * exception leaves agentInfo empty. A failed image load prints a trace and leaves that image
	 * null. The marker and ball images are taken from Scenery and Items, which must already hold
	 * them.
	 */
	public static void initStatics() {
		loadProgress = 0;
		progressMax = 15;
		paused = false;
		InputStream stream = Sprites.openResource("/agent.txt");

		try {
			byte[] data = new byte[stream.available()];
			stream.read(data);
			stream.close();
			agentInfo = new String(data, "UTF-8");
		} catch (Exception e) {
			agentInfo = "";
		}

		try {
			rememberIcon = Image.createImage("/map/remember.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			logoImage = Image.createImage("/bpa.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		markerImage = Scenery.markerImage;

		ballImage = Items.ballImage;
	}

	/**
	 * Resets every static to its default. progressMax becomes 0 here rather than 15, so
	 * initStatics must run again before load progress is shown.
	 */
	public static void clearStatics() {
		instance = null;
		playerImage = null;
		markerImage = null;
		ballImage = null;
		loadingActive = false;
		loadProgress = 0;
		progressMax = 0;
		paused = false;
		rememberFlag = 0;
		soundVolume = 0;
		rememberIcon = null;
		logoImage = null;
		agentInfo = null;
	}
}

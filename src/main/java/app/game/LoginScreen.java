/*
 * Runs the start-up and login screen as a small state machine on the byte field state: states 0 to
 * 2 show speed, graphics and sound pickers, state 3 shows the login form, and state 4 draws that
 * form with a server list over it. In state 3 an intro plays first: a sling and two balls over
 * drifting clouds while the view scrolls down from y -1500, then the mascot falls and bounces onto
 * the panel and the form's commands appear. handleInput reads keys and taps, update advances the
 * animation fields, and paint draws from them. enterGame connects through the shared socket and
 * network singletons and sends the login. Static images, agent text and progress values are loaded
 * by initStatics from the static initializer and reset by clearStatics.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends DialogBox, whose leftCommand, centerCommand and rightCommand fields this screen swaps as
 * focus and state change; paint and handleInput both end by calling the DialogBox versions.
 */
public final class LoginScreen extends DialogBox {

   public static LoginScreen current;
   public InputField userField;
   public InputField passField;
   /**
    * Which control has focus: 0 the username field, 1 the password field, 2 the remember option;
    * handleInput wraps it within that range.
    */
   int focusIndex;
   /**
    * Distance past either screen edge at which layoutFields parks the two fields.
    */
   private int edgeOffset;
   /**
    * Input field width, derived in the constructor from the screen width and kept between 70 and
    * 99.
    */
   private int fieldWidth;
   private static Image mascotImage;
   private static Image slingImage;
   private static Image ballImage;
   /**
    * Horizontal position of the sling during the intro; it advances 2 px per update plus the
    * fast-forward boost.
    */
   private int travelX;
   private int baseY;
   /**
    * Vertical position of the mascot; it falls toward limitY and then bounces there.
    */
   private int posY;
   private int targetX;
   /**
    * Resting height of the mascot: 40 px above the username field on narrow screens, 40 px above
    * the panel otherwise.
    */
   private int limitY;
   /**
    * End point of the two sling lines drawn in paint; it follows the swaying mascot until ball 0
    * hits.
    */
   private int lineEndX;
   private int lineEndY;
   public static boolean progressActive;
   /**
    * Percentage shown in the progress dialog while progressActive is set; update raises it 2 per
    * frame up to progressMax.
    */
   public static int progress;
   public static int progressMax;
   /**
    * Screen mode: 0 speed picker, 1 graphics picker, 2 sound picker, 3 login form, 4 login form
    * under a server list.
    */
   public byte state;
   /**
    * True while the intro animation runs; cleared once the mascot first passes limitY + 10.
    */
   public boolean intro;
   /**
    * Set by key 13 during the intro; update turns it into a speedBoost of 15 added to every intro
    * motion.
    */
   public boolean fastForward;
   /**
    * Set when the intro ends; it enables the mascot bounce and the focus keys in state 3.
    */
   private boolean finishing;
   public static boolean started;
   String statusText;
   private int panelX;
   private int panelY;
   /**
    * Vertical scroll of the intro scene, starting at -1500 and clamped to at most 0; paint
    * translates the graphics by its negation.
    */
   private int scrollY;
   MenuItem mainCommand;
   MenuItem menuCommand;
   private MenuItem optionCommand;
   int selectedIndex;
   /**
    * Fall speed that grows by 1 per update after ball 0 hits; half of it is added to posY and to
    * scrollY.
    */
   private int scrollVelocity;
   private int bounceSpeed;
   /**
    * Upward speed given to the mascot at each landing; it drops by 4 per landing.
    */
   private int bounceAmplitude;
   /**
    * Sway added to the sling line end; it moves one pixel on even frames, left while animTick is 0
    * to 15 and right while it is 16 to 29.
    */
   private int swayOffset;
   private int animTick;
   /**
    * Set once ball 0 or ball 1 has reached the sling; each triggers one explosion and stops that
    * ball being drawn.
    */
   private boolean leftDone;
   private boolean rightDone;
   /**
    * Set when the intro ends; update counts frameCounter to 20, then fires the sign burst and
    * clears it.
    */
   private boolean showingBanner;
   /**
    * Both balls start 15 px past the right screen edge and fly left.
    */
   private int[] ballX = new int[]{GameCanvas.screenWidth + 15, GameCanvas.screenWidth + 15};
   private int[] ballY;
   private int speedBoost;
   private int frameCounter;
   private int[] cloudX;
   private int[] cloudBaseX;
   private int[] hillX;
   /**
    * 1 when credentials are to be remembered, 0 otherwise; it also picks the 16 px row of the
    * remember icon sheet.
    */
   public static int rememberMe;
   /**
    * Whether the three spark images beside the sign are drawn; cleared when the banner burst
    * fires.
    */
   private boolean showHints;
   /**
    * Four drifting cloud layers of the intro; even indexes use cloud image 0 and move twice as
    * fast as odd ones.
    */
   private int[] layerX;
   private int[] layerY;
   private int[] layerSpeed;
   private int[] layerStep;
   /**
    * Volume percent, changed in steps of 10 in state 2 and applied through Bootstrap.setVolume in
    * the constructor.
    */
   public static int soundVolume;
   private static Image rememberIcon;
   private static Image bpaImage;
   /**
    * Text read from /agent.txt by initStatics and passed to NetworkService.setAgent on connect;
    * empty when reading fails.
    */
   private static String agentData;


   /**
    * Builds the screen in state 0 with the intro pending, restoring sound, graphics level, drawing
    * mode, credentials and the remember flag from Storage, and placing every intro object relative
    * to scrollY -1500.
    */
   public LoginScreen() {
      this.statusText = "";
      this.scrollY = -1500;
      this.bounceSpeed = 0;
      this.bounceAmplitude = 17;
      this.ballY = new int[2];
      this.cloudX = new int[]{-50, 0, 30, GameCanvas.screenWidth / 2, GameCanvas.screenWidth - 10, GameCanvas.screenWidth + 20, 100};
      this.cloudBaseX = new int[]{GameCanvas.screenWidth / 2 - 20, 50, GameCanvas.screenWidth / 2 + 40, 100, GameCanvas.screenWidth - 40, GameCanvas.screenWidth - 10, 100};
      this.hillX = new int[]{GameCanvas.screenWidth - 80, GameCanvas.screenWidth / 2, GameCanvas.screenWidth / 2 - 50, 30};
      this.showHints = true;
      this.layerX = new int[]{GameCanvas.screenWidth, GameCanvas.screenWidth + 100, GameCanvas.screenWidth - 10, GameCanvas.screenWidth + 50};
      this.layerY = new int[]{40, 70, 90, 160};
      this.layerSpeed = new int[]{-5, -3, -4, -3};
      this.layerStep = new int[4];
      // A stored sound value of zero or less falls back to 50.
      if((soundVolume = Storage.getInt("sound")) <= 0) {
         soundVolume = 50;
         Bootstrap.setVolume(0);
      }

      Bootstrap.setVolume(soundVolume);
      this.state = 0;
      this.intro = true;
      mascotImage = GameState.characterImage;
      // Creates the shared particle system only when none exists, then emits once at (-100, -100),
      // a point off screen.
      if(GameState.particles == null) {
         GameState.particles = new ParticleSystem();
      }

      GameState.particles.emit(-100, -100, (byte)19);
      // Replaces the shared explosion list with an empty one; the Explosion created next is not
      // kept in any field here.
      GameState.explosions = new Vector<>();
      new Explosion(-100, -100, (byte)0);
      GameState.graphicLevel = (byte)Storage.getInt("graphic");
      // A stored -1 leaves the lowest graphics level, 0.
      if(GameState.graphicLevel == -1) {
         GameState.graphicLevel = 0;
      }

      // RGB drawing is on only when the stored drawRGB value is 0.
      DrawSettings.useRgb = Storage.getInt("drawRGB") == 0;
      // The login panel sits 125 px above the bottom, and on screens 200 px or wider also above
      // DialogBox.bottomMargin.
      this.panelY = GameCanvas.screenWidth < 200? GameCanvas.screenHeight - 125 : GameCanvas.screenHeight - DialogBox.bottomMargin - 125;
      this.travelX = -100;
      // Intro objects start high in the scene: with scrollY -1500, baseY is -1440, posY -1320 and
      // ball 0 sits at y -1359; ball 1 starts at -1450.
      this.baseY = this.scrollY + 60;
      this.targetX = -100;
      this.posY = this.baseY + 120;
      this.ballY[0] = this.posY - 39;
      this.ballY[1] = -1450;
      Viewport.height = GameCanvas.screenHeight;
      // Width is screenWidth - 30 clamped to 70..99, and always 70 below 200 px; a 240 px screen
      // gives 210, capped to 99.
      this.fieldWidth = GameCanvas.screenWidth - 30;
      if(this.fieldWidth < 70) {
         this.fieldWidth = 70;
      }

      if(this.fieldWidth > 99) {
         this.fieldWidth = 99;
      }

      if(GameCanvas.screenWidth < 200) {
         this.fieldWidth = 70;
      }

      // Subtraction binds tighter than the shift, so a 240 px screen with width 99 gives (141 >>
      // 1) + 29 = 99.
      this.edgeOffset = (GameCanvas.screenWidth - this.fieldWidth >> 1) + 29;
      this.userField = new InputField();
      this.userField.y = GameCanvas.centerY - DialogBox.lineHeight - 9;
      this.userField.width = this.fieldWidth;
      this.userField.height = DialogBox.lineHeight + 2;
      this.userField.focused = true;
      this.userField.visible = true;
      this.userField.setMode(3);
      this.passField = new InputField();
      this.passField.y = GameCanvas.centerY - 4;
      this.passField.width = this.fieldWidth;
      this.passField.height = DialogBox.lineHeight + 2;
      this.passField.focused = false;
      this.passField.visible = true;
      this.passField.setMode(2);
      // Both fields are filled from Storage; paint overwrites their x and y every frame.
      this.userField.setText(Storage.loadString("caroun"));
      this.passField.setText(Storage.loadString("caropass"));
      rememberMe = Storage.getInt("remember");
      if(rememberMe == -1) {
         rememberMe = 0;
      }

      this.layoutFields();
      // Computed before any paint, so on narrow screens it uses the constructor's userField.y of
      // centerY - lineHeight - 9, not the panel position paint sets later.
      this.limitY = GameCanvas.screenWidth < 200? this.userField.y - 40 : this.panelY - 40;
      this.focusIndex = 0;
      this.mainCommand = new MenuItem(TextStrings.loginLabel(), new MainCommandAction(this));
      this.menuCommand = new MenuItem("Menu", new MenuCommandAction(this));
      this.optionCommand = new MenuItem(TextStrings.rememberLabel(), new OptionCommandAction(this));
      // When remember is already on, the option command starts with the forget label.
      if(rememberMe == 1) {
         this.optionCommand.label = TextStrings.forgetLabel();
      }

      // The setup command fills the centre key until the intro ends or enterGame installs the
      // form's commands.
      this.centerCommand = new MenuItem(TextStrings.setupLabel(), new SetupCommandAction(this));
   }

   /**
    * Loads the server list, then moves the fields off screen before DialogBox's own entry
    * handling.
    */
   public final void onEnter() {
      TerrainMidlet.loadServerList();
      this.layoutFields();
      super.onEnter();
   }

   /**
    * Opens the socket to the configured host and port, sets provider id and agent text before
    * sendInit, and shows the connecting dialog; the login itself is sent by enterGame.
    */
   public static void connectAndLogin() {
      SocketClient.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
      NetworkService.getInstance().setProviderId(TerrainMidlet.providerId);
      System.out.println(new StringBuffer("[gi] DATA= ").append(agentData).toString());
      NetworkService.getInstance().setAgent(agentData);
      NetworkService.getInstance().sendInit();
      GameCanvas.showCancelDialog(TextStrings.connectingMessage());
   }

   /**
    * Switches to the login form and its commands, connects only when the socket is not yet
    * connected (otherwise shows a wait dialog), requests a provider when providerId is -1, then
    * sends the username in lower case, the password as typed and the version.
    */
   public final void enterGame() {
      this.state = 3;
      this.rightCommand = this.userField.command;
      this.centerCommand = this.mainCommand;
      this.leftCommand = this.menuCommand;
      if(!SocketClient.getInstance().connected) {
         connectAndLogin();
      } else {
         GameCanvas.showCancelDialog(TextStrings.waitMessage());
      }

      if(TerrainMidlet.providerId == -1) {
         NetworkService.getInstance().requestProvider();
      }

      NetworkService.getInstance().login(this.userField.getText().toLowerCase(), this.passField.getText(), TerrainMidlet.version);
   }

   /**
    * Advances one frame: in states 0 to 2 only scenery moves; in states 3 and 4 the intro runs
    * until it ends, after which banner, bounce, fields and progress advance; particles and
    * explosions update in every state.
    */
   public final void update() {
      if(this.scrollY > 0) {
         this.scrollY = 0;
      }

      if(this.fastForward) {
         this.speedBoost = 15;
      } else {
         this.speedBoost = 0;
      }

      switch(this.state) {
      case 0:
         Scenery.update();
         break;
      case 1:
         Scenery.update();
         break;
      case 2:
         Scenery.update();
         break;
      case 3:
      case 4:
         if(this.intro) {
            for(int layer = 0; layer < 4; ++layer) {
               // Even layers move at twice the base speed; a layer whose right edge passes x 0
               // restarts 50 px past the right edge.
               this.layerX[layer] += this.layerSpeed[layer] * (2 - layer % 2) - this.speedBoost;
               this.layerY[layer] += this.layerStep[layer] * (2 - layer % 2);
               if(this.layerX[layer] + Scenery.cloudImages[layer % 2].getWidth() < 0) {
                  this.layerX[layer] = GameCanvas.screenWidth + 50;
               }
            }

            // Once the sling passes mid screen less 10 px, ball 0 flies left 10 px per frame and
            // trails particles until it hits.
            this.travelX += 2 + this.speedBoost;
            if(this.travelX >= GameCanvas.screenWidth / 2 - 10) {
               this.ballX[0] -= 10 + this.speedBoost;
               if(!this.leftDone) {
                  GameState.particles.emit(this.ballX[0] + 20, this.ballY[0] + 5, (byte)19);
               }
            }

            // Ball 1 starts once the sling passes a third of the screen and stops at x -15; its
            // trail is skipped while fast forwarding.
            if(this.ballX[1] > -15 && this.travelX > GameCanvas.screenWidth / 3) {
               this.ballX[1] -= 12 + this.speedBoost;
               if(!this.rightDone && this.speedBoost == 0) {
                  GameState.particles.emit(this.ballX[1] + 20, this.ballY[1] + 5, (byte)19);
               }
            }

            // Until ball 0 hits, the mascot and the line end follow the sling plus the sway.
            if(!this.leftDone) {
               this.targetX = this.travelX + this.swayOffset;
               this.lineEndX = this.targetX - 1;
               this.lineEndY = this.posY - 40;
               ++this.animTick;
               if(this.animTick == 30) {
                  this.animTick = 0;
               }

               if(GameCanvas.frameCounter % 2 == 0) {
                  if(this.animTick <= 15) {
                     --this.swayOffset;
                  } else {
                     ++this.swayOffset;
                  }
               }
            }

            // Ball 1 hits when on screen and within 80 px right of the sling; the hit is recorded
            // once, with an explosion and, at normal speed, six rising sparks.
            if(this.ballX[1] <= GameCanvas.screenWidth && this.travelX >= 0 && this.ballX[1] <= this.travelX + 80 && !this.rightDone) {
               this.rightDone = true;
               new Explosion(this.travelX + 80, this.baseY, (byte)0);
               if(this.speedBoost == 0) {
                  for(int i = 0; i < 6; ++i) {
                     int speedX = Storage.randomUpTo(i + 1);
                     int speedY = Storage.randomBetween(-8, -5);
                     GameState.particles.emit(this.travelX + 80, this.baseY, speedX, speedY, (byte)3);
                  }
               }
            }

            // Ball 0 hits on reaching 12 px left of the sling; it keeps moving left, so this block
            // then runs every frame and drives the fall.
            if(this.ballX[0] <= GameCanvas.screenWidth && this.travelX >= 0 && this.ballX[0] <= this.travelX - 12) {
               if(!this.leftDone) {
                  this.leftDone = true;
                  new Explosion(this.lineEndX, this.lineEndY, (byte)0);
                  if(this.speedBoost == 0) {
                     for(int i = 0; i < 6; ++i) {
                        int speedX = Storage.randomUpTo(i + 1);
                        int speedY = Storage.randomBetween(-8, -5);
                        GameState.particles.emit(this.lineEndX, this.lineEndY, speedX, speedY, (byte)3);
                     }
                  }
               }

               if(this.leftDone) {
                  // After the hit the mascot drifts left by 2 px per frame but stops at mid screen
                  // less 10 px.
                  this.targetX -= 2 + this.speedBoost / 3;
               }

               if(this.targetX <= GameCanvas.screenWidth / 2 - 10) {
                  this.targetX = GameCanvas.screenWidth / 2 - 10;
               }

               // The fall accelerates: velocity grows by 1 per frame and half of it goes to posY,
               // so after 10 frames the mascot moves 5 px per frame while cloud layers rise 2 px
               // per frame.
               this.scrollVelocity += 1 + this.speedBoost;
               this.posY += this.scrollVelocity / 2 + this.speedBoost;

               for(int layer = 0; layer < this.layerY.length; ++layer) {
                  this.layerY[layer] -= 2 + this.speedBoost;
               }

               // The scene scrolls only while GameState.explosions is empty or fast forward is on.
               if(GameState.explosions.size() == 0 || this.speedBoost != 0) {
                  this.scrollY += this.scrollVelocity / 2 + 2 + this.speedBoost;
               }

               if(this.scrollY > 0) {
                  this.scrollY = 0;
               }

               this.lineEndX = this.travelX + this.swayOffset - 1;
               // Passing limitY + 10 ends the intro: the mascot is clamped, given a first bounce
               // of -17 (amplitude then 13), the view snaps to scrollY 0 and the form commands are
               // installed.
               if(this.posY > this.limitY + 10) {
                  this.posY = this.limitY + 10;
                  this.bounceSpeed = -this.bounceAmplitude;
                  this.bounceAmplitude -= 4;
                  this.intro = false;
                  this.finishing = true;
                  this.fastForward = false;
                  this.showingBanner = true;
                  this.scrollY = 0;
                  this.rightCommand = this.userField.command;
                  this.leftCommand = this.menuCommand;
                  this.centerCommand = this.mainCommand;
               }
            }
            // During the intro the case ends here, so banner, bounce, scenery, field and progress
            // updates wait until it is over.
            break;
         }

         // Twenty frames after landing the banner fires: a burst toward the sign, three explosions
         // unless fast forwarding, six sparks each way, and the hints are hidden.
         if(this.showingBanner) {
            ++this.frameCounter;
            if(this.frameCounter == 20) {
               this.frameCounter = 0;
               this.showingBanner = false;
               GameState.particles.emitBurst(GameCanvas.screenWidth, 0, GameCanvas.screenWidth / 2 + 45, this.userField.y - 50, 0);
               if(!this.fastForward) {
                  new Explosion(GameCanvas.screenWidth / 2 + 40, this.userField.y - 80, (byte)0);
                  new Explosion(GameCanvas.screenWidth / 2 + 40, this.userField.y - 50, (byte)0);
                  new Explosion(GameCanvas.screenWidth / 2 + 40, this.userField.y - 20, (byte)0);
               }

               for(int i = 0; i < 6; ++i) {
                  GameState.particles.emit(GameCanvas.screenWidth / 2 + 40, this.userField.y - 50, Storage.randomUpTo(i + 1), Storage.randomBetween(-8, -5), (byte)3);
               }

               for(int i = 0; i < 6; ++i) {
                  GameState.particles.emit(GameCanvas.screenWidth / 2 + 40, this.userField.y - 50, -Storage.randomUpTo(i + 1), Storage.randomBetween(-8, -5), (byte)2);
               }

               this.showHints = false;
            }
         }

         // Gravity adds 3 per frame; each landing at limitY reverses with the current amplitude,
         // 17, 13, 9, 5, 1, after which it goes negative, pushing the mascot down so it is clamped
         // each frame and rests at limitY.
         if(this.finishing) {
            this.bounceSpeed += 3;
            this.posY += this.bounceSpeed;
            if(this.posY > this.limitY) {
               this.posY = this.limitY;
               this.bounceSpeed = -this.bounceAmplitude;
               this.bounceAmplitude -= 4;
            }
         }

         Scenery.update();
         Scenery.updateLayers();
         this.userField.update();
         this.passField.update();
         // Progress climbs 2 per frame and caps at progressMax; with the default of 15 it reaches
         // 16 after 8 frames and is clamped to 15.
         if(progressActive) {
            progress += 2;
            if(progress > progressMax) {
               progress = progressMax;
            }
         }
         break;
      default:
         break;
      }

      GameState.particles.update();

      for(int i = 0; i < GameState.explosions.size(); ++i) {
         ((Explosion)GameState.explosions.elementAt(i)).update();
      }
   }

   /**
    * Keys go to the username field when focusIndex is 0 and to the password field for any other
    * index, including 2; nothing is routed while a dialog is active.
    */
   public final void handleKey(int key) {
      if(GameCanvas.activeDialog == null) {
         if(this.focusIndex == 0) {
            this.userField.keyPressed(key);
         } else {
            this.passField.keyPressed(key);
         }
      }

   }

   /**
    * Any value other than 0 counts as on and becomes 0; the new value is stored under "remember"
    * at once.
    */
   public final void toggleRemember() {
      if(rememberMe == 0) {
         rememberMe = 1;
         this.optionCommand.label = TextStrings.forgetLabel();
      } else {
         rememberMe = 0;
         this.optionCommand.label = TextStrings.rememberLabel();
      }

      Storage.putInt("remember", rememberMe);
   }

   /**
    * Places both fields on the panel every frame, replacing the layoutFields positions, draws the
    * current state and ends with DialogBox.paint.
    */
   public final void paint(Graphics g) {
      // The panel is 184 px wide, or 152 px on screens 184 px or narrower; on a 240 px screen
      // panelX is 28 and the fields start at x 98.
      int panelWidth = 184;
      if(184 >= GameCanvas.screenWidth) {
         panelWidth = 152;
      }

      this.panelX = GameCanvas.screenWidth / 2 - panelWidth / 2;
      this.userField.x = this.panelX + 70;
      this.userField.y = this.panelY + 25;
      this.passField.x = this.panelX + 70;
      this.passField.y = this.panelY + 50;
      // On touch devices the password field sits 10 px lower and the panel is drawn 120 px tall
      // instead of 100.
      if(GameCanvas.hasPointerEvents) {
         this.passField.y = this.panelY + 60;
      }

      int textY;
      switch(this.state) {
      // States 0 to 2 draw a setting name and value with two arrow images that jitter 0 to 2 px
      // with the frame counter.
      case 0:
         Backdrop.paintSky(g);
         DialogBox.paintBackdrop(g);
         textY = GameCanvas.centerY - 38;
         FontRenderer.normal.drawString(g, "T\u1ed1c \u0111\u1ed9 (Speed Game)", GameCanvas.centerX, textY, 2);
         // gameSpeed runs 0 to 9 and is shown as 1 to 10.
         FontRenderer.normal.drawString(g, String.valueOf(GameCanvas.gameSpeed + 1), GameCanvas.centerX, textY + 18, 2);
         Storage.drawRegion(g, Assets.images[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCounter % 3, textY + 27, 3);
         Storage.drawRegion(g, Assets.images[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCounter % 3, textY + 27, 3);
         FontRenderer.small.drawString(g, "C\u00f3 th\u1ec3 ch\u1ec9nh s\u1eeda sau trong c\u00e0i \u0111\u1eb7t c\u1ea5u h\u00ecnh", GameCanvas.centerX, textY + 45, 2);
         break;
      case 1:
         Backdrop.paintSky(g);
         DialogBox.paintBackdrop(g);
         textY = GameCanvas.centerY - 38;
         FontRenderer.normal.drawString(g, TextStrings.graphicsLabel(), GameCanvas.centerX, textY, 2);
         FontRenderer.normal.drawString(g, OptionsScreen.graphicNames[GameState.graphicLevel], GameCanvas.centerX, textY + 18, 2);
         Storage.drawRegion(g, Assets.images[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCounter % 3, textY + 27, 3);
         Storage.drawRegion(g, Assets.images[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCounter % 3, textY + 27, 3);
         break;
      case 2:
         Backdrop.paintSky(g);
         DialogBox.paintBackdrop(g);
         textY = GameCanvas.centerY - 38;
         FontRenderer.normal.drawString(g, TextStrings.soundLabel(), GameCanvas.centerX, textY, 2);
         FontRenderer.normal.drawString(g, new StringBuffer().append(soundVolume).append("%").toString(), GameCanvas.centerX, textY + 18, 2);
         Storage.drawRegion(g, Assets.images[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCounter % 3, textY + 27, 3);
         Storage.drawRegion(g, Assets.images[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCounter % 3, textY + 27, 3);
         // The bpa image is drawn only on screens wider than 200 px.
         if(GameCanvas.screenWidth > 200) {
            g.drawImage(bpaImage, GameCanvas.centerX, 10, 3);
         }

         break;
      case 3:
      case 4:
         // Translating by -scrollY lets scene items keep fixed y values near -1500: at scrollY
         // -1500 the row at y -1500 is the screen top, and as scrollY rises to 0 the view moves
         // down until coordinates are plain screen ones.
         g.translate(0, -this.scrollY);
         if(this.intro) {
            g.setColor(6606845);
            g.fillRect(0, this.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.setColor(7612928);

            for(int layer = 0; layer < 4; ++layer) {
               // Layer y values are offset by -1500 so they start in the topmost screen of the
               // scene.
               g.drawImage(Scenery.cloudImages[layer % 2], this.layerX[layer], this.layerY[layer] - 1500, 0);
            }

            // Clouds lie 120 px apart from y -1200 and are drawn only in the band scrollY - 50 to
            // scrollY + screenHeight; on a 320 px screen the first shows while scrollY is between
            // -1520 and -1150, and drawn clouds drift right here in paint.
            for(int cloud = 0; cloud < 7; ++cloud) {
               int cloudY = -1200 + cloud * 120;
               if(cloudY >= this.scrollY - 50 && cloudY <= this.scrollY + GameCanvas.screenHeight) {
                  g.drawImage(Scenery.cloudImages[0], this.cloudX[cloud], cloudY, 0);
                  this.cloudX[cloud] += 1 + this.speedBoost;
               }
            }

            // The second row lies 200 px apart from y -1100, shifted 4 px per index less 90, and
            // drifts only on even frames.
            for(int cloud = 0; cloud < 7; ++cloud) {
               int cloudY = -1100 + cloud * 200;
               if(cloudY >= this.scrollY - 50 && cloudY <= this.scrollY + GameCanvas.screenHeight) {
                  g.drawImage(Scenery.cloudImages[1], this.cloudBaseX[cloud] + (cloud << 2) - 90, cloudY, 0);
                  if(GameCanvas.frameCounter % 2 == 0) {
                     this.cloudBaseX[cloud] += 1 + this.speedBoost;
                  }
               }
            }

            // Hills lie 300 px apart from y -700, culled by the same visible band.
            for(int hill = 0; hill < 4; ++hill) {
               int hillY = -700 + hill * 300;
               if(hillY >= this.scrollY - 50 && hillY <= this.scrollY + GameCanvas.screenHeight) {
                  g.drawImage(Backdrop.hillImage, this.hillX[hill] - 50, hillY, 0);
               }
            }

            // Both sling lines run from either side of the sling's base to the line end; basket
            // and ball 0 vanish after the left hit, ball 1 after the right hit.
            g.drawLine(this.travelX - 5, this.baseY + 48, this.lineEndX, this.lineEndY);
            g.drawLine(this.travelX + 5, this.baseY + 48, this.lineEndX, this.lineEndY);
            g.drawImage(slingImage, this.travelX, this.baseY, 3);
            if(!this.leftDone) {
               g.drawImage(Backdrop.basketImage, this.targetX, this.posY - 39, 17);
               Storage.drawRegion(g, ballImage, 0, 0, 15, 15, 2, this.ballX[0], this.ballY[0], 0);
            }

            if(!this.rightDone) {
               Storage.drawRegion(g, ballImage, 0, 0, 15, 15, 2, this.ballX[1], this.ballY[1], 0);
            }
         }

         // The scenery, panel, mascot, sign and fields are drawn after the intro layers in every
         // frame of states 3 and 4.
         Backdrop.paintSky(g);
         Scenery.paint(g);
         Backdrop.paintGround(g);
         FontRenderer.tiny.drawString(g, TerrainMidlet.version, GameCanvas.screenWidth - 2, 2, 1);
         int panelStyle = GameCanvas.screenWidth < 200? 3 : 4;
         int panelHeight = GameCanvas.hasPointerEvents? 120 : 100;
         DialogBox.paintPanel(g, this.panelY, panelStyle, panelHeight, "");
         g.drawImage(mascotImage, this.targetX, this.posY, 3);
         g.drawImage(GameState.signImage, GameCanvas.screenWidth / 2 + 50, this.userField.y - 50, 3);
         if(this.showHints) {
            g.drawImage(Backdrop.sparkImage, GameCanvas.screenWidth / 2 + 20, this.userField.y - 95, 0);
            g.drawImage(Backdrop.sparkImage, GameCanvas.screenWidth / 2 + 25, this.userField.y - 70, 0);
            g.drawImage(Backdrop.sparkImage, GameCanvas.screenWidth / 2 + 17, this.userField.y - 63, 0);
         }

         int stripeCount = (GameCanvas.screenHeight - this.panelY - GameCanvas.screenHeight - DialogBox.bottomMargin) / 21;

         for(int i = 0; i < stripeCount + 1; ++i) {
            g.drawImage(Backdrop.stripeImage, this.userField.x + 65, this.panelY + GameCanvas.screenHeight + i * 21, 0);
         }

         GameState.particles.paint(g);

         for(int i = 0; i < GameState.explosions.size(); ++i) {
            ((Explosion)GameState.explosions.elementAt(i)).paint(g);
         }

         FontRenderer.normal.drawString(g, new StringBuffer().append(TextStrings.usernameLabel()).append(":").toString(), this.userField.x - 59, this.userField.y + 4, 0);
         this.userField.paint(g);
         g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
         FontRenderer.normal.drawString(g, new StringBuffer().append(TextStrings.passwordLabel()).append(":").toString(), this.passField.x - 59, this.passField.y + 4, 0);
         // The remember label and icon move 30 px left on narrow screens and 10 px up without
         // touch; the icon is row rememberMe of an 18 by 16 sheet.
         int narrowShift = GameCanvas.screenWidth < 200? 30 : 0;
         int touchShift = GameCanvas.hasPointerEvents? 0 : 10;
         FontRenderer.normal.drawString(g, TextStrings.rememberLabel(), this.panelX + 120 - narrowShift, this.passField.y + 35 - touchShift, 0);
         Storage.drawRegion(g, rememberIcon, 0, 16 * rememberMe, 18, 16, 0, this.panelX + 120 - narrowShift + 30, this.passField.y + 35 - touchShift, 0);
         this.passField.paint(g);
         // While progressActive, the shared dialog's text is rewritten every frame with the
         // current percent.
         if(progressActive) {
            GameCanvas.dialog.setContent(new StringBuffer().append(TextStrings.progressLabel()).append(" ").append(progress).append("%").toString(), null, null, null);
         }

         // State 4 overlays the server list: a band 3 px above mid screen, one lineHeight per
         // server (one line when names is null), a highlight on the selected row, and rows 20 px
         // apart.
         if(this.state == 4) {
            g.translate(0, 0);
            g.setColor(56064);
            g.fillRect(0, GameCanvas.screenHeight / 2 - 3, GameCanvas.screenWidth, ServerList.names == null?DialogBox.lineHeight:DialogBox.lineHeight * ServerList.names.length);
            g.setColor(16767817);
            g.fillRect(0, GameCanvas.screenHeight / 2 + this.selectedIndex * 20 - 3, GameCanvas.screenWidth, DialogBox.lineHeight);
            if(ServerList.names != null) {
               FontRenderer.normal.drawString(g, "Ch\u1ecdn m\u00e1y ch\u1ee7", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - ServerList.names.length * 20 / 2 - 10, 3);

               for(int i = 0; i < ServerList.names.length; ++i) {
                  FontRenderer.highlight.drawString(g, ServerList.names[i], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + i * 20, 3);
               }

               // With names present the case ends here, so the fallback title and placeholder
               // below are not drawn.
               break;
            }

            FontRenderer.normal.drawString(g, "Ch\u1ecdn m\u00e1y ch\u1ee7", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 10 - 10, 3);
            FontRenderer.highlight.drawString(g, "<Ch\u01b0a c\u00f3 th\u00f4ng tin>", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
         }
         break;
      default:
         break;
      }

      super.paint(g);
   }

   /**
    * Matches focus flags and soft keys to focusIndex: the right key becomes the focused field's
    * command, while the remember position has no right key and puts the remember toggle in the
    * centre.
    */
   private void updateFocus() {
      if(this.focusIndex == 0) {
         this.userField.focused = true;
         this.passField.focused = false;
         this.rightCommand = this.userField.command;
         this.centerCommand = this.mainCommand;
      }

      if(this.focusIndex == 1) {
         this.userField.focused = false;
         this.passField.focused = true;
         this.rightCommand = this.passField.command;
         this.centerCommand = this.mainCommand;
      }

      if(this.focusIndex == 2) {
         this.userField.focused = false;
         this.passField.focused = false;
         this.rightCommand = null;
         this.centerCommand = this.optionCommand;
      }

   }

   public final void handleInput() {
      switch(this.state) {
      case 0:
         // Keys 4 and 6 step the game speed, wrapping between 0 and 9, and refresh the frame
         // delay.
         if(GameCanvas.keysHeld[4]) {
            --GameCanvas.gameSpeed;
            if(GameCanvas.gameSpeed < 0) {
               GameCanvas.gameSpeed = 9;
            }

            GameCanvas.updateFrameDelay();
            DialogBox.playSelectSound();
         }

         if(GameCanvas.keysHeld[6]) {
            ++GameCanvas.gameSpeed;
            if(GameCanvas.gameSpeed > 9) {
               GameCanvas.gameSpeed = 0;
            }

            GameCanvas.updateFrameDelay();
            DialogBox.playSelectSound();
         }

         // A tap in the 50 px box left or right of centre sets the same key flags the checks above
         // read.
         if(GameCanvas.pointerReleasedFlag) {
            if(GameCanvas.isPointerInRect(GameCanvas.centerX - 50, GameCanvas.centerY - 25, 50, 50)) {
               GameCanvas.keysHeld[4] = true;
            }

            if(GameCanvas.isPointerInRect(GameCanvas.centerX, GameCanvas.centerY - 25, 50, 50)) {
               GameCanvas.keysHeld[6] = true;
            }
         }
         break;
      case 1:
         // The graphics level wraps within 0..2; here key 4 raises it and key 6 lowers it.
         if(GameCanvas.keysHeld[4]) {
            ++GameState.graphicLevel;
            if(GameState.graphicLevel > 2) {
               GameState.graphicLevel = 0;
            }

            DialogBox.playSelectSound();
         }

         if(GameCanvas.keysHeld[6]) {
            --GameState.graphicLevel;
            if(GameState.graphicLevel < 0) {
               GameState.graphicLevel = 2;
            }

            DialogBox.playSelectSound();
         }

         if(GameCanvas.pointerReleasedFlag) {
            if(GameCanvas.isPointerInRect(GameCanvas.centerX - 50, GameCanvas.centerY - 25, 50, 50)) {
               GameCanvas.keysHeld[4] = true;
            }

            if(GameCanvas.isPointerInRect(GameCanvas.centerX, GameCanvas.centerY - 25, 50, 50)) {
               GameCanvas.keysHeld[6] = true;
            }
         }
         break;
      case 2:
         // Volume moves in steps of 10 within 0..100; this state has no tap handling.
         if(GameCanvas.keysHeld[4]) {
            if(soundVolume > 0) {
               soundVolume -= 10;
            }

            DialogBox.playSelectSound();
         }

         if(GameCanvas.keysHeld[6]) {
            if(soundVolume < 100) {
               soundVolume += 10;
            }

            DialogBox.playSelectSound();
         }
         break;
      case 3:
         // Focus keys work only after the intro ends; keys 2 and 8 cycle 0, 1, 2 with wrap.
         if(this.finishing) {
            if(GameCanvas.keysHeld[2]) {
               --this.focusIndex;
               if(this.focusIndex < 0) {
                  this.focusIndex = 2;
               }

               this.updateFocus();
               DialogBox.playSelectSound();
            }

            if(GameCanvas.keysHeld[8]) {
               ++this.focusIndex;
               if(this.focusIndex > 2) {
                  this.focusIndex = 0;
               }

               DialogBox.playSelectSound();
               this.updateFocus();
            }

            // A first tap on a field focuses it and a second tap opens its editor; the password
            // editor is opened with masking on.
            if(GameCanvas.pointerReleasedFlag) {
               // The remember hit box sits on the drawn icon, 30 px further left on narrow screens.
               if(GameCanvas.isPointerInRect(this.panelX + 140 - (GameCanvas.screenWidth < 200? 30 : 0), this.passField.y + 28, 30, 30)) {
                  this.toggleRemember();
               }

               if(GameCanvas.isPointerInRect(this.userField.x, this.userField.y, this.userField.width, this.userField.height)) {
                  if(this.focusIndex != 0) {
                     this.focusIndex = 0;
                  } else {
                     this.userField.openEditor();
                  }

                  this.updateFocus();
               }

               if(GameCanvas.isPointerInRect(this.passField.x, this.passField.y, this.passField.width, this.passField.height)) {
                  if(this.focusIndex != 1) {
                     this.focusIndex = 1;
                  } else {
                     this.passField.masked = true;
                     this.passField.openEditor();
                  }

                  this.updateFocus();
               }
            }
         }

         if(this.intro) {
            if(GameCanvas.keysHeld[13]) {
               this.fastForward = true;
               DialogBox.playSelectSound();
            }
         } else if(this.fastForward) {
            return;
         }
         break;
      case 4:
         // Keys 8 and 2 move the selection with wrap; nothing happens while names is null.
         if(ServerList.names != null) {
            if(GameCanvas.keysHeld[8]) {
               DialogBox.playSelectSound();
               ++this.selectedIndex;
               if(this.selectedIndex > ServerList.names.length - 1) {
                  this.selectedIndex = 0;
               }
            } else if(GameCanvas.keysHeld[2]) {
               DialogBox.playSelectSound();
               --this.selectedIndex;
               if(this.selectedIndex < 0) {
                  this.selectedIndex = ServerList.names.length - 1;
               }
            }

            // a tap (not a drag) on the already selected row runs the center command
            if(GameCanvas.pointerReleasedFlag && Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
               // Rows are 20 px apart from mid screen; on a 320 px screen a tap at y 205 gives
               // (205 - 160) / 20 = 2, and one up to 19 px above the middle truncates to row 0,
               // before clamping.
               int row = (GameCanvas.pointerY - GameCanvas.screenHeight / 2) / 20;
               if(row == this.selectedIndex && this.centerCommand != null) {
                  this.centerCommand.action.run();
               }

               this.selectedIndex = row;
               if(this.selectedIndex < 0) {
                  this.selectedIndex = 0;
               }

               if(this.selectedIndex > ServerList.names.length - 1) {
                  this.selectedIndex = ServerList.names.length - 1;
               }
            }
         }
         break;
      default:
         break;
      }

      super.handleInput();
   }

   /**
    * Parks the username field past the left edge and the password field past the right edge until
    * the next paint.
    */
   private void layoutFields() {
      this.userField.x = -this.edgeOffset;
      this.passField.x = GameCanvas.screenWidth + this.edgeOffset;
   }

   /**
    * Sets progress to 0 of 15, reads /agent.txt whole as UTF-8 into agentData (empty text on any
    * exception), loads the remember icon and bpa image, printing the stack trace on an
    * IOException, and takes the sling and ball images from Backdrop.
    */
   public static void initStatics() {
      progress = 0;
      progressMax = 15;
      started = false;
      InputStream stream = Storage.openResource("/agent.txt");

      try {
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         agentData = new String(data, "UTF-8");
      } catch (Exception e) {
         agentData = "";
      }

      try {
         rememberIcon = Image.createImage("/map/remember.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         bpaImage = Image.createImage("/bpa.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      slingImage = Backdrop.slingImage;
      ballImage = Backdrop.ballImage;
   }

   /**
    * Drops the static images and agent text and zeroes flags and counters; initStatics must run
    * again before they are used.
    */
   public static void clearStatics() {
      current = null;
      mascotImage = null;
      slingImage = null;
      ballImage = null;
      progressActive = false;
      progress = 0;
      progressMax = 0;
      started = false;
      rememberMe = 0;
      soundVolume = 0;
      rememberIcon = null;
      bpaImage = null;
      agentData = null;
   }

   static {
      Static.regClass(24);
      initStatics();
   }
}

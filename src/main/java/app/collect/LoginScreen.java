/*
 * Runs a login screen as a small state machine held in screenState. States 0 to 2 show a speed,
 * graphic-quality or volume setting that keys or taps change, while states 3 and 4 play an intro
 * animation, then show the username/password form and, in state 4, a server picker. The
 * constructor reads saved settings and field text through Format, places the two InputFields and
 * builds Buttons whose actions hold this screen. update moves the animation fields each frame and
 * paint draws from those same fields, so both must agree on scrollOffset, scrollX/scrollY, bottomY
 * and the ball and background arrays. updateKeys and onKey move focusIndex and pass key codes to
 * the focused field, and submitLogin connects if needed before sending the login request.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen built on Draw. volumeLevel, rememberFlag and the loading fields are static, so they
 * outlive any one instance until clearStatics resets them.
 */
public final class LoginScreen extends Draw {
	public static LoginScreen instance;
	public InputField userPanel;
	public InputField passPanel;

	public LoginScreen() {
      // The view starts 1500 px above its resting place. paint translates by -scrollOffset, and
      // update raises it toward 0, clamping it there.
      this.scrollOffset = -1500;
      this.bounceVelocity = 0;
      // Each landing reverses the fall with velocity -bounceDamping, and each landing also lowers
      // bounceDamping by 4. The first bounces therefore start at 17, 13, 9, 5 and 1.
      this.bounceDamping = 17;
      // Both missiles start 15 px past the right edge and move left in update.
      this.ballX = new int[]{GameCanvas.screenWidth + 15, GameCanvas.screenWidth + 15};
      this.ballY = new int[2];
      // Starting x of the seven rows of cloudImages[0]; paint advances each row only while that
      // row is in view.
      this.cloudX = new int[]{-50, 0, 30, GameCanvas.screenWidth / 2, GameCanvas.screenWidth - 10, GameCanvas.screenWidth + 20, 100};
      // Starting x of the seven rows drawn with cloudImages[1]; paint shifts each one by 4*n - 90
      // when drawing it.
      this.hillX = new int[]{GameCanvas.screenWidth / 2 - 20, 50, GameCanvas.screenWidth / 2 + 40, 100, GameCanvas.screenWidth - 40, GameCanvas.screenWidth - 10, 100};
      this.treeX = new int[]{GameCanvas.screenWidth - 80, GameCanvas.screenWidth / 2, GameCanvas.screenWidth / 2 - 50, 30};
      this.showArrows = true;
      // bgX, bgY and bgSpeed describe four drifting clouds. Even-indexed clouds move at twice
      // their speed, so cloud 0 moves -10 px per frame and cloud 1 moves -3 px.
      this.bgX = new int[]{GameCanvas.screenWidth, GameCanvas.screenWidth + 100, GameCanvas.screenWidth - 10, GameCanvas.screenWidth + 50};
      this.bgY = new int[]{40, 70, 90, 160};
      this.bgSpeed = new int[]{-5, -3, -4, -3};
      this.bgVelocity = new int[4];
      // A stored volume of zero or below becomes 50. Boot.setVolume(0) is called first, and then
      // the call below applies whichever level was chosen.
      if ((volumeLevel = Format.loadInt("sound")) <= 0) {
         volumeLevel = 50;
         Boot.setVolume(0);
      }

      Boot.setVolume(volumeLevel);
      this.screenState = 0;
      this.introActive = true;
      playerImage = Profile.playerImage;
      if (Profile.effects == null) {
         Profile.effects = new EffectManager();
      }

      // Both the effect and the explosion are placed at (-100, -100), which is off-screen.
      Profile.effects.addEffect(-100, -100, (byte)19);
      Profile.explosions = new Vector();
      new Explosion(-100, -100, (byte)0);
      // A stored value of -1 is read as quality 0. updateKeys keeps the value between 0 and 2
      // afterwards.
      Profile.graphicQuality = (byte)Format.loadInt("graphic");
      if (Profile.graphicQuality == -1) {
         Profile.graphicQuality = 0;
      }

      // RGB drawing is on only when the stored flag is exactly 0.
      RgbEffect.enabled = Format.loadInt("drawRGB") == 0;
      // Panel top sits 125 px above the bottom. On screens 200 px or wider it also clears the
      // bottom bar, so a 320-px screen with a 30-px bar gives 165.
      this.panelBaseY = GameCanvas.screenWidth < 200 ? GameCanvas.screenHeight - 125 : GameCanvas.screenHeight - Draw.bottomBarHeight - 125;
      this.scrollX = -100;
      // Working from scrollOffset -1500, the balloon sits at y -1440 and the cargo base at -1320.
      // Missile 0 starts at -1359, matching the cargo's drawn top (bottomY - 39), while missile 1
      // starts higher at -1450.
      this.scrollY = this.scrollOffset + 60;
      this.sliderX = -100;
      this.bottomY = this.scrollY + 120;
      this.ballY[0] = this.bottomY - 39;
      this.ballY[1] = -1450;
      Catalog.screenHeight = GameCanvas.screenHeight;
      // Field width is the screen width minus 30, clamped to the range 70..99, and it is always 70
      // below 200 px. A 240-px screen gives 210, clamped to 99, and a 176-px screen gives 70.
      this.panelWidth = GameCanvas.screenWidth - 30;
      if (this.panelWidth < 70) {
         this.panelWidth = 70;
      }

      if (this.panelWidth > 99) {
         this.panelWidth = 99;
      }

      if (GameCanvas.screenWidth < 200) {
         this.panelWidth = 70;
      }

      // Half the spare width plus 29. On a 240-px screen with width 99 this is 70 + 29 = 99, which
      // layoutPanels uses as the off-screen distance.
      this.panelX = (GameCanvas.screenWidth - this.panelWidth >> 1) + 29;
      this.userPanel = new InputField();
      // These y values hold only until the first paint, because paint sets the x and y of both
      // fields on every frame. limitY below is the one value still computed from this y.
      this.userPanel.y = GameCanvas.centerY - Draw.lineHeight - 9;
      this.userPanel.width = this.panelWidth;
      this.userPanel.height = Draw.lineHeight + 2;
      this.userPanel.focused = true;
      this.userPanel.enabled = true;
      this.userPanel.setInputMode(3);
      this.passPanel = new InputField();
      this.passPanel.y = GameCanvas.centerY - 4;
      this.passPanel.width = this.panelWidth;
      this.passPanel.height = Draw.lineHeight + 2;
      this.passPanel.focused = false;
      this.passPanel.enabled = true;
      this.passPanel.setInputMode(2);
      // Text saved under these keys is put back into the fields.
      this.userPanel.setText(Format.loadString("caroun"));
      this.passPanel.setText(Format.loadString("caropass"));
      // A stored -1 becomes 0. toggleRemember afterwards only writes 0 or 1, and paint uses the
      // value as a 16-px row index into rememberImage.
      if ((rememberFlag = Format.loadInt("remember")) == -1) {
         rememberFlag = 0;
      }

      this.layoutPanels();
      // Resting height for the falling cargo and player. It is 40 px above the user field on
      // narrow screens and 40 px above the panel top otherwise.
      this.limitY = GameCanvas.screenWidth < 200 ? this.userPanel.y - 40 : this.panelBaseY - 40;
      this.focusIndex = 0;
      // Each action object receives this screen, so running a Button calls back into it.
      this.loginCommand = new Button(Strings.login(), new LoginAction(this));
      this.menuCommand = new Button("Menu", new LoginMenuAction(this));
      this.rememberCommand = new Button(Strings.remember(), new RememberAction(this));
      // The remember button's label reflects the current flag, showing the forget text while
      // remembering is on.
      if (rememberFlag == 1) {
         this.rememberCommand.label = Strings.forget();
      }

      centerButton = new Button(Strings.select(), new LoginSelectAction(this));
   }

   /**
    * The server list is reloaded, and both fields are pushed back off-screen before the base class
    * shows the screen.
    */
   public final void show() {
      TerrainMidlet.loadServerList();
      this.layoutPanels();
      super.show();
   }

   /**
    * Opens the connection to the configured host and port, then sends the provider id, the agent
    * text and the client info through Network. It ends by showing a cancelable connecting message.
    * The connect call comes before the sends.
    */
   public static void connectAndLogin() {
      Connection.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
      Network.getInstance().setProviderId(TerrainMidlet.providerId);
      System.out.println(new StringBuffer("[gi] DATA= ").append(agentText).toString());
      Network.getInstance().setAgent(agentText);
      Network.getInstance().sendClientInfo();
      GameCanvas.showCancel(Strings.connecting());
   }

   /**
    * Moves to state 3 and rebinds the three soft keys. It connects only when no connection is
    * open, and asks for a provider id while that id is still -1. The username is sent lower-cased,
    * while the password is sent exactly as typed, along with the version.
    */
   public final void submitLogin() {
      this.screenState = 3;
      rightButton = this.userPanel.command;
      centerButton = this.loginCommand;
      leftButton = this.menuCommand;
      if (!Connection.getInstance().connected) {
         connectAndLogin();
      } else {
         GameCanvas.showCancel(Strings.pleaseWait());
      }

      if (TerrainMidlet.providerId == -1) {
         Network.getInstance().requestProviderId();
      }

      Network.getInstance().login(this.userPanel.getText().toLowerCase(), this.passPanel.getText(), TerrainMidlet.version);
   }

   public final void update() {
      if (this.scrollOffset > 0) {
         this.scrollOffset = 0;
      }

      // A skip request (speedUp) speeds up every intro motion by 15 each frame, so the intro finishes
      // sooner.
      if (this.speedUp) {
         this.boost = 15;
      } else {
         this.boost = 0;
      }

      // The settings states only scroll the background; all animation below belongs to states 3
      // and 4.
      switch (this.screenState) {
         case 0:
            Background.scroll();
            break;
         case 1:
            Background.scroll();
            break;
         case 2:
            Background.scroll();
            break;
         case 3:
         case 4:
            // intro animation runs until the falling cargo passes limitY
            if (this.introActive) {
               for (int i = 0; i < 4; i++) {
                  // With boost 15, cloud 0 moves 5*2 + 15 = 25 px per frame. A cloud that has
                  // fully passed the left edge reappears 50 px past the right edge.
                  this.bgX[i] += this.bgSpeed[i] * (2 - i % 2) - this.boost;
                  this.bgY[i] += this.bgVelocity[i] * (2 - i % 2);
                  if (this.bgX[i] + Background.cloudImages[i % 2].getWidth() < 0) {
                     this.bgX[i] = GameCanvas.screenWidth + 50;
                  }
               }

               // The balloon moves right by 2 px per frame, plus boost.
               this.scrollX = this.scrollX + 2 + this.boost;
               // Missile 0 starts flying once the balloon reaches mid-screen minus 10, moving 10
               // px per frame plus boost. It leaves trail effects until the cargo is hit.
               if (this.scrollX >= GameCanvas.screenWidth / 2 - 10) {
                  this.ballX[0] = this.ballX[0] - (10 + this.boost);
                  if (!this.leftHit) {
                     Profile.effects.addEffect(this.ballX[0] + 20, this.ballY[0] + 5, (byte)19);
                  }
               }

               // Missile 1 starts once the balloon passes a third of the width and stops at -15.
               // Its trail is only drawn when no boost is applied.
               if (this.ballX[1] > -15 && this.scrollX > GameCanvas.screenWidth / 3) {
                  this.ballX[1] = this.ballX[1] - (12 + this.boost);
                  if (!this.rightHit && this.boost == 0) {
                     Profile.effects.addEffect(this.ballX[1] + 20, this.ballY[1] + 5, (byte)19);
                  }
               }

               // Before its hit, the cargo follows the balloon plus swayOffset. The rope end hangs
               // 40 px above bottomY.
               if (!this.leftHit) {
                  this.sliderX = this.scrollX + this.swayOffset;
                  this.lineX = this.sliderX - 1;
                  this.lineY = this.bottomY - 40;
                  // animTick loops 0..29. On even frames the sway moves left for ticks up to 15
                  // and right for the rest.
                  ++this.animTick;
                  if (this.animTick == 30) {
                     this.animTick = 0;
                  }

                  if (GameCanvas.frameCounter % 2 == 0) {
                     if (this.animTick <= 15) {
                        --this.swayOffset;
                     } else {
                        ++this.swayOffset;
                     }
                  }
               }

               // Missile 1 hits once it is on screen and has reached 80 px right of the balloon.
               // rightHit makes this fire only once, placing one explosion plus six particles
               // there, and the particles are skipped while boosting.
               if (this.ballX[1] <= GameCanvas.screenWidth && this.scrollX >= 0 && this.ballX[1] <= this.scrollX + 80 && !this.rightHit) {
                  this.rightHit = true;
                  new Explosion(this.scrollX + 80, this.scrollY, (byte)0);
                  if (this.boost == 0) {
                     for (int i = 0; i < 6; i++) {
                        int dx = Format.randomTo(i + 1);
                        int dy = Format.randomRange(-8, -5);
                        Profile.effects.addParticle(this.scrollX + 80, this.scrollY, dx, dy, (byte)3);
                     }
                  }
               }

               // After missile 0 reaches 12 px left of the balloon, this block runs on every
               // frame, not just once. The first pass marks the hit and adds the explosion, and
               // later passes carry on the fall.
               if (this.ballX[0] <= GameCanvas.screenWidth && this.scrollX >= 0 && this.ballX[0] <= this.scrollX - 12) {
                  if (!this.leftHit) {
                     this.leftHit = true;
                     new Explosion(this.lineX, this.lineY, (byte)0);
                     if (this.boost == 0) {
                        for (int i = 0; i < 6; i++) {
                           int dx = Format.randomTo(i + 1);
                           int dy = Format.randomRange(-8, -5);
                           Profile.effects.addParticle(this.lineX, this.lineY, dx, dy, (byte)3);
                        }
                     }
                  }

                  if (this.leftHit) {
                     // Once hit, the cargo slides left by 2 + boost/3 px per frame, but never past
                     // mid-screen minus 10.
                     this.sliderX -= 2 + this.boost / 3;
                  }

                  if (this.sliderX <= GameCanvas.screenWidth / 2 - 10) {
                     this.sliderX = GameCanvas.screenWidth / 2 - 10;
                  }

                  // The fall speeds up by 1 per frame, plus boost. With no boost, bottomY
                  // therefore grows by 0, 1, 1, 2, 2, 3, ... px.
                  this.scrollSpeed += 1 + this.boost;
                  this.bottomY += this.scrollSpeed / 2 + this.boost;

                  for (int i = 0; i < this.bgY.length; i++) {
                     this.bgY[i] -= 2 + this.boost;
                  }

                  // The view stays still while Profile.explosions has entries, unless boosting.
                  // Otherwise it follows the fall and is clamped at 0.
                  if (Profile.explosions.size() == 0 || this.boost != 0) {
                     this.scrollOffset += this.scrollSpeed / 2 + 2 + this.boost;
                  }

                  if (this.scrollOffset > 0) {
                     this.scrollOffset = 0;
                  }

                  this.lineX = this.scrollX + this.swayOffset - 1;
                  // On first passing limitY + 10, the cargo is clamped and starts the first bounce
                  // at -17. The intro then ends, the skip flag is cleared, the spawn timer is
                  // armed and the login soft keys are bound.
                  if (this.bottomY > this.limitY + 10) {
                     this.bottomY = this.limitY + 10;
                     this.bounceVelocity = -this.bounceDamping;
                     this.bounceDamping -= 4;
                     this.introActive = false;
                     this.introDone = true;
                     this.speedUp = false;
                     this.spawnPending = true;
                     this.scrollOffset = 0;
                     rightButton = this.userPanel.command;
                     leftButton = this.menuCommand;
                     centerButton = this.loginCommand;
                  }
               }

            } else {
               int i;
               // Twenty frames after landing, a beam and a burst of particles appear near the
               // title. Six particles go right with type 3 and six go left with type 2. The three
               // explosions are skipped when speedUp is set, and the arrows are hidden.
               if (this.spawnPending) {
                  ++this.pauseTimer;
                  if (this.pauseTimer == 20) {
                     this.pauseTimer = 0;
                     this.spawnPending = false;
                     Profile.effects.addBeam(GameCanvas.screenWidth, 0, GameCanvas.screenWidth / 2 + 45, this.userPanel.y - 50, 0);
                     if (!this.speedUp) {
                        new Explosion(GameCanvas.screenWidth / 2 + 40, this.userPanel.y - 80, (byte)0);
                        new Explosion(GameCanvas.screenWidth / 2 + 40, this.userPanel.y - 50, (byte)0);
                        new Explosion(GameCanvas.screenWidth / 2 + 40, this.userPanel.y - 20, (byte)0);
                     }

                     for (i = 0; i < 6; i++) {
                        Profile.effects.addParticle(GameCanvas.screenWidth / 2 + 40, this.userPanel.y - 50, Format.randomTo(i + 1), Format.randomRange(-8, -5), (byte)3);
                     }

                     for (i = 0; i < 6; i++) {
                        Profile.effects.addParticle(GameCanvas.screenWidth / 2 + 40, this.userPanel.y - 50, -Format.randomTo(i + 1), Format.randomRange(-8, -5), (byte)2);
                     }

                     this.showArrows = false;
                  }
               }

               // Bounce gravity adds 3 to the velocity per frame. From -17 the cargo rises for six
               // frames, falls back past limitY and is then sent up at -13.
               if (this.introDone) {
                  this.bounceVelocity += 3;
                  this.bottomY += this.bounceVelocity;
                  if (this.bottomY > this.limitY) {
                     this.bottomY = this.limitY;
                     this.bounceVelocity = -this.bounceDamping;
                     this.bounceDamping -= 4;
                  }
               }

               Background.scroll();
               Background.animate();
               this.userPanel.update();
               this.passPanel.update();
               // While loading, the loading percent climbs by 2 each frame and stops at
               // loadPercentMax.
               if (loadingActive) {
                  loadPercent += 2;
                  if (loadPercent > loadPercentMax) {
                     loadPercent = loadPercentMax;
                  }
               }

            }
            break;
         default:
            break;
      }

      // Effects and explosions are updated on every frame in every state, including the settings
      // states.
      Profile.effects.update();

      for (int i = 0; i < Profile.explosions.size(); i++) {
         ((Explosion) Profile.explosions.elementAt(i)).update();
      }
   }

	/**
	 * Key codes reach a field only when no dialog is open. focusIndex 0 feeds the user field, and
	 * any other value, including 2, feeds the password field.
	 */
	public final void onKey(int keyCode) {
	  if (GameCanvas.activeDialog == null) {
	    	if(this.focusIndex == 0) {
	    		this.userPanel.keyPressed(keyCode);
	    	} else {
	    		this.passPanel.keyPressed(keyCode);
	    	}
   		}
	}

	/**
	 * Any nonzero flag becomes 0 and 0 becomes 1. The label is updated and the value is saved
	 * under "remember" straight away.
	 */
	public final void toggleRemember() {
	  if (rememberFlag == 0) {
	     rememberFlag = 1;
	     this.rememberCommand.label = Strings.forget();
	  } else {
	     rememberFlag = 0;
	     this.rememberCommand.label = Strings.remember();
	  }

	  Format.saveInt("remember", rememberFlag);
	}

   public final void paint(Graphics g) {
      // The panel is 184 wide, or 152 when the screen is no wider than 184. panelLeft is its left
      // edge once centred.
      int n = 184;
      if (184 >= GameCanvas.screenWidth) {
         n = 152;
      }

      this.panelLeft = GameCanvas.screenWidth / 2 - n / 2;
      // Field positions are recomputed on every frame. On touch devices the password field is 10
      // px lower, which also moves the remember row and its hit box.
      this.userPanel.x = this.panelLeft + 70;
      this.userPanel.y = this.panelBaseY + 25;
      this.passPanel.x = this.panelLeft + 70;
      this.passPanel.y = this.panelBaseY + 50;
      if (GameCanvas.hasPointerEvents) {
         this.passPanel.y = this.panelBaseY + 60;
      }

      // In each settings state the arrows move 0 to 2 px with frameCounter % 3, which gives them a
      // small pulse.
      switch (this.screenState) {
         case 0:
            Painter.paintSky(g);
            Draw.paintFrame(g);
            n = GameCanvas.centerY - 38;
            Fonts.normal.drawString(g, "Tốc độ (Speed Game)", GameCanvas.centerX, n, 2);
            Fonts.normal.drawString(g, String.valueOf(GameCanvas.speedSetting + 1), GameCanvas.centerX, n + 18, 2);
            Format.drawRegion(g, Catalog2.arrowImages[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCounter % 3, n + 27, 3);
            Format.drawRegion(g, Catalog2.arrowImages[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCounter % 3, n + 27, 3);
            Fonts.small.drawString(g, "Có thể chỉnh sửa sau trong cài đặt cấu hình", GameCanvas.centerX, n + 45, 2);
            break;
         case 1:
            Painter.paintSky(g);
            Draw.paintFrame(g);
            n = GameCanvas.centerY - 38;
            Fonts.normal.drawString(g, Strings.graphicQuality(), GameCanvas.centerX, n, 2);
            // Indexes names by graphicQuality, which relies on updateKeys keeping it between 0 and
            // 2.
            Fonts.normal.drawString(g, GraphicOptions.names[Profile.graphicQuality], GameCanvas.centerX, n + 18, 2);
            Format.drawRegion(g, Catalog2.arrowImages[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCounter % 3, n + 27, 3);
            Format.drawRegion(g, Catalog2.arrowImages[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCounter % 3, n + 27, 3);
            break;
         case 2:
            Painter.paintSky(g);
            Draw.paintFrame(g);
            n = GameCanvas.centerY - 38;
            Fonts.normal.drawString(g, Strings.volume(), GameCanvas.centerX, n, 2);
            Fonts.normal.drawString(g, new StringBuffer().append(volumeLevel).append("%").toString(), GameCanvas.centerX, n + 18, 2);
            Format.drawRegion(g, Profile.iconImages[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCounter % 3, n + 27, 3);
            Format.drawRegion(g, Profile.iconImages[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCounter % 3, n + 27, 3);
            // The logo is drawn only on screens wider than 200 px.
            if (GameCanvas.screenWidth > 200) {
               g.drawImage(logoImage, GameCanvas.centerX, 10, 3);
            }
            break;
         case 3:
         case 4:
            // After this translate, world y = scrollOffset lands at the top of the screen. That is
            // why the fill starts at scrollOffset.
            g.translate(0, -this.scrollOffset);
            if (this.introActive) {
               g.setColor(6606845);
               g.fillRect(0, this.scrollOffset, GameCanvas.screenWidth, GameCanvas.screenHeight);
               g.setColor(7612928);

               for (int i = 0; i < 4; i++) {
                  // Subtracting 1500 puts these clouds in the same band as the starting view.
                  g.drawImage(Background.cloudImages[i % 2], this.bgX[i], this.bgY[i] - 1500, 0);
               }

               for (n = 0; n < 7; n++) {
                  int rowY;
                  // Rows run from y -1200 to -480 in 120-px steps. They are drawn and advanced
                  // only while they lie between 50 px above the view and its bottom edge, so this
                  // drift depends on how often paint runs.
                  if ((rowY = -1200 + n * 120) >= this.scrollOffset - 50 && rowY <= this.scrollOffset + GameCanvas.screenHeight) {
                     g.drawImage(Background.cloudImages[0], this.cloudX[n], rowY, 0);
                     this.cloudX[n] = this.cloudX[n] + 1 + this.boost;
                  }
               }

               for (n = 0; n < 7; n++) {
                  int rowY;
                  if ((rowY = -1100 + n * 200) >= this.scrollOffset - 50 && rowY <= this.scrollOffset + GameCanvas.screenHeight) {
                     g.drawImage(Background.cloudImages[1], this.hillX[n] + (n << 2) - 90, rowY, 0);
                     if (GameCanvas.frameCounter % 2 == 0) {
                        this.hillX[n] = this.hillX[n] + 1 + this.boost;
                     }
                  }
               }

               for (n = 0; n < 4; n++) {
                  int rowY = -700 + n * 300;
                  if (rowY >= this.scrollOffset - 50 && rowY <= this.scrollOffset + GameCanvas.screenHeight) {
                     g.drawImage(Painter.treeImage, this.treeX[n] - 50, rowY, 0);
                  }
               }

               // Two rope lines run from either side of the balloon's base, at scrollY + 48, down
               // to the cargo hanging point.
               g.drawLine(this.scrollX - 5, this.scrollY + 48, this.lineX, this.lineY);
               g.drawLine(this.scrollX + 5, this.scrollY + 48, this.lineX, this.lineY);
               g.drawImage(balloonImage, this.scrollX, this.scrollY, 3);
               // The cargo and missile 0 disappear once the cargo is hit, and missile 1 disappears
               // once the balloon is hit.
               if (!this.leftHit) {
                  g.drawImage(Painter.cargoImage, this.sliderX, this.bottomY - 39, 17);
                  Format.drawRegion(g, missileImage, 0, 0, 15, 15, 2, this.ballX[0], this.ballY[0], 0);
               }

               if (!this.rightHit) {
                  Format.drawRegion(g, missileImage, 0, 0, 15, 15, 2, this.ballX[1], this.ballY[1], 0);
               }
            }

            // The regular scene and form are drawn in states 3 and 4 whether or not the intro is
            // running.
            Painter.paintSky(g);
            Background.paint(g);
            Painter.paintGround(g);
            Fonts.tiny.drawString(g, TerrainMidlet.version, GameCanvas.screenWidth - 2, 2, 1);
            // Panel style 3 is used on narrow screens and 4 otherwise. The panel is 120 px tall on
            // touch devices to fit the lower password field.
            n = GameCanvas.screenWidth < 200 ? 3 : 4;
            int panelHeight = GameCanvas.hasPointerEvents ? 120 : 100;
            Draw.paintPanel(g, this.panelBaseY, n, panelHeight, "");
            // The player image follows sliderX and bottomY, so it shows the fall and the bounces.
            g.drawImage(playerImage, this.sliderX, this.bottomY, 3);
            g.drawImage(Profile.titleImage, GameCanvas.screenWidth / 2 + 50, this.userPanel.y - 50, 3);
            if (this.showArrows) {
               g.drawImage(Painter.arrowImage, GameCanvas.screenWidth / 2 + 20, this.userPanel.y - 95, 0);
               g.drawImage(Painter.arrowImage, GameCanvas.screenWidth / 2 + 25, this.userPanel.y - 70, 0);
               g.drawImage(Painter.arrowImage, GameCanvas.screenWidth / 2 + 17, this.userPanel.y - 63, 0);
            }

            n = (GameCanvas.screenHeight - this.panelBaseY - GameCanvas.screenHeight - Draw.bottomBarHeight) / 21;

            for (int i = 0; i < n + 1; i++) {
               g.drawImage(Painter.pillarImage, this.userPanel.x + 65, this.panelBaseY + GameCanvas.screenHeight + i * 21, 0);
            }

            Profile.effects.paint(g);

            for (int i = 0; i < Profile.explosions.size(); i++) {
               ((Explosion) Profile.explosions.elementAt(i)).paint(g);
            }

            Fonts.normal.drawString(g, new StringBuffer().append(Strings.username()).append(":").toString(), this.userPanel.x - 59, this.userPanel.y + 4, 0);
            this.userPanel.paint(g);
            // The clip is reset to the whole screen before the password label and the remember row
            // are drawn.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            Fonts.normal.drawString(g, new StringBuffer().append(Strings.password()).append(":").toString(), this.passPanel.x - 59, this.passPanel.y + 4, 0);
            n = GameCanvas.screenWidth < 200 ? 30 : 0;
            // The remember label sits at panelLeft + 120, shifted 30 px left on narrow screens,
            // with the checkbox 30 px to its right. Both are 10 px higher without pointer input,
            // and rememberFlag picks the checkbox's 16-px source row.
            Fonts.normal.drawString(g, Strings.remember(), this.panelLeft + 120 - n, this.passPanel.y + 35 - (GameCanvas.hasPointerEvents ? 0 : 10), 0);
            Format.drawRegion(g, rememberImage, 0, 16 * rememberFlag, 18, 16, 0, this.panelLeft + 120 - n + 30, this.passPanel.y + 35 - (GameCanvas.hasPointerEvents ? 0 : 10), 0);
            this.passPanel.paint(g);
            // The loading message is rebuilt every frame so that it shows the current loadPercent.
            if (loadingActive) {
               GameCanvas.dialogBox.showMessage(new StringBuffer().append(Strings.loading()).append(" ").append(loadPercent).append("%").toString(), null, null, null);
            }

            // The server picker is drawn over the form. The backing band is one line tall per
            // name, the highlight sits at serverIndex * 20 below mid-screen, and names use the
            // same 20-px step that updateKeys uses to turn taps into rows.
            if (this.screenState == 4) {
               g.translate(0, 0);
               g.setColor(56064);
               g.fillRect(0, GameCanvas.screenHeight / 2 - 3, GameCanvas.screenWidth, ServerList.names == null ? Draw.lineHeight : Draw.lineHeight * ServerList.names.length);
               g.setColor(16767817);
               g.fillRect(0, GameCanvas.screenHeight / 2 + this.serverIndex * 20 - 3, GameCanvas.screenWidth, Draw.lineHeight);
               if (ServerList.names != null) {
                  Fonts.normal.drawString(g, "Chọn máy chủ", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - ServerList.names.length * 20 / 2 - 10, 3);

                  for (n = 0; n < ServerList.names.length; n++) {
                     Fonts.item.drawString(g, ServerList.names[n], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + n * 20, 3);
                  }
               } else {
                  Fonts.normal.drawString(g, "Chọn máy chủ", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 10 - 10, 3);
                  Fonts.item.drawString(g, "<Chưa c\u00f3 th\u00f4ng tin>", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
               }
            }
      }

      // The base class draws last, on top of this screen.
      super.paint(g);
   }

	/**
	 * Maps focusIndex to field focus and the soft keys. Index 2 unfocuses both fields, clears the
	 * right key and puts the remember command on the centre key. Values outside 0..2 change
	 * nothing.
	 */
	private void updateFocus() {
	   if (this.focusIndex == 0) {
	      this.userPanel.focused = true;
	      this.passPanel.focused = false;
	      rightButton = this.userPanel.command;
	      centerButton = this.loginCommand;
	   }

	   if (this.focusIndex == 1) {
	      this.userPanel.focused = false;
	      this.passPanel.focused = true;
	      rightButton = this.passPanel.command;
	      centerButton = this.loginCommand;
	   }

	   if (this.focusIndex == 2) {
	      this.userPanel.focused = false;
	      this.passPanel.focused = false;
	      rightButton = null;
	      centerButton = this.rememberCommand;
	   }

	}

   public final void updateKeys() {
      switch (this.screenState) {
         case 0:
            if (GameCanvas.keyDown[4]) {
               // Speed wraps within 0..9, so stepping down from 0 gives 9.
               GameCanvas.speedSetting--;
               if (GameCanvas.speedSetting < 0) {
                  GameCanvas.speedSetting = 9;
               }

               GameCanvas.updateSpeed();
               Draw.resetKeys();
            }

            if (GameCanvas.keyDown[6]) {
               GameCanvas.speedSetting++;
               if (GameCanvas.speedSetting > 9) {
                  GameCanvas.speedSetting = 0;
               }

               GameCanvas.updateSpeed();
               Draw.resetKeys();
            }

            // Taps in the 50x50 box left of centre set key slot 4, and taps in the box right of
            // centre set slot 6. The checks above have already run, so a tap takes effect on the
            // next call.
            if (GameCanvas.pointerTapped) {
               if (GameCanvas.isPointerInRect(GameCanvas.centerX - 50, GameCanvas.centerY - 25, 50, 50)) {
                  GameCanvas.keyDown[4] = true;
               }

               if (GameCanvas.isPointerInRect(GameCanvas.centerX, GameCanvas.centerY - 25, 50, 50)) {
                  GameCanvas.keyDown[6] = true;
               }
            }
            break;
         case 1:
            if (GameCanvas.keyDown[4]) {
               // Slot 4 raises quality and slot 6 lowers it, each wrapping within 0..2.
               Profile.graphicQuality++;
               if (Profile.graphicQuality > 2) {
                  Profile.graphicQuality = 0;
               }

               Draw.resetKeys();
            }

            if (GameCanvas.keyDown[6]) {
               Profile.graphicQuality--;
               if (Profile.graphicQuality < 0) {
                  Profile.graphicQuality = 2;
               }

               Draw.resetKeys();
            }

            if (GameCanvas.pointerTapped) {
               if (GameCanvas.isPointerInRect(GameCanvas.centerX - 50, GameCanvas.centerY - 25, 50, 50)) {
                  GameCanvas.keyDown[4] = true;
               }

               if (GameCanvas.isPointerInRect(GameCanvas.centerX, GameCanvas.centerY - 25, 50, 50)) {
                  GameCanvas.keyDown[6] = true;
               }
            }
            break;
         case 2:
            if (GameCanvas.keyDown[4]) {
               // Volume moves in steps of 10. Starting from the default 50, it stays within
               // 0..100.
               if (volumeLevel > 0) {
                  volumeLevel -= 10;
               }

               Draw.resetKeys();
            }

            if (GameCanvas.keyDown[6]) {
               if (volumeLevel < 100) {
                  volumeLevel += 10;
               }

               Draw.resetKeys();
            }
            break;
         case 3:
            // Focus can move only once the intro is done. Slot 2 steps back and slot 8 steps
            // forward through 0..2, wrapping at each end.
            if (this.introDone) {
               if (GameCanvas.keyDown[2]) {
                  this.focusIndex--;
                  if (this.focusIndex < 0) {
                     this.focusIndex = 2;
                  }

                  this.updateFocus();
                  Draw.resetKeys();
               }

               if (GameCanvas.keyDown[8]) {
                  this.focusIndex++;
                  if (this.focusIndex > 2) {
                     this.focusIndex = 0;
                  }

                  Draw.resetKeys();
                  this.updateFocus();
               }

               if (GameCanvas.pointerTapped) {
                  // The remember hit box sits over the checkbox, 30 px further left on screens narrower
                  // than 200 px, as paint draws it.
                  if (GameCanvas.isPointerInRect(this.panelLeft + 140 - (GameCanvas.screenWidth < 200 ? 30 : 0), this.passPanel.y + 28, 30, 30)) {
                     this.toggleRemember();
                  }

                  // The first tap on a field focuses it, and a second tap opens its editor. The
                  // password field is also marked as editing before its editor opens.
                  if (GameCanvas.isPointerInRect(this.userPanel.x, this.userPanel.y, this.userPanel.width, this.userPanel.height)) {
                     if (this.focusIndex != 0) {
                        this.focusIndex = 0;
                     } else {
                        this.userPanel.openEditor();
                     }
                     this.updateFocus();
                  }

                  if (GameCanvas.isPointerInRect(this.passPanel.x, this.passPanel.y, this.passPanel.width, this.passPanel.height)) {
                     if (this.focusIndex != 1) {
                        this.focusIndex = 1;
                     } else {
                        this.passPanel.editing = true;
                        this.passPanel.openEditor();
                     }
                     this.updateFocus();
                  }
               }
            }

            // During the intro, key slot 13 sets speedUp, which boosts update. After the intro, a
            // speedUp that is still set returns before the base class handles keys.
            if (this.introActive) {
               if (GameCanvas.keyDown[13]) {
                  this.speedUp = true;
                  Draw.resetKeys();
               }
            } else if (this.speedUp) {
               return;
            }
            break;
         case 4:
            // Nothing in the picker reacts while ServerList.names is null.
            if (ServerList.names != null) {
               if (GameCanvas.keyDown[8]) {
                  Draw.resetKeys();
                  this.serverIndex++;
                  if (this.serverIndex > ServerList.names.length - 1) {
                     this.serverIndex = 0;
                  }
               } else if (GameCanvas.keyDown[2]) {
                  Draw.resetKeys();
                  this.serverIndex--;
                  if (this.serverIndex < 0) {
                     this.serverIndex = ServerList.names.length - 1;
                  }
               }

               // Only taps that moved less than 10 px count. The row is (pointerY -
               // screenHeight/2) / 20, so on a 320-px screen y 205 gives row 2. Tapping the row
               // that is already selected runs the centre action, and the result is then clamped
               // to the list.
               if (GameCanvas.pointerTapped && Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                  int index;
                  if ((index = (GameCanvas.pointerY - GameCanvas.screenHeight / 2) / 20) == this.serverIndex && centerButton != null) {
                     centerButton.action.execute();
                  }

                  this.serverIndex = index;
                  if (this.serverIndex < 0) {
                     this.serverIndex = 0;
                  }

                  if (this.serverIndex > ServerList.names.length - 1) {
                     this.serverIndex = ServerList.names.length - 1;
                  }
               }
            }
      }

      super.updateKeys();
   }

   /**
    * Parks the user field off the left edge and the password field off the right edge; the next
    * paint puts them back.
    */
   private void layoutPanels() {
      this.userPanel.x = -this.panelX;
      this.passPanel.x = GameCanvas.screenWidth + this.panelX;
   }

	String statusText = "";
	/**
	 * 0 shows speed, 1 graphic quality and 2 volume, while 3 is the login form with its intro and
	 * 4 adds the server picker.
	 */
	public byte screenState;
	public boolean introActive;
	public boolean speedUp;
	private boolean introDone;
	public static boolean ready;
	private int panelLeft;
	private int panelBaseY;
	/**
	 * Vertical view offset, kept between -1500 and 0 by update.
	 */
	private int scrollOffset;
	Button loginCommand;
	Button menuCommand;
	private Button rememberCommand;
	int serverIndex;
	private int scrollSpeed;
	private int bounceVelocity;
	private int bounceDamping;
	private int swayOffset;
	private int animTick;
	private boolean leftHit;
	private boolean rightHit;
	private boolean spawnPending;
	private int[] ballX;
	private int[] ballY;
	private int boost;
	private int pauseTimer;
	private int[] cloudX;
	private int[] hillX;
	private int[] treeX;
	/**
	 * 0 or 1 after any toggle, saved under "remember".
	 */
	public static int rememberFlag;
	private boolean showArrows;
	private int[] bgX;
	private int[] bgY;
	private int[] bgSpeed;
	private int[] bgVelocity;
	public static int volumeLevel;
	/**
	 * 0 is the user field, 1 the password field and 2 the remember command.
	 */
	int focusIndex;
	private static Image rememberImage;
	private static Image logoImage;
	private static Image balloonImage;
	private static Image playerImage;
	private static Image missileImage;
	/**
	 * Read from /agent.txt as UTF-8 and sent by connectAndLogin. It is empty if the read throws.
	 */
	private static String agentText;
	private int panelX;
	private int panelWidth;
	private int scrollX;
	private int scrollY;
	/**
	 * y of the falling cargo and player base; update clamps it to limitY while bouncing.
	 */
	private int bottomY;
	private int sliderX;
	private int limitY;
	private int lineX;
	private int lineY;
   /**
    * While loadingActive is set, update raises loadPercent by 2 per frame up to loadPercentMax,
    * and paint shows it.
    */
   public static boolean loadingActive;
   public static int loadPercent;
   public static int loadPercentMax;

   /**
    * Sets the loading cap to 15 and reads the agent text and two images. Any exception while
    * reading leaves the agent text empty. A failed image load is only printed, so that image stays
    * unset.
    */
   public static void initStatics() {
      loadPercent = 0;
      loadPercentMax = 15;
      ready = false;
      InputStream in = Format.openResource("/agent.txt");

      try {
         byte[] data = new byte[in.available()];
         in.read(data);
         in.close();
         agentText = new String(data, "UTF-8");
      } catch (Exception e) {
         agentText = "";
      }

      try {
         rememberImage = Image.createImage("/map/remember.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         logoImage = Image.createImage("/bpa.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      // These images are taken from Painter and Missile rather than loaded here.
      balloonImage = Painter.balloonImage;
      missileImage = Missile.image;
   }

   /**
    * Releases static state and images so the class can be set up again through initStatics.
    */
   public static void clearStatics() {
      instance = null;
      playerImage = null;
      balloonImage = null;
      missileImage = null;
      loadingActive = false;
      loadPercent = 0;
      loadPercentMax = 0;
      ready = false;
      rememberFlag = 0;
      volumeLevel = 0;
      rememberImage = null;
      logoImage = null;
      agentText = null;
   }

   static {
      // Registers with Static under id 24, then loads the statics once, when the class is first
      // initialised.
      Static.regClass(24);
      initStatics();
   }
}

package app.game2;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The login screen (init slot 12): the user name and password fields, the remember option, and
 * the login. With remember on, an accepted login keeps the name and password in the record store
 * ("caroun", "caropass") and the fields are filled from there. While the values data is missing (showProgress) it shows the
 * download progress.
 */
public final class MainMenuScreen extends BaseScreen {
    public static MainMenuScreen instance;
    public static boolean showProgress;
    public static int progress;
    public static int progressMax;
    public static int rememberMe;
    private static Image rememberIcon;
    private static String agentData;

    public InputField userField;
    public InputField passField;
    int focusIndex;
    private int fieldWidth;
    private int panelY;
    private int panelX;
    MenuItem mainCommand;
    MenuItem menuCommand;
    MenuItem optionCommand;

    static {
        Static.regClass(24);
        // Runs at class initialization, so the agent text and remember icon are ready before the
        // first screen is built.
        initStatics();
    }

    public MainMenuScreen() {
        // Narrow screens (under 200 px) do not reserve the soft-key bar for the panel.
        panelY = GameCanvas.screenWidth < 200 ? GameCanvas.screenHeight - 125 : GameCanvas.screenHeight - footerHeight - 125;
        // Field width is screen width minus 30, clamped to 70..99, and 70 on narrow screens.
        fieldWidth = Math.max(70, Math.min(99, GameCanvas.screenWidth - 30));
        if (GameCanvas.screenWidth < 200) {
            fieldWidth = 70;
        }
        userField = new InputField();
        userField.width = fieldWidth;
        userField.height = lineHeight + 2;
        userField.focused = true;
        // Mode 3 leaves the user name visible.
        userField.setMode(3);
        passField = new InputField();
        passField.width = fieldWidth;
        passField.height = lineHeight + 2;
        passField.setMode(2);
        // setText turns a null read into an empty field.
        userField.setText(SpriteUtil.readString("caroun"));
        passField.setText(SpriteUtil.readString("caropass"));
        rememberMe = SpriteUtil.readInt("remember");
        // A missing "remember" setting (-1) is treated as off.
        if (rememberMe == -1) {
            rememberMe = 0;
        }
        focusIndex = 0;
        mainCommand = new MenuItem(Strings.loginLabel(), new LoginMenuAction(this, 0));
        menuCommand = new MenuItem("Menu", new LoginMenuAction(this, 1));
        optionCommand = new MenuItem(rememberMe == 1 ? Strings.forgetLabel() : Strings.rememberLabel(), new LoginMenuAction(this, 2));
        // The menu sits on the left soft key, and updateFocus sets the centre and right keys.
        leftCommand = menuCommand;
        updateFocus();
    }

    public final void onEnter() {
        TerrainMidlet.loadServerList();
        super.onEnter();
    }

    /**
     * Opens the socket when it is down, with the provider id and agent text and the init message,
     * and shows a cancellable "connecting" dialog.
     */
    public final void connect() {
        // While the socket is up, this does nothing, not even show the dialog.
        if (SocketClient.getInstance().connected) {
            return;
        }
        SocketClient.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
        Profile.getInstance().setProviderId(TerrainMidlet.providerId);
        Profile.getInstance().setAgent(agentData);
        Profile.getInstance().sendInit();
        GameCanvas.showCancelDialog(Strings.connectingMessage());
    }

    /**
     * Sends the login with the user name lower-cased and the password unchanged, connecting first
     * if the socket is down. The login reply keeps the name and password when remember is on.
     */
    public final void enterGame() {
        // A cancellable dialog shows either way, because connect shows its own connecting one.
        if (!SocketClient.getInstance().connected) {
            connect();
        } else {
            GameCanvas.showCancelDialog(Strings.waitMessage());
        }
        // A provider id of -1 means none is known yet, so one is requested before logging in.
        if (TerrainMidlet.providerId == -1) {
            Profile.getInstance().requestProvider();
        }
        Profile.getInstance().login(userField.getText().toLowerCase(), passField.getText(), TerrainMidlet.version);
    }

    /** Flips the remember flag, updates the option label to match, and stores it right away. */
    public final void toggleRemember() {
        // rememberMe is only ever 0 or 1, so 1 - x flips it.
        rememberMe = 1 - rememberMe;
        optionCommand.label = rememberMe == 1 ? Strings.forgetLabel() : Strings.rememberLabel();
        SpriteUtil.writeInt("remember", rememberMe);
    }

    /** Maps focusIndex 0/1/2 to the user name, the password and the remember option. */
    final void updateFocus() {
        userField.focused = focusIndex == 0;
        passField.focused = focusIndex == 1;
        // Right deletes in the focused field and is empty on the remember option. Fire logs in,
        // except on remember, where it toggles.
        rightCommand = focusIndex == 0 ? userField.command : focusIndex == 1 ? passField.command : null;
        centerCommand = focusIndex == 2 ? optionCommand : mainCommand;
    }

    public final void onKey(int keyCode) {
        // Keys are typed only with no dialog or submenu open, so presses meant for those do not
        // reach the fields.
        if (GameCanvas.activeDialog == null && !GameCanvas.subMenu.open) {
            if (focusIndex == 0) {
                userField.keyPressed(keyCode);
            } else if (focusIndex == 1) {
                passField.keyPressed(keyCode);
            }
        }
    }

    public final void update() {
        userField.update();
        passField.update();
        if (showProgress) {
            // Climbs 2 per frame and stops at progressMax. From 0 with the default 15, it reaches
            // 15 on frame 8 (16 clamped).
            progress += 2;
            if (progress > progressMax) {
                progress = progressMax;
            }
        }
    }

    public final void handleInput() {
        if (GameCanvas.keyHeld[2]) {
            // Focus cycles 0, 1, 2: up from the user name goes to remember, and down from remember
            // goes to the user name.
            focusIndex = focusIndex == 0 ? 2 : focusIndex - 1;
            updateFocus();
        }
        if (GameCanvas.keyHeld[8]) {
            focusIndex = focusIndex == 2 ? 0 : focusIndex + 1;
            updateFocus();
        }
        pollKeys();
        if (GameCanvas.pointerJustReleased) {
            // Tapping the remember area toggles it without moving the focus.
            if (GameCanvas.isPointerIn(panelX + 110, passField.y + 20, 50, 30)) {
                toggleRemember();
            }
            if (GameCanvas.isPointerIn(userField.x, userField.y, userField.width, userField.height)) {
                // The first tap only focuses a field. A tap on the already focused field opens the
                // phone editor.
                if (focusIndex == 0) {
                    userField.openEditor();
                }
                focusIndex = 0;
                updateFocus();
            }
            if (GameCanvas.isPointerIn(passField.x, passField.y, passField.width, passField.height)) {
                if (focusIndex == 1) {
                    passField.openEditor();
                }
                focusIndex = 1;
                updateFocus();
            }
        }
        super.handleInput();
    }

    /** Field positions follow panelY; touch devices get 10 px more between the fields. */
    public final void paint(Graphics g) {
        // The panel is 152 px wide on screens up to 184 px, else 184, and centred. On 240 px,
        // panelX is 120 - 92 = 28.
        int panelWidth = GameCanvas.screenWidth <= 184 ? 152 : 184;
        panelX = GameCanvas.screenWidth / 2 - panelWidth / 2;
        userField.x = panelX + 70;
        userField.y = panelY + 25;
        passField.x = panelX + 70;
        // Field positions are set here, so pointer hits in handleInput use the last painted frame.
        passField.y = panelY + (GameCanvas.hasPointerEvents ? 60 : 50);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ImageBank.drawBackdrop(g);
        Background.draw(g);
        // Ground tiles repeat every 32 px with their top 62 px above the bottom. They are skipped
        // when the tile failed to load.
        for (int x = 0; Icons.tile != null && x <= GameCanvas.screenWidth; x += 32) {
            g.drawImage(Icons.tile, x, GameCanvas.screenHeight - 62, 0);
        }
        Font.tinyFont.drawString(g, TerrainMidlet.version, GameCanvas.screenWidth - 2, 2, 1);
        drawBox(g, panelY, GameCanvas.screenWidth < 200 ? 3 : 4, GameCanvas.hasPointerEvents ? 120 : 100, "");
        Font.normalFont.drawString(g, Strings.usernameLabel() + ":", userField.x - 65, userField.y + 1, 0);
        userField.paint(g);
        Font.normalFont.drawString(g, Strings.passwordLabel() + ":", passField.x - 65, passField.y + 1, 0);
        passField.paint(g);
        // On narrow screens the remember highlight, label and icon move 30 px left.
        int narrowShift = GameCanvas.screenWidth < 200 ? 30 : 0;
        int rememberY = passField.y + (GameCanvas.hasPointerEvents ? 35 : 25);
        if (focusIndex == 2) {
            g.setColor(0xFFDD49);
            g.fillRect(panelX + 110 - narrowShift, rememberY - 1, 55, 18);
        }
        Font.normalFont.drawString(g, Strings.rememberLabel(), panelX + 112 - narrowShift, rememberY, 0);
        if (rememberIcon != null) {
            // The icon sheet holds two 16 px rows, and rememberMe 0 or 1 picks row y 0 or 16.
            SpriteUtil.drawRegion(g, rememberIcon, 0, 16 * rememberMe, 18, 16, 0, panelX + 142 - narrowShift, rememberY, 0);
        }
        if (showProgress) {
            Font.boldFont.drawString(g, Strings.progressLabel() + " " + progress + "%", GameCanvas.halfWidth, panelY - 20, 2);
        }
        super.paint(g);
    }

    /** Loads the agent text and the remember icon; a failed read leaves agentData empty. */
    public static void initStatics() {
        progress = 0;
        progressMax = 15;
        try {
            // A missing resource gives a null stream. The exception is caught and agentData
            // becomes empty.
            InputStream stream = MainMenuScreen.class.getResourceAsStream("/agent.txt");
            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();
            agentData = new String(data, "UTF-8");
        } catch (Exception e) {
            agentData = "";
        }
        try {
            rememberIcon = Image.createImage("/map/remember.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every static. The icon and agent text return only when initStatics runs again.
     */
    public static void clearStatics() {
        instance = null;
        showProgress = false;
        progress = 0;
        progressMax = 0;
        rememberMe = 0;
        rememberIcon = null;
        agentData = null;
    }
}

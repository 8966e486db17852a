/*
 * Boots the game on the first startApp and gives the canvas the display on every call: the scene
 * is set before the canvas is built, then the singletons, the SocketClient's MessageHandler, the
 * settings and the main menu follow. loadServerList fills serverNames and the connection target
 * from /servers.txt.
 */
package game.selnoVo4;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.game2.BaseScreen;
import app.game2.MainMenuScreen;
import app.game2.MessageHandler;
import app.game2.PlayerInfo;
import app.game2.SocketClient;
import app.game2.SoundManager;

/**
 * The MIDlet: makes the canvas, its singletons, the handler of the server's messages and
 * the saved data, shows the login screen.
 */
public final class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static PlayerInfo myInfo = new PlayerInfo();
    /**
     * Empty, not null, until loadServerList runs, so its length can always be read.
     */
    public static String[] serverNames = new String[0];
    public static String serverHost;
    public static int serverPort;
    public static int providerId = -1;
    public static String version = "1.0.0";

    protected final void startApp() {
        instance = this;
        // startApp runs again on each resume after pauseApp; this guard keeps the canvas and
        // singletons from being rebuilt.
        if (GameCanvas.instance == null) {
            // The loop starts in the canvas constructor: it gets a blank screen until the login screen.
            GameCanvas.scene = new BaseScreen();
            new GameCanvas();
            GameCanvas.initSingletons();
            SocketClient.getInstance().listener = new MessageHandler();
            GameCanvas.loadSettings();
            MainMenuScreen.instance.show();
        }
        Display.getDisplay(this).setCurrent(GameCanvas.instance);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public static void setMusicVolume(int volume) {
        SoundManager.setVolume(volume);
    }

    /** Reads the servers of the setting (/servers.txt, lines "name,host,port"); the first one is used. */
    public static void loadServerList() {
        Vector names = new Vector();
        StringBuffer all = new StringBuffer();
        try {
            InputStream in = TerrainMidlet.class.getResourceAsStream("/servers.txt");
            for (int c = in.read(); c != -1; c = in.read()) {
                all.append((char) c);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = all.toString();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            start = end + 1;
            int firstComma = line.indexOf(',');
            int lastComma = line.lastIndexOf(',');
            // A line needs a name before the first comma and a second comma; "a,b" gives first =
            // last = 1 and is skipped, while "n,h,x,80" gives the host "h,x".
            if (firstComma <= 0 || lastComma <= firstComma) {
                continue;
            }
            // Only the first valid line sets host and port; the ports of later lines are never
            // parsed.
            if (names.size() == 0) {
                serverHost = line.substring(firstComma + 1, lastComma);
                serverPort = Integer.parseInt(line.substring(lastComma + 1));
            }
            names.addElement(line.substring(0, firstComma));
        }
        serverNames = new String[names.size()];
        names.copyInto(serverNames);
    }
}

package game.selnoVo2;

import game.DialogBox;
import game.LoginScreen;
import game.PlayerInfo;
import game.ServerMenu;
import game.Sprites;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: makes the canvas, its singletons and saved data, shows the login screen.
 */
public final class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static PlayerInfo myInfo = new PlayerInfo();
    public static String serverHost;
    public static int serverPort;
    /** The provider id, -1 until the server has given one. */
    public static int providerId = -1;
    public static String version = "1.0";
    public static int musicVolume;

    protected final void startApp() {
        // startApp runs again after every resume, so the setup below is done only on the first
        // start, while the canvas is made current on every start.
        if (MainCanvas.instance == null) {
            instance = this;
            // The loop starts in the canvas constructor: it gets a blank screen until the login screen.
            MainCanvas.hud = new DialogBox();
            new MainCanvas();
            MainCanvas.initManagers();
            MainCanvas.loadSaveData();
            // The setup pages (speed, graphics, volume) come until a graphics level has been saved.
            if (Sprites.getInt("graphic") != -1) {
                LoginScreen.instance.state = 3;
            }
            LoginScreen.instance.open(MainCanvas.hud);
        }
        Display.getDisplay(this).setCurrent(MainCanvas.instance);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public static void setMusicVolume(int volume) {
        musicVolume = volume;
    }

    /** Reads the servers of the setting (/servers.txt, lines "name,host,port"); the first one is used. */
    public static void loadServerList() {
        Vector lines = new Vector();
        try {
            InputStream in = TerrainMidlet.class.getResourceAsStream("/servers.txt");
            StringBuffer line = new StringBuffer();
            // The loop ends only after -1 has closed the last line, so a last line without '\n' is
            // kept; blank lines are dropped.
            for (int c = in.read(); ; c = in.read()) {
                if (c == -1 || c == '\n') {
                    if (line.toString().trim().length() > 0) {
                        lines.addElement(line.toString().trim());
                    }
                    line.setLength(0);
                    if (c == -1) {
                        break;
                    }
                } else {
                    line.append((char) c);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerMenu.serverNames = new String[lines.size()];
        ServerMenu.hosts = new String[lines.size()];
        ServerMenu.ports = new int[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            String entry = (String) lines.elementAt(i);
            int firstComma = entry.indexOf(',');
            int lastComma = entry.lastIndexOf(',');
            // The name ends at the first comma and the port starts after the last one, with the
            // host in between: "A,h,5000" gives name A, host h, port 5000.
            ServerMenu.serverNames[i] = entry.substring(0, firstComma);
            ServerMenu.hosts[i] = entry.substring(firstComma + 1, lastComma);
            ServerMenu.ports[i] = Integer.parseInt(entry.substring(lastComma + 1));
        }
        // With no servers read, serverHost and serverPort keep their earlier values.
        if (lines.size() > 0) {
            serverHost = ServerMenu.hosts[0];
            serverPort = ServerMenu.ports[0];
        }
    }
}

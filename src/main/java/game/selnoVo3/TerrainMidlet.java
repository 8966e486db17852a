package game.selnoVo3;

import album.Frame;
import album.LoginScreen;
import album.MessageHandler;
import album.Network;
import album.NumberFormat;
import album.PlayerInfo;
import album.ScreenUpdater;
import album.ServerList;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the canvas and the game singletons, loads the saved data and shows the
 * login screen.
 */
public final class TerrainMidlet extends MIDlet {

	public static TerrainMidlet instance;
	public static PlayerInfo myInfo = new PlayerInfo();
	public static String serverHost;
	public static int serverPort;
	/** -1 until the server has sent one. */
	public static int providerId = -1;
	public static String version = "1.0.0";
	public static int musicVolume;

	protected void startApp() {
		// A resume calls startApp again; instance is already set then, so the setup runs only
		// once.
		if (instance == null) {
			instance = this;
			// A blank screen until the login screen exists: the frame loop starts with the canvas.
			MainCanvas.world = new Frame();
			new MainCanvas();
			MainCanvas.initManagers();
			Network.getInstance().listener = new MessageHandler(new ScreenUpdater());
			MainCanvas.loadVersions();
			// The setup pages (speed, graphics, sound) show only until they have been saved once.
			if (NumberFormat.loadInt("graphic") != -1) {
				LoginScreen.instance.screenState = 3;
			}
			LoginScreen.instance.show();
		}
		// Runs on every start, including a resume, to bring the canvas back.
		Display.getDisplay(this).setCurrent(MainCanvas.instance);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Reads the "name,host,port" lines of /servers.txt into ServerList (the server picker's
	 * list) and connects to the first server unless another is picked.
	 */
	public static void loadServerList() {
		Vector lines = new Vector();
		try {
			// If the file is missing, the exception is printed and no servers are listed.
			InputStream in = TerrainMidlet.class.getResourceAsStream("/servers.txt");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = in.read()) != -1) {
				if (c == '\n') {
					lines.addElement(line.toString().trim());
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			}
			// The text after the last '\n' becomes a line even when it is empty; the comma test
			// below drops empty lines.
			lines.addElement(line.toString().trim());
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Vector names = new Vector();
		Vector hosts = new Vector();
		Vector ports = new Vector();
		for (int i = 0; i < lines.size(); i++) {
			String entry = (String) lines.elementAt(i);
			int firstComma = entry.indexOf(',');
			int secondComma = entry.indexOf(',', firstComma + 1);
			// A line needs a non-empty name and a second comma, or it is skipped. Everything after
			// the second comma is the port: "A,h,5000" gives port 5000.
			if (firstComma > 0 && secondComma > firstComma) {
				names.addElement(entry.substring(0, firstComma));
				hosts.addElement(entry.substring(firstComma + 1, secondComma));
				ports.addElement(entry.substring(secondComma + 1));
			}
		}
		ServerList.names = new String[names.size()];
		ServerList.hosts = new String[names.size()];
		ServerList.ports = new int[names.size()];
		for (int i = 0; i < names.size(); i++) {
			ServerList.names[i] = (String) names.elementAt(i);
			ServerList.hosts[i] = (String) hosts.elementAt(i);
			// A port that is not a number throws NumberFormatException out of this method.
			ServerList.ports[i] = Integer.parseInt((String) ports.elementAt(i));
		}
		// With no valid lines, serverHost and serverPort keep their earlier values.
		if (ServerList.names.length > 0) {
			serverHost = ServerList.hosts[0];
			serverPort = ServerList.ports[0];
		}
	}

	public static void setMusicVolume(int volume) {
		musicVolume = volume;
	}
}

package game.selnoVo;

import app.game.GameController;
import app.game.LoginScreen;
import app.game.PlayerInfo;
import app.game.ServerList;
import app.game.SocketClient;
import app.game.Storage;
import app.game.UiRenderer;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the canvas and its singletons, loads the saved data and shows the login
 * screen before handing the canvas to the display.
 */
public final class TerrainMidlet extends MIDlet {
	public static TerrainMidlet instance;
	public static PlayerInfo myInfo = new PlayerInfo();
	public static String serverHost;
	public static int serverPort;
	public static int providerId = -1;
	public static String version = "1.0.0";
	public static int musicVolume;

	protected final void startApp() {
		// startApp runs again after a pause; the guard keeps the canvas and singletons from being
		// built twice.
		if (instance != null) {
			return;
		}
		instance = this;
		// A blank screen for the loop's first frames, until the login screen is shown.
		GameCanvas.hud = new UiRenderer();
		GameCanvas canvas = new GameCanvas();
		GameCanvas.initSingletons();
		SocketClient.getInstance().listener = new GameController();
		GameCanvas.loadPersistentData();
		// The setup pages (speed, graphics, volume) are shown until a graphics level is saved.
		if (Storage.getInt("graphic") != -1) {
			// A saved graphics level skips the setup pages and drops their centre command.
			LoginScreen.current.state = 3;
			LoginScreen.current.centerCommand = null;
		}
		LoginScreen.current.show();
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	// Reads /servers.txt ("name,host,port" a line) into the server picker's list, and takes the
	// host and port of the first line unless a server is already chosen.
	public static void loadServerList() {
		Vector names = new Vector();
		Vector hosts = new Vector();
		Vector ports = new Vector();
		try {
			InputStream in = Storage.openResource("/servers.txt");
			StringBuffer text = new StringBuffer();
			int c;
			// Each byte becomes one char, so only single-byte text reads right.
			while ((c = in.read()) != -1) {
				text.append((char) c);
			}
			in.close();
			// The added newline lets the last line be read when the file has no trailing one.
			text.append('\n');
			int start = 0;
			int end;
			while ((end = text.toString().indexOf('\n', start)) != -1) {
				// trim also drops the '\r' of CRLF lines.
				String line = text.toString().substring(start, end).trim();
				start = end + 1;
				int first = line.indexOf(',');
				int second = line.indexOf(',', first + 1);
				// Lines with fewer than two commas, blank ones included, are skipped.
				if (first < 0 || second < 0) {
					continue;
				}
				// The port is parsed first, so a bad port throws before any part of its line is
				// added and the three lists stay the same length; the exception ends the read, and
				// later lines are not read.
				ports.addElement(Integer.valueOf(line.substring(second + 1).trim()));
				names.addElement(line.substring(0, first).trim());
				hosts.addElement(line.substring(first + 1, second).trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after a failure too, so the arrays always exist, empty when the file is missing.
		ServerList.names = new String[names.size()];
		names.copyInto(ServerList.names);
		ServerList.hosts = new String[hosts.size()];
		hosts.copyInto(ServerList.hosts);
		ServerList.ports = new int[ports.size()];
		for (int i = 0; i < ServerList.ports.length; i++) {
			ServerList.ports[i] = ((Integer) ports.elementAt(i)).intValue();
		}
		// A server chosen earlier is kept; the first line is only a default.
		if (ServerList.hosts.length > 0 && serverHost == null) {
			serverHost = ServerList.hosts[0];
			serverPort = ServerList.ports[0];
		}
	}

	public static void setMusicVolume(int volume) {
		musicVolume = volume;
	}
}

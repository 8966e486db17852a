package app.collect.selnoVo;

import app.collect.Connection;
import app.collect.Draw;
import app.collect.Format;
import app.collect.GameHandler;
import app.collect.LoginScreen;
import app.collect.PlayerInfo;
import app.collect.ServerList;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of this set: makes the canvas, its singletons and saved data, shows the login screen.
 */
public final class TerrainMidlet extends MIDlet {
	public static TerrainMidlet instance;
	public static PlayerInfo myInfo = new PlayerInfo();
	public static String serverHost;
	public static int serverPort;
	public static int providerId = -1;
	public static String version = "1.0.0";

	protected final void startApp() {
		instance = this;
		// startApp runs again after each pause; this block is built on the first call only.
		if (GameCanvas.instance == null) {
			// The loop starts in the canvas constructor: it gets a blank screen until the login screen.
			GameCanvas.scene = new Draw();
			new GameCanvas();
			GameCanvas.initSingletons();
			Connection.getInstance().listener = new GameHandler();
			GameCanvas.loadSettings();
			LoginScreen.instance.show();
			// The setup pages are for the first start only: their last page saves "graphic".
			if (Format.readInt("graphic") != -1) {
				LoginScreen.instance.screenState = 3;
				LoginScreen.instance.centerButton = null;
			}
		}
		// Outside the block, so a resumed MIDlet puts the canvas back on the display.
		Display.getDisplay(this).setCurrent(GameCanvas.instance);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	/**
	 * Reads /servers.txt (lines "name,host,port") for the server picker; the first line is the
	 * server until the picker chooses another.
	 */
	public static void loadServerList() {
		Vector names = new Vector();
		Vector hosts = new Vector();
		Vector ports = new Vector();
		try {
			// A missing file gives null here; the exception this causes is caught below and the
			// lists stay empty.
			InputStream in = TerrainMidlet.class.getResourceAsStream("/servers.txt");
			StringBuffer line = new StringBuffer();
			// Each byte becomes one char. At end of stream, a last line without a newline is still
			// taken.
			for (int c = in.read(); ; c = in.read()) {
				if (c == -1 || c == '\n') {
					String entry = line.toString().trim();
					int first = entry.indexOf(',');
					int last = entry.lastIndexOf(',');
					// A line needs a non-empty name and two commas; the host is everything between
					// the first and last comma: "S1,host,5000" gives S1, host, 5000.
					if (first > 0 && last > first) {
						names.addElement(entry.substring(0, first));
						hosts.addElement(entry.substring(first + 1, last));
						// A port that is not a number throws and ends the read; lines read before
						// it are kept.
						ports.addElement(new Integer(Integer.parseInt(entry.substring(last + 1))));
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
		ServerList.names = new String[names.size()];
		names.copyInto(ServerList.names);
		ServerList.hosts = new String[hosts.size()];
		hosts.copyInto(ServerList.hosts);
		ServerList.ports = new int[ports.size()];
		for (int i = 0; i < ports.size(); i++) {
			ServerList.ports[i] = ((Integer) ports.elementAt(i)).intValue();
		}
		// A host chosen earlier stays; only an unset host takes the first entry.
		if (ServerList.names.length > 0 && serverHost == null) {
			serverHost = ServerList.hosts[0];
			serverPort = ServerList.ports[0];
		}
	}
}

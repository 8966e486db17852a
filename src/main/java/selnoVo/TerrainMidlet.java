package selnoVo;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Captions;
import unnamed.Data;
import unnamed.DialogBox;

/**
 * The MIDlet of this set: makes the canvas, its singletons and saved data, shows the login screen.
 */
public final class TerrainMidlet extends MIDlet {

	public static Captions myInfo = new Captions();
	public static String serverHost;
	public static int serverPort;

	protected final void startApp() {
		if (GameCanvas.instance == null) {
			// The loop starts in the canvas constructor: it gets a blank screen until the login screen.
			GameCanvas.scene = new DialogBox();
			new GameCanvas();
			GameCanvas.initSingletons();
			GameCanvas.loadVersionData();
			Data.instance.show();
		}
		// Runs on every start, including a resume, to bring the canvas back.
		Display.getDisplay(this).setCurrent(GameCanvas.instance);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	/** Takes the first server of the setting (/servers.txt, lines "name,host,port"). */
	public static void loadServerList() {
		StringBuffer line = new StringBuffer();
		try {
			InputStream in = TerrainMidlet.class.getResourceAsStream("/servers.txt");
			// Only the first line is read; reading stops at the first '\n'.
			for (int c = in.read(); c != -1 && c != '\n'; c = in.read())
				line.append((char) c);
			in.close();
			String server = line.toString().trim();
			int firstComma = server.indexOf(',');
			int lastComma = server.lastIndexOf(',');
			// Any error here is caught. If only the port fails to parse, serverHost is already set
			// while serverPort keeps its old value.
			serverHost = server.substring(firstComma + 1, lastComma);
			serverPort = Integer.parseInt(server.substring(lastComma + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

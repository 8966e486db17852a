package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import selnoVo.GameCanvas;

/**
 * Handles what the server sends: the data blocks (7), saved under the names and version keys that
 * the canvas's loader reads and then parsed as the loader does, and the download progress (8).
 */
public final class MessageHandler {

	/**
	 * Both arrays are indexed by the block byte and must stay in the same order; a block byte
	 * outside 0 to 4 throws ArrayIndexOutOfBoundsException out of this method.
	 */
	private static final String[] NAMES = { "valuesdata2", "equipdata2", "levelCData2", "icondata2", "playerdata2" };
	private static final String[] VERSIONS = { "valuesversion2", "equipVersion2", "levelCVersion2", "iconversion2", "playerVersion2" };

	public static int progress;

	public final void onMessage(Message message) {
		DataInputStream in = message.reader();
		try {
			switch (message.command) {
			case 7:
				byte block = in.readByte();
				byte version = in.readByte();
				// Whatever follows the two header bytes is the block; a byte array stream reports
				// exactly the bytes left.
				byte[] data = new byte[in.available()];
				in.readFully(data);
				// Saved before parsing, so the next start's loader finds the same block and
				// version.
				GameCanvas.saveBytes(NAMES[block], data);
				GameCanvas.saveByte(VERSIONS[block], version);
				// Block 0 is the values data; its old entries are cleared before it is parsed
				// again.
				if (block == 0)
					PlayState.entries.removeAllElements();
				if (block < 3)
					GameCanvas.parseData(data, block);
				else if (block == 3)
					Assets.load(data);
				else
					PlayerData.load(data);
				break;
			case 8:
				// Percent done; at 100 the values data is no longer asked for.
				progress = in.readByte();
				if (progress == 100)
					Data.needsValues = false;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

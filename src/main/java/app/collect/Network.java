/*
 * Builds each request as a Message with a command byte, writes its body fields in order through
 * DataOutputStream and passes it to the shared Connection. Any exception while writing or sending
 * is printed and swallowed, so a failed request is not sent and the caller gets no signal.
 * sendClientInfo writes the providerId and agent set earlier, so the setters must run before it.
 * sendInt and sendBytes cover one-int and raw-byte bodies.
 */
package app.collect;

import java.io.DataOutputStream;

/**
 * The requests to the game server (shared/PROTOCOL.md): each method writes one message and
 * queues it on the Connection. Requests of this set that the protocol page lacks take ids from
 * 40 up: copy 40, menu 41, mode 42, join 43.
 */
public final class Network {
	/**
	 * Single shared instance; getInstance and instance return the same object.
	 */
	private static final Network instance = new Network();
	private int providerId;
	private String agent = "";

	public static Network getInstance() {
		return instance;
	}

	public static Network instance() {
		return instance;
	}

	private static Message message(int command) {
		return new Message((byte) command);
	}

	private static void send(Message m) {
		Connection.getInstance().send(m);
	}

	private static DataOutputStream out(Message m) {
		return m.writer();
	}

	public final void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public final void setAgent(String agent) {
		this.agent = agent;
	}

	/**
	 * 2: int providerId, UTF agent.
	 */
	public final void sendClientInfo() {
		try {
			Message m = message(2);
			out(m).writeInt(providerId);
			// writeUTF puts a two-byte length before the modified UTF-8 bytes, so each string
			// costs its encoded length plus 2.
			out(m).writeUTF(agent);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void requestProviderId() {
		send(message(3));
	}

	public final void login(String user, String password, String version) {
		try {
			Message m = message(4);
			out(m).writeUTF(user);
			out(m).writeUTF(password);
			out(m).writeUTF(version);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void register(String user, String password) {
		try {
			Message m = message(5);
			out(m).writeUTF(user);
			out(m).writeUTF(password);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void checkVersion(byte kind, byte valuesVersion) {
		// The body is the two bytes kind then valuesVersion, with no length before them.
		sendBytes(6, new byte[]{kind, valuesVersion});
	}

	/**
	 * 20: buy from the item shop; the quantity is the item shop's.
	 */
	public final void sendCommand(byte itemId, byte a, byte b) {
		try {
			Message m = message(20);
			out(m).writeByte(itemId);
			out(m).writeByte(a);
			out(m).writeByte(b);
			// The quantity is read from the shared Tracker at send time, so it must be set before
			// this call; it goes out as a 16-bit short.
			out(m).writeShort(Tracker.instance.quantity);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 17: a list for the home screen (0 item shop, 1 equipment shop, 2 inventory, 3 top-up).
	 */
	public final void requestList(int list) {
		// Only the low 8 bits of list are sent; HomeScreen maps its materials entry to list 2.
		sendBytes(17, new byte[]{(byte) list});
	}

	/**
	 * 21: buy equipment with its price (currency 0) or its sell price (1).
	 */
	public final void buyEquip(byte currency, int id) {
		try {
			Message m = message(21);
			out(m).writeByte(currency);
			out(m).writeInt(id);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sendItemRequest(byte a, byte b, int key) {
		try {
			Message m = message(23);
			out(m).writeByte(a);
			out(m).writeByte(b);
			out(m).writeInt(key);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sendTopupRequest(byte a, int entryId) {
		try {
			Message m = message(25);
			out(m).writeByte(a);
			out(m).writeInt(entryId);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void payByCard(String code, String serial, String pin) {
		try {
			Message m = message(26);
			out(m).writeUTF(code);
			out(m).writeUTF(serial);
			out(m).writeUTF(pin);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 27: an item icon; the id counts as asked from now on, so it is asked once.
	 */
	public final void request(byte a, short id, byte b) {
		// Marked before the try, so the id counts as asked even when writing or sending fails.
		Images.put(id, null);
		try {
			Message m = message(27);
			out(m).writeByte(a);
			out(m).writeShort(id);
			out(m).writeByte(b);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void openDrill(int key) {
		sendInt(28, key);
	}

	public final void sendStartDrill(int key) {
		sendInt(29, key);
	}

	public final void sendDrill(int key) {
		sendInt(30, key);
	}

	public final void sendSelect(byte index) {
		sendBytes(31, new byte[]{index});
	}

	public final void sendSpent(short[] spent) {
		try {
			Message m = message(32);
			// Exactly five shorts are written; an array shorter than five throws inside the try,
			// which is caught, and nothing is sent.
			for (int i = 0; i < 5; i++) {
				out(m).writeShort(spent[i]);
			}
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void onSoftKeyCombo() {
		// Same command as playSound, but with an empty body.
		send(message(33));
	}

	public final void playSound(byte b) {
		sendBytes(33, new byte[]{b});
	}

	public final void requestCopy(int playerId) {
		sendInt(40, playerId);
	}

	public final void requestMenu(int menu) {
		sendBytes(41, new byte[]{(byte) menu});
	}

	public final void requestMode(byte mode) {
		sendBytes(42, new byte[]{mode});
	}

	public final void sendJoin(byte a, byte b, byte world, byte slot) {
		// Four raw bytes in the order a, b, world, slot.
		sendBytes(43, new byte[]{a, b, world, slot});
	}

	public final void disconnect() {
		Connection.getInstance().disconnect();
	}

	/**
	 * The body is one big-endian 4-byte int; command 28 with key 5 gives the body 00 00 00 05.
	 */
	private static void sendInt(int command, int value) {
		try {
			Message m = message(command);
			out(m).writeInt(value);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The body is written as given after the command; an empty array yields a message with no
	 * body.
	 */
	private static void sendBytes(int command, byte[] body) {
		try {
			Message m = message(command);
			out(m).write(body);
			send(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

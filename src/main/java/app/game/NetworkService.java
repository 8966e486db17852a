package app.game;

import java.io.DataOutputStream;

/**
 * Builds the requests of the protocol and queues them on the socket.
 */
public final class NetworkService {
	/**
	 * Made eagerly, so getInstance never returns null.
	 */
	private static NetworkService instance = new NetworkService();
	private int providerId;
	private String agent = "";

	public static NetworkService getInstance() {
		return instance;
	}

	/**
	 * release calls getData first, so the queued message keeps its body after the writer is
	 * dropped.
	 */
	private static void send(Message message) {
		SocketClient.getInstance().send(message);
		message.release();
	}

	public final void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public final void setAgent(String agent) {
		// Null becomes empty, since writeUTF throws on a null string.
		this.agent = agent == null ? "" : agent;
	}

	// 2: the client's provider and agent.
	public final void sendInit() {
		Message m = new Message((byte) 2);
		try {
			// Field order is the wire format: int provider, then UTF agent.
			m.writer().writeInt(providerId);
			m.writer().writeUTF(agent);
		} catch (Exception e) {
		}
		// Sent even if a write failed, with whatever body was written by then.
		send(m);
	}

	// 3: asks for the provider id.
	public final void requestProvider() {
		send(new Message((byte) 3));
	}

	// 4: login.
	public final void login(String user, String password, String version) {
		Message m = new Message((byte) 4);
		try {
			DataOutputStream out = m.writer();
			// Each UTF string carries a two-byte length, so it is limited to 65535 encoded bytes.
			out.writeUTF(user);
			out.writeUTF(password);
			out.writeUTF(version);
		} catch (Exception e) {
		}
		send(m);
	}

	// 5: the register form.
	public final void register(String user, String password) {
		Message m = new Message((byte) 5);
		try {
			m.writer().writeUTF(user);
			m.writer().writeUTF(password);
		} catch (Exception e) {
		}
		send(m);
	}

	// 6: which data blocks are out of date.
	public final void checkVersion(byte kind, byte version) {
		Message m = new Message((byte) 6);
		try {
			// Two single bytes: kind, then version.
			m.writer().writeByte(kind);
			m.writer().writeByte(version);
		} catch (Exception e) {
		}
		send(m);
	}

	// 17: opens a list (0 item shop, 1 equipment shop, 2 inventory, 3 top-up).
	public final void requestList(byte list) {
		// The list id is one byte; the comment above lists 0 to 3.
		Message m = new Message((byte) 17);
		try {
			m.writer().writeByte(list);
		} catch (Exception e) {
		}
		send(m);
	}

	// 20: buy from the item shop; the quantity is the one chosen on the item panel.
	public final void sendItemAction(byte itemId, byte a, byte b) {
		Message m = new Message((byte) 20);
		try {
			DataOutputStream out = m.writer();
			out.writeByte(itemId);
			out.writeByte(a);
			out.writeByte(b);
			// The quantity comes from the item panel singleton, not the arguments; writeShort
			// keeps 16 bits, so counts above 32767 read back negative.
			out.writeShort(SoundBank.instance.useCount);
		} catch (Exception e) {
		}
		send(m);
	}

	// 21: buy equipment, currency 0 (price) or 1 (sell price).
	public final void sendItemRequest(byte currency, int id) {
		Message m = new Message((byte) 21);
		try {
			m.writer().writeByte(currency);
			// The id is a full int, after the one-byte currency.
			m.writer().writeInt(id);
		} catch (Exception e) {
		}
		send(m);
	}

	// 22: asks about an item by name.
	public final void sendNameRequest(String name) {
		Message m = new Message((byte) 22);
		try {
			m.writer().writeUTF(name);
		} catch (Exception e) {
		}
		send(m);
	}

	// 23: uses an owned item.
	public final void sendAction(byte a, byte b, int key) {
		Message m = new Message((byte) 23);
		try {
			DataOutputStream out = m.writer();
			out.writeByte(a);
			out.writeByte(b);
			out.writeInt(key);
		} catch (Exception e) {
		}
		send(m);
	}

	// 25: chooses a top-up entry.
	public final void sendRequest(byte a, int entryId) {
		Message m = new Message((byte) 25);
		try {
			m.writer().writeByte(a);
			m.writer().writeInt(entryId);
		} catch (Exception e) {
		}
		send(m);
	}

	// 26: pays by card.
	public final void payByCard(String code, String serial, String pin) {
		Message m = new Message((byte) 26);
		try {
			DataOutputStream out = m.writer();
			// Order on the wire: code, serial, pin.
			out.writeUTF(code);
			out.writeUTF(serial);
			out.writeUTF(pin);
		} catch (Exception e) {
		}
		send(m);
	}

	// 27: asks for an item icon.
	public final void requestItemIcon(byte a, short id, byte b) {
		Message m = new Message((byte) 27);
		try {
			DataOutputStream out = m.writer();
			out.writeByte(a);
			// The icon id is a short between the two bytes.
			out.writeShort(id);
			out.writeByte(b);
		} catch (Exception e) {
		}
		send(m);
	}

	// 28: the costs of punching a slot into an owned item.
	public final void requestDrillInfo(int key) {
		Message m = new Message((byte) 28);
		try {
			m.writer().writeInt(key);
		} catch (Exception e) {
		}
		send(m);
	}

	// 29: punches a slot into an owned item.
	public final void sendDrillStart(int key) {
		Message m = new Message((byte) 29);
		try {
			m.writer().writeInt(key);
		} catch (Exception e) {
		}
		send(m);
	}

	// 30: the punched hole is kept.
	public final void reportDrill(int key) {
		Message m = new Message((byte) 30);
		try {
			m.writer().writeInt(key);
		} catch (Exception e) {
		}
		send(m);
	}

	// 31: a map chosen in the map grid.
	public final void selectLevel(byte index) {
		Message m = new Message((byte) 31);
		try {
			// The map index is one byte.
			m.writer().writeByte(index);
		} catch (Exception e) {
		}
		send(m);
	}

	// 33: continue.
	public final void play(byte value) {
		Message m = new Message((byte) 33);
		try {
			m.writer().writeByte(value);
		} catch (Exception e) {
		}
		send(m);
	}

	// 33 without a body: both soft keys held.
	public final void onSoftKeyCombo() {
		// The same command id as play, but with an empty body instead of a value byte.
		send(new Message((byte) 33));
	}
}

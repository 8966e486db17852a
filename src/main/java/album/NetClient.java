package album;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The requests the client sends (ids and bodies as in the protocol), queued on the Network.
 */
public final class NetClient {

	private static NetClient instance;
	private int providerId;
	private String agent = "";

	public static NetClient getInstance() {
		if (instance == null) {
			// Created on first use and kept from then on.
			instance = new NetClient();
		}
		return instance;
	}

	public static NetClient instance() {
		return getInstance();
	}

	public final void setProvider(int providerId) {
		this.providerId = providerId;
	}

	public final void setAgent(String agent) {
		this.agent = agent;
	}

	/** 2: the provider id and the agent text. */
	public final void start() {
		Packet p = new Packet((byte) 2);
		try {
			// If setProvider was never called, the provider id goes out as 0.
			p.output().writeInt(providerId);
			p.output().writeUTF(agent);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sent even when a write failed, with whatever part of the body was written.
		send(p);
	}

	/** 3: asks for the provider id. */
	public final void requestProvider() {
		send(new Packet((byte) 3));
	}

	/** 4: login. */
	public final void login(String user, String password, String version) {
		Packet p = new Packet((byte) 4);
		try {
			p.output().writeUTF(user);
			p.output().writeUTF(password);
			p.output().writeUTF(version);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 5: registers a new account. */
	public final void register(String user, String password) {
		Packet p = new Packet((byte) 5);
		try {
			p.output().writeUTF(user);
			p.output().writeUTF(password);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 6: the data-version check. */
	public final void requestUpdate(byte kind, byte valuesVersion) {
		// Two bytes: the kind, then the values version.
		sendBytes((byte) 6, new byte[] { kind, valuesVersion });
	}

	/** 17: asks for a list (0 item shop, 1 equipment shop, 2 inventory, 3 top-up). */
	public final void openList(byte list) {
		sendBytes((byte) 17, new byte[] { list });
	}

	/** 20: buys from the item shop; the quantity is the one chosen in the shop. */
	public final void sendItemCommand(byte itemId, byte a, byte b) {
		Packet p = new Packet((byte) 20);
		try {
			DataOutputStream out = p.output();
			// The item id is a single byte.
			out.writeByte(itemId);
			out.writeByte(a);
			out.writeByte(b);
			// The quantity is a short, taken from the shared Cache.instance rather than passed in.
			out.writeShort(Cache.instance.quantity);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 21: buys equipment with xu (0) or lượng (1). */
	public final void send(byte currency, int id) {
		Packet p = new Packet((byte) 21);
		try {
			// The currency byte comes first, then the equipment id as an int.
			p.output().writeByte(currency);
			p.output().writeInt(id);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 22: asks about an item by name. */
	public final void sendName(String name) {
		Packet p = new Packet((byte) 22);
		try {
			p.output().writeUTF(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 23: uses an owned item. */
	public final void useItem(byte a, byte b, int key) {
		Packet p = new Packet((byte) 23);
		try {
			p.output().writeByte(a);
			p.output().writeByte(b);
			p.output().writeInt(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 25: chooses a top-up entry. */
	public final void requestPayment(byte a, int entryId) {
		Packet p = new Packet((byte) 25);
		try {
			p.output().writeByte(a);
			p.output().writeInt(entryId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 26: pays by card. */
	public final void payCard(String code, String serial, String pin) {
		Packet p = new Packet((byte) 26);
		try {
			p.output().writeUTF(code);
			p.output().writeUTF(serial);
			p.output().writeUTF(pin);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 27: asks for an item icon. */
	public final void requestIcon(byte a, short id, byte b) {
		Packet p = new Packet((byte) 27);
		try {
			p.output().writeByte(a);
			p.output().writeShort(id);
			p.output().writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/** 28: opens slot punching for the owned item. */
	public final void openPunch(int key) {
		sendInt((byte) 28, key);
	}

	/** 29: punches a slot in the owned item. */
	public final void punch(int key) {
		sendInt((byte) 29, key);
	}

	/** 30: the punched slot is kept. */
	public final void addSlot(int key) {
		sendInt((byte) 30, key);
	}

	/** 31: a map chosen in the map grid. */
	public final void select(byte index) {
		// The map index goes out as a single byte.
		sendBytes((byte) 31, new byte[] { index });
	}

	/** 33 with an empty body: both soft keys. */
	public final void onBothSoftKeys() {
		// Same command as play; only the empty body tells it apart.
		send(new Packet((byte) 33));
	}

	/** 33: continue. */
	public final void play(byte b) {
		sendBytes((byte) 33, new byte[] { b });
	}

	private static void sendInt(byte command, int value) {
		Packet p = new Packet(command);
		try {
			p.output().writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	/**
	 * Writes the body exactly as given, with no length prefix added.
	 */
	private static void sendBytes(byte command, byte[] body) {
		Packet p = new Packet(command);
		try {
			p.output().write(body);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(p);
	}

	private static void send(Packet p) {
		Network.getInstance().handleEvent(p);
		// The packet is closed right after it is handed to the Network, so it must not be reused.
		p.close();
	}
}

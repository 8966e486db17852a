package game;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sends the game's requests to the server (see the protocol page for the ids and bodies).
 * They wait in the socket's queue until it is connected and has the key.
 */
public final class SoundPlayer {
    private static SoundPlayer instance;
    private int providerId;
    private String agentInfo = "";

    public static SoundPlayer getInstance() {
        // Built on first use; every caller shares the one instance.
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public final void setProviderId(int id) {
        providerId = id;
    }

    public final void setAgentInfo(String agent) {
        agentInfo = agent;
    }

    /** Init (2): the provider id and the agent text. */
    public final void sendInfo() {
        Message m = new Message((byte) 2);
        // An IOException is ignored and the message is still sent.
        try {
            m.writer().writeInt(providerId);
            m.writer().writeUTF(agentInfo);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Asks for the provider id (3). */
    public final void requestProviders() {
        send(new Message((byte) 3));
    }

    /** Login (4). */
    public final void login(String user, String password, String version) {
        Message m = new Message((byte) 4);
        try {
            m.writer().writeUTF(user);
            m.writer().writeUTF(password);
            m.writer().writeUTF(version);
        } catch (IOException e) {
        }
        send(m);
    }

    /** The data-version check (6): the server answers with the blocks that are newer than version. */
    public final void setVersion(byte kind, byte version) {
        // kind and version go as one byte each.
        send(bytes(6, new int[]{kind, version}));
    }

    /** Both soft keys: the continue request (33), with an empty body. */
    public final void toggle() {
        // Same id as request(byte), but with no byte after it.
        send(new Message((byte) 33));
    }

    /** Continue (33) with a byte. */
    public final void request(byte value) {
        send(bytes(33, new int[]{value}));
    }

    /** Buys equipment (21) in currency 0 (price) or 1 (sellPrice). */
    public final void send(byte currency, int id) {
        // Body: the currency byte, then the id as four bytes, high byte first.
        Message m = bytes(21, new int[]{currency});
        writeInt(m.writer(), id);
        send(m);
    }

    /** Asks about an item by name (22). */
    public final void sendName(String name) {
        Message m = new Message((byte) 22);
        try {
            m.writer().writeUTF(name);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Buys from the item shop (20) as many as the item shop's quantity. */
    public final void buyItem(byte itemId, byte currency, byte b) {
        Message m = bytes(20, new int[]{itemId, currency, b});
        try {
            // The quantity comes from ItemScreen.instance, not from an argument, so it must be set
            // before this call.
            m.writer().writeShort(ItemScreen.instance.quantity);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Uses an owned item (23). */
    public final void sendItemRequest(byte a, byte b, int key) {
        Message m = bytes(23, new int[]{a, b});
        writeInt(m.writer(), key);
        send(m);
    }

    /** Chooses a top-up entry (25). */
    public final void sendOfferRequest(byte a, int entryId) {
        Message m = bytes(25, new int[]{a});
        writeInt(m.writer(), entryId);
        send(m);
    }

    /** Pays by card (26). */
    public final void sendCard(String code, String serial, String pin) {
        Message m = new Message((byte) 26);
        try {
            m.writer().writeUTF(code);
            m.writer().writeUTF(serial);
            m.writer().writeUTF(pin);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Asks for a list (17): 0 item shop, 1 equipment shop, 2 inventory, 3 top-up. */
    public final void requestList(byte list) {
        send(bytes(17, new int[]{list}));
    }

    /** Asks for an item icon (27). */
    public final void requestIcon(short id) {
        // Body: a byte 1, the icon id as a short, then a byte -1 (0xFF).
        Message m = bytes(27, new int[]{1});
        try {
            m.writer().writeShort(id);
            m.writer().writeByte(-1);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Ability points given (32), five shorts in the order of the abilities. */
    public final void spendPoints(short[] points) {
        Message m = new Message((byte) 32);
        try {
            // One short per element in array order, so the array's length sets the body's size.
            for (int i = 0; i < points.length; i++) {
                m.writer().writeShort(points[i]);
            }
        } catch (IOException e) {
        }
        send(m);
    }

    /** Upgrades a card set (55, sub 1). */
    public final void upgrade(int setId) {
        Message m = bytes(55, new int[]{1});
        writeInt(m.writer(), setId);
        send(m);
    }

    /**
     * Each value is written as one byte, so only its low eight bits are sent: 300 goes as 44.
     */
    private static Message bytes(int command, int[] values) {
        Message m = new Message((byte) command);
        try {
            for (int i = 0; i < values.length; i++) {
                m.writer().writeByte(values[i]);
            }
        } catch (IOException e) {
        }
        return m;
    }

    /**
     * Ignores the IOException as the other writers do, so callers need no try block.
     */
    private static void writeInt(DataOutputStream out, int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
        }
    }

    /**
     * Every request passes through here on its way to NetworkManager.
     */
    private static void send(Message m) {
        m.cleanup();
        NetworkManager.getInstance().send(m);
    }
}

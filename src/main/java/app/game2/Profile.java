package app.game2;

import java.io.IOException;

/**
 * Sends this set's requests to the server (shared/PROTOCOL.md), through the socket client.
 */
public final class Profile {
    /**
     * The instance is created on first use by getInstance.
     */
    private static Profile instance;
    private int providerId;
    private String agent = "";

    public static Profile getInstance() {
        if (instance == null) {
            instance = new Profile();
        }
        return instance;
    }

    public final void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public final void setAgent(String agent) {
        // A null agent is stored as empty, so sendInit always has a string to write.
        this.agent = agent == null ? "" : agent;
    }

    /** Init (2): the provider id and the agent text. */
    public final void sendInit() {
        // A write failure is ignored here and in the other requests, and the message is still sent
        // with whatever was written.
        Message m = new Message((byte) 2);
        try {
            m.output().writeInt(providerId);
            m.output().writeUTF(agent);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Asks for the provider id (3). */
    public final void requestProvider() {
        send(new Message((byte) 3));
    }

    /** Login (4). */
    public final void login(String user, String password, String version) {
        Message m = new Message((byte) 4);
        try {
            m.output().writeUTF(user);
            m.output().writeUTF(password);
            m.output().writeUTF(version);
        } catch (IOException e) {
        }
        send(m);
    }

    /** The register form (5). */
    public final void register(String user, String password) {
        Message m = new Message((byte) 5);
        try {
            m.output().writeUTF(user);
            m.output().writeUTF(password);
        } catch (IOException e) {
        }
        send(m);
    }

    /** The data-version check (6). */
    public final void setVersion(byte kind, byte version) {
        // The kind byte is written before the version byte.
        Message m = new Message((byte) 6);
        try {
            m.output().writeByte(kind);
            m.output().writeByte(version);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Opens a list of the home screen (17): 0 item shop, 1 equipment shop, 2 inventory, 3 top-up. */
    public final void openList(byte list) {
        // The list byte is the home screen's entry index, 0 to 3, which Screens.requested also
        // keeps.
        send((byte) 17, list);
    }

    /** Buys from the item shop (20), as many as the shop's quantity, in the currency (0 xu, 1 luong). */
    public final void trade(byte itemId, byte currency, byte b) {
        // The body is itemId, currency and b as bytes, then the quantity as a short.
        Message m = new Message((byte) 20);
        try {
            m.output().writeByte(itemId);
            m.output().writeByte(currency);
            m.output().writeByte(b);
            // The quantity is read from Achievements.instance when the request is built.
            m.output().writeShort(Achievements.instance.quantity);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Buys equipment (21): currency 0 its price (xu), 1 its sell price (luong). */
    public final void buyEquip(byte currency, int id) {
        Message m = new Message((byte) 21);
        try {
            // The currency byte goes first and the equipment id follows as an int.
            m.output().writeByte(currency);
            m.output().writeInt(id);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Asks about an item by name (22). */
    public final void askItem(String name) {
        Message m = new Message((byte) 22);
        try {
            m.output().writeUTF(name);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Uses an owned item (23). */
    public final void sendItemRequest(byte a, byte b, int key) {
        Message m = new Message((byte) 23);
        try {
            // The body is two bytes, then the item's key as an int.
            m.output().writeByte(a);
            m.output().writeByte(b);
            m.output().writeInt(key);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Chooses a top-up entry (25). */
    public final void sendRequest(byte a, int entryId) {
        Message m = new Message((byte) 25);
        try {
            m.output().writeByte(a);
            m.output().writeInt(entryId);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Pays by card (26). */
    public final void payCard(String code, String serial, String pin) {
        Message m = new Message((byte) 26);
        try {
            m.output().writeUTF(code);
            m.output().writeUTF(serial);
            m.output().writeUTF(pin);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Asks for an item icon (27). */
    public final void requestIcon(byte a, short id, byte b) {
        Message m = new Message((byte) 27);
        try {
            m.output().writeByte(a);
            m.output().writeShort(id);
            m.output().writeByte(b);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Opens slot punching for an owned item (28): its costs and materials. */
    public final void openPunch(int key) {
        sendKey((byte) 28, key);
    }

    /** Punches a slot of an owned item (29). */
    public final void purchaseBoard(int key) {
        sendKey((byte) 29, key);
    }

    /** The punched hole is kept (30). */
    public final void recordSlot(int key) {
        sendKey((byte) 30, key);
    }

    /** A map chosen in the map grid (31). */
    public final void selectItem(byte index) {
        Message m = new Message((byte) 31);
        try {
            m.output().writeByte(index);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Continue (33). */
    public final void play(byte value) {
        Message m = new Message((byte) 33);
        try {
            m.output().writeByte(value);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Both soft keys: continue (33) with an empty body. */
    public final void save() {
        // This uses the same command as play but writes no byte.
        send(new Message((byte) 33));
    }

    /**
     * This is shared by commands 28, 29 and 30, whose body is only the item's int key.
     */
    private void sendKey(byte command, int key) {
        Message m = new Message(command);
        try {
            m.output().writeInt(key);
        } catch (IOException e) {
        }
        send(m);
    }

    /**
     * This is the one-byte body used by openList.
     */
    private void send(byte command, byte value) {
        Message m = new Message(command);
        try {
            m.output().writeByte(value);
        } catch (IOException e) {
        }
        send(m);
    }

    /**
     * Every request goes through the SocketClient singleton.
     */
    private void send(Message m) {
        SocketClient.getInstance().send(m);
    }
}

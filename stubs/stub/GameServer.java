// A stand-in for the game server: this project's own code, not the real server (which is not rebuilt).
// It speaks shared/PROTOCOL.md (XOR-keyed frames, the command table, the data blocks), keeps its players
// in memory only, and is a billing stand-in: card and top-up payment always ends unpaid, nothing is credited.
// Start: java stubs/stub/GameServer.java [port]   (default 8190, listens on 127.0.0.1 only)
package stub;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class GameServer {

    static final int PROVIDER_ID = 1;
    static final int DATA_VERSION = 3;
    static final int MAX_SET_LEVEL = 10;
    static final int MATERIAL_PUNCH = 5;
    static final int MATERIAL_SET = 4;

    /** Requests that need a logged-in player; before login they get a refusal. */
    static final int[] PLAYER_COMMANDS = {17, 20, 21, 22, 23, 25, 26, 28, 29, 30, 31, 32, 40, 41, 42, 43, 55};

    static final Object LOCK = new Object();
    static final Random RND = new Random();
    static final Map<String, Player> PLAYERS = new HashMap<String, Player>();
    static final List<ServerSocket> SERVERS = new ArrayList<ServerSocket>();
    static final List<Socket> CLIENTS = new ArrayList<Socket>();
    static int nextPlayerId = 1;

    // ---- catalog (the same for every player) ----

    static final String[][] MAPS = {
        {"Dong co", "Bai co rong, it vat can"},
        {"Sa mac", "Gio manh, dat cat de vo"},
        {"Nui tuyet", "Dia hinh doc, nen bang tron"},
        {"Hang dong", "Tran thap, dan de doi huong"},
    };

    static final ShopItem[] SHOP = {
        new ShopItem(0, "Binh mau", "Hoi 50 mau trong tran", 100, -1, 0, 0, true),
        new ShopItem(1, "Binh nang luong", "Hoi 30 nang luong", 150, -1, 0, 0, true),
        new ShopItem(2, "La chan", "Giam 20% sat thuong trong 1 luot", -1, 5, 0, 1, true),
        new ShopItem(3, "Tang toc", "Di chuyen nhanh gap doi 1 luot", 300, 3, 0, 1, true),
        new ShopItem(4, "Bot than", "Nguyen lieu nang cap bo suu tap", 500, 2, 0, 2, false),
        new ShopItem(5, "Mui khoan", "Nguyen lieu duc lo trang bi", 200, 1, 0, 2, false),
        new ShopItem(6, "The doi ten", "Doi ten nhan vat mot lan", -1, 20, 30, 3, false),
    };

    static final Equip[] EQUIPS = {
        new Equip(200, 0, "Mu sat", "Mu +5 phong thu", 800, 8, 30, 0, 1, 10),
        new Equip(201, 0, "Ao giap da", "Giap +8 phong thu", 1200, 12, 0, 0, 1, 11),
        new Equip(202, 0, "Sung dong", "Vu khi +10 tan cong", -1, 25, 0, 0, 1, 12),
        new Equip(203, 1, "Mu vai", "Mu +3 phong thu", 600, 6, 30, 0, 1, 13),
        new Equip(204, 1, "Khien go", "Khien +6 phong thu", 900, -1, 0, 0, 1, 14),
        new Equip(205, 2, "Kinh bao ho", "Kinh +4 chinh xac", 700, 7, 0, 0, 1, 15),
        new Equip(206, 2, "Giay chien", "Giay +5 toc do", 1000, 10, 0, 0, 0, 1),
    };

    // equipdata2: group id -> pages of {pageType, iconIds...}
    static final int[][][] EQUIP_GROUPS = {
        {{0, 1, 2}, {1, 10, 11, 12, 13, 14, 15, 16, 17}, {2, 20, 21}},
        {{1, 30, 31}},
    };

    static final Object[][] CAPTIONS = {
        {"Tan binh", 1}, {"Binh nhat", 3}, {"Ha si", 5}, {"Trung si", 8}, {"Thieu uy", 12}, {"Dai uy", 20},
    };

    static final short[] PLAYER_DATA = {100, 80, 5, 3, 30, 12};

    // top-up entries {title, link}; the id of entry k is k + 1
    static final String[][] TOPUP = {
        {"Nap qua web", "http://127.0.0.1/topup?u=@username"},
        {"The Viettel", "napthe:viettel"},
        {"Tin nhan SMS", "Soan NAP @username gui 8785"},
    };

    static final byte[][] BLOCKS = buildBlocks();

    // ---- start / stop ----

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8190);
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** Binds 127.0.0.1 only (port 0 = a free port), accepts in a daemon thread, returns the bound port. */
    public static int start(int port) {
        final ServerSocket server;
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (CLIENTS) {
            SERVERS.add(server);
        }
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    synchronized (CLIENTS) {
                        CLIENTS.add(s);
                    }
                    Thread t = new Thread(new Session(s), "stand-in client " + s.getPort());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop(), or a failed accept: the loop condition decides
                }
            }
        }, "stand-in accept " + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Closes every listening socket and every client connection; the players stay in memory. */
    public static void stop() {
        synchronized (CLIENTS) {
            List<Closeable> all = new ArrayList<Closeable>(SERVERS);
            all.addAll(CLIENTS);
            for (Closeable c : all) {
                try { c.close(); } catch (IOException e) { }
            }
            SERVERS.clear();
            CLIENTS.clear();
        }
    }

    // ---- one connection ----

    static final class Session implements Runnable {
        final Socket socket;
        InputStream in;
        OutputStream out;
        byte[] key;
        int inPos, outPos;
        Player me;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                in = new BufferedInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                key = new byte[8 + RND.nextInt(25)];
                RND.nextBytes(key);
                Msg k = new Msg().b(1).s(key.length + 1).b(key.length).raw(key);
                out.write(k.bytes());   // the key frame travels in plain bytes
                out.flush();
                while (true) {
                    int cmd = read();
                    int len = (read() << 8) | read();
                    byte[] body = new byte[len];
                    for (int i = 0; i < len; i++) {
                        body[i] = (byte) read();
                    }
                    try {
                        synchronized (LOCK) {
                            handle(cmd, new DataInputStream(new ByteArrayInputStream(body)));
                        }
                    } catch (EOFException e) {
                        System.out.println("stand-in: request " + cmd + " too short, ignored");
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                try { socket.close(); } catch (IOException e) { }
                synchronized (CLIENTS) {
                    CLIENTS.remove(socket);
                }
            }
        }

        int read() throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            b = (b ^ key[inPos]) & 0xFF;
            inPos = (inPos + 1) % key.length;
            return b;
        }

        void send(int cmd, Msg m) throws IOException {
            byte[] body = m.bytes();
            byte[] frame = new byte[3 + body.length];
            frame[0] = (byte) cmd;
            frame[1] = (byte) (body.length >> 8);
            frame[2] = (byte) body.length;
            System.arraycopy(body, 0, frame, 3, body.length);
            for (int i = 0; i < frame.length; i++) {
                frame[i] ^= key[outPos];
                outPos = (outPos + 1) % key.length;
            }
            out.write(frame);
            out.flush();
        }

        void message(int kind, String text) throws IOException {
            send(11, new Msg().b(kind).u(text));
        }

        void balances() throws IOException {
            send(10, new Msg().i(me.xu).i(me.luong));
        }

        /** One case per command id of PROTOCOL.md; ids from 40 up are requests that its table lacks. */
        void handle(int cmd, DataInputStream r) throws IOException {
            if (me == null && Arrays.binarySearch(PLAYER_COMMANDS, cmd) >= 0) {
                if (cmd == 55) {
                    send(55, new Msg().b(r.readByte()).z(false).u("Ban chua dang nhap"));
                } else {
                    message(0, "Ban chua dang nhap");
                }
                return;
            }
            switch (cmd) {
                case 2: // init: providerId, agent; no reply
                case 33: // continue / both soft keys; no reply
                    break;
                case 3:
                    send(3, new Msg().i(PROVIDER_ID));
                    break;
                case 4:
                    login(r.readUTF(), r.readUTF());
                    break;
                case 5:
                    register(r.readUTF(), r.readUTF());
                    break;
                case 6: {
                    r.readByte(); // kind (2)
                    if (r.readByte() != DATA_VERSION) {
                        for (int b = 0; b < BLOCKS.length; b++) {
                            send(7, new Msg().b(b).b(DATA_VERSION).raw(BLOCKS[b]));
                        }
                    }
                    send(8, new Msg().b(100));
                    break;
                }
                case 17:
                    sendList(r.readByte());
                    break;
                case 20:
                    buyItem(r);
                    break;
                case 21:
                    buyEquip(r.readByte(), r.readInt());
                    break;
                case 22:
                    describe(r.readUTF());
                    break;
                case 23:
                    r.skipBytes(2);
                    useItem(r.readInt());
                    break;
                case 25: { // a top-up entry: billing stand-in, nothing is credited
                    r.readByte();
                    int k = r.readInt() - 1;
                    message(0, k < 0 || k >= TOPUP.length ? "Khong co muc nap nay" : TOPUP[k][0] + ": "
                            + TOPUP[k][1].replace("@username", me.name) + ". May chu thu khong thu tien, chua cong gi.");
                    break;
                }
                case 26: // code, serial, pin: billing stand-in, never paid
                    message(0, "Nap the " + r.readUTF() + " that bai: the chua duoc thanh toan.");
                    break;
                case 27: {
                    r.readByte();
                    short id = r.readShort();
                    byte[] png = knownIcon(id) ? png(16, 16, colour(id)) : new byte[0];
                    send(27, new Msg().s(id).i(png.length).raw(png));
                    break;
                }
                case 28:
                    punchInfo(r.readInt());
                    break;
                case 29:
                    punch(r.readInt());
                    break;
                case 30: {
                    Owned o = me.owned(r.readInt());
                    if (o != null && o.equipment && o.slots.size() < punchCost(o)[3]) {
                        o.slots.add(-1);
                    }
                    break;
                }
                case 31: {
                    int i = r.readByte();
                    message(0, i >= 0 && i < MAPS.length ? "Ban da chon ban do " + MAPS[i][0] : "Khong co ban do nay");
                    break;
                }
                case 32:
                    spendPoints(r);
                    break;
                case 40: { // app.collect: copy a player's name
                    Player p = null;
                    int id = r.readInt();
                    for (Player x : PLAYERS.values()) {
                        if (x.id == id) {
                            p = x;
                        }
                    }
                    message(0, p == null ? "Khong tim thay nguoi choi" : "Da sao chep ten " + p.name);
                    break;
                }
                case 41: // app.collect: a menu of the server
                    message(0, "Menu " + r.readByte() + ": " + PLAYERS.size() + " nguoi choi");
                    break;
                case 42: // app.collect: the play mode
                    message(0, "Da chuyen che do " + r.readByte());
                    break;
                case 43: { // app.collect: join a room: byte a, byte b, byte world, byte slot
                    r.skipBytes(2);
                    int world = r.readByte();
                    message(0, "Da vao phong " + world + ", vi tri " + r.readByte());
                    break;
                }
                case 55:
                    collection(r.readByte(), r.readInt());
                    break;
                default: // unknown ids are ignored
                    break;
            }
        }

        void login(String user, String password) throws IOException {
            if (user.trim().length() == 0) {
                send(4, new Msg().z(false).u("Vui long nhap ten dang nhap"));
                return;
            }
            Player p = PLAYERS.get(user);
            if (p == null) {
                p = new Player(user, password);
                PLAYERS.put(user, p);
            } else if (!p.password.equals(password)) {
                send(4, new Msg().z(false).u("Sai mat khau"));
                return;
            }
            me = p;
            send(4, p.write(new Msg().z(true)));
        }

        void register(String user, String password) throws IOException {
            if (user.trim().length() == 0 || password.length() == 0) {
                message(0, "Ten va mat khau khong duoc de trong");
            } else if (PLAYERS.containsKey(user)) {
                message(0, "Ten " + user + " da co nguoi dung");
            } else {
                PLAYERS.put(user, new Player(user, password));
                message(0, "Dang ky thanh cong: " + user);
            }
        }

        void sendList(int list) throws IOException {
            Msg m = new Msg();
            switch (list) {
                case 0:
                    m.s(SHOP.length);
                    for (ShopItem s : SHOP) {
                        m.i(s.id).u(s.name).u(s.desc).i(s.price1).i(s.price2).i(s.days).b(s.rank).z(s.menu);
                    }
                    send(12, m);
                    break;
                case 1:
                    m.s(EQUIPS.length);
                    for (Equip e : EQUIPS) {
                        m.i(e.id).b(e.classId).u(e.name).u(e.title).i(e.price).i(e.sellPrice).i(e.days).z(false)
                                .b(e.group).b(e.page).s(e.icon);
                    }
                    send(14, m);
                    break;
                case 2:
                    inventory();
                    break;
                case 3:
                    m.s(TOPUP.length);
                    for (int k = 0; k < TOPUP.length; k++) {
                        m.i(k + 1).u(TOPUP[k][0]).u(TOPUP[k][1]);
                    }
                    send(16, m);
                    break;
                default:
                    message(0, "Khong co danh sach nay");
            }
        }

        void inventory() throws IOException {
            Msg m = new Msg().s(me.inv.size());
            for (Owned o : me.inv) {
                m.i(o.key).i(o.itemId).z(o.equipment).s(o.qty).b(o.rank).i(o.days).z(o.permanent).u(o.name).u(o.note)
                        .b(o.slots.size());
                for (int s : o.slots) {
                    m.i(s);
                }
            }
            send(15, m);
        }

        /** Takes the price from xu or luong; false (and a message) when the balance is short. */
        boolean pay(long price, boolean xu) throws IOException {
            if (price > (xu ? me.xu : me.luong)) {
                message(0, "Khong du " + (xu ? "xu" : "luong") + ": can " + price);
                return false;
            }
            if (xu) {
                me.xu -= price;
            } else {
                me.luong -= price;
            }
            return true;
        }

        void buyItem(DataInputStream r) throws IOException {
            int id = r.readByte();
            boolean xu = r.readByte() == 0; // byte a: the currency, 0 xu, 1 luong
            r.skipBytes(1);
            int qty = r.available() >= 2 ? r.readShort() : 1;
            ShopItem s = shopItem(id);
            int price = s == null ? -1 : xu ? s.price1 : s.price2;
            if (price == -1 || qty <= 0) {
                message(0, s == null ? "Khong co vat pham nay" : price == -1
                        ? "Vat pham nay khong ban bang " + (xu ? "xu" : "luong") : "So luong khong hop le");
                return;
            }
            if (!pay((long) price * qty, xu)) {
                return;
            }
            me.give(s, qty);
            balances();
            inventory();
            message(0, "Da mua " + qty + " " + s.name);
        }

        void buyEquip(int currency, int id) throws IOException {
            Equip e = null;
            for (Equip x : EQUIPS) {
                if (x.id == id) {
                    e = x;
                }
            }
            int price = e == null ? -1 : currency == 0 ? e.price : e.sellPrice;
            if (price < 0) {
                message(0, e == null ? "Khong co trang bi nay" : "Trang bi nay khong ban bang loai tien nay");
                return;
            }
            if (!pay(price, currency == 0)) {
                return;
            }
            me.inv.add(new Owned(me.nextKey++, e));
            balances();
            inventory();
            message(0, "Da mua " + e.name);
        }

        void describe(String name) throws IOException {
            for (ShopItem s : SHOP) {
                if (s.name.equalsIgnoreCase(name)) {
                    message(0, s.name + ": " + s.desc + price(s.price1, "xu") + price(s.price2, "luong"));
                    return;
                }
            }
            for (Equip e : EQUIPS) {
                if (e.name.equalsIgnoreCase(name)) {
                    message(0, e.name + ": " + e.title + price(e.price, "xu") + price(e.sellPrice, "luong"));
                    return;
                }
            }
            message(0, "Khong tim thay vat pham: " + name);
        }

        void useItem(int key) throws IOException {
            Owned o = me.owned(key);
            if (o == null || o.equipment) {
                message(0, o == null ? "Khong tim thay vat pham" : "Trang bi khong dung duoc");
                return;
            }
            o.qty--;
            if (o.qty <= 0) {
                me.inv.remove(o);
            }
            send(24, new Msg().i(key).i(1));
            message(0, "Da dung " + o.name + ", con lai " + o.qty);
        }

        void punchInfo(int key) throws IOException {
            Owned o = me.owned(key);
            if (o == null) {
                message(0, "Khong tim thay vat pham");
                return;
            }
            int[] c = punchCost(o);
            send(28, new Msg().i(c[0]).i(c[1]).i(c[2]).b(c[3]).b(1)
                    .i(MATERIAL_PUNCH).u(shopItem(MATERIAL_PUNCH).name).i(c[4]));
        }

        void punch(int key) throws IOException {
            Owned o = me.owned(key);
            int[] c = o == null ? null : punchCost(o);
            String refusal = o == null ? "Khong tim thay vat pham"
                    : o.slots.size() >= c[3] ? "Vat pham nay khong duc them lo duoc"
                    : me.xu < c[0] ? "Khong du xu"
                    : me.luong < c[1] ? "Khong du luong"
                    : me.count(MATERIAL_PUNCH) < c[4] ? "Thieu " + shopItem(MATERIAL_PUNCH).name : null;
            if (refusal != null) {
                send(29, new Msg().z(false).u(refusal));
                return;
            }
            me.xu -= c[0];
            me.luong -= c[1];
            me.take(MATERIAL_PUNCH, c[4]);
            boolean ok = RND.nextInt(1000) < c[2];
            send(29, new Msg().z(ok).u(ok ? "Duc lo thanh cong" : "Duc lo that bai, mat nguyen lieu"));
            balances();
        }

        void spendPoints(DataInputStream r) throws IOException {
            short[] add = new short[5];
            int sum = 0;
            for (int i = 0; i < 5; i++) {
                add[i] = r.readShort();
                sum += add[i] < 0 ? 1 << 20 : add[i];
            }
            if (sum > me.points) {
                message(0, "Khong du diem: con " + me.points);
                return;
            }
            for (int i = 0; i < 5; i++) {
                me.ability[i] += add[i];
            }
            me.points -= sum;
            send(9, me.write(new Msg()));
        }

        void collection(int sub, int setId) throws IOException {
            if (sub == 0) {
                Msg m = new Msg().b(0).z(true).b(me.sets.size());
                for (CardSet s : me.sets) {
                    s.write(m);
                }
                send(55, m);
                return;
            }
            CardSet s = null;
            for (CardSet x : me.sets) {
                if (x.id == setId) {
                    s = x;
                }
            }
            String refusal = s == null ? "Khong co bo suu tap nay"
                    : !s.activated ? "Bo suu tap chua kich hoat"
                    : !s.complete() ? "Chua du the trong bo"
                    : s.level >= MAX_SET_LEVEL ? "Bo suu tap da dat cap toi da"
                    : me.xu < s.xuCost() ? "Khong du xu"
                    : me.luong < s.luongCost() ? "Khong du luong"
                    : me.count(MATERIAL_SET) < s.materialCount() ? "Thieu " + shopItem(MATERIAL_SET).name : null;
            if (refusal != null) {
                send(55, new Msg().b(1).z(false).u(refusal));
                return;
            }
            me.xu -= s.xuCost();
            me.luong -= s.luongCost();
            me.take(MATERIAL_SET, s.materialCount());
            s.level++;
            send(55, new Msg().b(1).z(true).u(s.name + " len cap " + s.level));
            balances();
        }
    }

    // ---- rules shared by the handlers ----

    /** {xuCost, luongCost, ratePermille, maxSlots, materialCount}: each hole costs more and succeeds less. */
    static int[] punchCost(Owned o) {
        int holes = o.slots.size();
        return new int[] {500 * (holes + 1), 2 * holes, 700 - 150 * holes, o.equipment ? 3 : 0, holes + 1};
    }

    static ShopItem shopItem(int id) {
        for (ShopItem s : SHOP) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    static boolean knownIcon(int id) {
        boolean known = shopItem(id) != null;
        for (Equip e : EQUIPS) {
            known |= e.id == id || e.icon == id;
        }
        return known;
    }

    static String price(int p, String currency) {
        return p < 0 ? "" : ". Gia " + p + " " + currency;
    }

    static int colour(int id) {
        return 0x404040 + (id * 0x2F3B57 & 0xBFBFBF);
    }

    // ---- state ----

    static final class Player {
        final int id;
        final String name, password;
        byte classId = 0, level = 1;
        int xu = 5000, luong = 100, exp = 30, expMax = 100;
        short points = 5;
        final short[] ability = {1, 1, 1, 1, 1};
        final List<Owned> inv = new ArrayList<Owned>();
        final List<CardSet> sets = new ArrayList<CardSet>();
        int nextKey = 1;

        Player(String name, String password) {
            this.id = nextPlayerId++;
            this.name = name;
            this.password = password;
            give(shopItem(0), 3);
            give(shopItem(MATERIAL_PUNCH), 2);
            give(shopItem(MATERIAL_SET), 3);
            inv.add(new Owned(nextKey++, EQUIPS[0]));
            sets.add(new CardSet(1, "Bo Rong Lua", 2, new short[] {10, 11, 12}, new boolean[] {true, true, true},
                    true, new String[] {"Rong do", "Rong vang", "Rong den"}, new short[] {5, 0, 3, 0, 2},
                    new short[] {1, 0, 1, 0, 0}));
            sets.add(new CardSet(2, "Bo Bang Gia", 1, new short[] {13, 14, 15}, new boolean[] {true, true, false},
                    false, new String[] {"Soi tuyet", "Gau bang", "Cu tuyet"}, new short[] {0, 4, 0, 2, 0},
                    new short[] {0, 1, 0, 1, 0}));
        }

        Msg write(Msg m) throws IOException {
            m.i(id).u(name).b(classId).i(xu).i(luong).b(level).b(exp * 100 / expMax).i(exp).i(expMax).s(points);
            for (short a : ability) {
                m.s(a);
            }
            return m;
        }

        Owned owned(int key) {
            for (Owned o : inv) {
                if (o.key == key) {
                    return o;
                }
            }
            return null;
        }

        /** Stacks on an owned non-equipment entry of that item, else adds a new entry with a fresh key. */
        void give(ShopItem s, int qty) {
            for (Owned o : inv) {
                if (!o.equipment && o.itemId == s.id) {
                    o.qty = (short) Math.min(Short.MAX_VALUE, o.qty + qty);
                    return;
                }
            }
            inv.add(new Owned(nextKey++, s, qty));
        }

        int count(int itemId) {
            int n = 0;
            for (Owned o : inv) {
                if (!o.equipment && o.itemId == itemId) {
                    n += o.qty;
                }
            }
            return n;
        }

        void take(int itemId, int n) {
            for (int i = inv.size() - 1; i >= 0 && n > 0; i--) {
                Owned o = inv.get(i);
                if (!o.equipment && o.itemId == itemId) {
                    int t = Math.min(n, o.qty);
                    o.qty -= t;
                    n -= t;
                    if (o.qty <= 0) {
                        inv.remove(i);
                    }
                }
            }
        }
    }

    static final class Owned {
        final int key, itemId, days;
        final boolean equipment, permanent;
        final byte rank;
        final String name, note;
        short qty;
        final List<Integer> slots = new ArrayList<Integer>();

        /** A stack of item-shop items. */
        Owned(int key, ShopItem s, int qty) {
            this(key, s.id, false, qty, s.rank, s.days, s.name, s.desc);
        }

        /** One piece of equipment. */
        Owned(int key, Equip e) {
            this(key, e.id, true, 1, (byte) 0, e.days, e.name, e.title);
        }

        private Owned(int key, int itemId, boolean equipment, int qty, byte rank, int days, String name, String note) {
            this.key = key;
            this.itemId = itemId;
            this.equipment = equipment;
            this.qty = (short) qty;
            this.rank = rank;
            this.days = days;
            this.permanent = days <= 0;
            this.name = name;
            this.note = note;
        }
    }

    static final class CardSet {
        final int id, rarity;
        final String name;
        final short[] icons, flat, percent;
        final boolean[] owned;
        final boolean activated;
        final String[] cards;
        int level;

        CardSet(int id, String name, int rarity, short[] icons, boolean[] owned, boolean activated, String[] cards,
                short[] flat, short[] percent) {
            this.id = id;
            this.name = name;
            this.rarity = rarity;
            this.icons = icons;
            this.owned = owned;
            this.activated = activated;
            this.cards = cards;
            this.flat = flat;
            this.percent = percent;
        }

        boolean complete() {
            for (boolean o : owned) {
                if (!o) {
                    return false;
                }
            }
            return true;
        }

        int xuCost() { return 1000 * (level + 1); }
        int luongCost() { return 10 * (level + 1); }
        int materialCount() { return level + 1; }

        void write(Msg m) throws IOException {
            m.i(id).u(name).b(rarity).b(level).b(icons.length);
            for (int i = 0; i < icons.length; i++) {
                m.s(icons[i]).z(owned[i]).b(owned[i] ? 1 + level / 2 : 0);
            }
            m.z(activated);
            for (String c : cards) {
                m.u(c);
            }
            for (short f : flat) {
                m.s(f * (level + 1));
            }
            for (short p : percent) {
                m.s(p * (level + 1));
            }
            m.b(2).u("Kich hoat khi co du " + icons.length + " the").u("Moi cap tang them chi so goc");
            m.i(xuCost()).i(luongCost()).b(1).i(MATERIAL_SET).u(shopItem(MATERIAL_SET).name).i(materialCount());
        }
    }

    static final class ShopItem {
        final int id, price1, price2, days;
        final byte rank;
        final String name, desc;
        final boolean menu;

        ShopItem(int id, String name, String desc, int price1, int price2, int days, int rank, boolean menu) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.price1 = price1;
            this.price2 = price2;
            this.days = days;
            this.rank = (byte) rank;
            this.menu = menu;
        }
    }

    static final class Equip {
        final int id, price, sellPrice, days;
        final byte classId, group, page;
        final short icon;
        final String name, title;

        Equip(int id, int classId, String name, String title, int price, int sellPrice, int days, int group, int page,
                int icon) {
            this.id = id;
            this.classId = (byte) classId;
            this.name = name;
            this.title = title;
            this.price = price;
            this.sellPrice = sellPrice;
            this.days = days;
            this.group = (byte) group;
            this.page = (byte) page;
            this.icon = (short) icon;
        }
    }

    /** A frame body under construction: chained big-endian writes. */
    static final class Msg extends DataOutputStream {
        Msg() { super(new ByteArrayOutputStream()); }

        Msg b(int v) throws IOException { writeByte(v); return this; }
        Msg s(int v) throws IOException { writeShort(v); return this; }
        Msg i(int v) throws IOException { writeInt(v); return this; }
        Msg z(boolean v) throws IOException { writeBoolean(v); return this; }
        Msg u(String v) throws IOException { writeUTF(v); return this; }
        Msg raw(byte[] v) throws IOException { write(v); return this; }
        byte[] bytes() { return ((ByteArrayOutputStream) out).toByteArray(); }
    }

    // ---- data blocks (7): 0 valuesdata2, 1 equipdata2, 2 levelCData2, 3 icondata2, 4 playerdata2 ----

    static byte[][] buildBlocks() {
        try {
            Msg values = new Msg().b(MAPS.length);
            for (int i = 0; i < MAPS.length; i++) {
                byte[] terrain = new byte[16];
                for (int k = 0; k < terrain.length; k++) {
                    terrain[k] = (byte) (20 + (k * (i + 3)) % 40);
                }
                values.b(i).s(terrain.length).raw(terrain).s(600 + 100 * i).s(400).s(4).s(i).s(60)
                        .u(MAPS[i][0]).u(MAPS[i][1]);
            }

            Msg equip = new Msg().b(EQUIP_GROUPS.length);
            for (int g = 0; g < EQUIP_GROUPS.length; g++) {
                equip.b(g).s(64).b(EQUIP_GROUPS[g].length);
                for (int[] page : EQUIP_GROUPS[g]) {
                    equip.b(page[0]).b(page.length - 1);
                    for (int k = 1; k < page.length; k++) {
                        equip.s(page[k]);
                        if (page[0] == 0) {
                            equip.b(k);
                        }
                        equip.s(16).b(1);
                        for (int f = 0; f < 6; f++) {
                            equip.s(16 * (k - 1)).s(0).b(16).b(16).b(0).b(0);
                        }
                        for (int st = 0; st < 10; st++) {
                            equip.b((page[k] + st) % 10);
                        }
                    }
                }
            }
            equip.s(4).raw(new byte[4]);
            for (int k = 0; k < 10; k++) {
                byte[] p = png(16, 16, colour(100 + k));
                equip.s(p.length).raw(p);
            }
            equip.b(3);
            for (int k = 0; k < 3; k++) {
                byte[] p = png(16, 16, colour(200 + k));
                equip.i(p.length).raw(p);
            }

            Msg captions = new Msg().b(CAPTIONS.length);
            for (Object[] c : CAPTIONS) {
                captions.u((String) c[0]).b((Integer) c[1]);
            }
            equip.raw(captions.bytes());

            Msg icons = new Msg().b(MAPS.length);
            for (int i = 0; i < MAPS.length; i++) {
                byte[] p = png(16, 16, colour(300 + i));
                icons.s(p.length).raw(p);
            }

            Msg player = new Msg().b(PLAYER_DATA.length);
            for (short v : PLAYER_DATA) {
                player.s(v);
            }
            return new byte[][] {values.bytes(), equip.bytes(), captions.bytes(), icons.bytes(), player.bytes()};
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A valid PNG of one solid RGB colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        Msg m = new Msg().raw(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(m, "IHDR", new Msg().i(w).i(h).b(8).b(2).b(0).b(0).b(0).bytes());
        chunk(m, "IDAT", idat.toByteArray());
        chunk(m, "IEND", new byte[0]);
        return m.bytes();
    }

    static void chunk(Msg m, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        m.i(data.length).raw(t).raw(data).i((int) crc.getValue());
    }
}

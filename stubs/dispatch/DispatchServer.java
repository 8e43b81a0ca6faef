/*
 * Stand-in for the taxi operator's dispatch server, which can't be had. It speaks the app's
 * packet protocol on TCP 4236 (type byte, int id, short body size, body; strings in the
 * DataOutputStream.writeUTF layout) and the app's HTTP calls (WebStandIn), starting from the
 * small data file beside it (dispatch.json), and keeps the state the jobs need: drivers, stands
 * with queues, orders, options and what the app reports. The public methods do the dispatcher's
 * part for a test or a run: offer or assign an order, send a text or a command, change an option,
 * offer a new app version.
 */
package dispatch;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every call that reads or changes drivers, orders and queues arrives on one of several threads:
 * the accept loop's Session threads, the keepalive timer, the delayed assign timer task and the
 * test or run that calls the public methods. The synchronized methods share this object's lock, so
 * handle, offer, assign, send and sendStatus never run at once.
 */
public final class DispatchServer {
    public static final int PORT = 4236;

    /**
     * A driver is keyed by callId in drivers. A stand of -1 means the driver is in no queue. The
     * session is set at login and cleared by Session.close, which also clears loggedIn, so
     * loggedIn means a live connection. lastStatus stays -1 until the first packet 17.
     */
    public static final class Driver {
        public int callId;
        public String password, city, name, phone;
        public volatile boolean loggedIn;
        public volatile int stand = -1;
        public volatile double lat, lon;
        public volatile int lastStatus = -1;
        volatile Session session;
    }

    /**
     * An order moves free to offered (offer), then assigned (assign, reached directly or through a
     * 32 reply), then trip (19), then done (20). A 32 decline sends an offered order back to free.
     * A driver of 0 means no driver.
     */
    public static final class Order {
        public int id, stand;
        public String city, street, house, building, entrance, note;
        /** The ids of the order's tariffs, comma-separated, as 27 carries them. */
        public String tariffs;
        public boolean prepaid, preorder;
        public double lat, lon;
        /** free, offered, assigned, trip, done */
        public volatile String state = "free";
        public volatile int driver;
    }

    /**
     * The body is written to a buffer first, so Session.write can put its byte count in the header
     * ahead of it.
     */
    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /**
     * The parsed file is kept whole. The messages, responseOptions, tariffs and tariffs23 tables
     * are read from it each time they are sent.
     */
    final JSONObject data;
    public final Map<Integer, Driver> drivers = new LinkedHashMap<Integer, Driver>();
    public final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    /**
     * This is a LinkedHashMap, so stands keep their file order in packets 3 and 8.
     */
    final Map<Integer, String> stands = new LinkedHashMap<Integer, String>();
    /**
     * Each queue holds call signs in arrival order. A driver's place shown in 8 is their index
     * plus one.
     */
    final Map<Integer, List<Integer>> queues = new LinkedHashMap<Integer, List<Integer>>();
    final Map<String, String> options = new LinkedHashMap<String, String>();
    volatile int optionsVersion;
    /** The app version on offer; the package is Taxi.apk beside the data file. */
    volatile String apkVersion;
    final File apk;
    /** What the app sent, one line a packet or call, e.g. "5 -1 @1@1", "32 501 -2", "21 27 4". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /**
     * accept closes this in stop(), which ends the accept loop.
     */
    private ServerSocket server;
    private WebStandIn web;
    private final Timer timer = new Timer("dispatch-keepalive", true);
    /**
     * This is the id for guaranteed packets. It starts at 1 and is shared by all drivers, and it
     * only advances inside the synchronized send. An id of 0 marks a packet that expects no 21
     * acknowledgement.
     */
    private int nextId = 1;

    /**
     * The file must hold drivers, stands, queues, orders, options, optionsVersion and apkVersion.
     * A missing key fails here with a NullPointerException or ClassCastException. Queues are read
     * after stands and drivers because they index into both.
     */
    public DispatchServer(File dataFile) throws Exception {
        data = (JSONObject) new JSONParser().parse(new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8));
        for (Object o : (JSONArray) data.get("drivers")) {
            JSONObject j = (JSONObject) o;
            Driver d = new Driver();
            d.callId = num(j, "callId");
            d.password = (String) j.get("password");
            d.city = (String) j.get("city");
            d.name = (String) j.get("name");
            d.phone = (String) j.get("phone");
            drivers.put(d.callId, d);
        }
        for (Object o : (JSONArray) data.get("stands")) {
            JSONObject j = (JSONObject) o;
            stands.put(num(j, "id"), (String) j.get("name"));
            queues.put(num(j, "id"), new ArrayList<Integer>());
        }
        JSONObject q = (JSONObject) data.get("queues");
        // JSON object keys are strings, so each queue key is parsed to a stand id. A key that is
        // not a stand, or a queued call sign that is not a driver, throws a NullPointerException.
        for (Object k : q.keySet())
            for (Object c : (JSONArray) q.get(k)) {
                queues.get(Integer.valueOf((String) k)).add(((Number) c).intValue());
                drivers.get(((Number) c).intValue()).stand = Integer.parseInt((String) k);
            }
        for (Object o : (JSONArray) data.get("orders")) {
            JSONObject j = (JSONObject) o;
            Order r = new Order();
            r.id = num(j, "id");
            r.stand = num(j, "stand");
            r.city = (String) j.get("city");
            r.street = (String) j.get("street");
            r.house = (String) j.get("house");
            r.building = (String) j.get("building");
            r.entrance = (String) j.get("entrance");
            r.note = (String) j.get("note");
            r.tariffs = (String) j.get("tariffs");
            // Anything but a JSON true, including an absent key, gives false.
            r.prepaid = Boolean.TRUE.equals(j.get("prepaid"));
            r.preorder = Boolean.TRUE.equals(j.get("preorder"));
            // The coordinates have no default, so an order without lat or lon throws here.
            r.lat = ((Number) j.get("lat")).doubleValue();
            r.lon = ((Number) j.get("lon")).doubleValue();
            orders.put(r.id, r);
        }
        JSONObject opts = (JSONObject) data.get("options");
        for (Object k : opts.keySet()) options.put((String) k, (String) opts.get(k));
        optionsVersion = num(data, "optionsVersion");
        apkVersion = (String) data.get("apkVersion");
        apk = new File(dataFile.getAbsoluteFile().getParentFile(), "Taxi.apk");
    }

    /**
     * json-simple gives integers as Long. intValue keeps the low 32 bits, and a missing key throws
     * a NullPointerException.
     */
    static int num(JSONObject j, String key) {
        return ((Number) j.get(key)).intValue();
    }

    /** Starts TCP 4236 and the HTTP ports; the hosts the app names reach it via jdk.net.hosts.file. */
    public static DispatchServer start(File dataFile) throws Exception {
        final DispatchServer s = new DispatchServer(dataFile);
        s.server = new ServerSocket();
        s.server.setReuseAddress(true);
        // Binding to the loopback address keeps the port local. setReuseAddress lets a fresh run
        // bind while an old socket lingers.
        s.server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread accept = new Thread("dispatch-accept") {
            public void run() {
                // Each accepted connection gets its own daemon Session thread, which reads until
                // the socket fails.
                try {
                    while (true) new Session(s, s.server.accept()).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        };
        // As a daemon thread, it does not keep the JVM alive after the test ends.
        accept.setDaemon(true);
        accept.start();
        s.web = new WebStandIn(s);
        // the app drops a link silent for 30 s: the stand status goes out every 15 s
        s.timer.schedule(new TimerTask() {
            public void run() {
                for (Driver d : s.drivers.values())
                    if (d.loggedIn) s.sendStatus(d);
            }
        }, 15000, 15000);
        return s;
    }

    /**
     * The timer is cancelled first, so no keepalive writes into closing sockets. Closing each
     * session then marks its driver logged out.
     */
    public void stop() throws IOException {
        timer.cancel();
        server.close();
        web.stop();
        for (Driver d : drivers.values())
            if (d.session != null) d.session.close();
    }

    // ---- the dispatcher's part ----

    /** Offers (10) a free order to the first logged-in driver queued at its stand; returns the call sign or 0. */
    public synchronized int offer(int orderId) {
        // An unknown order id, or an order whose stand has no queue, throws a
        // NullPointerException. The driver stays in the queue. For example, with queue [12, 7]
        // where only 7 is logged in, 7 gets the offer and the result is 7.
        Order o = orders.get(orderId);
        for (int callId : queues.get(o.stand)) {
            Driver d = drivers.get(callId);
            if (d.loggedIn) {
                o.state = "offered";
                o.driver = callId;
                // Packet 10 is guaranteed, so the app must acknowledge it with 21. The body is a
                // byte 1 followed by the writeOrder fields.
                send(d, 10, true, out -> {
                    out.writeByte(1);
                    writeOrder(out, o);
                });
                return callId;
            }
        }
        return 0;
    }

    /** Assigns (27) an order to a driver, taking the driver off the queue; 27 ends with the order's tariff ids. */
    public synchronized void assign(int orderId, int callId, int minutes) {
        // Both ids must exist.
        Order o = orders.get(orderId);
        Driver d = drivers.get(callId);
        o.state = "assigned";
        o.driver = callId;
        // The driver leaves the queue before sendStatus, so the 8 sent below shows stand -1 and
        // place 0.
        leaveQueue(d);
        send(d, 27, true, out -> {
            writeOrder(out, o);
            out.writeDouble(o.lat);
            out.writeDouble(o.lon);
            // The time is sent in seconds: 10 minutes becomes 600. tariffs must be set, because
            // writeUTF throws on null.
            out.writeInt(minutes * 60);
            out.writeUTF(o.tariffs);
        });
        sendStatus(d);
    }

    /** A text message (5) from the dispatcher (source 0) or the system (source -1). */
    public void sendText(int callId, int source, String text) {
        // The callId must belong to a driver. The leading 0 byte is the same marker handle reads
        // in case 5, where 0 means a free text follows rather than a standard message number.
        send(drivers.get(callId), 5, true, out -> {
            out.writeInt(callId);
            out.writeInt(source);
            out.writeByte(0);
            out.writeUTF(text);
            out.writeByte(0);
        });
    }

    /** A command (39); the app's answer shows in the log as "39 answer". */
    public void sendCommand(int callId, String command) {
        // This is sent with id 0, so no 21 acknowledgement is expected.
        send(drivers.get(callId), 39, false, out -> out.writeUTF(command));
    }

    /** Changes a server option and sends the options (18) to every logged-in driver. */
    public void setOption(String key, String value) {
        // Each change raises the version sent as the first int of 18, for example 7 to 8. Drivers
        // who are not logged in get the new set when they next ask for options.
        options.put(key, value);
        optionsVersion++;
        for (Driver d : drivers.values())
            if (d.loggedIn) sendOptions(d);
    }

    /** Offers another app version: the update check then serves Taxi.apk to an app of any other version. */
    public void offerVersion(String version) {
        // Only the field changes here, and the HTTP side reads it.
        apkVersion = version;
    }

    /** Tariff table 23 from the data file (a type the app's registry leaves out). */
    public void sendTariffs23(int callId) {
        // The count goes out as one byte, so the table must stay within 255 entries. Each entry's
        // fields go out in the fixed order below.
        JSONArray list = (JSONArray) data.get("tariffs23");
        send(drivers.get(callId), 23, false, out -> {
            out.writeByte(list.size());
            for (Object e : list) {
                JSONObject t = (JSONObject) e;
                out.writeShort(num(t, "id"));
                out.writeInt(num(t, "startCost"));
                out.writeInt(num(t, "stay"));
                out.writeInt(num(t, "km"));
                out.writeByte(num(t, "dayH"));
                out.writeByte(num(t, "dayM"));
                out.writeByte(num(t, "nightH"));
                out.writeByte(num(t, "nightM"));
                out.writeUTF((String) t.get("name"));
                out.writeUTF((String) t.get("description"));
                out.writeUTF((String) t.get("code"));
                out.writeShort(num(t, "sortOrder"));
                out.writeShort(num(t, "groupId"));
            }
        });
    }

    // ---- packets from the app ----

    synchronized void handle(Session s, int type, int id, DataInputStream in) throws IOException {
        // Every packet with a nonzero id is acknowledged with 21 before it is handled, even an
        // unknown type or one from a session that is not logged in.
        if (id != 0) s.write(21, 0, out -> {
            out.writeByte(type);
            out.writeInt(id);
        });
        Driver d = s.driver;
        switch (type) {
            case 1: {
                // The device id is the call sign as text. A non-numeric id, an unknown id or a
                // wrong password gives status -1.
                String deviceId = in.readUTF(), password = in.readUTF();
                Driver found = null;
                try {
                    found = drivers.get(Integer.valueOf(deviceId));
                } catch (NumberFormatException e) {
                }
                log.add("1 " + deviceId);
                boolean ok = found != null && found.password.equals(password);
                if (ok) {
                    // The old session is closed before the new one is attached. Its close sees
                    // found.session still pointing at it, logs the driver out, and then the three
                    // lines below log the driver back in on this session. In the reverse order,
                    // the old session's close would find a session that is not its own and change
                    // nothing.
                    if (found.session != null && found.session != s) found.session.close();
                    s.driver = found;
                    found.session = s;
                    found.loggedIn = true;
                }
                int orderId = ok ? currentOrder(found) : 0;
                // Reply 2 carries the status (0 or -1), the server clock in milliseconds, and the
                // driver's assigned or in-trip order id, or 0.
                s.write(2, 0, out -> {
                    out.writeInt(ok ? 0 : -1);
                    out.writeLong(System.currentTimeMillis());
                    out.writeInt(orderId);
                });
                return;
            }
            case 5: {
                // Only a standard-message byte of 0 is followed by a text. Any other value is
                // logged as "#n", for example "#3".
                int dest = in.readInt(), source = in.readInt(), std = in.readByte();
                log.add("5 " + dest + " " + (std == 0 ? in.readUTF() : "#" + std));
                return;
            }
            case 21:
                log.add("21 " + in.readByte() + " " + in.readInt());
                return;
            case 39:
                log.add("39 " + in.readUTF());
                return;
        }
        // Types 1, 5, 21 and 39 above work without a login. Every other type from a session
        // without a driver is dropped without a log line.
        if (d == null) return;
        switch (type) {
            case 15: {
                // place is a signed byte. Values of 0 or below mean no stand.
                int query = in.readByte(), place = in.readByte();
                log.add("15 " + query + " " + place);
                switch (query) {
                    case 1: sendStands(d); sendStatus(d); break;
                    case 2: sendMessages(d); break;
                    case 3:
                        // A full refresh sends 3, 8, 4, 18, 31 and 36 in that order.
                        sendStands(d); sendStatus(d); sendMessages(d); sendOptions(d);
                        sendResponseOptions(d); sendTariffs(d);
                        break;
                    case 4:
                        // The driver leaves any queue first, so they are never in two queues. For
                        // example, joining stand 2 whose queue is [5] gives [5, d] at place 2.
                        // Otherwise only the leave happens.
                        leaveQueue(d);
                        if (place > 0 && queues.containsKey(place)) {
                            queues.get(place).add(d.callId);
                            d.stand = place;
                        }
                        sendStatus(d);
                        break;
                    case 6: {
                        Order o = orders.get(currentOrder(d));
                        send(d, 9, false, out -> {
                            out.writeByte(o == null ? 0 : 1);
                            if (o != null) writeOrderPos(out, o);
                        });
                        break;
                    }
                    case 9: {
                        // An unknown stand answers with an empty queue of count 0.
                        List<Integer> q = queues.containsKey(place) ? queues.get(place) : new ArrayList<Integer>();
                        send(d, 16, false, out -> {
                            out.writeByte(q.size());
                            for (int c : q) out.writeShort(c);
                        });
                        break;
                    }
                    case 10: sendOptions(d); break;
                    case 13:
                        send(d, 28, false, out -> {
                            out.writeUTF("");
                            out.writeByte(drivers.size());
                            for (Driver x : drivers.values()) out.writeUTF(x.callId + " " + x.name);
                        });
                        break;
                    case 15: case 18: sendTariffs(d); break;
                    case 16: case 17: {
                        List<Order> list = new ArrayList<Order>();
                        for (Order o : orders.values())
                            if (o.state.equals("free") && (query == 17 ? o.preorder : !o.preorder && (place <= 0 || o.stand == place)))
                                list.add(o);
                        send(d, query == 16 ? 33 : 34, false, out -> {
                            out.writeByte(list.size());
                            for (Order o : list) writeOrderPos(out, o);
                        });
                        break;
                    }
                }
                return;
            }
            case 17: {
                d.lastStatus = in.readByte();
                d.lat = in.readDouble();
                d.lon = in.readDouble();
                log.add("17 " + d.lastStatus + " " + d.lat + "," + d.lon);
                return;
            }
            case 19: {
                // The first 18 bytes of 19 are not used here. Only the order id after them is
                // read. An unknown order id is logged and ignored.
                in.skipBytes(18);
                int orderId = in.readInt();
                log.add("19 " + orderId);
                Order o = orders.get(orderId);
                if (o != null) o.state = "trip";
                return;
            }
            case 20: {
                int seconds = in.readInt(), amount = in.readInt(), meters = in.readInt(), end = in.readByte();
                int orderId = in.readInt();
                // The fields are read in packet order (seconds, amount, meters, end, id) but
                // logged with the id first.
                log.add("20 " + orderId + " " + amount + " " + meters + " " + seconds + " " + end);
                Order o = orders.get(orderId);
                if (o != null) o.state = "done";
                return;
            }
            case 32: {
                int orderId = in.readInt(), reply = in.readByte();
                log.add("32 " + orderId + " " + reply);
                Order o = orders.get(orderId);
                // A reply counts only for an order still offered to this very driver. Late or
                // foreign replies are logged and ignored.
                if (o == null || o.driver != d.callId || !o.state.equals("offered")) return;
                // A reply of 0 or -3 declines the offer. A positive reply is taken as minutes, so
                // 5 becomes 300 seconds in 27. Any other negative reply, such as -1, uses 10
                // minutes.
                if (reply == 0 || reply == -3) {
                    o.state = "free";
                    o.driver = 0;
                } else {
                    // the dispatcher's side confirms a taken order a moment later
                    int minutes = reply > 0 ? reply : 10;
                    // The timer thread calls assign, which takes the server lock after handle has
                    // released it.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            assign(orderId, d.callId, minutes);
                        }
                    }, 1500);
                }
                return;
            }
            default:
                // Only the type number is logged for any other type.
                log.add(String.valueOf(type));
        }
    }

    // ---- packets to the app ----

    synchronized void send(Driver d, int type, boolean guaranteed, Body body) {
        // With no session, the packet is dropped and no id is used up. A write failure closes the
        // session, which logs the driver out.
        Session s = d.session;
        if (s == null) return;
        try {
            s.write(type, guaranteed ? nextId++ : 0, body);
        } catch (IOException e) {
            s.close();
        }
    }

    void sendStands(Driver d) {
        send(d, 3, false, out -> {
            out.writeInt(stands.size());
            for (Map.Entry<Integer, String> e : stands.entrySet()) {
                out.writeByte(e.getKey());
                out.writeUTF(e.getValue());
            }
        });
    }

    synchronized void sendStatus(Driver d) {
        // If the driver is missing from their stand's queue, indexOf gives -1, so the place is 0.
        // With queue [4, 9], driver 9 gets place 2. This method is synchronized because the
        // keepalive timer calls it outside handle.
        int pos = d.stand > 0 ? queues.get(d.stand).indexOf(d.callId) + 1 : 0;
        send(d, 8, false, out -> {
            out.writeByte(0);
            out.writeByte(d.stand > 0 ? d.stand : -1);
            out.writeByte(pos);
            out.writeByte(-1);
            // Each stand gets its id, queue length and free count. Preorders and non-free orders
            // are left out, so a stand with two free orders, one of them a preorder, shows 1.
            out.writeInt(stands.size());
            for (int id : stands.keySet()) {
                int free = 0;
                for (Order o : orders.values())
                    if (o.stand == id && o.state.equals("free") && !o.preorder) free++;
                out.writeByte(id);
                out.writeByte(queues.get(id).size());
                out.writeByte(free);
            }
        });
    }

    /**
     * An entry's enabled flag is false unless it is a JSON true.
     */
    void sendMessages(Driver d) {
        JSONArray list = (JSONArray) data.get("messages");
        send(d, 4, false, out -> {
            out.writeInt(list.size());
            for (Object e : list) {
                JSONObject m = (JSONObject) e;
                out.writeShort(num(m, "code"));
                out.writeUTF((String) m.get("name"));
                out.writeBoolean(Boolean.TRUE.equals(m.get("enabled")));
            }
        });
    }

    void sendOptions(Driver d) {
        send(d, 18, false, out -> {
            out.writeInt(optionsVersion);
            out.writeByte(options.size());
            for (Map.Entry<String, String> e : options.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeUTF(e.getValue());
            }
        });
    }

    void sendResponseOptions(Driver d) {
        JSONArray list = (JSONArray) data.get("responseOptions");
        send(d, 31, false, out -> {
            out.writeInt(list.size());
            for (Object e : list) {
                out.writeByte(num((JSONObject) e, "value"));
                out.writeUTF((String) ((JSONObject) e).get("group"));
            }
        });
    }

    void sendTariffs(Driver d) {
        JSONArray list = (JSONArray) data.get("tariffs");
        send(d, 36, false, out -> {
            out.writeByte(list.size());
            for (Object e : list) {
                JSONObject t = (JSONObject) e;
                out.writeShort(num(t, "id"));
                out.writeUTF((String) t.get("name"));
                out.writeByte(num(t, "dayNight"));
                // The six ints always go out in this order, whatever order the file lists them in.
                for (String k : new String[] {"km", "stay", "startCost", "nightKm", "nightStay", "nightStart"})
                    out.writeInt(num(t, k));
                out.writeShort(num(t, "type"));
                out.writeByte(num(t, "visible"));
            }
        });
    }

    /**
     * Prepaid sits between house and building. Every string must be present in the data file,
     * because writeUTF throws on null.
     */
    static void writeOrder(DataOutputStream out, Order o) throws IOException {
        out.writeInt(o.id);
        out.writeUTF(o.city);
        out.writeUTF(o.street);
        out.writeUTF(o.house);
        out.writeBoolean(o.prepaid);
        out.writeUTF(o.building);
        out.writeUTF(o.entrance);
        out.writeUTF(o.note);
    }

    /**
     * assign writes this same sequence inline, then adds minutes and tariffs.
     */
    static void writeOrderPos(DataOutputStream out, Order o) throws IOException {
        writeOrder(out, o);
        out.writeDouble(o.lat);
        out.writeDouble(o.lon);
    }

    /**
     * The first matching order in map order is returned. Offered, free and done orders do not
     * count, and the result is 0 when there is none.
     */
    int currentOrder(Driver d) {
        for (Order o : orders.values())
            if (o.driver == d.callId && (o.state.equals("assigned") || o.state.equals("trip"))) return o.id;
        return 0;
    }

    void leaveQueue(Driver d) {
        // Integer.valueOf makes remove drop the call sign by value. remove(int) would drop by
        // index.
        for (List<Integer> q : queues.values()) q.remove(Integer.valueOf(d.callId));
        d.stand = -1;
    }

    /** One app connection: reads framed packets and hands them to the server. */
    static final class Session extends Thread {
        final DispatchServer server;
        final Socket socket;
        final DataOutputStream out;
        volatile Driver driver;

        /**
         * The accept loop starts the thread. The output stream is opened here, so login replies
         * can be written as soon as the first packet arrives.
         */
        Session(DispatchServer server, Socket socket) throws IOException {
            super("dispatch-session");
            setDaemon(true);
            this.server = server;
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    // The header is 7 bytes: a type byte, an int id and a signed short size, so a
                    // body can be at most 32767 bytes. Each body gets its own stream, so a handler
                    // that reads less than the body leaves the socket framing intact.
                    int type = in.readByte(), id = in.readInt(), size = in.readShort();
                    byte[] body = new byte[size];
                    in.readFully(body);
                    server.handle(this, type, id, new DataInputStream(new ByteArrayInputStream(body)));
                }
            } catch (IOException e) {
                // End of stream and read errors both end up here.
                close();
            }
        }

        void write(int type, int id, Body body) throws IOException {
            // The body is buffered first so its size is known before the header goes out.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            body.write(new DataOutputStream(bytes));
            // Session threads, the keepalive timer and the test's own calls can all write at once.
            // Locking on out keeps each packet whole.
            synchronized (out) {
                out.writeByte(type);
                out.writeInt(id);
                out.writeShort(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
        }

        void close() {
            try {
                // Closing the socket makes the blocked read in run throw, so close runs twice. The
                // second call changes nothing.
                socket.close();
            } catch (IOException e) {
            }
            Driver d = driver;
            // A driver is cleared only while still tied to this session. An old connection dying
            // after a re-login elsewhere does not log the new one out.
            if (d != null && d.session == this) {
                d.session = null;
                d.loggedIn = false;
            }
        }
    }
}

/*
 * Plays the server side of the link on a loopback port. An accept loop on a daemon thread hands
 * each connection to serve, which reads frames with Packet.read on its own thread, logs each one,
 * and acks any packet with a nonzero id. It then answers a type-1 login with a TimePacket. The
 * output stream of the latest connection is shared in out, guarded by the Peer's monitor. This
 * keeps acks from the reader thread and sends from the test thread from mixing their bytes. Tests
 * read the log with count or contains, cut the current link with drop, and stop accepting with
 * close.
 */
package ru.nordavan.taxi.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.nordavan.taxi.confirm.packet.LoginPacket;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.confirm.packet.PacketTypeIdPacket;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.confirm.packet.TextPacket;
import ru.nordavan.taxi.confirm.packet.TimePacket;

/**
 * The tests' own dispatch peer on a loopback port: answers a login with a TimePacket carrying
 * loginResult, acks guaranteed packets with a 21 and logs what the app sends ("1 101", "5 -1 @1@1",
 * "15 3 -1", "21 5 7", "39 pong").
 */
final class Peer {
    /**
     * Created unbound so that reuse-address can be set before bind, which lets a new Peer take
     * over a port that was just closed.
     */
    final ServerSocket socket = new ServerSocket();
    /**
     * Reader threads add to the list while tests read it, hence the synchronized wrapper;
     * iteration still needs the list's own lock, which count takes.
     */
    final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Written by the test thread and read by reader threads.
     */
    volatile int loginResult = 0;
    private DataOutputStream out;
    /**
     * The most recently accepted connection; drop closes it, and it stays null until the first
     * connection arrives.
     */
    private volatile Socket accepted;

    Peer(int port) throws IOException {
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        // The loop ends when close() makes accept throw, so the daemon thread never outlives the
        // peer's socket.
        Thread t = new Thread(() -> {
            try {
                while (true) serve(socket.accept());
            } catch (IOException closed) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        accepted = s;
        // Each connection gets its own reader thread, so the accept loop can take the app's
        // reconnects while an old reader is still blocked.
        new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                // out is replaced under the same lock that send and sendRaw hold, so a send never
                // writes to a half-switched stream.
                synchronized (this) {
                    out = new DataOutputStream(s.getOutputStream());
                }
                while (true) {
                    Packet p = Packet.read(in);
                    log.add(describe(p));
                    // The ack goes out before any login answer, so the app sees its login
                    // acknowledged first.
                    if (p.id != 0) send(new PacketTypeIdPacket(p.type, p.id));
                    if (p.type == 1) {
                        TimePacket time = new TimePacket();
                        // changeTime carries the login result code: 0 for success, or a refusal
                        // code such as -1 or -4 in the tests.
                        time.changeTime = loginResult;
                        time.currentTime = System.currentTimeMillis();
                        send(time);
                    }
                }
            } catch (Exception closed) {
            }
        }).start();
    }

    /**
     * Only the types the tests check get their fields spelled out; any other type is logged as its
     * number alone.
     */
    private static String describe(Packet p) {
        switch (p.type) {
            case 1: return "1 " + ((LoginPacket) p).deviceId;
            case 5: return "5 " + ((TextMessagePacket) p).destination + " " + ((TextMessagePacket) p).text;
            case 15: return "15 " + ((PlaceQueryPacket) p).query + " " + ((PlaceQueryPacket) p).placeId;
            case 21: return "21 " + ((PacketTypeIdPacket) p).packetType + " " + ((PacketTypeIdPacket) p).packetId;
            case 39: return "39 " + ((TextPacket) p).text;
            default: return String.valueOf(p.type);
        }
    }

    synchronized void send(Packet p) throws IOException {
        // out is null until a connection is accepted, so sending before the app connects throws
        // NullPointerException.
        p.write(out);
    }

    /** A packet whose body the test writes itself. */
    synchronized void sendRaw(int type, int id, Body body) throws IOException {
        // The body is buffered first because the frame header, a type byte, an int id and a short
        // length, needs its size before it is written.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        out.writeByte(type);
        out.writeInt(id);
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
        out.flush();
    }

    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    long count(String line) {
        synchronized (log) {
            // Holds the list lock for the whole stream so that reader threads cannot add during
            // the count.
            return log.stream().filter(line::equals).count();
        }
    }

    /** Closes the link to the app, as a server going away does. */
    void drop() throws IOException {
        accepted.close();
    }

    void close() throws IOException {
        // Closing the server socket stops new connections but leaves an accepted link open.
        socket.close();
    }
}

/*
 * Drives the ServerConnection singleton against a loopback Peer and judges it by what the peer
 * logs and what AppConfig ends up holding. setUp resets the shared static state, which includes
 * the controller flag, city, call sign 101, password, server index 0 and a short reconnect delay.
 * It then stores the peer's freshly bound port, so every test starts by reaching this peer as
 * server 0. The connection works on its own threads, so tests poll with waitFor rather than
 * asserting at once. tearDown stops the controller, disconnects and closes the peer, then pauses
 * so the next test meets a settled singleton.
 */
package ru.nordavan.taxi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import host.HostDevice;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.confirm.packet.TextPacket;
import ru.nordavan.taxi.support.AesCipher;
import ru.nordavan.taxi.support.PacketStore;

/** ServerConnection's jobs against the test's own peer: login, rotation, watchdog, acks, options, commands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDevice.Clock.class)
public class ConnectionJobsTest {
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        // tearDown sets this static flag to true, so it has to be cleared again before the next
        // test connects.
        TaxiController.stopped = false;
        AppConfig.initPreferences(RuntimeEnvironment.getApplication());
        AppConfig.setCityId("201");
        AppConfig.callId = 101;
        AppConfig.password = "1234";
        AppConfig.serverIndex = 0;
        // A short delay keeps reconnect attempts well inside waitFor's 20-second limit.
        ServerConnection.reconnectDelay = 100;
        // Port 0 makes the peer bind a free loopback port; its number is then saved encrypted
        // under "port" so that connect() reaches this peer.
        peer = new Peer(0);
        AppConfig.saveEncryptedPref("port", String.valueOf(peer.socket.getLocalPort()));
    }

    @After
    public void tearDown() throws Exception {
        TaxiController.stopped = true;
        ServerConnection.getInstance().disconnect();
        peer.close();
        // Gives the connection's threads time to wind down, because the next test reuses the same
        // static singleton.
        Thread.sleep(1200);
    }

    /**
     * Polls every 10 ms against the wall clock and returns false after 20 s, so a failed wait
     * fails its assertTrue instead of hanging the run.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
        return true;
    }

    private void login() throws Exception {
        ServerConnection.getInstance().connect();
        // The peer logs "15 3 -1" only after a login it answered with success, so seeing it means
        // the link is up and the tables are being requested.
        assertTrue(waitFor(() -> peer.log.contains("15 3 -1")));
    }

    @Test
    public void loginResultCodes() throws Exception {
        // -1 (bad call sign or password) and -4 (device removed) drop the link, with no retry
        for (int code : new int[] {-1, -4}) {
            // Each pass counts logins seen so far, so the check below proves exactly one new
            // attempt per refusal code.
            peer.loginResult = code;
            long before = peer.count("1 101");
            ServerConnection.getInstance().connect();
            assertTrue(waitFor(() -> peer.count("1 101") == before + 1
                    && ServerConnection.getInstance().currentState() == ConnectionState.Stopped));
            // 400 ms is several reconnect delays of 100, so a retry would have raised the count by
            // now.
            Thread.sleep(400);
            assertEquals(before + 1, peer.count("1 101"));
            assertTrue(AppConfig.getPreference("gpsTime").isEmpty());
        }
        // success: the app asks for its tables and keeps the login time (server seconds + device id)
        peer.loginResult = 0;
        login();
        assertEquals(ConnectionState.Connected, ServerConnection.getInstance().currentState());
        assertTrue(waitFor(() -> !AppConfig.getPreference("gpsTime").isEmpty()));
        // For example, ten digits of server seconds followed by the device id 101 gives thirteen
        // digits that match this pattern.
        assertTrue(AesCipher.decryptString(AppConfig.getPreference("gpsTime")).matches("\\d{10}101"));
    }

    @Test
    public void rotatesServersEverySecondFailureThenConnects() throws Exception {
        // The port is kept so that a new Peer can rebind it later; reuse-address is set in Peer
        // for this.
        int port = peer.socket.getLocalPort();
        // With nothing listening, every connect attempt fails.
        peer.close();
        // A 300 delay spaces the failures out, so the 5 ms poll below sees every change of
        // serverIndex.
        ServerConnection.reconnectDelay = 300;
        ServerConnection.getInstance().connect();
        List<Integer> seen = new ArrayList<Integer>();
        seen.add(0);
        long end = System.currentTimeMillis() + 8000;
        // Records only changes of serverIndex; [0, 1, 2, 0] shows the index stepping up after
        // failures and wrapping from 2 back to 0.
        while (System.currentTimeMillis() < end && seen.size() < 4) {
            int i = AppConfig.serverIndex;
            if (i != seen.get(seen.size() - 1)) seen.add(i);
            Thread.sleep(5);
        }
        assertEquals("[0, 1, 2, 0]", seen.toString());
        // Reopening on the same port lets the next attempt succeed, which ends the rotation.
        peer = new Peer(port);
        assertTrue(waitFor(() -> peer.log.contains("15 3 -1")));
    }

    @Test
    public void watchdogReconnectsSilentLink() throws Exception {
        login();
        // nothing arrives for more than 90 s: the control thread drops the link and logs in again
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91));
        // A second "1 101" means the app logged in again after the watchdog dropped the link.
        assertTrue(waitFor(() -> peer.count("1 101") == 2 && ServerConnection.getInstance().isConnected()));
    }

    @Test
    public void guaranteedPacketsAreAckedBothWays() throws Exception {
        login();
        TextMessagePacket text = new TextMessagePacket(101, 0, "Проверка связи");
        // A nonzero id marks the packet as guaranteed, so the app must answer with an ack of type
        // 21 naming type 5 and id 7.
        text.id = 7;
        peer.send(text);
        assertTrue(waitFor(() -> peer.log.contains("21 5 7")));

        // kept in the cache and in store 26 until the peer's ack arrives
        PacketCache.put(new TextMessagePacket(-1, 101, "@1@1"));
        assertTrue(waitFor(() -> peer.log.contains("5 -1 @1@1")));
        assertTrue(waitFor(() -> PacketCache.collectPackets(true).isEmpty()));
        assertNull(PacketStore.load((byte) 26));
    }

    @Test
    public void socketIsClosedWhenTheServerDropsTheLink() throws Exception {
        login();
        // The socket is captured before the drop so the check is made on the socket of this link.
        Socket socket = ServerConnection.getInstance().socket;
        peer.drop();
        assertTrue(waitFor(socket::isClosed));
    }

    @Test
    public void serverOptionsAppliedAndCommandsAnswered() throws Exception {
        login();
        // Type 18 body: an int 7 that becomes changeTime, a byte 2 that matches the two name/value
        // UTF pairs that follow; id 0 means no ack is expected.
        peer.sendRaw(18, 0, out -> {
            out.writeInt(7);
            out.writeByte(2);
            out.writeUTF("GPSSENDTIME");
            out.writeUTF("45");
            out.writeUTF("REACHRADIUS");
            out.writeUTF("0.5");
        });
        assertTrue(waitFor(() -> AppConfig.gpsSendTime == 45 && AppConfig.reachRadius == 0.5));
        assertEquals(7, AppConfig.changeTime);
        // Options are also stored under type 18, which is how a later start can replay them
        // without a server.
        assertTrue(PacketStore.load((byte) 18) != null);

        // Type-39 text works as a command channel: "ping" gets "pong", and text that is not
        // recognised gets "Не понимаю".
        peer.send(new TextPacket("ping"));
        peer.send(new TextPacket("что это"));
        assertTrue(waitFor(() -> peer.log.contains("39 pong") && peer.log.contains("39 Не понимаю")));
    }
}

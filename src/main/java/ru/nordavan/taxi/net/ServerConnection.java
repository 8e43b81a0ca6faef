/*
 * Singleton that owns the server connection: its state, socket, reader and writer tasks and the
 * outgoing packet queue. connect starts the "Receiver" thread running ReaderTask, queues a login
 * packet and starts the watchdog and PacketConfirmer. Once connected, the reader starts the
 * "Sender" thread that drains the queue. Every state change goes through setState, which notifies
 * the one registered listener. Logs, exception traces and an alarm are sent as text packets, and
 * checkWifiLost unregisters from the parking when the Wi-Fi network changes.
 */
package ru.nordavan.taxi.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.MessagesHistoryWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.HistoryEntry;
import ru.nordavan.taxi.listeners.ConnectionStateListener;
import ru.nordavan.taxi.confirm.packet.LoginPacket;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.support.NetworkUtils;

/* Управление соединением с сервером */
public final class ServerConnection extends Thread {
    private static ServerConnection instance = new ServerConnection();
    private static ConnectionStateListener stateListener = null;

    /**
     * Milliseconds the reader and writer wait before reconnecting; connectTimeout is the socket
     * connect timeout in milliseconds.
     */
    public static int reconnectDelay = 5000;
    public static int connectTimeout = 15000;
    /**
     * elapsedRealtime of the last received packet, also reset by connect; ControlThread compares
     * against it.
     */
    public long lastActivityTime;
    Socket socket;
    /**
     * Failed connect attempts since the last server switch or success; ReaderTask resets it at 2.
     */
    short reconnectCount = 0;
    private ConnectionState state = ConnectionState.Stopped;

    ReaderTask reader;
    WriterTask writer;
    private Thread readerThread = null;
    Thread writerThread = null;
    /**
     * Filled by send and drained one packet at a time by WriterTask; connect clears it, so packets
     * queued before a reconnect are dropped.
     */
    final LinkedBlockingQueue outgoing;   // Очередь исходящих пакетов
    long lastWifiWarning = 0;
    /**
     * BSSID seen at the previous check, null when not on Wi-Fi.
     */
    String connectedBssid = null;

    private ServerConnection() {
        reader = new ReaderTask(this);
        writer = new WriterTask(this);
        outgoing = new LinkedBlockingQueue();
    }

    public static void sendLog(String text) {
        // The log text is prefixed with the app version and the server time in seconds, separated
        // by colons.
        TextMessagePacket log = new TextMessagePacket(-2, AppConfig.callId, AppConfig.getAppVersion() + ":" +
                TaxiController.getServerTimeSeconds() + ":\n" + text);
        ServerConnection.getInstance().send(log);
    }

    public static void logException(Throwable e) {
        logException(e, "");
    }


    public static void logException(Throwable e, String prefix) {
        TextMessagePacket log;
        String s = e.toString();
        StackTraceElement[] trace = e.getStackTrace();
        // The exception's toString is followed by each stack frame on its own line.
        for(int k = 0; k < trace.length; k++) {
            s += "\n" + trace[k];
        }
        log = new TextMessagePacket(-2, AppConfig.callId, AppConfig.getAppVersion() + ":" +
                TaxiController.getServerTimeSeconds() + ":\n" + prefix + s);
        ServerConnection.getInstance().send(log);
        e.printStackTrace();
    }

    // === Управление соединением ===

    public static void sendAlarm() {
        TextMessagePacket tm = new TextMessagePacket(0, AppConfig.callId, "Тревога!!!");
        ServerConnection.getInstance().send(tm);
        // Besides being queued, the alarm is recorded in the local message history.
        MessagesHistoryWin.addToHistory(new HistoryEntry("Тревога!!!", AppConfig.callId, 0));
    }

    // Обработчик изменения состояния подключения к серверу
    public static void setStateListener(ConnectionStateListener stateListener) {
        ServerConnection.stateListener = stateListener;
        // A new listener gets the current state at once unless it is Connected; registered while
        // connected, it hears nothing until the next change.
        if((stateListener != null) && (instance.state != ConnectionState.Connected)) {
            ServerConnection.stateListener.onStateChanged(instance.state);
        }
    }

    void setState(ConnectionState state) {
        this.state = state;
        // The listener runs on whichever thread changes the state: the caller of connect or
        // disconnect, the reader or the writer.
        if(stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    // Снятие со стоянки, если WiFi-сеть сменилась или пропала
    void checkWifiLost() {
        if (MainService.isRunning() && AppConfig.wifiLostUnregister) {
            Context context = MainService.getInstance();
            String bssid;
            if (!NetworkUtils.getInstance().isWifiConnected(context)) {
                bssid = null;
            } else {
                bssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
            }
            // Unregistering needs a previously known network that is now different or gone, e.g.
            // BSSID A to none or A to B triggers it, none to A does not.
            boolean shouldUnreg = connectedBssid != null && !connectedBssid.equals(bssid);
            boolean needNotify = TaxiController.pendingMode != -1 && !AppConfig.isUnregisterRequired();

            if (shouldUnreg && needNotify) {
                String msg2 = "Вы сняты со стоянки, т.к. разорвано WiFi-подключение";
                WinManager.showMessage(msg2, -1, (byte) 1);
                AppConfig.setRequireUnregister(true, false);
                TaxiController.sendUnregister();
            }
            // The current BSSID is always stored, so each network change is acted on only once.
            connectedBssid = bssid;
        }
    }

    // Возвращает текущий экземпляр соединения...
    public static ServerConnection getInstance() {
        return instance;
    }

    public final ConnectionState currentState() {
        return state;
    }

    public final synchronized void send(Packet p) {
        try {
            outgoing.put(p);
        } catch (InterruptedException ignored) {}
    }

    public final synchronized void connect() {

        // No second reader thread is started while Connected or Connecting; Stopped, Stopping and
        // Reconnecting allow a new attempt.
        if(TaxiController.stopped || isConnected() || (state == ConnectionState.Connecting)) {
            return;
        }
        // Resetting the activity time keeps the watchdog from firing again straight after a
        // reconnect.
        lastActivityTime = SystemClock.elapsedRealtime();
        // Cleared before the login is queued, so login is the first packet the writer sends.
        outgoing.clear();

        setState(ConnectionState.Connecting);
        readerThread = new Thread(reader, "Receiver");
        readerThread.start();

        LoginPacket login = new LoginPacket(Integer.toString(AppConfig.callId), AppConfig.password,
                "a" + AppConfig.getAppVersion(), AppConfig.ownPhone, AppConfig.isShowFreeOrder(),
                AppConfig.changeTime);    // Данные (требуется ли заказ) отсылаются уже при подключении
        ControlThread.getInstance().start();
        // Only queued here; it is written once the reader has connected and started the writer
        // thread.
        send(login);
        PacketConfirmer.getInstance().start();
    }

    public final void disconnect() {
        // Leaving Connected ends the read and write loops, and closing the socket makes a blocked
        // read fail; the reader then reconnects after reconnectDelay unless the app is stopped.
        setState(ConnectionState.Stopping);
        try {
            // Before the first connect the socket is null; that exception is ignored together with
            // close errors.
            socket.close();
        } catch (Exception ignored) { }
    }

    public final boolean isConnected() {
        return (state == ConnectionState.Connected);
    }
}

/*
 * Runs on the "Receiver" thread for one connection attempt. It picks a server, opens the socket
 * and starts the "Sender" writer thread, then reads packets and passes each to TaxiController
 * until the state leaves Connected or the app stops. A failed attempt counts toward switching
 * servers, and unless the app is stopped it waits reconnectDelay and calls
 * ServerConnection.connect, which runs this same task on a fresh thread. Wi-Fi rules are applied
 * here as well: no connection over Wi-Fi when prohibited, and checkWifiLost is called after
 * connecting and when the connection ends.
 */
package ru.nordavan.taxi.net;

import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.confirm.packet.PacketException;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.support.NetworkUtils;

final class ReaderTask extends SafeRunnable {
    /**
     * Replaced on each successful connection.
     */
    DataInputStream input;
    final ServerConnection connection;       // Calling object

    ReaderTask(ServerConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void runUnsafe() {
        Socket socket = null;
        try {
            String ip = AppConfig.getCurrentServer();
            int port = AppConfig.getPort();
            // With no server or port set, the port becomes 4236 and a random index is chosen among
            // the ";"-separated servers, e.g. 3 servers and nextDouble 0.7 give floor(2.1) = 2.
            if((ip.equals("")) || (port == 0)) {
                AppConfig.getServers();
                AppConfig.saveEncryptedPref("port", "4236");
                final Random generator = new Random(System.currentTimeMillis());
                AppConfig.serverIndex = (int) Math.floor(generator.nextDouble() * AppConfig.getServers().split(";").length);
                ip = AppConfig.getCurrentServer();
            }
            // Stored on the connection before connecting so disconnect can close it from another
            // thread.
            connection.socket = socket = new Socket();
            try {
                // Important: Блокировка соединения по wifi
                if (AppConfig.wifiConnProhibited && NetworkUtils.getInstance().isWifiConnected(MainService.getInstance())) {
                    // The warning is shown at most once a minute, except that a driver on shift
                    // who is not yet flagged for unregistering is warned at once.
                    if (System.currentTimeMillis() - connection.lastWifiWarning >= 60000 || (TaxiController.pendingMode != -1 && !AppConfig.isUnregisterRequired())) {    // Одна минута - только одно предупреждение
                        connection.lastWifiWarning = System.currentTimeMillis();
                        String msg = "Запрещено работать на WiFi-подключении. Для продолжения работы отключитесь от WiFi сети и используйте мобильный Интернет";

                        // Если на смене то уведомить!
                        if (TaxiController.pendingMode != -1 && !AppConfig.isUnregisterRequired()) {
                            msg = "Вы сняты со стоянки! " + msg;
                            AppConfig.setRequireUnregister(true, false);
                        }

                        WinManager.showMessage(msg, -1, (byte) 1);
                    }
                    // Thrown into the catch below, so a Wi-Fi refusal counts as a failed attempt
                    // like any connect error.
                    throw new IOException("wifi connections prohibited");
                }
                connection.socket.connect(new InetSocketAddress(InetAddress.getByName(ip), AppConfig.getPort()), ServerConnection.connectTimeout);
                connection.checkWifiLost();
            } catch(Exception e) {
                connection.reconnectCount += 1;
                // После двух неудачных попыток изменить индекс сервера для переключения на следующий сервер
                if(connection.reconnectCount % 2 == 0) {
                    connection.reconnectCount = 0;
                    int t = AppConfig.getServers().split(";").length;
                    AppConfig.serverIndex = (AppConfig.serverIndex + 1) % t;
                }
                AppConfig.reconnectCount = connection.reconnectCount;
                // Rethrown to the outer catch, which closes the socket and schedules the
                // reconnect.
                throw e;
            }
            ControlThread.longTimeout = true;
            connection.reconnectCount = 0;
            // Connected must be set before the writer thread starts, because WriterTask loops only
            // while isConnected is true.
            connection.setState(ConnectionState.Connected);
            input = new DataInputStream(connection.socket.getInputStream());
            connection.writer.output = new DataOutputStream(connection.socket.getOutputStream());
            connection.writerThread = new Thread(connection.writer, "Sender");
            connection.writerThread.start();
            while(connection.isConnected() && !TaxiController.stopped) {
                Packet packet = null;
                try {
                    // A PacketException is printed and the loop goes on with a null packet, which
                    // still updates lastActivityTime and is passed to handleMessage.
                    packet = Packet.read(input);
                } catch (PacketException exc) {
                    exc.printStackTrace();
                }

                // Refreshed after every read; ControlThread measures idle time from this value.
                connection.lastActivityTime = SystemClock.elapsedRealtime();

                if(packet != null) {
                    String msg = "Приняли пакет " + packet.toString();
                }
                try {
                    // An exception from the handler is logged to the server and does not end the
                    // read loop.
                    TaxiController.handleMessage(packet);
                } catch (Exception ex) {
                    ServerConnection.logException(ex);
                }
            }
            // Important: Блокировка соединения по wifi
            connection.checkWifiLost();
            connection.setState(ConnectionState.Stopped);

            try {
                connection.socket.close();
            } catch (IOException ignored) {
            }
        } catch (Exception e) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            // Important: Блокировка соединения по wifi
            connection.checkWifiLost();
            ServerConnection.logException(e);
            // A reconnect is scheduled only when not Connected or when no server time base has
            // been received; the Reconnecting state lets connect pass its Connecting guard.
            if (!connection.isConnected() || (TaxiController.serverTimeBase == 0)) {
                if(!TaxiController.stopped) {
                    connection.setState(ConnectionState.Reconnecting);
                    connection.setState(ConnectionState.Reconnecting);
                    SystemClock.sleep(ServerConnection.reconnectDelay);
                    connection.connect();
                }

            }
        }
    }
}

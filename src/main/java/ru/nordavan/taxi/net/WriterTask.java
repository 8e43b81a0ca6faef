/*
 * Runs on the "Sender" thread while the connection is Connected, writing queued packets to the
 * socket output stream one per 100 ms cycle. A write failure triggers the Wi-Fi check and, if the
 * state is still Connected, sets Reconnecting, closes the socket and reconnects after
 * reconnectDelay.
 */
package ru.nordavan.taxi.net;

import android.os.SystemClock;

import java.io.DataOutputStream;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.confirm.packet.Packet;

final class WriterTask extends SafeRunnable {
    DataOutputStream output;
    final ServerConnection connection;

    WriterTask(ServerConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final synchronized void runUnsafe() {
        while(connection.isConnected() && !TaxiController.stopped) {
            try {
                // The size check keeps take from blocking, so the loop keeps noticing a lost
                // connection; with one packet per cycle, 5 queued packets need about 0.5 s.
                if(connection.outgoing.size() != 0) {
                    Packet p = (Packet)connection.outgoing.take();
                    String s = "Посылаем пакет " + p.toString();
                    p.write(output);
                }
                // wait needs this object's monitor, held because runUnsafe is synchronized;
                // without a notify it is a 100 ms pause.
                wait(100);
            }
            catch (Exception e) {
                // Important: Блокировка соединения по wifi
                connection.checkWifiLost();
                // Reconnecting is done here only if the state is still Connected; otherwise the
                // state has already changed and the reader's error path handles reconnecting.
                if(connection.isConnected()) {
                    if(!TaxiController.stopped) {
                        connection.setState(ConnectionState.Reconnecting);
                        connection.setState(ConnectionState.Reconnecting);
                        try {
                            connection.socket.close();
                        } catch (Exception ignored) { }
                        SystemClock.sleep(ServerConnection.reconnectDelay);
                        connection.connect();
                    }
                }
            }
        }
    }
}

/*
 * Handles the item chosen in a parking's dialog menu. Items 0 and 1 open the free-orders window,
 * for this parking or with id -1 and the caption "Все". Item 2 registers on the parking, but only
 * when GPS is on. Item 3 leaves the parking. Registering and leaving are queued as
 * PlaceQueryPacket objects on the shared ServerConnection. After the chosen action a short toast
 * names it.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import ru.nordavan.taxi.data.Parking;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.support.NetworkUtils;

final class ParkingMenuListener implements android.content.DialogInterface.OnClickListener {
    final ParkingsWin window;
    private final Parking parking;
    private final Activity activity;

    ParkingMenuListener(ParkingsWin window, Parking parking, Activity activity) {
        this.window = window;
        this.parking = parking;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String msg = "";
        switch (which) {
            case 0:
                msg = "Запрос свободных заказов";
                Bundle p_bundle = new Bundle();
                // The parking id, its name and the order type reach OrdersWin in the bundle given
                // to WinManager.openWindow.
                p_bundle.putByte("parkingId",	this.parking.id);
                p_bundle.putString("parkingName", this.parking.name);
                p_bundle.putSerializable("type", OrderType.freeOrder);
                WinManager.openWindow(ParkingsWin.instance, OrdersWin.class, p_bundle);
                break;
            case 1:
                msg = "Запрос свободных заказов";
                Bundle a_bundle = new Bundle();
                a_bundle.putByte("parkingId",	(byte) -1);
                a_bundle.putString("parkingName", "Все");
                a_bundle.putSerializable("type", OrderType.freeOrder);
                WinManager.openWindow(ParkingsWin.instance, OrdersWin.class, a_bundle);
                break;
            case 2:
                NetworkUtils.getInstance();
                // With the GPS provider off, a message is shown and the method returns before
                // sending anything and before the toast.
                if(!((LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    WinManager.showMessage("GPS отключен! Включите GPS и потом отмечайтесь на стоянке!", -1, (byte)1);
                    return;
                }
                msg = "Регистрация на стоянке \n\"" + parking.name + "\"";
                // Registering sends code 4 with this parking's id; leaving (item 3) sends the same
                // code with id -1.
                ServerConnection.getInstance().send(new PlaceQueryPacket((byte)4, this.parking.id));
                break;
            case 3:
                msg = "Снятие со стоянки";
                ServerConnection.getInstance().send(new PlaceQueryPacket((byte)4, (byte)-1));
                break;
        }
        // For an index outside 0 to 3, msg stays empty and an empty toast is shown.
        Toast.makeText(this.window.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

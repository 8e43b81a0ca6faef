/*
 * Last step of the start chain, run on the UI thread. It schedules the first waypoint mark,
 * switches the window to STARTED and fills in the client, cost and tariff labels. It then queues
 * an order-info packet for the server and records when it was sent.
 */
package ru.nordavan.taxi.activities;

import android.os.SystemClock;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.confirm.packet.OrderInfoPacket;

final class OrderStartTask extends SafeRunnable {
	final MeterStartTask task;
	private final TariffRecord info;

	OrderStartTask(MeterStartTask task, TariffRecord info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public final void runUnsafe() {
		// Same rule as the enable button: the first waypoint is due in 60 s, or in 15 s for a test
		// call id.
		TaxometrWin.markWaypointTime = System.currentTimeMillis() + 60000L;

		if (AppConfig.isTestCallId()) {
			TaxometrWin.markWaypointTime = System.currentTimeMillis() + 15000L;
		}

		task.task.win.setState(TaxometrState.STARTED);

		Order currentOrder = OrderController.getOrder();


		// With no current order the trip counts as a street pickup, so this default text stays.
		String clientString = "Свободная посадка";

		if (currentOrder != null) {
			clientString = "Клиент: " + currentOrder.street;
		}

		task.task.win.clientLabel.setText(clientString);
		task.task.win.updateCost();
		task.task.win.updateTariffInfo();

		// The time is in seconds since the epoch, cut down to an int for the packet.
		int time = (int) (System.currentTimeMillis() / 1000L);
		// With no valid fix yet, the packet carries 0, 0 as the coordinates.
		double mid_lat = TaxiController.lastValidGpsEvent == null ? 0. : TaxiController.lastValidGpsEvent.latitude;
		double mid_lon = TaxiController.lastValidGpsEvent == null ? 0 : TaxiController.lastValidGpsEvent.longitude;

		OrderInfoPacket packet = new OrderInfoPacket(time, info.getStartCost(), info.getStayTime(), info.getKm(), info.getRecordId(), mid_lat, mid_lon, OrderController.getOrderStatus());

		// The packet is cached instead of sent straight away.
		PacketCache.put(packet);

		// elapsedRealtime does not move when the wall clock is changed, so intervals measured from
		// this value stay correct.
		task.task.win.lastSendTime = SystemClock.elapsedRealtime();
	}
}

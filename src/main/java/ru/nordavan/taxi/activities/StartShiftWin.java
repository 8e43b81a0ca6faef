/*
 * Lets the driver pick whose shift to open. onCreate shows a loading placeholder and sends a
 * PlaceQueryPacket with byte 13, and the driver list arrives later through postDrivers or
 * handleDrivers. Picking a driver opens a confirmation with photo instructions, and the continue
 * button is handled by ShiftChoiceListener. The static instance is set only between onResume and
 * onPause, so posts from other threads reach a visible window on its UI thread and are dropped
 * otherwise.
 */
package ru.nordavan.taxi.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;

public class StartShiftWin extends WinManager implements OnClickListener,
		OnItemClickListener {
	/**
	 * Backs the list rows, so a click position indexes it directly.
	 */
	private String[] drivers;
	static StartShiftWin instance;

	public static void postStatus(String status) {
		if (instance != null) {
			instance.runOnUiThread(new ShowShiftTask(status));
		}
	}

	public static void postDrivers(String[] drivers) {
		if (instance != null) {
			instance.runOnUiThread(new ShowShiftsTask(drivers));
		}
	}

	private void showDrivers(String[] drivers) {
		this.drivers = drivers;
		final ListView carList = (ListView) findViewById(R.id.carList);
		final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, drivers);
		carList.setAdapter(arrayAdapter);
		carList.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlist);
		showDrivers(new String[] { "Загрузка..." });
		ServerConnection.getInstance().send(
				new PlaceQueryPacket((byte) 13));
		((Button) findViewById(R.id.back)).setOnClickListener(this);
		((Button) findViewById(R.id.back)).setText("Назад");
		((Button) findViewById(R.id.parkings)).setOnClickListener(this);
		setTitle("Запрос открытия смены");
	}

	@Override
	public void onItemClick(final AdapterView arg0, final View arg1,
			final int pos, final long arg3) {

		final String driver = drivers[pos];
		// The placeholder row is the same interned literal, so clicking it while loading does
		// nothing.
		if (driver != "Загрузка...") {
			final AlertDialog.Builder d = createConfirmDialog(
					"Вы открываете смену на "
							+ driver
							+ ". Сфотографируйте свой автомобиль так, чтобы были видны гос. номер и горящая шашка.",
					StandartMessagesWin.class);

			d.setPositiveButton("Продолжить", new ShiftChoiceListener(this, driver));
			d.show();

		}
	}

	@Override
	public void onClick(final View src) {
		switch (src.getId()) {

		case R.id.parkings:
			WinManager.openWindow(this, ParkingsWin.class);
			break;
		case R.id.back:
			WinManager.openWindow(this, StandartMessagesWin.class);
			break;
		}
	}

	@Override
	public void onPause() {
		// Cleared before super.onPause, so posts arriving during pausing are dropped.
		instance = null;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		instance = this;
	}

	public final void handleDrivers(final String[] drivers) {
		// An empty list leaves the placeholder row on screen and reports the call id in a dialog
		// instead.
		if (drivers.length == 0) {

			showDialog("Список водителей, которые могут работать на данном позывном ("
					+ AppConfig.callId + "), пуст.");
		} else {

			showDrivers(drivers);
		}
	}

	public final void showDialog(final String s) {
		createConfirmDialog(s, StandartMessagesWin.class).show();

	}

	public final void openCameraPreview(final String driverName) {
		Bundle b = new Bundle();
		b.putString("driverName", driverName);
		WinManager.openWindow(this, CameraPreviewWin.class, b);

	}

}

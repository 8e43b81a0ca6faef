/*
 * Lists the cars at one parking. onCreate shows a loading row and sends a PlaceQueryPacket for the
 * parking id. The reply reaches the static updateCarList, which uses the static instance to post a
 * CarsUpdateTask onto the UI thread. onCarsLoaded then turns the ids into list rows. instance is
 * set in onCreate and cleared in onDestroy, so an update that arrives with no open window is
 * dropped.
 */
package ru.nordavan.taxi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import ru.nordavan.taxi.R;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;

public class CarListWin extends WinManager implements View.OnClickListener,
		AdapterView.OnItemClickListener
{
	/**
	 * This is the live window that updateCarList posts to, or null when none is open.
	 */
	static CarListWin	instance;

	private String[]	cars;

	private void showCarList(String[] cars)
	{
		this.cars = cars;
		ListView lv = (ListView) findViewById(R.id.carList);
		ArrayAdapter aa = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, cars);
		lv.setAdapter(aa);
		lv.setOnItemClickListener(this);
	}

	public static void updateCarList(short carIds[])
	{
		if (instance != null)
		{
			// The post makes sure the list view is changed only on the UI thread.
			instance.runOnUiThread(new CarsUpdateTask(carIds));
		}
	}

	public final void onCarsLoaded(short[] carIds)
	{
		String[] cars = new String[carIds.length];
		for (int i = 0; i < carIds.length; ++i)
			cars[i] = String.valueOf(carIds[i]);

		// An empty reply becomes one placeholder row, which onItemClick ignores.
		if (carIds.length == 0)
			cars = new String[] { "Машин на стоянке нет" };

		showCarList(cars);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.parkings:
				{
					WinManager.openWindow(CarListWin.this, ParkingsWin.class);
					break;
				}
			case R.id.back:
				{
					openParkings();
					break;
				}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// instance is set before the query is sent, so a fast reply is not lost. The posted task
		// runs only after onCreate has finished building the layout.
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlist);
		showCarList(new String[] { "Загрузка..." });
		String parkingName = getIntent().getExtras().getString("parkingName");
		byte parkingId = getIntent().getExtras().getByte("parkingId");

		PlaceQueryPacket packet = new PlaceQueryPacket((byte) 9, parkingId);

		ServerConnection.getInstance().send(packet);

		((Button) findViewById(R.id.back)).setOnClickListener(this);
		((Button) findViewById(R.id.parkings)).setOnClickListener(this);
		setTitle("Список машин: " + parkingName);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onItemClick(AdapterView arg0, View view, int position, long id)
	{
		// The placeholder rows hold no call sign.
		String car = cars[position];
		if (car.equals("Загрузка...") || car.equals("Машин на стоянке нет"))
			return;
		Toast.makeText(WinManager.getCurrent(), "Позывной " + car,
				Toast.LENGTH_SHORT).show();
	}
}

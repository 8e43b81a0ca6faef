/*
 * Lists canned messages to send, either as a general menu or as replies to one sender given by the
 * "from" extra. The static messages array is filled through setMessages and read by getMessageText
 * and populateList. Each row is a NamedValue whose code selects the action in onItemClick, and
 * codes 444, 555, 666 and 777 are reserved for built-in rows.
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
import android.widget.Toast;

import java.util.ArrayList;

import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.data.NamedValue;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;

public class StandartMessagesWin extends WinManager implements OnClickListener,
		OnItemClickListener {
	/**
	 * Shared by all instances. It starts empty, so only the built-in rows appear until setMessages
	 * is called.
	 */
	private static NamedValue[] messages = new NamedValue[0];
	private ArrayList listItems;
	/**
	 * Integer.MIN_VALUE marks the general mode, with no reply target.
	 */
	int replyTo = Integer.MIN_VALUE;

	/**
	 * Scans every entry, so with duplicate codes the last match wins. When no code matches,
	 * message stays the "" literal and a PlaceQueryPacket with byte 2 is sent, but the empty text
	 * is still returned.
	 */
	public static String getMessageText(final int code) {
		String message = "";
		for (int i = 0; i < messages.length; i++) {
			if (messages[i].code == code) {
				message = messages[i].name;
			}
		}
		if (message == "") {
			ServerConnection.getInstance().send(
					new PlaceQueryPacket((byte) 2));
		}
		return message;
	}

	public static void setMessages(NamedValue[] standartMessages) {
		StandartMessagesWin.messages = standartMessages;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlist);
		((Button) findViewById(R.id.back)).setOnClickListener(this);
		((Button) findViewById(R.id.back)).setEnabled(false);
		((Button) findViewById(R.id.parkings)).setOnClickListener(this);
		Bundle b = getIntent().getExtras();
		replyTo = b.getInt("from", Integer.MIN_VALUE);

		// A "from" of -1 is treated as sender 0.
		if (replyTo == -1) {
			replyTo = 0;
		}
		// The back button is repurposed as "next", which scrolls the list to its end in onClick.
		final Button backBtn = (Button) findViewById(R.id.back);
		backBtn.setEnabled(true);
		backBtn.setText("Следующий");

		if (replyTo == Integer.MIN_VALUE) {
			setTitle("Список стандартных сообщений");
		} else {
			setTitle("Ответ для " + replyTo);
			((Button) findViewById(R.id.parkings)).setText("Назад");
		}
		populateList();

	}

	private void populateList() {

		final ListView carList = (ListView) findViewById(R.id.carList);
		listItems = new ArrayList();
		// The shift open and close rows appear only in general mode.
		if (replyTo == Integer.MIN_VALUE) {
			listItems
					.add(new NamedValue("Открыть смену (фото)", 444));
			listItems.add(new NamedValue("Закрыть смену", 555));
		}
		listItems.add(new NamedValue("Другое", 666));
		// Only enabled server messages are listed, between "Другое" and "История". A server
		// message carrying a reserved code would take that built-in branch when clicked.
		for (int i = 0; i < messages.length; i++) {
			if (messages[i].enabled) {
				listItems.add(messages[i]);
			}
		}
		listItems.add(new NamedValue("История", 777));
		final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, listItems);
		carList.setAdapter(arrayAdapter);
		carList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(final AdapterView arg0, final View arg1,
			final int pos, final long arg3) {
		// Replies go to replyTo; in general mode the target is 0.
		int to = replyTo != Integer.MIN_VALUE ? replyTo : 0;
		final NamedValue s = (NamedValue) listItems.get(pos);
		switch (s.code) {
		case 666:
			if (replyTo != Integer.MIN_VALUE) {
				final Bundle b = new Bundle();
				b.putInt("from", to);
				WinManager.openWindow(this, SendMessageWin.class, b, false);
			} else {
				WinManager.openWindow(this, SendMessageWin.class);
			}
			break;

		case 777:
			final Bundle b = new Bundle();
			b.putInt("from", 0);
			WinManager.openWindow(this, MessagesHistoryWin.class, b, false);
			break;

		case 444:
			Toast.makeText(WinManager.getCurrent(),
					"Дождитесь загрузки и выберите водителя", Toast.LENGTH_SHORT)
					.show();
			WinManager.openWindow(this, StartShiftWin.class);
			break;

		case 555:
			new AlertDialog.Builder(this).setMessage(
					"Вы уверены в том, что хотите закрыть смену?")
					.setPositiveButton("Да", new CloseShiftListener(this))
					.setNegativeButton("Нет", null).show();
			break;

		default:
			// Both the dialog and the list show s through its toString.
			new AlertDialog.Builder(this)
					.setMessage("Послать сообщение \"" + s + "\"?")
					.setPositiveButton(
							"Да",
							new ResendMessageListener(this, to, s,
									this)).setNegativeButton("Нет",
							new EmptyClickListener(this)).show();
			break;
		}
	}

	@Override
	protected final void openParkings() {
		if (replyTo != Integer.MIN_VALUE) {
			closeAndPop();
		} else {
			openNextScreen();
		}
	}

	@Override
	protected final void openMainMenu() {
		// Ignored while replying, so this window stays open.
		if (replyTo == Integer.MIN_VALUE) {
			super.openMainMenu();
		}
	}

	protected final void openNextScreen() {
		if (OrderController.hasOrder()) {
			OrderController.showOrderWindow();
		} else {
			openWindow(this, ParkingsWin.class);
		}
	}

	@Override
	public void onClick(final View src) {
		switch (src.getId()) {
		case R.id.parkings:
			// General mode opens parkings directly, skipping the order check in openNextScreen.
			if (replyTo == Integer.MIN_VALUE) {
				openWindow(this, ParkingsWin.class);
			} else {
				openParkings();
			}
			break;
		case R.id.back:
			final ListView carList = (ListView) findViewById(R.id.carList);
			// scroll the list to its end once it has been laid out
			carList.post(new ScrollToEndTask(this, carList));
			break;
		}
	}
}

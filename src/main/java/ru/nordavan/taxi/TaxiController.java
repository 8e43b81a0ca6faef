/*
 * Static coordinator for the driver app, holding state that the services, windows and timer
 * threads share. start registers the packet types and launches the services, and it requests GPS
 * updates. It then replays stored packets through handleMessage, schedules GpsCheckTask and
 * MobileDataChecker on a Timer, and either connects or opens settings; stop undoes this. Every
 * incoming packet passes through handleMessage, which acknowledges packets that carry an id and
 * dispatches the rest by type to windows, AppConfig, PacketStore and OrderController. onGpsEvent
 * records fixes and the current polygon, and checkGps uses them on each timer tick to send a
 * position or a ping. Server time is derived from the pair of bases that the time packet sets.
 */
package ru.nordavan.taxi;

import app.util.GeoPoint;
import app.util.GpsEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

import ru.nordavan.taxi.activities.CarListWin;
import ru.nordavan.taxi.activities.MessagesHistoryWin;
import ru.nordavan.taxi.activities.OrderState;
import ru.nordavan.taxi.activities.OrderType;
import ru.nordavan.taxi.activities.OrderWin;
import ru.nordavan.taxi.activities.OrdersWin;
import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.activities.SettingsWin;
import ru.nordavan.taxi.activities.StandartMessagesWin;
import ru.nordavan.taxi.activities.StartShiftWin;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.confirm.packet.EntryListPacket;
import ru.nordavan.taxi.confirm.packet.ConfirmOrdersPacket;
import ru.nordavan.taxi.confirm.packet.ItemListPacket;
import ru.nordavan.taxi.confirm.packet.LastTripPacket;
import ru.nordavan.taxi.confirm.packet.MessageListPacket;
import ru.nordavan.taxi.confirm.packet.OptionsPacket;
import ru.nordavan.taxi.confirm.packet.OrderListPacket;
import ru.nordavan.taxi.confirm.packet.OrderListReplyPacket;
import ru.nordavan.taxi.confirm.packet.OrderPacket;
import ru.nordavan.taxi.confirm.packet.OrderPosListPacket;
import ru.nordavan.taxi.confirm.packet.OrderPosPacket;
import ru.nordavan.taxi.confirm.packet.OrderStatusPacket;
import ru.nordavan.taxi.confirm.packet.PacketTypeIdPacket;
import ru.nordavan.taxi.confirm.packet.ParkStatusPacket;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.confirm.packet.PingPacket;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.confirm.packet.ResponseOptionsPacket;
import ru.nordavan.taxi.confirm.packet.ShortArrayPacket;
import ru.nordavan.taxi.confirm.packet.TariffInfoListPacket;
import ru.nordavan.taxi.confirm.packet.TariffRecordListPacket;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.confirm.packet.TextPacket;
import ru.nordavan.taxi.confirm.packet.TimePacket;
import ru.nordavan.taxi.data.HistoryEntry;
import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.data.ParkingsTask;
import ru.nordavan.taxi.data.ResponseOptions;
import ru.nordavan.taxi.data.TariffInfo;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.data.TextPair;
import ru.nordavan.taxi.data.TimeOfDay;
import ru.nordavan.taxi.data.ToastRunnable;
import ru.nordavan.taxi.meter.TariffGroup;
import ru.nordavan.taxi.meter.TariffLookup;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.DeviceStateMonitor;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.services.MobileDataChecker;
import ru.nordavan.taxi.services.NewOrderService;
import ru.nordavan.taxi.services.SoundServiceKx;
import ru.nordavan.taxi.support.ApkUpdater;
import ru.nordavan.taxi.support.GpsChecker;
import ru.nordavan.taxi.support.PacketStore;
import ru.nordavan.taxi.support.TaxiPolygon;
import ru.nordavan.taxi.support.TaxiUtils;

public class TaxiController {
	public static int pendingMode = -1;

	// Смещение времени
	public static volatile long serverTimeBase = 0;
	/**
	 * The elapsedRealtime reading taken when the time packet arrived, paired with serverTimeBase,
	 * so that later uptime readings can be shifted onto the server clock.
	 */
	public static volatile long localTimeBase = 0;

	public static boolean busy = false; // флаг занятости программы
	public static int counter = 0; // счетчик событий
	public static boolean stopped = false; // признак необходимости продолжения основного цикла
	/**
	 * The last park-status packet (type 8). start resets it to null.
	 */
	public static Packet lastMessage = null;
	/**
	 * Null until the first checkGps call. After that it records whether a valid fix existed at the
	 * previous check, which lets checkGps report only transitions.
	 */
	public static volatile Boolean lastGpsState = null;

	private static volatile boolean started = false; // началась работа?

	/**
	 * A handler with no arguments binds to the looper of the thread that creates it. start
	 * replaces this instance with one built on its own calling thread.
	 */
	private static volatile Handler handler = new Handler(); // для всплывающих сообщений
	public static LocationManager locationManager = null; // для определения положения по GPS

	/**
	 * A raw list whose elements are cast to LocationListener and notified on every onGpsEvent.
	 * stop drops it.
	 */
	static ArrayList locationListeners;

	// Доступ к сервису активности
	public static DeviceStateMonitor service;

	// Таймер отсылки сообщений на сервер
	static Timer timer;

	/**
	 * The latest event received, whether or not it passed validation.
	 */
	public static GpsEvent currentGpsEvent = null;

	/**
	 * The latest event that passed Taxometer.isValidPosition. getValidGps hands it out only while
	 * it is fresh.
	 */
	public static GpsEvent lastValidGpsEvent = null;

	// Время последней точки GPS в мсек
	public static long lastGpsFixTime = -1;

	// Текущее положение
	public static Location lastLocation;

	/**
	 * The zone that AppConfig.zoneChecker found for the last valid fix. If the lookup throws, the
	 * previous zone stays in place.
	 */
	private static volatile TaxiPolygon polygon = null; // полигон

	// Время сервера в мсек с 1970 года
	public static long getServerTime() {
		// Returns 0 until a time packet has been received.
		return toServerTime(SystemClock.elapsedRealtime());
	}

	private static long toServerTime(final long value) {
		// The result is 0 while unsynced. Example: localTimeBase 5000, serverTimeBase 1000000 and
		// value 8000 give 3000 + 1000000 = 1003000 ms.
		return serverTimeBase != 0 ? (value - localTimeBase) + serverTimeBase : 0;
	}

	/**
	 * Invalid events still replace currentGpsEvent and still reach the listeners. Listeners
	 * receive lastLocation rather than the event itself.
	 */
	public static void onGpsEvent(final GpsEvent gpsEvent) {
		currentGpsEvent = gpsEvent;

		// если это не была ошибка и время вменяемое
		if (Taxometer.isValidPosition(gpsEvent)) {
			lastValidGpsEvent = gpsEvent;
			// The fix time is kept in uptime milliseconds, the same clock that getValidGps
			// compares against coordWaitDefault.
			lastGpsFixTime = SystemClock.elapsedRealtime();

			// A failed polygon lookup is logged locally and to the server, and it does not stop
			// the order-point send below.
			try {
				// найти текущий полигон и установить как текущий
				final GeoPoint geoPoint = new GeoPoint(gpsEvent.latitude, gpsEvent.longitude);
				polygon = AppConfig.zoneChecker.locate(geoPoint);
			} catch (Exception e) {
				Log.e("program", "GPSPositionEvent", e);
				ServerConnection.logException(e, "search polygon errror");
			}

			// Order points are sent only for valid fixes.
			OrderController.sendOrderPoint();

			if (TaxiUtils.gpsState == -1) {
				TaxiUtils.checkGpsTime();
			}
		}
		// Listeners run for every event, including ones rejected above.
		if (locationListeners != null) {
			for (final Object l : locationListeners) {
				final LocationListener listener = (LocationListener) l;
				listener.onLocationChanged(lastLocation);
			}
		}
	}

	// остановка работы
	public static void stop(final Activity activity) {
		// Unregistration is flagged as required first, because sendUnregister sends only when
		// AppConfig.isUnregisterRequired() holds.
		AppConfig.setRequireUnregister(true, true);
		sendUnregister();

		// If the thread is interrupted, the wait simply ends early.
		try {
			// ждем немного, пока все уйдет
			Thread.sleep(100);
		} catch (final InterruptedException e) {
		}

		stopped = true; // сигнал службе
		started = false; // теперь остановлено

		// Writing "0" here is what stops the next start from treating this run as a forced
		// shutdown. start checks whether both "started" and "registered" are "1".
		AppConfig.savePreference("started", "0");
		AppConfig.savePrefs();

		// Cancel a previously set task, if created
		timer.cancel();
		timer.purge();
		// The timer exists only after start, so stop must follow a start. Setting it to null lets
		// the next start create a fresh Timer.
		timer = null;

		// останавливаем сбор координат
		if (locationManager != null) {
			// Removes the same LocationTracker singleton that requestLocation registered.
			locationManager.removeUpdates(LocationTracker.getInstance());
		}

		if (locationListeners != null) {
			locationListeners = null;
		}

		// Stops both services that start launched.
		activity.stopService(new Intent(activity, SoundServiceKx.class));
		activity.stopService(new Intent(activity, MainService.class));

	}

	// запуск работы
	public static void start(final Context context) {
		// The guard makes repeated calls a no-op until stop clears started.
		if (started == false) {
			started = true;
			context.startService(new Intent(context, MainService.class));
			context.startService(new Intent(context, SoundServiceKx.class));
			// The new handler is bound to the looper of the calling thread.
			handler = new Handler(); // очищаем очередь сообщений
			lastMessage = null;
			stopped = false; // пока не сигнализируем процессу остановиться

			// Runs before the stored packets below are loaded and dispatched.
			Packet.registerAll();

			// The local variable named started shadows the field. If both preferences are "1", the
			// last run ended without stop while the driver was on a park. Setting the unregister
			// flag then makes the login branch of the time packet send the unregister.
			final String started = AppConfig.getPreference("started");
			final String registered = AppConfig.getPreference("registered");
			// если программа была отключена без разрегистрации
			if ("1".equals(started) && "1".equals(registered)) {
				AppConfig.setRequireUnregister(true, true);
				WinManager.showMessage(
						"Вы сняты со стоянки, т.к. программа была отключена принудительно!",
						-1, (byte) 2);
			}
			// The registered flag starts at "0" and is set again only when a park-status packet
			// (type 8) arrives.
			AppConfig.savePreference("started", "1");
			AppConfig.savePreference("registered", "0");

			// чтобы у каждого телефона был свой начальный сервер
			AppConfig.serverIndex = (int) Math.floor(new Random(System.currentTimeMillis())
					.nextDouble() * AppConfig.getServers().split(";").length);

			// запустить фоновые задачи
			service = new DeviceStateMonitor();

			requestLocation(context);

			// Restores the cache of outgoing packets. Type-21 packets and the "packet confirm"
			// command later delete entries from it by id.
			PacketCache.load();

			// Replays the saved parkings, tariff records, standard messages, response options and
			// server options, so they are available before the server answers. handleMessage
			// ignores a null load. Each handled case saves the packet again.
			handleMessage(PacketStore.load((byte) 3));
			handleMessage(PacketStore.load((byte) 36));
			handleMessage(PacketStore.load((byte) 4));
			handleMessage(PacketStore.load((byte) 31));
			handleMessage(PacketStore.load((byte) 18));

			// A timer is left over here only when stop was skipped. Errors while cancelling it are
			// ignored.
			if (timer != null)
				try {
					timer.cancel();
					timer.purge();
				} catch (final Exception ex) {
				}
			timer = new Timer();
			// The setting is in seconds. For example, 10 gives 10000 ms: the first check runs
			// after 10 s and then every 10 s. A value of 0 makes scheduleAtFixedRate throw
			// IllegalArgumentException.
			final int sendTime = AppConfig.gpsSendTime * 1000;

			timer.scheduleAtFixedRate(new GpsCheckTask(), sendTime, sendTime); // запуск службы отслеживания
			timer.scheduleAtFixedRate(new MobileDataChecker(), 1000, 1000);

			// Connects only when a callId is set and the city id is non-empty. Otherwise the
			// settings window is opened.
			if ((AppConfig.callId != 0) && (AppConfig.getCityId() != null)
					&& !"".equals(AppConfig.getCityId())) {
				ServerConnection.getInstance().connect();
			} else {
				WinManager.openWindow(context, SettingsWin.class); // Показать настройки
			}

			// сохраненная поездка
			final LastTripPacket lastPacket = (LastTripPacket) PacketStore
					.load((byte) 30);
			// A saved trip reopens the taxometer with that state.
			if (lastPacket != null) {
				TaxometrWin.restoredState = lastPacket;
				WinManager.openWindow(context, TaxometrWin.class); // Показать таксометр
			}
			final OrderPacket order = (OrderPacket) PacketStore.load((byte) 27);
			if (order != null) {
				// The second argument is true when a saved trip was also restored.
				OrderController.beginOrder(order, lastPacket != null);
			}
		}
	}

	/**
	 * Вывод всплывающего сообщения
	 */
	public static void showMessage(final String text) {
		// If the current activity cannot be obtained, the exception is swallowed and no toast is
		// shown.
		try {
			final Activity activity = WinManager.getCurrent();

			handler.post(new ToastRunnable(activity, text));
		} catch (final Exception ex) {
			// activity был уничтожен, но поток еще работает
		}
	}

	/**
	 * записывает строку в логфайл
	 */
	public static void writeLog(final String line, final String filename) {
		try {
			// Appends to the named file at the external storage root. Each line is prefixed with
			// "[yyyy-MM-dd HH:mm:ss] "; both format fields read the same Date.
			final FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory()
					.getPath() + "/" + filename, true);
			try {
				writer.write(String.format("[%1$tF %tT] ", new Date()));
				writer.write(line);
				writer.write("\n");
			} finally {
				writer.close();
			}
		} catch (final Exception e) {
			// A write failure is reported as a toast instead of being thrown.
			showMessage(e.toString());
		}
	}

	public static void handleMessage(final Packet m) {
		int i;

		// Null packets, such as failed PacketStore loads, are dropped. Any packet with a nonzero
		// id is acknowledged with its type and id before dispatch.
		if (m == null)
			return;

		// требуется подтверждение
		if (m.id != 0)
			ServerConnection.getInstance().send(new PacketTypeIdPacket(m.type, m.id));

		switch (m.type) {
		// Time/login reply. The time bases are always updated. A changeTime of -3 skips the login
		// block, -4 disconnects, and -1 disconnects and shows a wrong-password message. Any other
		// value proceeds with login, including -2, which additionally starts an update when
		// AppConfig.loaded is false.
		case 2: {
			// сбросим флаг разовой поездки
			if (!NewOrderService.running)
				AppConfig.setShowFreeOrder(false);

			final TimePacket mm = (TimePacket) m;
			final int res = mm.changeTime;
			// Setting both bases together means getServerTime and toServerSeconds return synced
			// values from here on.
			serverTimeBase = mm.currentTime;
			localTimeBase = SystemClock.elapsedRealtime();

			if (res != -3) {
				if (res == -4) {
					ServerConnection.getInstance().disconnect(); // удаление телефона
				} else if (res != -1) // server OK
				{
					TaxiUtils.saveGpsTime();

					// при отсутствии заказа сбросить текущий
					final int orderId = mm.orderId;
					// An orderId of 0 means the server holds no order for this phone, so the local
					// order is cleared.
					if (orderId == 0) {
						OrderController.clearOrder(false);
					}

					// A pending unregistration, such as one flagged by start after a forced
					// shutdown, goes out right after login.
					sendUnregister();

					Log.i(TaxiController.class.getSimpleName(), "request Table (Login)");
					ServerConnection.getInstance().send(
							new PlaceQueryPacket((byte) 3, (byte) -1));
				} else {
					ServerConnection.getInstance().disconnect();
					WinManager.showMessage("Неверный позывной или пароль!", -1, (byte) 1);
				}
			}

			if (res == -2 && !AppConfig.loaded)
				ApkUpdater.startUpdate();
			if (res > 0) {
				// Positive values run DeleteApkTask on the UI thread.
				WinManager.getCurrent().runOnUiThread(new DeleteApkTask());
			}
			break;
		}

		// The parking list is applied through the handler and saved so the next start can replay
		// it.
		case 3: {
			Log.i(TaxiController.class.getSimpleName(), "received Parkings");
			final EntryListPacket entryList = (EntryListPacket) m;
			final ParkingsTask clearStandsTask = new ParkingsTask(entryList.getEntries());
			handler.post(clearStandsTask);
			// сохраняем пакет на будущее
			PacketStore.save((byte) 3, m);
			break;
		}

		// CALL SIGNAL MSG
		case 4: {
			final ItemListPacket g = (ItemListPacket) m;

			// Saved so that start restores the standard messages, which later case-5 packets look
			// up by stdMsg.
			StandartMessagesWin.setMessages(g.getItems());
			PacketStore.save((byte) 4, m);
			break;
		}

		// The text is either carried in the packet or looked up from the standard messages by
		// stdMsg.
		case 5: {
			String text;
			boolean showMsg = true;
			final TextMessagePacket message = (TextMessagePacket) m;

			if (message.stdMsg == 0) {
				text = message.text;
			} else {
				text = StandartMessagesWin.getMessageText(message.stdMsg);
			}

			// коды состояния из диспетчера - не показывать
			if (text.startsWith("@") && message.source == -1) {
				showMsg = false;
				final String codes[] = text.split("@");
				int code = -1;
				try {
					code = Integer.valueOf(codes[1]);
				} catch (final NumberFormatException e) {
				}
				switch (code) {
				case 2: { // сброс заказа
					OrderController.clearOrder(false);
					break;
				}

				case 3: { // попроситься на регистрацию
					// Sends status 0 with the fix time in server seconds, but only when a fresh
					// fix exists.
					final GpsEvent event = getValidGps();
					if (event != null)
						ServerConnection.getInstance().send(
								new OrderStatusPacket(event, (byte) 0,
										toServerSeconds(lastGpsFixTime)));
					break;
				}

				case 4: { // последнее новостное сообщение
					AppConfig.lastNewsDate = codes[2];
					AppConfig.savePrefs();
					break;
				}

				case 5: { // сброс отзвона на последнем этапе
					// A call-back failure moves to WaitFor3MinutesDialFailed unless the order is
					// already in the repeat not-coming states, in which case it moves to
					// CallOffOrder.
					if ((OrderWin.getSubState() != OrderState.NotComingAgain)
							&& (OrderWin.getSubState() != OrderState.NotComingAgainConfirm))
						OrderWin.setSubState(OrderState.WaitFor3MinutesDialFailed);
					else
						OrderWin.setSubState(OrderState.CallOffOrder);
					showMsg = false;
					break;
				}

				case 6: { // положительный или отрицательный результат отзвона
					// Each confirmation applies only from its matching substate: "1" from
					// isOnPlace, "2" from NotComing and "4" from NotComingAgain. Otherwise the
					// substate is unchanged.
					if (codes[2].equals("1") && OrderWin.getSubState() == OrderState.isOnPlace) {
						OrderWin.setSubState(OrderState.OnPlaceConfirmed);
						showMsg = false;
					}
					if (codes[2].equals("2") && OrderWin.getSubState() == OrderState.NotComing) {
						OrderWin.setSubState(OrderState.NotComingConfirmed);
						showMsg = false;
					}

					if (codes[2].equals("4") && OrderWin.getSubState() == OrderState.NotComingAgain) {
						OrderWin.setSubState(OrderState.NotComingAgainConfirm);
						showMsg = false;
					}

					break;
				}

				default:
					break;
				}
			}

			// Visible messages are also added to the history, tagged with this phone's callId.
			if (showMsg) {
				WinManager.showMessage(text, message.source, message.flag);
				MessagesHistoryWin.addToHistory(new HistoryEntry(text, message.source,
						AppConfig.callId));
			}
			break;
		}

		case 8: {
			final ParkStatusPacket s = (ParkStatusPacket) m;
			// A parkNo of -1 or 0 is treated as not parked: registered becomes "0" and no
			// unregistration remains required.
			if ((s.parkNo == -1 || s.parkNo == 0)) {
				AppConfig.setRequireUnregister(false, false);
				AppConfig.savePreference("registered", "0");
			} else {
				AppConfig.savePreference("registered", "1");
			}
			ParkingsWin.onParkStatus(s);

			lastMessage = m;
			break;
		}

		case 9: {
			final OrderPosPacket g = (OrderPosPacket) m;

			// A single optional position becomes an array of zero or one element.
			final OrderPos[] orders = (g.position == null) ? new OrderPos[0]
					: new OrderPos[] { g.position };
			final OrderType type = OrderType.curOrder;

			OrdersWin.updateOrders(orders);
			break;
		}

		case 34: {
			final OrderPosListPacket g = (OrderPosListPacket) m;

			final OrderPos[] orders = g.getOrderPositions();
			final OrderType type = OrderType.preOrder;

			OrdersWin.updateOrders(orders);
			break;
		}

		case 33: {
			final OrderPosListPacket g = (OrderPosListPacket) m;

			final OrderPos[] orders = g.getOrderPositions();
			final OrderType type = OrderType.freeOrder;

			OrdersWin.updateOrders(orders);
			break;
		}

		case 10: {
			// A new offer is only logged while the new-order service is ringing or an order is
			// active. Otherwise the service is started with the positions under "orderspos".
			if (NewOrderService.running) {
				ServerConnection.sendLog("New order arived when NewOrder already ringing");
			} else if (OrderController.hasOrder()) {
				ServerConnection.sendLog("New order arived when program in CurrentOrder mode");
			} else {
				AppConfig.setShowFreeOrder(true);

				final Activity parent = WinManager.getCurrent();
				final OrderPos[] orders = OrderPos
						.fromOrders(((OrderListReplyPacket) m).getOrders());
				final Intent intentService = new Intent();
				intentService.setClass(parent, NewOrderService.class);
				final Bundle b = new Bundle();
				b.putParcelableArray("orderspos", orders);
				intentService.putExtras(b);
				parent.startService(intentService);
			}

			// подтвердить, что список заказов получен
			ServerConnection.getInstance().send(new ConfirmOrdersPacket());
			break;
		}

		case 13: {
			final OrderListPacket g = (OrderListPacket) m;

			final OrderPos[] orders = OrderPos.fromOrders(g.getOrders());
			final OrderType type = OrderType.freeOrder;

			OrdersWin.updateOrders(orders);
			break;
		}

		case 16: {
			final ShortArrayPacket g = (ShortArrayPacket) m;

			CarListWin.updateCarList(g.getValues());
			break;
		}

		case 21: {
			// The server acknowledges one of this phone's packets, so that packet is removed from
			// the cache by its id.
			final PacketTypeIdPacket g = (PacketTypeIdPacket) m;
			final int packetId = g.packetId;

			PacketCache.delete(packetId);
			break;
		}

		case 31: {
			final ResponseOptionsPacket p = (ResponseOptionsPacket) m;
			ResponseOptions.setOptions(p.getOptions());
			PacketStore.save((byte) 31, m);
			break;
		}

		// The tariff group is rebuilt from scratch. When AppConfig.loaded is set, a locally built
		// tariff titled "Запись поездки" is added, covering 00:00–23:59 with 10 per km, a minimum
		// of 200 and 60 free wait.
		case 23: {
			final TariffInfoListPacket g = (TariffInfoListPacket) m;
			final TariffInfo[] tariffInfos = g.getTariffs();

			TariffGroup.clearTariffs();

			for (i = 0; i < tariffInfos.length; i++) {
				TariffGroup.addTariff(tariffInfos[i]);
			}

			if (AppConfig.loaded) {
				final TariffInfo tariffInfo = new TariffInfo();
				tariffInfo.kind = 1;
				tariffInfo.id = 666;
				tariffInfo.code = "";
				tariffInfo.name = "Loger";
				tariffInfo.title = "Запись поездки";
				tariffInfo.pricePerKm = 10;
				tariffInfo.startTime = new TimeOfDay(0, 0);
				tariffInfo.endTime = new TimeOfDay(23, 59);
				tariffInfo.roundMode = 3;
				tariffInfo.minCost = 200;
				tariffInfo.freeWaitTime = 60;
				tariffInfo.code = "";
				TariffGroup.addTariff(tariffInfo);
			}

			PacketStore.save((byte) 23, m);
			break;
		}

		case 27:
			OrderController.startOrder((OrderPacket) m);
			break;

		case 28: {
			final MessageListPacket mp = (MessageListPacket) m;
			// An empty message carries the driver lines; a non-empty one is a status.
			if (mp.message.length() == 0) {
				StartShiftWin.postDrivers(mp.getLines());
			} else { // пришел статус
				StartShiftWin.postStatus(mp.message);
			}
			break;
		}

		case 36: {
			final TariffRecordListPacket g = (TariffRecordListPacket) m;
			final TariffRecord[] records = g.getItems();

			// The lookup list is replaced wholesale, not merged.
			TariffLookup.tariffList.clear();

			for (i = 0; i < records.length; i++) {
				TariffLookup.tariffList.add(records[i]);
			}
			PacketStore.save((byte) 36, g);
			break;
		}

		case 18: {
			final OptionsPacket g = (OptionsPacket) m;
			final int changeTime = g.getVersion();
			final TextPair[] options = g.getOptions();

			// The server parameters are replaced entirely.
			AppConfig.serverParams.clear();
			for (i = 0; i < options.length; i++) {
				AppConfig.serverParams.put(options[i].first, options[i].second);
			}

			PacketStore.save((byte) 18, g);

			// Preferences are saved only when the version actually changes.
			if (AppConfig.changeTime != changeTime) {
				AppConfig.changeTime = changeTime;
				AppConfig.savePrefs();
			}

			try {
				AppConfig.loadOverrides();
			} catch (final Exception e) {
				// If the overrides fail to load, the stored options are dropped so the next start
				// does not replay them.
				PacketStore.remove((byte) 18);
			}
			break;
		}

		// Server text commands. The reply is "Не понимаю" unless a command matches, and a reply is
		// always sent back.
		case 39: {
			final TextPacket g = (TextPacket) m;
			String ret = "Не понимаю";
			final String request = g.text;
			if (request.equals("ping")) {
				ret = "pong";
			} else if (request.equals("version")) {
				ret = AppConfig.getAppVersion();
			} else if (request.equals("packetsToSend")) {
				// The reply lists the cache's collected packet count, one line per packet, then
				// "end".
				String tempString = "Packets size = ";
				final ArrayList<Packet> packets = PacketCache.collectPackets(true);
				tempString += packets.size() + "\n";
				for (final Packet packet : packets) {
					tempString += packet.toString() + "\n";
				}
				ret = tempString + "end";
			} else if (request.equals("tariffs")) {
				final ArrayList<TariffRecord> tariffs = TariffLookup.getSelectedTariffs();
				String tempString = "Tariffs size = ";
				tempString += tariffs.size() + "\n";
				for (final TariffRecord tariff : tariffs) {
					tempString += tariff.toString() + "\n";
				}
				ret = tempString + "end";
			} else if (request.startsWith("packet confirm ")) {
				// Format "packet confirm <id> <type>". Without a space, or with non-numeric parts,
				// the default reply is sent.
				try {
					// Example: "packet confirm 17 5" leaves "17 5", index 2, id "17" and type "5".
					final String str = request.substring("packet confirm ".length());
					final int index = str.indexOf(" ");
					final String id = str.substring(0, index);
					final String packetType = str.substring(index + 1);
					final int packetId = Integer.valueOf(id);
					final byte pacType = Byte.valueOf(packetType);
					PacketCache.delete(packetId);
					ret = "Подтвердил пакет с id = " + id + " и типом " + packetType;
				} catch (final NumberFormatException | IndexOutOfBoundsException e) {
					// ret keeps "Не понимаю"
				}
			} else if (request.equals("update")) {
				ApkUpdater.startUpdate();
				ret = "Обновляюсь";
			} else if (request.equals("get valCoord")) {
				ret = TaxiController.getValidGps() != null ? TaxiController.getValidGps()
						.toString() : "valCoord = null";
			} else if (request.equals("get gpsCoord")) {
				ret = TaxiController.currentGpsEvent != null ? TaxiController.currentGpsEvent
						.toString() : "gpsCoord = null";
			} else if (request.equals("curorder")) {
				ret = OrderController.describeOrder();
			} else if (request.equals("clear all")) {
				// Resets the server list and removes the stored order (27) and trip (30) that
				// start restores, as well as the stored type-26 packet.
				@SuppressWarnings("unused")
				final Activity activity = WinManager.getCurrent();
				AppConfig.resetServers();
				PacketStore.remove((byte) 27);
				PacketStore.remove((byte) 30);
				PacketStore.remove((byte) 26);
				ret = "Произведен сброс настроек. Удалены последняя поездка,текущий заказ и пакеты для гарантированной доставки.";
			} else if (request.equals("current screen")) {
				ret = WinManager.getCurrent().toString();
			}
			ServerConnection.getInstance().send(new TextPacket(ret));
			break;
		}
		default:
			break;
		}
	}

	// время сервера в секундах
	public static int getServerTimeSeconds() {
		// Truncates to whole seconds and returns 0 before sync.
		return (int) (toServerTime(SystemClock.elapsedRealtime()) / 1000);
	}

	/**
	 * Converts an uptime reading to server seconds. For example, with the bases above, 8000 gives
	 * 1003.
	 */
	private static int toServerSeconds(final long value) {
		return (int) (toServerTime(value) / 1000);
	}

	public static void register(final Context context) {
		AppConfig.savePreference("registered", "0");
		// Clears the registered flag and deletes the APK for the given context.
		ApkUpdater.deleteApk(context);
	}

	private static void sendGpsStatus(final String status) {
		ServerConnection.getInstance().send(new TextMessagePacket(-1, AppConfig.callId, status));
	}

	public static void requestLocation(final Context context) {
		if (locationManager == null)
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A minimum time and distance of 0 request every GPS update. The manager is fetched once
		// and reused, and stop removes the same listener.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				LocationTracker.getInstance());
	}

	public static boolean isStarted() {
		return started;
	}

	public static TaxiPolygon getPolygon() {
		return polygon;
	}

	public static GpsEvent getValidGps() {
		// A fix is fresh while its age is at most coordWaitDefault ms. For example, with a limit
		// of 30000 and a fix at 100000, the event is returned at 125000 and null at 131000. Before
		// the first fix, lastValidGpsEvent is null, so the result is null either way.
		return SystemClock.elapsedRealtime() - lastGpsFixTime > AppConfig.coordWaitDefault ? null
				: lastValidGpsEvent;
	}

	// проверить GPS
	public static void checkGps() {
		// With a fresh fix, the position is sent, or a ping while the parking status is 9. Without
		// one, a ping is sent and the GPS setting is checked.
		final GpsEvent event = getValidGps();
		if (event != null) {
			// в состоянии 9 пинуем, а не GPS-данные отправляем
			if (ParkingsWin.currentState != null && ParkingsWin.currentState.status == 9)
				ServerConnection.getInstance().send(new PingPacket());
			else
				ServerConnection.getInstance().send(
						new OrderStatusPacket(event, (byte) 0, toServerSeconds(lastGpsFixTime)));
		} else {
			ServerConnection.getInstance().send(new PingPacket());
			GpsChecker.checkGpsEnabled(WinManager.getCurrent());
		}

		// состояние GPS
		final boolean gpsState = hasGps();
		// при первой проверке
		if (lastGpsState == null) {
			// The first check only seeds the state, so no status message goes out.
			lastGpsState = gpsState;
		}
		// A transition from true to false reports loss, and one from false to true reports
		// recovery. An unchanged state sends nothing.
		if (lastGpsState && !gpsState) {
			sendGpsStatus("GPS потерян");
		}
		if (!lastGpsState && gpsState) {
			sendGpsStatus("GPS восстановлен");
		}

		lastGpsState = gpsState;
	}

	public static boolean hasGps() {
		return getValidGps() != null;
	}

	// передать на сервер запрос отмены собственной регистрации
	public static void sendUnregister() {
		// Sends the unregistration request only while AppConfig still flags it as required.
		if (AppConfig.isUnregisterRequired()) {
			Log.i(TaxiController.class.getSimpleName(), "send unregister");
			ServerConnection.getInstance().send(
					new PlaceQueryPacket((byte) 4, (byte) -1));
		}
	}

}

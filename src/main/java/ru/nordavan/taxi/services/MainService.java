package ru.nordavan.taxi.services;

import app.util.AppUtils;
import app.util.HttpClient;
import app.util.TemplateValues;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.request.Constants;
import ru.nordavan.taxi.request.Request;

/**
 * MainService 
 *
 * Основной сервис приложения. Управляет фоновыми задачами.
 */
public class MainService extends Service {
	/**
	 * Singleton
	 */
	private static volatile MainService instance = null;

	/**
	 * Основной текущий исполнитель фоновых задач 
	 */
	private ThreadPoolExecutor workerExecutor = null;

	/**
	 * Основной текущий исполнитель фоновых запланированных задач 
	 */
	private ScheduledThreadPoolExecutor scheduler = null;    

	/**
	 * Конфигурационные данные приложения
	 */
	private Constants appData = null;

	@Override
	/**
	 * Связывание с сервисом не поддерживается этим сервисом
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	/**
	 * Обработка создания сервиса 
	 */
	public synchronized void onCreate() {
		super.onCreate();

		// Set before anything else so getInstance() works for TaxiController.start() below.
		instance = this;

		// создание основного исполнителя
		workerExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());

		// создание исполнителя запланированных задач
		scheduler = new ScheduledThreadPoolExecutor(5);

		// описание уведомления приложения
		TemplateValues values = new TemplateValues(AppUtils.toProperties(
				new String[]{"app_name", getText(R.string.app_name).toString()}));
		String tickerText = AppUtils.fillTemplate(
				getText(R.string.ticker_text).toString(), values);
		String title = AppUtils.fillTemplate(
				getText(R.string.notification_title).toString(), values);
		String text = AppUtils.fillTemplate(
				getText(R.string.notification_message).toString(), values);

		// создание интента, поднимающего активное окно по нажатию на уведомление
		Intent activeMe = new Intent(this, OpenActiveActivityService.class);
		PendingIntent contentIntent = PendingIntent.getService(this, 0,
				activeMe, 0);

		// получение картинки уведомления
		Bitmap largeImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_syktyvkar_dialog);

		// создание уведомления 
		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.icon_syktyvkar_small)
				.setLargeIcon(largeImage).setTicker(tickerText)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MAX)
				.build();

		// Emphasize that it's actually a long-running task
		startForeground(1, notification);

		// связать конфигурационные данные приложения
		appData = new Constants();

		// Started after the executors and appData exist, so the controller can schedule work
		// immediately.
		TaxiController.start(this);
		try {
			AppConfig.prepare(); // IOException
		} catch (IOException e) {}
	}

	@Override
	/**
	 * Обработать сообщение об уничтожении сервиса.
	 */
	public synchronized void onDestroy() {
		// Cleared first so isRunning() turns false and getInstance() throws before the executors
		// are shut down.
		instance = null;

		// shutdown() lets already queued tasks finish but rejects new ones.
		workerExecutor.shutdown();
		workerExecutor = null;

		scheduler.shutdown();
		scheduler = null;

		appData = null;

		stopForeground(true);

		super.onDestroy();
	}

	/**
	 * Выполнить задачу в фоновом режиме с задержкой в 100 единиц времени.
	 * @param task Код задачи. 
	 * @param unit Единица измерения задержки. 
	 */
	public static void schedule(Runnable task, TimeUnit unit) {
		// The delay is always 100 in the given unit, e.g. TimeUnit.MILLISECONDS gives 0.1 s,
		// TimeUnit.SECONDS gives 100 s.
		getInstance().scheduler.schedule(task, 100, unit);
	}

	/**
	 * Заполучить ссылку на сервис
	 */
	public static MainService getInstance() {
		// Read once into a local so a concurrent onDestroy() cannot null the field between the
		// check and the return.
		MainService service = instance;
		if (service == null) {
			throw new IllegalStateException("MainService not initialized");
		}

		return service;
	}

	/**
	 * Проверить, запущен ли в настоящий момент сервис.
	 */
	public static boolean isRunning() {
		return (instance != null);
	}

	/**
	 * Выполнить задачу в фоновом режиме.
	 * @param task Код задачи. 
	 */
	public static void execute(Runnable task) {
		getInstance().workerExecutor.execute(task);
	}

	/**
	 * Послать на сервер запрос
	 * @param request Запрос
	 * @return Ответ сервера
	 * @throws IOException 
	 */
	public static JSONObject postRequest(Request request) throws IOException {
		Constants appData = MainService.getInstance().appData;
		String requestUrlText = AppConfig.buildServerUrl(request.getName());

		// Cacheable requests go through the caching send; others are always sent directly.
		return request.isCacheable() ? 
				HttpClient.sendCacheable(requestUrlText, request.getPayload()) :
				HttpClient.send(requestUrlText, request.getPayload());
	}

	/**
	 * Выполнить задачу в фоновом режиме.
	 * @param task Код задачи. 
	 */
	public static void executeScheduled(Runnable task) {
		// Runs on the scheduler pool without delay, unlike execute(), which uses the single worker
		// thread.
		getInstance().scheduler.execute(task);
	}
	
	/**
	 * методы планировщика
	 */
	public static Future submit(Callable<?> task) {
		return getInstance().scheduler.submit(task);
	}
}

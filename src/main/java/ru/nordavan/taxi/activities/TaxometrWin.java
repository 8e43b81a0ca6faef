/*
 * Runs the taxi meter screen. In onResume a fresh Timer fires UpdateTimerTask every second, and
 * onTick feeds the current GPS fix into the shared static Taxometer, posts UI refresh tasks, saves
 * the trip under PacketStore key 30 at a limited rate, and updates the GPS quality title. Button
 * clicks drive the window state machine: NEW starts a trip, STARTED can go to PAUSE or ALARM, and
 * PAUSE can go back to STARTED or finish into NEW. Finishing queues a TripEndPacket and drops the
 * saved state. onCreate first replays restoredState into a new meter, then derives the window
 * state from meter.state.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.simple.JSONObject;

import app.util.AppUtils;
import app.util.GpsEvent;
import app.json.JsonReader;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.AudioAnnouncer;
import ru.nordavan.taxi.GpsSatelliteInfo;
import ru.nordavan.taxi.LocationTracker;
import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.meter.TariffLookup;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.meter.TaxometerState;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.LastTripPacket;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.confirm.packet.TripEndPacket;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.services.TaxometerService;
import ru.nordavan.taxi.support.NumberFormatter;
import ru.nordavan.taxi.support.PacketInfo;
import ru.nordavan.taxi.support.PacketStore;
import ru.nordavan.taxi.support.TaxiUtils;

/**
 * Taxometer UI window.
 *
 * <p>Displays fare calculation in real time and manages the trip lifecycle:
 * start → pause → stop, with an emergency alarm option.
 */
public class TaxometrWin extends WinManager implements View.OnClickListener {

    /** Текстовые уровни качества сигнала GPS. */
    public static final String[] qualityLabels =
            { "НЕТ", "ПЛОХ", "СРЕД", "ХОР" };

    /** Текущий экземпляр таксометра. */
    static Taxometer meter = Taxometer.getInstance();

    /**
     * Read and written only through the synchronized static accessors below; when the flag
     * changes, setWaypointMode also updates an open window.
     */
    private static boolean waypointMode = false;

    /** Set once FareCalculator has begun its first zone-route calculation. */
    private static volatile boolean calculating = false;

    /** Момент, начиная с которого доступна метка промежуточной точки (мс). */
    static long markWaypointTime = System.currentTimeMillis();

    /** Активный экземпляр окна. */
    private static volatile TaxometrWin instance = null;


    // -----------------------------------------------------------------
    // Расчёт весов видимых элементов разметки
    // -----------------------------------------------------------------
    private static float roundTo(float value, float precision) {
        // Rounds to the nearest multiple of precision. For example, value 137.4 with precision 5
        // gives 27.48, Math.round gives 27, and the result is 135.0.
        return Math.round(value / precision) * precision;
    }

    /** Принимает пары (id вью, вес) и суммирует веса видимых вью. */
    private int sumVisibleWeights(int... viewIds) {
        // Arguments alternate between a view id and its integer weight. When prevId is nonzero,
        // the current element is a weight: it is added if the view before it is shown, and id is
        // reset to 0 so the next element is read as an id again. For example, (waypointsLabel,1,
        // labelStartUp,1, labelKm,1, labelInfo,2) with only labelInfo shown gives 2. The list must
        // have an even length and no id may be 0, or the pairing shifts.
        int sum = 0;
        int prevId = 0;
        for (int id : viewIds) {
            if (prevId != 0) {
                if (isShown(prevId)) {
                    sum += id;
                }
                id = 0;
            }
            prevId = id;
        }
        return sum;
    }

    /**
     * Expects the view's parent to be a LinearLayout, because the cast fails for any other
     * LayoutParams. setLayoutParams is called again so the changed weight is applied on the next
     * layout.
     */
    private void setWeight(int viewId, float weight) {
        View v = findViewById(viewId);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.weight = weight;
        v.setLayoutParams(lp);
    }

    /** Сохранённые данные поездки для восстановления при открытии окна. */
    public static LastTripPacket restoredState = null;

    /**
     * The text and meaning of both buttons depend on state; onClick reads them as R.id.left and
     * R.id.right.
     */
    Button leftButton;
    Button rightButton;
    TextView clientLabel;
    TextView costLabel;
    LinearLayout pauseLayout;
    LinearLayout amountLayout;
    TextView messageLabel;
    LinearLayout tariffInfoLayout;
    ImageView bigImageView;
    /**
     * Created anew in each onResume and cancelled in onPause, because a cancelled java.util.Timer
     * cannot accept new tasks. It runs the per-second tick, the alarm countdown and the message
     * timeout.
     */
    Timer timer;
    /**
     * Set to 3 each time the ALARM state is entered from STARTED.
     */
    int alarmCountdown;

    private final AppUtils json = AppUtils.getInstance();
    public final String tag = this.getClass().getSimpleName();


    /**
     * Set in onCreate when the order detail "a" equals 1. It replaces the amount and tariff panels
     * with bigImageView and skips the price announcement when a trip ends.
     */
    private boolean flatRateMode = false;
    private boolean isResumed = false;
    /**
     * Fixed weight of the lower part, added to the visible label weights in updateWeights.
     */
    private float bottomWeight = 9.0f;
    private String buttonLabelEnabled = "Начать";
    /**
     * Returned by getTariffType; onCreate picks it by whether the order detail "a" is present, not
     * by its value.
     */
    private int taxoShowType = 1;

    /**
     * Window-level state, kept apart from meter.state; onCreate maps the meter's state onto it.
     */
    private TaxometrState state = TaxometrState.NEW;
    TimerTask alarmTask = null;

    /**
     * SystemClock.elapsedRealtime of the last trip save. Starting at 0 lets the first tick save
     * once uptime exceeds moneyRememberTime.
     */
    long lastSendTime = 0;

    /**
     * Every state change redraws the buttons and panels, so the view fields must already be
     * assigned, as onCreate does before it calls this.
     */
    void setState(TaxometrState state) {
        this.state = state;
        updateButtons();
    }

    /**
     * names and tariffs share indexes. The meter is built on MainService by MeterCreateTask, then
     * TaxometerService is started and the chosen name is logged through AudioAnnouncer.
     */
    void chooseTariff(List tariffs, String[] names, int which) {
        Toast.makeText(this.getApplicationContext(), "Выбран тариф \"" + names[which] + "\"", Toast.LENGTH_SHORT).show();
        TariffRecord rec = (TariffRecord) tariffs.get(which);
        MainService.execute(new MeterCreateTask(this, rec));
        startService(new Intent(this, TaxometerService.class));

        AudioAnnouncer.log(names[which]);
    }

    /**
     * Stored in a volatile field, so the value is visible across threads without locking.
     */
    public static void setCalculating(boolean value) {
        calculating = value;
    }

    /** Public setter with UI refresh. */
    public synchronized static void setWaypointMode(boolean mode)
    {
        // Always stores the flag. A UI refresh is posted only when the current window is a
        // TaxometrWin; otherwise onCreate applies the flag when the window opens.
        waypointMode = mode;

        Activity win = WinManager.getCurrent();
        TaxometrWin tw = null;
        if (win instanceof TaxometrWin) tw = (TaxometrWin) win;

        if (tw != null) tw.runOnUiThread(new SetOnlineTask(tw, mode));
    }

    private boolean isShown(int viewId)
    {
        // A missing view counts as not shown. INVISIBLE counts as shown, since only GONE frees its
        // layout space.
        View view = findViewById(viewId);
        return view != null && view.getVisibility()!= View.GONE;
    }

    private static int toVisibility(boolean b) {
        return b ? View.VISIBLE : View.GONE;
    }

    /** Текущий таксометр. */
    public synchronized static Taxometer getMeter() { return meter; }

    /**
     * Сворачивает/разворачивает блок waypoint-меток.
     * @param enabled true — включить режим waypoint-метки
     */
    final void updateWaypointsUi(boolean enabled)
    {
        // Both waypoint controls switch together, and the weights are recomputed because
        // waypointsLabel takes part in the sum.
        findViewById(R.id.waypointsLabel).setVisibility(toVisibility(enabled));
        ((Button) findViewById(R.id.mark_waypoint)).setVisibility(toVisibility(enabled));
        updateWeights();
    }

    /** {@code true} — окно таксометра уже запущено и активно. */
    public static boolean isRunning() {
        // instance is assigned in onCreate and never cleared, so this relies on isResumed, which
        // onPause and onStop set to false.
        return (instance!= null) && instance.isResumed;
    }

    /**
     * Текущий режим отображения счётчика.
     *
     * @return режим активного окна или 1, если окно не создано
     */
    public static int getTariffType() {
        // Falls back to 1 before any window has been created.
        return (instance != null) ? instance.taxoShowType : 1;
    }

    /**
     * Without waypoints and test mode, only labelInfo is shown: widget41 gets 2 + 9 = 11,
     * infoWeight is 2 + 2 = 4, and the pause, message and image views each get 8. In test mode
     * labelStartUp and labelKm add 1 each, giving 13, 6 and 10.
     */
    private void updateWeights() {
        ((LinearLayout) findViewById(R.id.widget41)).setWeightSum(
                sumVisibleWeights(R.id.waypointsLabel, 1, R.id.labelStartUp, 1, R.id.labelKm, 1, R.id.labelInfo, 2)
                + bottomWeight);
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.tariffInfoField);
        float infoWeight = sumVisibleWeights(R.id.labelStartUp, 1, R.id.labelKm, 1, R.id.labelInfo, 2) + 2;
        infoLayout.setWeightSum(infoWeight);
        setWeight(R.id.tariffInfoField, infoWeight);
        setWeight(R.id.pauseLabel, infoWeight + 4.0f);
        setWeight(R.id.messageLabel, infoWeight + 4.0f);
        setWeight(R.id.bigImage, infoWeight + 4.0f);
    }

    private static synchronized boolean isWaypointMode() {
        return waypointMode;
    }

    /**
     * The parking list cannot be opened while the meter runs.
     */
    @Override
    protected final void openParkings() {
        if (!meter.isRunning()) {
            openParkingOrStart();
        }
    }

    /**
     * With an active order the order window opens; without one, ParkingsWin opens.
     */
    private void openParkingOrStart() {
        if (OrderController.hasOrder())
            OrderController.showOrderWindow();
        else
            WinManager.openWindow(this, ParkingsWin.class);
    }

    /**
     * Hides every other panel so that only the message shows. Fifteen seconds later a
     * TaxometrTickTimer runs on the shared timer.
     */
    public final void showMessage(String txt, String title) {
        messageLabel.setText(title + "\n" + txt);
        messageLabel.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        tariffInfoLayout.setVisibility(View.GONE);
        amountLayout.setVisibility(View.GONE);
        bigImageView.setVisibility(View.GONE);
        timer.schedule(new TaxometrTickTimer(this), 15000);
    }

    /**
     * The main menu is blocked while the meter runs.
     */
    @Override
    protected final void openMainMenu() {
        if (!meter.isRunning()) {
            super.openMainMenu();
        }
    }

    /**
     * In ALARM the right label always reads "Тревога (3)" and does not follow alarmCountdown. The
     * pause panel shows only in PAUSE. In any other state, flat-rate mode shows the big image, and
     * otherwise the amount and tariff panels show. The message label is hidden every time.
     */
    public final void updateButtons() {
        switch (state) {
            case NEW:
                if (OrderController.getOrder() != null) {
                    leftButton.setText("Назад");
                } else {
                    leftButton.setText("Стоянки");
                }
                rightButton.setText(buttonLabelEnabled);
                break;
            case STARTED:
                leftButton.setText("Тревога");
                rightButton.setText("Пауза");
                break;
            case PAUSE:
                leftButton.setText("Продолжить");
                rightButton.setText("Закончить");
                break;
            case ALARM:
                leftButton.setText("Отмена ->");
                rightButton.setText("Тревога (" + 3 + ")");
                break;
        }
        boolean showPauseLabel = (state == TaxometrState.PAUSE);
        pauseLayout.setVisibility(toVisibility(showPauseLabel));
        boolean show;
        show = !showPauseLabel && !flatRateMode;
        boolean bigImage = !showPauseLabel && flatRateMode;
        amountLayout.setVisibility(toVisibility(show));
        tariffInfoLayout.setVisibility(toVisibility(show));
        bigImageView.setVisibility(toVisibility(bigImage));
        messageLabel.setVisibility(View.GONE);
    }

    /**
     * Displays the same rounded figure that is sent in TripEndPacket.
     */
    final void updateCost() {
        costLabel.setText(String.format("%d", roundedCost()));
    }

    /**
     * Округляет сумму с шагом {@link AppConfig#taxRound}.
     *
     * @return сумма в рублях
     */
    private static int roundedCost() {
        // The meter amount is rounded to AppConfig.taxRound. The result is the figure shown, sent
        // in TripEndPacket, and announced.
        return Math.round(roundTo((float) (meter.getMoney()), AppConfig.taxRound));
    }

    // ------------------------------------
    // UI updates
    // ------------------------------------

    final void updateTravelTime() {
        // Splits the elapsed seconds into parts; for example, 3725 s gives hours 1, minutes 2 and
        // seconds 5.
        long full_seconds = meter.getElapsedSeconds();
        int hours = (int) (full_seconds / 3600);
        int minutes = (int) ((full_seconds - hours * 3600) / 60);
        int seconds = (int) (full_seconds - hours * 3600 - minutes * 60);
        TextView lbl = (TextView) findViewById(R.id.FullTimeLabel);
        lbl.setText("Время в пути: " + NumberFormatter.formatTwoDigits(hours)
                + ":" + NumberFormatter.formatTwoDigits(minutes) + ":" + NumberFormatter.formatTwoDigits(seconds));
    }

    final void updateLength() {
        // distance is in kilometres. For example, 12.0345 km becomes 12034 m, shown as "12,034
        // км".
        int full_meters = (int) Math.round(meter.distance* 1000);
        int full_kilometers = full_meters / 1000;
        int meters = (full_meters % 1000);
        TextView lbl = (TextView) findViewById(R.id.LengthLabel);
        String metersText = String.valueOf(meters);
        // Pads the metre part to three digits: 45 becomes "045", and 7 becomes "007" after both
        // checks.
        if (meters < 100) metersText = "0" + metersText;  //$NON-NLS-1$
        if (meters < 10) metersText = "0" + metersText;  //$NON-NLS-1$
        lbl.setText("Расстояние: " + full_kilometers + ("," + metersText + " км"));
    }

    final void updateTariffInfo() {
        String zoneValue = meter.getValue();
        // This value is overwritten with the stay price further down before it is displayed.
        String tariffName = zoneValue == null ? null : " / " + zoneValue;  //$NON-NLS-1$
        if (tariffName == null && TaxiController.getPolygon() != null) {
            tariffName = " / " + TaxiController.getPolygon().getName();
        }

        TextView tariffLabel = (TextView) findViewById(R.id.labelTarif);
        // The second %s is always given an empty string; the name comes from the "name" entry that
        // parseRatio returns for the calculator's display name.
        String tariffTitle = String.format("Тариф: %s%s",
                AppUtils.parseRatio(meter.calculator.getDisplayName()).get("name"), "");  //$NON-NLS-1$
        tariffLabel.setText(tariffTitle);

        TextView startUpLabel;
        String startUpText;
        startUpLabel = (TextView) findViewById(R.id.labelStartUp);
        // The calculator's prices are divided by 100 before display; for example, 15000 is shown
        // as 150 руб.
        startUpText = "Посадка: " + NumberFormatter.formatDouble(meter.calculator.getBoardingPrice() / 100.0) + " руб";
        startUpLabel.setText(startUpText);

        TextView stayLabel;
        String stayText;
        stayLabel = (TextView) findViewById(R.id.labelStay);
        stayText = "Стоянка: " + NumberFormatter.formatDouble(meter.calculator.getStayRatePerHour() / 100.0) + " руб/ч";
        stayLabel.setText(stayText);

        TextView kmLabel;
        String kmText;
        kmLabel = (TextView) findViewById(R.id.labelKm);
        kmText = "Движение: " + NumberFormatter.formatDouble(meter.calculator.getKmRate() / 100.0) + " руб/км";
        kmLabel.setText(kmText);

        // labelStay is written here and again further down; only the last setText, from
        // tariffName, stays on screen.
        TextView tarifLabel;
        String tarifText;
        tarifLabel = (TextView) findViewById(R.id.labelStay);
        tarifText = "Стоянка: " + NumberFormatter.formatDouble(meter.calculator.getStayRatePerHour() / 100.0) + " руб/ч";
        tarifLabel.setText(tarifText);

        Order order = OrderController.getOrder();
        tariffName = stayText;

        // A prepaid order shows "по договору" in place of the stay rate.
        if ((order != null) && order.prepaid) {
            tariffName = "по договору";
        }

        TextView assignedStayLabel = (TextView) findViewById(R.id.labelStay);
        assignedStayLabel.setText(tariffName);

        // Only in waypoint mode: it shows the stop count and waiting cost, enables the mark button
        // once markWaypointTime has passed, and shows the client's street or "Свободная посадка"
        // with the passed seconds.
        if (isWaypointMode())
        {
            TextView waypointsLabel = (TextView) findViewById(R.id.waypointsLabel);
            if (waypointsLabel != null)
            {
                waypointsLabel.setText(String.format(Locale.US, "Заездов: %d, Ожидание %.0f р.", getMeter().getWaitCount(), getMeter().getStayCost()));

                ((Button) findViewById(R.id.mark_waypoint)).setEnabled(markWaypointTime <= System.currentTimeMillis());

                String clientText;
                Order ord = OrderController.getOrder();
                if (ord != null)
                {
                    clientText = "Клиент: " + ord.street;
                }
                else
                {
                    clientText = "Свободная посадка";
                }
                clientText += " / " + getMeter().getPassedSeconds();

                clientLabel.setText(clientText);
            }
        }
    }

    // -----------------------------------------------------------------
    // Timer-callback
    // -----------------------------------------------------------------
    protected final synchronized void onTick() {
        // The meter is fed only while it is not stopped; the GPS title below is updated in every
        // case.
        if (meter!= null && meter.state != TaxometerState.STOP) {
            GpsEvent event = TaxiController.getValidGps();
            meter.addPosition(event);

            // Update the UI elements
            runOnUiThread(new RefreshAllTask(this)); // Use Runnable to interact with the UI thread

            // Periodic trip state save, at most once per moneyRememberTime milliseconds
            if (SystemClock.elapsedRealtime() - lastSendTime > AppConfig.moneyRememberTime) {
                // Coordinates stay 0 when there is no valid fix, and the restore code in onCreate
                // treats 0 as no position.
                double lat = 0;
                double longt = 0;
                GpsEvent ev = TaxiController.getValidGps();
                if (ev != null) {
                    lat = ev.latitude;
                    longt = ev.longitude;
                }
                LastTripPacket pkt = new LastTripPacket(
                    meter.getMoney(),
                    meter.distance,
                    (int) meter.getElapsedSeconds(),
                    TaxiController.getServerTimeSeconds(),
                    lat,
                    longt,
                    meter.calculator.getTariffId(),
                    OrderController.getOrderStatus()
                );
                // Key 30 is the same key that finishing a trip removes and that holds the state
                // later placed in restoredState.
                PacketStore.save((byte) 30, pkt);
                lastSendTime = SystemClock.elapsedRealtime();
            }
        }

        // A failed GPS time check posts DeactivatedRunnable to the UI thread on every tick while
        // the check fails.
        if (!TaxiUtils.checkGpsTime()) {
            runOnUiThread(new DeactivatedRunnable(this));
        }

        if (TaxiController.lastLocation != null) {
            GpsSatelliteInfo info = LocationTracker.getInstance().getSatelliteInfo();
            float currentAcc = TaxiController.lastLocation.getAccuracy();
            // Quality is 0 without GPS and 1 with GPS. It is 2 when accuracy is 25 m or less, and
            // 3 when accuracy is 10 m or less with more than 5 satellites used in the fix; for
            // example, 8 m with 4 satellites gives 2. It also indexes qualityLabels.
            int quality = 0;
            if (TaxiController.hasGps()) quality = 1;
            if (TaxiController.hasGps() && currentAcc <= 25) quality = 2;
            if (TaxiController.hasGps() && currentAcc <= 10 && info.usedInFixCount > 5) quality = 3;
            StringBuilder title = new StringBuilder();
            title.append("GPS Точн: %.1f м").append(", ")  //$NON-NLS-1$ $NON-NLS-2$
                 .append("Сп: %d/%d").append(" [%s]");  //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
            String titleString = String.format(Locale.US, title.toString(), currentAcc, info.usedInFixCount, info.satelliteCount, qualityLabels[quality]);

            setTitle(titleString);
            // Qualities 0 and 1 show the error title, 2 the warning title and 3 the normal title.
            switch (quality) {
                case 0:
                case 1:
                    postTitleError();
                    break;
                case 2:
                    runOnUiThread(new TitleWarningRunnable(this));
                    break;

                case 3:
                    postTitleNormal();
                    break;
            }
        } else {
            // With no location at all, the error title and a fixed message are shown.
            postTitleError();
            setTitle("Нет сигнала от спутников"); //$NON-NLS-1$
        }
    }

    // -----------------------------------------------------------------
    // UI callbacks
    // -----------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // The action depends on the window state first and on which button was pressed second.
        int vId = v.getId();
        switch (state) {
            case NEW:
                if (vId == R.id.left) {
                    openParkingOrStart();
                } else if (vId == R.id.right) {
                    //start a new trip
                    ArrayList<TariffRecord> arr = TariffLookup.getSelectedTariffs();
                    // Display names come from the "name" entry of each tariff's parsed display
                    // name, in the same order as arr, so a dialog index maps straight back to a
                    // tariff.
                    String[] items = new String[arr.size()];
                    for (int i = 0; i < arr.size(); i++) {
                        Map<String, Object> mp1 = AppUtils.parseRatio(arr.get(i).getDisplayName());
                        items[i] = (String) mp1.get("name");  //$NON-NLS-1$
                    }

                    // A single tariff is used at once; with any other count a choice dialog opens,
                    // and its listener calls chooseTariff.
                    if (arr.size() == 1) {
                        chooseTariff(arr, items, 0);
                    } else {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setIcon(R.drawable.icon_syktyvkar_dialog);
                        dialog.setTitle("Выберите тариф:");
                        dialog.setItems(items, new ChoiceListener(this, arr, items));
                        AlertDialog alrt = dialog.create();
                        alrt.show();
                    }

                    // Runs whether or not a tariff has been chosen yet.
                    AudioAnnouncer.warmUp();
                }
                break;
            case STARTED:
                if (vId == R.id.left) {
                    // Enters ALARM and schedules AlarmTimerTask at once and then every 1000 ms on
                    // the shared timer.
                    setState(TaxometrState.ALARM);
                    // Start the alarm countdown timer
                    alarmCountdown = 3;
                    alarmTask = new AlarmTimerTask(this);
                    timer.schedule(alarmTask, 0, 1000);
                } else if (vId == R.id.right) {
                    meter.pause();
                    setState(TaxometrState.PAUSE);
                }
                break;
            case PAUSE:
                if (vId == R.id.left) {
                    meter.resume();
                    setState(TaxometrState.STARTED);
                } else if (vId == R.id.right) {
                    // The window returns to NEW before the meter stops, so the buttons are ready
                    // for a new trip while the final cost and tariff are redrawn.
                    setState(TaxometrState.NEW);
                    meter.stop();
                    updateCost();
                    updateTariffInfo();
                    // Type 2 applies only when the trip is both shorter than sendInterval seconds
                    // and shorter than fixDelay metres; otherwise it is type 1. For example, with
                    // sendInterval 60 and fixDelay 500, a 40 s, 300 m trip gives 2, and the order
                    // is kept.
                    int sendType = (meter.getElapsedSeconds() < AppConfig.sendInterval &&
                            (int)(meter.distance*1000) < AppConfig.fixDelay) ? 2 : 1;

                    // When the meter has a fare result, it is sent as a text message with the
                    // passed seconds appended.
                    String from = getMeter().getFareResult();
                    if (from != null) {
                        String text = from + " | " + getMeter().getPassedSeconds();
                        ServerConnection.getInstance().send(new TextMessagePacket(-1, AppConfig.callId, text));
                    }
                    PacketCache.put(new TripEndPacket((int) meter.getElapsedSeconds(), roundedCost(), (int)(meter.distance*1000), (byte) sendType, OrderController.getOrderStatus()));
                    if (sendType == 1) {
                        OrderController.clearOrder(true);
                    }
                    // Removes the saved state, so the next onCreate has nothing to restore.
                    PacketStore.remove((byte) 30);
                    // Flat-rate trips are not announced.
                    if (!flatRateMode) {
                        int uiAmount = roundedCost();
                        int waitCount = getMeter().getWaitCount();
                        AudioAnnouncer.announcePrice(this, uiAmount);
                    }
                }
                break;
            case ALARM:
                // Any button cancels the countdown and returns to STARTED. Only the right button
                // sends the alarm, and the left one just cancels it.
                if (alarmTask != null) {
                    alarmTask.cancel();
                    alarmTask = null;
                }
                setState(TaxometrState.STARTED);
                if (vId == R.id.left) {
                } else if (vId == R.id.right) {
                    ServerConnection.sendAlarm();
                    Toast.makeText(this, "Сообщение тревога отправлено!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    // -----------------------------------------------------------------
    // Window lifecycle
    // -----------------------------------------------------------------
    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {

        Log.i(tag, "onCreate()"); //$NON-NLS-1$
        // Published before super.onCreate, so isRunning and getTariffType see this window from the
        // start.
        TaxometrWin.instance = this;
        isResumed = true;
        super.onCreate(savedInstanceState);

        // параметры текущего заказа
        JSONObject json = OrderController.getOrderDetails();
        // Flat-rate mode needs "a" to equal exactly 1, while the display type below only checks
        // whether "a" is present.
        Float timeFix = JsonReader.getFloat(json, "a");
        if (timeFix != null && timeFix == 1f)
            flatRateMode= true;

        taxoShowType = timeFix != null ? AppConfig.taxoShowTimeFix : AppConfig.taxoShowTimeTax;

        // labelInfo is always shown, and the start-up and km rates only for a test call id. The
        // weights are recomputed after these visibility changes.
        setContentView(R.layout.taxometer_univ_sykt);
        findViewById(R.id.labelInfo).setVisibility(View.VISIBLE);
        if (AppConfig.isTestCallId()) {
            findViewById(R.id.labelStartUp).setVisibility(View.VISIBLE);
            findViewById(R.id.labelKm).setVisibility(View.VISIBLE);
        }
        updateWeights();

        if (isWaypointMode()) updateWaypointsUi(true);

        ((Button) findViewById(R.id.mark_waypoint)).setOnClickListener(new EnableClickListener(this));

        ImageView iv = ((ImageView) findViewById(R.id.LogoImage));
        PacketInfo cp = AppConfig.getTheme();
        String cityId = AppConfig.getCityId();
        int imId = 0;

        // The theme's data maps a city id to a drawable id. An unknown city falls back to the
        // first entry the map's iterator returns, and an empty or absent map uses R.drawable.logo.
        if (cp.data != null && !cp.data.isEmpty()) {
            Integer i = JsonReader.findPath(cp.data, cityId).asInt();
            if (i == null) // if city not found, take any image
                i = ((Number) ((Map.Entry) cp.data.entrySet().iterator().next()).getValue()).intValue();
            imId = i;
        } else
            imId = R.drawable.logo;
        iv.setImageResource(imId);

        // small screens: portrait orientation
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Portrait is forced on small screens, below 320 px high or 430 px wide.
        if (dm.heightPixels < 320 || dm.widthPixels < 430) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        leftButton = ((Button) this.findViewById(R.id.left));
        rightButton = ((Button) this.findViewById(R.id.right));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if (OrderController.hasOrder())
            leftButton.setText("Назад");

        clientLabel = (TextView) findViewById(R.id.clientLabel);
        costLabel = (TextView) findViewById(R.id.costValueLabel);
        pauseLayout = (LinearLayout) findViewById(R.id.pauseLabel);
        amountLayout = (LinearLayout) findViewById(R.id.amountLayout);
        messageLabel = (TextView) findViewById(R.id.messageLabel);
        tariffInfoLayout = (LinearLayout) findViewById(R.id.tariffInfoField);
        bigImageView = ((ImageView) findViewById(R.id.bigImage));
        bigImageView.setImageResource(AppConfig.getLogoResource());

        // Replaces the default start label; updateButtons reuses it in the NEW state.
        buttonLabelEnabled = "Поехали";
        rightButton.setText(buttonLabelEnabled);

        // Filled only when labelInfo is shown, with the order's "info_form" or an empty string.
        if (isShown(R.id.labelInfo))
        {
            String info = JsonReader.getString(json, "info_form");
            if (info == null)
                info = "";
            ((TextView) findViewById(R.id.labelInfo)).setText(info);
        }

        // A saved trip is restored only once, since restoredState is cleared after use.
        if (restoredState != null) {
            TariffRecord tariff = TariffLookup.findTariff(restoredState.tariffId);
            if (tariff != null)
            {
                // The saved time, money and distance are applied after start and while paused,
                // then the meter resumes. A saved nonzero position is fed as a fix with accuracy 1
                // and speed just above speedThreshold, and clearStateFlag is set only then.
                meter = Taxometer.create(tariff);
                meter.start();
                meter.pause();
                meter.setElapsedSeconds(restoredState.elapsedSeconds);
                meter.setMoney(restoredState.money);
                meter.distance = restoredState.pathLength;

                GpsEvent lastGps = new GpsEvent();
                boolean waiting = false;
                if (restoredState.latitude != 0 && restoredState.longitude != 0)
                {
                    lastGps.latitude = restoredState.latitude;
                    lastGps.longitude = restoredState.longitude;
                    lastGps.accuracy = 1f;
                    lastGps.speed = (short) (AppConfig.speedThreshold + 1.0);
                    waiting = true;
                }
                meter.resume();
                meter.addPosition(lastGps);
                meter.clearStateFlag = waiting;
                OrderController.setOrderStatus(restoredState.orderId);
            }
            else
            {
                // When the saved tariff no longer exists, the trip cannot resume, so it is closed
                // at once: a type 0 TripEndPacket is queued with the saved values and the money
                // rounded as on screen.
                int moneyInt = Math.round(roundTo((float) restoredState.money, AppConfig.taxRound));
                PacketCache.put(new TripEndPacket(restoredState.elapsedSeconds, moneyInt, (int)(restoredState.pathLength*1000), (byte) 0, restoredState.orderId));
            }
            restoredState = null;
        }

        // Restore the window state from the meter state
        if (meter != null) {
            // STOP maps to NEW, EDEM and STOIM to STARTED, and PAUSE to PAUSE; with no meter the
            // window starts as NEW.
            switch (meter.state) {
                case STOP:
                    setState(TaxometrState.NEW);
                    break;
                case EDEM:
                case STOIM:
                    setState(TaxometrState.STARTED);
                    break;
                case PAUSE:
                    setState(TaxometrState.PAUSE);
                    break;
            }
        } else {
            setState(TaxometrState.NEW);
        }
        setTitle("Таксометр");
    }

    @Override
    public void onPause() {
        Log.i(tag, "onPause()"); //$NON-NLS-1$
        // Any exception from cancel is ignored, so onPause always clears isResumed and calls
        // super.
        try {
            timer.cancel();
        } catch (Exception e) {
        }
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(tag, "onResume()"); //$NON-NLS-1$
        super.onResume();
        isResumed = true;
        // A failed GPS time check opens ParkingsWin with an error text, but the timer below is
        // still started.
        if (!TaxiUtils.checkGpsTime()) {
            Bundle bundle = new Bundle();
            bundle.putString("error", "Таксометер деактивирован.\n" + TaxiUtils.getGpsStatusMessage());
            WinManager.openWindow(this, ParkingsWin.class, bundle);
        }
        timer = new Timer();
        // First tick one second after resuming, then every second at a fixed rate.
        timer.scheduleAtFixedRate(new UpdateTimerTask(this), 1000, 1000);
    }

    @Override
    protected void onStop() {
        Log.i(tag, "onStop()"); //$NON-NLS-1$
        isResumed = false;
        super.onStop();
    }
}

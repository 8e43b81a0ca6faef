/*
 * Shows one taxi order to the driver as a themed HTML description and a row of answer buttons, and
 * drives the on-order workflow. onCreate reads the order, order list and type from the intent
 * extras, builds the text with buildDetails, buildRouteList and appendRow, and labels the buttons
 * by type. For a new or offered order, the buttons send a timed answer; for the current order,
 * they step through the static subState. onResume starts a one-second timer for current and new
 * orders, and onTimerTick updates countdowns and advances subState through setSubState.
 * setSubState saves the state and repaints whichever instance is visible.
 */
package ru.nordavan.taxi.activities;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.json.JsonReader;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.confirm.packet.ItemListPacket;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.data.HistoryEntry;
import ru.nordavan.taxi.data.NamedValue;
import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.data.ResponseOptions;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.NewOrderService;
import ru.nordavan.taxi.support.PacketStore;
import ru.nordavan.taxi.support.TaxiUtils;
import ru.nordavan.taxi.support.ViewUtils;

public class OrderWin extends WinManager implements View.OnClickListener {

    /**
     * Placeholder until onCreate replaces it with the "type" extra; almost every branch below, for
     * buttons, keys and navigation, is chosen by this value.
     */
    OrderType orderType = OrderType.freeOrder;

    /**
     * Sibling orders passed in as "orderspos"; when there are two or more, back and openParkings
     * return to that list or map instead of the parking list.
     */
    private OrderPos[] orders = null;
    OrderPos order = null;
    private String parkingName = "";
    /**
     * Index of this order within orders, handed back to OrdersWin so the list can reopen at the
     * same entry.
     */
    int position = 0;

    /**
     * Set in onResume and cleared in onPause, so setSubState repaints only a window that is in the
     * foreground.
     */
    static OrderWin visibleInstance = null;
    /**
     * Set in onCreate; handleButton opens the parking list from this instance after a refusal.
     */
    static OrderWin createdInstance;
    /**
     * Shared by every instance and persisted under "orderSubState"; change it only through
     * setSubState so subStateSince and the screen stay in step with it.
     */
    public static OrderState subState = OrderState.WaitForOrder;
    /**
     * Seconds allowed to reach the client; the GoToOrder and isOnPlace countdown measures it from
     * OrderController.startTime.
     */
    public static int waitSeconds = 0;
    /**
     * elapsedRealtime of the last setSubState call; the confirmed-state countdowns measure from
     * it, so every state change restarts them.
     */
    public static long subStateSince = 0;

    Timer refreshTimer = null;

    @SuppressWarnings("rawtypes")
    private String buildDetails(OrderPos cur) {
        // Without an order there is nothing to describe; the empty string renders as an empty
        // TextView.
        if (cur == null || cur.order == null) {
            return "";
        }

        // The order's note field is parsed as JSON; it supplies the "v" hide flag, the address
        // list and the "amount".
        JsonReader jsonData = new JsonReader(cur.order.note);

        String colorTitle = OrdersWin.themeColorHex(this, R.attr.taxiOrderColorTitle);
        StringBuffer orderDescription = new StringBuffer();
        appendRow(orderDescription, colorTitle, "Клиент", OrdersWin.themeColorHex(this, R.attr.taxiOrderColorClient), cur.order.street, true);
        appendRow(orderDescription, colorTitle, "Адрес", OrdersWin.themeColorHex(this, R.attr.taxiOrderColorAddress), cur.order.city, true);

        // After codes are stripped, a trailing group of three two-digit numbers separated by dots,
        // such as " 12.34.56", is cut from the comment before display.
        String comment = TaxiUtils.stripCodes(cur.order.house);
        if (comment != null)
            comment = comment.replaceAll("[0-9]{2}\\.[0-9]{2}\\.[0-9]{2}$", "");

        String tempColor = OrdersWin.themeColorHex(this, R.attr.taxiOrderColorComment);
        // Newlines become <br/> because the whole description goes through Html.fromHtml, which
        // ignores plain line breaks.
        appendRow(orderDescription, colorTitle, "Комментарий", OrdersWin.themeColorHex(this, R.attr.taxiOrderColorCommentElite), comment == null ? "" : comment.replaceAll("\n", "<br/>\n"), true);

        String hide = jsonData.stringField("v");
        List destinations = buildRouteList(jsonData);
        StringBuilder route = new StringBuilder();
        for (Object destination : destinations) {
            route.append(" ==> ").append(destination).append("<br/>\n");
        }
        String color = OrdersWin.themeColorHex(this, R.attr.taxiOrderColorDestination);
        // The route and amount rows are hidden when "v" is "hide", except on the driver's current
        // order, where they are always shown.
        if (hide == null || !hide.equals("hide") || orderType == OrderType.curOrder)
            appendRow(orderDescription, colorTitle, "Поедут", color, route.toString(), destinations.isEmpty());

        if (jsonData.floatField("amount") != null)
            if (hide == null || !hide.equals("hide") || orderType == OrderType.curOrder)
                appendRow(orderDescription, colorTitle, "К оплате", null, String.format("<font color=\"%s\">%.0f р.</font>", OrdersWin.themeColorHex(this, R.attr.taxiTaxometerColor2), jsonData.floatField("amount")), true);
        // The time row appears for orders whose entrance is "пр", and for every pre-order or
        // current order.
        if (cur.order.entrance.equals("пр") || orderType == OrderType.preOrder || orderType == OrderType.curOrder)
            appendRow(orderDescription, colorTitle, "Время", null, cur.order.building, true);

        String tip = "";
        // Entrance is shown as a type prefix unless it is one of the two known kinds, empty, or an
        // "@" code; e.g. "xyz" with prepaid false gives "xyz, обычный".
        if (!cur.order.entrance.equals("пр") && !cur.order.entrance.equals("дг") && !cur.order.entrance.equals("") && !cur.order.entrance.startsWith("@"))
            tip = cur.order.entrance + ", ";
        if (cur.order.prepaid)
            tip += "по договору";
        else
            tip += "обычный";
        appendRow(orderDescription, colorTitle, "Тип", null, tip, false);

        return orderDescription.toString();
    }

    /**
     * Turns the "addresses" array into display lines for every stop after the first. The first
     * entry only supplies the reference city, so an array of fewer than two entries yields an
     * empty list.
     */
    public static List buildRouteList(JsonReader jsonData) {
        JSONArray addresses = jsonData.arrayField("addresses");
        if (addresses == null || addresses.size() < 2)
            return Collections.emptyList();
        List destinations = new LinkedList();
        Iterator iterator = addresses.iterator();
        String city = (String) ((JSONObject) iterator.next()).get("city");
        // With no origin city, the sentinel differs from every real city, so each stop that has a
        // city gets it printed.
        if (city == null) city = "NOCITY";
        while (iterator.hasNext()) {
            jsonData = new JsonReader((JSONObject) iterator.next());
            String nextCity = jsonData.stringField("city");
            String street = jsonData.stringField("street");
            String house = jsonData.stringField("house");
            StringBuilder address = new StringBuilder();
            // The city is prefixed only when it differs from the origin's. E.g. origin city A,
            // then {A, S, 5} and {B, T} give "S 5" and "B, T".
            if (nextCity != null && !nextCity.equals(city))
                address.append(nextCity).append(", ");
            address.append(street);
            if (house != null)
                address.append(" ").append(house);
            destinations.add(address.toString());
        }
        return destinations;
    }

    /**
     * Appends "title: value" with the title in colorTitle. The value goes in as HTML exactly as
     * given, so a caller passing a null valueColor can supply its own font tags, as the amount row
     * does.
     */
    private static void appendRow(StringBuffer orderDescription, String colorTitle, String title, String valueColor, String value, boolean newLine) {
        orderDescription.append("<font color=\"").append(colorTitle).append("\">").append(title).append(": </font>");
        if (valueColor == null) {
            orderDescription.append(value);
        } else {
            orderDescription.append("<font color=\"").append(valueColor).append("\">");
            orderDescription.append(value);
            orderDescription.append("</font>");
        }
        if (newLine) orderDescription.append("<br/>\n");
    }

    /**
     * Formats signed seconds as m:ss with the sign in front: -75 gives "-1:15", and -30 gives
     * "-0:30", because the minutes part of -30 truncates to 0.
     */
    private static String formatDuration(long seconds) {
        String ret = Math.abs(seconds / 60) + ":" + String.format("%02d", Math.abs(seconds) % 60);
        if (seconds < 0) ret = "-" + ret;
        return ret;
    }

    @Override
    protected final void openParkings() {
        // With two or more sibling orders, the user returns to them: to the map when the intent
        // was opened with "navigator", otherwise to the list at the saved position.
        if (orders != null && orders.length != 1) {
            if (getIntent().getExtras().getBoolean("navigator", false)) {
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArray("orders", orders);
                mBundle.putSerializable("type", orderType);
                if (parkingName != "") mBundle.putString("parkingName", parkingName);
                WinManager.openWindow(this, MapWin.class, mBundle);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArray("orderspos", orders);
                mBundle.putSerializable("type", orderType);
                mBundle.putInt("position", position);
                if (parkingName != "") mBundle.putString("parkingName", parkingName);
                WinManager.openWindow(this, OrdersWin.class, mBundle);
            }
        } else if (orderType != OrderType.newOrder && orderType != OrderType.curOrder) {
            WinManager.openWindow(this, ParkingsWin.class);
        }
    }

    @Override
    protected final void openMainMenu() {
        // The main menu is suppressed while a new or current order is shown, so those screens can
        // only be left through their own buttons.
        if (orderType != OrderType.newOrder && orderType != OrderType.curOrder) super.openMainMenu();
    }


    private void handleButton(View button) {//for orders other than the current one
        // The answer is the button's visible text, not its tag, so timed answers arrive here with
        // the " мин" suffix.
        String answer = (String) ((Button) button).getText();
        // "-Отказ" is sent at once without confirmation: it switches off the free-order display,
        // sends code 0 for this order's status and stops the service loop.
        if (answer.equals("-Отказ")) {
            AppConfig.setShowFreeOrder(false);
            NewOrderService.sendAlert(order.order.status, (byte) 0);
            NewOrderService.running = false;
            Toast.makeText(getApplicationContext(), "Ответ \"" + answer + "\" послан на сервер.", Toast.LENGTH_SHORT).show();

            // After a refusal on a non-new order, the parking list opens; a new order stays on
            // screen.
            if (orderType != OrderType.newOrder)
                WinManager.openWindow(createdInstance, ParkingsWin.class);
        } else if (!answer.equals(""))
            new AlertDialog.Builder(this).setMessage("Вы уверены что хотите ответить \"" + answer + "\"?")
                    .setOnCancelListener(new OrderNoOpCancelListener(this))
                    .setNegativeButton("Нет", new OrderNoOpClickListener(this))
                    .setPositiveButton("Да", new OrderActionClickListener(this, button, answer)).show();
    }

    public static void setSubState(OrderState state) {
        subState = state;
        // elapsedRealtime is monotonic and unaffected by wall-clock changes, so countdowns based
        // on subStateSince survive clock adjustments.
        subStateSince = SystemClock.elapsedRealtime();

        // The state is stored by enum name, so renaming an OrderState constant breaks restoring a
        // saved value.
        AppConfig.savePreference("orderSubState", subState.name());

        if (visibleInstance != null)
            visibleInstance.refreshUi();
    }

    // Called every second by the refresh timer: updates countdowns and advances the sub state.
    static void onTimerTick(OrderWin win) {
        if (win.orderType == OrderType.curOrder) {
            switch (subState) {
                case GoToOrder:
                case isOnPlace: {
                    long elapsed = SystemClock.elapsedRealtime() - OrderController.startTime;
                    // E.g. waitSeconds 300 and elapsed 301500 ms give floor(-1.5) = -2, shown as
                    // "-0:02", and the button switches to the overdue background.
                    long left = (long) Math.floor((waitSeconds * 1000 - elapsed) / 1000.0);
                    ((Button) win.findViewById(R.id.OnPlace)).setText("Подъехал " + formatDuration(left));
                    if (left < 0) {
                        ((Button) win.findViewById(R.id.OnPlace)).setBackgroundResource(R.drawable.registred_btn);
                    }
                    break;
                }
                case OnPlaceConfirmed: {
                    // After the arrival is confirmed, the clock runs from that state change; when
                    // notComingTime ms have passed, the NotComing button becomes available through
                    // the NotComing state.
                    long elapsed = SystemClock.elapsedRealtime() - subStateSince;
                    long left = (long) Math.floor((AppConfig.notComingTime - elapsed) / 1000.0);
                    ((Button) win.findViewById(R.id.NotComing)).setText("Не выходят " + formatDuration(left));
                    if (left <= 0) {
                        ((Button) win.findViewById(R.id.NotComing)).setText("Не выходят");
                        setSubState(OrderState.NotComing);
                    }
                    break;
                }
                case NotComingConfirmed: {
                    long elapsed = SystemClock.elapsedRealtime() - subStateSince;
                    // The same countdown repeats with notComingAgainTime after the first "not
                    // coming" is confirmed, and then leads to NotComingAgain.
                    long left = (long) Math.floor((AppConfig.notComingAgainTime - elapsed) / 1000.0);
                    ((Button) win.findViewById(R.id.NotComing)).setText("Не выходят повторно " + formatDuration(left));
                    if (left <= 0) {
                        ((Button) win.findViewById(R.id.NotComing)).setText("Не выходят повторно");
                        setSubState(OrderState.NotComingAgain);
                    }
                    break;
                }
                // This state lasts only one tick: it moves straight on, and the move starts the
                // callOffOrderTime clock for the next case.
                case NotComingAgainConfirm:
                    setSubState(OrderState.WaitFor3MinutesDialFailed);
                    break;
                case WaitFor3MinutesDialFailed: {
                    long elapsed = SystemClock.elapsedRealtime() - subStateSince;
                    // Once callOffOrderTime ms have passed in this state, the order may be called
                    // off; nothing is shown counting down meanwhile.
                    if ((long) Math.floor((AppConfig.callOffOrderTime - elapsed) / 1000.0) <= 0) {
                        setSubState(OrderState.CallOffOrder);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // Any order other than the current one counts down the service's answer window, e.g.
            // with 3 seconds left the answers are disabled instead of updated.
            int secondsLeft = NewOrderService.getRemainingSeconds();
            if (secondsLeft < 4) {
                win.onTimeout();
            } else {
                win.runOnUiThread(new OrderCountdownUpdate(win));
            }
            win.setTitle("Осталось секунд: " + secondsLeft);
        }
    }

    // Fewer than 4 seconds are left on the offer: NewOrderService answers -1 at ringTime, so the
    // answer buttons are closed.
    final void onTimeout() {
        setAnswersEnabled(false);
    }

    final void setAnswersEnabled(boolean enabled) {
        // Enables or disables every child of the answer row together, including buttons already
        // emptied and disabled in onCreate.
        LinearLayout ln = (LinearLayout) findViewById(R.id.orderAnswers);
        for (int i = 0; i < ln.getChildCount(); i++)
            ln.getChildAt(i).setEnabled(enabled);
    }

    @Override
    public void onClick(View clicked) {
        if (orderType == OrderType.curOrder) {//CurrentOrder
            switch (clicked.getId()) {
                case R.id.back:
                    openParkings();
                    break;
                case R.id.parkings:
                    WinManager.openWindow(this, ParkingsWin.class);
                    break;
                case R.id.onMap:
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArray("orders", new OrderPos[]{order});
                    mBundle.putBoolean("onOrder", true);
                    WinManager.openWindow(this, MapWin.class, mBundle);
                    break;
                case R.id.Messages:
                    mBundle = new Bundle();
                    mBundle.putInt("from", 0);
                    WinManager.openWindow(this, StandartMessagesWin.class, mBundle, false);
                    break;
                case R.id.Taxometr:
                    sendClientExitedMessages();
                    WinManager.openWindow(this, TaxometrWin.class);
                    break;
                // On arrival, one of three codes is queued: one when the order is already sent,
                // and otherwise one of two depending on whether the last GPS fix is newer than
                // httpTimeout. The state becomes isOnPlace in every case.
                case R.id.OnPlace:
                    if (!OrderController.isOrderSent()) {
                        createConfirmDialog("Ваши координаты не совпадают с координатами клиента, убедитесь что вы стоите правильно.", null).show();
                        // When OrderController.isOrderSent() is false, the driver is warned that
                        // the coordinates do not match.
                        if (SystemClock.elapsedRealtime() - TaxiController.lastGpsFixTime < AppConfig.httpTimeout) {
                            PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@1@0"));
                        } else {
                            PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@1@2"));
                        }
                    } else {
                        PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@1@1"));
                    }
                    setSubState(OrderState.isOnPlace);
                    break;
                case R.id.NotComing:
                    // The two "not coming" messages are sent only in their matching states; in any
                    // other state this button does nothing.
                    if (OrderWin.getSubState() == OrderState.NotComing) {
                        PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@2"));
                    } else if (OrderWin.getSubState() == OrderState.NotComingAgain) {
                        PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@4"));
                    }

                    break;
                case R.id.CallOffOrder:
                    PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@3"));
                    break;
            }
        } else {//new, free or preOrder
            switch (clicked.getId()) {
                case R.id.back:
                    openParkings();
                    break;
                case R.id.parkings:
                    WinManager.openWindow(this, ParkingsWin.class);
                    break;
                case R.id.onMap:
                    handleButton(clicked);
                    break;
                case R.id.Messages:
                    handleButton(clicked);
                    break;
                case R.id.Taxometr:
                    handleButton(clicked);
                    break;
                case R.id.OnPlace:
                    handleButton(clicked);
                    break;
                case R.id.NotComing:
                    handleButton(clicked);
                    break;
                case R.id.CallOffOrder:
                    // A CallOffOrder button tagged as the map button opens the map with the
                    // sibling orders and this order; otherwise its text is an answer, for example
                    // the refusal on a new order.
                    String tag = (String) clicked.getTag();
                    if (tag == "На карте") {
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelableArray("orders", orders);
                        mBundle.putParcelable("order", order);
                        mBundle.putSerializable("type", orderType);
                        WinManager.openWindow(this, MapWin.class, mBundle);
                    } else {
                        handleButton(clicked);
                    }

                    break;
            }
        }
    }

    private void sendClientExitedMessages() {
        if (orderType == OrderType.curOrder) {
            // Item list 4 from the packet store is scanned, and every item whose lower-cased name
            // starts with the client-exited phrase is sent with its code. A list with no such item
            // sends nothing; several matches send several messages.
            ItemListPacket items = (ItemListPacket) PacketStore.load((byte) 4);
            for (NamedValue item : items.getItems())
                if (item.name.toLowerCase(Locale.getDefault()).startsWith("ко мне вышли")) {
                    // These go straight through ServerConnection rather than PacketCache, and each
                    // is also added to the message history and confirmed with a toast.
                    ServerConnection.getInstance().send(new TextMessagePacket(-1, AppConfig.callId, (byte) item.code));
                    MessagesHistoryWin.addToHistory(new HistoryEntry(item.name, AppConfig.callId, -1));
                    Toast.makeText(WinManager.getCurrent(), "Сообщение \"" + item.name + "\" отправлено.", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void refreshUi() {
        // Posting to the UI thread lets setSubState repaint the buttons from any thread, including
        // the timer tick.
        runOnUiThread(new OrderButtonsUpdateTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The service flags are set before super.onCreate and the layout, so they are already in
        // place while the window is being built.
        NewOrderService.orderAccepted = true;
        NewOrderService.isSingleOrder = true;
        createdInstance = this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.order);
        ((Button) findViewById(R.id.back)).setOnClickListener(this);
        ((Button) findViewById(R.id.parkings)).setOnClickListener(this);
        LinearLayout ln = (LinearLayout) findViewById(R.id.orderAnswers);
        ViewUtils.setChildrenClickListener(ln, this, true);

        // The intent must carry extras; the type, the order and the optional list, position and
        // parking name are all read from them.
        position = getIntent().getExtras().getInt("position", 0);
        //orderType
        orderType = (OrderType) getIntent().getExtras().getSerializable("type");
        //parkingName
        parkingName = getIntent().getExtras().getString("parkingName");
        if (parkingName == null) {
            parkingName = "";
        } else {
            setTitle("Стоянка " + parkingName);
        }
        //order
        order = (OrderPos) getIntent().getExtras().getParcelable("orderpos");
        //orders
        Parcelable[] tp;
        if ((tp = getIntent().getExtras().getParcelableArray("orderspos")) != null) {
            // getParcelableArray returns a Parcelable[], which cannot be cast to OrderPos[], so
            // the elements are copied into an array of the right type.
            orders = Arrays.copyOf(tp, tp.length, OrderPos[].class);
        }


        // With no list, or only one entry, there is nothing to go back to, so the back button is
        // blanked and disabled.
        if (tp == null || orders == null || orders.length <= 1) {
            ((Button) findViewById(R.id.back)).setText("");
            ((Button) findViewById(R.id.back)).setEnabled(false);
        }

        TextView orderDescription = (TextView) findViewById(R.id.orderDescription);
        orderDescription.setText(Html.fromHtml(buildDetails(order)));
        orderDescription.setMovementMethod(new ScrollingMovementMethod());

        Resources resources = getResources();
        TypedArray themeStyles = getTheme().obtainStyledAttributes(new int[]{
                R.attr.taxiBackgroundColor,
                R.attr.taxiFreeOrderColor,
                R.attr.taxiEmergencyOrderColor,
                R.attr.taxiPreOrderColor,
                R.attr.taxiContractOrderColor,
                R.attr.taxiGroupOrderColor,
        });
        int themeBackgroundColor = themeStyles.getColor(0, Color.WHITE);
        String kind = order.order.entrance;
        if (kind == null) kind = "";

        // The description background follows the entrance prefix: "@1" and "@2" use theme colors 1
        // and 2, "пр" uses 3, "дг" uses 4, any other non-empty value uses 5, and an empty value
        // uses the theme background. E.g. "пр" gives the pre-order color, with DodgerBlue2 as the
        // fallback.
        int backgroundColor = kind.startsWith("@1") ? themeStyles.getColor(1, resources.getColor(R.color.green2)) :
                kind.startsWith("@2") ? themeStyles.getColor(2, resources.getColor(R.color.red2)) :
                        kind.startsWith("пр") ? themeStyles.getColor(3, resources.getColor(R.color.DodgerBlue2)) :
                                kind.startsWith("дг") ? themeStyles.getColor(4, resources.getColor(R.color.DarkGoldenrod2)) :
                                        kind.length() > 0 ? themeStyles.getColor(5, resources.getColor(R.color.Yellow25)) :
                                                themeBackgroundColor;
        // The TypedArray is recycled only after every color has been read from it.
        themeStyles.recycle();
        orderDescription.setBackgroundColor(backgroundColor);
        // The response group is set from the kind before the ResponseOptions.valueAt calls below.
        ResponseOptions.setGroup(kind);

        if (orderType == OrderType.curOrder) {
            ViewUtils.setChildrenTextSize(ln, 17.5f, true);
            ((Button) findViewById(R.id.onMap)).setText("На карте");
            ((Button) findViewById(R.id.onMap)).setTag("На карте");
            ((Button) findViewById(R.id.Messages)).setText("Сообщения");
            ((Button) findViewById(R.id.Messages)).setTag("Сообщения");
            ((Button) findViewById(R.id.Taxometr)).setText("Ко мне вышли");
            ((Button) findViewById(R.id.Taxometr)).setTag("Ко мне вышли");
            ((Button) findViewById(R.id.OnPlace)).setText("Подъехал");
            ((Button) findViewById(R.id.OnPlace)).setTag("Подъехал");
            ((Button) findViewById(R.id.NotComing)).setText("Не выходят");
            ((Button) findViewById(R.id.NotComing)).setTag("Не выходят");
            ((Button) findViewById(R.id.CallOffOrder)).setText("Снять заказ, клиент не вышел");
            ((Button) findViewById(R.id.CallOffOrder)).setTag("Снять заказ, клиент не вышел");

            // The buttons are painted at once from the current subState, which may be a restored
            // value, rather than waiting for the first timer tick.
            refreshUi();
            AppConfig.release();
        } else if (orderType != OrderType.preOrder) {
            // New and free orders get five timed answers: each button shows the option value plus
            // " мин" and keeps the bare value as its tag.
            String code = String.valueOf(ResponseOptions.valueAt(0));
            ((Button) findViewById(R.id.onMap)).setText(code + " мин");
            ((Button) findViewById(R.id.onMap)).setTag(code);

            code = String.valueOf(ResponseOptions.valueAt(1));
            ((Button) findViewById(R.id.Messages)).setText(code + " мин");
            ((Button) findViewById(R.id.Messages)).setTag(code);

            code = String.valueOf(ResponseOptions.valueAt(2));
            ((Button) findViewById(R.id.Taxometr)).setText(code + " мин");
            ((Button) findViewById(R.id.Taxometr)).setTag(code);

            code = String.valueOf(ResponseOptions.valueAt(3));
            ((Button) findViewById(R.id.OnPlace)).setText(code + " мин");
            ((Button) findViewById(R.id.OnPlace)).setTag(code);

            code = String.valueOf(ResponseOptions.valueAt(4));
            ((Button) findViewById(R.id.NotComing)).setText(code + " мин");
            ((Button) findViewById(R.id.NotComing)).setTag(code);
        }


        switch (orderType) {
            case newOrder:
                ((Button) findViewById(R.id.CallOffOrder)).setText("Отказ");
                ((Button) findViewById(R.id.CallOffOrder)).setTag("Отказ");
                ((Button) findViewById(R.id.parkings)).setText("");
                ((Button) findViewById(R.id.parkings)).setEnabled(false);

                break;
            case preOrder:
                String text = "Взять";
                // A pre-order with entrance "@2" offers refusal instead of taking it; the label is
                // also the answer text sent through handleButton.
                if (order.order.entrance.equals("@2")) text = "Отказаться";
                ((Button) findViewById(R.id.onMap)).setText(text);
                ((Button) findViewById(R.id.onMap)).setTag(text);
                // The map entry appears only when the order has coordinates; otherwise the button
                // keeps its layout state.
                if (order.hasCoordinates()) {
                    ((Button) findViewById(R.id.CallOffOrder)).setText("На карте");
                    ((Button) findViewById(R.id.CallOffOrder)).setTag("На карте");
                    ((Button) findViewById(R.id.CallOffOrder)).setEnabled(true);
                }
                break;
            case freeOrder:
                if (order.hasCoordinates()) {
                    ((Button) findViewById(R.id.CallOffOrder)).setText("На карте");
                    ((Button) findViewById(R.id.CallOffOrder)).setTag("На карте");
                } else {
                    ((Button) findViewById(R.id.CallOffOrder)).setText("");
                    ((Button) findViewById(R.id.CallOffOrder)).setTag("");
                    ((Button) findViewById(R.id.CallOffOrder)).setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lists the hardware keys that a new order consumes: home, call, end call, camera and search
     * return true, and every other key returns false.
     */
    public static boolean isSwallowedKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_CALL:
                return true;
            case KeyEvent.KEYCODE_ENDCALL:
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                openMainMenu();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back acts like the back button, so for a single new or current order it does
                // nothing and keeps the driver on the screen.
                openParkings();
                return true;
            default:
                // Only while a new order is shown are the listed keys consumed, since returning
                // true stops their default handling.
                if (orderType == OrderType.newOrder) {
                    return isSwallowedKey(keyCode);
                }
                return false;
        }
    }

    public static OrderState getSubState() {
        return subState;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared while the window is in the background and set again in onResume.
        NewOrderService.orderAccepted = false;
        // The timer is cancelled and the window unregistered here, so no tick or state repaint
        // touches a paused window.
        refreshTimer.cancel();
        visibleInstance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        NewOrderService.orderAccepted = true;
        // A cancelled Timer cannot be scheduled again, so each resume creates a new one.
        refreshTimer = new Timer();
        // Only current and new orders tick, first immediately and then every 1000 ms; free orders
        // and pre-orders show static text with no countdown.
        if (orderType == OrderType.curOrder || orderType == OrderType.newOrder)
            refreshTimer.scheduleAtFixedRate(new OrderTimerTask(this), 0, 1000);
        visibleInstance = this;
    }
}

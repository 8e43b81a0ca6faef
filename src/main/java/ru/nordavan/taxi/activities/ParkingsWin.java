/*
 * Shows taxi stands as a paged grid of buttons and repaints them from server status packets.
 * Static state (the stand list, the last status packet and the stand-to-button map) is updated by
 * updateParkings and onParkStatus. These also redraw the screen held in instance, which is set
 * only between onResume and onPause. fillButtons must map stands to buttons before showStatus can
 * paint them, and an empty or incomplete map makes showStatus ask the server for stands again.
 * Tapping a stand opens an action menu, and the last button of each page switches to the next
 * page.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.confirm.packet.ParkStatusPacket;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.data.Parking;
import ru.nordavan.taxi.data.ParkingsTask;
import ru.nordavan.taxi.listeners.ConnectionStateListener;
import ru.nordavan.taxi.net.ConnectionState;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.services.OpenActiveActivityService;

public class ParkingsWin extends WinManager implements OnClickListener,
        ConnectionStateListener
{
    /**
     * Set in onResume and cleared in onPause, so static callbacks only repaint a screen that is in
     * the foreground.
     */
    public static ParkingsWin instance;

    /**
     * Last status packet. onParkStatus replaces it only after comparing the new counts with it, so
     * during that comparison it still holds the previous status.
     */
    public static volatile ParkStatusPacket currentState;

    /**
     * Cached stand list, kept so onResume and showStatus can refill the buttons after the screen
     * is recreated.
     */
    private static volatile Parking[] parkings;

    /**
     * Maps each shown Parking to its Button. fillButtons and findParking synchronize on this table
     * itself, and findParking also serves as the test for whether an id is currently shown.
     */
    private static Hashtable buttonsByParking = new Hashtable();

    static Thread alertThread = null;

    /**
     * Set once a blink thread starts, which keeps showStatus from starting another one while it
     * stays true.
     */
    static boolean alertShown = false;

    /**
     * The default of 4 is overwritten in onCreate by the number of rows already in the layout's
     * button table.
     */
    private int rowsPerPage = 4;

    private int buttonsPerRow = 3;

    /**
     * Replaced in onCreate by AppConfig.getLineLayout(); buildButtons inflates it for every extra
     * page row.
     */
    int rowLayout = R.layout.line;

    /**
     * Guards buildButtons so extra pages are added once. It also turns on the reserved next-page
     * button in fillButtons.
     */
    private boolean built = false;

    private int pageIndex = 0;

    private int pageCount = 0;

    /**
     * An entry triggers the alert when it is already shown and its status is greater than the same
     * id's status in the previous packet. For example, a stand going from 2 to 3 alerts, but going
     * from 3 to 2 does not. An id missing from the previous packet counts as 0, so any positive
     * status alerts.
     */
    public static void onParkStatus(ParkStatusPacket p)
    {
        if (ParkingsWin.instance != null)
        {
            ParkingsWin.instance.showStatus(p);
        }
        Parking[] entries = p.getParkEntries();
        boolean needAlert = false;
        for (int i = 0; i < entries.length; i++)
        {
            Parking f = ParkingsWin.findParking(entries[i].id);
            // more free orders than in the previous status
            if (f != null
                    && ParkingsWin.getFreeCount(entries[i].id) < entries[i].status)
            {
                needAlert = true;
            }
        }
        // The screen-on alert is skipped while the taxometer runs or an order is active.
        if (needAlert && !TaxometrWin.getMeter().isRunning()
                && !OrderController.hasOrder())
        {
            Activity current = WinManager.getCurrent();
            current.runOnUiThread(new ScreenOnTask(current));
        }
        // Stored last so that both showStatus and the loop above compare against the previous
        // packet, not this one.
        ParkingsWin.currentState = p;
    }

    public static void updateParkings(Parking[] p)
    {
        // Cached even when no screen is shown, so the next onResume can build from it.
        parkings = p;
        if (instance != null)
        {
            instance.fillButtons(p);
        }
    }

    /**
     * Each page holds rowsPerPage * buttonsPerRow - 1 stands. With 4 rows of 3 and 25 stands:
     * parkremain starts at 14, and the first pass adds 4 rows and leaves 3, so a second pass adds
     * 4 more and leaves -8. That gives pageCount 3 for 33 slots. The layout's own rows are page 0,
     * and the do-while always adds at least one page.
     */
    private synchronized void buildButtons(int parkCount)
    {
        if (built)
            return;
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.buttonTable);
        if (mainLayout == null)
            return;
        // one button on each page is reserved for "next page"
        int parkonpage = rowsPerPage * buttonsPerRow - 1;
        pageCount = 1;
        int parkremain = parkCount - parkonpage;
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        do {
            for (int i = 0; i < rowsPerPage; i++)
            {
                View line = li.inflate(rowLayout, null);
                // New rows start hidden; only page 0 is visible until the next-page button is
                // used.
                line.setVisibility(View.GONE);
                // A weight of 1/rowsPerPage lets the rows of one page share the height equally.
                LayoutParams lp = new LayoutParams(
                        LayoutParams.FILL_PARENT, 0, 1.0f / rowsPerPage);
                line.setLayoutParams(lp);
                mainLayout.addView(line);
            }
            pageCount++;
            parkremain = parkremain - parkonpage;
        } while (parkremain > 0);
        pageIndex = 0;
        built = true;
    }

    /**
     * Builds each button's text as name, then a space in landscape or a newline in portrait, then
     * type. It adds " (queue position)" for the stand the driver is registered on, " - status"
     * when the status is positive, and " *" for the assigned stand. For example, in portrait a
     * registered stand A of type T with status 3 and queue position 2 reads "A\nT (2) - 3".
     */
    private void showStatus(ParkStatusPacket p)
    {
        TaxiController.pendingMode = p.parkNo;
        runOnUiThread(new ParkingsRefreshTask(this));
        // A recreated screen may have an empty map even though a stand list is cached, so it is
        // refilled before painting.
        if (buttonsByParking.isEmpty() && parkings != null)
        {
            fillButtons(parkings);
        }
        boolean needRefresh = false;
        if (buttonsByParking.isEmpty() == false)
        {
            Parking[] states = p.getParkEntries();
            ArrayList alertButtons = new ArrayList();
            for (int i = 0; i < states.length; i++)
            {
                Parking place = findParking(states[i].id);
                if (place == null)
                {
                    // A stand the server reports but the screen does not show means the list is
                    // stale, so it is requested again below.
                    needRefresh = true;
                    continue;
                }
                int bgRes = AppConfig.getTheme().normalButton;
                Button b = (Button) buttonsByParking.get(place);
                StringBuffer text = new StringBuffer();
                text.append(place.name);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    text.append(" ");
                }
                else
                {
                    text.append("\n");
                }
                text.append(states[i].type);
                if (states[i].status > 0)
                {
                    bgRes = AppConfig.getTheme().activeButton;
                }
                // The registered stand gets its own background, which overrides the active one,
                // and it is never put in the blink list.
                if (states[i].id == TaxiController.pendingMode)
                {
                    text.append(" (").append(p.queuePosition).append(")");
                    bgRes = R.drawable.registred_btn;
                }
                else if (ParkingsWin.getFreeCount(states[i].id) < states[i].status)
                {
                    alertButtons.add(b);
                }
                if (states[i].status > 0)
                {
                    text.append(" - ").append(states[i].status);
                }
                if (p.assignedParkNo == states[i].id)
                {
                    text.append(" *");
                }
                runOnUiThread(new ButtonUpdateTask(b, text.toString(), bgRes));
            }
            // Only one blink thread is started while alertShown stays true.
            if (alertButtons.size() > 0 && !alertShown)
            {
                alertShown = true;
                alertThread = new Thread(new ButtonBlinkTask(this, alertButtons));
                alertThread.setName("alertFree");
                alertThread.start();
            }
        }
        else
        {
            needRefresh = true;
        }
        if (needRefresh)
        {
            // Asks the server for the stand list, which is expected to come back through
            // updateParkings.
            ServerConnection.getInstance().send(new PlaceQueryPacket((byte) 1));
        }
    }

    /**
     * Fills the buttons row by row in array order. Stands after the first page only get buttons
     * once buildButtons has added rows, which happens only when there are more stands than one
     * page of buttons.
     */
    private void fillButtons(Parking[] arr)
    {
        if (arr.length > rowsPerPage * buttonsPerRow)
        {
            // more rows are inflated and added on the UI thread only
            if (!built && Looper.myLooper() != Looper.getMainLooper())
            {
                runOnUiThread(new ParkingsTask(arr));
                return;
            }
            buildButtons(arr.length);
        }
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.buttonTable);
        if (mainLayout == null)
            return;
        synchronized (buttonsByParking)
        {
            // Cleared first so stands dropped from the new list no longer resolve through
            // findParking.
            buttonsByParking.clear();
            int currentParking = 0;
            for (int i = 0; i < mainLayout.getChildCount(); i++)
            {
                LinearLayout line = (LinearLayout) mainLayout.getChildAt(i);
                for (int j = 0; j < line.getChildCount(); j++)
                {
                    Button b = (Button) line.getChildAt(j);
                    // Marks the last slot of each page. With 4 rows of 3, row 3, column 2 gives 2
                    // + 1 + 9 = 12, and 12 % 12 == 0. Before building, a single page uses all 12
                    // slots for stands.
                    if ((j + 1 + i * buttonsPerRow) % (rowsPerPage * buttonsPerRow) == 0
                            && built)
                    {
                        runOnUiThread(new ButtonUpdateTask(b, "Следующий"));
                        // -2 is the marker onParkingClick treats as a page switch.
                        runOnUiThread(new ButtonUpdateTask(b, -2, this));
                    }
                    else
                    {
                        if (currentParking < arr.length)
                        {
                            Parking place = arr[currentParking++];
                            buttonsByParking.put(place, b);
                            StringBuffer text = new StringBuffer();
                            text.append(place.name);
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                            {
                                text.append(" ");
                            }
                            else
                            {
                                text.append("\n");
                            }
                            text.append(place.type);
                            runOnUiThread(new ButtonUpdateTask(b, text.toString()));
                            runOnUiThread(new ButtonUpdateTask(b, place.id, this));
                        }
                        else
                        {
                            // a shorter list leaves the rest blank and without a stand
                            runOnUiThread(new ButtonUpdateTask(b, ""));
                            b.setOnClickListener(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search by id. It returns null when the id has no button, and callers treat null as a
     * stand that is not shown.
     */
    private static Parking findParking(int id)
    {
        synchronized (buttonsByParking)
        {
            Iterator i = buttonsByParking.keySet().iterator();
            while (i.hasNext())
            {
                Parking f = (Parking) i.next();
                if (f.id == id)
                {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Reads the stand's status from the stored packet, not the incoming one. It returns 0 when
     * there is no packet or the id is absent.
     */
    private static int getFreeCount(int id)
    {
        if (currentState != null)
        {
            Parking[] arr = currentState.getParkEntries();
            for (int i = 0; i < arr.length; i++)
            {
                if (arr[i].id == id)
                    return arr[i].status;
            }
        }
        return 0;
    }

    /**
     * Returns true only when this screen should build its own content. An active order closes the
     * screen and opens the order window. A running service closes the screen and restores the
     * active one unless the intent asks otherwise. A first launch loads and applies the
     * configuration, opens the news page and starts MainService.
     */
    private boolean checkStartup()
    {
        boolean complete = false;
        if (OrderController.hasOrder())
        {
            ServerConnection.sendLog(
                    "Попали на стоянки в режиме текущего заказа!");
            closeAndPop();
            OrderController.showOrderWindow();
        }
        else
        {
            if (MainService.isRunning())
            {

                Bundle bd = getIntent().getExtras();
                // Extras that exist but are empty count as a first run. An intent with no extras
                // at all takes the close-and-restore path.
                boolean firstRun = bd != null && bd.isEmpty();
                boolean closeAfter = bd != null
                        && bd.getBoolean("closeAfter", false);
                if (!closeAfter && !firstRun)
                {
                    closeAndPop();
                    startService(new Intent(this,
                            OpenActiveActivityService.class));
                }
                else
                {
                    complete = true;
                }
            }
            else
            {
                AppConfig.loadConfig(this);
                try
                {
                    AppConfig.importConfigFile("elite.properties");
                } catch (IOException e)
                {
                }
                AppConfig.applyTheme();
                Bundle extras = new Bundle();
                extras.putBoolean("breakingNews", true);
                WinManager.openWindow(this, WebBrowserWin.class, extras);
                startService(new Intent(this, MainService.class));
                complete = true;
            }
        }
        return complete;
    }

    @Override
    protected final void openParkings()
    {
        // already on the parkings screen
    }

    /**
     * For -2, the page wraps around: with 3 pages, from page 2 the next is page 0. Page p shows
     * rows rowsPerPage * p up to, but not including, rowsPerPage * (p + 1); with 4 rows, page 1
     * shows rows 4 to 7.
     */
    protected final void onParkingClick(int parking)
    {
        if (parking == -2)
        {
            int pageNext = (pageIndex + 1 < pageCount) ? pageIndex + 1 : 0;
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.buttonTable);
            for (int i = 0; i < mainLayout.getChildCount(); i++)
            {
                LinearLayout line = (LinearLayout) mainLayout.getChildAt(i);
                if ((rowsPerPage * pageNext) <= i
                        && i < (rowsPerPage * pageNext + rowsPerPage))
                {
                    line.setVisibility(View.VISIBLE);
                }
                else
                {
                    line.setVisibility(View.GONE);
                }
            }
            pageIndex = pageNext;
        }
        else
        {
            // The stand menu needs a live connection; otherwise only a notice is shown.
            if (ServerConnection.getInstance().currentState() != ConnectionState.Connected)
            {
                AlertDialog dlg = createConfirmDialog(
                        "Подключение ещё не установлено.", null).create();
                dlg.show();
                return;
            }
            Parking place = findParking(parking);
            final String[] opts1 = { "Список автомобилей", "Свободные заказы",
                    "Регистрация", "Снять"
                    };
            final String[] opts2 = { "Свободные заказы",
                    "Все свободные заказы", "Регистрация", "Снять"
                    };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.icon_syktyvkar_dialog);
            builder.setTitle("Стоянка \"" + place.name + "\"");
            // The listener receives the stand so the chosen action can refer to it.
            builder.setItems(opts2, new ParkingMenuListener(this, place, this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    //
    //ConnectionStateListener
    //
    @Override
    public final void onStateChanged(ConnectionState newState)
    {
        // State changes are posted to the UI thread, since the title is a view.
        runOnUiThread(new ConnectionTitleTask(this, newState));
    }

    /**
     * Update title.
     */
    public final void updateTitle()
    {
        // Without a packet, the title keeps the default text and neither title style is posted. An
        // unknown status also keeps the default text.
        boolean hasGps = false;
        String state = "Свободен";
        if (currentState != null)
        {
            // Only statuses 7 and 8 switch the title to its error style.
            hasGps = currentState.status != 8
                    && currentState.status != 7;
            switch (currentState.status)
            {
                case 1:
                    state = "Нет связи";
                    break;
                case 2:
                    state = "Нет связи";
                    break;
                case 3:
                    state = "Заморожен";
                    break;
                case 4:
                    state = "Смена не подтверждена";
                    break;
                case 5:
                    state = "Включен таксометр";
                    break;
                case 6:
                    state = "Только групповые заказы";
                    break;
                case 7:
                    state = "Нет GPS";
                    break;
                case 8:
                    state = "Нет GPS - нет заказов";
                    break;
                case 9:
                    state = "Смена не открыта";
                    break;
                case 10:
                    state = "На предварительном заказе";
                    break;
            }
            if (hasGps)
            {
                postTitleNormal();
            }
            else
            {
                postTitleError();
            }
        }
        setTitle(state);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.messages:
                WinManager.openWindow(this, StandartMessagesWin.class);
                break;
            case R.id.menu:
                WinManager.openWindow(this, MainMenuWin.class);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean haveOldVersion = false;
        List<ApplicationInfo> apps = getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : apps)
        {
            // If a package named android.taxi is installed, this screen closes and the uninstall
            // instruction is opened instead.
            if ("android.taxi".equals(info.packageName))
            {
                haveOldVersion = true;
                break;
            }
        }
        if (haveOldVersion)
        {
            Log.e("APP", "########### OLD APP INSTALLED #############");
            finish();
            Intent deleteActivity = new Intent(this, DeleteInstruction.class);
            startActivity(deleteActivity);
        }
        else
        {
            if (checkStartup())
            {
                setContentView(AppConfig.getParkingsLayout());
                rowLayout = AppConfig.getLineLayout();
                LinearLayout mainLayout = (LinearLayout) findViewById(R.id.buttonTable);
                // rowsPerPage must come from the layout before fillButtons runs. Those rows form
                // page 0.
                rowsPerPage = mainLayout.getChildCount();
                ((Button) findViewById(R.id.menu)).setOnClickListener(this);
                ((Button) findViewById(R.id.messages)).setOnClickListener(this);
                try
                {
                    // Missing extras or a missing error key end in the catch below, so no dialog
                    // is shown.
                    Bundle bd = getIntent().getExtras();
                    String error = bd.getString("error");
                    if (!error.equals(""))
                    {
                        AlertDialog dlg = createConfirmDialog(error, null).create();
                        dlg.show();
                    }
                } catch (Exception e)
                {
                /* ignore */
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops connection and status callbacks from reaching a screen that is no longer in the
        // foreground.
        ServerConnection.setStateListener(
                null);
        instance = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        instance = this;
        ServerConnection.setStateListener(this);
        // The buttons are filled before the status is painted, because showStatus looks buttons up
        // through the map that fillButtons builds.
        if (parkings != null)
        {
            fillButtons(parkings);
        }
        if (currentState != null)
        {
            showStatus(currentState);
        }
        updateTitle();
    }

}

/*
 * Shows the main menu and sends each button press, through one click handler, to another window, a
 * server request or a state change. Most buttons open another WinManager window and pass a Bundle
 * when the target needs an order type. The alarm works in two steps, arm and then confirm. The
 * alarm button starts a one-second Timer and relabels the back and alarm buttons, and while the
 * alarm is armed the back button sends the alarm instead of navigating. The armed state lives in
 * alarmCountdown and alarmTimer, which onPause and onResume use to stop and restart the timer.
 */
package ru.nordavan.taxi.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Timer;

import app.util.GpsEvent;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.confirm.packet.ParkStatusPacket;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.support.ViewUtils;
import ru.nordavan.taxi.support.TaxiUtils;

public class MainMenuWin extends WinManager implements View.OnClickListener
{
  /**
   * -1 means the alarm is not armed and any value of 0 or above means it is armed; the click
   * handler, cancelAlarm and onResume test only that sign. Arming sets it to 3. Like cancelAlarm
   * it is package-visible, and CountdownTask is handed this activity.
   */
  int alarmCountdown = -1;
  /**
   * A new Timer is created each time the countdown starts, because a cancelled java.util.Timer
   * cannot take new tasks. It is null until the alarm is first armed.
   */
  Timer alarmTimer;
  
  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    setContentView(R.layout.mainmenu);

    // Points the menu table's buttons at this activity's onClick.
    ViewUtils.setChildrenClickListener((LinearLayout) findViewById(R.id.menuTable), this, true);
    
    setTitle("Главное меню");

    Button news = (Button) findViewById(R.id.news);
    news.setText("Портал водителей\n" + AppConfig.lastNewsDate);
  }
  
  @Override
  public void onClick(View v)
  {
    Bundle bundle;
    GpsEvent gps;
    String packet;
    ParkStatusPacket currentState;
    
    switch (v.getId())
    {
      case R.id.preOrders:
        bundle = new Bundle();
        // OrdersWin sends parkingId to the server only with the free-order query, so -1 here goes
        // unused for pre-orders and for the last order.
        bundle.putByte("parkingId", (byte)-1);
        bundle.putSerializable("type", OrderType.preOrder);
        WinManager.openWindow(this, OrdersWin.class, bundle);
        break;
      case R.id.lastOrder:
        bundle = new Bundle();
        bundle.putByte("parkingId", (byte)-1);
        bundle.putSerializable("type", OrderType.curOrder);
        WinManager.openWindow(this, OrdersWin.class, bundle);
        break;
      case R.id.news:
        WinManager.openWindow(this, WebBrowserWin.class);
        break;
      case R.id.settings:
        currentState = ParkingsWin.currentState;
        // Settings are refused while either park number in currentState is not -1; a null
        // currentState lets the settings window open.
        if (currentState != null && (currentState.assignedParkNo != -1 || currentState.parkNo != -1))
        {
          WinManager.showMessage("Нельзя изменять настройки пока отмечены на стоянке или во время выполнения заказа!", -1, (byte)1); 
        }
        else
        {
          WinManager.openWindow(this, SettingsWin.class);
        }
        break;
      case R.id.taxometr:
        WinManager.openWindow(this, TaxometrWin.class);
        break;
      case R.id.alarm:
        // The first press arms the alarm: both labels change and CountdownTask runs at once and
        // then every 1000 ms. A press while armed disarms it.
        if (alarmCountdown < 0)
        {
          ((Button) findViewById(R.id.back)).setText("Тревога (3)"); 
          ((Button) findViewById(R.id.alarm)).setText("<- Отмена");
          alarmCountdown = 3;
          this.alarmTimer = new Timer();
          alarmTimer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);
        }
        else
        {
          cancelAlarm();
        }
        
        break;
      case R.id.back:
        // When not armed, back goes to the parkings window. When armed, it first cancels the
        // countdown, which stops the timer and restores the labels, and then sends the alarm at
        // once.
        if (alarmCountdown < 0)
        {
          openWindow(this, ParkingsWin.class);
        }
        else
        {
          cancelAlarm();
          ServerConnection.sendAlarm();
          Toast.makeText(this, "Сообщение тревога отправлено!", Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.registerGps:
        gps = TaxiController.lastValidGpsEvent;
        // With no valid GPS fix the data part is an empty object; otherwise it carries the fix's
        // latitude and longitude under "point".
        Object point = gps == null ? TaxiUtils.toJsonObject() : TaxiUtils.toJsonObject("point", TaxiUtils.toJsonArray(gps.latitude, gps.longitude));
        packet = TaxiUtils.toJsonObject("action", "registerGps", "data", point).toJSONString();        
        // Sent as a text message with id 0 and AppConfig.callId, after which the parkings window
        // opens.
        ServerConnection.getInstance().send(new TextMessagePacket(0, AppConfig.callId, packet));
        WinManager.openWindow(this, ParkingsWin.class);
        TaxiController.showMessage("Регистрация на стоянке по GPS");
        break;
      case R.id.exit:
        // When pendingMode is -1 or 0, the app stops the controller and closes with no question;
        // any other value shows a yes/no dialog, and the dialog's listeners act on the answer.
        if (TaxiController.pendingMode == -1 || TaxiController.pendingMode == 0)
        {
          TaxiController.stop(this);
          finish();
        }
        else
        {
          new AlertDialog.Builder(this)
              .setMessage("Действительно выйти? (при выходе вы будете сняты со стоянки)")
              .setNegativeButton("Нет", new MainMenuNoOpClickListener(this))
              .setPositiveButton("Да", new ExitClickListener(this, this)).show();
        }
        break;
    }
  }
  
  /**
   * Callers in this class call it only while the alarm is armed, and by then alarmTimer has been
   * set. It sets the state back to not armed and restores the Back and Alarm labels.
   */
  final void cancelAlarm()
  {
    alarmCountdown = -1;
    this.alarmTimer.cancel();
    ((Button) findViewById(R.id.back)).setText("Назад"); 
    ((Button) findViewById(R.id.alarm)).setText("Тревога");
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // The timer is stopped when the screen leaves the foreground, but alarmCountdown and the
    // button labels keep their armed state; onResume starts the countdown again.
    if (this.alarmTimer != null) alarmTimer.cancel();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (alarmCountdown >= 0)
    {
      this.alarmTimer = new Timer();
      alarmTimer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);
    }
  }
}

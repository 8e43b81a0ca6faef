/*
 * Runs the messaging and shift jobs against a DispatchServer through AppHost. It borrows
 * ParkingsMenuTest's helpers for reading dialogs, confirming them and waiting on the log. pick and
 * row work on the list with id carList, which StandartMessagesWin, StartShiftWin and
 * MessagesHistoryWin each have, and they match rows by the text of their items. The shift test
 * uses BusyCamera and sets its static busy flag to true, then back to false, around two comeBack
 * calls. So the camera window first fails to open the camera and then opens it.
 */
package ru.nordavan.taxi.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.nordavan.taxi.activities.ParkingsMenuTest.confirm;
import static ru.nordavan.taxi.activities.ParkingsMenuTest.dialog;
import static ru.nordavan.taxi.activities.ParkingsMenuTest.screen;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import host.AppHost;
import host.HostDevice;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import ru.nordavan.taxi.R;

/** Job 5 (messages) and job 6 (open a shift with a photo, close it), against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class MessagesShiftTest {
    AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    private boolean logged(String prefix) {
        return ParkingsMenuTest.logged(host, prefix);
    }

    /** Taps the row of the top window's list whose text contains the text. */
    private void pick(Class<?> window, String text) {
        // Waits for both the window class and the row. Without the class check, a row on the
        // previous window's list could be tapped.
        assertTrue(host.waitFor(() -> window.isInstance(host.top()) && row(text) >= 0, 15000));
        ListView list = (ListView) host.top().findViewById(R.id.carList);
        // Passes a null view and row id 0; host.step then runs the work the click queued on the
        // main thread.
        list.performItemClick(null, row(text), 0);
        host.step();
    }

    // Returns the first row whose item, turned into a string, contains the text, or -1 when none
    // does.
    private int row(String text) {
        ListView list = (ListView) host.top().findViewById(R.id.carList);
        for (int i = 0; i < list.getCount(); i++)
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) return i;
        return -1;
    }

    @Test
    @Config(instrumentedPackages = "fresh.incomingMessageRepliedWithStandardAndFreeTextAndKeptInHistory")
    public void incomingMessageRepliedWithStandardAndFreeTextAndKeptInHistory() throws Exception {
        host = AppHost.start(101, "1234");
        ParkingsMenuTest.toStands(host);
        // Sender 0 sends the text. Confirming the dialog opens a reply window titled for that
        // sender.
        host.server.sendText(101, 0, "Подъезжайте к вокзалу");
        assertTrue(host.waitFor(() -> dialog().contains("Диспетчер | Подъезжайте к вокзалу"), 15000));
        confirm();
        host.step();
        assertTrue(host.waitFor(() -> host.top() instanceof StandartMessagesWin, 5000));
        assertTrue(host.top().getTitle().toString().equals("Ответ для 0"));
        pick(StandartMessagesWin.class, "Буду через 5 минут");
        confirm();
        // Picking the standard reply and confirming it sends a line that starts "5 0 #1".
        assertTrue(logged("5 0 #1"));

        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin, 5000));
        assertTrue(host.click("Сообщения"));
        pick(StandartMessagesWin.class, "Другое");
        assertTrue(host.waitFor(() -> host.top() instanceof SendMessageWin, 5000));
        ((EditText) host.top().findViewById(R.id.toEdit)).setText("0");
        ((EditText) host.top().findViewById(R.id.messageEdit)).setText("Еду на вокзал");
        // The free text goes to the number typed into toEdit, here 0.
        assertTrue(host.click("Отправить"));
        assertTrue(logged("5 0 Еду на вокзал"));

        pick(StandartMessagesWin.class, "История");
        assertTrue(host.waitFor(() -> host.top() instanceof MessagesHistoryWin, 5000));
        // The history lists the incoming message and the reply, one row for each direction.
        assertTrue(row("Входящее с 0") >= 0 && row("Исходящее на 0") >= 0);
        pick(MessagesHistoryWin.class, "Входящее с 0");
        assertTrue(dialog().contains("Подъезжайте к вокзалу"));
    }

    /** A camera that another app holds while busy is set. */
    @Implements(Camera.class)
    public static class BusyCamera extends HostDevice.Camera {
        /**
         * Static, so a value set here stays until it is changed; the test sets it back to false
         * before the second comeBack.
         */
        static boolean busy;

        @Implementation
        protected static Camera open() {
            // While busy, open throws as the busy camera does, so the camera window has to handle
            // a failed open.
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open();
        }
    }

    /** The camera window leaves the screen and comes back; the device brings its surface up again. */
    private void comeBack() {
        // The newest controller in host.windows is the camera window. It goes through pause, stop,
        // restart and resume in the order the lifecycle allows.
        host.windows.get(host.windows.size() - 1).pause().stop().restart().resume();
        SurfaceView v = (SurfaceView) host.top().findViewById(R.id.SurfaceView);
        // Loops over a copy of the callbacks, so a callback that adds or removes itself while
        // surfaceCreated runs does not break the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(v).getFakeSurfaceHolder().getCallbacks()))
            c.surfaceCreated(v.getHolder());
        host.step();
    }

    @Test
    @Config(instrumentedPackages = "fresh.shiftOpenedWithPhotoAndClosed", shadows = BusyCamera.class)
    public void shiftOpenedWithPhotoAndClosed() throws Exception {
        host = AppHost.start(101, "1234");
        ParkingsMenuTest.toStands(host);
        assertTrue(host.click("Сообщения"));
        pick(StandartMessagesWin.class, "Открыть смену (фото)");
        // Choosing "Открыть смену" sends a request that starts "15 13" before the list of drivers
        // shows.
        assertTrue(logged("15 13"));
        pick(StartShiftWin.class, "Иванов");
        assertTrue(dialog().contains("Вы открываете смену на 101 Иванов И."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(host.waitFor(() -> host.top() instanceof CameraPreviewWin, 5000));
        BusyCamera.busy = true;
        comeBack();
        // The busy camera makes the window show "Камера недоступна". That dialog is dismissed
        // before the camera is freed.
        assertTrue(dialog().contains("Камера недоступна"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        BusyCamera.busy = false;
        comeBack();
        assertTrue(host.click("Снять"));
        // HostDevice.Camera hands the picture over later on the main thread, so "[Послать]" is
        // waited for rather than checked at once.
        assertTrue(host.waitFor(() -> screen(host).contains("[Послать]"), 5000));
        assertTrue(host.click("Послать"));
        assertTrue(logged("http upload callid=101"));
        // The text message starts "5 -1 @7@"; the driver's name is checked on the whole log as a
        // string, since it may sit anywhere in that line.
        assertTrue(logged("5 -1 @7@") && host.server.log.toString().contains("@101 Иванов И."));
        assertTrue(host.waitFor(() -> dialog().contains("Фотография успешно отправлена на сервер"), 5000));

        assertTrue(host.click("Назад"));
        pick(StandartMessagesWin.class, "Закрыть смену");
        // Closing the shift asks first, and confirming it sends "5 -1 @8".
        assertTrue(dialog().contains("закрыть смену"));
        confirm();
        assertTrue(logged("5 -1 @8"));
    }
}

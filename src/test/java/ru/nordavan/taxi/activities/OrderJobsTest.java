/*
 * Tests the new-order offer countdown and the buttons of the current order against a
 * DispatchServer. Both tests log 101 in to the stands and shorten the server's timings with
 * setOption. They then watch the enabled state of OrderWin's buttons through enabled and the
 * server log through logged. The second test moves the order on with "@" messages from sender -1.
 * It ends by delivering the reorder intent of "Стоянки" to the stands window it saved at the
 * start.
 */
package ru.nordavan.taxi.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.nordavan.taxi.activities.ParkingsMenuTest.dialog;
import static ru.nordavan.taxi.activities.ParkingsMenuTest.screen;

import android.app.Activity;
import android.content.Intent;

import host.AppHost;
import host.HostDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.services.NewOrderService;
import ru.nordavan.taxi.services.SoundService;

/** Job 4: a new-order offer that times out, and the current order driven by "@5"/"@6". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class OrderJobsTest {
    AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    // Is false whenever the top window is not OrderWin, so waits on it pass only on the order
    // window.
    private boolean enabled(int id) {
        Activity top = host.top();
        return top instanceof OrderWin && top.findViewById(id).isEnabled();
    }

    private boolean logged(String prefix) {
        return ParkingsMenuTest.logged(host, prefix);
    }

    @Test
    @Config(instrumentedPackages = "fresh.offerRingsWithAnswerButtonsAndTimesOut")
    public void offerRingsWithAnswerButtonsAndTimesOut() throws Exception {
        host = AppHost.start(101, "1234");
        ParkingsMenuTest.toStands(host);
        // A short ring time keeps the countdown within the test's 15 s waits.
        host.server.setOption("RINGTIME", "7");
        assertTrue(host.click("Вокзал"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).stand == 1, 15000));

        // an alert started without orders ends, so the offer still rings; its melody is released
        host.app.startService(new Intent(host.app, NewOrderService.class));
        assertTrue(host.waitFor(() -> !NewOrderService.running, 5000));
        // CopyOnWriteArrayList, because the listener adds from the service's thread while the test
        // thread reads the size.
        List<ShadowMediaPlayer> rings = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            // Only players created on the thread named "NewOrderService" are kept. So the one ring
            // counted is the offer's melody, not other sounds.
            if ("NewOrderService".equals(Thread.currentThread().getName())) rings.add(shadow);
        });
        host.server.offer(501);
        assertTrue(host.waitFor(() -> host.top() instanceof OrderWin && screen(host).contains("[Отказ]")
                && screen(host).contains("[10 мин]") && SoundService.playing, 15000));
        // The title carries the seconds left, so only its fixed start is compared.
        assertTrue(host.top().getTitle().toString().startsWith("Осталось секунд: "));
        assertTrue(enabled(R.id.onMap));
        // under 4 seconds left the answers close, then the service refuses (-1) and freezes
        assertTrue(host.waitFor(() -> host.top() instanceof OrderWin && !enabled(R.id.onMap), 15000));
        assertTrue(logged("32 501 -1"));
        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin && dialog().contains("Вы заморожены."), 10000));
        assertFalse(SoundService.playing);
        // Exactly one ring was created for the offer, and it has reached END, meaning it was
        // released.
        assertTrue(host.waitFor(() -> rings.size() == 1 && rings.get(0).getState() == ShadowMediaPlayer.State.END, 5000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.currentOrderButtonsFollowCountdownsAndServerMessages")
    public void currentOrderButtonsFollowCountdownsAndServerMessages() throws Exception {
        host = AppHost.start(101, "1234");
        ParkingsMenuTest.toStands(host);
        // the dispatcher's message is answered from the stands, which stay open behind the reply
        Activity stands = host.top();
        host.server.sendText(101, 0, "Как слышно?");
        assertTrue(host.waitFor(() -> dialog().contains("Как слышно?"), 10000));
        ParkingsMenuTest.confirm();
        assertTrue(host.waitFor(() -> host.top() instanceof StandartMessagesWin, 5000));
        host.server.setOption("NOTCOMINGTIME", "2");
        host.server.setOption("NOTCOMINGAGAINTIME", "2");
        // All three options are set to 2 so each countdown ends within the 10 s waits.
        host.server.setOption("CALLOFFORDERTIME", "2");
        host.server.assign(503, 101, 10);
        // Matches "Подъехал" by prefix because the countdown after it changes as the test runs.
        assertTrue(host.waitFor(() -> host.top() instanceof OrderWin && screen(host).contains("[Подъехал 9:5"), 15000));
        assertTrue(screen(host).contains("[Ко мне вышли]") && screen(host).contains("[Снять заказ, клиент не вышел]"));
        // Both buttons start disabled and are enabled only after the server's messages and the
        // countdowns that follow.
        assertFalse(enabled(R.id.NotComing) || enabled(R.id.CallOffOrder));

        assertTrue(host.click("Подъехал"));
        assertTrue(logged("5 -1 @1@"));
        // The server's "@6@1" answers the driver's "@1" and starts the "Не выходят" countdown.
        host.server.sendText(101, -1, "@6@1");
        assertTrue(host.waitFor(() -> screen(host).contains("[Не выходят 0:0"), 10000));
        assertTrue(host.waitFor(() -> enabled(R.id.NotComing), 10000));
        assertTrue(host.click("Не выходят"));
        assertTrue(logged("5 -1 @2"));

        host.server.sendText(101, -1, "@6@2");
        // The button is disabled again and then comes back under its "повторно" label.
        assertTrue(host.waitFor(() -> !enabled(R.id.NotComing), 10000));
        assertTrue(host.waitFor(() -> enabled(R.id.NotComing) && screen(host).contains("[Не выходят повторно]"), 10000));
        assertTrue(host.click("Не выходят"));
        assertTrue(logged("5 -1 @4"));

        host.server.sendText(101, -1, "@6@4");
        assertTrue(host.waitFor(() -> enabled(R.id.CallOffOrder), 10000));
        assertTrue(host.click("Снять заказ"));
        assertTrue(logged("5 -1 @3"));

        // "@5" goes back to waiting for the call-off, "@2" drops the order
        host.server.sendText(101, -1, "@5");
        assertTrue(host.waitFor(() -> !enabled(R.id.CallOffOrder), 10000));
        // "@5" disables the call-off button, and it is enabled again once its countdown ends.
        assertTrue(host.waitFor(() -> enabled(R.id.CallOffOrder), 10000));
        host.server.sendText(101, -1, "@2");
        assertTrue(host.waitFor(() -> !OrderController.hasOrder(), 10000));

        // "Стоянки" brings the open stands window to the front, as the device does with the flag
        assertTrue(host.waitFor(() -> enabled(R.id.parkings), 10000));
        host.top().findViewById(R.id.parkings).performClick();
        // The click only records the intent here, so the test reads it and hands it to the stands
        // controller's newIntent, as the device would.
        Intent i = shadowOf(host.app).getNextStartedActivity();
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        host.windows.stream().filter(w -> w.get() == stands).findFirst().get().newIntent(i);
        host.step();
        assertSame(stands, host.top());
        // WinManager must follow the window brought to the front, not stay on the closed order
        // window.
        assertSame(stands, WinManager.getCurrent());
    }
}

package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import dispatch.DispatchServer;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.SoundServiceKx;

/**
 * The host's part, for the start and the tests: starts the dispatch stand-in, gives the app a
 * driver's elite.properties, launches the manifest's launcher activity, creates the activities
 * and services the app asks for (Robolectric only records them), brings up the preview surfaces of
 * a window it shows, keeps the intents meant for other apps (installer, settings) in {@link
 * #outside}, delivers GPS fixes, runs the main looper in real time and prints what each window
 * shows. The app keeps its state in statics, so each test that starts it needs a sandbox of its
 * own: {@code @Config(instrumentedPackages = "fresh.<test name>")} on the test method. A window or service that crashes is printed, as a
 * device's log would show it, and the host goes on.
 */
public final class AppHost {
    public final DispatchServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> windows = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents the app started for other apps, such as the package installer. */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<Object, String> shown = new HashMap<>();
    /**
     * started feeds the printed timestamps; clock is the nanoTime up to which the main looper has
     * run.
     */
    private final long started = System.currentTimeMillis();
    private long clock = System.nanoTime();
    public boolean print = true;

    private AppHost(DispatchServer server) {
        this.server = server;
    }

    /** Starts the stand-in and the app with the driver's call sign and the given password. */
    public static AppHost start(int callId, String password) throws Exception {
        AppHost h = new AppHost(DispatchServer.start(new File("stubs/dispatch/dispatch.json")));
        DispatchServer.Driver d = h.server.drivers.get(callId);
        // Written before the launcher activity opens, so the file is there from the app's first
        // start.
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "elite.properties"))) {
            w.write("callId=" + callId + "\npassword=" + password + "\ncityId=" + d.city + "\nphone=" + d.phone + "\n");
        }
        ShadowApplication sa = shadowOf(h.app);
        // 4096 is PackageManager.GET_PERMISSIONS; without it requestedPermissions is null.
        sa.grantPermissions(h.app.getPackageManager().getPackageInfo(h.app.getPackageName(), 4096).requestedPermissions);
        shadowOf(h.lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Every media source reports 1000 ms length and no preparation delay, so sounds play
        // without real files.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the service the app binds (SoundServiceConnection) is created as Android does on a bind
        ServiceController<SoundServiceKx> kx = Robolectric.buildService(SoundServiceKx.class).create();
        h.services.put(SoundServiceKx.class.getName(), kx);
        // The bind is answered with this instance's binder; keeping it in services lets step() and
        // stop() destroy it.
        sa.setComponentNameAndServiceForBindService(new ComponentName(h.app, SoundServiceKx.class), kx.get().onBind(null));
        h.open(h.app.getPackageManager().getLaunchIntentForPackage(h.app.getPackageName()));
        return h;
    }

    private LocationManager lm() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix at the point, now. */
    public void gps(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // Both clocks are set to now, so the fix is current by wall time and by elapsed time.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm()).simulateLocation(l);
    }

    /** The window on top, or null. */
    public Activity top() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1).get();
    }

    /** Runs the host for ms of real time. */
    public void run(long ms) {
        waitFor(() -> false, ms);
    }

    /** Runs the host until the condition holds or ms pass; returns the condition. */
    public boolean waitFor(BooleanSupplier condition, long ms) {
        // The condition is checked only after a step, so even a true condition or ms of 0 runs one
        // step.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            step();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // The sleep leaves the other threads time; the next step advances the looper by
                // the real time that passed.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Clicks the first button on the top window whose text contains the text; false if none. */
    public boolean click(String text) {
        Button b = find(top().getWindow().getDecorView(), text);
        if (b != null) b.performClick();
        step();
        return b != null;
    }

    static Button find(View v, String text) {
        // Hidden views and all under them are skipped; the first match in depth-first child order
        // wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof Button && ((Button) v).getText().toString().contains(text)) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    /** What a view shows: buttons in brackets, texts as they are. */
    public static String describe(View v) {
        StringBuilder out = new StringBuilder();
        describe(v, out);
        return out.toString();
    }

    private static void describe(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim().replace('\n', ' ');
            if (!t.isEmpty()) out.append(v instanceof Button ? " [" + t + "]" : " " + t + " |");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
    }

    /** One round of the host's work: intents, finished windows, looper, printing. */
    public void step() {
        ShadowApplication sa = shadowOf(app);
        Intent i;
        // Stops go first, so a stop and a start queued in one round give a freshly built service.
        while ((i = sa.getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) s.destroy();
        }
        while ((i = sa.getNextStartedService()) != null) startService(i);
        while ((i = sa.getNextStartedActivity()) != null) open(i);
        // Loops over copies, since close() and remove change the collections.
        for (ActivityController<? extends Activity> c : new ArrayList<>(windows))
            if (c.get().isFinishing()) close(c);
        for (String name : new ArrayList<>(services.keySet()))
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) services.remove(name).destroy();
        long now = System.nanoTime();
        // Posted delays fire on the real-time schedule: the looper advances by exactly the time
        // since the last step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
        clock = now;
        show();
    }

    private void startService(Intent i) {
        String name = i.getComponent().getClassName();
        try {
            ServiceController<? extends Service> s = services.get(name);
            // Built once per class name with its first intent; later starts reuse it and only
            // deliver the new intent, as for a running service.
            if (s == null) {
                s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
                services.put(name, s);
            }
            s.withIntent(i).startCommand(0, 1);
        } catch (Exception e) {
            crashed(name, e);
        }
    }

    private void open(Intent i) {
        // Any intent without a component goes here, even one the app itself could handle; it is
        // never opened.
        if (i.getComponent() == null) {
            outside.add(i);
            System.out.println("host: for another app: " + i);
            return;
        }
        String name = i.getComponent().getClassName();
        Activity top = top();
        // The window below is paused and stopped before the new one is set up.
        if (top != null && !top.isFinishing()) windows.get(windows.size() - 1).pause().stop();
        try {
            windows.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), i).setup());
            surfaces(top().getWindow().getDecorView());
        } catch (Exception e) {
            crashed(name, e);
        }
    }

    private void crashed(String name, Exception e) {
        System.out.println("host: " + name + " crashed:");
        e.printStackTrace(System.out);
    }

    private void close(ActivityController<? extends Activity> c) {
        boolean wasTop = c.get() == top();
        windows.remove(c);
        shown.remove(c.get());
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            // already paused or stopped
            c.destroy();
        }
        // Only closing the top window brings the one below back, with restart, resume and its
        // surfaces; closing a lower one leaves the top alone.
        if (wasTop && !windows.isEmpty() && !top().isFinishing()) {
            windows.get(windows.size() - 1).restart().resume();
            surfaces(top().getWindow().getDecorView());
        }
    }

    /** The device brings up the surface of each SurfaceView of a window it shows (surfaceCreated). */
    private static void surfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
    }

    private void show() {
        if (!print) return;
        Activity top = top();
        if (top != null) say(top, top.getClass().getSimpleName() + " «" + top.getTitle() + "»:" + describe(top.getWindow().getDecorView()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) say(d, "dialog:" + describe(d.getWindow().getDecorView()));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) say("toast", "toast: " + toast);
    }

    private void say(Object key, String text) {
        // put returns the previous text, so a line prints only when that window's text changes; a
        // repeated toast text prints once.
        if (!text.equals(shown.put(key, text)))
            System.out.printf("[%5.1fs] %s%n", (System.currentTimeMillis() - started) / 1000.0, text);
    }

    /** The driver leaves the app the way its menu does (TaxiController.stop), then the stand-in stops. */
    public void stop() throws Exception {
        try {
            // Failures in the app are printed, and the finally block still tears everything down.
            if (top() != null) TaxiController.stop(top());
        } catch (RuntimeException e) {
            crashed("TaxiController.stop", e);
        } finally {
            ServerConnection.getInstance().disconnect();
            server.stop();
            // Windows close first, then services, and the map is cleared so no controller is kept.
            for (ActivityController<? extends Activity> c : new ArrayList<>(windows)) close(c);
            for (ServiceController<? extends Service> s : services.values()) s.destroy();
            services.clear();
        }
    }
}

package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Stack;

import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.MainService;

/**
 * Base activity: keeps the stack of open windows and switches between them.
 */
public class WinManager extends FragmentActivity implements Thread.UncaughtExceptionHandler {
		
	// open windows, the top one is the current window
	protected static Stack activityStack = new Stack();
	/**
	 * Remembered as the window being left when openWindow is called; openWindow skips the reorder-to-front
	 * flag when the target has this class.
	 */
	private static Activity currentActivity;
	private static Activity pausedActivity = null;
	/** The handler that was in place before the first window installed itself; called after ours. */
	private static Thread.UncaughtExceptionHandler defaultHandler;
	
	/**
	 * With replace the top entry is popped first, so the new window takes the place of the one
	 * that asked to be closed; replace on an empty stack throws EmptyStackException.
	 */
	public static void push(Activity activity, boolean replace) {
		synchronized (activityStack) {
			if (replace) {
				activityStack.pop();
			}
			activityStack.add(activity);
		}
	}
	
	public static void openWindow(Context context, Class cl) {
		openWindow(context, cl, new Bundle(), true);
	}
	
	public static void openWindow(Context context, Class cl, Bundle args) {
		openWindow(context, cl, args, true);
	}
	
	/** Starts the window cl; with cancelActivity the calling activity is finished. */
	public static void openWindow(Context context, Class cl, Bundle args, boolean cancelActivity) {
		
		Intent intent = new Intent();
		intent.setClass(context, cl);
		
		// True when the target class is already the remembered current window.
		boolean currentWin = (currentActivity != null && currentActivity.getClass() == cl); 
		
		// Reorder-to-front is added only when the target differs from both the caller's class and
		// the current window.
		if  (!(context.getClass() == cl) && ! currentWin) {
			intent = intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		
		// Read back in onCreate of the new window (onNewIntent of a reordered one) to decide whether
		// it replaces the stack top.
		args.putBoolean("closeAfter", cancelActivity);
		intent.putExtras(args);
		
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
		if (context instanceof ru.nordavan.taxi.services.MainService) { //Service needs this
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			ServerConnection.logException(e, "WinManager.Show()");
		}
		
		if (context instanceof Activity) {
			Activity caller = (Activity) context;
			if (cancelActivity) {
				caller.finish();
			} else {
				pausedActivity = caller;
			}
		}
			
	}
	
	/** Shows a message on the current window; id 0 is the dispatcher, -1 the system. */
	public static void showMessage(String mess, int id, byte icon) {
			
			// getCurrent peeks the stack, so an empty stack throws EmptyStackException before any
			// dialog is built.
			AlertDialog.Builder dialog = new AlertDialog.Builder(WinManager.getCurrent());
			
			int resourceId = R.drawable.info_icon;
			// Icon codes: 1 error, 2 warning, 3 help; any other value keeps the info icon.
			switch (icon) {
				case 1: resourceId = R.drawable.error_icon; break;
				case 2: resourceId = R.drawable.warning_icon; break;
				case 3: resourceId = R.drawable.help_icon; break;
			}
			
			dialog.setIcon(resourceId);
			
			String title = id == 0 ? "Диспетчер" : id == -1 ? "Система" : String.valueOf(id);
			dialog.setMessage(mess).setTitle(title).setOnCancelListener(new NoOpCancelListener())
			.setNegativeButton("Назад", new NoOpClickListener()); 
			
			// System messages (id -1) get no reply button.
			if (id != -1) {
				dialog.setPositiveButton("Ответить", new MessageClickListener(id));
			}
			
			// The dialog is shown on the UI thread of the top window, so this may be called from
			// any thread.
			WinManager.getCurrent().runOnUiThread(new ShowMessageTask(mess, id, dialog, icon)); 
	}

	static void showErrorTitle(WinManager manager) {
		manager.applyTitleStyle(R.attr.taxiTopBarErr);
	}

	static void updateTitle(WinManager manager, CharSequence title) {
		manager.setTitleDirect(title);
		TextView titleView = (TextView) manager.findViewById(R.id.myTitle);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/** Top of the window stack. */
	public static Activity getCurrent() {
		synchronized (activityStack) {
			// Throws EmptyStackException when no window is open.
			return (Activity) activityStack.peek();
		}
	}
	
	/** Builds a message dialog with a "Назад" button. */
	public final AlertDialog.Builder createConfirmDialog(String title, Class winClass) {
		
		AlertDialog.Builder message = new AlertDialog.Builder(this);
		message.setMessage(title)
		       .setOnCancelListener(new OpenActivityOnCancelListener(this, winClass, this))
		       .setNegativeButton("Назад", new OpenActivityOnClickListener(this, winClass, this));

		return message;
	}
	
	
	protected void openParkings() {		
		openWindow(this, ParkingsWin.class);	
	}

	protected void openMainMenu() {
		openWindow(this, MainMenuWin.class);
	}
	
	public final void postTitleError() {
		this.runOnUiThread(new ManagerRefreshRunnable(this));
	}
	
	public final void postTitleNormal() {
		this.runOnUiThread(new TitleNormalRunnable(this));
	}

	
	@Override
	public void onCreate(Bundle savedBundleState) {
		
		// The theme must be set before super.onCreate for it to apply to this window.
		int theme = ru.nordavan.taxi.AppConfig.getTheme().themeRes;
		setTheme(theme);
		
		super.onCreate(savedBundleState);
		
		boolean pop;
		// Extras are null when the window was started without them; the catch then treats it as
		// not replacing.
		try {
			Bundle extras = getIntent().getExtras();
			pop = extras.getBoolean("closeAfter", false);
		} catch (Exception e) {
			pop = false;
		}
		Log.i(WinManager.class.getSimpleName(), "closeAfter=" + pop);
		// Every window registers itself; with closeAfter it replaces the finished caller on the
		// stack.
		push(this, pop);
		// Installed once: the first window becomes the process-wide handler and later windows keep
		// it.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof WinManager)) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * A window that openWindow brings to the front (reorder-to-front) gets no onCreate, so it moves to
	 * the top of the stack here; with closeAfter it replaces the finished caller.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		synchronized (activityStack) {
			activityStack.remove(this);
			push(this, intent.getBooleanExtra("closeAfter", false));
		}
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean processed = true;
    	switch (keyCode) {
			case KeyEvent.KEYCODE_MENU: openMainMenu(); break;			
			// Back never finishes a window here; it always opens the parkings window.
			case KeyEvent.KEYCODE_BACK: openParkings(); break;
			default: processed = false;
    	}
    	
    	return processed;
    } 

	
    
    @Override
    public void onResume() {
    	super.onResume();
    }

    Drawable titleBackground = null;
    public final void setTitleLight() {
    	TextView title = ((TextView) findViewById(R.id.myTitle));
    	if (title == null) return;
    	// Only the first background is kept, so repeated calls do not overwrite it with the light
    	// one.
    	if (titleBackground == null) {
    		titleBackground = title.getBackground();
    	}
    	title.setBackgroundResource(R.drawable.button_light_free);
    }
    
    
    private void applyTitleStyle(final int attr) {
    	final TextView title = ((TextView) findViewById(R.id.myTitle));
    	if (title == null) return;
    	Theme theme = this.getTheme();
    	// Resolves the drawable for the given theme attribute of this window's theme.
    	TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
    	Drawable drawableFromTheme = ta.getDrawable(0);
    	ta.recycle();
    	title.setBackgroundDrawable(drawableFromTheme); 
    }
    
	public final void setTitleWarning() {
		applyTitleStyle(R.attr.taxiTopBarWarn);
	}

	public final void setTitleNormal() {
		applyTitleStyle(R.attr.taxiTopBarNorm);
	}
	
	public final void closeAndPop() {
		pausedActivity = null;
		currentActivity = this;
		finish();
		// Pops the stack top, which is expected to be this window; the call is not synchronized.
		activityStack.pop();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	
	@Override
    public void setTitle(CharSequence title) {
    	// Posted to the UI thread so the title can be set from any thread.
    	this.runOnUiThread(new MessageRunnable(this, title));
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			ServerConnection.logException(ex);
			// Stops the controller and finishes the top window rather than this one; an empty stack
			// throws here.
			TaxiController.stop(getCurrent());
			getCurrent().finish();
		} finally {
			// then the default handler ends the process, as it would without ours
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}

	private void setTitleDirect(CharSequence title) {
		super.setTitle(title);
	}

}

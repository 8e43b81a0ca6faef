/*
 * Taxi settings screen: loads preferences from XML, shows values as summaries, and checks each
 * edit in validateValue before the framework accepts it. Password and city id edits go straight
 * into AppConfig during validation and are wiped from the default SharedPreferences on every
 * pause. onResume refills the password field from AppConfig. Save and Reset both end in
 * applySettings, which pushes the chosen server and theme into AppConfig and restarts the
 * ServerConnection before the main menu opens.
 */
package ru.nordavan.taxi.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.MainService;

public class SettingsWin extends PreferenceActivity implements
        OnPreferenceChangeListener, OnClickListener {
	/**
	 * List preferences whose summary shows the selected entry label. A key absent from the loaded
	 * XML yields null and is skipped in onCreate.
	 */
	private static final List listPreferenceKeys = Arrays.asList("theme",
			"free_sound", "city", "parkings_height");

	/**
	 * These keys are removed from the default SharedPreferences in onPause and never get a summary
	 * in onPreferenceChange, so their values are neither kept in storage nor shown.
	 */
	private final static HashSet keysToClear = new HashSet(Arrays.asList(
			"passwd2", "cityId2"));

	private Button saveButton;

	private Button resetButton;
	
	private String pendingValue = null; 
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the views are built
		// with it.
		setTheme(AppConfig.getThemeResource());
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		addPreferencesFromResource(R.layout.settings_sykt);
		setContentView(R.layout.settingswin);
		setTitle("Настройки такси");

		EditTextPreference preference = (EditTextPreference) findPreference("callid");
		preference.setSummary(preference.getText());
		preference.setOnPreferenceChangeListener(this);

		EditTextPreference ownPhonePreference = (EditTextPreference) findPreference("ownPhone");
		ownPhonePreference.setSummary(ownPhonePreference.getText());
		ownPhonePreference.setOnPreferenceChangeListener(this);

		ListPreference lp = (ListPreference) findPreference("chanel");
		lp.setOnPreferenceChangeListener(this);
		// Selects the server currently in use. Unlike the lists below, its summary shows the raw
		// value rather than the entry label.
		lp.setValueIndex(AppConfig.serverIndex);
		lp.setSummary(lp.getValue());

		for (Object key : listPreferenceKeys) {
			lp = (ListPreference) findPreference((String) key);
			if (lp != null) {
				lp.setOnPreferenceChangeListener(this);
				lp.setSummary(lp.getEntry());
			}
		}

		EditTextPreference pp = (EditTextPreference) findPreference("version");
		pp.setSummary(pp.getText());
		pp.setEnabled(false);
		// The activity must be started with a non-null extras bundle, or this line throws.
		WinManager.push(this, getIntent().getExtras().getBoolean("closeAfter",
				false));

		resetButton = (Button) findViewById(R.id.reset);
		saveButton = (Button) findViewById(R.id.save);
		saveButton.setText("Сохранить");
		resetButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		EditTextPreference cityPref = (EditTextPreference) findPreference("cityId2");
		if (AppConfig.getCityId().equals("")) {
			cityPref.setEnabled(true);
		} else {
			cityPref.setEnabled(true);
		}
		cityPref.setOnPreferenceChangeListener(this);
	}

	/**
	 * Synchronized on the activity and reentered from resetAndApply. The disconnect, the 500 ms
	 * sleep and the reconnect all run on the calling thread, which is the UI thread when reached
	 * from onClick.
	 */
	private synchronized void applySettings() {

		final Resources res = getResources();
		ListPreference lp = (ListPreference) findPreference("chanel");
		final String chanel = lp.getValue();
		// Maps the stored channel string to its position in R.array.chanels. A value not in the
		// array gives -1 and falls back to index 0.
		int serverIndex = Arrays.asList(
				res.getStringArray(ru.nordavan.taxi.R.array.chanels)).indexOf(
				chanel);
		if (serverIndex == -1) {
			serverIndex = 0;
		}

		AppConfig.loadConfig(this);
		// Assigned after loadConfig, so this index is what AppConfig holds afterwards, whatever
		// loadConfig read.
		AppConfig.serverIndex = serverIndex;

		lp = (ListPreference) findPreference("theme");
		if (lp != null) {
			String value = lp.getValue();
			// An unset theme falls back to "1".
			if (value == null || value.isEmpty()) {
				value = Integer.toString(1);
			}
			AppConfig.setTheme(value);
		}

		Toast.makeText(WinManager.getCurrent(), 
				"Подключение с новыми параметрами!", Toast.LENGTH_LONG)
				.show();
		ServerConnection.getInstance().disconnect();
		SystemClock.sleep(500);
		ServerConnection.getInstance().connect();
	}

	private void showError(String error) {
		new AlertDialog.Builder(this).setMessage(error).show();
	}

	/**
	 * Returning false makes the framework reject the edit after an error dialog is shown, and keys
	 * not handled here are always valid. The passwd2 and cityId2 branches also store the value in
	 * AppConfig before the change is accepted.
	 */
	private boolean validateValue(Preference preference, Object newValue) {
		String key = preference.getKey();
		boolean valid = true;
		if (key.equals("callid")) {
			try {
				int i = Integer.parseInt((String) newValue);
				// Accepts 0 to 99999. "123456" fails the upper bound, "-5" fails the lower bound,
				// and "12a" throws and fails. "00042" passes as 42.
				valid = i <= 99999 && i >= 0;
			} catch (NumberFormatException ex) {
				valid = false;
			}

			if (!valid) {
				showError("В поле позывной можно вводить только 5 цифр (0-9)!");
			}

		} else if (key.equals("ownPhone")) {

			if (((String) newValue).length() > 11) {
				showError("Поле Номер телефона не может содержать больше 11 символов.");
				valid = false;
			}
		}

		else if (key.equals("passwd2")) {
			// Only the length is checked. A value of up to 6 characters is saved to AppConfig at
			// once.
			if (((String) newValue).length() > 6) {
				showError("Пароль не может содержать больше 6 символов и должен состоять из цифр.");
				valid = false;
			} else {
				AppConfig.password = (String) newValue;
				AppConfig.savePasswordPref();
			}
		}else if (key.equals("cityId2")) {
			AppConfig.setCityId((String) newValue);
		}

		return valid;
	}

	/**
	 * After the server reset, the same apply path as Save runs and reconnects.
	 */
	private synchronized void resetAndApply() {
		AppConfig.resetServers();
		
		Toast.makeText(this, "Выполнен сброс настроек!", Toast.LENGTH_LONG)
				.show();
		applySettings();
	}

	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.reset:
			resetAndApply();
			WinManager.openWindow(this, MainMenuWin.class);
			break;
		case R.id.save:
			applySettings();
			WinManager.openWindow(this, MainMenuWin.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back and Menu both open the main menu and consume the key. Any other key returns false.
		case KeyEvent.KEYCODE_BACK:
			WinManager.openWindow(this, MainMenuWin.class);
			return true;

		case KeyEvent.KEYCODE_MENU:
			WinManager.openWindow(this, MainMenuWin.class);
			return true;
		}

		return false;
	}


	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = p.edit();
		// Commits synchronously, so the password and city id leave the default preferences
		// whenever the screen pauses. The password then survives only through AppConfig.
		for (Iterator i = keysToClear.iterator(); i.hasNext();) {
			String key = (String) i.next();
			ed.remove(key);
		}
		ed.commit();
	}

	@Override
	public boolean onPreferenceChange(Preference p, Object newValue) {
		boolean result = validateValue(p, newValue);
		String key = p.getKey();
		// Accepted password and city id values get no summary, so they are never shown on screen.
		if (result && !keysToClear.contains(key)) {
			if (p instanceof ListPreference) {
				ListPreference lp = (ListPreference) p;
				// A ListPreference stores the new value only after this method returns true, so
				// the entry label is read later by SummaryUpdater instead of here.
				MainService.schedule(new SummaryUpdater(this, lp), TimeUnit.MILLISECONDS);
			} else {
				p.setSummary((CharSequence) newValue);
			}
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refilled on each resume because onPause removes the stored passwd2 value.
		EditTextPreference pass = (EditTextPreference) findPreference("passwd2");
		pass.setText(AppConfig.password);
		pass.setOnPreferenceChangeListener(this);

	}



}

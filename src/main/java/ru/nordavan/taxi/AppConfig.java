/*
 * Holds the app's global settings in static fields. loadConfig must run first: it binds the
 * SharedPreferences store, and every save and load method writes to or reads from that store. It
 * then restores saved values, some of them AES-encrypted, and rebuilds the tariff-zone polygons
 * from a compressed per-city cache. loadOverrides later copies server-supplied string parameters
 * from serverParams into the tuning fields. Per-city server lists and resources are looked up by
 * cityId, and getCurrentServer and the URL builders rotate through that city's semicolon-separated
 * server list using serverIndex.
 */
package ru.nordavan.taxi;

import app.json.JsonObjects;
import app.json.JsonReader;

import app.util.AppUtils;
import app.util.TaxoConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.data.TariffZonesReloadTask;
import ru.nordavan.taxi.data.TimeOfDay;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.support.AesCipher;
import ru.nordavan.taxi.support.PacketInfo;
import ru.nordavan.taxi.support.PacketStore;
import ru.nordavan.taxi.support.PolygonList;
import ru.nordavan.taxi.support.PolygonLocator;
import ru.nordavan.taxi.support.TaxiUtils;

public class AppConfig {
	/**
	 * Maps each city id to a semicolon-separated host list; getCurrentServer splits it on ';' and
	 * picks the entry at serverIndex.
	 */
	public static final JSONObject SERVERS_BY_CITY = JsonObjects.of("201", "server1.example;server2.example;server3.example", 
																"202", "server4.example;server5.example;server6.example;server7.example", 
																"203", "server8.example;server9.example;server10.example;server11.example",
																"204", "server12.example;server13.example;server14.example");
	/**
	 * Has only the "201" key, so getCityValue returns this resource for every city id, because an
	 * unknown id falls back to the first key.
	 */
	public static final JSONObject INTRO_RAW_BY_CITY = JsonObjects.of("201", R.raw.intro_syktyvkar);
	public static final JSONObject INTRO_EMPTY_RAW_BY_CITY = JsonObjects.of("201", R.raw.intro_syktyvkar_empty);
	/**
	 * A city id with no key, such as "204", gets whichever key this map iterates first, since
	 * JSONObject is a HashMap and getCityValue falls back to its first key.
	 */
	public static final JSONObject LOGO_BY_CITY = JsonObjects.of("201", R.drawable.logo_syktyvkar_201,
				"202", R.drawable.logo_syktyvkar_202,
				"203", R.drawable.logo_syktyvkar_203,
				"212", R.drawable.logo_syktyvkar_212);
	/**
	 * selectTheme searches these entries by type and falls back to the second one when no entry
	 * matches.
	 */
	private static PacketInfo THEMES[] = new PacketInfo[] {
		new PacketInfo(R.style.AppLightTheme, R.drawable.button_bg_lightblue_c2, R.drawable.button_light_free, JsonObjects.of("201", R.drawable.logo_empty)),
		new PacketInfo(R.style.AppDarkTheme,  R.drawable.button_bg_black_c2,   R.drawable.button_dark_free, JsonObjects.of("201", R.drawable.logo_empty))
	};
	public static int sendInterval = 60;
	/**
	 * Starts as the second entry; only selectTheme replaces it.
	 */
	private static PacketInfo currentTheme = THEMES[1];
	/**
	 * Filled in place by loadZonePolygons through loadPolygons; this object itself is never
	 * replaced in the code shown.
	 */
	public static volatile PolygonList zoneStore = new PolygonList();
	/**
	 * Replaced by a new locator over the same zoneStore after every successful zone load, so
	 * readers should fetch it again rather than keep a reference.
	 */
	public static volatile PolygonLocator zoneChecker = new PolygonLocator(zoneStore);
	
	/**
	 * Raw map of server parameters; loadOverrides casts each value it reads to String, so
	 * non-string values would throw ClassCastException there.
	 */
	public static HashMap serverParams = new HashMap();
	/**
	 * Persisted as "1" or "0" under the key "requireUnregister" by setRequireUnregister and read
	 * back in loadConfig.
	 */
	private static volatile boolean unregisterRequired = false;
	
	public static boolean loaded = false;
	public static int callId = 0;
	public static String password = "";
	public static String ownPhone = "";
	private static String appVersion = "0.1";
	public static boolean camUseFlash = true;
	public static int changeTime = 0;
	private static boolean showFreeOrder = false;
	
	private static volatile String cityId = "";
	
	private static int port = 0;
	
	public static int ringTime = 20000;
	public static JSONObject zones = null;
	
	public static boolean macScheduleEnabled = false;
	public static JSONArray macSchedule = null;

	public static double stayCoef = 1.0;
	public static short freeStayTime = 60;
	public static short freeStayTimeTrafJam = 10;
	public static int freeOrderLimit = 240;

	public static double stopThreshold = 45.0;
	public static double staySpeed1 = 5.0;
	public static double speedThreshold = 7.0;
	public static double distanceCoef = 0.056;
	public static float trafficJamsCoef = 0;
	
	public static int fixDelay = 5*60;
	public static int coordWaitDefault = 25 * 1000;
	public static int coordTimeout = 25 * 1000;
	
	public static int gpsSendTime = 30;
	public static double reachRadius = 0.2;
	
	public static int notComingTime = 4 * 60 * 1000;
	public static int notComingAgainTime = 3 * 60 * 1000;
	public static int callOffOrderTime = 3 * 60 * 1000;
	public static int orderListRefresh = 60 * 1000;
	
	public static int httpTimeout = 10*1000;
	
	public static String lastNewsDate = "";
	
	public static int moneyRememberTime = 60 * 1000;
	public static int retryLimit = 31;
	public static int taxoShowTimeFix = 1;
	public static int taxoShowTimeTax = 1;
	
	public static float minimalCost = 0;
	public static float taxRound = 5;
	
	/**
	 * Default rule string, kept unless the server sends TAXOMETERCONFIG and the new TaxoConfig is
	 * built without an exception.
	 */
	public static TaxoConfig taxometerConfig = new TaxoConfig("1:63,1:11,1:6,2:7,3:17,1:18,1:8,3:16,50:20,50:21,99999:24");
	public static boolean useTaxometerConfig = false;
	
	/**
	 * Index into the current city's server list; getCurrentServer resets it to 0 when it points
	 * past the end.
	 */
	public static volatile int serverIndex = 0;
	public static volatile int reconnectCount = 0;
	
	public static volatile String testCallIds = "";	// список id, разделённых угловыми скобками, например "<123><456>"
	public static volatile boolean dataReady = false;
	
	/**
	 * Stored as a string; getThemeResource parses it, so any non-numeric value makes that call
	 * throw NumberFormatException.
	 */
	private static String theme = Integer.toString(1);
	public static volatile boolean wifiConnProhibited = false;
	public static volatile boolean wifiLostUnregister = false;
	
	public static volatile boolean ordListShowComment = false;
	
	/**
	 * Returns the MD5 hex of a fixed prefix followed by the phone and the PIN, so the same pair
	 * always gives the same signature.
	 */
	public static String signRequest(String phoneNumber, String pin) {
		return TaxiUtils.md5Hex("SIGNING_SALT_PLACEHOLDER" + phoneNumber + pin);
	}
	
	public static void prepare() throws IOException {
	}
	
	private static SharedPreferences preferences;
	
	/**
	 * Every method that reads or writes preferences needs this to have run first; before that,
	 * preferences is null and those calls throw NullPointerException.
	 */
	public final static synchronized void initPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Reads a Java properties file from the root of external storage, copies four credentials into
	 * the fields and preferences, then deletes the file.
	 */
	public static void importConfigFile(String fileName) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + fileName);
		FileReader reader = new FileReader(file);
		
		Properties props = new Properties();
		try {
			props.load(reader);
		} finally {
			reader.close();
		}
		
		// If any of the four keys is missing or empty, the method returns with no change, and the
		// file is kept.
		String params[] = {"callId", "password", "cityId", "phone"};
		for (String p : params)
			if (!props.containsKey(p) || props.getProperty(p).isEmpty())
				return;
		
		// Parsing callId first means a non-numeric value throws before any field is assigned, so
		// the fields and preferences stay unchanged.
		callId = Integer.parseInt(props.getProperty("callId"));
		password = props.getProperty("password");
		cityId = props.getProperty("cityId");
		ownPhone = props.getProperty("phone");
		
		// Each value is written twice, under an encrypted key and a plain "2"-suffixed key;
		// loadConfig reads only the unsuffixed ones.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("callid", String.valueOf(callId));
		editor.putString("callid2", String.valueOf(callId));
		editor.putString("passwd", AesCipher.encryptString(password));
		editor.putString("passwd2", password);
		editor.putString("ownPhone", ownPhone);
		editor.putString("cityId", AesCipher.encryptString(cityId));
		editor.putString("cityId2", cityId);
		editor.commit();
		// Deleted only after the commit, so a failure to read or parse the file leaves it in
		// place.
		file.delete();
	}

	/**
	 * A null argument does nothing. Otherwise it sets zones without checking the city and caches
	 * the compressed JSON under "zones-" plus zoneCityId, for example "zones-201".
	 */
	public synchronized static void saveZones(JSONObject tariffZones, String zoneCityId) throws IOException {
		Log.i("android.taxi.Config", "saveZones(" + ((tariffZones == null)?"null":"not null") + "," + zoneCityId + ")");

		if (tariffZones != null) {
			zones = tariffZones;
			String compressedZones = AppUtils.compress(tariffZones.toJSONString());
			savePreference(zonesKey(zoneCityId), compressedZones);
		}
	}

	private static String zonesKey(String zoneCityId) {
		return "zones-" + zoneCityId;
	}

	public static void setShowFreeOrder(boolean show) {
		showFreeOrder = show;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("showFreeOrder", showFreeOrder);
		editor.commit();
	}

	/**
	 * Without force, a request to set the flag to true is dropped while TaxiController.pendingMode
	 * is -1 or 0. A request to clear it always goes through.
	 */
	public static void setRequireUnregister(boolean requireUnregister, boolean force) {
		// При force = true настройка выполняется независимо от TaxiController.pendingMode
		if (!force && requireUnregister && (TaxiController.pendingMode == -1 || TaxiController.pendingMode == 0))
			return;
		
		// Logs and writes only on a real change, so repeated calls with the same value do nothing.
		if (requireUnregister != unregisterRequired) {
			unregisterRequired = requireUnregister;
			Log.i(AppConfig.class.getSimpleName(), "requireUnregister(" + unregisterRequired + ")");
			savePreference("requireUnregister", unregisterRequired? "1" : "0");
		}
	}

	/**
	 * Returns false when the requested type is already current, and true otherwise, even if the
	 * fallback entry is chosen. It is called with the style id from getThemeResource.
	 */
	private synchronized static boolean selectTheme(int type) {
		if (type == currentTheme.type)
			return false;
		
		// Default when no entry's type matches the requested id.
		PacketInfo newCurrentTheme = THEMES[1];
		for (PacketInfo theme : THEMES) {
			if (theme.type == type) {
				newCurrentTheme = theme;
				break;
			}
		}
		
		currentTheme = newCurrentTheme;
		
		return true;
	}
	
	public static void release() {
	}

	/**
	 * The order matters: the preferences are bound first, then the credentials and cityId are
	 * loaded, and then the zone cache is read for that cityId.
	 */
	public synchronized static void loadConfig(Context context) {
		try {
			ComponentName thisActivity = new ComponentName(context, ParkingsWin.class);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(thisActivity.getPackageName(), 0);
			appVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		
		// Binds preferences; every read below depends on it.
		initPreferences(context);
		
		try {
			// If the value is non-numeric, the NumberFormatException is ignored and the previous
			// callId is kept; if it was stored as a non-string, the key is deleted.
			callId = Integer.parseInt(preferences.getString("callid", "0"));
		} catch (NumberFormatException ex) {
		} catch (ClassCastException ex) {
			// Значение в preferences сохранено не строкой
			SharedPreferences.Editor editor = preferences.edit();
			// Removing the entry lets the next savePrefs write it again as a string.
			editor.remove("callid");
			editor.commit();
		}
		
		password = getDecryptedPref("passwd");
		String portStr = getDecryptedPref("port");
		// An empty or missing port pref becomes 0, which getCurrentServer later replaces by saving
		// the default port.
		port = Integer.parseInt(portStr.equals("")? "0" : portStr);
		cityId = getDecryptedPref("cityId");
		ownPhone = preferences.getString("ownPhone", "");
		lastNewsDate = preferences.getString("lastNewsDate", "");
		changeTime = preferences.getInt("changeTime", 0);
		showFreeOrder = preferences.getBoolean("showFreeOrder", false);
		camUseFlash = preferences.getBoolean("camUseFlash", true);
		
		// Passes the just-loaded cityId, so the city check inside always matches and the cached
		// zones for that city are applied.
		loadZonePolygons(null, cityId);
		
		unregisterRequired = "1".equals(getPreference("requireUnregister"));
		Log.i(AppConfig.class.getSimpleName(), "loadConfig: requireUnregister=" + unregisterRequired);
		
		theme = preferences.getString("theme", Integer.toString(1));
		
		// A stored version that differs from the installed one, including an empty value on first
		// run, triggers TaxiController.register before the new version is saved.
		String prefVersion = preferences.getString("version", "");
		if (!prefVersion.equals(appVersion)) {
			TaxiController.register(context);
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("version", appVersion);
		editor.commit();
	}
	
	/**
	 * Saves the new theme string and reselects currentTheme from the style id it maps to.
	 */
	public synchronized static void setTheme(String theme) {
		AppConfig.theme = theme;
		savePreference("theme", theme);
		selectTheme(getThemeResource());
	}

	public synchronized static void savePreference(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * With tariffZones null it loads the cached JSON for prevCityId; either way, polygons are
	 * applied only if prevCityId still equals the current cityId. Every Exception or Error ends in
	 * a shown message and a server log line.
	 */
	public synchronized static void loadZonePolygons(JSONObject tariffZones, String prevCityId) {
		String errMessage = "ОШИБКА ЗАГРУЗКИ ТАРИФНЫХ ЗОН (сервер)";
		Log.i("android.taxi.Config", "loadZonePolygons(" + ((tariffZones == null)?"null":"not null") + ',' + prevCityId + ")");

		// A missing cache entry comes back as "", so the decompress or parse step throws and is
		// reported with the "cache" message.
		if (tariffZones == null) {
			errMessage = "ОШИБКА ЗАГРУЗКИ ТАРИФНЫХ ЗОН (кеш)";
			try {
				String compressed = getPreference(zonesKey(prevCityId));
				tariffZones = (JSONObject) JSONValue.parse(AppUtils.decompress(compressed));
			}
			catch (Exception ex) {
				TaxiController.showMessage(errMessage);
				ServerConnection.sendLog(errMessage);
				return;
			}
			catch (Error err) {
				TaxiController.showMessage(errMessage);
				ServerConnection.sendLog(errMessage);
				return;
			}
		}

		try {
			JSONArray json = (JSONArray) tariffZones.get("taxometer_zones");
			
			String currentCityId = AppConfig.cityId;
			// Compares in a null-safe way. For example, zones fetched for "201" after the city was
			// switched to "202" are dropped, so stale polygons never replace the current city's.
			boolean cityMatch = (prevCityId == currentCityId) || (prevCityId != null && prevCityId.equals(currentCityId));

			// When "taxometer_zones" is absent, the polygons are left as they were, but the
			// locator is still rebuilt and zones still points at the new object.
			if (cityMatch) {
				if (json != null)
					zoneStore.loadPolygons(json);
				// Rebuilt after loading so the locator works over the freshly loaded polygons.
				zoneChecker = new PolygonLocator(zoneStore);
				zones = tariffZones;
			}
		}
		catch (Exception ex) {
			TaxiController.showMessage(errMessage);
			ServerConnection.sendLog(errMessage);
		}
		catch (Error err) {
			TaxiController.showMessage(errMessage);
			ServerConnection.sendLog(errMessage);
		}
	}
	
	/**
	 * Maps the theme string "1" to the dark style and every other number to the light style.
	 */
	public static synchronized int getThemeResource() {
		int result = R.style.AppLightTheme;
		
		switch (Integer.parseInt(theme)) {
		case 1:
			result = R.style.AppDarkTheme;
			break;
		default:
		}
		
		return result;
	}
	
	/**
	 * Returns null for a null or empty map; otherwise it returns the value for cityId, or else the
	 * value for the first key in the map's iteration order.
	 */
	private static Object getCityValue(JSONObject values, String cityId) {
		if (values == null || values.isEmpty())
			return null;
		else
			return values.get((values.containsKey(cityId))? cityId : values.keySet().iterator().next());
	}
	
	/**
	 * Throws IllegalArgumentException when the current server is blank. The port in the URL is
	 * fixed at 31184 and does not come from the port field.
	 */
	public static String buildServerUrl(String functionName) {
		if (getCurrentServer() == null || getCurrentServer().trim().isEmpty())
			throw new IllegalArgumentException();
		
		return String.format(Locale.US, "http://%s:%d/%s/%s", getCurrentServer(), 31184, "TaxiOrderFormWeb2/ajax", functionName);
	}
	
	/**
	 * Encrypts the value before storing it. For the key "port" it also updates the field, and a
	 * non-numeric port throws after the commit has already happened.
	 */
	public static synchronized void saveEncryptedPref(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, AesCipher.encryptString(value));
		editor.commit();
		if (key.equals("port"))
			port = Integer.parseInt(value);
	}
	
	public static synchronized String getPreference(String key) {
		return preferences.getString(key, "");
	}

	public static void applyTheme() {
		selectTheme(getThemeResource());
	}

	public static synchronized PacketInfo getTheme() {
		return currentTheme;
	}
	
	public static void setCityId(String newCityId) {
		cityId = newCityId;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("cityId", AesCipher.encryptString(newCityId));
		editor.commit();
	}

	public static int getIntroRaw() {
		Integer result = (Integer)getCityValue(INTRO_RAW_BY_CITY, cityId);
		return (result != null) ? result : 0;
	}

	public static int getIntroEmptyRaw() {
		Integer result = (Integer)getCityValue(INTRO_EMPTY_RAW_BY_CITY, cityId);
		return (result != null) ? result : 0;
	}
	
	/**
	 * Empty strings are returned as they are, so a missing key never reaches the decryptor.
	 */
	private static synchronized String getDecryptedPref(String key) {
		String encryptedValue = preferences.getString(key, "");
		return (!encryptedValue.equals("")) ? AesCipher.decryptString(encryptedValue) : encryptedValue;
	}

	public static String getServers() {
		return (String)getCityValue(SERVERS_BY_CITY, cityId);
	}

	public static int getLogoResource() {
		Integer result = (Integer)getCityValue(LOGO_BY_CITY, cityId);
		return (result != null) ? result : 0;
	}

	/**
	 * Each parameter overrides its field only when present. The integer and short entries parsed
	 * without a try block throw on malformed input, which stops every override after them.
	 */
	public static synchronized void loadOverrides() {
		// Переопределение параметров
		if (null != AppConfig.serverParams.get("GPSSENDTIME"))
			AppConfig.gpsSendTime = Integer.parseInt((String)AppConfig.serverParams.get("GPSSENDTIME"));
		
		// REACHRADIUS is used as given, while the times below marked with a factor of 1000 arrive
		// in seconds and are stored in milliseconds.
		if (null != AppConfig.serverParams.get("REACHRADIUS"))
			AppConfig.reachRadius = Double.parseDouble((String)AppConfig.serverParams.get("REACHRADIUS"));
		
		// For example, "25" becomes 25000.
		if (null != AppConfig.serverParams.get("COORDTIMEOUT"))
			AppConfig.coordTimeout = 1000 * Integer.parseInt((String)AppConfig.serverParams.get("COORDTIMEOUT"));
		
		if (null != AppConfig.serverParams.get("MONEYREMEMBERTIME"))
			AppConfig.moneyRememberTime = 1000 * Integer.parseInt((String)AppConfig.serverParams.get("MONEYREMEMBERTIME"));
		
		if (null != AppConfig.serverParams.get("FREESTAYTIME"))
			AppConfig.freeStayTime = Short.parseShort((String)AppConfig.serverParams.get("FREESTAYTIME"));
		
		if (null != AppConfig.serverParams.get("FREESTAYTIMETRAFJAM"))
			AppConfig.freeStayTimeTrafJam = Short.parseShort((String)AppConfig.serverParams.get("FREESTAYTIMETRAFJAM"));

		if (null != AppConfig.serverParams.get("TAXROUND"))
			AppConfig.taxRound = AppUtils.toFloatOr((String)AppConfig.serverParams.get("TAXROUND"), taxRound);
		
		if (null != AppConfig.serverParams.get("USETAXOMETERCONFIG"))
			AppConfig.useTaxometerConfig = "1".equals(AppConfig.serverParams.get("USETAXOMETERCONFIG"));
		
		if (null != AppConfig.serverParams.get("TESTCALLID"))
			AppConfig.testCallIds = (String)AppConfig.serverParams.get("TESTCALLID");

		// Expects "H:M", for example "06:30", which becomes TimeOfDay(6, 30); a value without a
		// colon throws inside the try block and is only logged.
		if (null != AppConfig.serverParams.get("DAYSTARTTIME")) {
			try {
				String dayStartTimeStr = (String)AppConfig.serverParams.get("DAYSTARTTIME");
				String hoursMinutes[] = dayStartTimeStr.split(":");
				TariffRecord.dayStart = new TimeOfDay(Integer.parseInt(hoursMinutes[0]), Integer.parseInt(hoursMinutes[1]));
			}
			catch (Exception ex) {
				ServerConnection.logException(ex);
			}
		}

		if (null != AppConfig.serverParams.get("NIGHTSTARTTIME")) {
			try {
				String nightStartTimeStr = (String)AppConfig.serverParams.get("NIGHTSTARTTIME");
				String hoursMinutes[] = nightStartTimeStr.split(":");
				TariffRecord.dayEnd = new TimeOfDay(Integer.parseInt(hoursMinutes[0]), Integer.parseInt(hoursMinutes[1]));
			}
			catch (Exception ex) {
				ServerConnection.logException(ex);
			}
		}
				
		if (null != AppConfig.serverParams.get("MINIMALCOST")) {
			try {
				String minimalCostStr = (String)AppConfig.serverParams.get("MINIMALCOST");
				AppConfig.minimalCost = Float.parseFloat(minimalCostStr);
			}
			catch (Exception ex) {
				ServerConnection.logException(ex);
			}
		}

		// Built after the other tariff parameters and before the reload task starts; an invalid
		// string keeps the previous config.
		if (null != AppConfig.serverParams.get("TAXOMETERCONFIG")) {
			try {
				String taxoConfig = (String)AppConfig.serverParams.get("TAXOMETERCONFIG");
				AppConfig.taxometerConfig = new TaxoConfig(taxoConfig);
			}
			catch (Exception ex) {
				ServerConnection.logException(ex);
			}
		}
		
		// Загрузить тарифные зоны
		new TariffZonesReloadTask().start();

		// Runs after TESTCALLID is applied, so the test-id check uses the list just received. The
		// code shown never resets the two shortened intervals.
		if (isTestCallId()) {
			AppConfig.sendInterval = 30;
			AppConfig.fixDelay = 100;
		}
		
		if (null != AppConfig.serverParams.get("MACSCHEDULEENABLED"))
			AppConfig.macScheduleEnabled = "1".equals(AppConfig.serverParams.get("MACSCHEDULEENABLED"));
		
		if (null != AppConfig.serverParams.get("MACSCHEDULE"))
			AppConfig.macSchedule = JsonReader.parseArray((String)AppConfig.serverParams.get("MACSCHEDULE"));
		
		if (null != AppConfig.serverParams.get("TRAFFICJAMSCOEF"))
			AppConfig.trafficJamsCoef = AppUtils.toFloatOr((String)AppConfig.serverParams.get("TRAFFICJAMSCOEF"), 0f);
		
		if (null != AppConfig.serverParams.get("STAYSPEED1"))
			AppConfig.staySpeed1 = AppUtils.toDoubleOr((String)AppConfig.serverParams.get("STAYSPEED1"), AppConfig.staySpeed1);
		
		if (null != AppConfig.serverParams.get("STAYSPEED2"))
			AppConfig.speedThreshold = AppUtils.toDoubleOr((String)AppConfig.serverParams.get("STAYSPEED2"), AppConfig.speedThreshold);
		
		// The value is in seconds, with 20 as the fallback, so an unparsable value still gives
		// 20000 ms.
		if (null != AppConfig.serverParams.get("RINGTIME"))
			AppConfig.ringTime = AppUtils.toIntOr((String)AppConfig.serverParams.get("RINGTIME"),  20)*1000;
		
		// Read after STAYSPEED1, so when both are present STAYSPEED wins; SPEED likewise overrides
		// STAYSPEED2 below.
		if (null != AppConfig.serverParams.get("STAYSPEED"))
			AppConfig.staySpeed1 = AppUtils.toDoubleOr((String)AppConfig.serverParams.get("STAYSPEED"), AppConfig.staySpeed1);
		
		if (null != AppConfig.serverParams.get("SPEED"))
			AppConfig.speedThreshold = AppUtils.toDoubleOr((String)AppConfig.serverParams.get("SPEED"), AppConfig.speedThreshold);
		
		if (null != AppConfig.serverParams.get("TAXOMETERSHOWTIMEFIX"))
			AppConfig.taxoShowTimeFix = AppUtils.toIntOr((String)AppConfig.serverParams.get("TAXOMETERSHOWTIMEFIX"), AppConfig.taxoShowTimeFix);
		
		if (null != AppConfig.serverParams.get("TAXOMETERSHOWTIMETAX"))
			AppConfig.taxoShowTimeTax = AppUtils.toIntOr((String)AppConfig.serverParams.get("TAXOMETERSHOWTIMETAX"), AppConfig.taxoShowTimeTax);
		
		// The fallback is the current value converted to seconds, so a bad string leaves the time
		// unchanged after multiplying back by 1000.
		if (null != AppConfig.serverParams.get("NOTCOMINGTIME"))
			AppConfig.notComingTime = AppUtils.toIntOr((String)AppConfig.serverParams.get("NOTCOMINGTIME"), AppConfig.notComingTime/1000)*1000;
		
		if (null != AppConfig.serverParams.get("NOTCOMINGAGAINTIME"))
			AppConfig.notComingAgainTime = AppUtils.toIntOr((String)AppConfig.serverParams.get("NOTCOMINGAGAINTIME"), AppConfig.notComingAgainTime/1000)*1000;
		
		if (null != AppConfig.serverParams.get("CALLOFFORDERTIME"))
			AppConfig.callOffOrderTime = AppUtils.toIntOr((String)AppConfig.serverParams.get("CALLOFFORDERTIME"), AppConfig.callOffOrderTime/1000)*1000;
		
		if (null != AppConfig.serverParams.get("WIFICONNPROHIBITED"))
			AppConfig.wifiConnProhibited = "1".equals(AppConfig.serverParams.get("WIFICONNPROHIBITED"));
		
		if (null != AppConfig.serverParams.get("WIFILOSTUNREGISTER"))
			AppConfig.wifiLostUnregister = "1".equals(AppConfig.serverParams.get("WIFILOSTUNREGISTER"));
		
		if (null != AppConfig.serverParams.get("ORDLISTSHOWCOMMENT"))
			AppConfig.ordListShowComment = "1".equals(AppConfig.serverParams.get("ORDLISTSHOWCOMMENT"));
	}

	/**
	 * Сбрасывает список серверов на сервера прошивки
	 */
	public synchronized static void resetServers() {
		// Only the map entry is removed; minimalCost keeps its last loaded value.
		serverParams.remove("MINIMALCOST");
		
		changeTime = 0;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("changeTime", changeTime);
		// Stores the built-in host list and the default port for the current city. The port field
		// itself changes only on the next loadConfig or saveEncryptedPref("port").
		editor.putString("servers", getServers());
		editor.putString("port", AesCipher.encryptString("4236"));
		editor.commit();
		
		// Clears these stored packet entries so they are not reused with the reset server list.
		PacketStore.remove((byte)3);
		PacketStore.remove((byte)23);
		PacketStore.remove((byte)4);
		PacketStore.remove((byte)31);
		PacketStore.remove((byte)18);
	}
	
	public synchronized static JSONObject getZones() {
		return zones;
	}

	/**
	 * Writes only the unsuffixed keys; the "2"-suffixed copies made by importConfigFile are not
	 * updated here.
	 */
	public synchronized static void savePrefs() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("callid", String.valueOf(callId));
		editor.putString("passwd", AesCipher.encryptString(password));
		editor.putString("ownPhone", ownPhone);
		editor.putString("lastNewsDate", lastNewsDate);
		editor.putInt("changeTime", changeTime);
		editor.commit();
	}
	
	public static void savePasswordPref() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("passwd", AesCipher.encryptString(password));
		editor.commit();
	}

	public static boolean isShowFreeOrder() {
		return showFreeOrder;
	}

	public static boolean isUnregisterRequired() {
		return unregisterRequired;
	}

	/**
	 * Every stored value, including an unset or unparsable one, maps to the same resource.
	 */
	public static int getFreeSoundRes() {
		int result = R.raw.alert_free_v7;
		
		switch (AppUtils.toIntOr(getPreference("free_sound"), 0)) {
		case 0:
		default:
			result = R.raw.alert_free_v7;
			break;
		}
		
		return result;
	}

	public static int getParkingsLayout() {
		int result = R.layout.parkings;
		
		// The fallback passed here is 1 (small layout), while getLineLayout passes 0 (normal
		// layout).
		switch (AppUtils.toIntOr(getPreference("parkings_height"), 1)) {
		case 1:
			result = R.layout.parkings_small;
			break;
		case 0:
		default:
			result = R.layout.parkings;
			break;
		}
		
		return result;
	}

	public static int getLineLayout() {
		int result = R.layout.line;
		
		// Reads the same "parkings_height" key as getParkingsLayout, so one setting chooses both
		// layouts.
		switch (AppUtils.toIntOr(getPreference("parkings_height"), 0)) {
		case 1:
			result = R.layout.line_small;
			break;
		case 0:
		default:
			result = R.layout.line;
			break;
		}
		
		return result;
	}

	public static String getAppVersion() {
		return appVersion;
	}
	
	public static String getCityId() {
		return cityId;
	}

	public static int getPort() {
		return port;
	}

	/**
	 * The angle brackets stop partial matches: with "<123><456>", callId 45 looks for "<45>" and
	 * does not match.
	 */
	public static synchronized boolean isTestCallId() {
		return testCallIds.contains("<" + callId + ">");
	}

	/**
	 * Reading getServers is safe because SERVERS_BY_CITY is non-empty, so getCityValue always
	 * returns a list. A port of 0 is replaced by saving the default.
	 */
	public static synchronized String getCurrentServer() {
		String servers = getServers();
		if (port == 0)
			saveEncryptedPref("port", "4236");
		
		// For example, with "a;b;c" and serverIndex 3, the index is reset to 0 and "a" is
		// returned.
		String[] data = servers.split(";");
		if (serverIndex >= data.length)
			serverIndex = 0;
		
		return data[serverIndex];
	}

	/**
	 * Adds only the scheme to the host; no port is appended here.
	 */
	public synchronized static String getBaseUrl() {
		return "http://" + getCurrentServer();
	}

	public synchronized static String getDriversUrl() {
		return getBaseUrl() + "/drivers";
	}
}

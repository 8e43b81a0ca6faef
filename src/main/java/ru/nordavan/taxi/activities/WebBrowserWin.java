/*
 * Shows pages from the drivers' site in a WebView with JavaScript on. It shows an order map when
 * an "order" extra is given, and otherwise news or the portal for the configured call id. The
 * PortalType chosen in onCreate sets the button labels in setPageType and their actions in
 * onClick.
 */
package ru.nordavan.taxi.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.net.ServerConnection;

public class WebBrowserWin extends WinManager implements OnClickListener {
	Button leftButton;
	Button rightButton;
	private PortalType pageType = PortalType.DRIVERSPORTAL;
	private Order currentOrder = null;
	WebView webView;

	/**
	 * leftButton and rightButton must already be found, so onCreate calls this only after
	 * findViewById.
	 */
	private void setPageType(final PortalType type) {
		this.pageType = type;
		switch (pageType) {
		case DRIVERSPORTAL:
			leftButton.setText("Стоянки");
			rightButton.setText("Обновить");
			break;
		case LASTORDERMAP:
			leftButton.setText("Назад");
			rightButton.setText("Обновить");
			break;
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webbrowser);
		leftButton = (Button) findViewById(R.id.left);
		rightButton = (Button) findViewById(R.id.right);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		final WebSettings navigatorSettings = webView.getSettings();
		navigatorSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ApkLinkWebClient(this));
		try {
			currentOrder = getIntent().getExtras().getParcelable("order");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (currentOrder != null) {
				webView.loadUrl(AppConfig.getDriversUrl() + "/image.php?order="
						+ currentOrder.status);
				setTitle(currentOrder.city);
				setPageType(PortalType.LASTORDERMAP);
			} else {
				// Null extras throw here and are logged by the outer catch. No page then loads,
				// the buttons keep their layout text, and pageType stays DRIVERSPORTAL.
				if (getIntent().getExtras()
						.getBoolean("breakingNews", false)) {
					webView.loadUrl(AppConfig.getDriversUrl()
							+ "/breakingnews.php?callid=" + AppConfig.callId
							+ "&passwd="
							+ ((Integer.valueOf(AppConfig.password) * 256) - 373)
							/ 2);
					setTitle("Новости");
					setPageType(PortalType.DRIVERSPORTAL);
				} else {
					webView.loadUrl(AppConfig.getDriversUrl()
							+ "/?callid=" + AppConfig.callId + "&passwd="
							+ ((Integer.valueOf(AppConfig.password) * 256) - 373)
							/ 2);
					setTitle("Портал водителей");
					setPageType(PortalType.DRIVERSPORTAL);
				}
			}
		} catch (Exception e) {
			ServerConnection
					.logException(e);
		}

	}

	@Override
	public void onClick(final View v) {

		int id = v.getId();
		switch (pageType) {
		case DRIVERSPORTAL:
			if (id == R.id.left) {
				WinManager.openWindow(this, ParkingsWin.class);
			} else if (id == R.id.right) {
				webView.reload();
			}
			break;
		case LASTORDERMAP:
			if (id == R.id.left) {
				final Bundle b = new Bundle();
				b.putParcelable("order", currentOrder);
				// Left reopens OrderWin with this order as the current order.
				b.putSerializable("type", OrderType.curOrder);
				WinManager.openWindow(this, OrderWin.class, b);
			} else if (id == R.id.right) {
				webView.reload();
			}
			break;
		}
	}
}

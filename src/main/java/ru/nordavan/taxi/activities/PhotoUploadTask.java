/*
 * The photo is uploaded with the call id in the query string. If that works, a text message made
 * from the server's reply and the driver name is queued. The outcome text is passed to
 * ShowDialogTask on the UI thread.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;

import java.io.IOException;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.support.MultipartUploader;

// uploads the photo and reports the result in a dialog
final class PhotoUploadTask extends SafeRunnable {
	private final Activity activity;
	final CameraPreviewWin win;

	PhotoUploadTask(final CameraPreviewWin win, final Activity activity) {
		this.win = win;
		this.activity = activity;
	}

	@Override
	public final void runUnsafe() {
		String result;
		try {
			final String responseFromServer = MultipartUploader.upload(AppConfig.getDriversUrl() + "/upload.php?callid=" + AppConfig.callId + "", win.photo);
			try {
				result = "Фотография успешно отправлена на сервер";

				// The message is "@7@", then the server's reply, then "@" and the driver name, and
				// it goes into PacketCache instead of being sent directly.
				PacketCache.put(new TextMessagePacket(-1, AppConfig.callId, "@7@" + responseFromServer + "@" + win.driverName));
			} catch (NumberFormatException e) {
				result = "Ошибка. Неверный ответ от сервера.";
			}
		} catch (IOException e) {
			// Any I/O failure during the upload ends up here, and no message is queued.
			e.printStackTrace();
			result = "Произошла ошибка во время отправки файла.";
		}

		activity.runOnUiThread(new ShowDialogTask(this, result));
	}


}

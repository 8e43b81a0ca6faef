/*
 * Binder that gives clients indirect access to the service: dispatch runs a ServiceCallback
 * against the held SoundServiceKx on the caller's thread.
 */
package ru.nordavan.taxi.services;

import android.os.Binder;

public final class SoundServiceBinder extends Binder {
	final SoundServiceKx service;

	public SoundServiceBinder(final SoundServiceKx service) {
		this.service = service;
	}

	public final void dispatch(final ServiceCallback callback) {
		callback.execute(this.service);
	}
}

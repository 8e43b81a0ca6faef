/*
 * Action run against the service when passed to SoundServiceBinder.dispatch.
 */
package ru.nordavan.taxi.services;

public interface ServiceCallback {
	void execute(SoundServiceKx service);
}

/*
 * Five capture stages: START, READY, CAPTURING, VIEW and SENDING.
 */
package ru.nordavan.taxi.activities;

enum CaptureState
{
	START,
	READY,
	CAPTURING,
	VIEW,
	SENDING
}

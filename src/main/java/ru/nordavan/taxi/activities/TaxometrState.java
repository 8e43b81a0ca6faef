/*
 * The four states of the taximeter window, set through TaxometrWin.setState.
 */
package ru.nordavan.taxi.activities;

enum TaxometrState {
	NEW, STARTED, PAUSE, ALARM
}

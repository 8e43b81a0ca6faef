/*
 * Delivers a loaded short[] car list to CarListWin.instance, which must already be set when this
 * runs.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class CarsUpdateTask extends SafeRunnable {

    CarsUpdateTask(short[] cars) {
        this.cars = cars;
    }

    @Override
    public final void runUnsafe() {
        CarListWin.instance.onCarsLoaded(cars);
    }

    private final short[] cars;

}

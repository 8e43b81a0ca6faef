/*
 * Order progress stages, each mapped by ordinal to a button layout in OrderButtonsUpdateTask.
 */
package ru.nordavan.taxi.activities;

public enum OrderState
{
    WaitForOrder,
    GoToOrder,
    isOnPlace,
    OnPlaceConfirmed,
    NotComing,
    NotComingConfirmed,
    NotComingAgain,
    NotComingAgainConfirm,
    WaitFor3MinutesDialFailed,
    CallOffOrder,
}

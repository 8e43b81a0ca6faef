/*
 * Dialog button handler for leaving: stops TaxiController with the given activity, then finishes
 * the main menu window.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.content.DialogInterface;

import ru.nordavan.taxi.TaxiController;

final class ExitClickListener implements DialogInterface.OnClickListener {

  ExitClickListener(MainMenuWin win, Activity activity) {
    this.win = win;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    TaxiController.stop(this.activity);
    win.finish();
  }

  /**
   * Context handed to TaxiController.stop; it need not be the same object as win.
   */
  private final Activity activity;
  final MainMenuWin win;

}

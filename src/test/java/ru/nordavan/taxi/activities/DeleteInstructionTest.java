/*
 * Builds DeleteInstruction through its full setup and checks its instruction text. It then clicks
 * the second child of the text's parent layout, and checks that this opens the app-details
 * settings for package "android.taxi" and finishes the activity.
 */
package ru.nordavan.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import ru.nordavan.taxi.R;

@RunWith(RobolectricTestRunner.class)
public class DeleteInstructionTest
{
  @Test
  public void showsInstructionAndOpensOldAppSettings()
  {
    ActivityController<DeleteInstruction> controller = Robolectric.buildActivity(DeleteInstruction.class).setup();
    DeleteInstruction activity = controller.get();

    TextView text = (TextView) activity.findViewById(R.id.instructionText);
    assertTrue(text.getText().toString().contains("Удалите"));

    // The button is found by its position, so it must stay the second child of the same
    // LinearLayout as the text.
    LinearLayout root = (LinearLayout) text.getParent();
    ((Button) root.getChildAt(1)).performClick();

    // Returns null if no activity was started, so a click that did nothing fails on the next line.
    Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    assertEquals("package:android.taxi", next.getDataString());
    assertTrue(activity.isFinishing());
  }
}

/*
 * Shows an HTML instruction from a string resource. On continue it opens the system app-details
 * screen for the package "android.taxi". If no activity handles that, it opens the application
 * list instead, and then finishes.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ru.nordavan.taxi.R;

public class DeleteInstruction extends Activity
{
	public void onContinueClick(View v)
	{
        try
        {
        	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        	intent.setData(Uri.parse("package:" + "android.taxi"));
        	startActivity(intent);
        }        	
        catch (ActivityNotFoundException anf)
        {
        	 startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
        
        // finish runs on both paths; the fallback startActivity is not guarded.
        finish();
	}

	@Override
	protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		setContentView(R.layout.activity_delete_instruction);
		
		TextView instructionText = (TextView) findViewById(R.id.instructionText);
		
		instructionText.setText(Html.fromHtml(getString(R.string.tx_instruction)));
	}
}

/*
 * Runs after the meter stops. It sleeps 10 seconds, then reads the ride log that Taxometer writes
 * as one JSON object per line on external storage. It parses each non-blank line, collects the
 * objects in one array and starts a TermLogTask with that array.
 */
package ru.nordavan.taxi.meter;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.data.TermLogTask;

final class LogUploadTask extends SafeRunnable {
  final Taxometer taxometer;
  LogUploadTask(Taxometer taxometer) {
    this.taxometer = taxometer;
  }

  @Override
  public final void runUnsafe() throws IOException, InterruptedException {
    TimeUnit.SECONDS.sleep(10);
    InputStream is = new FileInputStream(Environment.getExternalStorageDirectory().getPath() +
    File.separator + "taxometer.log");
    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
    JSONArray logs = new JSONArray();

    String line;
    while ((line = reader.readLine()) != null) {
      String trimmed = line.trim();
      if (!trimmed.equals("")) {
        // JSONValue.parse returns null for text it cannot parse, so such lines are dropped.
        JSONObject obj = (JSONObject) JSONValue.parse(trimmed);
        if (obj != null) logs.add(obj);
      }
    }
    reader.close();
    new TermLogTask(logs).start();
  }
}

/*
 * Keeps a process-wide list of the last 20 history entries, shows a snapshot of it as a list, and
 * opens an entry's text in a dialog when it is tapped. The back button goes through openParkings,
 * which either closes this window or opens StandartMessagesWin depending on whether a "from" extra
 * was given.
 */
package ru.nordavan.taxi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.LinkedList;

import ru.nordavan.taxi.R;
import ru.nordavan.taxi.data.HistoryEntry;

public class MessagesHistoryWin extends WinManager implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Static, so entries outlive each instance of this window; the oldest entry is at the head.
   */
  private static LinkedList<HistoryEntry> history = new LinkedList<HistoryEntry>();
  
  public static void addToHistory(HistoryEntry entry)
  {
    // At 20 entries the head, which is the oldest, is dropped before the new entry is appended, so
    // the list stays at 20 or fewer.
    if (history.size() >= 20) history.remove();
    history.add(entry);
  }
  
  /**
   * Starts as a one-slot array. With an empty history it holds a blank HistoryEntry. toArray fills
   * it in place when there is one entry and returns a new array sized to the list when there are
   * more.
   */
  private HistoryEntry[] messages = new HistoryEntry[1];
  /**
   * Integer.MIN_VALUE means no "from" extra was given.
   */
  private int from = Integer.MIN_VALUE;
  
  @Override
  protected final void openParkings()
  {
    // When opened with "from", this window closes through closeAndPop; otherwise
    // StandartMessagesWin opens.
    if (from != Integer.MIN_VALUE)
    {
      closeAndPop();
    }
    else
    {
      openWindow(this, StandartMessagesWin.class);
    }
  }
  
  @Override
  protected final void openMainMenu()
  {
    // The main menu opens only when no "from" was given; otherwise this call does nothing.
    if (from == Integer.MIN_VALUE)
    {
      super.openMainMenu();
    }
  }
  
  @Override
  public void onClick(View arg)
  {
    switch (arg.getId())
    {
      case R.id.back:
        openParkings();
        break;
    }
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    setContentView(R.layout.carlist);
    
    ((Button) findViewById(R.id.back)).setOnClickListener(this);
    ((Button) findViewById(R.id.parkings)).setOnClickListener(this);

    ((Button) findViewById(R.id.back)).setText("Назад");
    ((Button) findViewById(R.id.parkings)).setText("");
    
    setTitle("История сообщений");
    
    if (history.size() == 0)
    {
      messages[0] = new HistoryEntry();
    }
    else
    {
      messages = history.toArray(messages);
    }

    
    ListView list = (ListView) findViewById(R.id.carList);
    // The adapter shows the snapshot taken above, so entries added later appear only after the
    // window is created again.
    list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, messages));
    list.setOnItemClickListener(this);

    Bundle bundle = getIntent().getExtras();
    
    from = bundle.getInt("from", Integer.MIN_VALUE);
    if (from ==  -1) from = 0;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id)
  {
    // Entries with null text open nothing.
    HistoryEntry entry = messages[position];
    if (entry.text != null)
    {
      createConfirmDialog(entry.text, null).setTitle(entry.toString()).show();
    }
  }

  
}

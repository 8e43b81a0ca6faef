/*
 * Composes a message to a callsign and sends it to the server as a TextMessagePacket. The
 * recipient field defaults to 0, or to the "from" extra when one is given. onClick validates the
 * input by throwing an Exception whose message is shown in a dialog. When the recipient is 0 and
 * the text holds a code matching the server date, it stores a city id and sends nothing. After
 * sending, the message is added to history and the screen returns to the message list, or to the
 * caller when "from" was given.
 */
package ru.nordavan.taxi.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.data.HistoryEntry;
import ru.nordavan.taxi.net.ServerConnection;

/**
 * Screen for sending a free-form message.
 */
public class SendMessageWin extends WinManager implements OnClickListener
{

    /** The recipient edit. */
    EditText recipientEdit;
    
    /** The message edit. */
    EditText messageEdit;
    
    /** Callsign the screen was opened for, or Integer.MIN_VALUE. */
    private int from = Integer.MIN_VALUE;

    /**
     * With no caller callsign this opens the standard message list; otherwise it closes back to
     * the caller.
     */
    @Override
    protected final void openParkings()
    {
        if (from == Integer.MIN_VALUE)
        {
            WinManager.openWindow(this, StandartMessagesWin.class);
        }
        else
        {
            closeAndPop();
        }
    }

    @Override
    protected final void openMainMenu()
    {
        // Ignored when the screen was opened for a specific callsign.
        if (from == Integer.MIN_VALUE)
        {
            super.openMainMenu();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
            {
                openParkings();
                break;
            }
            case R.id.send:
            {
                try
                {
                    // An empty or non-numeric recipient throws NumberFormatException, which is
                    // caught below with its own dialog. Accepted values range from 0 to 99999.
                    int to = Integer.parseInt(recipientEdit.getText()
                            .toString());
                    if (to < 0)
                    {
                        throw new Exception(
                                "В поле \"Кому\" можно вводить только положительные цифры.");
                    }
                    if (to > 99999)
                    {
                        throw new Exception(
                                "В поле \"Кому\" можно вводить только пять цифр.");
                    }
                    if (messageEdit.getText().toString().equals(""))
                    {
                        throw new Exception(
                                "Необходимо ввести текст в поле сообщение.");
                    }
                    // The limit counts characters in the field, not bytes.
                    if (messageEdit.getText().length() > 255)
                    {
                        throw new Exception(
                                "Текст одного сообщения не должен превышать 255 символов.");
                    }
                    // The text is split on "!". When server time is known, month * 12 + year is
                    // passed through a float division and multiplication by 5, truncated, reduced
                    // by 2000 and divided by 5. If the first part equals that number, the second
                    // part becomes the city id and break leaves the switch before anything is
                    // sent. A parse error, a missing part or an unknown server time falls through
                    // and sends the text as a normal message to 0.
                    if (to == 0)
                    {
                        try
                        {
                            String[] message = messageEdit.getText().toString()
                                    .split("!");
                            if (TaxiController.serverTimeBase != 0)
                            {

                                Calendar instance = Calendar.getInstance();
                                instance.setTimeInMillis(TaxiController
                                        .getServerTime());
                                int year = instance.get(Calendar.YEAR);
                                int month = instance.get(Calendar.MONTH);
                                int months = month * 12 + year;
                                int number = ((int) ((months / 5.0F) * 5.0F));
                                number = (number - 2000) / 5;

                                if (number == Integer.parseInt(message[0]))
                                {
                                    AppConfig.setCityId(message[1]);
                                    break;
                                }
                            }
                        } catch (Exception e)
                        {
                            // do nothing
                        }
                    }

                    ServerConnection.getInstance()
                            .send(
                                    new TextMessagePacket(to,
                                            AppConfig.callId, messageEdit
                                                    .getText().toString()));
                    MessagesHistoryWin
                            .addToHistory(new HistoryEntry(messageEdit
                                    .getText().toString(), AppConfig.callId, to));
                    Toast.makeText(getCurrent(),
                            "Сообщение позывному " + to + " отправлено",
                            Toast.LENGTH_SHORT).show();
                    // Same return rule as openParkings.
                    if (from == Integer.MIN_VALUE)
                    {
                        WinManager.openWindow(this, StandartMessagesWin.class);
                    }
                    else
                    {
                        closeAndPop();
                    }
                } catch (NumberFormatException e)
                {
                    AlertDialog dlg = createConfirmDialog(
                            "В поле кому можно вводить только 5 цифр.", null).create();
                    dlg.show();
                } catch (Exception ex)
                {
                    AlertDialog dlg = createConfirmDialog(ex.getMessage(), null).create();
                    dlg.show();
                }
                break;

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendmessage);
        ((Button) findViewById(R.id.back)).setOnClickListener(this);
        ((Button) findViewById(R.id.send)).setOnClickListener(this);
        Bundle bd = getIntent().getExtras();

        // Integer.MIN_VALUE marks a screen opened without a caller callsign.
        from = bd.getInt("from", Integer.MIN_VALUE);

        messageEdit = (EditText) findViewById(R.id.messageEdit);
        messageEdit.requestFocus();
        recipientEdit = (EditText) findViewById(R.id.toEdit);
        recipientEdit.setHint("Кому (позывной):");
        // The default 0 is replaced below when a caller callsign was passed.
        recipientEdit.setText("0");
        messageEdit.setHint("Сообщение:");
        if (this.from != Integer.MIN_VALUE)
        {
            recipientEdit.setText(String.valueOf(this.from));
        }
        setTitle("Произвольное сообщение");
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}

/*
 * Shows a short toast with the given message when run; as a SafeRunnable it logs and reports any
 * exception instead of throwing it.
 */
package ru.nordavan.taxi.data;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable extends SafeRunnable {
    private Context context;
    private int duration;
    private String message;

    public ToastRunnable(Context context, String message){
        this.context = context;
        this.message = message;
        this.duration = Toast.LENGTH_SHORT;
    }

    @Override
    public void runUnsafe(){
        Toast.makeText(this.context, this.message, this.duration).show();
    }
}

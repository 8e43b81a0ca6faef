/*
 * Sets the enabled state, labels and backgrounds of the order window's buttons to match
 * OrderWin.subState. The static subState is turned into a case number through a lazily built table
 * indexed by enum ordinal, and the switch then applies one fixed button layout per case. Taxometr
 * is touched only in cases 1 to 3, so in every other state it keeps whatever state it had before.
 */
package ru.nordavan.taxi.activities;

import android.widget.Button;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.data.SafeRunnable;

final class OrderButtonsUpdateTask extends SafeRunnable
{

    OrderButtonsUpdateTask(OrderWin win) {
        this.win=win; }

    @Override
    public final void runUnsafe()

    {
        // Example: subState NotComing has ordinal 4, the table holds 5 there, so case 5 enables
        // NotComing with the light background.
        switch (buildStateCodes()[OrderWin.subState.ordinal()])
        {
            // Case 0, an unmapped slot, changes no button.
            default:
                return;
            // WaitForOrder: the only layout that gives the parkings button its label and enables
            // it; CallOffOrder loses its highlight.
            case 1:
                (win.findViewById(R.id.Taxometr)).setEnabled(true);
                (win.findViewById(R.id.OnPlace)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("Стоянки");
                (win.findViewById(R.id.parkings)).setEnabled(true);
                (win.findViewById(R.id.CallOffOrder)).setBackgroundResource(AppConfig.getTheme().buttonBackground);
                return;
            // GoToOrder: OnPlace becomes usable and is highlighted.
            case 2:
                (win.findViewById(R.id.Taxometr)).setEnabled(true);
                (win.findViewById(R.id.OnPlace)).setEnabled(true);
                (win.findViewById(R.id.OnPlace)).setBackgroundResource(R.drawable.button_light_free);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
                return;
            // isOnPlace: OnPlace stays usable but its highlight is replaced by the theme
            // background.
            case 3:
                (win.findViewById(R.id.Taxometr)).setEnabled(true);
                (win.findViewById(R.id.OnPlace)).setEnabled(true);
                (win.findViewById(R.id.OnPlace)).setBackgroundResource(AppConfig.getTheme().buttonBackground);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
                return;
            // OnPlaceConfirmed: the action buttons and parkings are disabled, with backgrounds
            // left untouched.
            case 4:
                (win.findViewById(R.id.OnPlace)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
                return;
            // NotComing and NotComingAgain share one layout, with NotComing enabled and
            // highlighted.
            case 5:
            case 7:
                (win.findViewById(R.id.OnPlace)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setEnabled(true);
                (win.findViewById(R.id.NotComing)).setBackgroundResource(R.drawable.button_light_free);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
                return;
            // The two confirmed not-coming states disable NotComing and clear its highlight.
            case 6:
            case 8:
                (win.findViewById(R.id.OnPlace)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setBackgroundResource(AppConfig.getTheme().buttonBackground);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
                return;
            // WaitFor3MinutesDialFailed: the same disabling as case 4.
            case 9:
                (win.findViewById(R.id.OnPlace)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(false);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
                return;
            // CallOffOrder: only the call-off button is enabled, with the light background.
            case 10:
                (win.findViewById(R.id.OnPlace)).setEnabled(false);
                (win.findViewById(R.id.NotComing)).setEnabled(false);
                (win.findViewById(R.id.CallOffOrder)).setEnabled(true);
                (win.findViewById(R.id.CallOffOrder)).setBackgroundResource(R.drawable.button_light_free);
                ((Button)win.findViewById(R.id.parkings)).setText("");
                (win.findViewById(R.id.parkings)).setEnabled(false);
        }

    }

    /**
     * Built on first use and then shared by all instances; a race between threads would only build
     * identical tables twice.
     */
    private static int[] stateCodes;

    // Lazily maps each order state to its case number in the switch above
    private static int[] buildStateCodes()
    {
        int[] codes = stateCodes;
        if (codes != null)
            return codes;
        else {
            // Sized by the enum so every ordinal has a slot.
            codes = new int[OrderState.values().length];
            // Each slot is guarded so a constant missing from OrderState at run time leaves that
            // slot 0 instead of failing the whole table.
            try { codes[OrderState.CallOffOrder.ordinal()] = 10; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.GoToOrder.ordinal()] = 2; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.NotComing.ordinal()] = 5; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.NotComingAgain.ordinal()] = 7; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.NotComingAgainConfirm.ordinal()] = 8; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.NotComingConfirmed.ordinal()] = 6; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.OnPlaceConfirmed.ordinal()] = 4; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.WaitFor3MinutesDialFailed.ordinal()] = 9; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.WaitForOrder.ordinal()] = 1; } catch (NoSuchFieldError e) {}
            try { codes[OrderState.isOnPlace.ordinal()] = 3; } catch (NoSuchFieldError e) {}
            // Published only after every slot is filled.
            stateCodes = codes;
        }
        return stateCodes;
    }

    /**
     * Window whose buttons are looked up on each run.
     */
    final OrderWin win;
}

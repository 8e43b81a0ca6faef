// Stand-in for Google Maps' SupportMapFragment: a support-v4 Fragment whose view holds the map
// stand-in (c). a() = getMap, null until the fragment has its view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
    private c map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        map = new c(view);
        return view;
    }

    public final c a() {
        return map;
    }
}

// Stand-in for Google Maps' GoogleMap (obfuscated name c). No tiles are drawn: the map keeps its
// markers and camera, shows them as a caption and one button per marker in the fragment's view,
// calls the marker-click callback when a marker button is pressed, and the loaded callback once
// the view has a size.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

public final class c {
    private final LinearLayout view;
    private final TextView caption;
    private final h settings = new h();
    private final List<d> markers = new ArrayList<d>();
    private f markerClick;
    private LatLng target;
    private LatLngBounds bounds;

    c(LinearLayout view) {
        this.view = view;
        caption = new TextView(view.getContext());
        view.addView(caption);
        show();
    }

    /** getUiSettings */
    public h c() {
        return settings;
    }

    /** clear: removes every marker */
    public void b() {
        for (int i = view.getChildCount() - 1; i > 0; i--) view.removeViewAt(i);
        markers.clear();
    }

    /** setOnMarkerClickListener */
    public void a(f listener) {
        markerClick = listener;
    }

    /** addMarker */
    public d a(MarkerOptions options) {
        final d marker = new d(options);
        markers.add(marker);
        Button button = new Button(view.getContext());
        button.setText(marker.a());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (markerClick != null) markerClick.a(marker);
            }
        });
        view.addView(button);
        return marker;
    }

    /** moveCamera; bounds need a laid-out map, as with the real one */
    public void a(a update) {
        if (update.bounds != null) {
            if (view.getWidth() == 0 || view.getHeight() == 0)
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            bounds = update.bounds;
            // Averages the corners and ignores padding; Google Maps zooms to fit the padded
            // bounds, and bounds crossing the 180° meridian centre on the far side here.
            target = new LatLng((bounds.b.b + bounds.c.b) / 2, (bounds.b.c + bounds.c.c) / 2);
        } else {
            bounds = null;
            target = update.target;
        }
        show();
    }

    /** setOnMapLoadedCallback */
    public void a(final g callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (view.getWidth() == 0 || view.getHeight() == 0) handler.postDelayed(this, 100);
                else callback.a();
            }
        });
    }

    public LatLng getTarget() {
        return target;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public List<d> getMarkers() {
        return markers;
    }

    private void show() {
        caption.setText("camera: " + (bounds != null ? bounds : target));
    }
}

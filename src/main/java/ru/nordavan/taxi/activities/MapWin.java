/*
 * Shows orders on a map, sets the camera to frame them, and lets a tap on a map item open the
 * matching order. In onCreate, MapStateRestoreTask runs on the intent extras before initMap reads
 * selectedOrder and orders. initMap is called from both onCreate and onResume but does its work
 * only once, after the map object is obtained: it places items for either the selected order or
 * every order and then calls zoomToOrders. zoomToOrders gathers the known positions plus the
 * current GPS fix and either fits them all in view or centres on one of them. openParkings leads
 * back to the order list or to a single order.
 */
package ru.nordavan.taxi.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.LinkedList;

import app.util.GpsEvent;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.OrderPos;

/**
 * Карта заказов
 * 
 *
 */
public class MapWin extends WinManager implements f
{
	/**
	 * Fallback point used by zoomToOrders when neither an order nor the GPS fix supplies a
	 * position.
	 */
	public final static LatLng DEFAULT_POSITION = new LatLng(43.797279, 131.951753);
	
	private c map;
	/**
	 * Only ever set to true, by setReady. Both accessors synchronize on this activity, so the
	 * value is seen consistently across threads.
	 */
	private boolean ready = false;
	
	/**
	 * In GoToOrder mode, both a tap on the map and the left button open orders[0] as the current
	 * order.
	 */
	OrderMode mode = OrderMode.FreeOrders;
	/**
	 * When this is set, only this order is placed and framed, and orders is ignored for both.
	 */
	OrderPos selectedOrder = null;
  OrderPos[] orders = null;
  OrderType orderType = OrderType.freeOrder;
  String parkingName = null;
	
  Button leftButton;
  Button rightButton;
  
  private static LatLng toLatLng(OrderPos order)
  {
    return new LatLng(order.latitude, order.longitude);
  }
  
  /**
   * Finds the smallest and largest of each coordinate and uses them as the box corners. The list
   * must not be empty, because its first point seeds all four extremes. Example: points (1, 5) and
   * (3, 2) give corners (1, 2) and (3, 5).
   */
  private static LatLngBounds boundsOf(LinkedList<LatLng> points)
  {
    double minLat = points.get(0).b;
    double maxLat = points.get(0).b;
    
    double minLon = points.get(0).c;
    double maxLon = points.get(0).c;
    
    for (LatLng p: points)
    {
      if (p.b < minLat) minLat = p.b;
      if (p.c < minLon) minLon = p.c;
      if (p.b > maxLat) maxLat = p.b; 
      if (p.c > maxLon) maxLon = p.c;
    }
    
    return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
  }
  
  private void moveCamera(LatLng location)
  {
    map.a(b_2.a(location));        
  }

  void fitBounds(LatLngBounds bounds, LinkedList<LatLng> locations)
  {
    try
    {
      // The padding is 40 density-independent pixels scaled to real pixels: 80 at density 2.0, 60
      // at density 1.5.
      map.a(b_2.a(bounds, Math.round(40 * getResources().getDisplayMetrics().density)));
    }
    catch (Exception e)
    {
      // If fitting throws, the camera moves to the first location right away, and MapMarkersTask
      // is posted with the same bounds and locations to run 100 ms later on this thread's looper.
      moveCamera(locations.get(0));
      new Handler().postDelayed(new MapMarkersTask(this, bounds, locations), 100);
    }    
  }
  
  private static boolean hasCoordinates(OrderPos order)
  {
    // A zero in either coordinate counts as no position, so such an order gets no item on the map
    // and is left out of zoomToOrders.
    return order != null && order.latitude != 0 && order.longitude != 0;
  }
  
  private void addMarker(OrderPos order)
  {
    if (hasCoordinates(order))
    {
      map.a(new MarkerOptions().a(toLatLng(order)).a(order.order.city));          
    }
  }
  
  final void zoomToOrders()
  {
  	LinkedList<LatLng> locations = new LinkedList<LatLng>();
  	// A selected order hides all the others: only its position, if it has one, is collected.
  	// Otherwise every order that has coordinates is collected.
  	if (selectedOrder != null)
  	{
  	  if (hasCoordinates(selectedOrder))
  	  {
  			locations.add(toLatLng(selectedOrder));
  	  }
  	}
  	else if (orders != null)
  	{
  	  for (OrderPos order: orders)
  	  {
  	    if (hasCoordinates(order))
  	    {
  	      locations.add(toLatLng(order));
  	    }
  	  }
  	}
  	
  	// The current GPS position is framed together with the orders.
  	if (TaxiController.currentGpsEvent != null)
    {
      GpsEvent gps = TaxiController.currentGpsEvent; 
      locations.add(new LatLng(gps.latitude, gps.longitude));
    }
  	
  	// Ensures there is at least one point, so boundsOf and locations.get(0) below always have
  	// data.
  	if (locations.isEmpty()) locations.add(DEFAULT_POSITION); 
  	
  	if (!locations.isEmpty())
  	{
  		LatLngBounds bounds = boundsOf(locations);
  		
  		// With a single point, or with bounds spanning under 0.1 km, the camera just centres on
  		// the first collected point instead of fitting.
  		if (locations.size() != 1)
  		{
  		  // haversine distance between the bounds corners, in kilometres
  		  LatLng southWest = bounds.b;
  		  LatLng northEast = bounds.c;
  		  // 0.017453292519943295 is pi/180, which converts degrees to radians for the trigonometry
  		  // below.
  		  double lat1 = southWest.b * 0.017453292519943295;
  		  double lon1 = southWest.c * 0.017453292519943295;
  		  double lat2 = northEast.b * 0.017453292519943295;
  		  double lon2 = northEast.c * 0.017453292519943295;
  		  double latTerm = Math.pow(Math.sin((lat1 - lat2) / 2.0), 2.0);
  		  double cosProduct = Math.cos(lat1) * Math.cos(lat2);
  		  // Worked case: corners that differ by 0.001 degree of latitude alone are about 0.111 km
  		  // apart, so the bounds are fitted; a difference of 0.0005 degree gives about 0.056 km,
  		  // which falls through to moveCamera.
  		  if (!(Math.asin(Math.sqrt(Math.pow(Math.sin((lon1 - lon2) / 2.0), 2.0) * cosProduct + latTerm)) * 2.0 * 6371.0 < 0.1))
  		  {
  		    fitBounds(bounds, locations);
  		    return;
  		  }
  		}
  		moveCamera(locations.get(0));
  	}
  }
  
  private void initMap()
  {
    // Once map is set, later calls do nothing. If the fragment yields no map during onCreate, the
    // call from onResume tries again.
    if (map == null)
    {
      map = (((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).a());
      
      if (map != null)
      {
        map.c().a();
        map.c().b();      
        map.b();
        map.a(this);
        // Items are placed from the same source zoomToOrders uses: the selected order alone, or
        // else the whole array.
        if (selectedOrder != null)
        {
          addMarker(selectedOrder);
        }
        else if (orders != null)
        {
          for (OrderPos order: orders)
          {
            addMarker(order);
          }
        }
        zoomToOrders();
        
        map.a(new MapReadyCallback(this));
      }
    }
  }
  
 /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);

    Bundle extras = getIntent().getExtras();

    setContentView(R.layout.map);
    
    leftButton =  (Button) findViewById(R.id.left); 
    rightButton = (Button) findViewById(R.id.right);

    // Runs directly on this thread rather than being posted, so whatever it sets from the extras
    // is in place before initMap reads selectedOrder and orders.
    new MapStateRestoreTask(this, extras).run();

    initMap();
  }
	
	/**
	 * Compares the string from marker.a() first with selectedOrder's city and then with each
	 * order's order.city, in order. The first equal string wins, so orders that share a city
	 * resolve to the earliest one. A null string or no match does nothing. In GoToOrder mode any
	 * match goes through openParkings, which opens orders[0]. Otherwise OrderWin receives the
	 * matched order, the full list, the type and the parking name.
	 */
	@Override
  public final void a(d marker)
  {
    String title = marker.a();
    OrderPos order = null;
    if (title != null)
    {
      if (selectedOrder != null && title.equals(selectedOrder.order.city))
      {
        order = selectedOrder;  
      }
      else if (orders != null)
      {
        for (OrderPos orderPos: orders)
        {
          if (title.equals(orderPos.order.city))
          {
            order = orderPos;
            break;
          }
        }
      }
    }
    
    if (order != null)
    {
      if (mode == OrderMode.GoToOrder)
      {
        openParkings();
      }
      else
      {
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderpos", order);
   	    bundle.putParcelableArray("orderspos", orders);
   	    bundle.putSerializable("type", orderType);
   	    
   	    if (parkingName != null) 
   	    {
   	      bundle.putString("parkingName", parkingName);
        }
        
        if (order == null)
        {
          bundle.putBoolean("navigator", true);
        }
        
        openWindow(this, OrderWin.class, bundle);
      }
    }
  }
  
  public final synchronized boolean isReady()
  {
    return ready;
  }
  
  public final synchronized void setReady()
  {
    ready = true;
  }
  
  /**
   * Public with a single View parameter, the signature Android requires for a handler named in a
   * layout; it defers to openParkings.
   */
  public void btLeftClick(View v)
  {
    openParkings();
  }

  /**
   * Frames the orders and the current GPS position again, since the position may have changed
   * since the map opened.
   */
  public void btRightClick(View v)
  {
    zoomToOrders();
  }
  
  @Override
  protected final void openParkings()
  {
    Bundle bundle = new Bundle();
    // GoToOrder opens orders[0] as the current order, so in that mode orders must hold at least
    // one entry. The switch has no other case, so every other mode reaches the check below.
    switch (mode)
    {
      case GoToOrder: 
        bundle.putParcelable("orderpos", orders[0]);
        bundle.putSerializable("type", OrderType.curOrder);
        openWindow(getCurrent(), OrderWin.class, bundle);
        break;
    }
    
    if (mode != OrderMode.GoToOrder) 
    {
      // Without a selected order, the order list reopens with the same orders, type and parking
      // name. With a selected order, that order opens on its own and the full list is passed along
      // with it.
      if (selectedOrder == null)
      {
        bundle.putParcelableArray("orderspos", orders);
        bundle.putSerializable("type", orderType);
        if (parkingName != null) bundle.putString("parkingName", parkingName);
        openWindow(this, OrdersWin.class, bundle);
      }
      else
      {
        bundle.putParcelable("orderpos", selectedOrder);
        bundle.putParcelableArray("orderspos", orders);
        bundle.putSerializable("type", orderType);
        openWindow(this, OrderWin.class, bundle);
      }
    }
  }
  
  
  
  /** Called when the activity is resumed. */
  @Override
  public void onResume()
  {
    super.onResume();
    
    initMap();
  }
}

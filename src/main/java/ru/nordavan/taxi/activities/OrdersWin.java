/*
 * Lists orders of one type (pre-orders, a parking's free orders, new orders or the last order) and
 * opens OrderWin for a tapped row or MapWin for the whole list. Orders come either from the
 * "orderspos" extra or, when none are given, from a server query sent in onCreate for every type
 * except new orders. The static updateOrders hands later results to the single live instance. A
 * loading row is shown until then. The lifecycle methods keep NewOrderService.orderAccepted true
 * while the window is in the foreground.
 */
package ru.nordavan.taxi.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import ru.nordavan.taxi.R;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.NewOrderService;

public class OrdersWin extends WinManager implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * resolveAttribute is called with reference resolution turned off, so for an attribute that
   * points at a resource, data is that resource id rather than the resource's value.
   */
  public static int resolveThemeAttr(Context context, int attrId)
  {
      TypedValue typedvalueattr = new TypedValue();
      context.getTheme().resolveAttribute(attrId, typedvalueattr, false);
      return typedvalueattr.data;
  }  
  
  OrderType orderType = OrderType.freeOrder;
  private String parkingName = "";
  private OrderPos[] orders = null;
  
  /**
   * Set in onCreate and cleared in onDestroy; updateOrders reaches a window only through this
   * field.
   */
  static OrdersWin instance;
  
  public static void updateOrders(OrderPos[] newOrders)
  {
    // Delivers only while the window still has no orders, so a list from the extras or one already
    // set is never replaced. runOnUiThread hands the task to the UI thread.
    if (instance != null && instance.orders == null) 
    {
      instance.runOnUiThread(new OrdersUpdateTask(newOrders));
    }
  }
  
  public static String themeColorHex(Context context, int colorAttr)
  {
      // The mask keeps the RGB bits and drops alpha, so the colour 0xFF336699 becomes "#336699".
      // The attribute must resolve to a colour resource id for getColor.
      return String.format("#%06X",
              0xFFFFFF & context.getResources().getColor(resolveThemeAttr(context, colorAttr)));
  }  
  
  private void showOrders(OrderPos[] orders)
  {
      ListView list = (ListView) findViewById(R.id.carList);
      list.setAdapter(new OrdersAdapter(this, this, orders, this));
  }
  
  public final void setOrders(OrderPos[] orders)
  {
    // Empty input shows one "no orders" row but leaves the field as it was, because only the
    // parameter is reassigned. Taps therefore stay ignored and updateOrders can still deliver a
    // list.
    if (orders.length == 0)
    {
      orders = new OrderPos[1];
      OrderPos pos = new OrderPos();
      pos.order.city = "Заказов нет";
      orders[0] = pos;
    }
    else
    {
      this.orders = orders;
    }
    
    showOrders(orders);
  }

  @Override
  protected final void openParkings()
  {
    // For new orders nothing happens, which also makes the back key do nothing here.
    if (orderType != OrderType.newOrder) 
    {
      super.openParkings();
    }
  }
  
  @Override
  public void onClick(View arg)
  {
    switch (arg.getId())
    {
      // The back button acts as "Next": ListScrollTask is posted to the list, so it runs after any
      // pending layout.
      case R.id.back:
        ListView list = (ListView) findViewById(R.id.carList);
        list.post(new ListScrollTask(this, list));
        break;
      
      case R.id.parkings:
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("orders", orders);
        bundle.putSerializable("type", orderType);
        if (parkingName != "") bundle.putString("parkingName", parkingName);
        WinManager.openWindow(getCurrent(), MapWin.class, bundle);
        break;
    }
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle icicle)
  {
    // Set before super.onCreate; onPause and onResume then switch orderAccepted off and back on.
    NewOrderService.orderAccepted = true;
    NewOrderService.isSingleOrder = false;
    
    instance = this;
    super.onCreate(icicle);
    setContentView(R.layout.carlist);
    
    ((Button) findViewById(R.id.parkings)).setText("На карте");
    {
      // Placeholder row shown until orders arrive; tapping it does nothing, because orders is
      // still null.
      OrderPos[] loading = new OrderPos[1];
      OrderPos pos = new OrderPos();
      pos.order.city = "Загрузка...";
      loading[0] = pos;
      showOrders(loading);
    }
    
    ((Button) findViewById(R.id.back)).setOnClickListener(this);
    ((Button) findViewById(R.id.back)).setEnabled(true);
    ((Button) findViewById(R.id.back)).setText("Следующий");
    ((Button) findViewById(R.id.parkings)).setOnClickListener(this);
    
    Bundle bundle = getIntent().getExtras();
    parkingName = bundle.getString("parkingName");
    if (parkingName == null) parkingName = "";

    orderType = (OrderType) getIntent().getExtras().getSerializable("type");
    
    byte parkId = getIntent().getExtras().getByte("parkingId");
    
    // getParcelableArray returns a Parcelable[] that cannot be cast to OrderPos[] as a whole, so
    // each element is cast on its own.
    Parcelable[] orderParcels = getIntent().getExtras().getParcelableArray("orderspos");
    if (orderParcels != null)
    {
      orders = new OrderPos[orderParcels.length];
      for (int index = 0; index < orderParcels.length; index++)
      {
        orders[index] = (OrderPos) orderParcels[index];
      }
      
      showOrders(orders);
    }
    // Each type queries the server only when no orders came in the extras, and parkId is sent only
    // with the free-order query. New orders send no query and have the map button disabled.
    if (orderType == OrderType.preOrder)
    {
      if (orders == null)
      {
        ServerConnection.getInstance().send(new PlaceQueryPacket((byte)17));
      }

      setTitle("Список предварительных заказов");
    }
    else if (orderType == OrderType.freeOrder)
    {
      if (orders == null)
      {
        ServerConnection.getInstance().send(new PlaceQueryPacket((byte)16, parkId));
      }
      
      setTitle("Свободные заказы стоянки " + parkingName);
    }
    else if (orderType == OrderType.newOrder)
    {
      ((Button) findViewById(R.id.parkings)).setText("");
      ((Button) findViewById(R.id.parkings)).setEnabled(false);
      
      setTitle("Список новых заказов");
    }
    else if (orderType == OrderType.curOrder)
    {
      if (orders == null)
      {
        ServerConnection.getInstance().send(new PlaceQueryPacket((byte)6));
      }
      
      setTitle("Последний заказ");
    }

    // Restores the row that onItemClick passes on as "position"; without it the list starts at the
    // top.
    int position = getIntent().getExtras().getInt("position", 0);
    ((ListView) findViewById(R.id.carList)).setSelection(position);
  }
  
   @Override
   public void onItemClick(AdapterView parent, View v, int position, long id)
   {
      // Orders is null while loading or after an empty result, so the placeholder rows ignore
      // taps.
      if (orders == null) return;
      
      final OrderPos order = orders[position];

     NewOrderService.selectedIndex = position;
      
     Bundle bundle = new Bundle();
     // The first visible row is passed on, not the tapped one, so the list can reopen at the same
     // scroll position.
     bundle.putInt("position", ((ListView) findViewById(R.id.carList)).getFirstVisiblePosition());
     bundle.putParcelable("orderpos", order);
     bundle.putParcelableArray("orderspos", orders);
     bundle.putSerializable("type", orderType);
     if (parkingName != "") bundle.putString("parkingName", parkingName);
 	   WinManager.openWindow(this, OrderWin.class, bundle);
   }

  
  
  
  @Override
  public boolean onKeyDown(int keycode, KeyEvent event)
  {
    // Menu opens the main menu except for new orders. Back goes through openParkings, which
    // ignores it for new orders. For new orders, OrderWin.isSwallowedKey decides whether other
    // keys are consumed; for every other type they return false.
    switch (keycode)
    {
      case KeyEvent.KEYCODE_MENU:
        if (orderType != OrderType.newOrder) WinManager.openWindow(OrdersWin.this, MainMenuWin.class);
        return true;
      case KeyEvent.KEYCODE_BACK:
        openParkings();
        return true;
    }
    
    return orderType == OrderType.newOrder ? OrderWin.isSwallowedKey(keycode) : false;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // After this, updateOrders finds no window and drops incoming results.
    instance = null;
  }
  
	@Override
	public void onPause()
	{
	  super.onPause();
	  // Stays false until onResume sets it back to true.
	  NewOrderService.orderAccepted = false;
	}
  
  /** Called when the activity is re-created. */
  @Override
  public void onResume()
  {
    super.onResume();

    NewOrderService.orderAccepted = true;
  }
}

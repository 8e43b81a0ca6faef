/*
 * Pairs an Order with a latitude and longitude. In both the Parcel and the encoded stream it
 * writes the order first and then the two doubles. fromOrders wraps plain orders and leaves their
 * coordinates at 0.
 */
package ru.nordavan.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public class OrderPos implements Parcelable {
    
    public Order order = new Order();
    public double latitude = 0;
    public double longitude = 0;
    
    public OrderPos() {
    }

    public OrderPos(Parcel in) {
        order = in.readParcelable(Order.class.getClassLoader());
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static OrderPos[] fromOrders(Order[] orders) {
        // The orders array must not be null; each result holds the given Order object itself, not
        // a copy.
        OrderPos[] ret = new OrderPos[orders.length];
        for (int i = 0; i < orders.length; i++) {
            ret[i] = new OrderPos();
            ret[i].order = orders[i];
        }
        return ret;
    }

    public final void readFrom(DataReader in) throws IOException {
        // A fresh Order is made on each read, so reading never overwrites an Order that another
        // holder still references.
        order = new Order();
        order.readFrom(in);
        latitude = in.readDouble();
        longitude = in.readDouble();
    }
	
	public final void writeTo(EncodedDataOutputStream out) throws IOException {
		order.writeTo(out);
		out.writeDouble(latitude);
        out.writeDouble(longitude);
	}
    
    public final boolean hasCoordinates() {
        // A 0 in either coordinate means no position, which is how fromOrders leaves them.
        return latitude != 0 && longitude != 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
        return new StringBuffer().append(super.toString()).append(',').append(latitude).append(',').append(longitude).toString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(order, 0);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator CREATOR = new OrderPosCreator();
}

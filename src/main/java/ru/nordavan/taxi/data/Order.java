/*
 * Stores an order's address, status, prepaid flag and note, and moves it both through Android
 * Parcels and through the app's encoded stream format. Both paths use the same field order:
 * status, city, street, house, prepaid, building, entrance, note. A change to either the read side
 * or the write side must be made to the other as well.
 */
package ru.nordavan.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public class Order implements Parcelable {
    public String city;
    public String street;
    public String house;
    public String building;
    public String entrance;
    public boolean prepaid = false;
    public int status = 0;
    public String note;

    public Order() {
    }

    public Order(Parcel in) {
        status = in.readInt();
        city = in.readString();
        street = in.readString();
        house = in.readString();
        // writeToParcel stores prepaid with writeValue, which boxes it, so readValue returns a
        // Boolean and the cast unboxes it.
        prepaid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        building = in.readString();
        entrance = in.readString();
        note = in.readString();
    }

    public final void readFrom(DataReader in) throws IOException {
        status = in.readInt();
        city = in.readEncodedString();
        street = in.readEncodedString();
        house = in.readEncodedString();
        prepaid = in.readBoolean();
        building = in.readEncodedString();
        entrance = in.readEncodedString();
        note = in.readEncodedString();
    }
	
	public final void writeTo(EncodedDataOutputStream out) throws IOException {
		out.writeInt(status);
		out.writeEncodedString(city);
		out.writeEncodedString(street);
		out.writeEncodedString(house);
		out.writeBoolean(prepaid);
		out.writeEncodedString(building);
        // A null entrance is written as an empty string, so it reads back as empty rather than
        // null; writeToParcel does the same.
        out.writeEncodedString(entrance != null ? entrance : "");
		out.writeEncodedString(note);
	}
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
        // Building comes before house here, unlike in the serialized order.
        return new StringBuffer().append(city).append(',').append(street).append(',').append(building).append(',').append(house).toString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeValue(prepaid);
        dest.writeString(building);
		dest.writeString(entrance != null ? entrance : "");
        dest.writeString(note);
    }
    
    public static final Parcelable.Creator CREATOR = new OrderCreator();
}

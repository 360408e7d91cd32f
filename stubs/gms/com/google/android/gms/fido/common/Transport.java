package com.google.android.gms.fido.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services fido's Transport: an authenticator transport, parcelled as its name. */
public enum Transport implements Parcelable {
    BLUETOOTH_CLASSIC("bt"),
    BLUETOOTH_LOW_ENERGY("ble"),
    NFC("nfc"),
    USB("usb"),
    INTERNAL("internal"),
    HYBRID("cable");

    public static final Parcelable.Creator<Transport> CREATOR = new Parcelable.Creator<Transport>() {
        @Override
        public Transport createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            for (Transport transport : values()) {
                if (transport.name.equals(name)) {
                    return transport;
                }
            }
            throw new IllegalArgumentException("Transport " + name + " not supported");
        }

        @Override
        public Transport[] newArray(int size) {
            return new Transport[size];
        }
    };

    private final String name;

    Transport(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
    }
}

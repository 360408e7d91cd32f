package com.bumptech.glide;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Stand-in for {@code com.bumptech.glide.c_2}, the R8 name of the SafeParcel writer the parcel
 * records call (glide has no class of that name): each write hands on to play-services-basement's
 * {@link SafeParcelWriter}.
 */
public final class c_2 {
    private c_2() {
    }

    /** Begins an object with the given header id and returns the position to finish it at. */
    public static int K(Parcel parcel, int headerId) {
        parcel.writeInt(0xFFFF0000 | headerId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void L(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** Header of a field of a fixed size; the caller writes the value itself. */
    public static void M(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void G(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void F(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void B(Parcel parcel, int id, Double value) {
        SafeParcelWriter.writeDoubleObject(parcel, id, value, false);
    }

    public static void H(Parcel parcel, int id, List<String> values) {
        SafeParcelWriter.writeStringList(parcel, id, values, false);
    }
}

package androidx.work.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Stand-in for {@code androidx.work.impl.v_2}, the R8 name of the SafeParcel reader the parcel
 * creators call: each read hands on to play-services-basement's {@link SafeParcelReader}; the
 * size checks {@code N} and {@code O}, private there, are written here. Under the same name the
 * merged code calls EmojiCompat's metadata reader, {@code x}.
 */
public final class v_2 {
    private v_2() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int M(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void J(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void n(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static String h(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static int B(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static Integer C(Parcel parcel, int header) {
        return SafeParcelReader.readIntegerObject(parcel, header);
    }

    public static long D(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean y(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static Double z(Parcel parcel, int header) {
        return SafeParcelReader.readDoubleObject(parcel, header);
    }

    public static byte[] e(Parcel parcel, int header) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static Bundle d(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static <T extends Parcelable> T g(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> k(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    public static <T> T[] j(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    public static ArrayList<String> i(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    /** The field's size in bytes (0 for a null value). */
    public static int E(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** Fails unless a field size already read is the width of the value read next. */
    public static void N(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /** Reads the field's size from its header and fails unless it is {@code expected}. */
    public static void O(Parcel parcel, int header, int expected) {
        N(parcel, E(parcel, header), expected);
    }

    /**
     * EmojiCompat's metadata of a font file: the "Emji" data of its OpenType "meta" table.
     */
    public static java.nio.ByteBuffer x(java.nio.MappedByteBuffer font) throws java.io.IOException {
        java.nio.ByteBuffer buffer = font.duplicate().order(java.nio.ByteOrder.BIG_ENDIAN);
        int tables = buffer.getShort(4) & 0xffff;
        for (int i = 0; i < tables; i++) {
            int record = 12 + 16 * i;
            if (buffer.getInt(record) != 0x6d657461) { // "meta"
                continue;
            }
            int meta = buffer.getInt(record + 8);
            int maps = buffer.getInt(meta + 12);
            for (int j = 0; j < maps; j++) {
                int map = meta + 16 + 12 * j;
                if (buffer.getInt(map) == 0x456d6a69) { // "Emji"
                    buffer.position(meta + buffer.getInt(map + 4));
                    buffer.limit(buffer.position() + buffer.getInt(map + 8));
                    return buffer.slice();
                }
            }
        }
        throw new java.io.IOException("Cannot read metadata.");
    }
}

package androidx.work.impl;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for {@code androidx.work.impl.v_2}, the R8 name of the SafeParcel reader: the parcel
 * creators call play-services-basement's {@link SafeParcelReader} for their reads, and this class
 * for its size checks {@code N} and {@code O}, private there. Under the same name the merged code
 * calls EmojiCompat's metadata reader, {@code x}.
 */
public final class v_2 {
    private v_2() {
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
        N(parcel, SafeParcelReader.readSize(parcel, header), expected);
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

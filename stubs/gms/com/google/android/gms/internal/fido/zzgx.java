package com.google.android.gms.internal.fido;

/** Stand-in for Play services fido's zzgx: an immutable string of bytes. */
public final class zzgx {
    public final byte[] bytes;

    private zzgx(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of {@code length} bytes of {@code source} from {@code offset}. */
    public static zzgx zzl(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return new zzgx(copy);
    }
}

package com.google.android.gms.fido.u2f.api.common;

/**
 * Stand-in for Play services fido's ProtocolVersion: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class ProtocolVersion {
    private ProtocolVersion() {
    }

    public static class UnsupportedProtocolException extends Exception {
        public UnsupportedProtocolException(String value) {
            super("Protocol version " + value + " not supported");
        }
    }
}

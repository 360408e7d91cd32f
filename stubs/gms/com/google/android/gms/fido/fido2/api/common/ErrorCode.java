package com.google.android.gms.fido.fido2.api.common;

/**
 * Stand-in for Play services fido's ErrorCode: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class ErrorCode {
    private ErrorCode() {
    }

    public static class UnsupportedErrorCodeException extends Exception {
        public UnsupportedErrorCodeException(int value) {
            super("Error code " + value + " not supported");
        }
    }
}

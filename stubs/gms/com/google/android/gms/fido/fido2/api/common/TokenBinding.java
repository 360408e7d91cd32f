package com.google.android.gms.fido.fido2.api.common;

/**
 * Stand-in for Play services fido's TokenBinding: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class TokenBinding {
    private TokenBinding() {
    }

    public static class UnsupportedTokenBindingStatusException extends Exception {
        public UnsupportedTokenBindingStatusException(String value) {
            super("Token binding status " + value + " not supported");
        }
    }
}

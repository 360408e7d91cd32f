package com.google.android.gms.fido.fido2.api.common;

/**
 * Stand-in for Play services fido's PublicKeyCredentialType: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class PublicKeyCredentialType {
    private PublicKeyCredentialType() {
    }

    public static class UnsupportedPublicKeyCredTypeException extends Exception {
        public UnsupportedPublicKeyCredTypeException(String value) {
            super("Public key credential type " + value + " not supported");
        }
    }
}

package com.google.android.gms.fido.fido2.api.common;

/**
 * Stand-in for Play services fido's COSEAlgorithmIdentifier: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class COSEAlgorithmIdentifier {
    private COSEAlgorithmIdentifier() {
    }

    public static class UnsupportedAlgorithmIdentifierException extends Exception {
        public UnsupportedAlgorithmIdentifierException(int value) {
            super("Algorithm with COSE value " + value + " not supported");
        }
    }
}

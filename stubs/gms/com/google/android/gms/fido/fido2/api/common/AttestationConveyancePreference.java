package com.google.android.gms.fido.fido2.api.common;

/**
 * Stand-in for Play services fido's AttestationConveyancePreference: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class AttestationConveyancePreference {
    private AttestationConveyancePreference() {
    }

    public static class UnsupportedAttestationConveyancePreferenceException extends Exception {
        public UnsupportedAttestationConveyancePreferenceException(String value) {
            super("Attestation conveyance preference " + value + " not supported");
        }
    }
}

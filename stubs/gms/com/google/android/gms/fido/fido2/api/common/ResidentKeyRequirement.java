package com.google.android.gms.fido.fido2.api.common;

/**
 * Stand-in for Play services fido's ResidentKeyRequirement: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class ResidentKeyRequirement {
    private ResidentKeyRequirement() {
    }

    public static class UnsupportedResidentKeyRequirementException extends Exception {
        public UnsupportedResidentKeyRequirementException(String value) {
            super("Resident key requirement " + value + " not supported");
        }
    }
}

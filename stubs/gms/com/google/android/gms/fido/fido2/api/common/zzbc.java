package com.google.android.gms.fido.fido2.api.common;

/** Stand-in for Play services fido's zzbc: the exception AlgorithmIdentifierType.fromString throws for a value it does not know. */
public class zzbc extends Exception {
    public zzbc(String value) {
        super("Algorithm identifier type " + value + " not supported");
    }
}

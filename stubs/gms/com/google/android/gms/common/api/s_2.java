package com.google.android.gms.common.api;

/** Stand-in for Play services' common.api.s_2 (R8 name): a result that has a Status. */
public interface s_2 {
    Status getStatus();
}

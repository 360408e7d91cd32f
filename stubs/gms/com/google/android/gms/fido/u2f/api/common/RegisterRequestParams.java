package com.google.android.gms.fido.u2f.api.common;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import u2f.ChannelIdInfo;
import u2f.RegisterRequestEntry;
import u2f.RegisteredKeyEntry;

import java.util.ArrayList;

/** Stand-in for Play services U2F register request parameters, read by U2fLocationParcelCreator type 7. */
public class RegisterRequestParams extends AbstractSafeParcelable {
    public final Integer requestId;
    public final Double timeoutSeconds;
    public final Uri appId;
    public final ArrayList<RegisterRequestEntry> registerRequests;
    public final ArrayList<RegisteredKeyEntry> registeredKeys;
    public final ChannelIdInfo channelIdValue;
    public final String displayHint;

    public RegisterRequestParams(Integer requestId, Double timeoutSeconds, Uri appId, ArrayList<RegisterRequestEntry> registerRequests, ArrayList<RegisteredKeyEntry> registeredKeys, ChannelIdInfo channelIdValue, String displayHint) {
        this.requestId = requestId;
        this.timeoutSeconds = timeoutSeconds;
        this.appId = appId;
        this.registerRequests = registerRequests;
        this.registeredKeys = registeredKeys;
        this.channelIdValue = channelIdValue;
        this.displayHint = displayHint;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeIntegerObject(parcel, 2, requestId, false);
        SafeParcelWriter.writeDoubleObject(parcel, 3, timeoutSeconds, false);
        SafeParcelWriter.writeParcelable(parcel, 4, appId, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 5, registerRequests, false);
        SafeParcelWriter.writeTypedList(parcel, 6, registeredKeys, false);
        SafeParcelWriter.writeParcelable(parcel, 7, channelIdValue, flags, false);
        SafeParcelWriter.writeString(parcel, 8, displayHint, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

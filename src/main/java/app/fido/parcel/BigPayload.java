/*
 * Carries the parts of a credential request and lays them out as one safe-parcel object with ids 2
 * to 12. Allowed credentials go as a typed list of CredentialDescriptor, and extensions go as a
 * nested BatchSnapshot. Each nested record's own writeToParcel therefore runs inside this object's
 * header.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A credential request, read by ParcelCreator type 2. */
public class BigPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BigPayload> CREATOR = new ParcelCreator(2);

    public final byte[] challenge;
    public final Double timeoutSeconds;
    public final String rpId;
    public final ArrayList<CredentialDescriptor> allowList;
    public final Integer requestId;
    public final StringPairHolder tokenBinding;
    public final String userVerification;
    public final BatchSnapshot extensions;
    public final Long longRequestId;
    public final String json;
    public final ResultReceiver resultReceiver;

    public BigPayload(byte[] challenge, Double timeoutSeconds, String rpId, ArrayList<CredentialDescriptor> allowList, Integer requestId, StringPairHolder tokenBinding, String userVerification, BatchSnapshot extensions, Long longRequestId, String json, ResultReceiver resultReceiver) {
        this.challenge = challenge;
        this.timeoutSeconds = timeoutSeconds;
        this.rpId = rpId;
        this.allowList = allowList;
        this.requestId = requestId;
        this.tokenBinding = tokenBinding;
        this.userVerification = userVerification;
        this.extensions = extensions;
        this.longRequestId = longRequestId;
        this.json = json;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 2, challenge, false);
        // The boxed numbers let a field be absent. A null timeout, requestId or longRequestId
        // writes nothing, while a timeout of 30.0 is written under id 3.
        SafeParcelWriter.writeDoubleObject(parcel, 3, timeoutSeconds, false);
        SafeParcelWriter.writeString(parcel, 4, rpId, false);
        // Each descriptor is written in list order through its writeToParcel. A null list is
        // skipped, whereas an empty list still writes field 5 with a count of zero.
        SafeParcelWriter.writeTypedList(parcel, 5, allowList, false);
        SafeParcelWriter.writeIntegerObject(parcel, 6, requestId, false);
        SafeParcelWriter.writeParcelable(parcel, 7, tokenBinding, flags, false);
        SafeParcelWriter.writeString(parcel, 8, userVerification, false);
        SafeParcelWriter.writeParcelable(parcel, 9, extensions, flags, false);
        SafeParcelWriter.writeLongObject(parcel, 10, longRequestId, false);
        SafeParcelWriter.writeString(parcel, 11, json, false);
        // The ResultReceiver is written as a parcelable too, so a process that reads it can send
        // results back to the original receiver.
        SafeParcelWriter.writeParcelable(parcel, 12, resultReceiver, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

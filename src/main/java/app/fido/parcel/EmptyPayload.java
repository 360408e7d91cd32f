package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A record without fields, read by ParcelCreator type 29 and every other type past 28 (its flag #1 is read and dropped). */
public class EmptyPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EmptyPayload> CREATOR = new ParcelCreator(29);


    public EmptyPayload() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.s_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable pairing a list with a label. The status depends only on the label: non-null gives
 * Status.RESULT_SUCCESS, null gives Status.RESULT_CANCELED, whatever the list holds.
 */
public final class ListResult extends parcelables.BaseParcelable implements s_2 {
    public static final Parcelable.Creator<ListResult> CREATOR = new app.parcel.TypedParcelCreator(18);
    public final List items;
    public final String label;

    public ListResult(String label, ArrayList items) {
        super(0);

        this.items = items;
        this.label = label;
    }

    @Override // com.google.android.gms.common.api.s_2
    public final Status getStatus() {
        return this.label != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Items go in as field 1 and label as field 2. Changing either id breaks reading by the
        // creator.
        int headerPosition = com.bumptech.glide.c_2.K(parcel, 20293);
        com.bumptech.glide.c_2.H(parcel, 1, this.items);
        com.bumptech.glide.c_2.G(parcel, 2, this.label, false);
        com.bumptech.glide.c_2.L(parcel, headerPosition);
    }
}

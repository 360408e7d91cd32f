/*
 * Gathers twelve optional members and writes each one as a nested parcelable under its own field
 * id, 2 through 13, inside one safe-parcel object. BigPayload carries an instance of this record
 * as its field 9. A reader finds each member by its id, not by its position.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Extension inputs, read by ParcelCreator type 16. */
public class BatchSnapshot extends AbstractSafeParcelable {
    /**
     * The same ParcelCreator class is built with other numbers in sibling records, such as 2 for
     * BigPayload and 11 for BooleanHolder.
     */
    public static final Parcelable.Creator<BatchSnapshot> CREATOR = new ParcelCreator(16);

    public final SnapshotEntry snapshotEntry;
    public final ResponseSet responseSet;
    public final BooleanHolder booleanHolder;
    public final AppLogger appLogger;
    public final SessionRecord sessionRecord;
    public final SessionMetadata sessionMetadata;
    public final EmptyPayload emptyPayload;
    public final LabelSet labelSet;
    public final StatusRecord statusRecord;
    public final ExtraPayload extraPayload;
    public final SingleStringHolder singleStringHolder;
    public final ContextPayload contextPayload;

    public BatchSnapshot(SnapshotEntry snapshotEntry, ResponseSet responseSet, BooleanHolder booleanHolder, AppLogger appLogger, SessionRecord sessionRecord, SessionMetadata sessionMetadata, EmptyPayload emptyPayload, LabelSet labelSet, StatusRecord statusRecord, ExtraPayload extraPayload, SingleStringHolder singleStringHolder, ContextPayload contextPayload) {
        this.snapshotEntry = snapshotEntry;
        this.responseSet = responseSet;
        this.booleanHolder = booleanHolder;
        this.appLogger = appLogger;
        this.sessionRecord = sessionRecord;
        this.sessionMetadata = sessionMetadata;
        this.emptyPayload = emptyPayload;
        this.labelSet = labelSet;
        this.statusRecord = statusRecord;
        this.extraPayload = extraPayload;
        this.singleStringHolder = singleStringHolder;
        this.contextPayload = contextPayload;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field 1 is never written and ids begin at 2. A null member is simply absent from the
        // parcel, because every call passes false.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, snapshotEntry, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, responseSet, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, booleanHolder, flags, false);
        // AppLogger is a plain Parcelable, so its string goes raw inside this field's
        // length-framed slot. Safe-parcel members such as BooleanHolder write their own header
        // instead.
        SafeParcelWriter.writeParcelable(parcel, 5, appLogger, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, sessionRecord, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, sessionMetadata, flags, false);
        // EmptyPayload writes only an empty header, so field 8 still appears, with no content,
        // whenever this member is non-null.
        SafeParcelWriter.writeParcelable(parcel, 8, emptyPayload, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 9, labelSet, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 10, statusRecord, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, extraPayload, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, singleStringHolder, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 13, contextPayload, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

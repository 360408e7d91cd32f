/*
 * Holds an event's package, source, upload record and principal sequence number, plus a flag, a
 * second package and three payload records, two of them followed by a sequence number. It writes
 * them as one SafeParcel object under ids 2 to 12.
 */
package model;

import android.os.Parcel;

import app.tasks.PayloadRecord;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An event with an upload and three payloads, read by TypedParcelCreator kind 3. */
public class EventRecord extends AbstractSafeParcelable {
    public final String pkg;
    public final String source;
    public final UploadRecord upload;
    public final long seqPrincipal;
    public final boolean isA;
    public final String pkgA;
    public final PayloadRecord record;
    public final long seqA;
    public final PayloadRecord recordB;
    public final long seqB;
    public final PayloadRecord recordC;

    public EventRecord(String pkg, String source, UploadRecord upload, long seqPrincipal, boolean isA, String pkgA, PayloadRecord record, long seqA, PayloadRecord recordB, long seqB, PayloadRecord recordC) {
        this.pkg = pkg;
        this.source = source;
        this.upload = upload;
        this.seqPrincipal = seqPrincipal;
        this.isA = isA;
        this.pkgA = pkgA;
        this.record = record;
        this.seqA = seqA;
        this.recordB = recordB;
        this.seqB = seqB;
        this.recordC = recordC;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Id 1 is never written here. Field ids start at 2 and follow constructor order.
        SafeParcelWriter.writeString(parcel, 2, pkg, false);
        SafeParcelWriter.writeString(parcel, 3, source, false);
        // The upload and the three payload records are nested parcelables. With writeNull false,
        // any of them that is null is left out, so a reader must treat those ids as optional.
        SafeParcelWriter.writeParcelable(parcel, 4, upload, flags, false);
        SafeParcelWriter.writeLong(parcel, 5, seqPrincipal);
        SafeParcelWriter.writeBoolean(parcel, 6, isA);
        SafeParcelWriter.writeString(parcel, 7, pkgA, false);
        SafeParcelWriter.writeParcelable(parcel, 8, record, flags, false);
        SafeParcelWriter.writeLong(parcel, 9, seqA);
        SafeParcelWriter.writeParcelable(parcel, 10, recordB, flags, false);
        SafeParcelWriter.writeLong(parcel, 11, seqB);
        SafeParcelWriter.writeParcelable(parcel, 12, recordC, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

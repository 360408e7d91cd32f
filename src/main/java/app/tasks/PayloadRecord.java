/*
 * Holds a title, a BundleRecord, a string and a long, and hands both writing and reading to
 * TypedParcelCreator. writeToParcel delegates to its static writeEntry, and CREATOR is an instance
 * built for kind 6.
 */
package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/** A titled payload, written by TypedParcelCreator.writeEntry and read by its kind 6. */
public final class PayloadRecord implements Parcelable {
    public static final Parcelable.Creator<PayloadRecord> CREATOR = new TypedParcelCreator(6);

    public final String title;
    public final BundleRecord thumbChunks;
    public final String field;
    public final long bitmapBytes;

    public PayloadRecord(String title, BundleRecord thumbChunks, String field, long bitmapBytes) {
        this.title = title;
        this.thumbChunks = thumbChunks;
        this.field = field;
        this.bitmapBytes = bitmapBytes;
    }

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TypedParcelCreator.writeEntry(this, parcel, flags);
    }
}

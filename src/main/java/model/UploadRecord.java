/*
 * An immutable set of eight upload values whose parcel format is kept outside the class.
 * writeToParcel hands the whole object to TypedParcelCreator.writeSnapshot, and CREATOR reads it
 * back. Any field added, removed or retyped here must therefore change in that creator's writer
 * and reader together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/** An upload's figures, written by TypedParcelCreator.writeSnapshot and read by its kind 11. */
public final class UploadRecord implements Parcelable {
    /**
     * The number picks UploadRecord among the records this shared creator builds.
     */
    public static final Parcelable.Creator<UploadRecord> CREATOR = new TypedParcelCreator(11);

    public final int deep;
    public final String whEach;
    public final long count;
    public final Long zoomFactorX;
    public final Float zoomFactorY;
    public final String list;
    public final String packed;
    public final Double firstW;

    public UploadRecord(int deep, String whEach, long count, Long zoomFactorX, Float zoomFactorY, String list,
            String packed, Double firstW) {
        this.deep = deep;
        this.whEach = whEach;
        this.count = count;
        this.zoomFactorX = zoomFactorX;
        this.zoomFactorY = zoomFactorY;
        this.list = list;
        this.packed = packed;
        this.firstW = firstW;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TypedParcelCreator.writeSnapshot(this, parcel);
    }
}

/*
 * Pairs a type string with a nullable integer algorithm and writes them as SafeParcel fields 2 and
 * 3.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A credential parameter: type and algorithm, read by ParcelCreator type 1. */
public class IntegerResult extends AbstractSafeParcelable {
    public final String type;
    public final Integer algorithm;

    public IntegerResult(String type, Integer algorithm) {
        this.type = type;
        this.algorithm = algorithm;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, type, false);
        // A null algorithm is left out of the parcel rather than written as a null marker, because
        // nullAllowed is false.
        SafeParcelWriter.writeIntegerObject(parcel, 3, algorithm, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

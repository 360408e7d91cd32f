/*
 * Holds a package name and two names and writes them as a SafeParcel object, read back through the
 * creator built with type 14.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A client identity, read by U2fLocationParcelCreator type 14. */
public class ClientIdentityInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClientIdentityInfo> CREATOR = new U2fLocationParcelCreator(14);

    public final String packageName;
    public final String firstName;
    public final String secondName;

    public ClientIdentityInfo(String packageName, String firstName, String secondName) {
        this.packageName = packageName;
        this.firstName = firstName;
        this.secondName = secondName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null string writes no field at all, so the reader finds that id
        // absent.
        SafeParcelWriter.writeString(parcel, 1, firstName, false);
        SafeParcelWriter.writeString(parcel, 2, secondName, false);
        // The package name goes under id 5, not in constructor order, and ids 3 and 4 stay unused.
        SafeParcelWriter.writeString(parcel, 5, packageName, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

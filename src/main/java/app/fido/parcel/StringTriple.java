/*
 * Holds three strings written as SafeParcel fields 2, 3 and 4 inside one object whose header
 * records the body length.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A relying party entity, read by ParcelCreator type 3. */
public class StringTriple extends AbstractSafeParcelable {
    public final String id;
    public final String name;
    public final String icon;

    public StringTriple(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With nullAllowed false, a null id, name or icon is simply left out; a null icon, for
        // example, yields only fields 2 and 3.
        SafeParcelWriter.writeString(parcel, 2, id, false);
        SafeParcelWriter.writeString(parcel, 3, name, false);
        SafeParcelWriter.writeString(parcel, 4, icon, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

package parcelables;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Base of the SafeParcel results of app.signin.parcel, over play-services-basement's AbstractSafeParcelable. */
public abstract class BaseParcelable extends AbstractSafeParcelable {
    /** The results pass 0; the base keeps nothing of it. */
    public BaseParcelable(int unused) {
    }
}

package android.support.v4.media.session;

import android.os.Bundle;

/** Stand-in for androidx.media's session.h_2 (R8 name): readies a bundle read from a parcel for media-compat classes. */
public final class h_2 {
    private h_2() {
    }

    /** Sets the bundle's class loader to the one of the media-compat classes and returns it. */
    public static Bundle C(Bundle bundle) {
        bundle.setClassLoader(h_2.class.getClassLoader());
        return bundle;
    }
}

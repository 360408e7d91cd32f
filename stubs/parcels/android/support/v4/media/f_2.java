package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

/** Stand-in for androidx.media's f_2 (R8 name): the framework MediaDescription's getters. */
final class f_2 {
    private f_2() {
    }

    static String g(MediaDescription description) {
        return description.getMediaId();
    }

    static CharSequence i(MediaDescription description) {
        return description.getTitle();
    }

    static CharSequence h(MediaDescription description) {
        return description.getSubtitle();
    }

    static CharSequence c(MediaDescription description) {
        return description.getDescription();
    }

    static Bitmap e(MediaDescription description) {
        return description.getIconBitmap();
    }

    static Uri f(MediaDescription description) {
        return description.getIconUri();
    }

    static Bundle d(MediaDescription description) {
        return description.getExtras();
    }
}

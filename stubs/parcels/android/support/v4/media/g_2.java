package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

/** Stand-in for androidx.media's g_2 (R8 name): the framework MediaDescription's media Uri. */
final class g_2 {
    private g_2() {
    }

    static Uri a(MediaDescription description) {
        return description.getMediaUri();
    }
}

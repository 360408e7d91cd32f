// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact is not on Maven Central):
// the interface that the generated bindings of com.draretra.base implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}

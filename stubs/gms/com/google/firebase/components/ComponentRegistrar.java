// Stand-in for Firebase's ComponentRegistrar (used by app/tasks/MultiTaskHelper.kt): the
// components a Firebase library registers.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
  List<?> getComponents();
}

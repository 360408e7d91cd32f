/*
 * Declares an empty subclass of FlutterActivity that adds no members of its own.
 */
package com.draretra.flutter_handle_url

import io.flutter.embedding.android.FlutterActivity

class HTFlutterActivity: FlutterActivity()

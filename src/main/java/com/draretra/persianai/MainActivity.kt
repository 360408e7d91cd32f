/*
 * Runs the Flutter app in an Android activity, adding no behavior of its own.
 */
package com.draretra.persianai

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()

package com.draretra.lib.lua.azure.assessment

/** The app's microphone stream (one class, used here under this package's name). */
typealias MicrophoneStream = com.draretra.flutter.ht_translation.MicrophoneStream

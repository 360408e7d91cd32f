/*
 * Starts recording through the given speech task with the file's absolute path, passing start,
 * recording and error callbacks unchanged.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.azure.msstt.MicroSoftSpeechWithMicPhoneTask
import java.io.File

internal suspend fun startRecordWithSTT(
    task: MicroSoftSpeechWithMicPhoneTask,
    path: File,
    onStart: () -> Unit,
    onRecording: (String) -> Unit,
    onError: (String) -> Unit
) {
    task.request(path.absolutePath, onStart, onRecording, onError)
}

// Stand-in for the measurement flags object of Google Play services that app/tasks/MultiTaskHelper.kt
// touches before reading a flag (the merged files' rule: called members only).
package app.tasks

object MeasurementFlags {
    @JvmField val flags: Map<String, Any> = emptyMap()
}

// Stand-in for Crashlytics' report (R8-merged, used by app/tasks/BackgroundTask.java kind 17).
package reports

class CrashReport(@JvmField val reportName: String)

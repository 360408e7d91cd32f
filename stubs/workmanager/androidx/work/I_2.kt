// Stand-in for the R8 name of WorkManager's WorkInfo.State (used by dao/DbActionLambda.kt); the order
// gives each state its stored number (see android.support.v4.media.session.h_2.v).
package androidx.work

enum class I_2 { ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED }

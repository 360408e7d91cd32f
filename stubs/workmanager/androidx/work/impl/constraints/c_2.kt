// Stand-in for the R8 name of WorkManager's NetworkState (used by dao/DbActionLambda.kt): what a network
// callback reports.
package androidx.work.impl.constraints

data class c_2(val isConnected: Boolean, val isValidated: Boolean, val isMetered: Boolean, val isNotRoaming: Boolean)

// Stand-in for the R8-named result registry of androidx.activity's ComponentActivity
// (mediautil/DispatchRunnable.kt types 1 and 2).
package androidx.activity

class o_2 : result.ResultRegistry()

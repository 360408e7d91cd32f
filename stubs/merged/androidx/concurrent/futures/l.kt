// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package androidx.concurrent.futures

import java.util.concurrent.CompletableFuture

/** A future that is completed from outside. */
class l : CompletableFuture<Any?>()

/*
 * A Runnable whose type picks one of six tasks. target, code and arg mean something different in
 * each task. Type 0 notifies listener holders. Type 1 delivers or parks a result in a registry,
 * and type 2 dispatches an intent-sender failure as a result. Type 3 stores a value in a keyed
 * table and type 4 forwards an HTTP callback. Every other type, including the secondary
 * constructor's 5, releases a pooled player.
 */
package mediautil

import android.content.Intent
import android.content.IntentSender
import com.netease.nis.basesdk.HttpUtil
import com.netease.nis.quicklogin.utils.i
import org.libpag.PAGPlayer
import pag.PagConfig
import pag.PagManager
import pag.PooledPlayer
import reply.ResultHolder
import result.CallbackEntry
import result.ResultCallback
import result.ResultRegistry
import store.KeyedStore
import java.util.concurrent.CopyOnWriteArraySet

// type selects which of the tasks below this runnable performs
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val code: Int,
    @JvmField val type: Int,
    @JvmField val arg: Any?
) : Runnable {

    /**
     * The manager becomes target and the player becomes arg, with type fixed at 5.
     */
    constructor(manager: PagManager?, player: PooledPlayer?, code: Int) : this(manager, code, 5, player)

    override fun run() {
        when (type) {
            0 -> {
                val listeners = target as CopyOnWriteArraySet<ListenerHolder>
                val event = arg as ListenerEvent
                for (holder in listeners) {
                    // Released holders are skipped entirely. A code of -1 marks the holder pending
                    // without adding a flag, and pending is set before the listener is invoked.
                    if (!holder.released) {
                        if (code != -1) {
                            holder.flags.add(code)
                        }
                        holder.pending = true
                        event.invoke(holder.listener)
                    }
                }
            }
            1 -> {
                val registry: ResultRegistry = target as androidx.activity.o_2
                val result = (arg as ResultHolder).value
                // An unknown request code has no key, so the result is dropped.
                val key = registry.rcToKey.get(code) as String?
                if (key != null) {
                    val entry = registry.keyToCallback.get(key) as CallbackEntry?
                    if (entry?.callback == null) {
                        // No callback registered yet: keep the result until one is
                        registry.pendingResults.remove(key)
                        // This replaces any earlier pending result for the key. The raw copy
                        // was cleared first, so only this parsed result is kept.
                        registry.parsedPendingResults.put(key, result)
                    } else {
                        val callback = entry.callback as ResultCallback
                        // The callback runs only if the key was still in launchedKeys. Removing it
                        // means a second delivery for the same key does nothing, and a registered
                        // but unlaunched key drops the result.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
            2 -> {
                val registry: ResultRegistry = target as androidx.activity.o_2
                // The exception may be null. It travels as an extra on an intent with the
                // intent-sender request action, dispatched under the request code with result code
                // 0.
                val exception = arg as IntentSender.SendIntentException?
                registry.dispatchResult(
                    code, 0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                )
            }
            3 -> {
                val store = target as KeyedStore
                // A later value for the same code overwrites the earlier one.
                store.table.put(code, arg)
            }
            4 -> i.c(target as HttpUtil.ResponseCallBack?, code, arg as String?)
            else -> {
                val manager = target as PagManager
                val player: PAGPlayer = arg as PooledPlayer
                // Both branches do the same clearing. syncRelease only decides whether it happens
                // while holding the player's monitor, so code that also locks on the player never
                // sees it half cleared.
                if (PagConfig.syncRelease) {
                    synchronized(player) {
                        player.setComposition(null)
                        if (player.getSurface() != null) {
                            player.getSurface().freeCache()
                            player.getSurface().clearAll()
                        }
                    }
                } else {
                    player.setComposition(null)
                    if (player.getSurface() != null) {
                        player.getSurface().freeCache()
                        player.getSurface().clearAll()
                    }
                }
                // The follow-up is posted to the manager's handler instead of running inline, so
                // it runs only after the clearing above has finished.
                manager.handler.post(androidx.media3.exoplayer.c_2(code, 3, manager))
            }
        }
    }
}

/*
 * A single Function1 implementation picks one of several small callbacks by an integer opcode,
 * using two values captured at construction plus the call argument. It covers row inserts through
 * a DAO's insert adapter, workspec column updates through prepared statements, forwarding a value
 * to a producer channel, replying to a Flutter method call, a sequence filter, removing a handler
 * callback, and completing a future. Each branch casts target, payload and the argument to the
 * types it expects. A mismatch between an opcode and its values shows up as a ClassCastException
 * only when invoke runs, not when the object is built. Most branches return Unit; opcode 4 returns
 * its final call's value and opcode 10 returns a Boolean.
 */
package dao

import android.support.v4.media.session.h_2
import android.os.Handler
import android.util.Log
import com.google.gson.GsonBuilder
import com.draretra.flutter.ht_translation.HtTranslationPlugin
import database.DbConnection
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import serialization.DataSerializer

/**
 * Shared callback whose behaviour is chosen by [opcode]; [target] and [payload] are the captured values.
 */
class DbActionLambda(
    val opcode: Int,
    val target: Any?,
    val payload: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (opcode) {
            0 -> {
                // Opcodes 0 to 3, 6 and 7 share this shape: target is the DAO, payload is the
                // nullable row and the argument is the connection. They differ only in the DAO and
                // row types they cast to.
                val adapter = target as BatchRecord
                val row = payload as BatchRecord.CacheContext?
                val connection = p1 as DbConnection
                adapter.insertAdapter.p(connection, row)
                return Unit
            }

            1 -> {
                val adapter = target as RecordDao
                val row = payload as RecordRow?
                val connection = p1 as DbConnection
                adapter.insertAdapter.p(connection, row)
                return Unit
            }

            2 -> {
                val adapter = target as EntryDao
                val row = payload as EntryRow?
                val connection = p1 as DbConnection
                adapter.insertAdapter.p(connection, row)
                return Unit
            }

            3 -> {
                val adapter = target as ItemDao
                val row = payload as ItemRow?
                val connection = p1 as DbConnection
                adapter.insertAdapter.p(connection, row)
                return Unit
            }

            4 -> {
                val state = target as androidx.work.I_2?
                val id = payload as String?
                val db = p1 as DbConnection
                // Unlike the insert branches, this one returns the result of the call made on db
                // after the update, not Unit.
                val statement = db.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    // Statement parameters are 1-based, so index 1 fills the state placeholder and
                    // index 2 fills the id in the WHERE clause.
                    statement.bindLong(1, h_2.v(state))
                    statement.bindText(2, id)
                    statement.step()
                    return androidx.room.util.a_2.e(db)
                } finally {
                    // Closing in finally releases the statement even when binding or step throws,
                    // and the exception still propagates to the caller.
                    statement.close()
                }
            }

            5 -> {
                val output = target as androidx.work.j_2?
                val id = payload as String?
                val db = p1 as DbConnection
                val statement = db.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // The output value is turned into bytes by DataSerializer and bound as a blob,
                    // so the column holds its serialized form.
                    statement.bindBlob(1, DataSerializer.toByteArray(output))
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            6 -> {
                val adapter = target as ElementDao
                val row = payload as ElementRow?
                val connection = p1 as DbConnection
                adapter.insertAdapter.p(connection, row)
                return Unit
            }
            7 -> {
                val adapter = target as ValueDao
                val row = payload as ValueRow?
                val connection = p1 as DbConnection
                adapter.insertAdapter.p(connection, row)
                return Unit
            }

            8 -> {
                // The job is cancelled before the value is sent. trySend never suspends; if the
                // channel is full or closed, the value is dropped and the returned failure is
                // ignored.
                val job = target as Job
                val scope = payload as ProducerScope<androidx.work.impl.constraints.c_2?>
                val network = p1 as androidx.work.impl.constraints.c_2?
                job.cancel()
                scope.trySend(network)
                return Unit
            }
            9 -> {
                val result = target as MethodChannel.Result?
                val translationPlugin = payload as HtTranslationPlugin?
                val data = p1 as String?
                try {
                    val map = GsonBuilder()
                        .create()
                        .fromJson(
                            data,
                            MutableMap::class.java
                        )
                    // The map is delivered before the assessment is cleared. If parsing or a null
                    // result throws, the channel result gets an error and assessment is cleared.
                    result!!.success(map)
                    translationPlugin!!.assessment = null
                } catch (e: Exception) {
                    Log.i("HtTranslationPlugin", "doVoiceTestRecognizerAsync error:" + e.message)
                    // Safe calls are used here, so a null result or plugin, which is what sent
                    // control into this handler, does not throw a second time.
                    result?.error("ERROR", e.message, null)
                    translationPlugin?.assessment = null
                }
                return Unit
            }

            10 -> {
                // Sequence.minus(element)'s filter: only the first item equal to the element is left out.
                val removed = target as Ref.BooleanRef
                // Equality here is ==, so equals. Example for the sequence a, b, a minus a: the
                // first a sets the flag and returns false, so it is dropped. b returns true. The
                // second a finds the flag already set and returns true, so it is kept.
                if (!removed.element && p1 == payload) {
                    removed.element = true
                    return false
                }
                return true
            }

            11 -> {
                // HandlerContext's cancellation of a delayed resume, on the handler it posts to (its own
                // handler field is private).
                (target as Handler).removeCallbacks(payload as Runnable)
                return Unit
            }

            else -> {
                // Any opcode not matched above, including negative values, lands here, so adding a
                // new opcode needs its own branch before this one.
                // Deferred.asCompletableFuture()'s completion handler.
                val future = target as CompletableFuture<Any?>
                // getCompleted throws if the deferred failed or was cancelled, and the catch
                // passes that throwable to completeExceptionally, so the future always ends up
                // either completed or failed.
                try {
                    @OptIn(ExperimentalCoroutinesApi::class)
                    future.complete((payload as Deferred<*>).getCompleted())
                } catch (t: Throwable) {
                    future.completeExceptionally(t)
                }
                return Unit
            }
        }
    }
}

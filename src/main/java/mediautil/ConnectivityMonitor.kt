/*
 * One class fills four roles, picked by the constructor: a billing-override callback, a
 * status-and-message pair, an HMAC tag function and a shared connectivity monitor. The four fields
 * code, payload, ref and aux mean something different in each role, and each member casts them to
 * the types its role expects. A member used on an instance built by another constructor fails its
 * cast. For connectivity, getInstance creates the single instance, which registers a receiver for
 * connectivity changes. updateNetworkType then stores the new type under the aux lock and notifies
 * weakly held listeners kept in payload.
 */
package mediautil

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import billing.BillingConstants
import billing.BillingProcessor
import campaign.CampaignResponse
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzcs
import com.google.android.gms.internal.play_billing.zzie
import consumer.OutcomeConsumer
import fips.FipsPolicy
import hmac.MacThreadLocal
import network.NetworkListener
import org.json.JSONObject
import prf.TagFunction
import receiver.StateReceiver
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

// The fields hold different things depending on which constructor was used
class ConnectivityMonitor : TagFunction, zzcs<Any?> {
    /**
     * The HMAC role keeps the largest allowed tag size here, the monitor keeps the current network
     * type starting at 0, the billing role keeps the code passed to logResult and the message pair
     * keeps its status.
     */
    @JvmField
    var code: Int

    @JvmField
    val payload: Any?

    @JvmField
    var ref: Any? = null

    @JvmField
    var aux: Any? = null

    /**
     * Billing role: zza and zzb read the processor from aux, the consumer from ref and the
     * fallback Runnable from payload.
     */
    constructor(processor: BillingProcessor?, code: Int, consumer: OutcomeConsumer?, fallback: Runnable?) {
        this.code = code
        this.ref = consumer
        this.payload = fallback
        this.aux = processor
    }

    constructor(code: Int, message: String) {
        this.code = code
        this.payload = message
    }

    /**
     * The algorithm name must match one of the upper-case names below exactly, so "HmacSHA256"
     * throws NoSuchAlgorithmException. The FIPS check runs before the key or algorithm is looked
     * at.
     */
    @Throws(GeneralSecurityException::class)
    constructor(algorithm: String, key: SecretKeySpec) {
        val local: ThreadLocal<*> = MacThreadLocal(this)
        ref = local
        if (!FipsPolicy.isCompatible(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        payload = algorithm
        aux = key
        // A 15-byte key is rejected and a 16-byte key is accepted.
        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }
        // Maximum tag size in bytes for the algorithm
        code = when (algorithm) {
            "HMACSHA1" -> 20
            "HMACSHA224" -> 28
            "HMACSHA256" -> 32
            "HMACSHA384" -> 48
            "HMACSHA512" -> 64
            else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: $algorithm")
        }
        // Initializes the Mac for the current thread
        local.get()
    }

    /**
     * ref holds a main-looper Handler, payload holds the list of listener references and aux holds
     * a private lock object. The receiver is registered on whichever context is passed in first.
     */
    constructor(context: Context) {
        ref = Handler(Looper.getMainLooper())
        payload = CopyOnWriteArrayList<Any?>()
        aux = Any()
        code = 0
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(StateReceiver(this, 1), filter)
    }

    /** As a server response: the HTTP status, the JSON body, the status message, the parsed reply. */
    val state: Int get() = code
    /**
     * Used only as a plain accessor for ref, with no cast.
     */
    var helper: Any?
        get() = ref
        set(value) { ref = value }
    val listeners: Any? get() = payload
    fun getSettings(): CampaignResponse = getResponse()

    /**
     * Returns aux when it is set. Otherwise it builds a new CampaignResponse each call from the
     * JSONObject in ref, or from an empty one if ref is null, and never stores the result.
     */
    fun getResponse(): CampaignResponse {
        val response = aux as CampaignResponse?
        return response ?: CampaignResponse((ref as JSONObject?) ?: JSONObject())
    }

    @Throws(InvalidAlgorithmParameterException::class)
    override fun computeTag(size: Int, data: ByteArray): ByteArray {
        val macs: ThreadLocal<*> = ref as MacThreadLocal
        // The size check runs before any data reaches the Mac, so a rejected call leaves the
        // thread's Mac untouched. With HMACSHA256, a size of 40 throws and a size of 16 returns
        // the first 16 of the 32 MAC bytes.
        if (size > code) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        (macs.get() as Mac).update(data)
        // doFinal resets the Mac, so the next call on the same thread starts a fresh tag.
        // Arrays.copyOf throws on a negative size.
        return Arrays.copyOf((macs.get() as Mac).doFinal(), size)
    }

    fun getNetworkType(): Int {
        // Reads under the same lock that updateNetworkType writes under, so it sees the latest
        // stored type.
        synchronized(aux!!) {
            return code
        }
    }

    /**
     * Both failure kinds log the same code and error result with a different reason. The fallback
     * then runs in either case.
     */
    override fun zza(e: Throwable) {
        val processor = aux as BillingProcessor
        if (e is TimeoutException) {
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT
            processor.logResult(28, BillingConstants.ERROR_RESULT, reason)
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", e)
        } else {
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            processor.logResult(28, BillingConstants.ERROR_RESULT, reason)
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e)
        }
        (payload as Runnable).run()
    }

    override fun zzb(o1: Any?) {
        val value = o1 as Int
        val processor = aux as BillingProcessor
        // Only a positive override value is logged and delivered to the consumer, and that path
        // skips the fallback. A value of zero or less runs the fallback instead.
        if (value > 0) {
            val outcome = BillingConstants.create(value, "Billing override value was set by a license tester.")
            processor.logResult(code, outcome, zzie.LICENSE_TESTER_BILLING_OVERRIDE)
            (ref as OutcomeConsumer).accept(outcome)
            return
        }
        (payload as Runnable).run()
    }

    companion object {
        @JvmField
        var instance: ConnectivityMonitor? = null

        @JvmStatic
        fun updateNetworkType(monitor: ConnectivityMonitor, type: Int) {
            // The compare-and-set happens under the lock, so setting the same type twice notifies
            // nobody. Listeners are called after the lock is released, on the caller's thread and
            // not through the handler in ref.
            synchronized(monitor.aux!!) {
                if (monitor.code == type) {
                    return
                }
                monitor.code = type
            }
            val listeners = monitor.payload as CopyOnWriteArrayList<Any?>
            // The iterator walks a snapshot of the list, so removing dead references inside the
            // loop does not disturb it.
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val reference = iterator.next() as WeakReference<*>
                val listener = reference.get() as NetworkListener?
                if (listener != null) {
                    listener.onTypeChanged(type)
                    continue
                }
                // Drop listeners that have been garbage collected
                listeners.remove(reference)
            }
        }

        @JvmStatic
        fun getInstance(context: Context): ConnectivityMonitor {
            // The instance is created lazily under the class lock. Contexts passed on later calls
            // are ignored.
            synchronized(ConnectivityMonitor::class.java) {
                if (instance == null) {
                    instance = ConnectivityMonitor(context)
                }
                return instance!!
            }
        }
    }
}

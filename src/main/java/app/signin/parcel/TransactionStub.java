/*
 * Handles incoming binder transaction codes. Each known code reads its values from the parcel with
 * the listed CREATORs, calls zac.zab, writes a no-exception reply and returns true. Unknown codes
 * return false. Codes 3, 4, 6, 7 and 9 read and discard their values; only code 8 acts on what it
 * reads.
 */
package app.signin.parcel;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.N;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

import dispatch.CallbackDispatchTask;

import results.ParcelableRef;

public abstract class TransactionStub extends zab {
    public TransactionStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean zaa(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 3:
                zac.zaa(parcel, ParcelableRef.CREATOR);
                zac.zaa(parcel, ActionResult.CREATOR);
                zac.zab(parcel);
                break;
            case 4:
                zac.zaa(parcel, Status.CREATOR);
                zac.zab(parcel);
                break;
            case 6:
                zac.zaa(parcel, Status.CREATOR);
                zac.zab(parcel);
                break;
            case 7:
                zac.zaa(parcel, Status.CREATOR);
                zac.zaa(parcel, GoogleSignInAccount.CREATOR);
                zac.zab(parcel);
                break;
            case 8:
                CompositeResult compositeResult = zac.zaa(parcel, CompositeResult.CREATOR);
                zac.zab(parcel);
                // The cast requires the concrete subclass to be an N, or it throws
                // ClassCastException. The CallbackDispatchTask is posted onto callbacks.b, so it
                // runs after this call returns.
                N callbacks = (N) this;
                callbacks.b.post(new CallbackDispatchTask(callbacks, compositeResult, 19, false));
                break;
            case 9:
                zac.zaa(parcel, ListResult.CREATOR);
                zac.zab(parcel);
                break;
            default:
                return false;
        }
        // Every handled code writes this reply before returning true; the default case returns
        // false and leaves the reply untouched.
        reply.writeNoException();
        return true;
    }
}

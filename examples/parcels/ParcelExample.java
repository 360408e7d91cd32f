// The example of the merged parcel creators (MultiTypeParcelCreator, ParcelCreator, U2fLocationParcelCreator,
// TypedParcelCreator), which nothing in the app calls: run by the host's `run parcels.ParcelExample`
// line (examples/parcels/parcels.host) inside the running app. It writes objects of each creator's
// kinds into parcels and reads them back through the creator, runs TypedParcelCreator's writeEntry
// and writeSnapshot, parcels the sign-in results, hands the sign-in callbacks stub its Binder calls
// and reads broken parcels, printing what comes back.
package parcels;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;
import android.support.v4.media.RatingCompat;
import androidx.appcompat.widget.H;
import app.signin.parcel.ActionResult;
import app.signin.parcel.CompositeResult;
import app.signin.parcel.InfoResult;
import app.signin.parcel.ListResult;
import app.fido.parcel.AlgorithmId;
import app.fido.parcel.AppLogger;
import app.fido.parcel.BatchSnapshot;
import app.fido.parcel.BigPayload;
import app.fido.parcel.BinaryPair;
import app.fido.parcel.BooleanHolder;
import app.fido.parcel.ByteArraysAndNames;
import app.fido.parcel.CredentialType;
import app.fido.parcel.EmptyPayload;
import app.fido.parcel.ErrorCodeEnum;
import app.fido.parcel.CredentialDescriptor;
import app.fido.parcel.ExtensionSpec;
import app.fido.parcel.ParcelCreator;
import app.fido.parcel.U2fLocationParcelCreator;
import app.fido.parcel.StringPairHolder;
import app.parcel.NamedValue;
import app.parcel.TypedParcelCreator;
import app.tasks.BundleRecord;
import app.tasks.ByteBlob;
import app.tasks.CounterRecord;
import app.tasks.IntList;
import app.tasks.PayloadRecord;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.auth.api.identity.e_2;
import com.google.android.gms.auth.api.identity.f_2;
import com.google.android.gms.auth.api.identity.g_2;
import com.google.android.gms.auth.api.identity.h_2;
import com.google.android.gms.auth.api.identity.i;
import com.google.android.gms.auth.api.identity.k_2;
import com.google.android.gms.auth.api.identity.o_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.N;
import com.google.android.gms.common.internal.B_2;
import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.internal.fido.zzgx;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import model.UploadRecord;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import results.ParcelableRef;
import u2f.ChannelIdInfo;
import u2f.RegisterRequestEntry;
import u2f.RegisteredKeyEntry;
import u2f.KeyHandleInfo;
import location.AvailabilityEntry;
import location.LocationStates;
import location.LocationStatesResult;
import location.UpdateRequestOptions;

/**
 * Every case passes through roundTrip or read, which rewind the parcel to 0 and recycle it
 * afterwards, and then through show or print, which prefix each line and spell the value out with
 * describe.
 */
public final class ParcelExample {
  /**
   * Sections run in order and print as they go; nothing before the stub section idles the main
   * looper.
   */
  public static void main(String[] args) {
    // Request code 7 and FLAG_IMMUTABLE; describe shows a PendingIntent only by its saved Intent's
    // action, "parcels.OPEN".
    PendingIntent pending = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 7,
        new Intent("parcels.OPEN"), PendingIntent.FLAG_IMMUTABLE);
    // Shared by the revoke request and the InfoResult below.
    Account account = new Account("learner@example.org", "com.google");

    // MultiTypeParcelCreator: the framework MediaDescription, raw values, a (Parcel) form, SafeParcels
    Bundle extras = new Bundle();
    extras.putString("lesson", "12");
    // describe prints a MediaDescription by class name only, so this line shows only that kind 0
    // gave one back; the extras, title and URI are not spelled out.
    show("media", 0, roundTrip(new MediaDescription.Builder().setMediaId("track-3").setTitle("Greetings")
        .setSubtitle("Lesson 12").setExtras(extras).setMediaUri(Uri.parse("https://example.org/12.mp3")).build(),
        new MultiTypeParcelCreator(0)));
    // Kind 2 reads a RatingCompat written with 5 and 3.5.
    show("media", 2, roundTrip(new RatingCompat(5, 3.5f), new MultiTypeParcelCreator(2)));
    show("media", 3, roundTrip(new H("query", true), new MultiTypeParcelCreator(3)));
    // Kind 17 gets a value built from several nested parcelables, so describe's output shows each
    // nested level that comes back.
    show("media", 17, roundTrip(new i(new h_2(true), new e_2(true, "client-7", "nonce", false, null,
        null, true, list(new k_2("key-1", true))), "session-1", true, 2, new g_2("example.org",
        new byte[] {1, 2, 3}, true), new f_2(false, "{}"), false), new MultiTypeParcelCreator(17)));
    // Each Scope is printed through its own toString, since describe sends class names ending in
    // .Scope there.
    show("media", 27, roundTrip(new RevokeAccessRequest(list(new Scope("email"), new Scope("profile")), account,
        "session-2"), new MultiTypeParcelCreator(27)));
    show("media", 40, roundTrip(new o_2(pending), new MultiTypeParcelCreator(40)));
    // newArray(2) is shown by its array type's simple name, which tells the element type kind 17
    // creates.
    print("media newArray 17 " + new MultiTypeParcelCreator(17).newArray(2).getClass().getSimpleName());

    // ParcelCreator: SafeParcels (nested, lists, shorts, byte strings, string arrays), raw string and int
    CredentialDescriptor descriptor = new CredentialDescriptor("public-key", new byte[] {9, 8},
        list(Transport.USB, Transport.NFC));
    // Nested values with many null fields, so the output shows which nulls come back; the
    // descriptor carries two transports.
    show("fido", 2, roundTrip(new BigPayload(new byte[] {1, 1}, 30.0, "example.org", list(descriptor), 4,
        new StringPairHolder("present", "tb-1"), "preferred", new BatchSnapshot(null, null,
        new BooleanHolder(true), new AppLogger("log-1"), null, null, new EmptyPayload(), null, null, null,
        null, null), 99L, null, null), new ParcelCreator(2)));
    // The enum writes itself through writeToParcel, and describe prints it as Class.NAME.
    show("fido", 4, roundTrip(CredentialType.PUBLIC_KEY, new ParcelCreator(4)));
    // The two shorts are cast from the int literals 1 and 4.
    show("fido", 14, roundTrip(new ExtensionSpec(2, (short) 1, (short) 4), new ParcelCreator(14)));
    // describe prints any zzgx field as its bytes field rather than as an object.
    show("fido", 18, roundTrip(new BinaryPair(zzgx.zzl(new byte[] {7, 7, 7}, 0, 3), null), new ParcelCreator(18)));
    // The String[] is shown as a list, since describe turns object arrays into lists.
    show("fido", 21, roundTrip(new ByteArraysAndNames(new byte[] {1}, new byte[] {2}, new byte[] {3},
        new String[] {"usb", "internal"}), new ParcelCreator(21)));
    show("fido", 26, roundTrip(AlgorithmId.RS256, new ParcelCreator(26)));
    print("fido newArray 26 " + new ParcelCreator(26).newArray(2).getClass().getSimpleName());

    // U2fLocationParcelCreator: raw ints and strings, U2F and location SafeParcels, fields set by name
    show("u2f", 0, roundTrip(ErrorCodeEnum.TIMEOUT, new U2fLocationParcelCreator(0)));
    // Enum constants read back through kinds 2 and 5, printed as Class.NAME like kind 0 above.
    show("u2f", 2, roundTrip(u2f.ChannelIdType.STRING, new U2fLocationParcelCreator(2)));
    show("u2f", 5, roundTrip(u2f.ProtocolVersionEnum.V2, new U2fLocationParcelCreator(5)));
    // Nested lists of request entries and registered keys plus a channel-id object, all under one
    // parcelable.
    show("u2f", 7, roundTrip(new RegisterRequestParams(3, 60.0, Uri.parse("https://example.org/app"),
        list(new RegisterRequestEntry(2, "U2F_V2", "https://example.org/app", new byte[] {5})),
        list(new RegisteredKeyEntry(new KeyHandleInfo(2, new byte[] {6}, "U2F_V2", list(Transport.USB)),
        "challenge", null)), new ChannelIdInfo(1, "channel", null), "hint"), new U2fLocationParcelCreator(7)));
    LocationAvailability availability = new LocationAvailability();
    // Fields are assigned directly rather than through a constructor; describe prints public
    // fields by reflection, so the same fields appear after the read.
    availability.a = 1;
    availability.b = 1;
    availability.c = 1234L;
    availability.d = 1000;
    availability.e = new AvailabilityEntry[] {new AvailabilityEntry(1, 2, 30L, 40L)};
    show("location", 11, roundTrip(availability, new U2fLocationParcelCreator(11)));
    LocationRequest request = new LocationRequest();
    // Only three fields are set; the rest keep what the no-argument constructor gave them.
    request.a = 100;
    request.b = 5000L;
    request.g = 25.5f;
    show("location", 12, roundTrip(request, new U2fLocationParcelCreator(12)));
    Location location = new Location("gps");
    location.setLatitude(35.7);
    location.setLongitude(51.4);
    // describe prints a Location by class name only, so the coordinates do not appear.
    show("location", 13, roundTrip(new LocationResult(list(location)), new U2fLocationParcelCreator(13)));
    // Status is printed through its own toString.
    show("location", 16, roundTrip(new LocationStatesResult(Status.RESULT_SUCCESS,
        new LocationStates(true, false, true, true, false, true)), new U2fLocationParcelCreator(16)));
    show("location", 24, roundTrip(new UpdateRequestOptions(false, 200L, 1.5f, 9000L, 3), new U2fLocationParcelCreator(24)));

    // TypedParcelCreator: raw string then int, SafeParcels with nested records, an inline int list
    show("typed", 0, roundTrip(new NamedValue(42, "answer"), new TypedParcelCreator(0)));
    // Kind 2 reads a CounterRecord of an int and two longs.
    show("typed", 2, roundTrip(new CounterRecord(3, 1700000000L, 500L), new TypedParcelCreator(2)));
    show("typed", 8, roundTrip(new ByteBlob(640L, new byte[] {4, 2}, "out.png", null, 2, 480L, "in.png"),
        new TypedParcelCreator(8)));
    // The list 3, 1, 4 is not sorted, so the output also shows whether order is kept.
    show("typed", 9, roundTrip(new IntList(list(3, 1, 4)), new TypedParcelCreator(9)));
    // A record nesting an UploadRecord and a PayloadRecord, with several nulls among its
    // arguments.
    show("typed", 3, roundTrip(new model.EventRecord("app.pkg", "origin", new UploadRecord(1, "name", 2L,
        3L, null, "list", "packed", 0.5), 10L, true, "trigger", payload("first"), 11L, null, 12L, null),
        new TypedParcelCreator(3)));

    // writeEntry and writeSnapshot: what kinds 6 and 11 read back
    Parcel entry = Parcel.obtain();
    // writeEntry writes straight into a fresh parcel; read then rewinds it and reads it as kind 6.
    TypedParcelCreator.writeEntry(payload("lesson-12"), entry, 0);
    show("writeEntry", 6, read(entry, new TypedParcelCreator(6)));
    Parcel snapshot = Parcel.obtain();
    // A snapshot with every field set.
    TypedParcelCreator.writeSnapshot(new UploadRecord(7, "w", 64L, 2L, 1.25f, "a,b", "p", 3.5), snapshot);
    show("writeSnapshot", 11, read(snapshot, new TypedParcelCreator(11)));
    Parcel noZoom = Parcel.obtain();
    // The same writer with every argument after the first null or zero, to show how kind 11 reads
    // such a snapshot.
    TypedParcelCreator.writeSnapshot(new UploadRecord(8, null, 0L, null, null, null, null, null), noZoom);
    show("writeSnapshot", 11, read(noZoom, new TypedParcelCreator(11)));

    // the sign-in result parcels and their status
    ActionResult action = roundTrip(new ActionResult(5, 0, new Intent("parcels.DONE")), ActionResult.CREATOR);
    // ActionResult reads through its own CREATOR rather than through a numbered creator.
    show("result", 17, action);
    print("result ActionResult status " + action.getStatus());
    // Codes 0 and 16 are compared through getStatus; the code-16 result is never parcelled.
    print("result ActionResult code 16 status " + new ActionResult(5, 16, null).getStatus());
    ListResult granted = roundTrip(new ListResult("granted", list("email", "profile")), ListResult.CREATOR);
    show("result", 18, granted);
    print("result ListResult status " + granted.getStatus());
    // A ListResult with no label, so its status can be compared with the labelled one above.
    print("result ListResult no label status " + new ListResult(null, list("email")).getStatus());
    show("result", 19, roundTrip(new InfoResult(3, new B_2(account, 9)), InfoResult.CREATOR));
    show("result", 20, roundTrip(signInResponse(), CompositeResult.CREATOR));

    // the sign-in callbacks stub: Binder calls of each code, the response delivered on its handler
    N callbacks = new N(new Handler(Looper.getMainLooper()));
    // The stub is built on a main-looper Handler. transact writes a 1 before each argument, the
    // marker AIDL uses for a non-null parcelable.
    print("stub code 3 " + transact(callbacks, 3, new ParcelableRef(0, null, null),
        new ActionResult(1, 0, null)));
    print("stub code 4 " + transact(callbacks, 4, Status.RESULT_SUCCESS));
    print("stub code 6 " + transact(callbacks, 6, Status.RESULT_CANCELED));
    print("stub code 7 " + transact(callbacks, 7, Status.RESULT_SUCCESS,
        new GoogleSignInAccount("108", "learner@example.org")));
    print("stub code 8 " + transact(callbacks, 8, signInResponse()));
    print("stub code 9 " + transact(callbacks, 9, new ListResult("granted", list("email"))));
    // Code 5 is called with no arguments, so the data holds only the interface token.
    print("stub code 5 " + transact(callbacks, 5));
    // Reading response before and after idling the main looper shows which part of the work waited
    // for the handler.
    print("stub before the looper runs: response " + describe(callbacks.response));
    ShadowLooper.idleMainLooper();
    print("stub delivered on its handler: response " + describe(callbacks.response));

    // broken parcels: each fails with the reader's or the type's own exception
    Parcel notSafe = Parcel.obtain();
    // A plain 1234 takes the place of the object header, which elsewhere carries 20293 in its
    // lower 16 bits (compare the header written for offEnd below).
    notSafe.writeInt(1234);
    notSafe.writeInt(8);
    fail("header that is not a SafeParcel object", notSafe, new ParcelCreator(14));
    Parcel wrongSize = Parcel.obtain();
    // Field 2 is written with a size of 8 and a long, so the read meets 8 bytes where, as the
    // label has it, a short is expected.
    int start = com.bumptech.glide.c_2.K(wrongSize, 20293);
    com.bumptech.glide.c_2.M(wrongSize, 2, 8);
    wrongSize.writeLong(1L);
    com.bumptech.glide.c_2.L(wrongSize, start);
    fail("short field of 8 bytes", wrongSize, new ParcelCreator(14));
    Parcel unknown = Parcel.obtain();
    // A plain string written where kind 4 reads a credential type.
    unknown.writeString("passkey");
    fail("unknown credential type", unknown, new ParcelCreator(4));
    Parcel offEnd = Parcel.obtain();
    // The header's upper half is all ones, so the object's length comes from the next int, 400.
    // Header and length take bytes 0 to 7, so the object would end at 8 + 400 = 408, while the
    // parcel holds only 16 bytes.
    offEnd.writeInt(0xFFFF0000 | 20293);
    offEnd.writeInt(400);
    // A field header packs the size into its upper 16 bits and the field id into the lower: here
    // size 4 and field 1, followed by its value.
    offEnd.writeInt((4 << 16) | 1);
    offEnd.writeInt(1);
    fail("object that ends off the parcel's end", offEnd, new TypedParcelCreator(2));
  }

  /** Writes a value into a parcel and reads it back through a creator. */
  @SuppressWarnings("unchecked")
  public static <T> T roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
    // Flags 0. The cast to T is unchecked, so a type mismatch fails at the caller's assignment,
    // not here.
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    return (T) read(parcel, creator);
  }

  /** Reads a parcel from its start through a creator. */
  @SuppressWarnings("unchecked")
  public static <T> T read(Parcel parcel, Parcelable.Creator<?> creator) {
    // Writing leaves the position at the end, so it is rewound before the creator reads.
    parcel.setDataPosition(0);
    try {
      return (T) creator.createFromParcel(parcel);
    } finally {
      // The parcel is recycled even when the creator throws, so it must not be used after read
      // returns.
      parcel.recycle();
    }
  }

  /** Hands the stub a Binder call of its interface with these arguments; gives what it answers. */
  public static String transact(N stub, int code, Parcelable... arguments) {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      // The interface token goes first, ahead of the arguments, in the order AIDL writes them.
      data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
      for (Parcelable argument : arguments) {
        data.writeInt(1);
        argument.writeToParcel(data, 0);
      }
      data.setDataPosition(0);
      // The boolean is what the stub's transact returns for this code.
      boolean handled = stub.transact(code, data, reply, 0);
      reply.setDataPosition(0);
      // readException rethrows an exception the stub wrote into the reply; a non-empty reply then
      // shows that a reply header was written.
      reply.readException();
      return handled + (reply.dataSize() > 0 ? " reply without exception" : "");
    } catch (android.os.RemoteException e) {
      // RemoteException is checked, so it is rethrown unchecked for main.
      throw new IllegalStateException(e);
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  private static CompositeResult signInResponse() {
    // Built fresh on each call; used both for the round trip and for stub code 8.
    return new CompositeResult(0, new ParcelableRef(0, null, "signed in"), new C_2(true, false));
  }

  private static PayloadRecord payload(String title) {
    // A bundle holding chunks=3, wrapped together with a thumbnail name and 2048.
    Bundle chunks = new Bundle();
    chunks.putInt("chunks", 3);
    return new PayloadRecord(title, new BundleRecord(chunks), "thumb", 2048L);
  }

  private static void fail(String what, Parcel parcel, Parcelable.Creator<?> creator) {
    try {
      // If the creator returns instead of throwing, what it read is printed.
      print("broken " + what + ": read " + describe(read(parcel, creator)));
    } catch (RuntimeException e) {
      // Prefers the cause. Only RuntimeException is caught, so an Error propagates.
      Throwable cause = e.getCause() != null ? e.getCause() : e;
      // A wrapped failure prints as "Wrapper from pkg.Cause: message"; a bare one prints as its
      // full class name and message.
      print("broken " + what + ": " + (cause == e ? "" : e.getClass().getSimpleName() + " from ")
          + cause.getClass().getName() + ": " + cause.getMessage());
    }
  }

  @SafeVarargs
  private static <T> ArrayList<T> list(T... items) {
    // A mutable copy, unlike the fixed-size view that Arrays.asList returns.
    return new ArrayList<>(Arrays.asList(items));
  }

  private static void show(String creator, int kind, Object value) {
    print(creator + " " + kind + " " + describe(value));
  }

  /** A value with its public fields, nested records and lists spelled out. */
  public static String describe(Object value) {
    // Leaves come first: null, text, numbers and booleans print as String.valueOf gives them.
    if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
      return String.valueOf(value);
    }
    // byte[] is checked before Object[], since a primitive array is not an Object[];
    // Arrays.toString gives e.g. [1, 2].
    if (value instanceof byte[]) {
      return Arrays.toString((byte[]) value);
    }
    if (value instanceof Object[]) {
      // Other object arrays become lists and go through the Collection case.
      return describe(Arrays.asList((Object[]) value));
    }
    if (value instanceof Collection) {
      List<String> items = new ArrayList<>();
      for (Object item : (Collection<?>) value) {
        items.add(describe(item));
      }
      return items.toString();
    }
    if (value instanceof Bundle) {
      Bundle bundle = (Bundle) value;
      List<String> items = new ArrayList<>();
      // Keys are sorted through a TreeSet, so a Bundle prints in the same order on each run, e.g.
      // Bundle[a=1, b=2].
      for (String key : new TreeSet<>(bundle.keySet())) {
        items.add(key + "=" + describe(bundle.get(key)));
      }
      return "Bundle" + items;
    }
    if (value instanceof PendingIntent) {
      // Robolectric's shadow keeps the Intent the PendingIntent was made with; only its action is
      // printed.
      return "PendingIntent{" + shadowOf((PendingIntent) value).getSavedIntent().getAction() + "}";
    }
    if (value instanceof MediaDescription || value instanceof Location) {
      return value.getClass().getSimpleName();
    }
    if (value instanceof Enum) {
      return value.getClass().getSimpleName() + "." + ((Enum<?>) value).name();
    }
    String name = value.getClass().getName();
    // && binds tighter than ||, so framework classes outside android.support., java. classes, and
    // anything ending in .Scope or .Status use their own toString.
    if (name.startsWith("android.") && !name.startsWith("android.support.") || name.startsWith("java.")
        || name.endsWith(".Scope") || name.endsWith(".Status")) {
      return value.toString();
    }
    StringBuilder out = new StringBuilder(value.getClass().getSimpleName()).append('{');
    String separator = "";
    // getFields returns public fields, inherited ones included, in no order the JVM guarantees;
    // static fields and names starting with "__" are skipped. An object with a public count of 1
    // and name "a" prints as Cls{count=1, name=a}.
    for (Field field : value.getClass().getFields()) {
      if (Modifier.isStatic(field.getModifiers()) || field.getName().startsWith("__")) {
        continue;
      }
      try {
        Object fieldValue = field.get(value);
        if (fieldValue instanceof zzgx) {
          // A zzgx value is replaced by its bytes field, so it prints as a byte list.
          fieldValue = ((zzgx) fieldValue).bytes;
        }
        out.append(separator).append(field.getName()).append('=').append(describe(fieldValue));
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
      // The separator is set only after the first field, so no separator leads the list.
      separator = ", ";
    }
    return out.append('}').toString();
  }

  private static void print(String line) {
    // Every line carries the "parcels " prefix.
    System.out.println("parcels " + line);
  }
}

/*
 * Feeds objects through the kind-indexed creators (MultiTypeParcelCreator, ParcelCreator,
 * U2fLocationParcelCreator, TypedParcelCreator) and through the result types' own CREATORs. It
 * checks the fields that come back, the array types that newArray makes, and the defaults filled
 * in when a framed object holds no fields. The ParcelExample helpers do the moving: roundTrip
 * takes a value and a creator, read takes a parcel already written, and transact sends binder
 * codes to the callback object. Hand-built parcels are framed with c_2 calls around the header id
 * 20293, and the last test bends that framing to reach each reader's failure.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static parcels.ParcelExample.read;
import static parcels.ParcelExample.roundTrip;
import static parcels.ParcelExample.transact;

import android.accounts.Account;
import android.content.Intent;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MultiTypeParcelCreator;
import android.support.v4.media.RatingCompat;
import androidx.appcompat.widget.H;
import app.signin.parcel.ActionResult;
import app.signin.parcel.CompositeResult;
import app.signin.parcel.InfoResult;
import app.signin.parcel.ListResult;
import app.fido.parcel.AlgorithmId;
import app.fido.parcel.AttestationPreference;
import app.fido.parcel.BinaryPair;
import app.fido.parcel.EmptyPayload;
import app.fido.parcel.ErrorCodeEnum;
import app.fido.parcel.CredentialDescriptor;
import app.fido.parcel.ParcelCreator;
import app.fido.parcel.U2fLocationParcelCreator;
import app.tasks.BundleRecord;
import app.tasks.ConfigRecord;
import app.tasks.IntList;
import app.tasks.PayloadRecord;
import com.bumptech.glide.c_2;
import com.google.android.gms.auth.api.identity.g_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.N;
import com.google.android.gms.common.internal.B_2;
import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType.UnsupportedPublicKeyCredTypeException;
import com.google.android.gms.internal.fido.zzgx;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import java.util.ArrayList;
import java.util.Arrays;
import model.UploadRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import records.FallbackRecord;
import results.ParcelableRef;
import u2f.ChannelIdType;
import location.AvailabilityEntry;
import location.UpdateRequestOptions;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
  /**
   * Builds a frame with nothing between its start and its end, so whichever creator reads it must
   * fall back to the default for every field.
   */
  private static Parcel emptyObject() {
    Parcel parcel = Parcel.obtain();
    c_2.L(parcel, c_2.K(parcel, 20293));
    return parcel;
  }

  @Test
  public void multiTypeCreatorReadsTheFrameworkDescriptionRawValuesOwnFormsAndSafeParcels() {
    Bundle extras = new Bundle();
    // With NULL_BUNDLE_FLAG set, the extras count as absent: the uri is read out of them into
    // mediaUri, and extras comes back null, as the asserts below show.
    extras.putParcelable("android.support.v4.media.description.MEDIA_URI", Uri.parse("https://example.org/a.mp3"));
    extras.putBoolean("android.support.v4.media.description.NULL_BUNDLE_FLAG", true);
    MediaDescriptionCompat media = roundTrip(new MediaDescription.Builder().setMediaId("m1").setTitle("Title")
        .setExtras(extras).build(), new MultiTypeParcelCreator(0));
    assertEquals("m1", media.mediaId);
    assertEquals("Title", media.title.toString());
    assertEquals(Uri.parse("https://example.org/a.mp3"), media.mediaUri);
    assertNull(media.extras);

    RatingCompat rating = roundTrip(new RatingCompat(5, 3.5f), new MultiTypeParcelCreator(2));
    assertEquals(5, rating.ratingStyle);
    assertEquals(3.5f, rating.ratingValue, 0f);
    H state = roundTrip(new H("query", true), new MultiTypeParcelCreator(3));
    assertEquals("query", state.value);
    assertTrue(state.a);
    g_2 options = roundTrip(new g_2("example.org", new byte[] {1, 2}, true), new MultiTypeParcelCreator(25));
    assertEquals("example.org", options.rpId);
    assertArrayEquals(new byte[] {1, 2}, options.challenge);
    assertTrue(options.supported);
    // The kind chosen at construction also picks the array type, so kind 25 makes g_2 arrays just
    // as it reads g_2 objects.
    assertEquals(g_2[].class, new MultiTypeParcelCreator(25).newArray(1).getClass());
  }

  @Test
  public void fidoCreatorReadsSafeParcelsRawStringsAndRawInts() {
    CredentialDescriptor descriptor = roundTrip(new CredentialDescriptor("public-key", new byte[] {9},
        new ArrayList<>(Arrays.asList(Transport.USB, Transport.HYBRID))), new ParcelCreator(0));
    assertEquals("public-key", descriptor.type);
    assertArrayEquals(new byte[] {9}, descriptor.id);
    assertEquals(Arrays.asList(Transport.USB, Transport.HYBRID), descriptor.transports);
    // zzgx.zzl is given offset 1 and length 2 of {0, 7, 7}, so first comes back as {7, 7}, and a
    // null second stays null.
    BinaryPair pair = roundTrip(new BinaryPair(zzgx.zzl(new byte[] {0, 7, 7}, 1, 2), null), new ParcelCreator(18));
    assertArrayEquals(new byte[] {7, 7}, pair.first.bytes);
    assertNull(pair.second);
    // Enum constants come back as the very same instances, which is why identity is checked rather
    // than equality.
    assertSame(AttestationPreference.DIRECT, roundTrip(AttestationPreference.DIRECT, new ParcelCreator(10)));
    assertSame(AlgorithmId.ES256, roundTrip(AlgorithmId.ES256, new ParcelCreator(26)));

    // The frame holds the int 1 after the 1, 4 arguments to c_2.M, and kind 77 reads it as an
    // EmptyPayload.
    Parcel flagged = Parcel.obtain();
    int start = c_2.K(flagged, 20293);
    c_2.M(flagged, 1, 4);
    flagged.writeInt(1);
    c_2.L(flagged, start);
    assertTrue(read(flagged, new ParcelCreator(77)) instanceof EmptyPayload);
    assertEquals(AlgorithmId[].class, new ParcelCreator(26).newArray(2).getClass());
  }

  @Test
  public void u2fAndLocationCreatorReadsRawIntsNamedFieldsAndDefaults() {
    // Kinds 0 and 2 return the identical ErrorCodeEnum and ChannelIdType constants that were
    // written.
    assertSame(ErrorCodeEnum.DEVICE_INELIGIBLE, roundTrip(ErrorCodeEnum.DEVICE_INELIGIBLE, new U2fLocationParcelCreator(0)));
    assertSame(ChannelIdType.OBJECT, roundTrip(ChannelIdType.OBJECT, new U2fLocationParcelCreator(2)));
    assertEquals(ChannelIdType[].class, new U2fLocationParcelCreator(2).newArray(1).getClass());

    // Field b is left unset and comes back 0, while a, c, d and the single entry's secondTime
    // survive kind 11.
    LocationAvailability availability = new LocationAvailability();
    availability.a = 2;
    availability.c = 99L;
    availability.d = 500;
    availability.e = new AvailabilityEntry[] {new AvailabilityEntry(1, 2, 3L, 4L)};
    LocationAvailability back = roundTrip(availability, new U2fLocationParcelCreator(11));
    assertEquals(2, back.a);
    assertEquals(0, back.b);
    assertEquals(99L, back.c);
    assertEquals(500, back.d);
    assertEquals(4L, back.e[0].secondTime);

    // With no fields, a kind-13 LocationResult keeps the very list held in LocationResult.b rather
    // than a new one.
    assertSame(LocationResult.b, ((LocationResult) read(emptyObject(), new U2fLocationParcelCreator(13))).locations);
    // Even kind -1 yields an object: an empty frame gives enabled true, an interval of 50, and
    // expiry and maxUpdates at their types' maximums.
    UpdateRequestOptions defaults = read(emptyObject(), new U2fLocationParcelCreator(-1));
    assertTrue(defaults.enabled);
    assertEquals(50L, defaults.interval);
    assertEquals(Long.MAX_VALUE, defaults.expiry);
    assertEquals(Integer.MAX_VALUE, defaults.maxUpdates);
  }

  @Test
  public void typedCreatorReadsRawValuesSafeParcelsInlineListsOwnFormsAndDefaults() {
    NamedValue named = roundTrip(new NamedValue(42, "answer"), new TypedParcelCreator(0));
    assertEquals(42, named.number);
    assertEquals("answer", named.name);
    // Kind 9 keeps the list order 3, 1, 4, so nothing is sorted on the way through.
    IntList ints = roundTrip(new IntList(new ArrayList<>(Arrays.asList(3, 1, 4))), new TypedParcelCreator(9));
    assertEquals(Arrays.asList(3, 1, 4), ints.items);
    assertEquals("rest", ((FallbackRecord) roundTrip(new FallbackRecord("rest"), new TypedParcelCreator(29))).value);

    // Every ConfigRecord field here is a default: both flags true, the long at -2147483648
    // (Integer.MIN_VALUE widened), the int 100, an empty string for field 25, and null for the
    // optional flag and the string at 2.
    ConfigRecord config = read(emptyObject(), new TypedParcelCreator(12));
    assertTrue(config.flagAt9);
    assertTrue(config.flagAt16);
    assertEquals(-2147483648L, config.longAt11);
    assertEquals(100, config.intAt30);
    assertEquals("", config.stringAt25);
    assertNull(config.optionalFlagAt21);
    assertNull(config.stringAt2);
  }

  @Test
  public void writeEntryAndWriteSnapshotWriteWhatKindsSixAndElevenRead() {
    Bundle chunks = new Bundle();
    chunks.putInt("chunks", 3);
    Parcel entry = Parcel.obtain();
    // writeEntry writes the layout that kind 6 reads, so the Bundle inside BundleRecord comes back
    // with its chunks value of 3.
    TypedParcelCreator.writeEntry(new PayloadRecord("t", new BundleRecord(chunks), "f", 2048L), entry, 0);
    PayloadRecord payload = read(entry, new TypedParcelCreator(6));
    assertEquals("t", payload.title);
    assertEquals(3, payload.thumbChunks.colorClusters.getInt("chunks"));
    assertEquals("f", payload.field);
    assertEquals(2048L, payload.bitmapBytes);

    Parcel snapshot = Parcel.obtain();
    // writeSnapshot pairs with kind 11, and every field except the sixth argument, "l", is checked
    // after reading.
    TypedParcelCreator.writeSnapshot(new UploadRecord(7, "w", 64L, 2L, 1.25f, "l", "p", 3.5), snapshot);
    UploadRecord upload = read(snapshot, new TypedParcelCreator(11));
    assertEquals(7, upload.deep);
    assertEquals("w", upload.whEach);
    assertEquals(64L, upload.count);
    assertEquals(Long.valueOf(2L), upload.zoomFactorX);
    assertEquals(Float.valueOf(1.25f), upload.zoomFactorY);
    assertEquals("p", upload.packed);
    assertEquals(Double.valueOf(3.5), upload.firstW);
    // Null boxed fields come back null rather than zero, so absence survives writeSnapshot and
    // kind 11.
    Parcel noZoom = Parcel.obtain();
    TypedParcelCreator.writeSnapshot(new UploadRecord(1, null, 0L, null, null, null, null, null), noZoom);
    assertNull(((UploadRecord) read(noZoom, new TypedParcelCreator(11))).zoomFactorX);
  }

  @Test
  public void resultParcelsComeBackThroughTheirCreatorsAndGiveTheirStatus() {
    // A second argument of 0 gives RESULT_SUCCESS and 16 gives RESULT_CANCELED, both the shared
    // Status instances.
    ActionResult action = roundTrip(new ActionResult(5, 0, new Intent("done")), ActionResult.CREATOR);
    assertEquals(5, action.sessionId);
    assertEquals("done", action.intent.getAction());
    assertSame(Status.RESULT_SUCCESS, action.getStatus());
    assertSame(Status.RESULT_CANCELED, new ActionResult(5, 16, null).getStatus());

    // With "granted" and one item the status is success, while null with an empty list gives
    // RESULT_CANCELED.
    ListResult list = roundTrip(new ListResult("granted", new ArrayList<>(Arrays.asList("email"))), ListResult.CREATOR);
    assertEquals(Arrays.asList("email"), list.items);
    assertSame(Status.RESULT_SUCCESS, list.getStatus());
    assertSame(Status.RESULT_CANCELED, new ListResult(null, new ArrayList<>()).getStatus());

    // Nested parcelables, B_2 inside InfoResult and ParcelableRef plus C_2 inside CompositeResult,
    // come back through their containers' CREATORs.
    InfoResult info = roundTrip(new InfoResult(3, new B_2(new Account("a@example.org", "t"), 9)), InfoResult.CREATOR);
    assertEquals(3, info.code);
    assertEquals(9, info.info.sessionId);
    CompositeResult composite = roundTrip(new CompositeResult(2, new ParcelableRef(4, null, "m"),
        new C_2(true, false)), CompositeResult.CREATOR);
    assertEquals(2, composite.code);
    assertEquals("m", composite.result.message);
    assertTrue(composite.details.saveDefaultAccount);
  }

  @Test
  public void transactionStubHandlesItsCodesAndDeliversCodeEightOnItsHandler() {
    // The callback object is tied to a handler on the main looper, which Robolectric runs only
    // when it is idled.
    N callbacks = new N(new Handler(Looper.getMainLooper()));
    String handled = "true reply without exception";
    // The handled string is what transact gives for each code the object accepts, here 3, 4, 6, 7,
    // 8 and 9, while code 5 gives "false".
    assertEquals(handled, transact(callbacks, 3, new ParcelableRef(0, null, null), new ActionResult(1, 0, null)));
    assertEquals(handled, transact(callbacks, 4, Status.RESULT_SUCCESS));
    assertEquals(handled, transact(callbacks, 6, Status.RESULT_CANCELED));
    assertEquals(handled, transact(callbacks, 7, Status.RESULT_SUCCESS, new GoogleSignInAccount("1", "a@b")));
    assertEquals(handled, transact(callbacks, 9, new ListResult("l", new ArrayList<>())));
    assertEquals("false", transact(callbacks, 5));
    assertEquals(handled, transact(callbacks, 8, new CompositeResult(0, new ParcelableRef(0, null, "ok"), null)));
    // Code 8 passes its CompositeResult on through the handler, so response stays null until the
    // main looper is idled.
    assertNull(callbacks.response);
    ShadowLooper.idleMainLooper();
    assertEquals("ok", callbacks.response.result.message);
  }

  @Test
  public void brokenParcelsFailWithTheReadersOrTheTypesOwnException() {
    // A first int other than the header id used by the framed parcels above makes the kind-14
    // reader throw before reading any field.
    Parcel notSafe = Parcel.obtain();
    notSafe.writeInt(1234);
    notSafe.writeInt(0);
    assertThrows(SafeParcelReader.ParseException.class, () -> read(notSafe, new ParcelCreator(14)));

    Parcel wrongSize = Parcel.obtain();
    int start = c_2.K(wrongSize, 20293);
    // The frame itself is sound, but the field written with arguments 2 and 8 holds a long, and
    // kind 14 refuses it with the same ParseException.
    c_2.M(wrongSize, 2, 8);
    wrongSize.writeLong(1L);
    c_2.L(wrongSize, start);
    assertThrows(SafeParcelReader.ParseException.class, () -> read(wrongSize, new ParcelCreator(14)));

    Parcel unknown = Parcel.obtain();
    unknown.writeString("passkey");
    // An unrecognised credential type string makes kind 4 throw a RuntimeException whose cause is
    // UnsupportedPublicKeyCredTypeException.
    RuntimeException wrapped = assertThrows(RuntimeException.class, () -> read(unknown, new ParcelCreator(4)));
    assertTrue(wrapped.getCause() instanceof UnsupportedPublicKeyCredTypeException);
    Parcel unknownCode = Parcel.obtain();
    unknownCode.writeInt(99);
    // An int that matches no ErrorCodeEnum constant makes kind 0 throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> read(unknownCode, new U2fLocationParcelCreator(0)));

    Parcel offEnd = Parcel.obtain();
    // The hand-written frame claims 400 bytes while only three ints, twelve bytes in all, were
    // written, so kind 2 reads past the end and fails.
    offEnd.writeInt(0xFFFF0000 | 20293);
    offEnd.writeInt(400);
    offEnd.writeInt((4 << 16) | 1);
    assertThrows(SafeParcelReader.ParseException.class, () -> read(offEnd, new TypedParcelCreator(2)));
  }
}

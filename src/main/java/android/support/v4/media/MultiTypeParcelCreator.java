/*
 * Rebuilds parcelable objects from a Parcel for one of thirty object types, picked by an int fixed
 * when the creator is made. Kinds 0 to 12 hand the parcel to a framework creator or to each type's
 * own parcel constructor, with small extra reads for kinds 0, 2 and 3. Kind 13 onward, and every
 * other int via the default branch, read the SafeParcelReader layout: an object header giving the
 * end position, then id-tagged fields in a loop, then an end check. newArray maps each kind to an
 * array of the type createFromParcel builds, so one instance always serves one type.
 */
package android.support.v4.media;

import android.accounts.Account;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.h_2;

import androidx.appcompat.widget.H;
import androidx.media3.exoplayer.hls.w_2;
import androidx.preference.E_2;
import androidx.preference.F_2;
import androidx.preference.j_2;
import androidx.preference.r_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.d_2;
import com.google.android.gms.auth.api.identity.i;
import com.google.android.gms.auth.api.identity.k_2;
import com.google.android.gms.auth.api.identity.m_2;
import com.google.android.gms.auth.api.identity.n_2;
import com.google.android.gms.auth.api.identity.o_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import payload.RequestPayload;
import payload.ResponsePayload;

/**
 * Parcelable.Creator shared by several parcelable types; the type it builds is chosen by {@code kind}.
 */
public final class MultiTypeParcelCreator implements Parcelable.Creator {
    /**
     * Chosen once in the constructor and never changed. Both createFromParcel and newArray switch
     * on it, so the branch that builds objects and the branch that makes arrays always agree.
     * Values 0 to 28 each have their own case, and any other value, negative ones included, falls
     * to the default branch that builds o_2.
     */
    public final int kind;

    /**
     * No range check is made, so a value such as 29 or -1 is accepted and later handled by the
     * default branches of both switches.
     */
    public MultiTypeParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one object starting at the parcel's current position and leaves the position just past
     * it, so a caller reading a list of objects can call this again for the next one. For kinds 13
     * and up, the loop consumes exactly the size named in the object header, or ensureAtEnd
     * throws.
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        // The case numbers here must stay in step with the ones in newArray. Adding a type means
        // adding the same number to both switches, or the array type and the object type will
        // differ.
        switch (kind) {
            case 0:
                // The framework creator does all of the reading for kind 0. If it returns null,
                // the block below is skipped and null is returned.
                MediaDescription desc = MediaDescription.CREATOR.createFromParcel(source);
                MediaDescriptionCompat descriptionCompat = null;
                if (desc != null) {
                    // The values read by these f_2 calls go straight into the first six
                    // constructor arguments below, in this order: mediaId, title, subtitle,
                    // description, icon, iconUri.
                    String mediaId = f_2.g(desc);
                    CharSequence title = f_2.i(desc);
                    CharSequence subtitle = f_2.h(desc);
                    CharSequence description = f_2.c(desc);
                    Bitmap icon = f_2.e(desc);
                    Uri iconUri = f_2.f(desc);

                    Bundle extras = f_2.d(desc);
                    // With no extras, bundle stays null, so mediaUri below is also null, and the
                    // URI comes from g_2.a instead.
                    Bundle bundle = extras != null ? h_2.C(extras) : null;
                    // The cast assumes the entry under this key, when present, is a Uri. A bundle
                    // without the key gives null, and then the bundle is passed on unchanged, with
                    // no keys removed.
                    Uri mediaUri = (bundle == null) ? null : (Uri) bundle.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    // A non-null mediaUri can only come from a non-null bundle, so
                    // bundle.containsKey, size and remove below cannot hit a null.
                    if (mediaUri != null) {
                        // Size 2 means the bundle holds nothing but the URI entry and the flag
                        // entry, so null is passed as extras. For example, {MEDIA_URI,
                        // NULL_BUNDLE_FLAG} becomes null. {MEDIA_URI, NULL_BUNDLE_FLAG, "x"} has
                        // size 3 and takes the else branch, which leaves only "x".
                        if (bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && bundle.size() == 2) {
                            bundle = null;
                        } else {
                            // Both keys are removed so that the extras on the built object carry
                            // only the other entries. remove does nothing when the flag key is
                            // absent. For example, {MEDIA_URI, "x"} becomes {"x"}.
                            bundle.remove("android.support.v4.media.description.MEDIA_URI");
                            bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }

                    // A URI found in the extras takes priority. g_2.a(desc) is only called when
                    // the extras held none.
                    Uri resolvedUri = (mediaUri != null) ? mediaUri : g_2.a(desc);

                    // The final two arguments are the cleaned bundle, which may be null, and the
                    // URI chosen above.
                    descriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, icon, iconUri, bundle, resolvedUri);
                    // The framework description that was just unpacked is kept on the compat
                    // object.
                    descriptionCompat.mDescriptionFwk = desc;
                }
                // Null only when the framework creator returned null.
                return descriptionCompat;
            case 1:
                // The MediaMetadataCompat constructor reads its own fields from the parcel.
                // Nothing else is read here, so the parcel position after this call is wherever
                // that constructor stops.
                return new MediaMetadataCompat(source);
            case 2:
                // The style int is read before the rating float, which is the order they must sit
                // in the parcel. The constructor takes them in the same order.
                int ratingStyle = source.readInt();
                float rating = source.readFloat();
                return new RatingCompat(ratingStyle, rating);
            case 3:
                // The H constructor reads first, and the single byte read next must follow
                // whatever it consumes. Reading the byte before the constructor would shift every
                // later field.
                H state = new H(source);
                // Any nonzero byte counts as true. For example, 1 or -1 gives true and 0 gives
                // false.
                state.a = source.readByte() != 0;
                return state;
            case 4:
                // Kinds 4 to 12 each pass the whole parcel to the type's constructor, which does
                // all of the reading. This creator adds no reads before or after them.
                return new w_2(source);
            case 5:
                return new androidx.media3.exoplayer.hls.v_2(source);
            case 6:
                return new androidx.preference.c_2(source);
            case 7:
                return new androidx.preference.e_2(source);
            case 8:
                return new androidx.preference.g_2(source);
            case 9:
                return new j_2(source);
            case 10:
                return new r_2(source);
            case 11:
                return new E_2(source);
            case 12:
                return new F_2(source);
            case 13:
                // The value from validateObjectHeader bounds the loop below. Every field arrives as an int header
                // followed by its data, so fields may come in any order. A field that never
                // appears keeps its default of null, 0 or false.
                int requestEnd = SafeParcelReader.validateObjectHeader(source);
                String requestText = null;
                int requestVersion = 0;
                byte[] requestBytes = null;
                Bundle requestBundle = null;
                long requestTime = 0;
                int requestCode = 0;
                // The loop stops once the position reaches the end returned by
                // validateObjectHeader. Each branch, skipUnknownField included, moves the position
                // forward by the field's size, so every pass makes progress.
                while (source.dataPosition() < requestEnd) {
                    int requestHeader = source.readInt();
                    // The char cast keeps the low 16 bits of the header, which hold the field id.
                    // The high bits hold the size. For example, header 0x000403E8 gives id 0x03E8
                    // = 1000, the version field. Header 0x00040002 gives id 2, which is read by
                    // readInt.
                    switch ((char) requestHeader) {
                        case 1:
                            requestText = SafeParcelReader.createString(source, requestHeader);
                            break;
                        case 2:
                            requestCode = SafeParcelReader.readInt(source, requestHeader);
                            break;
                        case 3:
                            requestTime = SafeParcelReader.readLong(source, requestHeader);
                            break;
                        case 4:
                            requestBytes = SafeParcelReader.createByteArray(source, requestHeader);
                            break;
                        case 5:
                            requestBundle = SafeParcelReader.createBundle(source, requestHeader);
                            break;
                        // Id 1000 lies outside the 1 to 5 range of the data fields. This is the
                        // only id in kind 13 that sets requestVersion.
                        case 1000:
                            requestVersion = SafeParcelReader.readInt(source, requestHeader);
                            break;
                        // Every id not listed above goes to skipUnknownField. This includes ids written by a
                        // newer writer, so an unknown field is never assigned to any local.
                        default:
                            SafeParcelReader.skipUnknownField(source, requestHeader);
                            break;
                    }
                }
                // ensureAtEnd rejects the parcel when the loop has overrun the end position, for
                // example when a field's size points past the object. In that case no object is
                // returned.
                SafeParcelReader.ensureAtEnd(source, requestEnd);
                // The constructor order is not the id order. The version from id 1000 comes first,
                // then ids 1, 2, 3, 4 and 5 in that order, giving text, code, time, bytes, bundle.
                return new RequestPayload(requestVersion, requestText, requestCode, requestTime, requestBytes, requestBundle);
            case 14:
                // Kind 14 uses the same header, loop and end check as kind 13, with ids 1 to 5 and
                // 1000 mapped to different types.
                int responseEnd = SafeParcelReader.validateObjectHeader(source);
                int responseCode = 0;
                PendingIntent pendingIntent = null;
                int responseStatus = 0;
                int responseVersion = 0;
                Bundle responseBundle = null;
                byte[] responseBytes = null;
                while (source.dataPosition() < responseEnd) {
                    int responseHeader = source.readInt();
                    // As in kind 13, the low 16 bits of the header pick the field. Id 1000 is
                    // again the version, and all other unlisted ids go to skipUnknownField.
                    switch ((char) responseHeader) {
                        case 1:
                            responseCode = SafeParcelReader.readInt(source, responseHeader);
                            break;
                        case 2:
                            // The nested PendingIntent is built by its own CREATOR inside the
                            // field's bounds. A missing id 2 leaves pendingIntent null.
                            pendingIntent = SafeParcelReader.createParcelable(source, responseHeader, PendingIntent.CREATOR);
                            break;
                        case 3:
                            responseStatus = SafeParcelReader.readInt(source, responseHeader);
                            break;
                        case 4:
                            responseBundle = SafeParcelReader.createBundle(source, responseHeader);
                            break;
                        case 5:
                            responseBytes = SafeParcelReader.createByteArray(source, responseHeader);
                            break;
                        case 1000:
                            responseVersion = SafeParcelReader.readInt(source, responseHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, responseHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, responseEnd);
                // As in kind 13, the version from id 1000 comes first. After it come ids 1 to 5 in
                // order, giving code, intent, status, bundle, bytes.
                return new ResponsePayload(responseVersion, responseCode, pendingIntent, responseStatus, responseBundle, responseBytes);
            case 15:
                // Kind 15 has ten data fields, ids 1 to 10, and no id 1000 case. A version field
                // written under 1000 would therefore be skipped.
                int authEnd = SafeParcelReader.validateObjectHeader(source);
                ArrayList authScopes = null;
                String authFirstText = null;
                boolean authFirstFlag = false;
                boolean authSecondFlag = false;
                Account account = null;
                String authSecondText = null;
                String authThirdText = null;
                boolean authThirdFlag = false;
                Bundle authExtras = null;
                boolean authFourthFlag = false;
                while (source.dataPosition() < authEnd) {
                    int authHeader = source.readInt();
                    switch ((char) authHeader) {
                        case 1:
                            // Each list element is built with Scope.CREATOR. The list stays null
                            // if id 1 never appears.
                            authScopes = SafeParcelReader.createTypedList(source, authHeader, Scope.CREATOR);
                            break;
                        case 2:
                            authFirstText = SafeParcelReader.createString(source, authHeader);
                            break;
                        case 3:
                            authFirstFlag = SafeParcelReader.readBoolean(source, authHeader);
                            break;
                        case 4:
                            authSecondFlag = SafeParcelReader.readBoolean(source, authHeader);
                            break;
                        case 5:
                            // The Account is read with the framework Account.CREATOR inside this
                            // field's bounds.
                            account = SafeParcelReader.createParcelable(source, authHeader, Account.CREATOR);
                            break;
                        case 6:
                            authSecondText = SafeParcelReader.createString(source, authHeader);
                            break;
                        case 7:
                            authThirdText = SafeParcelReader.createString(source, authHeader);
                            break;
                        case 8:
                            authThirdFlag = SafeParcelReader.readBoolean(source, authHeader);
                            break;
                        case 9:
                            authExtras = SafeParcelReader.createBundle(source, authHeader);
                            break;
                        case 10:
                            authFourthFlag = SafeParcelReader.readBoolean(source, authHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, authHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, authEnd);
                // The arguments follow the ids 1 to 10 in order. The four booleans come from ids
                // 3, 4, 8 and 10, so reordering these arguments would swap flags silently.
                return new AuthorizationRequest(authScopes, authFirstText, authFirstFlag, authSecondFlag, account, authSecondText, authThirdText, authThirdFlag, authExtras, authFourthFlag);
            case 16:
                // Kind 16 reads three strings, a string list, a GoogleSignInAccount and a
                // PendingIntent, under ids 1 to 6.
                int resultEnd = SafeParcelReader.validateObjectHeader(source);
                String resultFirstText = null;
                String resultSecondText = null;
                String resultThirdText = null;
                ArrayList resultTexts = null;
                GoogleSignInAccount googleSignInAccount = null;
                PendingIntent resultIntent = null;
                while (source.dataPosition() < resultEnd) {
                    int resultHeader = source.readInt();
                    switch ((char) resultHeader) {
                        case 1:
                            resultFirstText = SafeParcelReader.createString(source, resultHeader);
                            break;
                        case 2:
                            resultSecondText = SafeParcelReader.createString(source, resultHeader);
                            break;
                        case 3:
                            resultThirdText = SafeParcelReader.createString(source, resultHeader);
                            break;
                        case 4:
                            // Id 4 is read with createStringList rather than with createTypedList and a creator. The
                            // nested objects in ids 5 and 6 each use their own CREATOR.
                            resultTexts = SafeParcelReader.createStringList(source, resultHeader);
                            break;
                        case 5:
                            // The account is built with GoogleSignInAccount.CREATOR. If id 5 never
                            // appears, null is passed.
                            googleSignInAccount = SafeParcelReader.createParcelable(source, resultHeader, GoogleSignInAccount.CREATOR);
                            break;
                        case 6:
                            resultIntent = SafeParcelReader.createParcelable(source, resultHeader, PendingIntent.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, resultHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, resultEnd);
                // The arguments are in id order 1 to 6.
                return new d_2(resultFirstText, resultSecondText, resultThirdText, resultTexts, googleSignInAccount, resultIntent);
            case 17:
                // The nested option objects read here for ids 1, 2, 6 and 7 are the same classes
                // this creator builds for kinds 26, 23, 25 and 24. Each one is read through its
                // own CREATOR.
                int optionsEnd = SafeParcelReader.validateObjectHeader(source);
                com.google.android.gms.auth.api.identity.h_2 flagOptions = null;
                com.google.android.gms.auth.api.identity.e_2 detailOptions = null;
                String optionsText = null;
                boolean optionsFlag = false;
                int optionsNumber = 0;
                boolean optionsSecondFlag = false;
                com.google.android.gms.auth.api.identity.g_2 bytesOptions = null;
                com.google.android.gms.auth.api.identity.f_2 textOptions = null;
                while (source.dataPosition() < optionsEnd) {
                    int optionsHeader = source.readInt();
                    switch ((char) optionsHeader) {
                        case 1:
                            // The h_2 object from id 1 is the same class built by kind 26, which
                            // reads a single boolean.
                            flagOptions = SafeParcelReader.createParcelable(source, optionsHeader, com.google.android.gms.auth.api.identity.h_2.CREATOR);
                            break;
                        case 2:
                            detailOptions = SafeParcelReader.createParcelable(source, optionsHeader, com.google.android.gms.auth.api.identity.e_2.CREATOR);
                            break;
                        case 3:
                            optionsText = SafeParcelReader.createString(source, optionsHeader);
                            break;
                        case 4:
                            optionsFlag = SafeParcelReader.readBoolean(source, optionsHeader);
                            break;
                        case 5:
                            // Defaults to 0 when id 5 is absent.
                            optionsNumber = SafeParcelReader.readInt(source, optionsHeader);
                            break;
                        case 6:
                            bytesOptions = SafeParcelReader.createParcelable(source, optionsHeader, com.google.android.gms.auth.api.identity.g_2.CREATOR);
                            break;
                        case 7:
                            textOptions = SafeParcelReader.createParcelable(source, optionsHeader, com.google.android.gms.auth.api.identity.f_2.CREATOR);
                            break;
                        case 8:
                            optionsSecondFlag = SafeParcelReader.readBoolean(source, optionsHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, optionsHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, optionsEnd);
                // The arguments are in id order 1 to 8, even though the locals are declared in a
                // different order. Id 8, optionsSecondFlag, is the last argument.
                return new i(flagOptions, detailOptions, optionsText, optionsFlag, optionsNumber, bytesOptions, textOptions, optionsSecondFlag);
            case 18:
                // Kind 18 holds one field. Only id 1 is read, as a PendingIntent.
                int launchEnd = SafeParcelReader.validateObjectHeader(source);
                PendingIntent launchIntent = null;
                while (source.dataPosition() < launchEnd) {
                    int launchHeader = source.readInt();
                    // Only id 1 is read here. Every other header goes to skipUnknownField, so a parcel
                    // without id 1 builds the object with a null PendingIntent.
                    if ((char) launchHeader != 1) {
                        SafeParcelReader.skipUnknownField(source, launchHeader);
                    } else {
                        // A second id-1 field would overwrite the first, so the last one in the
                        // parcel wins.
                        launchIntent = SafeParcelReader.createParcelable(source, launchHeader, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, launchEnd);
                // The j_2 from the identity package is built here, which is not the
                // androidx.preference j_2 built by kind 9.
                return new com.google.android.gms.auth.api.identity.j_2(launchIntent);
            case 19:
                // Kind 19 reads a string at id 1 and a boolean at id 2. Other ids are skipped.
                int entryEnd = SafeParcelReader.validateObjectHeader(source);
                String entryText = null;
                boolean entryFlag = false;
                while (source.dataPosition() < entryEnd) {
                    int entryHeader = source.readInt();
                    switch ((char) entryHeader) {
                        case 1:
                            entryText = SafeParcelReader.createString(source, entryHeader);
                            break;
                        case 2:
                            entryFlag = SafeParcelReader.readBoolean(source, entryHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, entryHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, entryEnd);
                // k_2 is also the element type of the lists read in kinds 22 (id 7) and 23 (id 8),
                // through k_2.CREATOR.
                return new k_2(entryText, entryFlag);
            case 20:
                // Kind 20 reads two strings, at ids 1 and 2. Either one stays null when absent.
                int clearEnd = SafeParcelReader.validateObjectHeader(source);
                String clearFirstText = null;
                String clearSecondText = null;
                while (source.dataPosition() < clearEnd) {
                    int clearHeader = source.readInt();
                    switch ((char) clearHeader) {
                        case 1:
                            clearFirstText = SafeParcelReader.createString(source, clearHeader);
                            break;
                        case 2:
                            clearSecondText = SafeParcelReader.createString(source, clearHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, clearHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, clearEnd);
                // The first and second strings are passed in id order.
                return new ClearTokenRequest(clearFirstText, clearSecondText);
            case 21:
                // Kind 21 reads a single int, at id 1. Any other id is skipped, and codeValue
                // stays 0 when id 1 is missing.
                int codeEnd = SafeParcelReader.validateObjectHeader(source);
                int codeValue = 0;
                while (source.dataPosition() < codeEnd) {
                    int codeHeader = source.readInt();
                    if ((char) codeHeader != 1) {
                        SafeParcelReader.skipUnknownField(source, codeHeader);
                    } else {
                        codeValue = SafeParcelReader.readInt(source, codeHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, codeEnd);
                // m_2 gets 0 when id 1 is absent.
                return new m_2(codeValue);
            case 22:
                // Kind 22 reads four strings at ids 1 to 4, a boolean at id 5, an int at id 6 and
                // a list of k_2 at id 7.
                int queryEnd = SafeParcelReader.validateObjectHeader(source);
                String queryFirstText = null;
                String querySecondText = null;
                String queryThirdText = null;
                String queryFourthText = null;
                ArrayList queryEntries = null;
                boolean queryFlag = false;
                int queryNumber = 0;
                while (source.dataPosition() < queryEnd) {
                    int queryHeader = source.readInt();
                    switch ((char) queryHeader) {
                        case 1:
                            queryFirstText = SafeParcelReader.createString(source, queryHeader);
                            break;
                        case 2:
                            querySecondText = SafeParcelReader.createString(source, queryHeader);
                            break;
                        case 3:
                            queryThirdText = SafeParcelReader.createString(source, queryHeader);
                            break;
                        case 4:
                            queryFourthText = SafeParcelReader.createString(source, queryHeader);
                            break;
                        case 5:
                            queryFlag = SafeParcelReader.readBoolean(source, queryHeader);
                            break;
                        case 6:
                            queryNumber = SafeParcelReader.readInt(source, queryHeader);
                            break;
                        case 7:
                            // Each element is built by k_2.CREATOR. k_2 is the same class that
                            // kind 19 reads on its own.
                            queryEntries = SafeParcelReader.createTypedList(source, queryHeader, k_2.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, queryHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, queryEnd);
                // The arguments are in id order 1 to 7. The list from id 7 is passed last, even
                // though it is declared before the flag and the number.
                return new n_2(queryFirstText, querySecondText, queryThirdText, queryFourthText, queryFlag, queryNumber, queryEntries);
            case 23:
                // Kind 23 builds the identity e_2, the same class that kind 17 reads nested under
                // id 2.
                int configEnd = SafeParcelReader.validateObjectHeader(source);
                boolean configFirstFlag = false;
                String configFirstText = null;
                String configSecondText = null;
                boolean configSecondFlag = false;
                String configThirdText = null;
                ArrayList configTexts = null;
                boolean configThirdFlag = false;
                ArrayList configEntries = null;
                while (source.dataPosition() < configEnd) {
                    int configHeader = source.readInt();
                    // The eight ids are passed in id order. Id 6 is read with createStringList and id 8 is a
                    // list of k_2 entries.
                    switch ((char) configHeader) {
                        case 1:
                            configFirstFlag = SafeParcelReader.readBoolean(source, configHeader);
                            break;
                        case 2:
                            configFirstText = SafeParcelReader.createString(source, configHeader);
                            break;
                        case 3:
                            configSecondText = SafeParcelReader.createString(source, configHeader);
                            break;
                        case 4:
                            configSecondFlag = SafeParcelReader.readBoolean(source, configHeader);
                            break;
                        case 5:
                            configThirdText = SafeParcelReader.createString(source, configHeader);
                            break;
                        case 6:
                            configTexts = SafeParcelReader.createStringList(source, configHeader);
                            break;
                        case 7:
                            configThirdFlag = SafeParcelReader.readBoolean(source, configHeader);
                            break;
                        case 8:
                            // The entries from id 8 are read the same way as id 7 of kind 22.
                            configEntries = SafeParcelReader.createTypedList(source, configHeader, k_2.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, configHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, configEnd);
                // configTexts, from id 6, and configEntries, from id 8, stay null when absent.
                return new com.google.android.gms.auth.api.identity.e_2(configFirstFlag, configFirstText, configSecondText, configSecondFlag, configThirdText, configTexts, configThirdFlag, configEntries);
            case 24:
                // Kind 24 builds the identity f_2, which kind 17 reads nested under id 7. Id 1 is
                // a boolean and id 2 is a string.
                int toggleEnd = SafeParcelReader.validateObjectHeader(source);
                boolean toggleFlag = false;
                String toggleText = null;
                while (source.dataPosition() < toggleEnd) {
                    int toggleHeader = source.readInt();
                    switch ((char) toggleHeader) {
                        case 1:
                            toggleFlag = SafeParcelReader.readBoolean(source, toggleHeader);
                            break;
                        case 2:
                            toggleText = SafeParcelReader.createString(source, toggleHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, toggleHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, toggleEnd);
                // The arguments are in id order: the flag, then the text.
                return new com.google.android.gms.auth.api.identity.f_2(toggleFlag, toggleText);
            case 25:
                // Kind 25 builds the identity g_2, which kind 17 reads nested under id 6. Here the
                // ids are 1 for the flag, 2 for the bytes and 3 for the text.
                int blobEnd = SafeParcelReader.validateObjectHeader(source);
                String blobText = null;
                boolean blobFlag = false;
                byte[] blobBytes = null;
                while (source.dataPosition() < blobEnd) {
                    int blobHeader = source.readInt();
                    switch ((char) blobHeader) {
                        case 1:
                            blobFlag = SafeParcelReader.readBoolean(source, blobHeader);
                            break;
                        case 2:
                            blobBytes = SafeParcelReader.createByteArray(source, blobHeader);
                            break;
                        case 3:
                            blobText = SafeParcelReader.createString(source, blobHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, blobHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, blobEnd);
                // The constructor order reverses the ids, giving text (id 3), bytes (id 2), flag
                // (id 1). A change to the id mapping must keep this order.
                return new com.google.android.gms.auth.api.identity.g_2(blobText, blobBytes, blobFlag);
            case 26:
                // Kind 26 builds the identity h_2, which kind 17 reads nested under id 1. It reads
                // a single boolean at id 1.
                int enabledEnd = SafeParcelReader.validateObjectHeader(source);
                boolean enabledFlag = false;
                while (source.dataPosition() < enabledEnd) {
                    int enabledHeader = source.readInt();
                    if ((char) enabledHeader != 1) {
                        SafeParcelReader.skipUnknownField(source, enabledHeader);
                    } else {
                        // Stays false when id 1 never appears, so an empty object body gives
                        // h_2(false).
                        enabledFlag = SafeParcelReader.readBoolean(source, enabledHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, enabledEnd);
                return new com.google.android.gms.auth.api.identity.h_2(enabledFlag);
            case 27:
                // Kind 27 reads a Scope list at id 1, an Account at id 2 and a string at id 3. The
                // layout is the same as the first field and the account of kind 15, under
                // different ids.
                int revokeEnd = SafeParcelReader.validateObjectHeader(source);
                ArrayList revokeScopes = null;
                Account revokeAccount = null;
                String revokeText = null;
                while (source.dataPosition() < revokeEnd) {
                    int revokeHeader = source.readInt();
                    switch ((char) revokeHeader) {
                        case 1:
                            revokeScopes = SafeParcelReader.createTypedList(source, revokeHeader, Scope.CREATOR);
                            break;
                        case 2:
                            revokeAccount = SafeParcelReader.createParcelable(source, revokeHeader, Account.CREATOR);
                            break;
                        case 3:
                            revokeText = SafeParcelReader.createString(source, revokeHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, revokeHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, revokeEnd);
                // The arguments are in id order 1 to 3.
                return new RevokeAccessRequest(revokeScopes, revokeAccount, revokeText);
            case 28:
                // Kind 28 reads a PendingIntent at id 1, three strings at ids 2, 3 and 5, a string
                // list at id 4 and an int at id 6.
                int saveEnd = SafeParcelReader.validateObjectHeader(source);
                int saveNumber = 0;
                PendingIntent saveIntent = null;
                String saveFirstText = null;
                String saveSecondText = null;
                ArrayList saveTexts = null;
                String saveThirdText = null;
                while (source.dataPosition() < saveEnd) {
                    int saveHeader = source.readInt();
                    switch ((char) saveHeader) {
                        case 1:
                            saveIntent = SafeParcelReader.createParcelable(source, saveHeader, PendingIntent.CREATOR);
                            break;
                        case 2:
                            saveFirstText = SafeParcelReader.createString(source, saveHeader);
                            break;
                        case 3:
                            saveSecondText = SafeParcelReader.createString(source, saveHeader);
                            break;
                        case 4:
                            saveTexts = SafeParcelReader.createStringList(source, saveHeader);
                            break;
                        case 5:
                            saveThirdText = SafeParcelReader.createString(source, saveHeader);
                            break;
                        case 6:
                            saveNumber = SafeParcelReader.readInt(source, saveHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, saveHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, saveEnd);
                // The arguments follow ids 1 to 6 in order, so the int from id 6 is last, even
                // though saveNumber is declared first.
                return new SaveAccountLinkingTokenRequest(saveIntent, saveFirstText, saveSecondText, saveTexts, saveThirdText, saveNumber);
            default:
                // Every kind value outside 0 to 28 lands here, including negatives and any future
                // number that has no case of its own.
                int pendingEnd = SafeParcelReader.validateObjectHeader(source);
                PendingIntent pendingResult = null;
                while (source.dataPosition() < pendingEnd) {
                    int pendingHeader = source.readInt();
                    // Only id 1 is read, and every other header goes to skipUnknownField.
                    if ((char) pendingHeader != 1) {
                        SafeParcelReader.skipUnknownField(source, pendingHeader);
                    } else {
                        // As in kind 18, a repeated id 1 overwrites the earlier value.
                        pendingResult = SafeParcelReader.createParcelable(source, pendingHeader, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, pendingEnd);
                // o_2 is built with null when the parcel has no id 1.
                return new o_2(pendingResult);
        }
    }

    /**
     * Creates an empty typed array whose element type matches the kind. The framework uses it when
     * reading arrays of these objects, so a mismatch with createFromParcel would fail when the
     * built objects are stored.
     */
    @Override
    public final Object[] newArray(int size) {
        // Each case here mirrors the case of the same number in createFromParcel. Any unmatched
        // kind also falls to o_2, as it does there.
        switch (kind) {
            case 0:
                return new MediaDescriptionCompat[size];
            case 1:
                return new MediaMetadataCompat[size];
            case 2:
                return new RatingCompat[size];
            case 3:
                return new H[size];
            case 4:
                return new w_2[size];
            case 5:
                return new androidx.media3.exoplayer.hls.v_2[size];
            case 6:
                return new androidx.preference.c_2[size];
            case 7:
                return new androidx.preference.e_2[size];
            case 8:
                return new androidx.preference.g_2[size];
            case 9:
                return new j_2[size];
            case 10:
                return new r_2[size];
            case 11:
                return new E_2[size];
            case 12:
                return new F_2[size];
            case 13:
                return new RequestPayload[size];
            case 14:
                return new ResponsePayload[size];
            case 15:
                return new AuthorizationRequest[size];
            case 16:
                return new d_2[size];
            case 17:
                return new i[size];
            case 18:
                return new com.google.android.gms.auth.api.identity.j_2[size];
            case 19:
                return new k_2[size];
            case 20:
                return new ClearTokenRequest[size];
            case 21:
                return new m_2[size];
            case 22:
                return new n_2[size];
            case 23:
                return new com.google.android.gms.auth.api.identity.e_2[size];
            case 24:
                return new com.google.android.gms.auth.api.identity.f_2[size];
            case 25:
                return new com.google.android.gms.auth.api.identity.g_2[size];
            case 26:
                return new com.google.android.gms.auth.api.identity.h_2[size];
            case 27:
                return new RevokeAccessRequest[size];
            case 28:
                return new SaveAccountLinkingTokenRequest[size];
            default:
                // Matches the default branch of createFromParcel, which builds o_2.
                return new o_2[size];
        }
    }
}

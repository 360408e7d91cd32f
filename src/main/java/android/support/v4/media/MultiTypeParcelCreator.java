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
import androidx.work.impl.v_2;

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
     * Selects the single type this creator builds; it is fixed at construction. Values 0 to 28
     * each map to one type, and any other value, including a negative one, falls to the default
     * branch and builds o_2.
     */
    public final int kind;

    /**
     * createFromParcel and newArray both switch on this value, so one instance always reads and
     * allocates the same type.
     */
    public MultiTypeParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Each kind number must select the same type here and in newArray. If the two switches
        // drift apart, a Parcelable array would be filled with objects whose class does not match
        // the array's element type.
        switch (kind) {
            case 0:
                MediaDescription desc = MediaDescription.CREATOR.createFromParcel(source);
                MediaDescriptionCompat descriptionCompat = null;
                // If the framework creator returns null, this branch returns null instead of an
                // empty compat object.
                if (desc != null) {
                    String mediaId = f_2.g(desc);
                    CharSequence title = f_2.i(desc);
                    CharSequence subtitle = f_2.h(desc);
                    CharSequence description = f_2.c(desc);
                    Bitmap icon = f_2.e(desc);
                    Uri iconUri = f_2.f(desc);

                    Bundle extras = f_2.d(desc);
                    // The extras are passed through h_2.C before any key is read. If there are no
                    // extras, both the bundle and the media Uri stay null.
                    Bundle bundle = extras != null ? h_2.C(extras) : null;
                    Uri mediaUri = (bundle == null) ? null : (Uri) bundle.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    // The marker keys are stripped only when MEDIA_URI yields a non-null Uri. With
                    // no such Uri the bundle is passed on unchanged, including any
                    // NULL_BUNDLE_FLAG entry.
                    if (mediaUri != null) {
                        // When the bundle holds exactly MEDIA_URI and NULL_BUNDLE_FLAG, those two
                        // keys are its only content, so the result gets null extras rather than an
                        // empty bundle. If any other key is present, only the two marker keys are
                        // removed and the rest is kept.
                        if (bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && bundle.size() == 2) {
                            bundle = null;
                        } else {
                            bundle.remove("android.support.v4.media.description.MEDIA_URI");
                            bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }

                    // A Uri carried in the extras takes precedence over the one g_2.a reads from
                    // the framework description.
                    Uri resolvedUri = (mediaUri != null) ? mediaUri : g_2.a(desc);

                    descriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, icon, iconUri, bundle, resolvedUri);
                    // The framework description that was just unpacked is kept on the compat
                    // object.
                    descriptionCompat.mDescriptionFwk = desc;
                }
                return descriptionCompat;
            case 1:
                return new MediaMetadataCompat(source);
            case 2:
                // The style int is read before the rating float, which is the order they must sit
                // in the parcel. The constructor takes them in the same order.
                int ratingStyle = source.readInt();
                float rating = source.readFloat();
                return new RatingCompat(ratingStyle, rating);
            case 3:
                // H is built from the parcel first, then one more byte is read. That byte must
                // come right after whatever H's constructor consumes, and any nonzero value
                // becomes true.
                H state = new H(source);
                state.a = source.readByte() != 0;
                return state;
            case 4:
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
                // The value from v_2.M bounds the loop below. Every field arrives as an int header
                // followed by its data, so fields may come in any order. A field that never
                // appears keeps its default of null, 0 or false.
                int requestEnd = v_2.M(source);
                String requestText = null;
                int requestVersion = 0;
                byte[] requestBytes = null;
                Bundle requestBundle = null;
                long requestTime = 0;
                int requestCode = 0;
                // The loop runs only while the read position is before the end value. An end at or
                // before the current position reads nothing and builds the object from the
                // defaults.
                while (source.dataPosition() < requestEnd) {
                    int requestHeader = source.readInt();
                    // Only the low 16 bits of the header choose the field. For example, a header
                    // of 0x00080003 casts to 3 and is read as the time. If the same id appears
                    // twice, the later value overwrites the earlier one.
                    switch ((char) requestHeader) {
                        case 1:
                            requestText = v_2.h(source, requestHeader);
                            break;
                        case 2:
                            requestCode = v_2.B(source, requestHeader);
                            break;
                        case 3:
                            requestTime = v_2.D(source, requestHeader);
                            break;
                        case 4:
                            requestBytes = v_2.e(source, requestHeader);
                            break;
                        case 5:
                            requestBundle = v_2.d(source, requestHeader);
                            break;
                        // Field id 1000 holds the version. It is passed as the first constructor
                        // argument, ahead of fields 1 to 5.
                        case 1000:
                            requestVersion = v_2.B(source, requestHeader);
                            break;
                        // Every id not listed above goes to v_2.J. This includes ids written by a
                        // newer writer, so an unknown field is never assigned to any local.
                        default:
                            v_2.J(source, requestHeader);
                            break;
                    }
                }
                // This runs once, after the loop, with the same end value that bounded it, as in
                // every other kind below.
                v_2.n(source, requestEnd);
                // The argument order is version, then ids 1, 2, 3, 4 and 5, which is not the order
                // the fields are declared above.
                return new RequestPayload(requestVersion, requestText, requestCode, requestTime, requestBytes, requestBundle);
            case 14:
                int responseEnd = v_2.M(source);
                int responseCode = 0;
                PendingIntent pendingIntent = null;
                int responseStatus = 0;
                int responseVersion = 0;
                Bundle responseBundle = null;
                byte[] responseBytes = null;
                while (source.dataPosition() < responseEnd) {
                    int responseHeader = source.readInt();
                    // As in kind 13, the low 16 bits of the header pick the field. Id 1000 is
                    // again the version, and all other unlisted ids go to v_2.J.
                    switch ((char) responseHeader) {
                        case 1:
                            responseCode = v_2.B(source, responseHeader);
                            break;
                        case 2:
                            pendingIntent = v_2.g(source, responseHeader, PendingIntent.CREATOR);
                            break;
                        case 3:
                            responseStatus = v_2.B(source, responseHeader);
                            break;
                        case 4:
                            responseBundle = v_2.d(source, responseHeader);
                            break;
                        case 5:
                            responseBytes = v_2.e(source, responseHeader);
                            break;
                        case 1000:
                            responseVersion = v_2.B(source, responseHeader);
                            break;
                        default:
                            v_2.J(source, responseHeader);
                            break;
                    }
                }
                v_2.n(source, responseEnd);
                // The arguments run version, then ids 1 to 5 in order, so the status from id 3
                // comes after the PendingIntent from id 2.
                return new ResponsePayload(responseVersion, responseCode, pendingIntent, responseStatus, responseBundle, responseBytes);
            case 15:
                int authEnd = v_2.M(source);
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
                    // The ten field ids map one to one onto the ten constructor arguments below,
                    // in id order.
                    switch ((char) authHeader) {
                        case 1:
                            // Id 1 is a list whose elements are built with Scope.CREATOR, so each
                            // entry in it is a Scope.
                            authScopes = v_2.k(source, authHeader, Scope.CREATOR);
                            break;
                        case 2:
                            authFirstText = v_2.h(source, authHeader);
                            break;
                        case 3:
                            authFirstFlag = v_2.y(source, authHeader);
                            break;
                        case 4:
                            authSecondFlag = v_2.y(source, authHeader);
                            break;
                        case 5:
                            account = v_2.g(source, authHeader, Account.CREATOR);
                            break;
                        case 6:
                            authSecondText = v_2.h(source, authHeader);
                            break;
                        case 7:
                            authThirdText = v_2.h(source, authHeader);
                            break;
                        case 8:
                            authThirdFlag = v_2.y(source, authHeader);
                            break;
                        case 9:
                            authExtras = v_2.d(source, authHeader);
                            break;
                        case 10:
                            authFourthFlag = v_2.y(source, authHeader);
                            break;
                        default:
                            v_2.J(source, authHeader);
                            break;
                    }
                }
                v_2.n(source, authEnd);
                return new AuthorizationRequest(authScopes, authFirstText, authFirstFlag, authSecondFlag, account, authSecondText, authThirdText, authThirdFlag, authExtras, authFourthFlag);
            case 16:
                int resultEnd = v_2.M(source);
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
                            resultFirstText = v_2.h(source, resultHeader);
                            break;
                        case 2:
                            resultSecondText = v_2.h(source, resultHeader);
                            break;
                        case 3:
                            resultThirdText = v_2.h(source, resultHeader);
                            break;
                        case 4:
                            // Id 4 is read with v_2.i rather than with v_2.k and a creator. The
                            // nested objects in ids 5 and 6 each use their own CREATOR.
                            resultTexts = v_2.i(source, resultHeader);
                            break;
                        case 5:
                            googleSignInAccount = v_2.g(source, resultHeader, GoogleSignInAccount.CREATOR);
                            break;
                        case 6:
                            resultIntent = v_2.g(source, resultHeader, PendingIntent.CREATOR);
                            break;
                        default:
                            v_2.J(source, resultHeader);
                            break;
                    }
                }
                v_2.n(source, resultEnd);
                return new d_2(resultFirstText, resultSecondText, resultThirdText, resultTexts, googleSignInAccount, resultIntent);
            case 17:
                int optionsEnd = v_2.M(source);
                // Ids 1, 2, 6 and 7 hold nested objects of the same types that kinds 26, 23, 25
                // and 24 build. Id 6 holds the g_2 type and id 7 the f_2 type.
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
                            flagOptions = v_2.g(source, optionsHeader, com.google.android.gms.auth.api.identity.h_2.CREATOR);
                            break;
                        case 2:
                            detailOptions = v_2.g(source, optionsHeader, com.google.android.gms.auth.api.identity.e_2.CREATOR);
                            break;
                        case 3:
                            optionsText = v_2.h(source, optionsHeader);
                            break;
                        case 4:
                            optionsFlag = v_2.y(source, optionsHeader);
                            break;
                        case 5:
                            optionsNumber = v_2.B(source, optionsHeader);
                            break;
                        case 6:
                            bytesOptions = v_2.g(source, optionsHeader, com.google.android.gms.auth.api.identity.g_2.CREATOR);
                            break;
                        case 7:
                            textOptions = v_2.g(source, optionsHeader, com.google.android.gms.auth.api.identity.f_2.CREATOR);
                            break;
                        case 8:
                            // Id 8 is a second flag, and it is passed as the last constructor
                            // argument.
                            optionsSecondFlag = v_2.y(source, optionsHeader);
                            break;
                        default:
                            v_2.J(source, optionsHeader);
                            break;
                    }
                }
                v_2.n(source, optionsEnd);
                return new i(flagOptions, detailOptions, optionsText, optionsFlag, optionsNumber, bytesOptions, textOptions, optionsSecondFlag);
            case 18:
                int launchEnd = v_2.M(source);
                PendingIntent launchIntent = null;
                while (source.dataPosition() < launchEnd) {
                    int launchHeader = source.readInt();
                    // Only id 1 is read here. Every other header goes to v_2.J, so a parcel
                    // without id 1 builds the object with a null PendingIntent.
                    if ((char) launchHeader != 1) {
                        v_2.J(source, launchHeader);
                    } else {
                        launchIntent = v_2.g(source, launchHeader, PendingIntent.CREATOR);
                    }
                }
                v_2.n(source, launchEnd);
                return new com.google.android.gms.auth.api.identity.j_2(launchIntent);
            case 19:
                int entryEnd = v_2.M(source);
                String entryText = null;
                boolean entryFlag = false;
                while (source.dataPosition() < entryEnd) {
                    int entryHeader = source.readInt();
                    // Entries of this type are also the list elements in kinds 22 and 23, which
                    // read them with k_2.CREATOR.
                    switch ((char) entryHeader) {
                        case 1:
                            entryText = v_2.h(source, entryHeader);
                            break;
                        case 2:
                            entryFlag = v_2.y(source, entryHeader);
                            break;
                        default:
                            v_2.J(source, entryHeader);
                            break;
                    }
                }
                v_2.n(source, entryEnd);
                return new k_2(entryText, entryFlag);
            case 20:
                int clearEnd = v_2.M(source);
                String clearFirstText = null;
                String clearSecondText = null;
                while (source.dataPosition() < clearEnd) {
                    int clearHeader = source.readInt();
                    switch ((char) clearHeader) {
                        case 1:
                            clearFirstText = v_2.h(source, clearHeader);
                            break;
                        case 2:
                            clearSecondText = v_2.h(source, clearHeader);
                            break;
                        default:
                            v_2.J(source, clearHeader);
                            break;
                    }
                }
                v_2.n(source, clearEnd);
                return new ClearTokenRequest(clearFirstText, clearSecondText);
            case 21:
                int codeEnd = v_2.M(source);
                int codeValue = 0;
                while (source.dataPosition() < codeEnd) {
                    int codeHeader = source.readInt();
                    // A missing id 1 leaves the value at 0, which cannot be told apart from an
                    // explicit 0.
                    if ((char) codeHeader != 1) {
                        v_2.J(source, codeHeader);
                    } else {
                        codeValue = v_2.B(source, codeHeader);
                    }
                }
                v_2.n(source, codeEnd);
                return new m_2(codeValue);
            case 22:
                int queryEnd = v_2.M(source);
                String queryFirstText = null;
                String querySecondText = null;
                String queryThirdText = null;
                String queryFourthText = null;
                ArrayList queryEntries = null;
                boolean queryFlag = false;
                int queryNumber = 0;
                while (source.dataPosition() < queryEnd) {
                    int queryHeader = source.readInt();
                    // The seven ids map onto the constructor arguments in id order. Id 7 is a list
                    // read with k_2.CREATOR, the type that kind 19 builds.
                    switch ((char) queryHeader) {
                        case 1:
                            queryFirstText = v_2.h(source, queryHeader);
                            break;
                        case 2:
                            querySecondText = v_2.h(source, queryHeader);
                            break;
                        case 3:
                            queryThirdText = v_2.h(source, queryHeader);
                            break;
                        case 4:
                            queryFourthText = v_2.h(source, queryHeader);
                            break;
                        case 5:
                            queryFlag = v_2.y(source, queryHeader);
                            break;
                        case 6:
                            queryNumber = v_2.B(source, queryHeader);
                            break;
                        case 7:
                            queryEntries = v_2.k(source, queryHeader, k_2.CREATOR);
                            break;
                        default:
                            v_2.J(source, queryHeader);
                            break;
                    }
                }
                v_2.n(source, queryEnd);
                return new n_2(queryFirstText, querySecondText, queryThirdText, queryFourthText, queryFlag, queryNumber, queryEntries);
            case 23:
                int configEnd = v_2.M(source);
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
                    // The eight ids are passed in id order. Id 6 is read with v_2.i and id 8 is a
                    // list of k_2 entries.
                    switch ((char) configHeader) {
                        case 1:
                            configFirstFlag = v_2.y(source, configHeader);
                            break;
                        case 2:
                            configFirstText = v_2.h(source, configHeader);
                            break;
                        case 3:
                            configSecondText = v_2.h(source, configHeader);
                            break;
                        case 4:
                            configSecondFlag = v_2.y(source, configHeader);
                            break;
                        case 5:
                            configThirdText = v_2.h(source, configHeader);
                            break;
                        case 6:
                            configTexts = v_2.i(source, configHeader);
                            break;
                        case 7:
                            configThirdFlag = v_2.y(source, configHeader);
                            break;
                        case 8:
                            configEntries = v_2.k(source, configHeader, k_2.CREATOR);
                            break;
                        default:
                            v_2.J(source, configHeader);
                            break;
                    }
                }
                v_2.n(source, configEnd);
                return new com.google.android.gms.auth.api.identity.e_2(configFirstFlag, configFirstText, configSecondText, configSecondFlag, configThirdText, configTexts, configThirdFlag, configEntries);
            case 24:
                int toggleEnd = v_2.M(source);
                boolean toggleFlag = false;
                String toggleText = null;
                while (source.dataPosition() < toggleEnd) {
                    int toggleHeader = source.readInt();
                    switch ((char) toggleHeader) {
                        case 1:
                            toggleFlag = v_2.y(source, toggleHeader);
                            break;
                        case 2:
                            toggleText = v_2.h(source, toggleHeader);
                            break;
                        default:
                            v_2.J(source, toggleHeader);
                            break;
                    }
                }
                v_2.n(source, toggleEnd);
                // The arguments follow id order: the flag from id 1, then the text from id 2.
                return new com.google.android.gms.auth.api.identity.f_2(toggleFlag, toggleText);
            case 25:
                int blobEnd = v_2.M(source);
                String blobText = null;
                boolean blobFlag = false;
                byte[] blobBytes = null;
                while (source.dataPosition() < blobEnd) {
                    int blobHeader = source.readInt();
                    // The constructor below takes these in reverse id order: the text from id 3,
                    // the bytes from id 2, then the flag from id 1.
                    switch ((char) blobHeader) {
                        case 1:
                            blobFlag = v_2.y(source, blobHeader);
                            break;
                        case 2:
                            blobBytes = v_2.e(source, blobHeader);
                            break;
                        case 3:
                            blobText = v_2.h(source, blobHeader);
                            break;
                        default:
                            v_2.J(source, blobHeader);
                            break;
                    }
                }
                v_2.n(source, blobEnd);
                return new com.google.android.gms.auth.api.identity.g_2(blobText, blobBytes, blobFlag);
            case 26:
                int enabledEnd = v_2.M(source);
                boolean enabledFlag = false;
                while (source.dataPosition() < enabledEnd) {
                    int enabledHeader = source.readInt();
                    // A parcel without id 1 builds this object with the flag false.
                    if ((char) enabledHeader != 1) {
                        v_2.J(source, enabledHeader);
                    } else {
                        enabledFlag = v_2.y(source, enabledHeader);
                    }
                }
                v_2.n(source, enabledEnd);
                return new com.google.android.gms.auth.api.identity.h_2(enabledFlag);
            case 27:
                int revokeEnd = v_2.M(source);
                ArrayList revokeScopes = null;
                Account revokeAccount = null;
                String revokeText = null;
                while (source.dataPosition() < revokeEnd) {
                    int revokeHeader = source.readInt();
                    // Id 1 is a Scope list and id 2 an Account, the same ids and types that kind
                    // 15 uses for its first and fifth fields.
                    switch ((char) revokeHeader) {
                        case 1:
                            revokeScopes = v_2.k(source, revokeHeader, Scope.CREATOR);
                            break;
                        case 2:
                            revokeAccount = v_2.g(source, revokeHeader, Account.CREATOR);
                            break;
                        case 3:
                            revokeText = v_2.h(source, revokeHeader);
                            break;
                        default:
                            v_2.J(source, revokeHeader);
                            break;
                    }
                }
                v_2.n(source, revokeEnd);
                return new RevokeAccessRequest(revokeScopes, revokeAccount, revokeText);
            case 28:
                int saveEnd = v_2.M(source);
                int saveNumber = 0;
                PendingIntent saveIntent = null;
                String saveFirstText = null;
                String saveSecondText = null;
                ArrayList saveTexts = null;
                String saveThirdText = null;
                while (source.dataPosition() < saveEnd) {
                    int saveHeader = source.readInt();
                    // The six ids are passed in id order, so the PendingIntent from id 1 is the
                    // first constructor argument.
                    switch ((char) saveHeader) {
                        case 1:
                            saveIntent = v_2.g(source, saveHeader, PendingIntent.CREATOR);
                            break;
                        case 2:
                            saveFirstText = v_2.h(source, saveHeader);
                            break;
                        case 3:
                            saveSecondText = v_2.h(source, saveHeader);
                            break;
                        case 4:
                            saveTexts = v_2.i(source, saveHeader);
                            break;
                        case 5:
                            saveThirdText = v_2.h(source, saveHeader);
                            break;
                        case 6:
                            saveNumber = v_2.B(source, saveHeader);
                            break;
                        default:
                            v_2.J(source, saveHeader);
                            break;
                    }
                }
                v_2.n(source, saveEnd);
                return new SaveAccountLinkingTokenRequest(saveIntent, saveFirstText, saveSecondText, saveTexts, saveThirdText, saveNumber);
            // This branch handles every kind above 28 and every negative kind, not only 29.
            default:
                int pendingEnd = v_2.M(source);
                PendingIntent pendingResult = null;
                while (source.dataPosition() < pendingEnd) {
                    int pendingHeader = source.readInt();
                    // Only id 1 is read, and every other header goes to v_2.J.
                    if ((char) pendingHeader != 1) {
                        v_2.J(source, pendingHeader);
                    } else {
                        pendingResult = v_2.g(source, pendingHeader, PendingIntent.CREATOR);
                    }
                }
                v_2.n(source, pendingEnd);
                return new o_2(pendingResult);
        }
    }

    /**
     * The element type must match what createFromParcel returns for the same kind, including the
     * default branch.
     */
    @Override
    public final Object[] newArray(int size) {
        // The size is used as given, so it must not be negative. A negative size throws
        // NegativeArraySizeException for every kind.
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
                return new o_2[size];
        }
    }
}

/*
 * Rebuilds this package's records and enum-like values from a Parcel, with the int given at
 * construction choosing both what createFromParcel builds and what array type newArray allocates.
 * Most branches follow one pattern: read the object header to learn where the record ends, loop
 * over field headers, dispatch on each field id to the matching SafeParcelReader call, skip ids it
 * does not know, then check that the cursor sits exactly at the end before calling the record's
 * constructor. Several branches instead read one bare string or int and map it through a
 * fromString or fromInt lookup. Fields that never appear keep their starting value of null, false
 * or zero.
 */
package app.fido.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType.UnsupportedPublicKeyCredTypeException;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement.UnsupportedResidentKeyRequirementException;
import com.google.android.gms.fido.fido2.api.common.TokenBinding.UnsupportedTokenBindingStatusException;
import com.google.android.gms.fido.fido2.api.common.zzbc;
import com.google.android.gms.internal.fido.zzgx;

import androidx.work.impl.v_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Shared Parcelable.Creator; {@code type} selects which class of this package is read or allocated. */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray; it is fixed at construction, so
     * one instance only ever decodes one kind of value.
     */
    public final int type;

    /**
     * Any int is accepted; values outside 0 to 28, negatives included, fall through to the default
     * branches and produce EmptyPayload.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one value starting at the parcel's current position and leaves the cursor just past
     * it, so a caller reading a containing record can carry on with the next field.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case reads exactly what the writer for that kind put into the parcel; a kind read
        // with the wrong branch desynchronises the cursor or throws.
        switch (this.type) {
            case 0:
                // Reads the object header and returns the absolute position where this record
                // ends; the loop below reads field headers until the cursor reaches that position.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String str = null;
                byte[] bArr = null;
                ArrayList arrayList = null;
                // Fields may arrive in any order and any number of times; a repeated id simply
                // overwrites the earlier value, since each assignment replaces the local.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits, which carry the field id;
                    // for example a header of 0x00080003 gives id 3, while the size in the upper
                    // bits is left for the reader call.
                    char c = (char) readInt;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                // Unknown ids are stepped over by their declared size, so a record
                                // written with extra fields can still be read here.
                                SafeParcelReader.skipUnknownField(parcel, readInt);
                            } else {
                                // Field 4 is a list whose elements are each rebuilt through
                                // Transport.CREATOR.
                                arrayList = SafeParcelReader.createTypedList(parcel, readInt, Transport.CREATOR);
                            }
                        } else {
                            bArr = SafeParcelReader.createByteArray(parcel, readInt);
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readInt);
                    }
                }
                // Throws if the last field ended before or after the header's end position, which
                // catches a size mismatch between writer and reader.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Any of the three fields that was absent reaches the constructor as null.
                return new CredentialDescriptor(str, bArr, arrayList);
            case 1:
                // Two fields: id 2 is a string and id 3 an Integer.
                int end2 = SafeParcelReader.validateObjectHeader(parcel);
                Integer num = null;
                String str2 = null;
                while (parcel.dataPosition() < end2) {
                    int readInt2 = parcel.readInt();
                    char c2 = (char) readInt2;
                    if (c2 != 2) {
                        if (c2 != 3) {
                            SafeParcelReader.skipUnknownField(parcel, readInt2);
                        } else {
                            // Read as a boxed Integer, so a zero-size field yields null rather
                            // than 0 and the two cases stay distinguishable.
                            num = SafeParcelReader.readIntegerObject(parcel, readInt2);
                        }
                    } else {
                        str2 = SafeParcelReader.createString(parcel, readInt2);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end2);
                // The constructor takes the string first even though both fields are passed in id
                // order.
                return new IntegerResult(str2, num);
            case 2:
                ArrayList arrayList2 = null;
                StringPairHolder stringPairHolder = null;
                String str3 = null;
                Long l = null;
                String str4 = null;
                Double d = null;
                Integer num2 = null;
                String str5 = null;
                byte[] bArr2 = null;
                BatchSnapshot batchSnapshot = null;
                ResultReceiver resultReceiver = null;
                // Eleven fields, ids 2 to 12; here the header is read after the locals are
                // declared, which makes no difference to the cursor.
                int end3 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end3) {
                    int readInt3 = parcel.readInt();
                    // A switch replaces the nested if chain used in smaller records; each id still
                    // maps to exactly one reader call.
                    switch ((char) readInt3) {
                        case 2:
                            bArr2 = SafeParcelReader.createByteArray(parcel, readInt3);
                            break;
                        case 3:
                            d = SafeParcelReader.readDoubleObject(parcel, readInt3);
                            break;
                        case 4:
                            str5 = SafeParcelReader.createString(parcel, readInt3);
                            break;
                        case 5:
                            // Nested records and list elements are read by their own class's
                            // CREATOR. This record can therefore carry CredentialDescriptors, a
                            // StringPairHolder and a whole BatchSnapshot.
                            arrayList2 = SafeParcelReader.createTypedList(parcel, readInt3, CredentialDescriptor.CREATOR);
                            break;
                        case 6:
                            num2 = SafeParcelReader.readIntegerObject(parcel, readInt3);
                            break;
                        case 7:
                            stringPairHolder = SafeParcelReader.createParcelable(parcel, readInt3, StringPairHolder.CREATOR);
                            break;
                        case 8:
                            str4 = SafeParcelReader.createString(parcel, readInt3);
                            break;
                        case 9:
                            batchSnapshot = SafeParcelReader.createParcelable(parcel, readInt3, BatchSnapshot.CREATOR);
                            break;
                        case 10:
                            // A field size of zero means the Long was written as null; any other
                            // size leads to one long being read after v_2.N is given the parcel,
                            // that size and 8.
                            int size = SafeParcelReader.readSize(parcel, readInt3);
                            if (size != 0) {
                                v_2.N(parcel, size, 8);
                                l = Long.valueOf(parcel.readLong());
                            } else {
                                l = null;
                            }
                            break;
                        case 11:
                            str3 = SafeParcelReader.createString(parcel, readInt3);
                            break;
                        case 12:
                            // The ResultReceiver is rebuilt through the platform's own
                            // ResultReceiver.CREATOR.
                            resultReceiver = SafeParcelReader.createParcelable(parcel, readInt3, ResultReceiver.CREATOR);
                            break;
                        default:
                            // Here continue and break both return to the loop test, so an unknown
                            // field is skipped and reading goes on.
                            SafeParcelReader.skipUnknownField(parcel, readInt3);
                            continue;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end3);
                // Arguments follow field ids 2 to 12 in order, so a new field must be added both
                // to the switch and at the matching constructor position.
                return new BigPayload(bArr2, d, str5, arrayList2, num2, stringPairHolder, str4, batchSnapshot, l, str3, resultReceiver);
            case 3:
                String str6 = null;
                String str7 = null;
                String str8 = null;
                // Three string fields, ids 2, 3 and 4, passed to the constructor in id order.
                int end4 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end4) {
                    int readInt4 = parcel.readInt();
                    char c3 = (char) readInt4;
                    if (c3 != 2) {
                        if (c3 != 3) {
                            if (c3 != 4) {
                                SafeParcelReader.skipUnknownField(parcel, readInt4);
                            } else {
                                str8 = SafeParcelReader.createString(parcel, readInt4);
                            }
                        } else {
                            str7 = SafeParcelReader.createString(parcel, readInt4);
                        }
                    } else {
                        str6 = SafeParcelReader.createString(parcel, readInt4);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end4);
                // Missing strings arrive as null; no default text is filled in.
                return new StringTriple(str6, str7, str8);
            case 4:
                // No object header here: the value is a single string written directly into the
                // parcel, then looked up by name.
                String readString = parcel.readString();
                try {
                    return CredentialType.fromString(readString);
                } catch (UnsupportedPublicKeyCredTypeException e) {
                    // An unrecognised name is rethrown unchecked, so a bad value aborts the whole
                    // parcel read instead of returning null.
                    throw new RuntimeException(e);
                }
            case 5:
                byte[] bArr3 = null;
                String str9 = null;
                String str10 = null;
                String str11 = null;
                // Field 2 is a byte array and fields 3 to 5 are strings.
                int end5 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end5) {
                    int readInt5 = parcel.readInt();
                    char c4 = (char) readInt5;
                    if (c4 != 2) {
                        if (c4 != 3) {
                            if (c4 != 4) {
                                if (c4 != 5) {
                                    SafeParcelReader.skipUnknownField(parcel, readInt5);
                                } else {
                                    str11 = SafeParcelReader.createString(parcel, readInt5);
                                }
                            } else {
                                str10 = SafeParcelReader.createString(parcel, readInt5);
                            }
                        } else {
                            str9 = SafeParcelReader.createString(parcel, readInt5);
                        }
                    } else {
                        bArr3 = SafeParcelReader.createByteArray(parcel, readInt5);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end5);
                // The constructor takes the three strings first and the byte array last, which
                // differs from the field id order.
                return new ByteStringRecord(str9, str10, str11, bArr3);
            case 6:
                String readString2 = parcel.readString();
                try {
                    // A null string read from the parcel is replaced with the empty string before
                    // lookup, so the lookup never receives null; whether the empty string is
                    // accepted is up to fromString.
                    return ResidentKeyValue.fromString(readString2 == null ? "" : readString2);
                } catch (UnsupportedResidentKeyRequirementException e2) {
                    throw new RuntimeException(e2);
                }
            case 7:
                String str12 = null;
                // The only known field is id 1, a string.
                int end6 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end6) {
                    int readInt6 = parcel.readInt();
                    if (((char) readInt6) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt6);
                    } else {
                        str12 = SafeParcelReader.createString(parcel, readInt6);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end6);
                // An absent field gives a holder with a null string.
                return new SingleStringHolder(str12);
            case 8:
                String readString3 = parcel.readString();
                try {
                    // Same bare-string form as the branch for type 4; a name not recognised
                    // becomes a RuntimeException.
                    return TokenBindingStatus.fromString(readString3);
                } catch (UnsupportedTokenBindingStatusException e3) {
                    throw new RuntimeException(e3);
                }
            case 9:
                String str13 = null;
                String str14 = null;
                // Two strings, ids 2 and 3, passed to the constructor in id order.
                int end7 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end7) {
                    int readInt7 = parcel.readInt();
                    char c5 = (char) readInt7;
                    if (c5 != 2) {
                        if (c5 != 3) {
                            SafeParcelReader.skipUnknownField(parcel, readInt7);
                        } else {
                            str14 = SafeParcelReader.createString(parcel, readInt7);
                        }
                    } else {
                        str13 = SafeParcelReader.createString(parcel, readInt7);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end7);
                // This is the same record a BigPayload reads as its field 7.
                return new StringPairHolder(str13, str14);
            case 10:
                String readString4 = parcel.readString();
                try {
                    // Bare string mapped by name; an unsupported value becomes a RuntimeException.
                    return AttestationPreference.fromString(readString4);
                } catch (UnsupportedAttestationConveyancePreferenceException e4) {
                    throw new RuntimeException(e4);
                }
            case 11:
                boolean z = false;
                // The boolean defaults to false, so an absent field 1 cannot be told apart from an
                // explicit false.
                int end8 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end8) {
                    int readInt8 = parcel.readInt();
                    if (((char) readInt8) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt8);
                    } else {
                        z = SafeParcelReader.readBoolean(parcel, readInt8);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end8);
                return new BooleanHolder(z);
            case 12:
                String readString5 = parcel.readString();
                try {
                    // Bare string lookup; the exception caught is zzbc and it is rethrown
                    // unchecked.
                    return AlgorithmIdentifierType.fromString(readString5);
                } catch (zzbc e5) {
                    throw new RuntimeException(e5);
                }
            case 13:
                ArrayList arrayList3 = null;
                // One field, id 1, holding a list whose elements are rebuilt through
                // ExtensionSpec.CREATOR.
                int end9 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end9) {
                    int readInt9 = parcel.readInt();
                    if (((char) readInt9) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt9);
                    } else {
                        arrayList3 = SafeParcelReader.createTypedList(parcel, readInt9, ExtensionSpec.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end9);
                return new ResponseList(arrayList3);
            case 14:
                // Fields 1 to 3: one int and two shorts, each zero when absent.
                int i = 0;
                short s = 0;
                short s2 = 0;
                int end10 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end10) {
                    int readInt10 = parcel.readInt();
                    char c6 = (char) readInt10;
                    if (c6 != 1) {
                        if (c6 != 2) {
                            if (c6 != 3) {
                                SafeParcelReader.skipUnknownField(parcel, readInt10);
                            } else {
                                // Shorts travel as a full int and are narrowed after reading;
                                // v_2.O is first called with the parcel, the header and 4.
                                v_2.O(parcel, readInt10, 4);
                                // Narrowing keeps the low 16 bits, so a stored 70000 becomes 4464
                                // and a stored 65535 becomes -1.
                                s2 = (short) parcel.readInt();
                            }
                        } else {
                            v_2.O(parcel, readInt10, 4);
                            s = (short) parcel.readInt();
                        }
                    } else {
                        // Field 1 is read as a full int, with no narrowing.
                        i = SafeParcelReader.readInt(parcel, readInt10);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end10);
                // The constructor takes the int first, then the shorts for fields 2 and 3 in that
                // order.
                return new ExtensionSpec(i, s, s2);
            case 15:
                ResponseList responseList = null;
                BinaryPair binaryPair = null;
                BooleanFlag booleanFlag = null;
                String str15 = null;
                BinaryFlagged binaryFlagged = null;
                // Five fields, ids 1 to 5; four are nested records, each rebuilt through its own
                // class's CREATOR.
                int end11 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end11) {
                    int readInt11 = parcel.readInt();
                    char c7 = (char) readInt11;
                    if (c7 != 1) {
                        if (c7 != 2) {
                            if (c7 != 3) {
                                if (c7 != 4) {
                                    if (c7 != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt11);
                                    } else {
                                        str15 = SafeParcelReader.createString(parcel, readInt11);
                                    }
                                } else {
                                    binaryFlagged = SafeParcelReader.createParcelable(parcel, readInt11, BinaryFlagged.CREATOR);
                                }
                            } else {
                                booleanFlag = SafeParcelReader.createParcelable(parcel, readInt11, BooleanFlag.CREATOR);
                            }
                        } else {
                            binaryPair = SafeParcelReader.createParcelable(parcel, readInt11, BinaryPair.CREATOR);
                        }
                    } else {
                        responseList = SafeParcelReader.createParcelable(parcel, readInt11, ResponseList.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end11);
                // The constructor order differs from the field ids: field 4 is passed before field
                // 5's string and after field 3.
                return new BatchRecord(responseList, binaryPair, booleanFlag, binaryFlagged, str15);
            case 16:
                SnapshotEntry snapshotEntry = null;
                ContextPayload contextPayload = null;
                ExtraPayload extraPayload = null;
                AppLogger appLogger = null;
                SingleStringHolder singleStringHolder = null;
                BooleanHolder booleanHolder = null;
                ResponseSet responseSet = null;
                EmptyPayload emptyPayload = null;
                SessionMetadata sessionMetadata = null;
                LabelSet labelSet = null;
                SessionRecord sessionRecord = null;
                StatusRecord statusRecord = null;
                // Twelve fields, ids 2 to 13, all nested records; an absent one stays null.
                int end12 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end12) {
                    int readInt12 = parcel.readInt();
                    switch ((char) readInt12) {
                        case 2:
                            snapshotEntry = SafeParcelReader.createParcelable(parcel, readInt12, SnapshotEntry.CREATOR);
                            break;
                        case 3:
                            responseSet = SafeParcelReader.createParcelable(parcel, readInt12, ResponseSet.CREATOR);
                            break;
                        case 4:
                            booleanHolder = SafeParcelReader.createParcelable(parcel, readInt12, BooleanHolder.CREATOR);
                            break;
                        case 5:
                            appLogger = SafeParcelReader.createParcelable(parcel, readInt12, AppLogger.CREATOR);
                            break;
                        case 6:
                            sessionRecord = SafeParcelReader.createParcelable(parcel, readInt12, SessionRecord.CREATOR);
                            break;
                        case 7:
                            sessionMetadata = SafeParcelReader.createParcelable(parcel, readInt12, SessionMetadata.CREATOR);
                            break;
                        case 8:
                            emptyPayload = SafeParcelReader.createParcelable(parcel, readInt12, EmptyPayload.CREATOR);
                            break;
                        case 9:
                            labelSet = SafeParcelReader.createParcelable(parcel, readInt12, LabelSet.CREATOR);
                            break;
                        case 10:
                            statusRecord = SafeParcelReader.createParcelable(parcel, readInt12, StatusRecord.CREATOR);
                            break;
                        case 11:
                            extraPayload = SafeParcelReader.createParcelable(parcel, readInt12, ExtraPayload.CREATOR);
                            break;
                        case 12:
                            singleStringHolder = SafeParcelReader.createParcelable(parcel, readInt12, SingleStringHolder.CREATOR);
                            break;
                        case 13:
                            contextPayload = SafeParcelReader.createParcelable(parcel, readInt12, ContextPayload.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped and the loop continues.
                            SafeParcelReader.skipUnknownField(parcel, readInt12);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end12);
                // Argument order follows field ids 2 to 13, though the locals are declared in a
                // different order.
                return new BatchSnapshot(snapshotEntry, responseSet, booleanHolder, appLogger, sessionRecord, sessionMetadata, emptyPayload, labelSet, statusRecord, extraPayload, singleStringHolder, contextPayload);
            case 17:
                boolean z2 = false;
                // Same layout as the branch for type 11: one boolean in field 1, false when
                // absent.
                int end13 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end13) {
                    int readInt13 = parcel.readInt();
                    if (((char) readInt13) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt13);
                    } else {
                        z2 = SafeParcelReader.readBoolean(parcel, readInt13);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end13);
                return new BooleanFlag(z2);
            case 18:
                byte[] bArr5 = null;
                byte[] bArr6 = null;
                // Two byte-array fields, ids 1 and 2.
                int end14 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end14) {
                    int readInt14 = parcel.readInt();
                    char c8 = (char) readInt14;
                    if (c8 != 1) {
                        if (c8 != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readInt14);
                        } else {
                            bArr6 = SafeParcelReader.createByteArray(parcel, readInt14);
                        }
                    } else {
                        bArr5 = SafeParcelReader.createByteArray(parcel, readInt14);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end14);
                // Each array that is present is passed whole, offset 0 and its full length, to
                // zzgx.zzl; a missing field stays null.
                return new BinaryPair(bArr5 == null ? null : zzgx.zzl(bArr5, 0, bArr5.length), bArr6 != null ? zzgx.zzl(bArr6, 0, bArr6.length) : null);
            case 19:
                byte[] bArr7 = null;
                boolean z3 = false;
                // Field 1 is a boolean and field 2 a byte array.
                int end15 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end15) {
                    int readInt15 = parcel.readInt();
                    char c9 = (char) readInt15;
                    if (c9 != 1) {
                        if (c9 != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readInt15);
                        } else {
                            bArr7 = SafeParcelReader.createByteArray(parcel, readInt15);
                        }
                    } else {
                        z3 = SafeParcelReader.readBoolean(parcel, readInt15);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end15);
                // The boolean goes first; the array is handled as in the branch for type 18, with
                // null kept when it is absent.
                return new BinaryFlagged(z3, bArr7 != null ? zzgx.zzl(bArr7, 0, bArr7.length) : null);
            case 20:
                byte[] bArr8 = null;
                byte[] bArr9 = null;
                byte[] bArr10 = null;
                byte[] bArr11 = null;
                byte[] bArr12 = null;
                // Five byte-array fields, ids 2 to 6, passed to the constructor in id order.
                int end16 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end16) {
                    int readInt16 = parcel.readInt();
                    char c10 = (char) readInt16;
                    if (c10 != 2) {
                        if (c10 != 3) {
                            if (c10 != 4) {
                                if (c10 != 5) {
                                    if (c10 != 6) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt16);
                                    } else {
                                        bArr12 = SafeParcelReader.createByteArray(parcel, readInt16);
                                    }
                                } else {
                                    bArr11 = SafeParcelReader.createByteArray(parcel, readInt16);
                                }
                            } else {
                                bArr10 = SafeParcelReader.createByteArray(parcel, readInt16);
                            }
                        } else {
                            bArr9 = SafeParcelReader.createByteArray(parcel, readInt16);
                        }
                    } else {
                        bArr8 = SafeParcelReader.createByteArray(parcel, readInt16);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end16);
                // Any array not present in the parcel reaches the constructor as null.
                return new ByteArrayBundle(bArr8, bArr9, bArr10, bArr11, bArr12);
            case 21:
                byte[] bArr13 = null;
                byte[] bArr14 = null;
                byte[] bArr15 = null;
                String[] strArr = null;
                // Fields 2 to 4 are byte arrays and field 5 is a string array.
                int end17 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end17) {
                    int readInt17 = parcel.readInt();
                    char c11 = (char) readInt17;
                    if (c11 == 2) {
                        bArr13 = SafeParcelReader.createByteArray(parcel, readInt17);
                    } else if (c11 == 3) {
                        bArr14 = SafeParcelReader.createByteArray(parcel, readInt17);
                    } else if (c11 == 4) {
                        bArr15 = SafeParcelReader.createByteArray(parcel, readInt17);
                    } else if (c11 != 5) {
                        SafeParcelReader.skipUnknownField(parcel, readInt17);
                    } else {
                        // The field size and the start position are taken first so the cursor can
                        // later be put exactly at the field's end.
                        int size2 = SafeParcelReader.readSize(parcel, readInt17);
                        int dataPosition = parcel.dataPosition();
                        // A zero-size field means the array was written as null.
                        if (size2 == 0) {
                            strArr = null;
                        } else {
                            String[] createStringArray = parcel.createStringArray();
                            // Moves the cursor to start plus size no matter how much
                            // createStringArray consumed; for example, size 40 at position 100
                            // puts the next field header at 140.
                            parcel.setDataPosition(size2 + dataPosition);
                            strArr = createStringArray;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end17);
                return new ByteArraysAndNames(bArr13, bArr14, bArr15, strArr);
            case 22:
                String str18 = null;
                // Fields: id 2 int, id 3 string, id 4 int; both ints default to 0.
                int end18 = SafeParcelReader.validateObjectHeader(parcel);
                int i2 = 0;
                int i3 = 0;
                while (parcel.dataPosition() < end18) {
                    int readInt18 = parcel.readInt();
                    char c12 = (char) readInt18;
                    if (c12 == 2) {
                        i2 = SafeParcelReader.readInt(parcel, readInt18);
                    } else if (c12 == 3) {
                        str18 = SafeParcelReader.createString(parcel, readInt18);
                    } else if (c12 != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readInt18);
                    } else {
                        i3 = SafeParcelReader.readInt(parcel, readInt18);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end18);
                // The constructor order matches the ids: int, string, int.
                return new CredentialSpec(i2, str18, i3);
            case 23:
                Boolean bool = null;
                String str19 = null;
                String str20 = null;
                String str21 = null;
                // Field 2 is a string, field 3 a nullable Boolean, fields 4 and 5 strings.
                int end19 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end19) {
                    int readInt19 = parcel.readInt();
                    char c13 = (char) readInt19;
                    if (c13 != 2) {
                        if (c13 != 3) {
                            if (c13 != 4) {
                                if (c13 != 5) {
                                    SafeParcelReader.skipUnknownField(parcel, readInt19);
                                } else {
                                    str21 = SafeParcelReader.createString(parcel, readInt19);
                                }
                            } else {
                                str20 = SafeParcelReader.createString(parcel, readInt19);
                            }
                        } else {
                            // A zero size means the Boolean was written as null; otherwise one int
                            // follows, and v_2.N is first called with the parcel, that size and 4.
                            int size3 = SafeParcelReader.readSize(parcel, readInt19);
                            if (size3 == 0) {
                                bool = null;
                            } else {
                                v_2.N(parcel, size3, 4);
                                // Any nonzero int becomes true, so a stored 1 or 7 gives true and
                                // 0 gives false.
                                bool = Boolean.valueOf(parcel.readInt() != 0);
                            }
                        }
                    } else {
                        str19 = SafeParcelReader.createString(parcel, readInt19);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end19);
                return new FlaggedLabel(str19, bool, str20, str21);
            case 24:
                EventBundleHolder eventBundleHolder = null;
                Uri uri6 = null;
                byte[] bArr16 = null;
                // Field 2 is a nested EventBundleHolder, field 3 a Uri read through the platform
                // Uri.CREATOR, field 4 a byte array.
                int end20 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end20) {
                    int readInt20 = parcel.readInt();
                    char c14 = (char) readInt20;
                    if (c14 != 2) {
                        if (c14 != 3) {
                            if (c14 != 4) {
                                SafeParcelReader.skipUnknownField(parcel, readInt20);
                            } else {
                                bArr16 = SafeParcelReader.createByteArray(parcel, readInt20);
                            }
                        } else {
                            uri6 = SafeParcelReader.createParcelable(parcel, readInt20, Uri.CREATOR);
                        }
                    } else {
                        eventBundleHolder = SafeParcelReader.createParcelable(parcel, readInt20, EventBundleHolder.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end20);
                // Constructor order matches the field ids.
                return new UriPayload(eventBundleHolder, uri6, bArr16);
            case 25:
                BigPayload bigPayload = null;
                Uri uri7 = null;
                byte[] bArr17 = null;
                // Same layout as the branch for type 24, except field 2 holds a whole BigPayload,
                // which in turn may carry its own nested records.
                int end21 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end21) {
                    int readInt21 = parcel.readInt();
                    char c15 = (char) readInt21;
                    if (c15 != 2) {
                        if (c15 != 3) {
                            if (c15 != 4) {
                                SafeParcelReader.skipUnknownField(parcel, readInt21);
                            } else {
                                bArr17 = SafeParcelReader.createByteArray(parcel, readInt21);
                            }
                        } else {
                            uri7 = SafeParcelReader.createParcelable(parcel, readInt21, Uri.CREATOR);
                        }
                    } else {
                        bigPayload = SafeParcelReader.createParcelable(parcel, readInt21, BigPayload.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end21);
                // Any absent field reaches the constructor as null.
                return new AvatarPayload(bigPayload, uri7, bArr17);
            case 26:
                // No object header: a single bare int identifies the value.
                int readInt22 = parcel.readInt();
                try {
                    // fromInt maps the int to a value; an unsupported int is rethrown unchecked,
                    // aborting the read.
                    return AlgorithmId.fromInt(readInt22);
                } catch (UnsupportedAlgorithmIdentifierException e6) {
                    throw new RuntimeException(e6);
                }
            case 27:
                byte[] bArr18 = null;
                byte[] bArr19 = null;
                byte[] bArr20 = null;
                // Field 1 is a long, defaulting to 0; fields 2 to 4 are byte arrays.
                int end22 = SafeParcelReader.validateObjectHeader(parcel);
                long j = 0;
                while (parcel.dataPosition() < end22) {
                    int readInt23 = parcel.readInt();
                    char c16 = (char) readInt23;
                    if (c16 == 1) {
                        j = SafeParcelReader.readLong(parcel, readInt23);
                    } else if (c16 == 2) {
                        bArr18 = SafeParcelReader.createByteArray(parcel, readInt23);
                    } else if (c16 == 3) {
                        bArr19 = SafeParcelReader.createByteArray(parcel, readInt23);
                    } else if (c16 != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readInt23);
                    } else {
                        bArr20 = SafeParcelReader.createByteArray(parcel, readInt23);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end22);
                // Constructor order matches the field ids 1 to 4.
                return new RawResponse(j, bArr18, bArr19, bArr20);
            case 28:
                ArrayList arrayList6 = null;
                // One field, id 1, a list of RawResponse records rebuilt through
                // RawResponse.CREATOR.
                int end23 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end23) {
                    int readInt24 = parcel.readInt();
                    if (((char) readInt24) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt24);
                    } else {
                        arrayList6 = SafeParcelReader.createTypedList(parcel, readInt24, RawResponse.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end23);
                // An absent field gives a ResponseSet holding null, not an empty list.
                return new ResponseSet(arrayList6);
            default:
                // Reached for every type outside 0 to 28; the record is still read and checked for
                // its full length even though nothing from it is kept.
                int end24 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end24) {
                    int readInt25 = parcel.readInt();
                    if (((char) readInt25) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt25);
                    } else {
                        // field 1 is read but not kept
                        SafeParcelReader.readBoolean(parcel, readInt25);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end24);
                // The result carries no data, so two parcels that differ only in field 1 produce
                // equal-looking objects.
                return new EmptyPayload();
        }
    }

    /**
     * Allocates an array of length i for the class this instance decodes; Parcel uses it when
     * reading arrays of these values.
     */
    @Override
    public final Object[] newArray(int i) {
        // The type-to-class mapping must stay identical to the one in createFromParcel, or arrays
        // would be allocated for a class other than the one decoded.
        switch (this.type) {
            case 0:
                return new CredentialDescriptor[i];
            case 1:
                return new IntegerResult[i];
            case 2:
                return new BigPayload[i];
            case 3:
                return new StringTriple[i];
            case 4:
                return new CredentialType[i];
            case 5:
                return new ByteStringRecord[i];
            case 6:
                return new ResidentKeyValue[i];
            case 7:
                return new SingleStringHolder[i];
            case 8:
                return new TokenBindingStatus[i];
            case 9:
                return new StringPairHolder[i];
            case 10:
                return new AttestationPreference[i];
            case 11:
                return new BooleanHolder[i];
            case 12:
                return new AlgorithmIdentifierType[i];
            case 13:
                return new ResponseList[i];
            case 14:
                return new ExtensionSpec[i];
            case 15:
                return new BatchRecord[i];
            case 16:
                return new BatchSnapshot[i];
            case 17:
                return new BooleanFlag[i];
            case 18:
                return new BinaryPair[i];
            case 19:
                return new BinaryFlagged[i];
            case 20:
                return new ByteArrayBundle[i];
            case 21:
                return new ByteArraysAndNames[i];
            case 22:
                return new CredentialSpec[i];
            case 23:
                return new FlaggedLabel[i];
            case 24:
                return new UriPayload[i];
            case 25:
                return new AvatarPayload[i];
            case 26:
                return new AlgorithmId[i];
            case 27:
                return new RawResponse[i];
            case 28:
                return new ResponseSet[i];
            default:
                // Matches the createFromParcel default: every type outside 0 to 28 maps to
                // EmptyPayload.
                return new EmptyPayload[i];
        }
    }
}

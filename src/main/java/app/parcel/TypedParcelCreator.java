package app.parcel;

import entry.ParcelRecordB1;
import app.tasks.BundleHolder;
import app.tasks.BundleRecord;
import app.tasks.ByteBlob;
import app.tasks.ConfigRecord;
import app.tasks.CounterRecord;
import model.EventRecord;
import app.tasks.IntList;
import app.tasks.ItemList;
import app.tasks.PayloadRecord;
import app.tasks.TaggedValue;
import model.UploadRecord;

import item.ParcelRecordC1;
import item.ParcelRecordC2;

import element.ParcelRecordD1;
import element.ParcelRecordD2;

import app.signin.parcel.ActionResult;
import app.signin.parcel.CompositeResult;
import app.signin.parcel.InfoResult;
import app.signin.parcel.ListResult;

import records.ParcelRecordK;
import records.ParcelRecordL;
import records.FallbackRecord;
import records.RecordA;
import records.RecordB;
import records.RecordC;
import records.RecordD;
import records.RecordE;
import records.RecordF;

import results.ParcelableRef;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.impl.v_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.internal.B_2;

import java.util.ArrayList;

/**
 * Creator shared by several parcelable record types; {@code kind} selects which type is built.
 */
public final class TypedParcelCreator implements Parcelable.Creator {

    /**
     * Fixed at construction; newArray and createFromParcel both switch on it, so one value always
     * maps to the same record type in both.
     */
    public final int kind;

    /**
     * Any value from 0 to 28 picks a listed type; every other value, including negatives, falls to
     * FallbackRecord in both methods.
     */
    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Writes the field ids 2 to 5 that case 6 of createFromParcel reads back, so an id or a value
     * type changed here must change there too.
     */
    public static void writeEntry(PayloadRecord entry, Parcel out, int flags) {
        // 20293 is the object header id; the returned position is used to patch the length at the end
        int header = com.bumptech.glide.c_2.K(out, 20293);
        com.bumptech.glide.c_2.G(out, 2, entry.title, false);
        // The caller's flags are passed on to the nested thumbChunks record.
        com.bumptech.glide.c_2.F(out, 3, entry.thumbChunks, flags, false);
        com.bumptech.glide.c_2.G(out, 4, entry.field, false);
        // The third argument matches the byte count of the raw write that follows: 8 for the
        // writeLong of bitmapBytes.
        com.bumptech.glide.c_2.M(out, 5, 8);
        out.writeLong(entry.bitmapBytes);
        com.bumptech.glide.c_2.L(out, header);
    }

    /**
     * Writes the field ids that case 11 of createFromParcel reads: 1 to 8.
     */
    public static void writeSnapshot(UploadRecord rec, Parcel out) {
        int header = com.bumptech.glide.c_2.K(out, 20293);
        // The size argument must agree with the raw write after it: 4 for writeInt here and
        // writeFloat at id 5, 8 for writeLong at ids 3 and 4.
        com.bumptech.glide.c_2.M(out, 1, 4);
        out.writeInt(rec.deep);
        com.bumptech.glide.c_2.G(out, 2, rec.whEach, false);
        com.bumptech.glide.c_2.M(out, 3, 8);
        out.writeLong(rec.count);
        Long value = rec.zoomFactorX;
        // the optional fields are only written when present
        if (value != null) {
            // When zoomFactorX is null, id 4 is not written at all, and the reader then leaves
            // zoomFactorX at its null default.
            com.bumptech.glide.c_2.M(out, 4, 8);
            out.writeLong(value.longValue());
        }
        Float factorY = rec.zoomFactorY;
        if (factorY != null) {
            com.bumptech.glide.c_2.M(out, 5, 4);
            out.writeFloat(factorY.floatValue());
        }
        com.bumptech.glide.c_2.G(out, 6, rec.list, false);
        com.bumptech.glide.c_2.G(out, 7, rec.packed, false);
        com.bumptech.glide.c_2.B(out, 8, rec.firstW);
        com.bumptech.glide.c_2.L(out, header);
    }

    /**
     * Each entry must list the same type as the matching case in createFromParcel, or arrays will
     * not hold what the creator returns.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0: return new NamedValue[size];
            case 1: return new ParcelRecordB1[size];
            case 2: return new CounterRecord[size];
            case 3:
                return new EventRecord[size];
            case 4: return new BundleHolder[size];
            case 5:
                return new BundleRecord[size];
            case 6: return new PayloadRecord[size];
            case 7:
                return new TaggedValue[size];
            case 8: return new ByteBlob[size];
            case 9: return new IntList[size];
            case 10:
                return new ItemList[size];
            case 11:
                return new UploadRecord[size];
            case 12:
                return new ConfigRecord[size];
            case 13:
                return new ParcelRecordC1[size];
            case 14:
                return new ParcelRecordC2[size];
            case 15:
                return new ParcelRecordD1[size];
            case 16:
                return new ParcelRecordD2[size];
            case 17:
                return new ActionResult[size];
            case 18:
                return new ListResult[size];
            case 19:
                return new InfoResult[size];
            case 20: return new CompositeResult[size];
            case 21: return new RecordA[size];
            case 22:
                return new RecordB[size];
            case 23: return new RecordC[size];
            case 24: return new RecordD[size];
            case 25:
                return new RecordE[size];
            case 26: return new RecordF[size];
            case 27: return new ParcelRecordK[size];
            case 28: return new ParcelRecordL[size];
            default:
                return new FallbackRecord[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // This case reads raw values in a fixed order, string then int, so the writer must
                // use the same order even though the constructor takes the int first.
                String name = parcel.readString();
                // Throws NullPointerException when readString returned null, so a NamedValue is
                // never built with a null name.
                name.getClass();
                int number = parcel.readInt();
                return new NamedValue(number, name);
            }
            case 1:
                // Cases that pass the parcel to a constructor leave all reading, and its order, to
                // that record type.
                return new ParcelRecordB1(parcel);
            case 2: {
                // end is the bound for the loop below: fields are read until dataPosition reaches
                // it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long timestampSec = 0;
                long timestampNsec = 0;
                int seq = 0;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    // The cast keeps the low 16 bits of the header int as the field id; the full
                    // word w still goes to the read calls.
                    switch ((char)w) {
                        case 1:
                            timestampSec = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 2:
                            seq = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 3:
                            timestampNsec = SafeParcelReader.readLong(parcel, w);
                            break;
                        // Ids not matched here reach the default branch with their full header
                        // word.
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                // Runs once after the loop with the same bound end.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor order is seq, seconds, nanoseconds, which differs from the field
                // id order 1, 2, 3.
                return new CounterRecord(seq, timestampSec, timestampNsec);
            }
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Every local keeps its initial value when its field id never appears, so these
                // are the defaults for a missing field.
                boolean isA = false;
                PayloadRecord record = null;
                PayloadRecord recordB = null;
                PayloadRecord recordC = null;
                UploadRecord upload = null;
                long seqPrincipal = 0;
                long seqA = 0;
                long seqB = 0;
                String pkg = null;
                String source = null;
                String pkgA = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 2:
                            pkg = SafeParcelReader.createString(parcel, w);
                            break;
                        case 3:
                            source = SafeParcelReader.createString(parcel, w);
                            break;
                        case 4:
                            upload = SafeParcelReader.createParcelable(parcel, w, UploadRecord.CREATOR);
                            break;
                        case 5:
                            seqPrincipal = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 6:
                            isA = SafeParcelReader.readBoolean(parcel, w);
                            break;
                        case 7:
                            pkgA = SafeParcelReader.createString(parcel, w);
                            break;
                        // Ids 8, 10 and 12 each hold a nested PayloadRecord built through its own
                        // CREATOR, which is this class with kind 6.
                        case 8:  record = SafeParcelReader.createParcelable(parcel, w, PayloadRecord.CREATOR); break;
                        case 9:
                            seqA = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 10: recordB = SafeParcelReader.createParcelable(parcel, w, PayloadRecord.CREATOR); break;
                        case 11:
                            seqB = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 12: recordC = SafeParcelReader.createParcelable(parcel, w, PayloadRecord.CREATOR); break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow the field ids 2 to 12 in order.
                return new EventRecord(pkg, source, upload, seqPrincipal, isA, pkgA, record, seqA, recordB, seqB, recordC);
            }
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle values = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            values = SafeParcelReader.createBundle(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new BundleHolder(values);
            }
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle colorClusters = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        // This record's only field is id 2; an id 1 goes to the default branch and
                        // colorClusters stays null.
                        case 2:
                            colorClusters = SafeParcelReader.createBundle(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new BundleRecord(colorClusters);
            }
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String title = null;
                BundleRecord thumbChunks = null;
                String field = null;
                long bitmapBytes = 0;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    // No id 1 is handled; writeEntry never writes one.
                    switch ((char)w) {
                        case 2:
                            title = SafeParcelReader.createString(parcel, w);
                            break;
                        case 3:
                            thumbChunks = SafeParcelReader.createParcelable(parcel, w, BundleRecord.CREATOR);
                            break;
                        case 4:
                            field = SafeParcelReader.createString(parcel, w);
                            break;
                        case 5:
                            bitmapBytes = SafeParcelReader.readLong(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PayloadRecord(title, thumbChunks, field, bitmapBytes);
            }
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int height = 0;
                long widthDp = 0;
                String blob = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            blob = SafeParcelReader.createString(parcel, w);
                            break;
                        case 2:
                            widthDp = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 3:
                            height = SafeParcelReader.readInt(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor order differs from the ids: id 3 is the first argument and id 1
                // the second.
                return new TaggedValue(height, blob, widthDp);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int payloadVersion = 0;
                String destFile = null;
                String sourceFile = null;
                byte[] bytes = null;
                Bundle downSampledBundle = null;
                long widthPx = 0;
                long heightPx = 0;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            widthPx = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 2:
                            bytes = SafeParcelReader.createByteArray(parcel, w);
                            break;
                        case 3:
                            destFile = SafeParcelReader.createString(parcel, w);
                            break;
                        case 4:
                            downSampledBundle = SafeParcelReader.createBundle(parcel, w);
                            break;
                        case 5:
                            payloadVersion = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 6:
                            heightPx = SafeParcelReader.readLong(parcel, w);
                            break;
                        case 7:
                            sourceFile = SafeParcelReader.createString(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the fields in id order 1 to 7.
                return new ByteBlob(widthPx, bytes, destFile, downSampledBundle, payloadVersion, heightPx, sourceFile);
            }
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<Integer> items = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            // The value from E is used as the field's byte length: the jump below
                            // adds it to the position after the header.
                            int start = SafeParcelReader.readSize(parcel, w);
                            int head = parcel.dataPosition();
                            // an empty field means the list is absent
                            if (start == 0) {
                                items = null;
                                // continue moves on to the next field of the while loop, skipping
                                // the position jump, which is not needed for an empty field.
                                continue;
                            }
                            items = new ArrayList<>();
                            // The field starts with an element count followed by that many ints.
                            int count = parcel.readInt();
                            for (int index = 0; index < count; ++index)
                                items.add(parcel.readInt());
                            // The jump starts from head, not from where the reads ended, so the
                            // next field starts at the declared end. Example: length 12 holds the
                            // count plus two ints, giving head + 12.
                            parcel.setDataPosition(head + start);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntList(items);
            }
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<ByteBlob> strokes = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            // The list elements are ByteBlob records, built through
                            // ByteBlob.CREATOR, which is this class with kind 8.
                            strokes = SafeParcelReader.createTypedList(parcel, w, ByteBlob.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ItemList(strokes);
            }
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // zoomFactorX and zoomFactorY are boxed so that an empty or missing field stays
                // null, distinct from 0.
                Long zoomFactorX = null;
                Float zoomFactorY = null;
                String list = null;
                String packed = null;
                String whEach = null;
                Double firstW = null;
                long count = 0;
                int deep = 0;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            deep = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 2:
                            whEach = SafeParcelReader.createString(parcel, w);
                            break;
                        case 3: count = SafeParcelReader.readLong(parcel, w); break;
                        case 4: {
                            int start = SafeParcelReader.readSize(parcel, w);
                            // Zero length means null; writeSnapshot omits id 4 entirely in that
                            // case, which also leaves the value null (likewise id 5).
                            if (start == 0) {
                                zoomFactorX = null;
                                continue;
                            }
                            // Checked with 8 before readLong, the width of the long read next.
                            v_2.N(parcel, start, 8);
                            zoomFactorX = parcel.readLong();
                            break;
                        }
                        case 5: {
                            int start = SafeParcelReader.readSize(parcel, w);
                            if (start == 0) {
                                zoomFactorY = null;
                                continue;
                            }
                            // Checked with 4 before readFloat, the width of the float read next.
                            v_2.N(parcel, start, 4);
                            zoomFactorY = parcel.readFloat();
                            break;
                        }
                        case 6:
                            list = SafeParcelReader.createString(parcel, w);
                            break;
                        case 7:
                            packed = SafeParcelReader.createString(parcel, w);
                            break;
                        case 8:
                            firstW = SafeParcelReader.readDoubleObject(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor order here must match how writeSnapshot names the same fields.
                return new UploadRecord(deep, whEach, count, zoomFactorX, zoomFactorY, list, packed, firstW);
            }
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flagAt10 = false;
                int intAt15 = 0;
                boolean flagAt18 = false;
                boolean flagAt28 = false;
                int intAt32 = 0;
                int intAt38 = 0;
                long longAt6 = 0;
                long longAt7 = 0;
                long longAt14 = 0;
                long longAt22 = 0;
                long longAt29 = 0;
                long longAt34 = 0;
                long longAt37 = 0;
                // These four strings start as "" rather than null, so a record built without those
                // ids sees a non-null value.
                String stringAt25 = "";
                String stringAt26 = "";
                String stringAt31 = "";
                String stringAt36 = "";
                String stringAt2 = null;
                String stringAt3 = null;
                String stringAt4 = null;
                String stringAt5 = null;
                String stringAt8 = null;
                String stringAt12 = null;
                Boolean optionalFlagAt21 = null;
                ArrayList listAt23 = null;
                String stringAt27 = null;
                String stringAt35 = null;
                // Defaults used when the field is missing: intAt30 is 100, flagAt9 and flagAt16
                // are true.
                int intAt30 = 100;
                boolean flagAt9 = true;
                boolean flagAt16 = true;
                // The long default is Integer.MIN_VALUE widened to long: -2147483648.
                long longAt11 = Integer.MIN_VALUE;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    // Ids 1, 13, 17, 19, 20, 24 and 33 are not read here and go to the default
                    // branch.
                    switch ((char)w) {
                        case 2: stringAt2 = SafeParcelReader.createString(parcel, w); break;
                        case 3: stringAt3 = SafeParcelReader.createString(parcel, w); break;
                        case 4: stringAt4 = SafeParcelReader.createString(parcel, w); break;
                        case 5: stringAt5 = SafeParcelReader.createString(parcel, w); break;
                        case 6: longAt6 = SafeParcelReader.readLong(parcel, w); break;
                        case 7: longAt7 = SafeParcelReader.readLong(parcel, w); break;
                        case 8: stringAt8 = SafeParcelReader.createString(parcel, w); break;
                        case 9: flagAt9 = SafeParcelReader.readBoolean(parcel, w); break;
                        case 10: flagAt10 = SafeParcelReader.readBoolean(parcel, w); break;
                        case 11: longAt11 = SafeParcelReader.readLong(parcel, w); break;
                        case 12: stringAt12 = SafeParcelReader.createString(parcel, w); break;
                        case 14: longAt14 = SafeParcelReader.readLong(parcel, w); break;
                        case 15: intAt15 = SafeParcelReader.readInt(parcel, w); break;
                        case 16: flagAt16 = SafeParcelReader.readBoolean(parcel, w); break;
                        case 18: flagAt18 = SafeParcelReader.readBoolean(parcel, w); break;
                        case 21: {
                            int start = SafeParcelReader.readSize(parcel, w);
                            // This Boolean has three states: null when the field is empty or
                            // missing, otherwise true for any nonzero int.
                            if (start == 0) {
                                optionalFlagAt21 = null;
                                continue;
                            }
                            v_2.N(parcel, start, 4);
                            optionalFlagAt21 = parcel.readInt() != 0;
                            break;
                        }
                        case 22: longAt22 = SafeParcelReader.readLong(parcel, w); break;
                        case 23: listAt23 = SafeParcelReader.createStringList(parcel, w); break;
                        case 25: stringAt25 = SafeParcelReader.createString(parcel, w); break;
                        case 26: stringAt26 = SafeParcelReader.createString(parcel, w); break;
                        case 27: stringAt27 = SafeParcelReader.createString(parcel, w); break;
                        case 28: flagAt28 = SafeParcelReader.readBoolean(parcel, w); break;
                        case 29: longAt29 = SafeParcelReader.readLong(parcel, w); break;
                        case 30: intAt30 = SafeParcelReader.readInt(parcel, w); break;
                        case 31: stringAt31 = SafeParcelReader.createString(parcel, w); break;
                        case 32: intAt32 = SafeParcelReader.readInt(parcel, w); break;
                        case 34: longAt34 = SafeParcelReader.readLong(parcel, w); break;
                        case 35: stringAt35 = SafeParcelReader.createString(parcel, w); break;
                        case 36: stringAt36 = SafeParcelReader.createString(parcel, w); break;
                        case 37: longAt37 = SafeParcelReader.readLong(parcel, w); break;
                        case 38: intAt38 = SafeParcelReader.readInt(parcel, w); break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The 31 arguments follow ascending field id order, skipping the ids that are not
                // read.
                return new ConfigRecord(stringAt2, stringAt3, stringAt4, stringAt5, longAt6, longAt7, stringAt8, flagAt9, flagAt10, longAt11, stringAt12, longAt14, intAt15, flagAt16, flagAt18, optionalFlagAt21, longAt22, listAt23, stringAt25, stringAt26, stringAt27, flagAt28, longAt29, intAt30, stringAt31, intAt32, longAt34, stringAt35, stringAt36, longAt37, intAt38);
            }
            case 13:
                return new ParcelRecordC1(parcel);
            case 14:
                return new ParcelRecordC2(parcel);
            case 15:
                return new ParcelRecordD1(parcel);
            case 16:
                return new ParcelRecordD2(parcel);
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Intent data = null;
                int sessionId = 0;
                int resultCode = 0;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            sessionId = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 2:
                            resultCode = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 3:
                            // The Intent is read with Intent.CREATOR and stays null when id 3 is
                            // missing.
                            data = SafeParcelReader.createParcelable(parcel, w, Intent.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ActionResult(sessionId, resultCode, data);
            }
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList items = null;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            items = SafeParcelReader.createStringList(parcel, w);
                            break;
                        case 2:
                            label = SafeParcelReader.createString(parcel, w);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes label before items, the reverse of the field id order.
                return new ListResult(label, items);
            }
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                B_2 info = null;
                int resultCode = 0;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            resultCode = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 2:
                            // The nested value is built through B_2.CREATOR.
                            info = SafeParcelReader.createParcelable(parcel, w, B_2.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new InfoResult(resultCode, info);
            }
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                com.google.android.gms.common.internal.C_2 details = null;
                int resultCode = 0;
                ParcelableRef result = null;
                while (parcel.dataPosition() < end) {
                    int w = parcel.readInt();
                    switch ((char)w) {
                        case 1:
                            resultCode = SafeParcelReader.readInt(parcel, w);
                            break;
                        case 2:
                            result = SafeParcelReader.createParcelable(parcel, w, ParcelableRef.CREATOR);
                            break;
                        case 3:
                            details = SafeParcelReader.createParcelable(parcel, w, com.google.android.gms.common.internal.C_2.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, w);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow the field id order 1, 2, 3.
                return new CompositeResult(resultCode, result, details);
            }
            case 21:
                return new RecordA(parcel);
            case 22:
                return new RecordB(parcel);
            case 23:
                return new RecordC(parcel);
            case 24:
                return new RecordD(parcel);
            case 25:
                return new RecordE(parcel);
            case 26:
                return new RecordF(parcel);
            case 27:
                return new ParcelRecordK(parcel);
            case 28:
                return new ParcelRecordL(parcel);
            default:
                // Also reached for any kind outside 0 to 28, matching the default of newArray.
                return new FallbackRecord(parcel);
        }
    }
}

/*
 * Holds 31 immutable values and writes them as a SafeParcelable object: strings, longs, ints,
 * booleans, one nullable Boolean and one string list. Each field is named after its id, and the
 * constructor takes the fields in ascending id order. writeToParcel writes them in that same order
 * between a header and its size. Ids 1, 13, 17, 19, 20, 24 and 33 are never written, so fields
 * with those ids are absent from every parcel.
 */
package app.tasks;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A configuration of 31 fields, read by TypedParcelCreator kind 12. */
public class ConfigRecord extends AbstractSafeParcelable {
    /**
     * The name of each field gives the id it is written under, so a new field needs an unused id
     * and a matching write call in writeToParcel.
     */
    public final String stringAt2;
    public final String stringAt3;
    public final String stringAt4;
    public final String stringAt5;
    public final long longAt6;
    public final long longAt7;
    public final String stringAt8;
    public final boolean flagAt9;
    public final boolean flagAt10;
    public final long longAt11;
    public final String stringAt12;
    public final long longAt14;
    public final int intAt15;
    public final boolean flagAt16;
    public final boolean flagAt18;
    /**
     * A Boolean object rather than a primitive: null is left out of the parcel, while the
     * primitive flags are always written as true or false, so a reader can tell absent from false.
     */
    public final Boolean optionalFlagAt21;
    public final long longAt22;
    /**
     * Written as a string list under id 23; a null list is left out.
     */
    public final ArrayList<String> listAt23;
    public final String stringAt25;
    public final String stringAt26;
    public final String stringAt27;
    public final boolean flagAt28;
    public final long longAt29;
    public final int intAt30;
    public final String stringAt31;
    public final int intAt32;
    public final long longAt34;
    public final String stringAt35;
    public final String stringAt36;
    public final long longAt37;
    public final int intAt38;

    /**
     * Argument order equals ascending id order, so a new argument goes where its id falls, and
     * every caller passes the 31 values in that order.
     */
    public ConfigRecord(String stringAt2, String stringAt3, String stringAt4, String stringAt5, long longAt6, long longAt7, String stringAt8, boolean flagAt9, boolean flagAt10, long longAt11, String stringAt12, long longAt14, int intAt15, boolean flagAt16, boolean flagAt18, Boolean optionalFlagAt21, long longAt22, ArrayList<String> listAt23, String stringAt25, String stringAt26, String stringAt27, boolean flagAt28, long longAt29, int intAt30, String stringAt31, int intAt32, long longAt34, String stringAt35, String stringAt36, long longAt37, int intAt38) {
        this.stringAt2 = stringAt2;
        this.stringAt3 = stringAt3;
        this.stringAt4 = stringAt4;
        this.stringAt5 = stringAt5;
        this.longAt6 = longAt6;
        this.longAt7 = longAt7;
        this.stringAt8 = stringAt8;
        this.flagAt9 = flagAt9;
        this.flagAt10 = flagAt10;
        this.longAt11 = longAt11;
        this.stringAt12 = stringAt12;
        this.longAt14 = longAt14;
        this.intAt15 = intAt15;
        this.flagAt16 = flagAt16;
        this.flagAt18 = flagAt18;
        this.optionalFlagAt21 = optionalFlagAt21;
        this.longAt22 = longAt22;
        this.listAt23 = listAt23;
        this.stringAt25 = stringAt25;
        this.stringAt26 = stringAt26;
        this.stringAt27 = stringAt27;
        this.flagAt28 = flagAt28;
        this.longAt29 = longAt29;
        this.intAt30 = intAt30;
        this.stringAt31 = stringAt31;
        this.intAt32 = intAt32;
        this.longAt34 = longAt34;
        this.stringAt35 = stringAt35;
        this.stringAt36 = stringAt36;
        this.longAt37 = longAt37;
        this.intAt38 = intAt38;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the header and returns its position; finishObjectHeader later
        // goes back to it and writes the object's total size, so every field write must sit
        // between the two.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Strings, the list and the Boolean pass writeNull false, so a null one is skipped rather
        // than written as a null marker.
        SafeParcelWriter.writeString(parcel, 2, stringAt2, false);
        SafeParcelWriter.writeString(parcel, 3, stringAt3, false);
        SafeParcelWriter.writeString(parcel, 4, stringAt4, false);
        SafeParcelWriter.writeString(parcel, 5, stringAt5, false);
        SafeParcelWriter.writeLong(parcel, 6, longAt6);
        SafeParcelWriter.writeLong(parcel, 7, longAt7);
        SafeParcelWriter.writeString(parcel, 8, stringAt8, false);
        // Primitive fields have no null case and are written under their id every time, including
        // false and zero.
        SafeParcelWriter.writeBoolean(parcel, 9, flagAt9);
        SafeParcelWriter.writeBoolean(parcel, 10, flagAt10);
        SafeParcelWriter.writeLong(parcel, 11, longAt11);
        SafeParcelWriter.writeString(parcel, 12, stringAt12, false);
        SafeParcelWriter.writeLong(parcel, 14, longAt14);
        SafeParcelWriter.writeInt(parcel, 15, intAt15);
        SafeParcelWriter.writeBoolean(parcel, 16, flagAt16);
        SafeParcelWriter.writeBoolean(parcel, 18, flagAt18);
        SafeParcelWriter.writeBooleanObject(parcel, 21, optionalFlagAt21, false);
        SafeParcelWriter.writeLong(parcel, 22, longAt22);
        SafeParcelWriter.writeStringList(parcel, 23, listAt23, false);
        SafeParcelWriter.writeString(parcel, 25, stringAt25, false);
        SafeParcelWriter.writeString(parcel, 26, stringAt26, false);
        SafeParcelWriter.writeString(parcel, 27, stringAt27, false);
        SafeParcelWriter.writeBoolean(parcel, 28, flagAt28);
        SafeParcelWriter.writeLong(parcel, 29, longAt29);
        SafeParcelWriter.writeInt(parcel, 30, intAt30);
        SafeParcelWriter.writeString(parcel, 31, stringAt31, false);
        SafeParcelWriter.writeInt(parcel, 32, intAt32);
        SafeParcelWriter.writeLong(parcel, 34, longAt34);
        SafeParcelWriter.writeString(parcel, 35, stringAt35, false);
        SafeParcelWriter.writeString(parcel, 36, stringAt36, false);
        SafeParcelWriter.writeLong(parcel, 37, longAt37);
        SafeParcelWriter.writeInt(parcel, 38, intAt38);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

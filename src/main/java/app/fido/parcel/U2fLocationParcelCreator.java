package app.fido.parcel;

import android.app.PendingIntent;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.impl.v_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.ErrorCode.UnsupportedErrorCodeException;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue.UnsupportedChannelIdValueTypeException;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared parcelable creator; {@link #creatorType} selects which type is read from the parcel.
 */
public final class U2fLocationParcelCreator implements Parcelable.Creator
{
    public final int creatorType;
    
    public U2fLocationParcelCreator(final int creatorType) {
        this.creatorType = creatorType;
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        boolean firstState = false;
        switch (this.creatorType) {
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = true;
                long firstLong = 50L;
                float floatValue = 0.0f;
                long secondLong = Long.MAX_VALUE;
                int intValue = Integer.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 1: {
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 2: {
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            continue;
                        }
                        case 3: {
                            v_2.O(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            continue;
                        }
                        case 4: {
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            continue;
                        }
                        case 5: {
                            intValue = SafeParcelReader.readInt(parcel, header);
                            continue;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.UpdateRequestOptions(flag, firstLong, floatValue, secondLong, intValue);
            }
            case 0: {
                final int code = parcel.readInt();
                try {
                    return ErrorCodeEnum.fromCode(code);
                }
                catch (final UnsupportedErrorCodeException cause) {
                    throw new IllegalArgumentException(cause);
                }
            }
            case 2: {
                final int typeValue = parcel.readInt();
                try {
                    return u2f.ChannelIdInfo.toType(typeValue);
                }
                catch (final UnsupportedChannelIdValueTypeException cause) {
                    throw new RuntimeException(cause);
                }
            }
            case 5: {
                final String version = parcel.readString();
                try {
                    return u2f.ProtocolVersionEnum.fromString(version);
                }
                catch (final UnsupportedProtocolException cause) {
                    throw new RuntimeException(cause);
                }
            }
            case 14: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = "";
                String secondString = firstString;
                String fifthString = firstString;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0005') {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            }
                            else {
                                fifthString = SafeParcelReader.createString(parcel, header);
                            }
                        }
                        else {
                            secondString = SafeParcelReader.createString(parcel, header);
                        }
                    }
                    else {
                        firstString = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.ClientIdentityInfo(fifthString, firstString, secondString);
            }
            case 22: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int secondValue = 0;
                int firstValue = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        }
                        else {
                            secondValue = SafeParcelReader.readInt(parcel, header);
                        }
                    }
                    else {
                        firstValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.TransitionEntry(firstValue, secondValue);
            }
            case 16: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                location.LocationStates states = null;
                Status status = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        }
                        else {
                            states = SafeParcelReader.createParcelable(parcel, header, location.LocationStates.CREATOR);
                        }
                    }
                    else {
                        status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.LocationStatesResult(status, states);
            }
            case 7: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                Integer integerValue = null;
                Double doubleValue = null;
                Uri uri = null;
                ArrayList registerRequests = null;
                ArrayList registeredKeys = null;
                u2f.ChannelIdInfo channelIdInfo = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 2: {
                            integerValue = SafeParcelReader.readIntegerObject(parcel, header);
                            continue;
                        }
                        case 3: {
                            doubleValue = SafeParcelReader.readDoubleObject(parcel, header);
                            continue;
                        }
                        case 4: {
                            uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case 5: {
                            registerRequests = SafeParcelReader.createTypedList(parcel, header, u2f.RegisterRequestEntry.CREATOR);
                            continue;
                        }
                        case 6: {
                            registeredKeys = SafeParcelReader.createTypedList(parcel, header, u2f.RegisteredKeyEntry.CREATOR);
                            continue;
                        }
                        case 7: {
                            channelIdInfo = SafeParcelReader.createParcelable(parcel, header, u2f.ChannelIdInfo.CREATOR);
                            continue;
                        }
                        case 8: {
                            stringValue = SafeParcelReader.createString(parcel, header);
                            continue;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RegisterRequestParams(integerValue, doubleValue, uri, registerRequests, registeredKeys, channelIdInfo, stringValue);
            }
            case 17: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean secondState = false;
                boolean thirdState = false;
                boolean fourthState = false;
                boolean fifthState = false;
                boolean sixthState = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 1: {
                            firstState = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 2: {
                            secondState = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 3: {
                            thirdState = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 4: {
                            fourthState = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 5: {
                            fifthState = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 6: {
                            sixthState = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.LocationStates(firstState, secondState, thirdState, fourthState, fifthState, sixthState);
            }
            case 10: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList regions = null;
                int intValue = 0;
                String fourthString = null;
                String thirdString = "";
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    fourthString = SafeParcelReader.createString(parcel, header);
                                }
                            }
                            else {
                                thirdString = SafeParcelReader.createString(parcel, header);
                            }
                        }
                        else {
                            intValue = SafeParcelReader.readInt(parcel, header);
                        }
                    }
                    else {
                        regions = SafeParcelReader.createTypedList(parcel, header, zzbe.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.RegionRequest(regions, intValue, thirdString, fourthString);
            }
            case 23: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                String secondString = null;
                String fourthString = null;
                ArrayList transitions = null;
                ArrayList clientEntries = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    fourthString = SafeParcelReader.createString(parcel, header);
                                }
                            }
                            else {
                                clientEntries = SafeParcelReader.createTypedList(parcel, header, g_2.CREATOR);
                            }
                        }
                        else {
                            secondString = SafeParcelReader.createString(parcel, header);
                        }
                    }
                    else {
                        transitions = SafeParcelReader.createTypedList(parcel, header, location.TransitionEntry.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.TransitionRequest(transitions, secondString, clientEntries, fourthString);
            }
            case 3: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int intValue = 0;
                String thirdString = null;
                String fourthString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            }
                            else {
                                fourthString = SafeParcelReader.createString(parcel, header);
                            }
                        }
                        else {
                            thirdString = SafeParcelReader.createString(parcel, header);
                        }
                    }
                    else {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new u2f.ChannelIdInfo(intValue, thirdString, fourthString);
            }
            case 15: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList requests = null;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                location.ClientIdentityInfo clientInfo = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0005') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    clientInfo = SafeParcelReader.createParcelable(parcel, header, location.ClientIdentityInfo.CREATOR);
                                }
                            }
                            else {
                                thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                            }
                        }
                        else {
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                        }
                    }
                    else {
                        requests = SafeParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.LocationRequestBatch(requests, secondFlag, thirdFlag, clientInfo);
            }
            case 11: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int startMillis = 1000;
                long endMillis = 0L;
                location.AvailabilityEntry[] array = null;
                int status = 1;
                int fastestIntervalMillis = 1;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        SafeParcelReader.skipUnknownField(parcel, header);
                                    }
                                    else {
                                        array = SafeParcelReader.createTypedArray(parcel, header, location.AvailabilityEntry.CREATOR);
                                    }
                                }
                                else {
                                    startMillis = SafeParcelReader.readInt(parcel, header);
                                }
                            }
                            else {
                                endMillis = SafeParcelReader.readLong(parcel, header);
                            }
                        }
                        else {
                            fastestIntervalMillis = SafeParcelReader.readInt(parcel, header);
                        }
                    }
                    else {
                        status = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                final LocationAvailability locationAvailability = new LocationAvailability();
                locationAvailability.d = startMillis;
                locationAvailability.a = status;
                locationAvailability.b = fastestIntervalMillis;
                locationAvailability.c = endMillis;
                locationAvailability.e = array;
                return locationAvailability;
            }
            case 21: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                int fourthValue = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    fourthValue = SafeParcelReader.readInt(parcel, header);
                                }
                            }
                            else {
                                thirdValue = SafeParcelReader.readInt(parcel, header);
                            }
                        }
                        else {
                            secondValue = SafeParcelReader.readInt(parcel, header);
                        }
                    }
                    else {
                        firstValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.SegmentEntry(firstValue, secondValue, thirdValue, fourthValue);
            }
            case 6: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                String secondString = null;
                String fourthString = null;
                int intValue = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    fourthString = SafeParcelReader.createString(parcel, header);
                                }
                            }
                            else {
                                bytes = SafeParcelReader.createByteArray(parcel, header);
                            }
                        }
                        else {
                            secondString = SafeParcelReader.createString(parcel, header);
                        }
                    }
                    else {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new u2f.RegisterRequestEntry(intValue, secondString, fourthString, bytes);
            }
            case 1: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char)header != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                    else {
                        value = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new CampaignInfo(value);
            }
            case 12: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 102;
                long firstLong = 3600000L;
                long secondLong = 600000L;
                boolean firstFlag = false;
                long lastLong = 0L;
                long endTime = Long.MAX_VALUE;
                int secondInt = Integer.MAX_VALUE;
                float floatValue = 0.0f;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        case 1: {
                            firstInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        }
                        case 2: {
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        }
                        case 3: {
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        }
                        case 4: {
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        }
                        case 5: {
                            endTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        }
                        case 6: {
                            secondInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        }
                        case 7: {
                            v_2.O(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            break;
                        }
                        case 8: {
                            lastLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        }
                        case 9: {
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        }
                        default: {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                final LocationRequest request = new LocationRequest();
                request.a = firstInt;
                request.b = firstLong;
                request.c = secondLong;
                request.d = firstFlag;
                request.e = endTime;
                request.f = secondInt;
                request.g = floatValue;
                request.h = lastLong;
                request.i = secondFlag;
                return request;
            }
            case 8: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                u2f.KeyHandleInfo keyHandle = null;
                String thirdString = null;
                String fourthString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            }
                            else {
                                fourthString = SafeParcelReader.createString(parcel, header);
                            }
                        }
                        else {
                            thirdString = SafeParcelReader.createString(parcel, header);
                        }
                    }
                    else {
                        keyHandle = SafeParcelReader.createParcelable(parcel, header, u2f.KeyHandleInfo.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new u2f.RegisteredKeyEntry(keyHandle, thirdString, fourthString);
            }
            case 9: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                Integer integerValue = null;
                Double doubleValue = null;
                Uri uri = null;
                byte[] bytes = null;
                ArrayList registeredKeys = null;
                u2f.ChannelIdInfo channelIdInfo = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 2: {
                            integerValue = SafeParcelReader.readIntegerObject(parcel, header);
                            continue;
                        }
                        case 3: {
                            doubleValue = SafeParcelReader.readDoubleObject(parcel, header);
                            continue;
                        }
                        case 4: {
                            uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case 5: {
                            bytes = SafeParcelReader.createByteArray(parcel, header);
                            continue;
                        }
                        case 6: {
                            registeredKeys = SafeParcelReader.createTypedList(parcel, header, u2f.RegisteredKeyEntry.CREATOR);
                            continue;
                        }
                        case 7: {
                            channelIdInfo = SafeParcelReader.createParcelable(parcel, header, u2f.ChannelIdInfo.CREATOR);
                            continue;
                        }
                        case 8: {
                            stringValue = SafeParcelReader.createString(parcel, header);
                            continue;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignRequestParams(integerValue, doubleValue, uri, bytes, registeredKeys, channelIdInfo, stringValue);
            }
            case 18: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 1;
                int secondInt = 1;
                long firstLong = -1L;
                long secondLong = -1L;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    secondLong = SafeParcelReader.readLong(parcel, header);
                                }
                            }
                            else {
                                firstLong = SafeParcelReader.readLong(parcel, header);
                            }
                        }
                        else {
                            secondInt = SafeParcelReader.readInt(parcel, header);
                        }
                    }
                    else {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.AvailabilityEntry(firstInt, secondInt, firstLong, secondLong);
            }
            case 13: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                List locations = com.google.android.gms.location.LocationResult.b;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                    else {
                        locations = SafeParcelReader.createTypedList(parcel, header, Location.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LocationResult(locations);
            }
            case 4: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList transports = null;
                String stringValue = null;
                byte[] bytes = null;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(parcel, header);
                                }
                                else {
                                    transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                                }
                            }
                            else {
                                stringValue = SafeParcelReader.createString(parcel, header);
                            }
                        }
                        else {
                            bytes = SafeParcelReader.createByteArray(parcel, header);
                        }
                    }
                    else {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new u2f.KeyHandleInfo(intValue, bytes, stringValue, transports);
            }
            case 19: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList ids = null;
                PendingIntent pendingIntent = null;
                String stringValue = "";
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            }
                            else {
                                stringValue = SafeParcelReader.createString(parcel, header);
                            }
                        }
                        else {
                            pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        }
                    }
                    else {
                        ids = SafeParcelReader.createStringList(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.PendingIntentRequest(ids, pendingIntent, stringValue);
            }
            case 20: {
                final int end = SafeParcelReader.validateObjectHeader(parcel);
                int intValue = 0;
                ArrayList segments = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        }
                        else {
                            intValue = SafeParcelReader.readInt(parcel, header);
                        }
                    }
                    else {
                        segments = SafeParcelReader.createTypedList(parcel, header, location.SegmentEntry.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new location.SegmentList(intValue, segments);
            }
        }
    }
    
    @Override
    public final Object[] newArray(final int size) {
        switch (this.creatorType) {
            default: {
                return new location.UpdateRequestOptions[size];
            }
            case 0: {
                return new ErrorCodeEnum[size];
            }
            case 2: {
                return new u2f.ChannelIdType[size];
            }
            case 5: {
                return new u2f.ProtocolVersionEnum[size];
            }
            case 14: {
                return new location.ClientIdentityInfo[size];
            }
            case 22: {
                return new location.TransitionEntry[size];
            }
            case 16: {
                return new location.LocationStatesResult[size];
            }
            case 7: {
                return new RegisterRequestParams[size];
            }
            case 17: {
                return new location.LocationStates[size];
            }
            case 10: {
                return new location.RegionRequest[size];
            }
            case 23: {
                return new location.TransitionRequest[size];
            }
            case 3: {
                return new u2f.ChannelIdInfo[size];
            }
            case 15: {
                return new location.LocationRequestBatch[size];
            }
            case 11: {
                return new LocationAvailability[size];
            }
            case 21: {
                return new location.SegmentEntry[size];
            }
            case 6: {
                return new u2f.RegisterRequestEntry[size];
            }
            case 1: {
                return new CampaignInfo[size];
            }
            case 12: {
                return new LocationRequest[size];
            }
            case 8: {
                return new u2f.RegisteredKeyEntry[size];
            }
            case 9: {
                return new SignRequestParams[size];
            }
            case 18: {
                return new location.AvailabilityEntry[size];
            }
            case 13: {
                return new LocationResult[size];
            }
            case 4: {
                return new u2f.KeyHandleInfo[size];
            }
            case 19: {
                return new location.PendingIntentRequest[size];
            }
            case 20: {
                return new location.SegmentList[size];
            }
        }
    }
}

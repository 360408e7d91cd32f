package app.fido.parcel;

import android.app.PendingIntent;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.impl.v_2;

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
                int end = v_2.M(parcel);
                boolean flag = true;
                long firstLong = 50L;
                float floatValue = 0.0f;
                long secondLong = Long.MAX_VALUE;
                int intValue = Integer.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            v_2.J(parcel, header);
                            continue;
                        }
                        case 1: {
                            flag = v_2.y(parcel, header);
                            continue;
                        }
                        case 2: {
                            firstLong = v_2.D(parcel, header);
                            continue;
                        }
                        case 3: {
                            v_2.O(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            continue;
                        }
                        case 4: {
                            secondLong = v_2.D(parcel, header);
                            continue;
                        }
                        case 5: {
                            intValue = v_2.B(parcel, header);
                            continue;
                        }
                    }
                }
                v_2.n(parcel, end);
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
                final int end = v_2.M(parcel);
                String firstString = "";
                String secondString = firstString;
                String fifthString = firstString;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0005') {
                                v_2.J(parcel, header);
                            }
                            else {
                                fifthString = v_2.h(parcel, header);
                            }
                        }
                        else {
                            secondString = v_2.h(parcel, header);
                        }
                    }
                    else {
                        firstString = v_2.h(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new location.ClientIdentityInfo(fifthString, firstString, secondString);
            }
            case 22: {
                final int end = v_2.M(parcel);
                int secondValue = 0;
                int firstValue = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            v_2.J(parcel, header);
                        }
                        else {
                            secondValue = v_2.B(parcel, header);
                        }
                    }
                    else {
                        firstValue = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new location.TransitionEntry(firstValue, secondValue);
            }
            case 16: {
                final int end = v_2.M(parcel);
                location.LocationStates states = null;
                Status status = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            v_2.J(parcel, header);
                        }
                        else {
                            states = v_2.g(parcel, header, location.LocationStates.CREATOR);
                        }
                    }
                    else {
                        status = v_2.g(parcel, header, Status.CREATOR);
                    }
                }
                v_2.n(parcel, end);
                return new location.LocationStatesResult(status, states);
            }
            case 7: {
                final int end = v_2.M(parcel);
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
                            v_2.J(parcel, header);
                            continue;
                        }
                        case 2: {
                            integerValue = v_2.C(parcel, header);
                            continue;
                        }
                        case 3: {
                            doubleValue = v_2.z(parcel, header);
                            continue;
                        }
                        case 4: {
                            uri = v_2.g(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case 5: {
                            registerRequests = v_2.k(parcel, header, u2f.RegisterRequestEntry.CREATOR);
                            continue;
                        }
                        case 6: {
                            registeredKeys = v_2.k(parcel, header, u2f.RegisteredKeyEntry.CREATOR);
                            continue;
                        }
                        case 7: {
                            channelIdInfo = v_2.g(parcel, header, u2f.ChannelIdInfo.CREATOR);
                            continue;
                        }
                        case 8: {
                            stringValue = v_2.h(parcel, header);
                            continue;
                        }
                    }
                }
                v_2.n(parcel, end);
                return new RegisterRequestParams(integerValue, doubleValue, uri, registerRequests, registeredKeys, channelIdInfo, stringValue);
            }
            case 17: {
                final int end = v_2.M(parcel);
                boolean secondState = false;
                boolean thirdState = false;
                boolean fourthState = false;
                boolean fifthState = false;
                boolean sixthState = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            v_2.J(parcel, header);
                            continue;
                        }
                        case 1: {
                            firstState = v_2.y(parcel, header);
                            continue;
                        }
                        case 2: {
                            secondState = v_2.y(parcel, header);
                            continue;
                        }
                        case 3: {
                            thirdState = v_2.y(parcel, header);
                            continue;
                        }
                        case 4: {
                            fourthState = v_2.y(parcel, header);
                            continue;
                        }
                        case 5: {
                            fifthState = v_2.y(parcel, header);
                            continue;
                        }
                        case 6: {
                            sixthState = v_2.y(parcel, header);
                            continue;
                        }
                    }
                }
                v_2.n(parcel, end);
                return new location.LocationStates(firstState, secondState, thirdState, fourthState, fifthState, sixthState);
            }
            case 10: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    fourthString = v_2.h(parcel, header);
                                }
                            }
                            else {
                                thirdString = v_2.h(parcel, header);
                            }
                        }
                        else {
                            intValue = v_2.B(parcel, header);
                        }
                    }
                    else {
                        regions = v_2.k(parcel, header, zzbe.CREATOR);
                    }
                }
                v_2.n(parcel, end);
                return new location.RegionRequest(regions, intValue, thirdString, fourthString);
            }
            case 23: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    fourthString = v_2.h(parcel, header);
                                }
                            }
                            else {
                                clientEntries = v_2.k(parcel, header, g_2.CREATOR);
                            }
                        }
                        else {
                            secondString = v_2.h(parcel, header);
                        }
                    }
                    else {
                        transitions = v_2.k(parcel, header, location.TransitionEntry.CREATOR);
                    }
                }
                v_2.n(parcel, end);
                return new location.TransitionRequest(transitions, secondString, clientEntries, fourthString);
            }
            case 3: {
                final int end = v_2.M(parcel);
                int intValue = 0;
                String thirdString = null;
                String fourthString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                v_2.J(parcel, header);
                            }
                            else {
                                fourthString = v_2.h(parcel, header);
                            }
                        }
                        else {
                            thirdString = v_2.h(parcel, header);
                        }
                    }
                    else {
                        intValue = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new u2f.ChannelIdInfo(intValue, thirdString, fourthString);
            }
            case 15: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    clientInfo = v_2.g(parcel, header, location.ClientIdentityInfo.CREATOR);
                                }
                            }
                            else {
                                thirdFlag = v_2.y(parcel, header);
                            }
                        }
                        else {
                            secondFlag = v_2.y(parcel, header);
                        }
                    }
                    else {
                        requests = v_2.k(parcel, header, LocationRequest.CREATOR);
                    }
                }
                v_2.n(parcel, end);
                return new location.LocationRequestBatch(requests, secondFlag, thirdFlag, clientInfo);
            }
            case 11: {
                final int end = v_2.M(parcel);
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
                                        v_2.J(parcel, header);
                                    }
                                    else {
                                        array = v_2.j(parcel, header, location.AvailabilityEntry.CREATOR);
                                    }
                                }
                                else {
                                    startMillis = v_2.B(parcel, header);
                                }
                            }
                            else {
                                endMillis = v_2.D(parcel, header);
                            }
                        }
                        else {
                            fastestIntervalMillis = v_2.B(parcel, header);
                        }
                    }
                    else {
                        status = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                final LocationAvailability locationAvailability = new LocationAvailability();
                locationAvailability.d = startMillis;
                locationAvailability.a = status;
                locationAvailability.b = fastestIntervalMillis;
                locationAvailability.c = endMillis;
                locationAvailability.e = array;
                return locationAvailability;
            }
            case 21: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    fourthValue = v_2.B(parcel, header);
                                }
                            }
                            else {
                                thirdValue = v_2.B(parcel, header);
                            }
                        }
                        else {
                            secondValue = v_2.B(parcel, header);
                        }
                    }
                    else {
                        firstValue = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new location.SegmentEntry(firstValue, secondValue, thirdValue, fourthValue);
            }
            case 6: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    fourthString = v_2.h(parcel, header);
                                }
                            }
                            else {
                                bytes = v_2.e(parcel, header);
                            }
                        }
                        else {
                            secondString = v_2.h(parcel, header);
                        }
                    }
                    else {
                        intValue = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new u2f.RegisterRequestEntry(intValue, secondString, fourthString, bytes);
            }
            case 1: {
                final int end = v_2.M(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char)header != '\u0002') {
                        v_2.J(parcel, header);
                    }
                    else {
                        value = v_2.h(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new CampaignInfo(value);
            }
            case 12: {
                final int end = v_2.M(parcel);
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
                            firstInt = v_2.B(parcel, header);
                            break;
                        }
                        case 2: {
                            firstLong = v_2.D(parcel, header);
                            break;
                        }
                        case 3: {
                            secondLong = v_2.D(parcel, header);
                            break;
                        }
                        case 4: {
                            firstFlag = v_2.y(parcel, header);
                            break;
                        }
                        case 5: {
                            endTime = v_2.D(parcel, header);
                            break;
                        }
                        case 6: {
                            secondInt = v_2.B(parcel, header);
                            break;
                        }
                        case 7: {
                            v_2.O(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            break;
                        }
                        case 8: {
                            lastLong = v_2.D(parcel, header);
                            break;
                        }
                        case 9: {
                            secondFlag = v_2.y(parcel, header);
                            break;
                        }
                        default: {
                            v_2.J(parcel, header);
                            break;
                        }
                    }
                }
                v_2.n(parcel, end);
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
                final int end = v_2.M(parcel);
                u2f.KeyHandleInfo keyHandle = null;
                String thirdString = null;
                String fourthString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                v_2.J(parcel, header);
                            }
                            else {
                                fourthString = v_2.h(parcel, header);
                            }
                        }
                        else {
                            thirdString = v_2.h(parcel, header);
                        }
                    }
                    else {
                        keyHandle = v_2.g(parcel, header, u2f.KeyHandleInfo.CREATOR);
                    }
                }
                v_2.n(parcel, end);
                return new u2f.RegisteredKeyEntry(keyHandle, thirdString, fourthString);
            }
            case 9: {
                final int end = v_2.M(parcel);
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
                            v_2.J(parcel, header);
                            continue;
                        }
                        case 2: {
                            integerValue = v_2.C(parcel, header);
                            continue;
                        }
                        case 3: {
                            doubleValue = v_2.z(parcel, header);
                            continue;
                        }
                        case 4: {
                            uri = v_2.g(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case 5: {
                            bytes = v_2.e(parcel, header);
                            continue;
                        }
                        case 6: {
                            registeredKeys = v_2.k(parcel, header, u2f.RegisteredKeyEntry.CREATOR);
                            continue;
                        }
                        case 7: {
                            channelIdInfo = v_2.g(parcel, header, u2f.ChannelIdInfo.CREATOR);
                            continue;
                        }
                        case 8: {
                            stringValue = v_2.h(parcel, header);
                            continue;
                        }
                    }
                }
                v_2.n(parcel, end);
                return new SignRequestParams(integerValue, doubleValue, uri, bytes, registeredKeys, channelIdInfo, stringValue);
            }
            case 18: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    secondLong = v_2.D(parcel, header);
                                }
                            }
                            else {
                                firstLong = v_2.D(parcel, header);
                            }
                        }
                        else {
                            secondInt = v_2.B(parcel, header);
                        }
                    }
                    else {
                        firstInt = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new location.AvailabilityEntry(firstInt, secondInt, firstLong, secondLong);
            }
            case 13: {
                final int end = v_2.M(parcel);
                List locations = com.google.android.gms.location.LocationResult.b;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        v_2.J(parcel, header);
                    }
                    else {
                        locations = v_2.k(parcel, header, Location.CREATOR);
                    }
                }
                v_2.n(parcel, end);
                return new LocationResult(locations);
            }
            case 4: {
                final int end = v_2.M(parcel);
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
                                    v_2.J(parcel, header);
                                }
                                else {
                                    transports = v_2.k(parcel, header, Transport.CREATOR);
                                }
                            }
                            else {
                                stringValue = v_2.h(parcel, header);
                            }
                        }
                        else {
                            bytes = v_2.e(parcel, header);
                        }
                    }
                    else {
                        intValue = v_2.B(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new u2f.KeyHandleInfo(intValue, bytes, stringValue, transports);
            }
            case 19: {
                final int end = v_2.M(parcel);
                ArrayList ids = null;
                PendingIntent pendingIntent = null;
                String stringValue = "";
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                v_2.J(parcel, header);
                            }
                            else {
                                stringValue = v_2.h(parcel, header);
                            }
                        }
                        else {
                            pendingIntent = v_2.g(parcel, header, PendingIntent.CREATOR);
                        }
                    }
                    else {
                        ids = v_2.i(parcel, header);
                    }
                }
                v_2.n(parcel, end);
                return new location.PendingIntentRequest(ids, pendingIntent, stringValue);
            }
            case 20: {
                final int end = v_2.M(parcel);
                int intValue = 0;
                ArrayList segments = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            v_2.J(parcel, header);
                        }
                        else {
                            intValue = v_2.B(parcel, header);
                        }
                    }
                    else {
                        segments = v_2.k(parcel, header, location.SegmentEntry.CREATOR);
                    }
                }
                v_2.n(parcel, end);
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

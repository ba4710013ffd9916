/*
 * One Parcelable.Creator serves many parcelable types and picks the type by the index fixed at
 * construction; DEFAULT_CREATOR uses index 0. createFromParcel and newArray switch on the same
 * index and must stay paired, so index 5 both reads a ResultItem and makes ResultItem arrays.
 * Indices 0 and 11 to 27 read framed objects through SafeParcelReader, where each field carries a
 * numeric id and may appear in any order. The other indices read fixed sequences whose order must
 * match the writer exactly. Any index not listed, negative ones included, produces YearRangeState.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.identitycredentials.CredentialInformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeSet;

public final class MultiTypeCreator implements Parcelable.Creator {
    public static final MultiTypeCreator DEFAULT_CREATOR = new MultiTypeCreator(0);

    /**
     * Set once in the constructor and never changed; both switches read it on every call.
     */
    public final int type;

    public MultiTypeCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                int dataPosition = parcel.dataPosition();
                if (parcel.readInt() != -204102970) {
                    // No metadata header: rewind and fall back to the default instance
                    parcel.setDataPosition(dataPosition - 4);
                    return OptionsMetadata.DEFAULT;
                }
                // validateObjectHeader reads the frame header and returns the frame's end
                // position, and the loop reads fields until it reaches that position. A missing
                // field 2 leaves the flag false, and a missing field 1 leaves the options null.
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                boolean metadataFlag = false;
                ub0 complianceOptions = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits, which hold the field id;
                    // elsewhere the same test is written as a mask with 65535. For example, header
                    // 0x00040002 gives id 2.
                    char fieldId = (char) readHeader;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            // Unknown ids are skipped by the size their header encodes, so a frame
                            // that carries extra fields can still be read. If an id repeats, the
                            // last value read wins.
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                        } else {
                            metadataFlag = SafeParcelReader.readBoolean(parcel, readHeader);
                        }
                    } else {
                        complianceOptions = (ub0) SafeParcelReader.createParcelable(parcel, readHeader, ub0.CREATOR);
                    }
                }
                // ensureAtEnd throws a SafeParcelReader.ParseException when reading has stopped
                // anywhere other than exactly the frame end. This catches a field that consumed
                // more bytes than its frame allowed.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new OptionsMetadata(complianceOptions, metadataFlag);
            case 1:
                IntValueState intState = new IntValueState();
                // The whole state is one raw int, so the writer must have written exactly one int
                // at this position.
                intState.value = parcel.readInt();
                return intState;
            case 2:
                return new j8(parcel);
            case 3:
                BooleanSavedState booleanState = new BooleanSavedState(parcel);
                // The constructor receives the parcel before this byte is read, so the byte must
                // come after anything the constructor consumes. Any nonzero byte means true.
                booleanState.value = parcel.readByte() != 0;
                return booleanState;
            case 4:
                return new AppSettingsParams(parcel);
            case 5:
                return new ResultItem(parcel);
            case 6:
                return new ParcelItemState(parcel);
            case 7:
                sq badgeState = new sq(0);
                badgeState.q = 255;
                badgeState.s = -2;
                badgeState.t = -2;
                badgeState.u = -2;
                badgeState.B = Boolean.TRUE;
                badgeState.a = parcel.readInt();
                // Each serialized Integer may come back null, and the cast throws
                // ClassCastException if the writer serialized another type.
                badgeState.b = (Integer) parcel.readSerializable();
                badgeState.c = (Integer) parcel.readSerializable();
                badgeState.l = (Integer) parcel.readSerializable();
                badgeState.m = (Integer) parcel.readSerializable();
                badgeState.n = (Integer) parcel.readSerializable();
                badgeState.o = (Integer) parcel.readSerializable();
                badgeState.p = (Integer) parcel.readSerializable();
                badgeState.q = parcel.readInt();
                badgeState.r = parcel.readString();
                badgeState.s = parcel.readInt();
                badgeState.t = parcel.readInt();
                badgeState.u = parcel.readInt();
                badgeState.w = parcel.readString();
                badgeState.x = parcel.readString();
                badgeState.y = parcel.readInt();
                badgeState.A = (Integer) parcel.readSerializable();
                badgeState.C = (Integer) parcel.readSerializable();
                badgeState.D = (Integer) parcel.readSerializable();
                badgeState.E = (Integer) parcel.readSerializable();
                badgeState.F = (Integer) parcel.readSerializable();
                badgeState.G = (Integer) parcel.readSerializable();
                badgeState.H = (Integer) parcel.readSerializable();
                badgeState.K = (Integer) parcel.readSerializable();
                badgeState.I = (Integer) parcel.readSerializable();
                badgeState.J = (Integer) parcel.readSerializable();
                badgeState.B = (Boolean) parcel.readSerializable();
                // The locale also travels as a Serializable, so a null written for it yields a
                // null locale.
                badgeState.v = (Locale) parcel.readSerializable();
                badgeState.L = (Boolean) parcel.readSerializable();
                badgeState.M = (Integer) parcel.readSerializable();
                return badgeState;
            case 8:
                RangeSavedState rangeState = new RangeSavedState(parcel);
                // Two floats, a list, a float and a boolean array are read in this exact order.
                // values is created first because readList appends into an existing list, using
                // the Float class loader for its elements.
                rangeState.valueFrom = parcel.readFloat();
                rangeState.valueTo = parcel.readFloat();
                rangeState.values = new ArrayList();
                parcel.readList(rangeState.values, Float.class.getClassLoader());
                rangeState.stepSize = parcel.readFloat();
                // Only the first element of the boolean array is used. An empty array throws
                // ArrayIndexOutOfBoundsException, and a negative stored length gives a null array
                // and a NullPointerException.
                rangeState.flag = parcel.createBooleanArray()[0];
                return rangeState;
            case 9:
                RangePoint firstPoint = (RangePoint) parcel.readParcelable(RangePoint.class.getClassLoader());
                RangePoint secondPoint = (RangePoint) parcel.readParcelable(RangePoint.class.getClassLoader());
                RangePoint thirdPoint = (RangePoint) parcel.readParcelable(RangePoint.class.getClassLoader());
                PointValidator validator = (PointValidator) parcel.readParcelable(PointValidator.class.getClassLoader());
                int extraValue = parcel.readInt();
                // The third point read from the parcel goes in as the fourth argument, after the
                // validator, so parcel order and constructor order differ. A point or validator
                // written as null comes back null.
                return new RangeConstraints(firstPoint, secondPoint, validator, thirdPoint, extraValue);
            case 10:
                String readString = parcel.readString();
                // A negative count stands for a null list and zero for an empty one. For example,
                // a count of 2 reads two length-prefixed byte arrays.
                int readInt = parcel.readInt();
                ArrayList arrayList;
                if (readInt < 0) {
                    arrayList = null;
                } else if (readInt == 0) {
                    arrayList = new ArrayList();
                } else {
                    ArrayList arrayList3 = new ArrayList(readInt);
                    for (int i2 = 0; i2 < readInt; i2++) {
                        // Each element carries its length twice: this int sizes the array, then
                        // readByteArray reads its own stored length and throws if the two
                        // disagree.
                        byte[] bytes = new byte[parcel.readInt()];
                        parcel.readByteArray(bytes);
                        arrayList3.add(bytes);
                    }
                    arrayList = arrayList3;
                }
                // The trailing string is read before the null check, so the whole record is
                // consumed even when the result is null.
                String readString2 = parcel.readString();
                // Without a name or a list the record yields null instead of a NamedByteArrays.
                // The trailing string may itself be null.
                if (readString == null || arrayList == null) {
                    return null;
                }
                return new NamedByteArrays(readString, arrayList, readString2);
            case 11:
                int validateObjectHeader2 = SafeParcelReader.validateObjectHeader(parcel);
                boolean booleanValue = false;
                while (parcel.dataPosition() < validateObjectHeader2) {
                    int readHeader2 = parcel.readInt();
                    // Only id 1 is recognised, and it holds the boolean; without it the value
                    // stays false.
                    if ((65535 & readHeader2) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader2);
                    } else {
                        booleanValue = SafeParcelReader.readBoolean(parcel, readHeader2);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader2);
                return new BooleanSafeParcelable(booleanValue);
            case 12:
                int validateObjectHeader3 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < validateObjectHeader3) {
                    // No field id is recognised here. Every header goes to SafeParcelReader.skipUnknownField, and the result
                    // holds no parcel data.
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                // Even though no fields are kept, ensureAtEnd still rejects a frame whose skipped
                // fields run past its end.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader3);
                return new EmptyOptions();
            case 13:
                int validateObjectHeader4 = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < validateObjectHeader4) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader4);
                return new EmptyParams();
            case 14:
                int validateObjectHeader5 = SafeParcelReader.validateObjectHeader(parcel);
                boolean listFlag = false;
                ArrayList list = null;
                while (parcel.dataPosition() < validateObjectHeader5) {
                    int readHeader3 = parcel.readInt();
                    char fieldId = (char) readHeader3;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader3);
                        } else {
                            // Field 2 is a list of strings and field 1 the flag, but the
                            // constructor takes the list first. If field 2 is absent, the list
                            // passed on is null, not empty.
                            list = SafeParcelReader.createStringList(parcel, readHeader3);
                        }
                    } else {
                        listFlag = SafeParcelReader.readBoolean(parcel, readHeader3);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader5);
                return new StringListOptions(list, listFlag);
            case 15:
                int validateObjectHeader6 = SafeParcelReader.validateObjectHeader(parcel);
                boolean optionValue = false;
                while (parcel.dataPosition() < validateObjectHeader6) {
                    int readHeader4 = parcel.readInt();
                    // Same single-boolean layout as index 11: an absent field 1 gives false.
                    if ((65535 & readHeader4) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader4);
                    } else {
                        optionValue = SafeParcelReader.readBoolean(parcel, readHeader4);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader6);
                return new BooleanOption(optionValue);
            case 16:
                int validateObjectHeader7 = SafeParcelReader.validateObjectHeader(parcel);
                boolean settingValue = false;
                while (parcel.dataPosition() < validateObjectHeader7) {
                    int readHeader5 = parcel.readInt();
                    // Again one boolean under id 1, defaulting to false.
                    if ((65535 & readHeader5) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader5);
                    } else {
                        settingValue = SafeParcelReader.readBoolean(parcel, readHeader5);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader7);
                return new BooleanSetting(settingValue);
            case 17:
                int validateObjectHeader8 = SafeParcelReader.validateObjectHeader(parcel);
                Bundle payload = null;
                while (parcel.dataPosition() < validateObjectHeader8) {
                    int readHeader6 = parcel.readInt();
                    // A single Bundle under id 1. If it is absent, payload stays null and is
                    // passed to the constructor as is. Indices 21, 22 and 27 share this shape.
                    if ((65535 & readHeader6) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader6);
                    } else {
                        payload = SafeParcelReader.createBundle(parcel, readHeader6);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader8);
                return new BundleParcelable2(payload);
            case 18:
                int validateObjectHeader9 = SafeParcelReader.validateObjectHeader(parcel);
                TypedBundle typedBundle = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < validateObjectHeader9) {
                    int readHeader7 = parcel.readInt();
                    char fieldId = (char) readHeader7;
                    if (fieldId != 1) {
                        // Field 1 is the PendingIntent and field 2 the TypedBundle; the
                        // constructor takes them in id order. Both are rebuilt through their
                        // CREATOR, and an absent field leaves its argument null.
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader7);
                        } else {
                            typedBundle = (TypedBundle) SafeParcelReader.createParcelable(parcel, readHeader7, TypedBundle.CREATOR);
                        }
                    } else {
                        pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, readHeader7, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader9);
                return new PendingIntentResponse(pendingIntent, typedBundle);
            case 19:
                int validateObjectHeader10 = SafeParcelReader.validateObjectHeader(parcel);
                String typeName = null;
                Bundle firstBundle = null;
                Bundle secondBundle = null;
                String firstExtra = null;
                String secondExtra = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < validateObjectHeader10) {
                    int readHeader8 = parcel.readInt();
                    // Each id 1 to 6 fills one constructor argument in id order. Any other id goes
                    // to SafeParcelReader.skipUnknownField.
                    switch ((char) readHeader8) {
                        case 1:
                            typeName = SafeParcelReader.createString(parcel, readHeader8);
                            continue;
                        case 2:
                            firstBundle = SafeParcelReader.createBundle(parcel, readHeader8);
                            continue;
                        case 3:
                            secondBundle = SafeParcelReader.createBundle(parcel, readHeader8);
                            continue;
                        case 4:
                            firstExtra = SafeParcelReader.createString(parcel, readHeader8);
                            continue;
                        case 5:
                            secondExtra = SafeParcelReader.createString(parcel, readHeader8);
                            continue;
                        case 6:
                            resultReceiver = (ResultReceiver) SafeParcelReader.createParcelable(parcel, readHeader8, ResultReceiver.CREATOR);
                            continue;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader8);
                            continue;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader10);
                return new ReceiverRequest(typeName, firstBundle, secondBundle, firstExtra, secondExtra, resultReceiver);
            case 20:
                int validateObjectHeader11 = SafeParcelReader.validateObjectHeader(parcel);
                Bundle typedData = null;
                String typeId = null;
                while (parcel.dataPosition() < validateObjectHeader11) {
                    int readHeader9 = parcel.readInt();
                    char fieldId = (char) readHeader9;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader9);
                        } else {
                            typedData = SafeParcelReader.createBundle(parcel, readHeader9);
                        }
                    } else {
                        // Field 1 is the type id string and field 2 its Bundle, passed to the
                        // constructor in that order. Absent fields stay null.
                        typeId = SafeParcelReader.createString(parcel, readHeader9);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader11);
                return new TypedBundle(typeId, typedData);
            case 21:
                int validateObjectHeader12 = SafeParcelReader.validateObjectHeader(parcel);
                Bundle requestBundle = null;
                while (parcel.dataPosition() < validateObjectHeader12) {
                    int readHeader10 = parcel.readInt();
                    // Same single-Bundle layout as index 17, with null when id 1 is absent.
                    if ((65535 & readHeader10) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader10);
                    } else {
                        requestBundle = SafeParcelReader.createBundle(parcel, readHeader10);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader12);
                return new BundleRequest(requestBundle);
            case 22:
                int validateObjectHeader13 = SafeParcelReader.validateObjectHeader(parcel);
                Bundle responseBundle = null;
                while (parcel.dataPosition() < validateObjectHeader13) {
                    int readHeader11 = parcel.readInt();
                    // Again one Bundle under id 1, passed on as null when absent.
                    if ((65535 & readHeader11) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader11);
                    } else {
                        responseBundle = SafeParcelReader.createBundle(parcel, readHeader11);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader13);
                return new BundleResponse(responseBundle);
            case 23:
                int validateObjectHeader14 = SafeParcelReader.validateObjectHeader(parcel);
                Bundle requestData = null;
                String requestType = null;
                while (parcel.dataPosition() < validateObjectHeader14) {
                    int readHeader12 = parcel.readInt();
                    char fieldId = (char) readHeader12;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader12);
                        } else {
                            // Same two-field layout as index 20: string under id 1, Bundle under
                            // id 2, with absent fields left null.
                            requestData = SafeParcelReader.createBundle(parcel, readHeader12);
                        }
                    } else {
                        requestType = SafeParcelReader.createString(parcel, readHeader12);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader14);
                return new TypedBundleRequest(requestType, requestData);
            case 24:
                int validateObjectHeader15 = SafeParcelReader.validateObjectHeader(parcel);
                String credentialText = null;
                int fifthField = 0;
                int thirdField = 0;
                int fourthField = 0;
                int secondField = 0;
                // Field 1 is the text, and fields 2 to 5 are ints passed to the constructor in id
                // order. An absent int stays 0 and absent text stays null. For example, a frame
                // holding only ids 1 and 3 gives (text, 0, value of 3, 0, 0).
                while (parcel.dataPosition() < validateObjectHeader15) {
                    int readHeader13 = parcel.readInt();
                    char fieldId = (char) readHeader13;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readHeader13);
                                    } else {
                                        fifthField = SafeParcelReader.readInt(parcel, readHeader13);
                                    }
                                } else {
                                    fourthField = SafeParcelReader.readInt(parcel, readHeader13);
                                }
                            } else {
                                thirdField = SafeParcelReader.readInt(parcel, readHeader13);
                            }
                        } else {
                            secondField = SafeParcelReader.readInt(parcel, readHeader13);
                        }
                    } else {
                        credentialText = SafeParcelReader.createString(parcel, readHeader13);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader15);
                return new CredentialInformation(credentialText, secondField, thirdField, fourthField, fifthField);
            case 25:
                int validateObjectHeader16 = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList credentials = null;
                while (parcel.dataPosition() < validateObjectHeader16) {
                    int readHeader14 = parcel.readInt();
                    if ((65535 & readHeader14) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader14);
                    } else {
                        // createTypedList rebuilds each element with
                        // CredentialInformation.CREATOR. With no field 1, the list passed on is
                        // null, not empty.
                        credentials = SafeParcelReader.createTypedList(parcel, readHeader14, CredentialInformation.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader16);
                return new CredentialInformationList(credentials);
            case 26:
                int validateObjectHeader17 = SafeParcelReader.validateObjectHeader(parcel);
                // Texts for ids 1, 5 and 6 start as empty strings, while id 4 starts as null. An
                // absent field therefore gives "" for those three and null for the fourth.
                String primaryText = "";
                String fifthText = primaryText;
                String sixthText = fifthText;
                Bundle primaryBundle = null;
                Bundle secondaryBundle = null;
                String fourthText = null;
                while (parcel.dataPosition() < validateObjectHeader17) {
                    int readHeader15 = parcel.readInt();
                    switch ((char) readHeader15) {
                        case 1:
                            primaryText = SafeParcelReader.createString(parcel, readHeader15);
                            continue;
                        case 2:
                            primaryBundle = SafeParcelReader.createBundle(parcel, readHeader15);
                            continue;
                        case 3:
                            secondaryBundle = SafeParcelReader.createBundle(parcel, readHeader15);
                            continue;
                        case 4:
                            fourthText = SafeParcelReader.createString(parcel, readHeader15);
                            continue;
                        case 5:
                            fifthText = SafeParcelReader.createString(parcel, readHeader15);
                            continue;
                        case 6:
                            sixthText = SafeParcelReader.createString(parcel, readHeader15);
                            continue;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader15);
                            continue;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader17);
                // Constructor arguments follow ids 1 to 6 in order, the two Bundles staying null
                // when absent.
                return new DualBundleRequest(primaryText, primaryBundle, secondaryBundle, fourthText, fifthText, sixthText);
            case 27:
                int validateObjectHeader18 = SafeParcelReader.validateObjectHeader(parcel);
                Bundle resultBundle = null;
                while (parcel.dataPosition() < validateObjectHeader18) {
                    int readHeader16 = parcel.readInt();
                    // One Bundle under id 1 again, null when absent.
                    if ((65535 & readHeader16) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader16);
                    } else {
                        resultBundle = SafeParcelReader.createBundle(parcel, readHeader16);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader18);
                return new BundleResult(resultBundle);
            case 28:
                // A single long is the whole record.
                return new PointValidator(parcel.readLong());
            default:
                YearRangeState yearRange = new YearRangeState(0);
                // Default year bounds, overwritten by the parcel values below
                yearRange.minYear = 1900;
                yearRange.maxYear = 2100;
                yearRange.sortedDays = new TreeSet<>();
                yearRange.daySet = new HashSet<>();
                yearRange.minYear = parcel.readInt();
                yearRange.maxYear = parcel.readInt();
                // The two Calendars and the two sets travel as Serializable objects, so each read
                // yields a freshly deserialized instance or null. A cast throws ClassCastException
                // if the writer stored another type.
                yearRange.minDate = (Calendar) parcel.readSerializable();
                yearRange.maxDate = (Calendar) parcel.readSerializable();
                yearRange.sortedDays = (TreeSet) parcel.readSerializable();
                yearRange.daySet = (HashSet) parcel.readSerializable();
                return yearRange;
        }
    }

    /**
     * Array element types follow the same index as createFromParcel. A new type needs a case in
     * both switches, or this falls through to a YearRangeState array that no longer matches what
     * createFromParcel returns.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new OptionsMetadata[size];
            case 1:
                return new IntValueState[size];
            case 2:
                return new j8[size];
            case 3:
                return new BooleanSavedState[size];
            case 4:
                return new AppSettingsParams[size];
            case 5:
                return new ResultItem[size];
            case 6:
                return new ParcelItemState[size];
            case 7:
                return new sq[size];
            case 8:
                return new RangeSavedState[size];
            case 9:
                return new RangeConstraints[size];
            case 10:
                return new NamedByteArrays[size];
            case 11:
                return new BooleanSafeParcelable[size];
            case 12:
                return new EmptyOptions[size];
            case 13:
                return new EmptyParams[size];
            case 14:
                return new StringListOptions[size];
            case 15:
                return new BooleanOption[size];
            case 16:
                return new BooleanSetting[size];
            case 17:
                return new BundleParcelable2[size];
            case 18:
                return new PendingIntentResponse[size];
            case 19:
                return new ReceiverRequest[size];
            case 20:
                return new TypedBundle[size];
            case 21:
                return new BundleRequest[size];
            case 22:
                return new BundleResponse[size];
            case 23:
                return new TypedBundleRequest[size];
            case 24:
                return new CredentialInformation[size];
            case 25:
                return new CredentialInformationList[size];
            case 26:
                return new DualBundleRequest[size];
            case 27:
                return new BundleResult[size];
            case 28:
                return new PointValidator[size];
            default:
                return new YearRangeState[size];
        }
    }
}

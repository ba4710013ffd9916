package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;

import com.cyvatro.android.dialogs.listdialog.SpListDialog;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.dialogs.listdialog.SpListDialogRecyclerAdapter;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.graphics.drawable.Drawable;

import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.logging.SpLog;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * One class serves many callback interfaces. Methods that switch on kind pick their behaviour from
 * it, and the rest ignore it.
 */
public final class DispatchHandler implements Function0, ThresholdCheck, BinaryFunction, PrimitiveFactory, KeyDeserializer, ObjectFilter, Transformer, Consumer, ValueFormatter, SpListDialogRecyclerAdapter.IconConverter, SpListDialog.ItemEqualityComparator, VisibilityCheck {
  public final int kind;

  @Override
  public Object apply(Object object) {
    // The object must be a Boolean. Null or another type throws.
    if ((Boolean) object) {
      return Boolean.TRUE;
    } else {
      // The message matches the one that test() checks for when kind is 16.
      ErrorLog.fail("retry");
      return null;
    }
  }

  public DispatchHandler(int kind) {
    this.kind = kind;
  }

  public static void throwIllegalArgumentInt(int i, Object a, Object b) {
    String msg = "" + a + b + i;
    throw new IllegalArgumentException(msg);
  }

  public static void throwIndexOutOfBounds(int i, StringBuilder sb) {
    // Appends to the caller's builder, so the builder passed in is changed.
    sb.append(i);
    String msg = sb.toString();
    throw new IndexOutOfBoundsException(msg);
  }

  public static void throwIllegalArgumentPair(Object a, Object b) {
    String msg = "" + a + b;
    throw new IllegalArgumentException(msg);
  }

  public static void throwIllegalState(Object a, Object b, Object c) {
    String msg = "" + a + b + c;
    throw new IllegalStateException(msg);
  }

  public static void throwIllegalStateBuilder(Object prefix, String piece, Object suffix) {
    // The message is piece first, then prefix, then suffix.
    StringBuilder sb = new StringBuilder(piece);
    sb.append(prefix);
    sb.append(suffix);
    String msg = sb.toString();
    throw new IllegalStateException(msg);
  }

  public static void throwIllegalStateAppended(String prefix, Object a, Object b, Object c) {
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(a);
    sb.append(b);
    sb.append(c);
    String msg = sb.toString();
    throw new IllegalStateException(msg);
  }

  public static void throwBoundToBoth(Object a, Object c1, Object c2) {
    String msg = a + " is bound to both " + c1 + " and " + c2;
    throw new IllegalStateException(msg);
  }

  public static void throwIllegalStateConcat(Object a, Object b, Object c) {
    String msg = "" + a + b + c;
    throw new IllegalStateException(msg);
  }

  @Override
  public boolean isAbove(int i) {
    // For kind 23 the threshold is above 7, otherwise above 15. For example, i = 8 passes for kind
    // 23 but not for other kinds.
    switch (kind) {
      case 23:
        return i > 7;
      default:
        return i > 15;
    }
  }

  @Override
  public void accept(Object object) {
    switch (kind) {
      // Every case casts the argument to Throwable, so any other type throws ClassCastException.
      case 18: {
        SpLog.logException((Throwable) object);
        return;
      }
      case 20: {
        int resultCode = AppProtectionPreferenceFragment.NO_REQUEST_CODE;
        SpLog.logInfo("TFA unlock operation failed: " + ((Throwable) object).getMessage());
        return;
      }
      case 26: {
        SpLog.logError("AsyncUtils.startOnIo failed", (Throwable) object);
        return;
      }
      case 27: {
        SpLog.logError("AsyncUtils.startOnMain failed", (Throwable) object);
        return;
      }
      default:
        SpLog.logError("AsyncUtils.startOnComputation failed", (Throwable) object);
        return;
    }
  }

  @Override
  public Object apply(Object object, Object object1) {
    SystemBarColors defaultColors = (SystemBarColors) object;
    SystemBarColors currentColors = (SystemBarColors) object1;

    // Each colour falls back to its default on its own. For example, current (null, blue) with
    // defaults (black, white) gives (black, blue).
    return new SystemBarColors(
        currentColors.statusBarColor == null
            ? defaultColors.statusBarColor
            : currentColors.statusBarColor,
        currentColors.navBarColor == null
            ? defaultColors.navBarColor
            : currentColors.navBarColor);
  }

  @Override
  public Drawable getIcon(Object object) {
    return ((AndroidAppInfo) object).getIcon();
  }

  /** Kind 2 is a menu entry's visibility (never shown); other kinds are an entry's action, which does nothing. */
  @Override
  public Object invoke() {
    return kind == 2 ? Boolean.valueOf(isVisible()) : Unit.INSTANCE;
  }

  @Override
  public Object createPrimitive(Preconditions3 key) {
    CmacKey cmacKey = (CmacKey) key;
    CmacPrimitive primitive = new CmacPrimitive();
    // The key argument is never read; only the mode check decides whether the primitive is
    // returned.
    if (FipsMode.isCompatible(1)) {
      return primitive;
    }
    Logger2.fail("Can not use AES-CMAC in FIPS-mode.");
    return null;
  }

  @Override
  public Preconditions3 deserialize(ClientSettings serialization) throws GeneralSecurityException {
    Preconditions3 result = null;

    // Kinds 12, 13 and 14 parse CMAC, EAX and GCM keys. Every other kind parses GCM-SIV keys.
    switch (kind) {
      case 12:
        // The type URL must match exactly before the value is parsed.
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
          Preconditions2.fail("Wrong type URL in call to AesCmacParameters.parseParameters");
        } else {
          try {
            AesCmacKeyProto cmacKey =
                AesCmacKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            // This GeneralSecurityException is not caught below, so a wrong version always
            // propagates to the caller.
            if (cmacKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            KeyBuilder builder = new KeyBuilder((char) 0, 4);

            builder.parameters = null;
            builder.payload = null;
            builder.qualifier = AesVariant.CMAC_UNPREFIXED;
            builder.setKeySizeBytes(cmacKey.getKeyValue().size());

            int tagSize = cmacKey.getParams().getTagSize();
            // The tag size must be between 10 and 16 bytes inclusive.
            if (tagSize < 10 || 16 < tagSize) {
              throw new GeneralSecurityException(Messages.withNumber(tagSize, "Invalid tag size for AesCmacParameters: "));
            }
            builder.payload = tagSize;

            // The prefix type is mapped after the tag size is set; an unsupported prefix type
            // surfaces from fromPrefixType.
            builder.qualifier = CmacVariants.fromPrefixType((PrefixType) serialization.outputPrefixType);

            CmacParameters parameters = builder.buildCmacParameters();

            KeyBuilder cmacBuilder = new KeyBuilder((char) 0, 3);
            cmacBuilder.payload = null;
            cmacBuilder.qualifier = null;
            cmacBuilder.parameters = parameters;

            // Key bytes are copied into an immutable holder before being passed to the key.
            byte[] keyCopy = cmacKey.getKeyValue().toBytes();
            ImmutableBytes keyHolder = ImmutableBytes.copyOf(keyCopy);
            cmacBuilder.payload = new KeyMaterial(keyHolder, 20);

            cmacBuilder.qualifier = (Integer) serialization.idRequirement;

            result = cmacBuilder.buildCmacKey();

          } catch (ProtoParseException | IllegalArgumentException e) {
            // Unlike the other kinds, an IllegalArgumentException is also reported here as a parse
            // failure.
            Logger2.fail("Parsing AesCmacKey failed");
          }
        }
        return result;
      case 13:
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
          Preconditions2.fail("Wrong type URL in call to AesEaxParameters.parseParameters");
        } else {
          try {
            AesEaxKeyProto eaxKey =
                AesEaxKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            if (eaxKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            EaxVariant variant = EaxVariant.UNPREFIXED;

            // Validate key size
            int keySize = eaxKey.getKeyValue().size();
            // Only AES-128, AES-192 and AES-256 key lengths pass.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
              throw new InvalidAlgorithmParameterException(
                  String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
            }

            // Validate IV size
            int ivSize = eaxKey.getParams().getIvSize();
            // The IV size must be 12 or 16 bytes, while the tag size is always 16.
            if (ivSize != 12 && ivSize != 16) {
              throw new GeneralSecurityException(
                  String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
            }

            int tagSize = 16;

            // Map output prefix type
            PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
            // Ordinal 1 gives TINK_PREFIXED, 2 and 4 give CRUNCHY_PREFIXED, and 3 stays
            // UNPREFIXED. Any other ordinal, including 0, throws.
            switch (prefixType.ordinal()) {
              case 1:
                variant = EaxVariant.TINK_PREFIXED;
                break;
              case 2:
                variant = EaxVariant.CRUNCHY_PREFIXED;
                break;
              case 3:
                break;
              case 4:
                variant = EaxVariant.CRUNCHY_PREFIXED;
                break;
              default:
                throw new GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }

            EaxParameters parameters = new EaxParameters(keySize, ivSize, tagSize, variant);

            KeyBuilder builder =
                new KeyBuilder((char) 0, 5);
            builder.payload = null;
            builder.qualifier = null;
            builder.parameters = parameters;
            byte[] keyCopy = eaxKey.getKeyValue().toBytes();
            ImmutableBytes keyHolder = ImmutableBytes.copyOf(keyCopy);
            builder.payload = new KeyMaterial(keyHolder, 20);
            builder.qualifier = (Integer) serialization.idRequirement;

            result = builder.buildEaxKey();

          } catch (ProtoParseException ex) {
            Logger2.fail("Parsing AesEaxcKey failed");
          }
        }
        return result;
      case 14:
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
          Preconditions2.fail("Wrong type URL in call to AesGcmParameters.parseParameters");
        } else {
          try {
            AesGcmKeyProto gcmKey =
                AesGcmKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            if (gcmKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            GcmVariant variant = GcmVariant.UNPREFIXED;

            // Validate key size
            int keySize = gcmKey.getKeyValue().size();
            if (keySize != 16 && keySize != 24 && keySize != 32) {
              throw new InvalidAlgorithmParameterException(
                  String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
            }

            // The IV and tag sizes are fixed and not read from the serialized parameters.
            int ivSize = 12;
            int tagSize = 16;

            // Map output prefix type
            PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
            // Uses the same ordinal mapping as the EAX case.
            switch (prefixType.ordinal()) {
              case 1:
                variant = GcmVariant.TINK_PREFIXED;
                break;
              case 2:
                variant = GcmVariant.CRUNCHY_PREFIXED;
                break;
              case 3:
                break;
              case 4:
                variant = GcmVariant.CRUNCHY_PREFIXED;
                break;
              default:
                throw new GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }

            GcmParameters parameters = new GcmParameters(keySize, ivSize, tagSize, variant);

            KeyBuilder builder =
                new KeyBuilder((char) 0, 6);
            builder.payload = null;
            builder.qualifier = null;
            builder.parameters = parameters;
            byte[] keyCopy = gcmKey.getKeyValue().toBytes();
            ImmutableBytes keyHolder = ImmutableBytes.copyOf(keyCopy);
            builder.payload = new KeyMaterial(keyHolder, 20);
            builder.qualifier = (Integer) serialization.idRequirement;

            result = builder.buildGcmKey();

          } catch (ProtoParseException ex) {
            Logger2.fail("Parsing AesGcmKey failed");
          }
        }
        return result;
      default:
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
          Preconditions2.fail("Wrong type URL in call to AesGcmSivParameters.parseParameters");
        } else {
          try {
            AesGcmSivKeyProto sivKey =
                AesGcmSivKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            if (sivKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            AesVariant variant = AesVariant.SIV_UNPREFIXED;

            // Validate key size
            int keySize = sivKey.getKeyValue().size();
            // GCM-SIV accepts only 16 or 32 byte keys, so 24 is rejected.
            if (keySize != 16 && keySize != 32) {
              throw new InvalidAlgorithmParameterException(
                  String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
            }

            // Map output prefix type
            PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
            switch (prefixType.ordinal()) {
              case 1:
                variant = AesVariant.SIV_TINK_PREFIXED;
                break;
              case 2:
                variant = AesVariant.SIV_CRUNCHY_PREFIXED;
                break;
              case 3:
                break;
              case 4:
                variant = AesVariant.SIV_CRUNCHY_PREFIXED;
                break;
              default:
                throw new GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }

            GcmSivParameters parameters = new GcmSivParameters(keySize, variant);

            KeyBuilder builder =
                new KeyBuilder((char) 0, 7);
            builder.payload = null;
            builder.qualifier = null;
            builder.parameters = parameters;
            byte[] keyCopy = sivKey.getKeyValue().toBytes();
            ImmutableBytes keyHolder = ImmutableBytes.copyOf(keyCopy);
            builder.payload = new KeyMaterial(keyHolder, 20);
            builder.qualifier = (Integer) serialization.idRequirement;

            result = builder.buildGcmSivKey();

          } catch (ProtoParseException ex) {
            Logger2.fail("Parsing AesGcmSivKey failed");
          }
        }
        return result;
    }
  }

  @Override
  public boolean equals(Object left, Object right) {
    AndroidAppInfo a = (AndroidAppInfo) left;
    AndroidAppInfo b = (AndroidAppInfo) right;

    // Entries are equal when their package names match, whatever their labels or icons.
    return a.getPackageName().equals(b.getPackageName());
  }

  @Override
  public boolean isVisible() {
    return false;
  }

  @Override
  public boolean test(Object object) {
    switch (kind) {
      case 16:
        // A throwable with a null message does not match.
        return "retry".equals(((Throwable) object).getMessage());
      default:
        // True once loading has finished.
        return !((LoadState) object).loading;
    }
  }

  @Override
  public String toString(Object object) {
    switch (kind) {
      case 21:
        return ((AndroidAppInfo) object).getName();
      default:
        return ((SpListDialogKeyValueItem) object).getName();
    }
  }
}

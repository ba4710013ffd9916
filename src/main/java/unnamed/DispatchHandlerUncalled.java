/*
 * Turns serialized AES keys into key objects and makes a CMAC primitive, with the kind field
 * choosing which key format deserialize parses. Every parse path takes the same steps: check the
 * type URL, parse the proto bytes with an empty extension registry, reject non-zero versions,
 * validate the sizes, and map the output prefix type to a variant. It then builds parameters, and
 * from them a key through KeyBuilder, using a copy of the key bytes and the serialization's id
 * requirement. A wrong type URL is reported through ExceptionThrower.fail and a proto parse
 * failure through Logger2.fail; if those calls return, the method returns null. accept reacts only
 * to kind 20 and logs a failed unlock message.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.logging.SpLog;

/**
 * Members that the shrinker merged into DispatchHandler and that nothing in the build reaches:
 * Tink's AES-CMAC primitive factory and its proto key parsers for AES-CMAC, EAX, GCM and GCM-SIV
 * (kinds 12 to 15; only the left-out Tink copy AeadKeyTemplates2 creates kind 13). They need
 * renamed Tink copies that are not in the tree (Tink itself is not on the class path) and stand
 * aside from DispatchHandler here.
 */
public final class DispatchHandlerUncalled implements PrimitiveFactory, KeyDeserializer {
  /**
   * Set once at construction. deserialize treats 12, 13 and 14 as CMAC, EAX and GCM and every
   * other value as GCM-SIV; accept reacts only to 20, and createPrimitive ignores it.
   */
  public final int kind;

  public DispatchHandlerUncalled(int kind) {
    this.kind = kind;
  }

  @Override
  public Object createPrimitive(Preconditions3 key) {
    // The cast still runs, so a non-null key of another type raises ClassCastException before the
    // mode check.
    CmacKey cmacKey = (CmacKey) key;
    CmacPrimitive primitive = new CmacPrimitive();
    // The key argument is never read; only the mode check decides whether the primitive is
    // returned.
    if (FipsMode.isCompatible(1)) {
      return primitive;
    }
    // When the mode check fails, the failure goes through Logger2.fail, and null is returned if
    // that call returns.
    Logger2.fail("Can not use AES-CMAC in FIPS-mode.");
    return null;
  }

  @Override
  public Preconditions3 deserialize(ClientSettings serialization) throws GeneralSecurityException {
    // Stays null on every path that does not reach a build call, which is what the method returns
    // after a reported mismatch or parse failure.
    Preconditions3 result = null;

    // Kinds 12, 13 and 14 parse CMAC, EAX and GCM keys. Every other kind parses GCM-SIV keys.
    switch (kind) {
      case 12:
        // The type URL must match exactly before the value is parsed.
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
          ExceptionThrower.fail("Wrong type URL in call to AesCmacParameters.parseParameters");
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
            // The unprefixed variant is only a default; after the tag size check it is replaced by
            // the variant mapped from the prefix type.
            builder.qualifier = AesVariant.CMAC_UNPREFIXED;
            // The key size is the length of the serialized key bytes, not a separate field, so a
            // 32-byte key value gives 32.
            builder.setKeySizeBytes(cmacKey.getKeyValue().size());

            int tagSize = cmacKey.getParams().getTagSize();
            // The tag size must be between 10 and 16 bytes inclusive.
            if (tagSize < 10 || 16 < tagSize) {
              throw new GeneralSecurityException(Messages.withNumber(tagSize, "Invalid tag size for AesCmacParameters: "));
            }
            // The tag size is stored only after the range check, so a tag of 9 or 17 never reaches
            // the builder.
            builder.payload = tagSize;

            // The prefix type is mapped after the tag size is set; an unsupported prefix type
            // surfaces from fromPrefixType.
            builder.qualifier = CmacVariants.fromPrefixType((PrefixType) serialization.outputPrefixType);

            // The parameters are built from the key size, tag size and variant collected above.
            CmacParameters parameters = builder.buildCmacParameters();

            // A second builder assembles the key itself from the finished parameters, the key
            // bytes and the id requirement.
            KeyBuilder cmacBuilder = new KeyBuilder((char) 0, 3);
            cmacBuilder.payload = null;
            cmacBuilder.qualifier = null;
            cmacBuilder.parameters = parameters;

            // Key bytes are copied into an immutable holder before being passed to the key.
            byte[] keyCopy = cmacKey.getKeyValue().toBytes();
            ImmutableBytes keyHolder = ImmutableBytes.copyOf(keyCopy);
            cmacBuilder.payload = new KeyMaterial(keyHolder, 20);

            // The id requirement is taken unchanged from the serialization, and the Integer cast
            // also lets a null through.
            cmacBuilder.qualifier = (Integer) serialization.idRequirement;

            result = cmacBuilder.buildCmacKey();

          } catch (ProtoParseException | IllegalArgumentException e) {
            // Unlike the other kinds, an IllegalArgumentException is also reported here as a parse
            // failure.
            Logger2.fail("Parsing AesCmacKey failed");
          }
        }
        // Holds the built key, or null if the type URL or the proto was rejected and the reporting
        // call returned.
        return result;
      case 13:
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
          ExceptionThrower.fail("Wrong type URL in call to AesEaxParameters.parseParameters");
        } else {
          try {
            AesEaxKeyProto eaxKey =
                AesEaxKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            // As with CMAC, a non-zero version throws GeneralSecurityException, which this catch
            // does not handle, so it escapes the method.
            if (eaxKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            EaxVariant variant = EaxVariant.UNPREFIXED;

            // Validate key size
            int keySize = eaxKey.getKeyValue().size();
            // Only AES-128, AES-192 and AES-256 key lengths pass.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
              // InvalidAlgorithmParameterException is a GeneralSecurityException, so it fits the
              // throws clause and is not caught here. A 20-byte key, for example, fails at this
              // point.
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

            // Unlike the IV size, the tag size is not read from the serialized parameters.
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

            // The arguments are key size, IV size, tag size and variant. A 32-byte key with a
            // 12-byte IV and a TINK prefix gives (32, 12, 16, TINK_PREFIXED).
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
            // For EAX only a proto parse failure is caught. Errors from the size or prefix checks,
            // or from building the key, propagate to the caller.
            Logger2.fail("Parsing AesEaxcKey failed");
          }
        }
        return result;
      case 14:
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
          ExceptionThrower.fail("Wrong type URL in call to AesGcmParameters.parseParameters");
        } else {
          try {
            AesGcmKeyProto gcmKey =
                AesGcmKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            if (gcmKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            // Starts as unprefixed, and ordinal 3 leaves it that way.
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

            // A 16-byte key with an unprefixed output gives GCM parameters (16, 12, 16,
            // UNPREFIXED).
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

            // Same build steps as EAX, but the finished key comes from the GCM build method.
            result = builder.buildGcmKey();

          } catch (ProtoParseException ex) {
            Logger2.fail("Parsing AesGcmKey failed");
          }
        }
        return result;
      default:
        // Every kind other than 12, 13 and 14 lands here, so this type URL check alone decides
        // what such a kind accepts.
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
          ExceptionThrower.fail("Wrong type URL in call to AesGcmSivParameters.parseParameters");
        } else {
          try {
            AesGcmSivKeyProto sivKey =
                AesGcmSivKeyProto.parse((ProtoBytes) serialization.value, ExtensionRegistries.empty());

            if (sivKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            // The SIV variants come from the same AesVariant type that holds the CMAC default.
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
            // The ordinal mapping is the same as for EAX and GCM, with the SIV variants as the
            // result.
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

            // GCM-SIV parameters carry only the key size and the variant; no IV or tag size is
            // set.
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
        // Null if the type URL or the proto was rejected and the reporting call returned;
        // otherwise the built GCM-SIV key.
        return result;
    }
  }

  /** DispatchHandler.accept's TFA case: nothing creates kind 20 (AppProtectionPreferenceFragment.askTFA logs its own failure). */
  public void accept(Object object) {
    // For any kind other than 20, accept does nothing.
    switch (kind) {
      case 20: {
        int resultCode = AppProtectionPreferenceFragment.NO_REQUEST_CODE;
        // object must be a Throwable. Another type throws ClassCastException, and null throws
        // NullPointerException when getMessage is called.
        SpLog.logInfo("TFA unlock operation failed: " + ((Throwable) object).getMessage());
        return;
      }
    }
  }
}

package unnamed;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Members that the shrinker merged into ContentInfoWrapper and that nothing in the tree calls:
 * Tink's key-data creation from a key format (the real Tink library serves it), and the library
 * roles whose kinds nothing in the tree creates (kotlin-reflect descriptor copy builder and
 * annotation visitor, ZXing Reed-Solomon decoding reached only from ComponentAdapter's uncreated
 * kind 22, biometric fingerprint dialog, fragment result registry, ExtendedFloatingActionButton
 * size, billing product list, block-store restore call; the favicon cache and fetch of the second
 * copy unnamed/FaviconLoader; the kind-8 constructor, which nothing calls, taking the identity
 * birthday picker's ActionCallback). They need renamed library copies that are not in the tree and stand aside from ContentInfoWrapper here.
 */
public class ContentInfoWrapperUncalled implements Observer, ActivityResultCallback, RemoteCall {
    public final int kind;
    public Object wrapped;

    public KeyDataProto serializeProto(KeyFormatBytes keyFormat) throws GeneralSecurityException {
        KeyTypeHandler keyManager = (KeyTypeHandler) this.wrapped;
        try {
            KeyFactoryHelper factory = keyManager.keyFactory();
            // The format is parsed and validated before any key is created.
            ProtoMessage parsedFormat = factory.parseKeyFormat(keyFormat);
            factory.validateKeyFormat(parsedFormat);
            ProtoMessage key = factory.createKey(parsedFormat);
            ProtoBuilder builder = KeyDataProto.newBuilder();
            String typeUrl = keyManager.getKeyType();
            // copyOnWrite comes before every setter so that the builder mutates its own instance.
            builder.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) builder.instance, typeUrl);

            ByteStringValue serialized;
            try {
                int size = ((SchemaMessage) key).getSerializedSize(null);
                byte[] bytes = new byte[size];
                ArrayEncoder encoder = new ArrayEncoder(bytes, size);
                key.writeTo(encoder);
                // The encoder must have filled exactly the precomputed size. Any shortfall throws.
                if (encoder.limit - encoder.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                serialized = new ByteStringValue(bytes);
            } catch (IOException e) {
                throw new RuntimeException(key.serializingErrorMessage("ByteString"), e);
            }

            builder.copyOnWrite();
            KeyDataProto.setValue((KeyDataProto) builder.instance, serialized);
            KeyMaterialKind materialKind = keyManager.keyMaterialKind();
            builder.copyOnWrite();
            KeyDataProto.setKeyMaterialType((KeyDataProto) builder.instance, materialKind);
            return (KeyDataProto) builder.build();
        } catch (InvalidProtoException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    public ContentInfoWrapperUncalled(DispatchHandler dispatchHandler) {
        kind = 9;
        // The map is a snapshot. Later changes to dispatchHandler.entries are not seen, and the
        // copy cannot be modified.
        wrapped = Collections.unmodifiableMap(new HashMap<>(dispatchHandler.entries));
    }

    public ContentInfoWrapperUncalled(KeyTypeHandler keyManager, Class c) {
        kind = 14;
        // Void.class is accepted even when the key manager has no factory registered for it.
        if (!((Map) keyManager.primitiveFactories).keySet().contains(c) && !Void.class.equals(c)) {
            ErrorHelper.throwIllegalArgumentFormatted("Given internalKeyMananger ", keyManager.toString(), " does not support primitive class ", c.getName());
            throw null;
        }
        this.wrapped = keyManager;
    }

    public ContentInfoWrapperUncalled(int kind) {
        this.kind = kind;
        // Kind 21 holds a 500 TimeWindow. Any other kind wraps a new kind-21 instance, so nesting
        // stops after one level.
        switch (kind) {
            case 21:
                wrapped = new TimeWindow(500L);
                return;
            default:
                wrapped = new ContentInfoWrapper(21);
                return;
        }
    }

    public ContentInfoWrapperUncalled(Context context) {
        kind = 17;
        StringBuilder sb = TextCache.builder;
        // "activity" is the Context.ACTIVITY_SERVICE name.
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP; the cache gets a seventh of the memory class
        int cacheSize = (int) (((context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                : manager.getMemoryClass()) * 1048576L / 7L);
        // The size is computed in long so that a memory class of 2048 MB or more cannot overflow
        // int before the division. For example, 256 MB gives 268435456 / 7 = 38347922 bytes.
        wrapped = new SizedLruCache(cacheSize);
    }

    @Override
    public DescriptorCopyBuilder setOwner(DeclarationOwner owner) {
        return this;
    }

    @Override
    public AnnotationValueVisitor visitAnnotation(ClassIdentifier classId, SimpleName name) {
        return null;
    }

    @Override
    public DescriptorCopyBuilder setName(SimpleName name) {
        return this;
    }

    @Override
    public Object apply(SPDBManager input) {
        // The input is unused. The host's registry is preferred; requireHostActivity is the
        // fallback only when the fragment has no host.
        Void unused = (Void) (Object) input;
        HostedFragment fragment = (EximBaseFragment) wrapped;
        androidx.fragment.app.d activity = fragment.host;
        if (activity != null) {
            return activity.z.getActivityResultRegistry();
        }
        return fragment.requireHostActivity().getActivityResultRegistry();
    }

    @Override
    public DescriptorCopyBuilder markHidden() {
        return this;
    }

    // Reed-Solomon error correction in place; returns the number of corrected errors.
    public int decode(int[] received, int twoS) throws DecodeException {
        // `coefficients` may become a trimmed copy, but corrections are written to `received`.
        // Positions are therefore counted from the end of the untrimmed array.
        int[] coefficients = received;
        GaloisField field = (GaloisField) wrapped;
        if (received.length == 0) {
            FailureHelper.fail();
            return 0;
        }
        int length = received.length;
        // Leading zeros are stripped: [0,0,5,7] becomes [5,7]. An all-zero input becomes the
        // single-element [0].
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int count = length - firstNonZero;
                coefficients = new int[count];
                System.arraycopy(received, firstNonZero, coefficients, 0, count);
            }
        }

        // Syndromes are stored highest-degree first, so evaluation i lands at index twoS-1-i. Each
        // one is the received polynomial evaluated at expTable[generatorBase+i] using Horner's
        // rule.
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            int point = field.expTable[field.generatorBase + i];
            int evaluation;
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                // At point 1 every power is 1, so the value is the field sum of all coefficients,
                // which is their XOR.
                evaluation = 0;
                for (int coefficient : coefficients) {
                    GaloisField sharedField = GaloisField.defaultField;
                    evaluation ^= coefficient;
                }
            } else {
                evaluation = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                }
            }
            syndromeCoefficients[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }
        // All syndromes being zero means no detectable error, and `received` is left untouched.
        if (noError) {
            return 0;
        }

        GaloisPolynomial syndrome = new GaloisPolynomial(field, syndromeCoefficients);
        GaloisPolynomial zero = field.zero;
        if (twoS < 0) {
            FailureHelper.fail();
            return 0;
        }
        // This builds x^twoS: a leading 1 followed by twoS zeros. For twoS = 4 it is [1,0,0,0,0].
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        GaloisPolynomial r = new GaloisPolynomial(field, monomialCoefficients);
        GaloisPolynomial rLast = syndrome;
        // After this swap, rLast always holds the higher-degree polynomial and r the lower.
        if (r.getDegree() >= rLast.getDegree()) {
            GaloisPolynomial temp = r;
            r = rLast;
            rLast = temp;
        }

        // Euclidean algorithm for the error locator and evaluator polynomials
        GaloisPolynomial t = field.one;
        GaloisPolynomial tLast = zero;
        // The loop stops once deg(r) < twoS/2. For twoS = 4, it stops at degree 1 or below.
        while (r.getDegree() * 2 >= twoS) {
            if (r.isZero()) {
                throw new DecodeException("r_{i-1} was zero");
            }
            int dltInverse = field.inverse(r.getCoefficient(r.getDegree()));
            GaloisPolynomial quotient = zero;
            // This is long division of rLast by r. Each pass cancels rLast's leading term by
            // subtracting scale·x^degreeDiff·r.
            while (rLast.getDegree() >= r.getDegree() && !rLast.isZero()) {
                int degreeDiff = rLast.getDegree() - r.getDegree();
                int scale = field.multiply(rLast.getCoefficient(rLast.getDegree()), dltInverse);
                if (degreeDiff < 0) {
                    FailureHelper.fail();
                    return 0;
                }
                GaloisPolynomial term;
                if (scale == 0) {
                    term = zero;
                } else {
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    term = new GaloisPolynomial(field, termCoefficients);
                }
                quotient = quotient.addOrSubtract(term);
                int[] rCoefficients = (int[]) r.coefficients;
                GaloisField rField = (GaloisField) r.field;
                GaloisPolynomial scaledR;
                if (scale == 0) {
                    scaledR = rField.zero;
                } else {
                    int size = rCoefficients.length;
                    // Coefficients run highest-first, so multiplying by x^degreeDiff appends
                    // degreeDiff zeros at the end.
                    int[] scaledCoefficients = new int[degreeDiff + size];
                    for (int k = 0; k < size; k++) {
                        scaledCoefficients[k] = rField.multiply(rCoefficients[k], scale);
                    }
                    scaledR = new GaloisPolynomial(rField, scaledCoefficients);
                }
                rLast = rLast.addOrSubtract(scaledR);
            }

            GaloisField quotientField = (GaloisField) quotient.field;
            if (!quotientField.equals((GaloisField) t.field)) {
                ArgumentChecks.fail("GenericGFPolys do not have same GenericGF field");
                return 0;
            }
            GaloisPolynomial product;
            if (!quotient.isZero() && !t.isZero()) {
                int[] quotientCoefficients = (int[]) quotient.coefficients;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.coefficients;
                int tLength = tCoefficients.length;
                // A product of lengths m and n has m+n-1 coefficients. Cross terms are added with
                // XOR because field addition is XOR.
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int a = 0; a < quotientLength; a++) {
                    int quotientCoefficient = quotientCoefficients[a];
                    for (int b = 0; b < tLength; b++) {
                        productCoefficients[a + b] ^= quotientField.multiply(quotientCoefficient, tCoefficients[b]);
                    }
                }
                product = new GaloisPolynomial(quotientField, productCoefficients);
            } else {
                product = quotientField.zero;
            }
            // newT = quotient·t + tLast. In this field, subtraction and addition are the same
            // operation.
            GaloisPolynomial newT = product.addOrSubtract(tLast);
            // The remainder must have fallen below r's degree; otherwise decoding fails.
            if (rLast.getDegree() < r.getDegree()) {
                GaloisPolynomial remainder = rLast;
                rLast = r;
                r = remainder;
                tLast = t;
                t = newT;
                continue;
            }
            StateChecks.fail("Division algorithm failed to reduce polynomial? r: ", rLast, ", rLast: ", r);
            return 0;
        }

        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new DecodeException("sigmaTilde(0) was zero");
        }
        // Both polynomials are scaled by the same factor, so that sigma has a constant term of 1.
        int inverse = field.inverse(sigmaTildeAtZero);
        GaloisPolynomial sigma = t.multiply(inverse);
        GaloisPolynomial omega = r.multiply(inverse);

        int numErrors = sigma.getDegree();
        int[] errorLocations;
        // With a single error, the location is read directly from sigma. Otherwise every nonzero
        // field element is tried as a root, and each root's inverse is an error location.
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.getCoefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            for (int i = 1; i < field.size && found < numErrors; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    found++;
                }
            }
            // Fewer roots than sigma's degree means the errors cannot be corrected.
            if (found != numErrors) {
                throw new DecodeException("Error locator degree does not match number of roots");
            }
        }

        int errorCount = errorLocations.length;
        int[] errorMagnitudes = new int[errorCount];
        for (int i = 0; i < errorCount; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorCount; j++) {
                if (i != j) {
                    int term = field.multiply(errorLocations[j], xiInverse);
                    // This builds the product of (1 - X_j/X_i) terms. Flipping the low bit
                    // computes term XOR 1, which is 1 - term in this field.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            // A nonzero generatorBase needs one more factor of X_i^-1.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            if (location == 0) {
                FailureHelper.fail();
                return 0;
            }
            // The log of the location gives a distance from the last index. A distance beyond the
            // array start is rejected.
            int position = lastIndex - field.logTable[location];
            if (position < 0) {
                throw new DecodeException("Bad error location");
            }
            received[position] ^= errorMagnitudes[i];
        }
        return errorLocations.length;
    }

    @Override
    public void onChanged(Object value) {
        Integer state = (Integer) value;
        FingerprintDialog dialog = (FingerprintDialog) wrapped;
        Handler handler = dialog.handler;
        DialogResetTask resetTask = dialog.resetTask;
        // Any pending reset is cancelled first, so only one reset is ever queued; it is reposted
        // 2000 ms after this update.
        handler.removeCallbacks(resetTask);
        int newState = state;
        if (dialog.fingerprintIcon != null) {
            int previousState = dialog.viewModel.fingerprintDialogState;
            Context context = dialog.getContext();
            Drawable drawable = null;
            if (context == null) {
                Log.w("FingerprintFragment", "Unable to get asset. Context is null.");
            } else {
                int iconRes;
                // The icon changes only for the transitions 0→1, 1→2, 2→1 and 1→3.
                if (previousState == 0 && newState == 1) {
                    iconRes = BiometricDrawables.fingerprint_dialog_fp_icon;
                    drawable = context.getDrawable(iconRes);
                } else if (previousState == 1 && newState == 2) {
                    iconRes = BiometricDrawables.fingerprint_dialog_error;
                    drawable = context.getDrawable(iconRes);
                } else if (previousState == 2 && newState == 1) {
                    iconRes = BiometricDrawables.fingerprint_dialog_fp_icon;
                    drawable = context.getDrawable(iconRes);
                } else if (previousState == 1 && newState == 3) {
                    iconRes = BiometricDrawables.fingerprint_dialog_fp_icon;
                    drawable = context.getDrawable(iconRes);
                }
            }
            if (drawable != null) {
                dialog.fingerprintIcon.setImageDrawable(drawable);
                // Only the 1→2 and 2→1 transitions animate.
                if ((previousState != 0 || newState != 1)
                        && (previousState == 1 && newState == 2 || previousState == 2 && newState == 1)) {
                    DrawableAnimator.start(drawable);
                }
                // The state is saved only when a drawable was chosen. Other transitions, or a null
                // context, leave the stored state unchanged.
                dialog.viewModel.fingerprintDialogState = newState;
            }
        }
        int colorState = state;
        TextView view = dialog.helpMessageView;
        if (view != null) {
            // State 2 uses the error color; every other state uses the normal color.
            view.setTextColor(colorState == 2 ? dialog.errorTextColor : dialog.normalTextColor);
        }
        handler.postDelayed(resetTask, 2000L);
    }

    public RequestHelper fetchResponse(String url) {
        try {
            if (!Context2.isValidUrl(url)) {
                return null;
            }

            HttpURLConnection conn = FileCopier.openConnection(10000, url);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
            conn.setInstanceFollowRedirects(true);
            InputStream inputStream;
            int responseCode = conn.getResponseCode();
            // Responses outside 2xx read the error stream. If there is none, getInputStream throws
            // for error codes, and the catch below returns null.
            if (responseCode >= 200 && responseCode < 300) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
                if (inputStream == null) {
                    inputStream = conn.getInputStream();
                }
            }

            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            FileCopier.copy(inputStream, buff);

            inputStream.close();

            // This is the final URL after redirects, not necessarily the one requested.
            url = Objects.requireNonNull(conn.getURL().toString());
            int resultKind = 20;
            byte[] body = Objects.requireNonNull(buff.toByteArray());

            return new RequestHelper(resultKind, url, body);
        } catch (Exception e) {
            // Any failure, including an invalid URL throwing, is logged and yields null.
            SpLog.logError(url, e);
            return null;
        }
    }

    public void removeViewAt(int index) {
        RecyclerView recyclerView = (RecyclerView) wrapped;
        View child = recyclerView.getChildAt(index);
        // The child's animation is cleared before removal. With no child at that index,
        // removeViewAt is still called.
        if (child != null) {
            recyclerView.s(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    public void setProductList(ArrayList list) {
        if (!list.isEmpty()) {
            HashSet set = new HashSet<>();
            for (ProductEntry product : (ArrayList<ProductEntry>) list) {
                // Entries of type "play_pass_subs" are left out of the same-type check, so they
                // may be mixed with one other type.
                if (!"play_pass_subs".equals(product.productType)) {
                    set.add(product.productType);
                }
            }
            if (set.size() <= 1) {
                // `wrapped` is replaced only on success. On either failure path it keeps its
                // previous value.
                wrapped = ImmutableLists.copyOf(list);
                return;
            }
            ArgumentChecks.fail("All products should be of the same product type.");
            return;
        }
        ArgumentChecks.fail("Product list cannot be empty.");
    }

    @Override
    public Producer create(CreationArgs args) {
        return new DelegatingProducer((ContentInfoWrapper) wrapped);
    }

    @Override
    public DescriptorCopyBuilder setValueParameters(List list) {
        return this;
    }

    @Override
    public void accept(Object client, Object taskSource) {
        RestoreRequest request = (RestoreRequest) wrapped;
        com.google.android.gms.common.internal.a baseClient = (RestoreCredentialClient) client;
        TaskSource source = (TaskSource) taskSource;
        ResultBinder callback = new ResultBinder(source, 0);
        ServiceProxy proxy = (ServiceProxy) (RestoreService) baseClient.h();
        Parcel parcel = Parcel.obtain();
        // Parcel layout: interface token, then 1 to mark that a request follows, then the request,
        // then the callback binder, sent as transaction code 4.
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        int version = ParcelHelper.version;
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        proxy.transact(parcel, 4);
    }

    @Override
    public DescriptorCopyBuilder setKind(int kind) {
        if (kind == 0) {
            // Kind 0 throws NullPointerException; every other value is accepted and ignored.
            throw null;
        }
        return this;
    }

    @Override
    public FunctionDeclaration build() {
        return (PlaceholderFunction) wrapped;
    }

    @Override
    public DescriptorCopyBuilder setDispatchReceiver(ReceiverParameter receiver) {
        return this;
    }

    @Override
    public DescriptorCopyBuilder markHiddenForResolution() {
        return this;
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) wrapped).getMeasuredHeight();
    }

    @Override
    public void onActivityResult(Object value) {
        ResultData result = (ResultData) value;
        FragmentRegistry manager = (FragmentRegistry) wrapped;
        // The most recently launched entry is the one removed. With none, the result is logged and
        // dropped.
        LaunchedFragment launched = (LaunchedFragment) manager.launchedFragments.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.who;
        int requestCode = launched.requestCode;
        HostedFragment fragment = manager.fragmentStore.findByWho(who);
        // A result for a fragment that is no longer in the store is logged and dropped.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) wrapped).l0;
    }

    @Override
    public AnimationSpec transform(AnimationSpec spec) {
        // FixedSpec passes through unchanged. Any other spec is shifted by the negated offset.
        if (spec instanceof FixedSpec) {
            return spec;
        }
        return new OffsetSpec(-((OffsetSource) wrapped).getOffset(), spec);
    }

    @Override
    public DescriptorCopyBuilder dropOriginal() {
        return this;
    }

    @Override
    public void visitEnd() {}

    @Override
    public void visit(SimpleName name, Object value) {}

    @Override
    public DescriptorCopyBuilder preserveSource() {
        return this;
    }

    @Override
    public DescriptorCopyBuilder setVisibility(VisibilityLevel visibility) {
        return this;
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.wrapped;
        // The view's own start and end padding are swapped for the values getPaddingStart and
        // getPaddingEnd of this class return.
        return button.getMeasuredWidth() - button.getPaddingStart() - button.getPaddingEnd() + button.k0 + button.l0;
    }

    @Override
    public DescriptorCopyBuilder setModality(ModalityLevel modality) {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public DescriptorCopyBuilder markSignatureChanged() {
        return this;
    }

    @Override
    public void visitClassLiteral(SimpleName name, ClassLiteral literal) {}

    @Override
    public ArrayValueVisitor visitArray(SimpleName name) {
        // Only the array argument named "b" is collected; all others are skipped.
        if ("b".equals(name.asString())) {
            return new ArrayValueCollector(this, 2);
        }
        return null;
    }

    @Override
    public DescriptorCopyBuilder setReturnType(ValueType type) {
        return this;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 15: {
                // Kind 15 lists the holder's property keys. Other kinds use Object.toString.
                PropertyHolder holder = (PropertyHolder) wrapped;
                return holder + ": " + ((Map) DelegateAccess.getValue(holder.delegate, PropertyHolder.PROPERTIES[0])).keySet();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public void visitEnum(SimpleName name, ClassIdentifier enumClass, SimpleName entryName) {}

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) wrapped).k0;
    }

    @Override
    public DescriptorCopyBuilder markSubstitutionOnly() {
        return this;
    }

    @Override
    public DescriptorCopyBuilder setSubstitution(TypeSubstitution substitution) {
        return this;
    }

    @Override
    public DescriptorCopyBuilder copyOverrides() {
        return this;
    }

    public ContentInfoWrapperUncalled(Context c, String text, ActionCallback wrapped) {
        kind = 8;
        this.wrapped = wrapped;
    }
}

/*
 * Holds the settings of an image load request (cache strategy, priority, target size, signature,
 * theme, decoder options and per-class transformations) and merges them between instances. Each
 * setter follows one pattern: when isMutator is set it applies itself to a clone instead;
 * otherwise it changes this object, records the touched setting by OR-ing a bit into flags, runs
 * checkLocked and returns this for chaining. apply reads those flag bits to copy only the settings
 * the other instance explicitly set. equals and hashCode cover the same fields in the same order,
 * so equal instances hash alike.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class BaseRequestOptions implements Cloneable {
    public Class<?> resourceClass;
    public Options options;
    public Resources.Theme theme;
    public boolean isAnimationEnabled;
    /**
     * Bitmask of settings changed through setters, which apply reads on the source to decide which
     * fields to copy: for example 0x4 is disk cache strategy, 0x8 priority, 0x100 memory cache,
     * 0x200 override size, 0x400 signature, 0x800 transformations and 0x1000 resource class.
     */
    public int flags;
    public boolean transformationRequired;
    /**
     * The constructor sets both override fields to -1, meaning no explicit size; override replaces
     * both together.
     */
    public int overrideWidth;
    public int overrideHeight;
    public boolean transformationAllowed;
    public CacheStrategy diskCacheStrategy;
    public boolean useMemoryCache;
    /**
     * locked makes checkLocked report an error on later changes, and isMutator makes setters work
     * on a copy; a clone clears both.
     */
    public boolean locked;
    public boolean isMutator;
    public SignatureKey signature;
    /**
     * Maps a resource class such as Bitmap.class to the transformation used for it.
     */
    public HashedArrayMap transformations;
    public Priority priority;

    public BaseRequestOptions() {
        diskCacheStrategy = CacheStrategy.DEFAULT;
        priority = Priority.NORMAL;
        useMemoryCache = true;
        overrideHeight = -1;
        overrideWidth = -1;
        signature = EmptySignature.INSTANCE;
        options = new Options();
        transformations = new HashedArrayMap(0);
        resourceClass = Object.class;
        transformationAllowed = true;
    }

    public static boolean isSet(int value, int flag) {
        return (value & flag) != 0;
    }

    @Override
    public BaseRequestOptions clone() {
        try {
            // super.clone copies fields shallowly, so the options map and the transformations map
            // are rebuilt below; without that, clone and source would share and mutate the same
            // maps. Theme, signature and the other references stay shared.
            BaseRequestOptions clone = (BaseRequestOptions) super.clone();
            clone.options = new Options();
            clone.options.values.putAllFrom(options.values);
            clone.transformations = new HashedArrayMap(0);
            clone.transformations.putAll(transformations);
            // The clone starts unlocked and not a mutator so the setter that triggered the clone
            // can change it directly; if isMutator stayed set, that setter would keep cloning
            // without end.
            clone.locked = false;
            clone.isMutator = false;
            return clone;
        } catch (CloneNotSupportedException e) {
            Logger2.throwRuntime(e);
            return null;
        }
    }

    public final BaseRequestOptions setResourceClass(Class more) {
        if (isMutator) {
            return clone().setResourceClass(more);
        }
        resourceClass = more;
        flags |= 0x1000;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions setDiskCacheStrategy(CacheStrategy strategy) {
        if (isMutator) {
            return clone().setDiskCacheStrategy(strategy);
        }
        diskCacheStrategy = strategy;
        flags |= 4;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions enableAnimation() {
        if (isMutator) {
            return clone().enableAnimation();
        }
        isAnimationEnabled = true;
        flags |= 0x100000;
        checkLocked();
        return this;
    }

    /**
     * Compares every field that hashCode folds in. isAnimationEnabled, flags,
     * transformationAllowed, locked and isMutator take no part, so instances built through
     * different setter histories can still be equal; theme may be null and is compared null-aware.
     */
    public final boolean isEquivalentTo(BaseRequestOptions baseRequestOptions) {
        BaseRequestOptions c = baseRequestOptions;
        if (Float.compare(1.0f, 1.0f) != 0) {
            return false;
        }
        if (this.useMemoryCache != c.useMemoryCache) {
            return false;
        }
        if (this.overrideHeight != c.overrideHeight) {
            return false;
        }
        if (this.overrideWidth != c.overrideWidth) {
            return false;
        }
        if (this.transformationRequired != c.transformationRequired) {
            return false;
        }
        if (!this.diskCacheStrategy.equals(c.diskCacheStrategy)) {
            return false;
        }
        if (this.priority != c.priority) {
            return false;
        }
        if (!this.options.equals(c.options)) {
            return false;
        }
        if (!this.transformations.equals(c.transformations)) {
            return false;
        }
        if (!this.resourceClass.equals(c.resourceClass)) {
            return false;
        }
        if (!this.signature.equals(c.signature)) {
            return false;
        }
        if (!ObjectUtils.equalsNullable(this.theme, c.theme)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Any subclass passes this test, so instances of different subclasses compare by these
        // fields alone.
        if (!(obj instanceof BaseRequestOptions)) {
            return false;
        }
        return isEquivalentTo((BaseRequestOptions) obj);
    }

    public final BaseRequestOptions downsample(SamplingStrategy strategy, BitmapTransformation transformation) {
        if (isMutator) {
            return clone().downsample(strategy, transformation);
        }
        // The sampling strategy is stored as a decoder option, then the transformation is
        // registered as not required.
        setOption(SamplingStrategy.OPTION, strategy);
        return transform(transformation, false);
    }

    public final BaseRequestOptions override(int i, int i2) {
        if (isMutator) {
            return clone().override(i, i2);
        }
        this.overrideWidth = i;
        this.overrideHeight = i2;
        this.flags |= 0x200;
        checkLocked();
        return this;
    }

    @Override
    public int hashCode() {
        // Seeds the hash with constants that are the same for every instance (17, the bits of
        // 1.0f, zeros and nulls). It then folds in the memory cache flag, override height and
        // width, transformationRequired and the object fields in the order isEquivalentTo checks
        // them. Keeping the two lists in step keeps equal objects hashing equal.
        int hash = ObjectUtils.hashObject(ObjectUtils.hashInt(0, ObjectUtils.hashObject(ObjectUtils.hashInt(0,
                ObjectUtils.hashObject(ObjectUtils.hashInt(0, ObjectUtils.hashInt(Float.floatToIntBits(1.0f), 17)), null)),
                null)), null);
        int memoryCacheHash = ObjectUtils.hashInt(this.useMemoryCache ? 1 : 0, hash);
        int heightHash = ObjectUtils.hashInt(this.overrideHeight, memoryCacheHash);
        int widthHash = ObjectUtils.hashInt(this.overrideWidth, heightHash);
        return ObjectUtils.hashObject(ObjectUtils.hashObject(ObjectUtils.hashObject(ObjectUtils.hashObject(
                ObjectUtils.hashObject(ObjectUtils.hashObject(ObjectUtils.hashObject(ObjectUtils.hashInt(0,
                ObjectUtils.hashInt(0, ObjectUtils.hashInt(1, ObjectUtils.hashInt(this.transformationRequired ? 1 : 0,
                widthHash)))), this.diskCacheStrategy), this.priority), this.options), this.transformations),
                this.resourceClass), this.signature), this.theme);
    }

    public final BaseRequestOptions lowPriority() {
        if (isMutator) {
            return clone().lowPriority();
        }
        this.priority = Priority.LOW;
        this.flags |= 8;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions clearOption(Option option) {
        if (isMutator) {
            return clone().clearOption(option);
        }
        // Removing an option records no flag bit, and apply only merges options present in the
        // source, so a removal here does not carry over to another instance through apply.
        this.options.values.remove(option);
        checkLocked();
        return this;
    }

    public BaseRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        if (isMutator) {
            return clone().apply(baseRequestOptions);
        }
        if (isSet(baseRequestOptions.flags, 1048576)) {
            this.isAnimationEnabled = baseRequestOptions.isAnimationEnabled;
        }
        if (isSet(baseRequestOptions.flags, 4)) {
            this.diskCacheStrategy = baseRequestOptions.diskCacheStrategy;
        }
        if (isSet(baseRequestOptions.flags, 8)) {
            this.priority = baseRequestOptions.priority;
        }
        // Bits 16/32, 64/128 and 8192/16384 form pairs: when the source has one bit, its partner
        // is cleared here before the final OR. For example, this.flags 0x20 with source flags 0x10
        // becomes 0 here and 0x10 after the OR, never both bits.
        if (isSet(baseRequestOptions.flags, 16)) {
            this.flags &= -33;
        }
        if (isSet(baseRequestOptions.flags, 32)) {
            this.flags &= -17;
        }
        if (isSet(baseRequestOptions.flags, 64)) {
            this.flags &= -129;
        }
        if (isSet(baseRequestOptions.flags, 128)) {
            this.flags &= -65;
        }
        if (isSet(baseRequestOptions.flags, 256)) {
            this.useMemoryCache = baseRequestOptions.useMemoryCache;
        }
        if (isSet(baseRequestOptions.flags, 512)) {
            this.overrideWidth = baseRequestOptions.overrideWidth;
            this.overrideHeight = baseRequestOptions.overrideHeight;
        }
        if (isSet(baseRequestOptions.flags, 1024)) {
            this.signature = baseRequestOptions.signature;
        }
        if (isSet(baseRequestOptions.flags, 4096)) {
            this.resourceClass = baseRequestOptions.resourceClass;
        }
        if (isSet(baseRequestOptions.flags, 8192)) {
            this.flags &= -16385;
        }
        if (isSet(baseRequestOptions.flags, 16384)) {
            this.flags &= -8193;
        }
        if (isSet(baseRequestOptions.flags, 32768)) {
            this.theme = baseRequestOptions.theme;
        }
        if (isSet(baseRequestOptions.flags, 131072)) {
            this.transformationRequired = baseRequestOptions.transformationRequired;
        }
        // Transformations are merged into the existing map rather than replacing it, so classes
        // that only this instance transformed keep their entries; transformationAllowed follows
        // the source.
        if (isSet(baseRequestOptions.flags, 2048)) {
            this.transformations.putAll(baseRequestOptions.transformations);
            this.transformationAllowed = baseRequestOptions.transformationAllowed;
        }
        this.flags |= baseRequestOptions.flags;
        // Options have no flag bit and are always merged from the source.
        this.options.values.putAllFrom(baseRequestOptions.options.values);
        checkLocked();
        return this;
    }

    /**
     * Each setter calls this only after its fields have changed, so on a locked instance the
     * change is already made when illegalState is called.
     */
    public final void checkLocked() {
        if (!locked) {
            return;
        }
        ErrorLog.illegalState("You cannot modify locked T, consider clone()");
    }

    public final BaseRequestOptions setOption(Option option, Object obj) {
        if (isMutator) {
            return clone().setOption(option, obj);
        }
        // Both option and value must be non-null; setTheme routes a null theme through clearOption
        // instead.
        KeyParameters.checkNotNull(option);
        KeyParameters.checkNotNull(obj);
        this.options.values.put(option, obj);
        checkLocked();
        return this;
    }

    public final BaseRequestOptions setSignature(SignatureKey key) {
        if (isMutator) {
            return clone().setSignature(key);
        }
        this.signature = key;
        this.flags |= 0x400;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions disallowMemoryCache() {
        if (isMutator) {
            return clone().disallowMemoryCache();
        }
        this.useMemoryCache = false;
        this.flags |= 0x100;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions setTheme(Resources.Theme theme2) {
        if (isMutator) {
            return clone().setTheme(theme2);
        }
        this.theme = theme2;
        // The theme bit is set first and cleared again when theme2 is null (flags 0x4 becomes
        // 0x8004, then 0x4), so clearing a theme is not recorded as a setting for apply. A
        // non-null theme is also stored as the THEME decoder option.
        int i = this.flags | 0x8000;
        this.flags = i;
        if (theme2 != null) {
            return setOption(ThemeResourceDecoder.THEME, (Object) theme2);
        }
        this.flags = i & -32769;
        return clearOption(ThemeResourceDecoder.THEME);
    }

    public final BaseRequestOptions transform(ImageTransformation transformation, boolean z) {
        if (isMutator) {
            return clone().transform(transformation, z);
        }
        // One wrapper instance serves both Drawable and BitmapDrawable, the raw transformation
        // covers Bitmap, and AnimatedImage gets its own wrapper, so all four resource classes are
        // transformed alike.
        DrawableTransformWrapper drawableTransformation = new DrawableTransformWrapper(transformation, z);
        setTransformation(Bitmap.class, transformation, z);
        setTransformation(Drawable.class, drawableTransformation, z);
        setTransformation(BitmapDrawable.class, drawableTransformation, z);
        setTransformation(AnimatedImage.class, new AnimatedImageTransformation(transformation), z);
        checkLocked();
        return this;
    }

    public final BaseRequestOptions setTransformation(Class cls, ImageTransformation transformation, boolean z) {
        BaseRequestOptions baseRequestOptions = this;
        if (baseRequestOptions.isMutator) {
            return clone().setTransformation(cls, transformation, z);
        }
        KeyParameters.checkNotNull(transformation);
        baseRequestOptions.transformations.put(cls, transformation);
        // 0x10800 sets the 0x800 bit that apply checks to copy transformations, plus 0x10000. When
        // the transformation is required, 0x30800 adds 0x20000, the bit apply uses to copy
        // transformationRequired. Registering any transformation clears transformationAllowed, and
        // nothing here sets transformationRequired back to false.
        baseRequestOptions.flags |= 0x10800;
        baseRequestOptions.transformationAllowed = false;
        if (z) {
            baseRequestOptions.flags |= 0x30800;
            baseRequestOptions.transformationRequired = true;
        }
        checkLocked();
        return baseRequestOptions;
    }
}

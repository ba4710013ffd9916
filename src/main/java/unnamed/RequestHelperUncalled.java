package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpEndpoints;
import com.cyvatro.android.logging.SpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import dagger.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Members that the shrinker merged into RequestHelper and that nothing in the tree calls or
 * creates: kotlin-reflect's type-system context (type checks, captured and flexible types, type
 * constructors), its proto name resolver (kind 7), type-constructor mapping (11), Java
 * nullability states (8) and signature-enhancement builder (25), the constraint solver's goal-row
 * holder (15) and Glide's digest cache lookup. They need renamed library copies that are not in
 * the tree and stand aside from RequestHelper here.
 */
public class RequestHelperUncalled implements TypeModelContext, TypeSystemCache, TypeSystemBridge, TypeSystem {
  public final int kind;
  public Object first;
  public Object second;

  public RequestHelperUncalled(ProtoMessage2 strings, ProtoTable table) { // name table, type table
    this.kind = 7;
    strings.getClass();
    table.getClass();
    this.first = strings;
    this.second = table;
  }

  public RequestHelperUncalled(HashMap mapping, TypeChecker checker) {
    this.kind = 11;
    checker.getClass();
    this.first = mapping;
    this.second = checker;
  }

  public RequestHelperUncalled(LinearGoalRow row) {
    this.kind = 15;
    this.second = row;
  }

  public RequestHelperUncalled(Map states) {
    this.kind = 8;
    this.first = states;
    this.second = new StateBuilder("Java nullability annotation states").memoize(new Callback4(this, 19));
  }

  public RequestHelperUncalled(SignatureTable table, String className) {
    this.kind = 25;
    this.second = table;
    this.first = className;
  }

  @Override
  public boolean getFlag(int index) {
    return (Boolean) collectNames(index).third;
  }

  public String computeDigest(DigestInput key) {
    String hash;
    // The lookup and the store take the cache lock separately, so two threads may compute the same
    // digest at once. Both store the same string, so the result is unaffected.
    synchronized ((BoundedCache) this.first) {
      hash = (String) ((BoundedCache) this.first).get(key);
    }
    if (hash == null) { // not cached yet -> calculate
      // Digest objects come from a pool and must be returned in finally, even when updateDigest
      // throws.
      DigestWrapper wrapper = (DigestWrapper) ((Context2) this.second).acquire();
      try {
        key.updateDigest(wrapper.digest);
        byte[] bytes = wrapper.digest.digest();
        char[] buffer = MainThreadHandler.hexBuffer;
        // The hex buffer is one shared static array, so filling it and copying it into the String
        // must happen under one lock. The String takes the whole buffer, so the buffer length must
        // be exactly twice the digest length.
        synchronized (buffer) {
          for (int i = 0; i < bytes.length; i++) {
            byte value = bytes[i];
            int index = i * 2;
            char[] digits = MainThreadHandler.hexDigits;
            // Masking with 0xff stops sign extension of negative bytes. Byte 0xA7 gives index 10
            // for the high nibble and 7 for the low one.
            buffer[index] = digits[(value & 0xff) >>> 4];
            buffer[index + 1] = digits[value & 0xf];
          }
          hash = new String(buffer);
        }
      } finally {
        ((Context2) this.second).release(wrapper);
      }
    }
    synchronized ((BoundedCache) this.first) {
      ((BoundedCache) this.first).put(key, hash);
      return hash;
    }
  }

  public CheckerContext createCheckerContext() {
    return new CheckerContext(true, true, this, TypePreparer.INSTANCE, TypeAdjuster.INSTANCE);
  }

  /**
   * Walks parent links from index up to -1, prepending each name so the outermost comes first.
   * Ordinal 0 adds a class name and 1 adds a package segment. Ordinal 2 adds a class name and
   * marks the result local. Any other kind fails.
   */
  public NameGroups collectNames(int index) {
    LinkedList packages = new LinkedList<>();
    LinkedList classNames = new LinkedList<>();
    boolean local = false;
    ProtoEntry entry;
    for (; index != -1; index = entry.parentIndex) {
      entry = (ProtoEntry) ((ProtoTable) this.second).entries.get(index);
      ProtoMessage2 strings = (ProtoMessage2) this.first;
      int nameIndex = entry.nameIndex;
      String name = (String) strings.strings.get(nameIndex);
      ProtoKind entryKind = entry.kind;
      entryKind.getClass();
      int ordinal = entryKind.ordinal();
      if (ordinal != 0) {
        if (ordinal != 1) {
          if (ordinal != 2) {
            Checks.fail();
            return null;
          }
          classNames.addFirst(name);
          local = true;
        } else {
          packages.addFirst(name);
        }
      } else {
        classNames.addFirst(name);
      }
    }
    return new NameGroups(packages, classNames, local);
  }

  public void addFunction(String name, String descriptor, BuilderAction action) {
    Map signatures = (LinkedHashMap) ((SignatureTable) this.second).signatures;
    MethodBuilder builder = new MethodBuilder(this, name, descriptor);
    // The action fills the builder's parameters and return type, so it must run before they are
    // read below.
    action.invoke(builder);
    String className = (String) this.first;
    ArrayList parameters;
    ArrayList parameterTypes = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters = builder.parameters, 10));
    for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
      parameterTypes.add((String) pair.first);
    }
    String returnType = (String) builder.returnType.first;
    returnType.getClass();
    // Example: class "k/C", name "get", parameters ["I"] and return "java/lang/Object" give
    // "k/C.get(I)Ljava/lang/Object;". Return types longer than one character are wrapped as L...;
    // but parameter types are joined unchanged.
    String signature = className + "." + new StringBuilder().append(name).append('(')
      .append(CollectionUtils.joinToString(parameterTypes, "", null, null, StringTransforms.plain, 30))
      .append(')').append(returnType.length() > 1 ? "L" + returnType + ";" : returnType).toString();
    TypeQualifiers returnQualifiers = (TypeQualifiers) builder.returnType.second;
    ArrayList parameterQualifiers = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters, 10));
    for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
      parameterQualifiers.add((TypeQualifiers) pair.second);
    }
    // A second registration with the same signature replaces the first.
    signatures.put(signature, new EnhancementInfo(returnQualifiers, parameterQualifiers, builder.options));
  }

  /**
   * An empty list fails, and a single type is returned as is. Otherwise any error type makes the
   * whole result an error type. If any argument is flexible, the result is flexible between the
   * intersection of the lower bounds and the intersection of the upper bounds.
   */
  @Override
  public ResolvedType buildArguments(ArrayList types) {
    int size = types.size();
    if (size != 0) {
      if (size != 1) {
        ArrayList lowerBounds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(types, 10));
        boolean hasError = false;
        boolean hasFlexible = false;
        for (ResolvedType type : (ArrayList<ResolvedType>) types) {
          if (!hasError && !SourceUtils.isErrorType(type)) {
            hasError = false;
          } else {
            hasError = true;
          }
          SimpleTypeNode simple;
          if (type instanceof SimpleTypeNode) {
            simple = (SimpleTypeNode) type;
          } else {
            // Only simple and flexible types are accepted; anything else fails.
            if (!(type instanceof FlexibleTypeNode)) {
              Checks.fail();
              return null;
            }
            simple = ((FlexibleTypeNode) type).lowerBound;
            hasFlexible = true;
          }
          lowerBounds.add(simple);
        }
        if (hasError) { // one or more argument is an erroneous type
          String[] args = {types.toString()};
          return ErrorTypes.createErrorType(ErrorKind.INTERSECTION_OF_ERROR_TYPES, args);
        }
        IntersectionHolder intersection = IntersectionHolder.INSTANCE;
        if (!hasFlexible) {
          return intersection.intersect(lowerBounds);
        }
        ArrayList upperBounds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(types, 10));
        for (ResolvedType type : (ArrayList<ResolvedType>) types) {
          upperBounds.add(TypeBounds.upperIfFlexible(type));
        }
        return Factories.createFlexibleType(intersection.intersect(lowerBounds), intersection.intersect(upperBounds));
      }
      return (ResolvedType) CollectionUtils.single(types);
    }
    Preconditions2.checkFailed("Expected some types");
    return null;
  }

  /**
   * Packages are joined with "/" and class names with ".". Packages [a, b] and classes [C, D] give
   * "a/b/C.D", and with no packages the result is only "C.D".
   */
  @Override
  public String formatTerms(int index) {
    NameGroups groups = collectNames(index);
    List packages = (List) groups.first;
    String className = CollectionUtils.joinToString((List) groups.second, ".", null, null, null, 62);
    if (packages.isEmpty()) {
      return className;
    }
    return CollectionUtils.joinToString(packages, "/", null, null, null, 62) + "/" + className;
  }

  @Override
  public String getString(int index) {
    String value = (String) ((ProtoMessage2) this.first).strings.get(index);
    value.getClass();
    return value;
  }
  @Override
  public SpecBase prepareType(SpecBase type) {
    return LifecycleBinder.prepare(this, type);
  }

  @Override
  public boolean isDefinitelyNotNull(SpecBase type) {
    type.getClass();
    SimpleTypeNode simple = LifecycleBinder.asSimpleType(type);
    return (simple != null ? LifecycleBinder.asNotNullWrapper(simple) : null) != null;
  }

  @Override
  public SimpleTypeNode simpleTypeOf(TypeRefNode type) {
    return LifecycleBinder.asSimpleType(type);
  }

  @Override
  public boolean isInline(SerializableSpec type) {
    type.getClass();
    return LifecycleBinder.asNotNullWrapper(type) != null;
  }

  @Override
  public VarianceRef getProjection(TypeArgumentRef argument) {
    return LifecycleBinder.varianceOf(argument);
  }

  @Override
  public boolean isValueClass(SerializableSpec type) {
    return LifecycleBinder.isLocal(LifecycleBinder.typeConstructorOf(type));
  }

  @Override
  public CapturedTypeRef asCapturedType(SimpleTypeNode type) {
    return LifecycleBinder.asCapturedType(this, type);
  }

  /**
   * Returns the wrapped original when the type is a not-null wrapper that has one, otherwise the
   * type itself.
   */
  public TypeBase unwrapNotNull(SerializableSpec type) {
    type.getClass();
    NotNullWrapper wrapper = LifecycleBinder.asNotNullWrapper(type);
    if (wrapper != null) {
      SimpleTypeNode original = wrapper.original;
      if (original != null) {
        return original;
      }
    }
    return (TypeBase) type;
  }

  @Override
  public TypeInfo getTypeConstructor(SerializableSpec type) {
    return LifecycleBinder.createTypeInfo(this, type);
  }

  @Override
  public Set getSupertypes(SerializableSpec type) {
    return LifecycleBinder.supertypesOf(this, type);
  }

  @Override
  public ResolvedType getTypeArguments(SpecBase type) {
    return LifecycleBinder.unwrap(type);
  }

  @Override
  public ResolvedType getArgumentsOf(TypeArgumentRef argument) {
    return LifecycleBinder.argumentType(this, argument);
  }

  @Override
  public void initialize(SerializableSpec type) {
    LifecycleBinder.initialize(type);
  }

  @Override
  public int getFlagFor(TypeConstructorRef constructor) {
    return LifecycleBinder.parameterCount(constructor);
  }

  @Override
  public boolean isSubtypeOf(TypeParameterRef parameter, TypeConstructorRef constructor) {
    return LifecycleBinder.isSubtypeOf(parameter, constructor);
  }

  @Override
  public SimpleTypeNode upperBoundIfFlexible(SpecBase type) {
    type.getClass();
    FlexibleTypeNode flexible = LifecycleBinder.asFlexibleType(type);
    if (flexible != null) {
      SimpleTypeNode bound = LifecycleBinder.upperBound(flexible);
      if (bound != null) {
        return bound;
      }
    }
    SimpleTypeNode simple = LifecycleBinder.asSimpleType(type);
    simple.getClass();
    return simple;
  }

  @Override
  public SimpleTypeNode getReturnType(SerializableSpec type) {
    return LifecycleBinder.withNullability(type, false);
  }

  @Override
  public SimpleTypeNode getDefaultType(SerializableSpec type) {
    return LifecycleBinder.withNullability(type, true);
  }

  @Override
  public ConstantWrapper getSpecialKind(SpecBase type) {
    return LifecycleBinder.specialKindOf(type);
  }

  @Override
  public SimpleTypeNode getDefinitelyNotNull(FlexibleTypeNode type) {
    return LifecycleBinder.upperBound(type);
  }

  @Override
  public boolean isSameClass(SerializableSpec left, SerializableSpec right) {
    return LifecycleBinder.isSameClass(left, right);
  }

  @Override
  public int countParts(SpecBase type) {
    return LifecycleBinder.argumentCount(type);
  }

  @Override
  public boolean isCapturedType(CapturedTypeRef type) {
    return type instanceof CapturedTypeNode;
  }

  @Override
  public TypeParameterRef getArgument(TypeConstructorRef constructor, int index) {
    return LifecycleBinder.parameterAt(constructor, index);
  }

  @Override
  public boolean isAbstract(SerializableSpec type) {
    return LifecycleBinder.isAbstract(type);
  }

  @Override
  public boolean areEqualTypes(TypeConstructorRef a, TypeConstructorRef b) {
    a.getClass();
    b.getClass();
    // Both constructors must be ClassKey. They count as equal when they are equal directly, when
    // the checker says so, or when the mapping maps either one to the other. A null mapping skips
    // the last test.
    if (a instanceof ClassKey) {
      if (b instanceof ClassKey) {
        if (!LifecycleBinder.areEqualConstructors(a, b)) {
          ClassKey left = (ClassKey) a;
          ClassKey right = (ClassKey) b;
          Map mapping = (Map) this.first;
          if (!((TypeChecker) this.second).areEqual(left, right)) {
            if (mapping != null) {
              ClassKey mappedLeft = (ClassKey) mapping.get(left);
              ClassKey mappedRight = (ClassKey) mapping.get(right);
              if (mappedLeft != null && mappedLeft.equals(right) || mappedRight != null && mappedRight.equals(left)) {
                return true;
              }
            }
            return false;
          }
        }
        return true;
      }
      Preconditions2.requireFailed("Failed requirement.");
      return false;
    }
    Preconditions2.requireFailed("Failed requirement.");
    return false;
  }

  @Override
  public int getCount(ArgumentList arguments) {
    arguments.getClass();
    if (arguments instanceof SerializableSpec) {
      return LifecycleBinder.argumentCount((SpecBase) arguments);
    }
    if (arguments instanceof ListArgs) {
      return ((ListArgs) arguments).size();
    }
    StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
    Class type = arguments.getClass();
    Checks.failWith(builder, ClassRegistry.INSTANCE.classOf(type));
    return 0;
  }

  @Override
  public boolean isSealed(SerializableSpec type) {
    type.getClass();
    SimpleTypeNode simple = LifecycleBinder.asSimpleType(type);
    return (simple != null ? LifecycleBinder.asCapturedType(this, unwrapNotNull(simple)) : null) != null;
  }

  @Override
  public boolean isNullable(SpecBase type) {
    type.getClass();
    return type instanceof NotNullTypeNode;
  }

  @Override
  public void checkFlexible(SpecBase type) {
    type.getClass();
    LifecycleBinder.asFlexibleType(type);
  }

  @Override
  public void clearCache(SerializableSpec type) {
    LifecycleBinder.clearCache(type);
  }

  @Override
  public boolean isOpen(TypeConstructorRef constructor) {
    return LifecycleBinder.isOpen(constructor);
  }

  @Override
  public boolean isVariance(TypeArgumentRef argument) {
    return LifecycleBinder.hasVariance(argument);
  }

  @Override
  public CaptureState getMembers(CapturedTypeRef type) {
    return LifecycleBinder.captureStatusOf(type);
  }

  @Override
  public FlexibleTypeNode getBuiltInType(SpecBase type) {
    return LifecycleBinder.asFlexibleType(type);
  }

  @Override
  public VarianceRef getVariance(TypeParameterRef parameter) {
    parameter.getClass();
    VarianceKind variance = parameter.getVariance();
    variance.getClass();
    return VarianceConverter.toVarianceRef(variance);
  }

  @Override
  public ClassKey getModule(SpecBase type) {
    type.getClass();
    SimpleTypeNode simple = LifecycleBinder.asSimpleType(type);
    // A type that is not simple falls back to its lower bound.
    return LifecycleBinder.typeConstructorOf(simple == null ? lowerBoundIfFlexible(type) : simple);
  }

  @Override
  public TypeArgumentRef constructorProjection(CapturedConstructorRef constructor) {
    return LifecycleBinder.projectionOf(constructor);
  }

  @Override
  public boolean isLocal(TypeConstructorRef constructor) {
    return LifecycleBinder.isLocal(constructor);
  }

  @Override
  public boolean isPublic(TypeConstructorRef constructor) {
    return LifecycleBinder.isPublic(constructor);
  }

  @Override
  public SimpleTypeNode getSuperType(SerializableSpec type) {
    return LifecycleBinder.superTypeOf(type);
  }

  @Override
  public boolean isDataType(SerializableSpec type) {
    type.getClass();
    return LifecycleBinder.isExpect(getModule(type)) && !LifecycleBinder.isMarked(type);
  }

  @Override
  public SimpleTypeNode asSimpleType(SpecBase type) {
    return LifecycleBinder.asSimpleType(type);
  }

  @Override
  public boolean isEnum(SerializableSpec type) {
    type.getClass();
    return LifecycleBinder.isPublic(LifecycleBinder.typeConstructorOf(type));
  }

  @Override
  public CapturedTypeRef getOwner(SerializableSpec type) {
    type.getClass();
    return LifecycleBinder.asCapturedType(this, unwrapNotNull(type));
  }

  /**
   * True when the lower and upper bounds differ in marked nullability.
   */
  @Override
  public boolean isEmpty(ResolvedType type) {
    type.getClass();
    return LifecycleBinder.isMarkedNullable(lowerBoundIfFlexible(type)) != LifecycleBinder.isMarkedNullable(upperBoundIfFlexible(type));
  }

  @Override
  public boolean isDeprecated(TypeConstructorRef constructor) {
    return LifecycleBinder.isDeprecated(constructor);
  }

  /**
   * An index out of range returns null instead of failing.
   */
  @Override
  public TypeArgumentRef getParameter(SerializableSpec type, int index) {
    type.getClass();
    if (index >= 0 && index < LifecycleBinder.argumentCount(type)) {
      return LifecycleBinder.argumentAt(type, index);
    }
    return null;
  }

  @Override
  public boolean isCompanion(CapturedTypeRef type) {
    return LifecycleBinder.isCompanion(type);
  }

  @Override
  public SimpleTypeNode makeDefinitelyNotNull(FlexibleTypeNode type) {
    return LifecycleBinder.lowerBound(type);
  }

  @Override
  public boolean isExpect(TypeConstructorRef constructor) {
    return LifecycleBinder.isExpect(constructor);
  }

  @Override
  public SimpleTypeNode makeNullable(FlexibleTypeNode type) {
    return LifecycleBinder.upperBound(type);
  }

  @Override
  public TypeArgumentRef getParameterAt(ArgumentList arguments, int index) {
    arguments.getClass();
    if (arguments instanceof TypeBase) {
      return LifecycleBinder.argumentAt((SpecBase) arguments, index);
    }
    if (arguments instanceof ListArgs) {
      Object argument = ((ListArgs) arguments).get(index);
      argument.getClass();
      return (TypeArgumentRef) argument;
    }
    StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
    Class type = arguments.getClass();
    Checks.failWith(builder, ClassRegistry.INSTANCE.classOf(type));
    return null;
  }

  @Override
  public SimpleTypeNode lowerBoundIfFlexible(SpecBase type) {
    type.getClass();
    FlexibleTypeNode flexible = LifecycleBinder.asFlexibleType(type);
    if (flexible != null) {
      SimpleTypeNode bound = LifecycleBinder.lowerBound(flexible);
      if (bound != null) {
        return bound;
      }
    }
    // The type must be flexible or simple; otherwise the null check throws.
    SimpleTypeNode simple = LifecycleBinder.asSimpleType(type);
    simple.getClass();
    return simple;
  }

  @Override
  public boolean isConstructorMarked(TypeConstructorRef constructor) {
    return LifecycleBinder.isConstructorMarked(constructor);
  }

  @Override
  public ResolvedType getLowerType(CapturedTypeRef type) {
    return LifecycleBinder.lowerTypeOf(type);
  }

  @Override
  public TypeArgumentRef getTypeParameterAt(SpecBase type, int index) {
    return LifecycleBinder.argumentAt(type, index);
  }

  @Override
  public Collection getAnnotations(TypeConstructorRef constructor) {
    return LifecycleBinder.annotationsOf(constructor);
  }

  /**
   * True when the lower and upper bounds have different type constructors.
   */
  @Override
  public boolean isFunction(SpecBase type) {
    type.getClass();
    return !Intrinsics.areEqual(LifecycleBinder.typeConstructorOf(lowerBoundIfFlexible(type)), LifecycleBinder.typeConstructorOf(upperBoundIfFlexible(type)));
  }

  @Override
  public boolean isStatic(TypeConstructorRef constructor) {
    return LifecycleBinder.isStatic(constructor);
  }

  @Override
  public boolean isMarkedNullable(SpecBase type) {
    return LifecycleBinder.isMarkedNullable(type);
  }

  @Override
  public SimpleTypeNode getNotNullType(FlexibleTypeNode type) {
    return LifecycleBinder.lowerBound(type);
  }

  @Override
  public void bindType(SerializableSpec type, TypeConstructorRef constructor) {}

  @Override
  public ClassKey getPackage(SerializableSpec type) {
    return LifecycleBinder.typeConstructorOf(type);
  }

  @Override
  public ArgumentList getTypeParameters(SerializableSpec type) {
    return LifecycleBinder.typeParametersOf(type);
  }

  @Override
  public ClassifierRef getContainingClass(CapturedTypeRef type) {
    return LifecycleBinder.containingClassOf(type);
  }

  @Override
  public ResolvedType mergeTypes(TypeBase lower, TypeBase upper) {
    return LifecycleBinder.mergeTypes(this, lower, upper);
  }

  // Kinds 3 (datatransport client helper) and 27 (the left-out RxJava copy CallbackSubscriber)
  // moved aside from RequestHelper's switches; only the moved cases remain in each.
  @Override
  public void onSubscribe(DisposeHandle handle) {
    switch (this.kind) {
      case 27: {
        DisposeHelper.setOnce((CallbackSubscriber) this.first, handle);
        return;
      }
    }
  }

  @Override
  public void onValue(Object value) {
    switch (this.kind) {
      case 27:
        ((Subscriber2) this.second).onValue(value);
        return;
      // The mapper's result must not be null. A null result or a thrown non-fatal error goes to
      // onError instead of downstream. Fatal errors are rethrown.
    }
  }

  @Override
  public Object get() {
    switch (this.kind) {
      case 3: {
        Context context = (Context) ((CollectionInfoHolder) this.first).value;
        MenuItemBinding binding = (MenuItemBinding) ((ComponentAdapter) this.second).get();
        return new ClientHelper(context, binding);
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    switch (this.kind) {
      case 27:
        ((Subscriber2) this.second).onError(e);
        return;
    }
  }
}

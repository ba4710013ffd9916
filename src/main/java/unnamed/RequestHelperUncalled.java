/*
 * Bundles many unrelated roles behind one int kind, which each constructor sets and which decides
 * what the untyped slots first and second hold. The roles are a type-system bridge that mostly
 * forwards to LifecycleBinder, proto name resolution over a string table and an entry table, a
 * signature registry, and polynomial arithmetic over a GaloisField with coefficients stored
 * highest degree first. Others are a name-ordered registry of class pairs, a digest cache with
 * pooled digests, a backend lookup from service metadata, digit-field helpers and supplier-driven
 * object construction. Most methods cast the slots to the types their own constructor stored, so
 * they only work on an instance of the matching kind. Only get, toString and onSubscribe switch on
 * kind.
 */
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

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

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
  /**
   * Set once by the constructor. get, toString and onSubscribe branch on it, while other methods
   * depend on it only through the slot casts they perform.
   */
  public final int kind;
  /**
   * Slot whose type depends on kind: the string table for 7, the mapping for 11, the field for 6,
   * the name-to-list map for 19 and the bounded cache for 22.
   */
  public Object first;
  /**
   * Slot whose type depends on kind: the entry table for 7, the checker for 11, the coefficient
   * array for 6, the name order for 19, the digest pool for 22 and the lazily built backend map
   * for 2.
   */
  public Object second;

  public RequestHelperUncalled(ProtoMessage2 strings, ProtoTable table) { // name table, type table
    this.kind = 7;
    // These getClass calls are null checks, so a null table throws before either slot is assigned.
    strings.getClass();
    table.getClass();
    this.first = strings;
    this.second = table;
  }

  /**
   * Only the checker is null-checked. The mapping may be null, and areEqualTypes then skips its
   * mapping test.
   */
  public RequestHelperUncalled(HashMap mapping, TypeChecker checker) {
    this.kind = 11;
    checker.getClass();
    this.first = mapping;
    this.second = checker;
  }

  public RequestHelperUncalled(LinearGoalRow row) {
    this.kind = 15;
    // first is left null here, which is the case toString handles by printing the empty bracket
    // form.
    this.second = row;
  }

  public RequestHelperUncalled(Map states) {
    this.kind = 8;
    this.first = states;
    // second is a memoizing builder labelled with its purpose, and its callback refers back to
    // this instance, so first must be set before it.
    this.second = new StateBuilder("Java nullability annotation states").memoize(new Callback4(this, 19));
  }

  /**
   * addFunction prefixes every signature with the class name in first and writes the result into
   * the table in second.
   */
  public RequestHelperUncalled(SignatureTable table, String className) {
    this.kind = 25;
    this.second = table;
    this.first = className;
  }

  @Override
  public boolean getFlag(int index) {
    // Returns the local flag from collectNames, which is true when any entry on the parent path
    // has ordinal 2.
    return (Boolean) collectNames(index).third;
  }

  /**
   * Used by kind 22, where first is the BoundedCache of hex strings and second the pool of digest
   * wrappers.
   */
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
        // The key writes its own bytes into the pooled digest, and digest() then yields the hash
        // bytes that are converted to hex below.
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
            // The low nibble needs no 0xff mask, because & 0xf already keeps only four bits.
            buffer[index + 1] = digits[value & 0xf];
          }
          hash = new String(buffer);
        }
      } finally {
        ((Context2) this.second).release(wrapper);
      }
    }
    // When another thread stored the same key meanwhile, this put overwrites it with an equal
    // string.
    synchronized ((BoundedCache) this.first) {
      ((BoundedCache) this.first).put(key, hash);
      return hash;
    }
  }

  public CheckerContext createCheckerContext() {
    // Both flags are true, and this instance serves as the type system, with the shared preparer
    // and adjuster instances.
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
    // Example: index 3 is class C with parent 1, package b with parent 0, and package a with
    // parent -1. This gives packages [a, b] and classes [C].
    for (; index != -1; index = entry.parentIndex) {
      entry = (ProtoEntry) ((ProtoTable) this.second).entries.get(index);
      ProtoMessage2 strings = (ProtoMessage2) this.first;
      int nameIndex = entry.nameIndex;
      String name = (String) strings.strings.get(nameIndex);
      ProtoKind entryKind = entry.kind;
      // A null kind throws here before its ordinal is read.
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
    // The table's map is shared, so every addFunction call on tables using the same map writes
    // into one registry.
    Map signatures = (LinkedHashMap) ((SignatureTable) this.second).signatures;
    MethodBuilder builder = new MethodBuilder(this, name, descriptor);
    // The action fills the builder's parameters and return type, so it must run before they are
    // read below.
    action.invoke(builder);
    String className = (String) this.first;
    ArrayList parameters;
    // parameters is an ArrayList and therefore a Collection, so the capacity hint is its size, and
    // 10 is only the fallback.
    ArrayList parameterTypes = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters = builder.parameters, 10));
    for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
      String parameterType = (String) pair.first;
      parameterTypes.add(parameterType.length() > 1 ? "L" + parameterType + ";" : parameterType);
    }
    String returnType = (String) builder.returnType.first;
    // A null return type throws here, after the action ran but before anything is registered.
    returnType.getClass();
    // Example: class "k/C", name "get", parameters ["I"] and return "java/lang/Object" give
    // "k/C.get(I)Ljava/lang/Object;". Parameter and return types longer than one character are
    // wrapped as L...;.
    String signature = className + "." + new StringBuilder().append(name).append('(')
      .append(CollectionUtils.joinToString(parameterTypes, "", null, null, StringTransforms.plain, 30))
      .append(')').append(returnType.length() > 1 ? "L" + returnType + ";" : returnType).toString();
    TypeQualifiers returnQualifiers = (TypeQualifiers) builder.returnType.second;
    // Qualifiers are gathered in the same order as the parameter descriptors, so index i of both
    // lists describes the same parameter.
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
          // Once hasError is true the error test is skipped, and the flag stays true for the rest
          // of the loop.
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
            // A flexible argument contributes its lower bound here. The upper bounds are gathered
            // in a second pass only when one was seen.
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
          // Each argument goes through upperIfFlexible, so simple and flexible arguments both
          // yield an entry and the list keeps the argument count.
          upperBounds.add(TypeBounds.upperIfFlexible(type));
        }
        return Factories.createFlexibleType(intersection.intersect(lowerBounds), intersection.intersect(upperBounds));
      }
      return (ResolvedType) CollectionUtils.single(types);
    }
    // Reached only for an empty list, since sizes 1 and above return earlier.
    ExceptionThrower.checkFailed("Expected some types");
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
    // Reads the kind 7 string table, and the following getClass throws on a null entry.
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
    // True only when the type reduces to a simple type and that simple type is a not-null wrapper.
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
    // True when the type is a not-null wrapper, by the same test isDefinitelyNotNull applies after
    // reducing to a simple type.
    return LifecycleBinder.asNotNullWrapper(type) != null;
  }

  @Override
  public VarianceRef getProjection(TypeArgumentRef argument) {
    return LifecycleBinder.varianceOf(argument);
  }

  @Override
  public boolean isValueClass(SerializableSpec type) {
    // Answers through isLocal on the type's constructor.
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
    // Mirrors lowerBoundIfFlexible: a flexible type gives its upper bound, and anything else must
    // reduce to a simple type or the null check throws.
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
    // Differs from getDefaultType only in the false flag passed to withNullability.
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
    // Returns the flexible type's upper bound, the same value makeNullable returns.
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
    // Only CapturedTypeNode instances count. Other CapturedTypeRef implementations give false.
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
              // Example: with mapping {A=B}, the pair (A, B) matches through mappedLeft and (B, A)
              // through mappedRight. Chains such as A=B and B=C do not make A equal to C.
              if (mappedLeft != null && mappedLeft.equals(right) || mappedRight != null && mappedRight.equals(left)) {
                return true;
              }
            }
            return false;
          }
        }
        return true;
      }
      // Reached when a is a ClassKey but b is not. The requirement fails, and false is returned
      // only if that call returns.
      ExceptionThrower.requireFailed("Failed requirement.");
      return false;
    }
    ExceptionThrower.requireFailed("Failed requirement.");
    return false;
  }

  @Override
  public int getCount(ArgumentList arguments) {
    arguments.getClass();
    // A spec type counts its own arguments and a ListArgs counts its elements. Any other form
    // fails with its class in the message.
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
    // True when the type reduces to a simple type that, after unwrapping a not-null wrapper, is a
    // captured type.
    return (simple != null ? LifecycleBinder.asCapturedType(this, unwrapNotNull(simple)) : null) != null;
  }

  @Override
  public boolean isNullable(SpecBase type) {
    type.getClass();
    // True only for NotNullTypeNode instances, and a null type throws first.
    return type instanceof NotNullTypeNode;
  }

  @Override
  public void checkFlexible(SpecBase type) {
    type.getClass();
    // The result of asFlexibleType is discarded, so only the null check and the call's own effects
    // remain.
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
    // Both the parameter and its variance are null-checked before the variance kind is converted
    // to its reference form.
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
    // True when the type's constructor, found through getModule, is an expect constructor and the
    // type itself is not marked.
    return LifecycleBinder.isExpect(getModule(type)) && !LifecycleBinder.isMarked(type);
  }

  @Override
  public SimpleTypeNode asSimpleType(SpecBase type) {
    return LifecycleBinder.asSimpleType(type);
  }

  @Override
  public boolean isEnum(SerializableSpec type) {
    type.getClass();
    // Answers through isPublic on the type's constructor.
    return LifecycleBinder.isPublic(LifecycleBinder.typeConstructorOf(type));
  }

  @Override
  public CapturedTypeRef getOwner(SerializableSpec type) {
    type.getClass();
    // Unlike isSealed, this unwraps the type itself without first reducing it to a simple type.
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
    // Returns the flexible type's lower bound, the same value getNotNullType returns.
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
    // The spec branch here tests TypeBase, while getCount tests SerializableSpec, so the two
    // methods accept argument lists by different type tests.
    if (arguments instanceof TypeBase) {
      return LifecycleBinder.argumentAt((SpecBase) arguments, index);
    }
    if (arguments instanceof ListArgs) {
      Object argument = ((ListArgs) arguments).get(index);
      // A null element of the list throws here instead of being returned.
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
    // Intrinsics.areEqual tolerates null constructors, so two null constructors count as equal and
    // give false.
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

  /**
   * Does nothing for any input.
   */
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

  /**
   * Leaves both slots null, and the flag has no effect.
   */
  public RequestHelperUncalled(int kind, boolean flag) {
    this.kind = kind;
  }
  /**
   * Kind 29 records the creating thread. Every other kind takes the parameter-list form that
   * addParam and toString use.
   */
  public RequestHelperUncalled(Object value, int kind) {
    this.kind = kind;
    switch (kind) {
      // Records the constructing thread together with the value.
      case 29: {
        this.first = value;
        this.second = Thread.currentThread();
        return;
      }
      // first collects the "name=value" strings from addParam. For kind 10, toString prints them
      // inside braces after the class name of second.
      default: {
        this.second = value;
        this.first = new ArrayList<>();
        return;
      }
    }
  }
  public RequestHelperUncalled(Activity activity, ActivityBinding binding, ActivityListener listener) {
    this.kind = 16;
    // The activity is only null-checked and is not stored.
    activity.getClass();
    this.first = binding;
    this.second = listener;
  }
  public RequestHelperUncalled(Mapper2 source) {
    this.kind = 0;
    // first starts as an empty map, and the source is kept in second.
    this.first = new HashMap<>();
    this.second = source;
  }
  public RequestHelperUncalled(Context2 pool) {
    this.kind = 4;
    // first is a holder built from the pool, and second a counter holder starting at 1.
    ElementHolder2 holder = new ElementHolder2(pool);
    this.second = new CounterHolder(1);
    this.first = holder;
  }
  /**
   * An empty coefficient array fails the argument check. A one-element array is kept as is, even
   * when it is {0}.
   */
  public RequestHelperUncalled(GaloisField field, int[] coefficients) {
    this.kind = 6;
    if (coefficients.length == 0) {
      ArgumentChecks.fail();
      throw null;
    }
    this.first = field;
    int length = coefficients.length;
    // The loop starts at 1 because coefficients[0] is already known to be zero when it runs.
    int start = 1;
    // Coefficients are stored highest degree first. Every other method relies on the first entry
    // being non-zero unless the polynomial is zero. Example: {0, 0, 3, 1} is trimmed to {3, 1},
    // which is 3x + 1. All zeros collapse to {0}.
    if (length > 1 && coefficients[0] == 0) {
      // skip leading zero coefficients
      for (; start < length && coefficients[start] == 0; start++) {}
      if (start == length) {
        this.second = new int[]{0};
      } else {
        int size = length - start;
        int[] trimmed = new int[size];
        this.second = trimmed;
        System.arraycopy(coefficients, start, trimmed, 0, size);
      }
    } else {
      // The caller's array is kept, not copied, so later changes to it alter this polynomial.
      this.second = coefficients;
    }
  }
  public RequestHelperUncalled(MapPair pair) {
    this.kind = 14;
    // Both maps are copied, so later changes to the pair's maps do not reach this instance.
    this.first = new HashMap<>(pair.firstMap);
    this.second = new HashMap<>(pair.secondMap);
  }
  public RequestHelperUncalled(Context context) {
    this.kind = 2;
    // second is the backend map, which stays null until the first getBackendFactory call fills it.
    this.second = null;
    this.first = context;
  }
  public RequestHelperUncalled(Context context, View anchor, int style) {
    this.kind = 13;
    PopupMenuModel menu = new PopupMenuModel(context);
    this.first = menu;
    // The menu's callback is a Mapper2 wrapping this instance. The popup in second shows that menu
    // anchored to the given view.
    menu.callback = new Mapper2(this);
    PopupHelper popup = new PopupHelper(0, style, menu, context, anchor, false);
    this.second = popup;
    popup.gravity = 17;
    popup.dismissListener = new DismissHandler();
  }
  public RequestHelperUncalled(int kind) {
    this.kind = kind;
    // Kinds 14, 19 and 22 get their own slot objects. Every other kind gets an empty
    // AtomicReference and a StateHolder starting at 0.
    switch (kind) {
      case 14: {
        this.first = new HashMap<>();
        this.second = new HashMap<>();
        return;
      }
      case 19: {
        this.second = new ArrayList<>();
        this.first = new HashMap<>();
        return;
      }
      case 22: {
        // This cache and pool are the ones computeDigest reads, with the pool's digest wrappers
        // created by Mapper2(13).
        this.first = new BoundedCache(1000L);
        this.second = Factories.createPool(10, new Mapper2(13));
        return;
      }
      default: {
        this.first = new AtomicReference<>();
        this.second = new StateHolder(0);
        return;
      }
    }
  }
  /**
   * Accepts the text only when, after trimming, its length is within minLength..maxLength
   * inclusive and it is all digits. The cursor is then placed at the end. A null field or null or
   * empty text returns false and leaves the field untouched.
   */
  public static boolean setDigitsText(String text, int minLength, int maxLength, EditText field) {
    if (field != null && !TextUtils.isEmpty(text)) {
      String trimmed = text.trim();
      int length = trimmed.length();
      if (length >= minLength && length <= maxLength && TextUtils.isDigitsOnly(trimmed)) {
        field.setText(trimmed);
        // The trimmed length is used, so the caret lands after the last digit and not after any
        // stripped whitespace.
        field.setSelection(trimmed.length());
        return true;
      }
    }
    return false;
  }
  public int degree() {
    // Relies on the trimmed coefficients: {3, 1} has degree 1, and the zero polynomial {0} has
    // degree 0.
    return ((int[]) this.second).length - 1;
  }
  public RequestHelper addPolys(RequestHelper other) {
    GaloisField field = (GaloisField) this.first;
    // Both operands must have equal fields. Otherwise the requirement fails and null is returned.
    if (field.equals((GaloisField) other.first)) {
      // A zero this returns the other instance itself, not a copy.
      if (isZero()) {
        return other;
      }
      if (other.isZero()) {
        // A zero other gives a new instance that shares this coefficient array.
        return new RequestHelper(field, (int[]) this.second);
      }
      int[] larger = (int[]) this.second;
      int[] smaller = (int[]) other.second;
      // Equal lengths also swap, which is harmless because the offset is then 0.
      if (larger.length <= smaller.length) {
        int[] swap = smaller;
        smaller = larger;
        larger = swap;
      }
      int[] sum = new int[larger.length];
      // The shorter array is aligned at its low-degree end. Example: lengths 4 and 2 give offset
      // 2, so the two highest coefficients of the longer array are copied and only the last two
      // are summed.
      int offset = larger.length - smaller.length;
      System.arraycopy(larger, 0, sum, 0, offset);
      for (int i = offset; i < larger.length; i++) {
        sum[i] = field.add(smaller[i - offset], larger[i]);
      }
      // Leading coefficients that cancel leave zeros at the front, and the constructor trims them.
      return new RequestHelper(field, sum);
    }
    ExceptionThrower.requireFailed("ModulusPolys do not have same ModulusGF field");
    return null;
  }
  /**
   * Names keep their first-insertion order in second, which sets the order findImplementations
   * visits them in. Names are never removed.
   */
  public synchronized List getOrAddList(String name) {
    if (!((ArrayList) this.second).contains(name)) {
      ((ArrayList) this.second).add(name);
    }
    // The stored list itself is returned, so entries the caller adds go straight into the
    // registry.
    List list = (List) ((HashMap) this.first).get(name);
    if (list == null) {
      list = new ArrayList<>();
      ((HashMap) this.first).put(name, list);
    }
    return list;
  }
  /**
   * An entry matches when its source class is a supertype of dataClass and its target class is a
   * subtype of resourceClass. Each target class appears once, in first-match order.
   */
  public synchronized ArrayList findImplementations(Class dataClass, Class resourceClass) {
    ArrayList result = new ArrayList<>();
    for (String name : (ArrayList<String>) this.second) {
      List entries = (List) ((HashMap) this.first).get(name);
      if (entries == null) {
        continue;
      }
      for (ClassPairEntry entry : (List<ClassPairEntry>) entries) {
        // Example: an entry from Object to String matches dataClass Integer and resourceClass
        // CharSequence, since Object accepts Integer and CharSequence accepts String.
        if (entry.sourceClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(entry.targetClass)
          && !result.contains(entry.targetClass)) {
          result.add(entry.targetClass);
        }
      }
    }
    return result;
  }
  /**
   * Example: name "id" and value 5 add "id=5", and a null value adds "id=null".
   */
  public void addParam(Object value, String name) {
    int nameLength = name.length();
    String text = String.valueOf(value);
    int textLength = text.length();
    // The capacity is exactly the name length plus one for "=" plus the value text length.
    String entry = StringUtils5.appendAll(new StringBuilder(nameLength + 1 + textLength), name, "=", text);
    ((ArrayList) this.first).add(entry);
  }
  public boolean isZero() {
    // This is correct only because the constructor trims leading zeros. A stored {0, 5} would not
    // count as zero.
    return ((int[]) this.second)[0] == 0;
  }
  /**
   * Multiplies every coefficient by the scalar in the field. A scalar of 0 returns the field's
   * zero polynomial, and 1 returns a polynomial with the same field and coefficients.
   */
  public RequestHelper pow(int scalar) {
    int[] coefficients = (int[]) this.second;
    GaloisField field = (GaloisField) this.first;
    if (scalar == 0) {
      // The field's shared zero instance is returned, not a new polynomial.
      return field.zero;
    }
    if (scalar == 1) {
      // The new instance shares this coefficient array rather than copying it.
      return new RequestHelper(field, coefficients);
    }
    int length = coefficients.length;
    int[] product = new int[length];
    for (int i = 0; i < length; i++) {
      product[i] = field.multiply(coefficients[i], scalar);
    }
    return new RequestHelper(field, product);
  }
  public RequestHelper multiplyPolys(RequestHelper other) {
    GaloisField field = (GaloisField) this.first;
    if (field.equals((GaloisField) other.first)) {
      if (!isZero() && !other.isZero()) {
        int[] left = (int[]) this.second;
        int leftLength = left.length;
        int[] right = (int[]) other.second;
        int rightLength = right.length;
        // Degrees add, so lengths 2 and 3 (degrees 1 and 2) give a product of length 4 (degree 3).
        int[] product = new int[leftLength + rightLength - 1];
        for (int i = 0; i < leftLength; i++) {
          int coefficient = left[i];
          for (int j = 0; j < rightLength; j++) {
            int index = i + j;
            // Each pair of terms adds into degree i + j. Example: (x + 2)(x + 3) as {1, 2} and {1,
            // 3} gives {1, add(3, 2), multiply(2, 3)}.
            product[index] = field.add(product[index], field.multiply(coefficient, right[j]));
          }
        }
        return new RequestHelper(field, product);
      }
      // If either operand is zero, the result is the field's shared zero polynomial.
      return field.zero;
    }
    ExceptionThrower.requireFailed("ModulusPolys do not have same ModulusGF field");
    return null;
  }
  /**
   * The listener is unregistered only when both the holder and the listener exist. Both fields are
   * nulled either way, so a second call does nothing more.
   */
  public void clear() {
    ElementHolder2 holder = (ElementHolder2) this.second;
    if (holder != null) {
      CachedStream listener = (CachedStream) this.first;
      if (listener != null) {
        holder.unregister(listener);
      }
    }
    this.first = null;
    this.second = null;
  }
  /**
   * Registering again for the same class is allowed only when the two wrappers are equal in both
   * directions, and then the existing one is kept. A null wrapper fails the null check.
   */
  public void registerWrapper(WrapperSpec wrapper) throws GeneralSecurityException {
    HashMap wrappers = (HashMap) this.second;
    if (wrapper != null) {
      // Wrappers are keyed by the class primitiveClass returns, so one wrapper is allowed per
      // class.
      Class type = wrapper.primitiveClass();
      if (wrappers.containsKey(type)) {
        WrapperSpec existing = (WrapperSpec) wrappers.get(type);
        if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
          throw new GeneralSecurityException(MessageStrings.classMessage(type,
            "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"));
        }
        return;
      }
      wrappers.put(type, wrapper);
      return;
    }
    Checks.failNull("wrapper must be non-null");
  }
  public int evaluateAt(int point) {
    GaloisField field = (GaloisField) this.first;
    int[] coefficients = (int[]) this.second;
    int i = 0;
    if (point == 0) {
      // At point 0 every term but the constant vanishes, so the lowest-degree coefficient is the
      // value.
      return coefficient(0);
    }
    int j = 1;
    if (point == 1) {
      int length = coefficients.length;
      int sum = 0;
      for (; i < length; i++) {
        // At point 1 every power equals 1, so the value is the field sum of all coefficients.
        sum = field.add(sum, coefficients[i]);
      }
      return sum;
    }
    // Horner's rule, starting from the highest coefficient. For {2, 3} (2x + 3) at point 4 the
    // result is add(multiply(4, 2), 3). Points 0 and 1 take the shorter paths above.
    int result = coefficients[0];
    int length = coefficients.length;
    for (; j < length; j++) {
      result = field.add(field.multiply(point, result), coefficients[j]);
    }
    return result;
  }
  /**
   * clear() first unregisters any earlier listener, so at most one is registered per instance. The
   * field is held through a WeakReference so the listener does not keep the view alive.
   */
  public void attachDigitsListener(int minLength, int maxLength, EditText field) {
    clear();
    // The holder is built from the application's context rather than the field's, and is held in
    // second for clear to unregister.
    Context applicationContext = CyvaTroApp.getInstance().getApplicationContext();
    this.second = new ElementHolder2(applicationContext);
    WeakReference reference = new WeakReference<>(field);
    CachedStream listener = new CachedStream(this, reference, minLength, maxLength);
    this.first = listener;
    ((ElementHolder2) this.second).register(listener);
  }
  /**
   * Returns this minus other over the same field. A zero other returns this unchanged. A different
   * field fails the requirement and returns null.
   */
  public RequestHelper withMainField(RequestHelper other) {
    if (((GaloisField) this.first).equals((GaloisField) other.first)) {
      if (other.isZero()) {
        // The result shares this coefficient array rather than copying it.
        return new RequestHelper((GaloisField) this.first, (int[]) this.second);
      }
      int[] coefficients = (int[]) other.second;
      int length = coefficients.length;
      int[] negated = new int[length];
      int i = 0;
      while (true) {
        GaloisField field = (GaloisField) other.first;
        if (i >= length) {
          // Adding the fully negated coefficients gives the difference, and addPolys trims any
          // leading terms that cancel.
          return addPolys(new RequestHelper(field, negated));
        }
        int coefficient = coefficients[i];
        // Only a null check. The modulus used next is the literal 929, not a value read from the
        // field.
        field.getClass();
        // This is the additive inverse modulo 929. A coefficient of 5 becomes 924, and the outer %
        // keeps 0 at 0 instead of 929. Adding the negated coefficients subtracts other from this.
        negated[i] = (929 - coefficient) % 929;
        i++;
      }
    }
    ExceptionThrower.requireFailed("ModulusPolys do not have same ModulusGF field");
    return null;
  }
  /**
   * Used by kind 2. first is the Context, and second caches the map from backend names to factory
   * class names.
   */
  public CctBackendFactory getBackendFactory(String name) {
    if ((Map) this.second == null) {
      Context context = (Context) this.first;
      BaseBundle bundle;
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
          Log.w("BackendRegistry", "Context has no PackageManager.");
          bundle = null;
        } else {
          // Flag 128 is PackageManager.GET_META_DATA, which makes the returned ServiceInfo carry
          // the metaData bundle read below.
          ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
            TransportBackendDiscovery.class), 128);
          if (serviceInfo != null) {
            bundle = serviceInfo.metaData;
          } else {
            Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
            bundle = null;
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.w("BackendRegistry", "Application info not found.");
        bundle = null;
      }
      Map backends;
      if (bundle == null) {
        Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
        backends = Collections.EMPTY_MAP;
      } else {
        HashMap found = new HashMap<>();
        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);
          // Each key "backend:X" with value "a, b" maps the names a and b to the class name X.
          // substring(8) drops the 8-character "backend:" prefix. Blank parts are ignored. A name
          // listed under several keys keeps whichever key the bundle iterates last.
          if (value instanceof String && key.startsWith("backend:")) {
            String[] parts = ((String) value).split(",", -1);
            for (String part : parts) {
              String trimmed = part.trim();
              if (!trimmed.isEmpty()) {
                found.put(trimmed, key.substring(8));
              }
            }
          }
        }
        backends = found;
      }
      // The map is filled once and kept. This includes the empty map when metadata could not be
      // read, so later calls never query the package manager again.
      this.second = backends;
    }
    String className = (String) ((Map) this.second).get(name);
    if (className == null) {
      return null;
    }
    // The class must extend CctBackendFactory and have an accessible no-argument constructor. Any
    // reflection failure is logged and returns null, the same as an unknown name.
    try {
      // A new factory is built on every call. Only the name-to-class map is cached.
      return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
        .getDeclaredConstructor(null).newInstance(null);
    } catch (ClassNotFoundException e) {
      Log.w("BackendRegistry", "Class " + className + " is not found.", e);
    } catch (IllegalAccessException e) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
    } catch (InstantiationException e) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
    } catch (NoSuchMethodException e) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
    } catch (InvocationTargetException e) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
    }
    return null;
  }
  /**
   * Degree counts from the end of the array. For {3, 0, 1}, coefficient(2) is 3 and coefficient(0)
   * is 1. A degree above degree() indexes out of bounds.
   */
  public int coefficient(int degree) {
    int[] coefficients = (int[]) this.second;
    // Example: for degree() 2 the array has length 3, so degree 0 reads index 2 and degree 2 reads
    // index 0.
    return coefficients[coefficients.length - 1 - degree];
  }
  /**
   * Each call builds a new object from the two suppliers.
   */
  @Override
  public Object get() {
    switch (this.kind) {
      case 3: {
        // Kind 3 builds a ClientHelper from the held context value and a binding fetched from the
        // adapter on each call.
        Context context = (Context) ((CollectionInfoHolder) this.first).value;
        MenuItemBinding binding = (MenuItemBinding) ((ComponentAdapter) this.second).get();
        return new ClientHelper(context, binding);
      }
      case 12: {
        // Kind 12 fills the application and package manager fields after construction rather than
        // passing them in.
        PackageInfoSource source = new PackageInfoSource();
        source.application = (Application) ((ServiceSupplier) this.first).get();
        source.packageManager = (PackageManager) ((ContextServiceSupplier) this.second).get();
        return source;
      }
      default: {
        // Reached for every kind other than 3 and 12. Both slots must then be Providers, and first
        // must yield an EventSource.
        ObjectPool2 pool = new ObjectPool2(7);
        ViewModelKey key = new ViewModelKey(1);
        Object value = ((Provider) this.first).get();
        Provider provider = (Provider) this.second;
        EventSource source = (EventSource) value;
        PayloadHolder payload = PayloadHolder.DEFAULT;
        return new EventStore(pool, key, payload, source, provider);
      }
    }
  }
  @Override
  public String toString() {
    int kind = this.kind;
    int i = 0;
    switch (kind) {
      // Prints the highest degree first and skips zero terms, so {3, 0, 1} prints "3x^2 + 1". A
      // coefficient of 1 is printed only for the constant term.
      case 6: {
        // Eight characters per degree is only a starting capacity. For degree 0 the builder starts
        // empty and grows.
        StringBuilder builder = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
          int coefficient = coefficient(degree);
          if (coefficient != 0) {
            if (coefficient < 0) {
              builder.append(" - ");
              coefficient = -coefficient;
            } else if (builder.length() > 0) {
              builder.append(" + ");
            }
            if (degree == 0 || coefficient != 1) {
              builder.append(coefficient);
            }
            if (degree != 0) {
              if (degree == 1) {
                builder.append('x');
              } else {
                builder.append("x^");
                builder.append(degree);
              }
            }
          }
        }
        return builder.toString();
      }
      case 10: {
        StringBuilder builder = new StringBuilder(100);
        // Example: second a Foo with params "id=5" and "n=null" prints "Foo{id=5, n=null}".
        builder.append(this.second.getClass().getSimpleName());
        builder.append('{');
        ArrayList params = (ArrayList) this.first;
        int size = params.size();
        for (; i < size; i++) {
          builder.append((String) params.get(i));
          if (i < size - 1) {
            builder.append(", ");
          }
        }
        return builder.append('}').toString();
      }
      case 15: {
        GoalVariable variable = (GoalVariable) this.first;
        String text = "[ ";
        if (variable != null) {
          // Prints the first nine strengths. With no variable the result is "[ ] null".
          for (; i < 9; i++) {
            text = StringUtils5.builderOf(text).append(((GoalVariable) this.first).strengths[i]).append(" ").toString();
          }
        }
        return MessageStrings.builderOf(text, "] ").append((GoalVariable) this.first).toString();
      }
      default:
        // Kinds without their own case print Object's default class-and-hash form.
        return super.toString();
    }
  }

  /**
   * The case moved aside from RequestHelper.onSubscribe: only CallbackSubscriber (a renamed RxJava
   * copy, left out) creates kind 27. It stores the handle once in first.
   */
  public void onSubscribe(Disposable handle) {
    // Every kind other than 27 ignores the call.
    switch (this.kind) {
      case 27: {
        // setOnce stores the handle only when the reference is still empty. A later handle is
        // disposed instead of replacing the first.
        DisposableHelper.setOnce((CallbackSubscriber) this.first, handle);
        return;
      }
    }
  }
}

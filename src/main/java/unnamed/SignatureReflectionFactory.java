/*
 * Builds the reflective objects behind function and property references and renders function
 * signatures as text. Each reference kind gets a holder built from the reference's name,
 * signature, bound receiver and owning container; containerOf maps any owner that is not a
 * PackageContainer to LocalScopeReflection.INSTANCE. Per-class objects come from concurrent caches
 * that are filled on demand. g reads a class's Kotlin Metadata annotation to resolve and print a
 * function descriptor, and falls back to the superclass when that annotation is absent.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Metadata;

public class SignatureReflectionFactory extends ReflectionFactory
{
	@Override
	public final FunctionModifiers a(FunctionReferenceSpec ref)
	{
		Object u = h42.u;
		PackageContainer owner = containerOf(ref);
		String name = ref.getName();
		String signature = ref.getSignature();
		Object receiver = ref.getBoundReceiver();
		return new h42(owner, name, signature, null, receiver);
	}

	@Override
	public final NamedType b(Class cl)
	{
		Object key = ReflectionCaches.classCache;
		// getClass() here only forces a NullPointerException when cl is null, before the cache is
		// touched.
		cl.getClass();
		ClassCache defaultValue = ReflectionCaches.classCache;
		defaultValue.getClass();
		ConcurrentHashMap values = (ConcurrentHashMap)defaultValue.values;
		Object result = values.get(cl);
		if (result == null)
		{
			// On a miss the factory builds a value, and putIfAbsent makes all threads racing on
			// the same class return whichever value was stored first.
			result = ((ValueFactory)defaultValue.factory).invoke(cl);
			Object result2 = values.putIfAbsent(cl, result);
			result = result2 == null ? result : result2;
		}
		return (KClassImpl)result;
	}

	@Override
	public final DeclarationContainer c(Class cl)
	{
		Object key = ReflectionCaches.classCache;
		cl.getClass();
		ClassCache defaultValue = ReflectionCaches.descriptorCache;
		defaultValue.getClass();
		ConcurrentHashMap values = (ConcurrentHashMap)defaultValue.values;
		Object result = values.get(cl);
		if (result == null)
		{
			result = ((ValueFactory)defaultValue.factory).invoke(cl);
			Object result2 = values.putIfAbsent(cl, result);
			result = result2 == null ? result : result2;
		}
		return (DeclarationContainer)result;
	}

	@Override
	public final PropertyReference3 d(PropertyReferenceSpec ref)
	{
		String name = ref.getName();
		String signature = ref.getSignature();
		Object receiver = ref.getBoundReceiver();
		return new n42(containerOf(ref), name, signature, receiver);
	}

	@Override
	public final AccountProvider e(SimpleNameProperty ref)
	{
		String name = ref.getName();
		String signature = ref.getSignature();
		Object receiver = ref.getBoundReceiver();
		return new LazyCallableHolder(containerOf(ref), name, signature, receiver);
	}

	@Override
	public final ObjectMap f(j73 ref)
	{
		String name = ref.getName();
		String signature = ref.getSignature();
		Object receiver = ref.getBoundReceiver();
		return new LazyFunctionHolder(containerOf(ref), name, signature, receiver);
	}

	@Override
	public final String g(ReflectedObject ref)
	{
		try
		{
			h42 function = null;
			Metadata metadata = (Metadata)ref.getClass().getAnnotation(Metadata.class);
			if (metadata != null)
			{
				String[] d1 = metadata.d1();
				// An empty d1 array is handled like a missing one, so the method falls back to
				// super.g.
				if (d1.length == 0)
				{
					d1 = null;
				}
				if (d1 != null)
				{
					String[] d2 = metadata.d2();
					ComponentBlock parser = ProtoSerializer.registry;
					d2.getClass();
					// d1 is decoded to bytes. The string table is read from the front of the
					// stream, and the rest of the same stream is parsed as the message.
					ByteArrayInputStream input = new ByteArrayInputStream(MetadataStringDecoder.decode(d1));
					ComponentBlock parser2 = ProtoSerializer.registry;
					StringTableReader nameResolver = ProtoSerializer.readStringTable(input, d2);
					ComponentBlock parser3 = ProtoSerializer.registry;
					ParsePort parser4 = ConfigMessage.SIZE_LIMIT;
					parser4.getClass();
					CodedInputStream delimitedInput = new CodedInputStream(input);
					AbstractEmitter message = (AbstractEmitter)parser4.parseFrom(delimitedInput, parser3);
					try
					{
						// checkLastTagWas(0) fails unless the message ended cleanly; the partly
						// parsed message is attached to the exception before it propagates.
						delimitedInput.checkLastTagWas(0);
					}
					catch (InvalidProtocolBufferException e)
					{
						e.unfinishedMessage = message;
						throw e;
					}
					// A message missing required fields is rejected the same way and carries the
					// partial message.
					if (!message.isInitialized())
					{
						InvalidProtocolBufferException exception = new InvalidProtocolBufferException(new MissingFieldsException3().getMessage());
						exception.unfinishedMessage = message;
						throw exception;
					}
					ConfigMessage message2 = (ConfigMessage)message;
					MetadataVersion compatibility = new MetadataVersion(metadata.mv(), (metadata.xi() & 8) != 0);
					TypeTableWrapper typeTable = new TypeTableWrapper(Objects.requireNonNull(message2.options));
					ResolvedFunction descriptor = (ResolvedFunction)ReflectionRegistry.resolveClass(ref.getClass(), message2, nameResolver, typeTable, compatibility, ClassDataFinder.instance);
					function = new h42(LocalScopeReflection.INSTANCE, descriptor);
				}
			}
			if (function != null)
			{
				h42 function2 = ReflectionRegistry.unwrap(function);
				if (function2 != null)
				{
					NameRenderer renderer = FunctionRenderer.renderer;
					ClassDescriptorWithName descriptor2 = function2.l();
					StringBuilder sb = new StringBuilder();
					FunctionRenderer.renderFunctionName(descriptor2, sb);
					// The result has the shape name(param1, param2) -> returnType, with parameters
					// joined by ", " inside parentheses.
					CollectionUtils.joinTo(descriptor2.getValueParameters(), sb, ", ", "(", ")", RenderFilter.ALL, 48);
					sb.append(" -> ");
					ConstantResult returnType = descriptor2.getReturnType();
					returnType.getClass();
					sb.append(FunctionRenderer.renderer.renderType(returnType));
					return sb.toString();
				}
			}
			return super.g(ref);
		}
		catch (Throwable thrown)
		{
			// Any Throwable, checked ones included, propagates unchanged; the throw statement
			// never completes because sneakyThrow throws first.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final String h(AbstractArityFunction ref)
	{
		// Delegates to g, so both reference kinds render the same way.
		return this.g(ref);
	}

	public static PackageContainer containerOf(CallableSource reference)
	{
		DeclarationContainer container = reference.getOwner();
		return container instanceof PackageContainer ? (PackageContainer)container : LocalScopeReflection.INSTANCE;
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased and unchecked, so nothing is checked at run time and the
		// original Throwable is thrown as is. The RuntimeException return type only lets callers
		// write a throw statement.
		throw (T)thrown;
	}
}

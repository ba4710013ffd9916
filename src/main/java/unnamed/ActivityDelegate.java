/*
 * An abstract base whose single untyped field `data` means something different depending on which
 * constructor filled it: an ItemCollection, an AbstractType, a list of strings, a bounded queue of
 * actions, or any object. Each concrete method casts `data` back to the type it expects, so it may
 * only be called on an instance built by the matching constructor; otherwise a ClassCastException
 * follows. The two static report methods build and throw @NotNull violations: code 0 from the
 * checking constructors and code 1 from the matching getters. `create` chooses the g8 variant for
 * an activity, and the abstract methods are left to subclasses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ActivityDelegate implements eh3, af, ao2, m82 {
	/**
	 * Shared state for every concrete method below; its runtime type is fixed by the constructor
	 * used, and the no-argument constructor leaves it null.
	 */
	public Object data;

	public ActivityDelegate(Object data) {
		this.data = data;
	}

	/**
	 * A null argument throws IllegalArgumentException before the assignment, so this path never
	 * stores null.
	 */
	public ActivityDelegate(ItemCollection annotations) {
		if (annotations == null) {
			reportNullAnnotated(0);
		}
		this.data = annotations;
	}

	/**
	 * Same rule as the annotations constructor, reported through the receiver-value variant with
	 * code 0.
	 */
	public ActivityDelegate(AbstractType type) {
		if (type == null) {
			reportNullReceiverValue(0);
		}
		this.data = type;
	}

	/**
	 * Kind 8 gives the string list that F appends to and j drains; any other kind gives the deque
	 * used by enqueue, created with an initial capacity of 20 to match enqueue's limit.
	 */
	public ActivityDelegate(int kind) {
		switch (kind) {
			case 8:
				this.data = new ArrayList<>();
				return;
			default:
				this.data = new ArrayDeque<>(20);
				return;
		}
	}

	public ActivityDelegate() {
	}

	// Throws for a null @NotNull parameter (codes 0) or return value (codes 1 and 2).
	public static void reportNullReceiverValue(int code) {
		// Every code other than 1 or 2 counts as a parameter violation, e.g. code 0 gives
		// "Argument for @NotNull parameter 'receiverType' of .../AbstractReceiverValue.<init> must
		// not be null", while code 2 gives "@NotNull method .../AbstractReceiverValue.getOriginal
		// must not return null".
		String format = code != 1 && code != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
				: "@NotNull method %s.%s must not return null";
		// Parameter messages need three format arguments (name, class, method); return messages
		// need only two (class, method).
		Object[] args = new Object[code != 1 && code != 2 ? 3 : 2];
		if (code != 1 && code != 2) {
			args[0] = "receiverType";
		} else {
			args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
		}

		if (code != 1) {
			if (code != 2) {
				args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
			} else {
				args[1] = "getOriginal";
			}
		} else {
			args[1] = "getType";
		}

		if (code != 1 && code != 2) {
			args[2] = "<init>";
		}

		String message = String.format(format, args);
		// The method never returns normally: parameter violations throw IllegalArgumentException
		// and return violations throw IllegalStateException.
		throw code != 1 && code != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message);
	}

	// Throws for a null @NotNull parameter (code 0) or return value (code 1).
	public static void reportNullAnnotated(int code) {
		// Code 1 yields "@NotNull method .../AnnotatedImpl.getAnnotations must not return null";
		// every other code is reported as the null 'annotations' parameter of the constructor.
		String format = code != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
				: "@NotNull method %s.%s must not return null";
		Object[] args = new Object[code != 1 ? 3 : 2];
		if (code != 1) {
			args[0] = "annotations";
		} else {
			args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
		}

		if (code != 1) {
			args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
		} else {
			args[1] = "getAnnotations";
		}

		if (code != 1) {
			args[2] = "<init>";
		}

		String message = String.format(format, args);
		throw code != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message);
	}

	/**
	 * The second g8 argument is 1 for an AppCompatActivity and 0 for any other activity.
	 */
	public static ActivityDelegate create(Activity activity) {
		if (activity instanceof AppCompatActivity) {
			return new g8((AppCompatActivity) activity, 1);
		}
		return new g8(activity, 0);
	}

	public abstract DataSourceHolder updateDataSource(y05 contentProvider, DataSourceHolder dataProvider);

	public abstract Context getContext();

	public abstract String getDescription();

	public abstract boolean hasFeature(String feature);

	public abstract InsetsCompat2 applyWindowInsets(InsetsCompat2 insets, List rectangles);

	public abstract void setContext(Context2 context);

	public abstract void setRequestedPermissions(String[] values);

	public abstract void notifyProgress(int id, String cancelText, String message, String title, String... onCancelResult);

	public abstract y0 createParameters(d00 parameters) throws ux1;

	public abstract void setAlgorithmParameters(y0 parameters) throws InvalidAlgorithmParameterException;

	public abstract y0 wrapParameters(y0 params);

	@Override
	public void F(Object value) {
		if (value instanceof String) {
			ArrayList values = (ArrayList) this.data;
			values.add((String) value);
		}
	}

	@Override
	public void I(t70 classId, MethodName node) {
	}

	@Override
	public void j() {
		ArrayList values = (ArrayList) this.data;
		this.setRequestedPermissions((String[]) values.toArray(new String[0]));
	}

	@Override
	public l82 l(t70 classId) {
		// Always returns null, whatever class id is passed.
		return (l82) null;
	}

	@Override
	public zn2 T(AccountLinkBinding factory) {
		// The factory argument is ignored; the result wraps `data`, which must be a
		// FileSerializer.
		return new mz((FileSerializer) this.data, 2);
	}

	@Override
	public void i0(ArrayTypeKey annotationDescriptor) {
	}

	@Override
	public ItemCollection getAnnotations() {
		ItemCollection annotations = (ItemCollection) this.data;
		if (annotations != null) {
			return annotations;
		} else {
			reportNullAnnotated(1);
			return annotations;
		}
	}

	@Override
	public AbstractType getType() {
		// Same contract as getAnnotations, checked against the receiver-value message.
		AbstractType type = (AbstractType) this.data;
		if (type != null) {
			return type;
		} else {
			reportNullReceiverValue(1);
			return type;
		}
	}

	public Map getExtras() {
		// Always the shared empty immutable map, so callers must not add to it.
		return Collections.EMPTY_MAP;
	}

	public void enqueue(Action2 action) {
		ArrayDeque queue = (ArrayDeque) this.data;
		// Once 20 actions are waiting, further actions are dropped silently; nothing already
		// queued is evicted.
		if (queue.size() < 20) {
			queue.offer(action);
		}
	}

	public abstract void unregisterListener(y05 contentProvider);

	public abstract void registerListener(y05 contentProvider);

	public abstract void applyNames(String[] rawNames, int flags);

	public abstract boolean readBoolean(long offset, Object holder);

	public abstract void writeBoolean(Object holder, long offset, boolean value);

	public abstract void writeByte(Object holder, long offset, byte value);

	public abstract float readFloat(long offset, Object holder);

	public abstract void writeFloat(Object holder, long offset, float value);

	public abstract double readDouble(long offset, Object holder);

	public abstract void writeDouble(Object holder, long offset, double value);
}

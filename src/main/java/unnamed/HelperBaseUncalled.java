/*
 * Holds static helpers for two tasks. The first two methods walk a type and its supertypes through
 * a shared ReachabilityContext: one searches breadth-first for a type that proves non-nullness,
 * and the other tests whether a type counts as reaching a given end constructor.
 * resumeCancellableWith resumes a continuation, either by dispatch or inline on the thread's event
 * loop, and sets up state, cancellation and thread context around the call. resolveOrCreate looks
 * up a class descriptor and builds one through a factory when none is found.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillId;

import androidx.transition.Transition;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.credentials.utils.BiometricHelper;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.EmptySet;

/**
 * Static members that the shrinker merged into HelperBase and that nothing in the tree calls:
 * kotlin-reflect's supertype reachability checks and class-descriptor lookup, and kotlinx-
 * coroutines' cancellable resumption. They need renamed library copies that are not in the tree
 * and stand aside from HelperBase here.
 */
public abstract class HelperBaseUncalled {
    /**
     * Searches from type through its supertypes, transformed by policy, for one that is a
     * non-nullable class type or definitely not null. The context is cleared on every return path.
     */
    public static boolean hasNonNullPath(ReachabilityContext context, SerializableSpec type, SupertypePolicy policy) {
        SupertypePolicy skip = TypeCommon.SKIP;
        TypeSystem typeSystem = context.typeSystem;
        // Fast path for when the starting type already qualifies.
        if (typeSystem.isClassType(type) && !typeSystem.isMarkedNullable(type) || typeSystem.isDefinitelyNotNull(type)) {
            return true;
        }
        // initialize must come before the deque and visited set are read, because the context
        // holds them for reuse between searches.
        context.initialize();
        ArrayDeque deque = context.deque;
        CompactSet visited = context.visited;
        // push puts the start at the head and later add appends at the tail, and pop takes from
        // the head, so supertypes are visited in breadth-first order.
        deque.push(type);
        while (!deque.isEmpty()) {
            SerializableSpec current = (SerializableSpec) deque.pop();
            // visited stops repeats when supertype graphs share or revisit a type.
            if (visited.add(current)) {
                SupertypePolicy currentPolicy;
                // Nullable types are never expanded; their supertypes cannot prove non-nullness.
                if (typeSystem.isMarkedNullable(current)) {
                    currentPolicy = skip;
                } else {
                    currentPolicy = policy;
                }
                // A policy equal to SKIP is folded into null, so a caller that passes SKIP gets no
                // expansion at all and only the fast path can succeed.
                if (currentPolicy.equals(skip)) {
                    currentPolicy = null;
                }
                if (currentPolicy == null) {
                    continue;
                }
                for (TypeArgument supertype : (Collection<TypeArgument>) typeSystem.supertypes(typeSystem.typeConstructor(current))) {
                    // The qualifying test runs on each transformed supertype as it is produced, so
                    // a hit returns before the type is queued.
                    SerializableSpec transformed = currentPolicy.transformType(context, supertype);
                    if (typeSystem.isClassType(transformed) && !typeSystem.isMarkedNullable(transformed)
                            || typeSystem.isDefinitelyNotNull(transformed)) {
                        // The shared deque and set must be cleared before returning so the next
                        // search starts empty.
                        context.clear();
                        return true;
                    }
                    deque.add(transformed);
                }
            }
        }
        context.clear();
        return false;
    }

    /**
     * Nothing counts as reached, a nullable type never does, and anything else must have the same
     * constructor as end.
     */
    public static boolean isEndReached(ReachabilityContext context, SerializableSpec type, TypeConstructorNode end) {
        TypeSystem typeSystem = context.typeSystem;
        // Nothing is a subtype of every type, so it is accepted before the nullability check.
        if (typeSystem.isNothing(type)) {
            return true;
        }
        if (typeSystem.isMarkedNullable(type)) {
            return false;
        }
        // Validation is done only when the context asks for it, and only for types that reached
        // this point.
        if (context.validateTypes) {
            typeSystem.validateType(type);
        }
        return typeSystem.areEqualConstructors(typeSystem.typeConstructor(type), end);
    }

    /**
     * Resumes continuation with result, dispatching when its dispatcher asks for that and
     * otherwise running it on this thread's event loop.
     */
    public static final void resumeCancellableWith(Object result, ContinuationRef continuation) {
        // A plain continuation skips all of the dispatch handling below and is resumed directly.
        if (continuation instanceof DispatchedContinuationNode) {
            DispatchedContinuationNode dispatched = (DispatchedContinuationNode) continuation;
            DispatcherNode dispatcher = dispatched.dispatcher;
            ContinuationImplNode delegate = dispatched.continuation;
            Throwable exception = ResultHelper.exceptionOrNull(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                // A failed result is stored as FailedState so the dispatched task rethrows the
                // cause on resume.
                state = new FailedState(exception, false);
            }
            // Both state and resumeMode are written before dispatch, because the dispatched task
            // reads them when it runs.
            if (dispatcher.isDispatchNeeded(delegate.getContext())) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(delegate.getContext(), dispatched);
                return;
            }
            EventLoopNode eventLoop = EventLoopHolder.get();
            // already inside an unconfined loop: queue instead of resuming recursively
            if (eventLoop.useCount >= 4294967296L) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                TaskDeque queue = eventLoop.unconfinedQueue;
                if (queue == null) {
                    queue = new TaskDeque();
                    eventLoop.unconfinedQueue = queue;
                }
                queue.addLast(dispatched);
            } else {
                // Raising the use count marks the loop busy, so nested resumes during
                // delegate.resumeWith go to the unconfined queue instead of deeper into the stack.
                eventLoop.incrementUseCount(true);
                try {
                    JobNode job = (JobNode) delegate.getContext().get(JobKeys.JOB);
                    // A job cancelled before resumption resumes with its cancellation exception
                    // instead of the result.
                    if (job != null && !job.isActive()) {
                        CancellationException cancellation = job.getCancellationException();
                        dispatched.resumeWith(new FailureResult(cancellation));
                    } else {
                        // countOrElement selects the thread context elements to install for this
                        // resume.
                        Object countOrElement = dispatched.countOrElement;
                        CoroutineContextNode context = delegate.getContext();
                        Object oldValue = ThreadContextHelper.updateThreadContext(context, countOrElement);
                        // Thread context elements are installed for the resume call and restored
                        // in finally, even when resumeWith throws.
                        if (oldValue != ThreadContextHelper.NO_THREAD_ELEMENTS) {
                            // Only when some element was actually installed is the undispatched
                            // completion recorded, so it can be restored with the right old value.
                            CoroutineContextHelper.updateUndispatchedCompletion(delegate, context);
                        }
                        try {
                            delegate.resumeWith(result);
                        } finally {
                            ThreadContextHelper.restoreThreadContext(context, oldValue);
                        }
                    }
                    // Drains work queued by nested resumes while this call holds the loop.
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (Throwable e) {
                    try {
                        dispatched.handleFatalException(e);
                    } catch (Throwable fatal) {
                        // The use count must be decremented on every path; otherwise the loop
                        // stays marked busy and later resumes are only queued.
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                // Reached after a normal resume and after handleFatalException returns, so the use
                // count goes back down on both paths.
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        continuation.resumeWith(result);
    }

    /**
     * Returns the descriptor the module already resolves for classId. Otherwise the factory builds
     * one from classId and the list of its outer class ids, filtered by ClassFilter.DEFAULT.
     */
    public static final ClassDescriptor2 resolveOrCreate(ModuleRef module, ClassIdRef classId, ClassFactory factory) {
        ClassDescriptor2 found = resolveClassDescriptor(module, classId);
        if (found != null) {
            return found;
        }
        // The factory receives the chain of outer class ids derived from classId.
        ItemIterable outerChain = ResolutionUtils.generateSequence(ClassIdFunctions.PARENT, classId);
        ClassFilter filter = ClassFilter.DEFAULT;
        return factory.createClass(classId, ResolutionUtils.toList(new MappedIterable(outerChain, filter)));
    }
}

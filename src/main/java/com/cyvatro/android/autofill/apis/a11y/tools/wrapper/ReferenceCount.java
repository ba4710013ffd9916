/*
 * Keeps a process-wide count of node wrappers that hold a node. The count is incremented when such
 * a wrapper is built, decremented when it is finalized, and logged at error level by print.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.wrapper;

import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class for counting how many AccessibilityNodeInfo nodes we keep as a reference.
 */
public class ReferenceCount {

    /**
     * Atomic because finalization and construction can run on different threads.
     */
    public static AtomicInteger nodeInfoCounter = new AtomicInteger(0);

    public static void plusOneNode (){
        nodeInfoCounter.incrementAndGet();
    }

    public static void minusOneNode(){
        nodeInfoCounter.decrementAndGet();
    }

    public static void print(){
        SpLog.logError("ReferenceCount: Currently we are holding " + nodeInfoCounter.get() + " nodes");
    }
}

/*
 * Declares an empty abstract class with no fields, methods or behavior of its own.
 */
package org.xbill.DNS;

/**
 * Being abstract, it cannot be instantiated directly, only subclassed.
 */
public abstract class ResolverApiModel {
}

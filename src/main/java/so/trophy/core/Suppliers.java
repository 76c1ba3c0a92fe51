/*
 * Lazy, thread-safe caching of a computed value through double-checked locking on an
 * AtomicReference.
 */
package so.trophy.core;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public final class Suppliers {
    private Suppliers() {}

    /**
     * Runs the delegate on the first get() only; every later get() returns that same instance,
     * also when two threads call first.
     */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        AtomicReference<T> value = new AtomicReference<>();
        return () -> {
            // The fast path reads without locking; the AtomicReference makes a value set by
            // another thread visible here.
            T val = value.get();
            if (val == null) {
                // The lock is this supplier's own reference, so separate memoized suppliers never
                // block each other, and the second read stops a waiting thread from running the
                // delegate again.
                synchronized (value) {
                    val = value.get();
                    if (val == null) {
                        val = delegate.get();
                        // A null from the delegate leaves the reference empty, so the delegate
                        // runs again on the next get().
                        value.set(val);
                    }
                }
            }
            return val;
        };
    }
}

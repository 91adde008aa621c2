/*
 * Bundles a context provider with the background executor and two AtomicReferences that start
 * empty; ScriptTask hands resultRef to a TargetCallback when it loads a form.
 */
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Access to dependencies of the consent form.
 */
public final class ConsentFormDependencies {
    public final Provider contextProvider;
    public final Executor executor;
    public final AtomicReference primaryRef = new AtomicReference<>();
    public final AtomicReference resultRef = new AtomicReference<>();

    public ConsentFormDependencies(Provider contextProvider, BackgroundExecutor executor) {
        this.contextProvider = contextProvider;
        this.executor = executor;
    }
}

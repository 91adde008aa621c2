/*
 * Provider whose kind picks the product. Kind 0 wraps the Application from the inner provider in a
 * new ConsentContext. Any other kind wraps the static background executor in a new ExecutorHolder
 * and ignores the inner provider. A new object is made on each get() call.
 */
package consent;

import android.app.Application;

import com.velradex.newyear2022.NetworkChecker;

/**
 * Provides the consent context or the executor holder, depending on its kind.
 */
public final class ModuleProvider implements ProviderFactory {

    public final int kind;
    public final Provider provider;

    /**
     * Only kind 0 is treated specially; every other value takes the executor branch.
     */
    public ModuleProvider(ProviderFactory provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Application application = (Application) provider.get();
                return new ConsentContext(application);
            default:
                BackgroundExecutor executor = ConsentThreads.backgroundExecutor;
                NetworkChecker.checkNotNull(executor);
                return new ExecutorHolder(executor);
        }
    }
}

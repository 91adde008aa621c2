/** Stands in for the consent SDK's provider of its main-thread handler holder. */
package consent;

import app.api.ApiHolder;

public final class HandlerProvider implements Provider {
    @Override
    public ApiHolder get() {
        return new ApiHolder(ConsentThreads.mainHandler);
    }
}

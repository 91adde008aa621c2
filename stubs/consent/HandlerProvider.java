/** Stands in for the consent SDK's provider of its main-thread handler holder. */
package consent;

import androidx.activity.result.d_2;

public final class HandlerProvider implements Provider {
    @Override
    public d_2 get() {
        return new d_2(ConsentThreads.mainHandler);
    }
}

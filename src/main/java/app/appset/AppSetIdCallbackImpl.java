package app.appset;

import app.tasks.TaskSourceHolder;

/**
 * The stub casts itself to this type to reach callback, so every stub instance must be one of
 * these.
 */
public final class AppSetIdCallbackImpl extends AppSetIdCallbackStub
{
    public final TaskSourceHolder callback;

    public AppSetIdCallbackImpl(final TaskSourceHolder callback) {
        this.callback = callback;
    }
}

/**
 * Stands in for play-services-appset's continuation on the App Set ID task. With no
 * local App Set store on this host it hands the client's task on as it completed.
 */
package app.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ResultCallback implements Continuation {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}

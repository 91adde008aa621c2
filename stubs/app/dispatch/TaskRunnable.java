/** Stands in for play-services-appset's remote call that asks the App Set service for the id. */
package app.dispatch;

public final class TaskRunnable {
    public final Object client;
    public final int kind;

    public TaskRunnable(Object client, int kind) {
        this.client = client;
        this.kind = kind;
    }
}

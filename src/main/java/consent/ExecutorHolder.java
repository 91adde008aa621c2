/*
 * Wraps the background executor in a final field, so it can be handed around as one typed object.
 */
package consent;

import java.util.concurrent.Executor;

/**
 * Holds the background executor.
 */
public final class ExecutorHolder {
  public final Executor executor;

  public ExecutorHolder(BackgroundExecutor executor) {
    this.executor = executor;
  }
}

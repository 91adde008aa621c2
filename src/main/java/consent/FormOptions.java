package consent;

/** Contains options meta. */
public final class FormOptions {
  /**
   * Starts at 1, not 0. name stays null until it is set.
   */
  public int timeoutSeconds = 1;
  public String name;
}

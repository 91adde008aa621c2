package consent;

/** A value that is optionally shown in angle brackets. */
public final class TaggedValue {
  public final int kind;
  public String text;

  public TaggedValue(String text) {
    kind = 1;
    this.text = text;
  }

  public TaggedValue() {
    kind = 0;
  }

  /**
   * Kind 1 gives <text>, so null text prints <null>. Kind 0 uses Object.toString.
   */
  @Override
  public final String toString() {
    switch (kind) {
      case 1:
        return "<" + text + ">";
      default:
        return super.toString();
    }
  }
}

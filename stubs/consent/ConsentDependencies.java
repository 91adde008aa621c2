package consent;

/** Stands in for the consent SDK's request options handed to its client and form controller. */
public final class ConsentDependencies {
}

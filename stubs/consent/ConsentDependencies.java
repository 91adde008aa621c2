/** Stands in for the consent SDK's request options handed to its client and form controller. */
package consent;

public final class ConsentDependencies {
}

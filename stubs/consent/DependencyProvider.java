/** Stands in for the consent SDK's provider of the form's context: it hands out the one value it holds. */
package consent;

public final class DependencyProvider implements Provider {
    public final Object value;

    public DependencyProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}

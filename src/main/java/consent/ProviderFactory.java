package consent;

/** Generic provider factory interface */
public interface ProviderFactory extends Provider {

}

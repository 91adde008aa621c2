package consent;

/** Stands in for the consent SDK's cached answer to whether its web view can evaluate JavaScript. */
public final class JsSupport {
    public static Boolean evaluateSupported;
}

/** Stands in for the consent SDK's cached answer to whether its web view can evaluate JavaScript. */
package consent;

public final class JsSupport {
    public static Boolean evaluateSupported;
}

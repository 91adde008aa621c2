/** Stands in for the consent SDK's flow state: the listener told when a form fails to load. */
package consentflow;

import consentlistener.FormLoadFailureListener;

public final class ConsentFlow {
    public static FormLoadFailureListener loadFailureListener;
}

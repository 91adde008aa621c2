package consentflow;

import consentlistener.FormLoadFailureListener;

/** Stands in for the consent SDK's flow state: the listener told when a form fails to load. */
public final class ConsentFlow {
    public static FormLoadFailureListener loadFailureListener;
}

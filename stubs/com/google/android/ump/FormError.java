// Stand-in for the UMP consent SDK's FormError (not served): the stand-in's forms never fail.
package com.google.android.ump;

/**
 * Has no error code or message, unlike UMP's FormError.
 */
public class FormError {
}

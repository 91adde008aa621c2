/**
 * Stands in for Guava's package marker of the same name, which ByteSource carries and which the
 * Guava served here (33.7.2, the one Robolectric runs on) no longer has.
 */
package com.google.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Unlike Guava's, this sets no non-null default.
 */
@Target(ElementType.TYPE)
@interface ElementTypesAreNonnullByDefault {
}

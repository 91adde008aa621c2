/*
 * Four permission kinds; ordinal() values follow declaration order, so reordering them changes
 * those values.
 */
package app.permission;

public enum PermissionType {
    READ,
    READ_13,
    WRITE,
    READ_14;
}

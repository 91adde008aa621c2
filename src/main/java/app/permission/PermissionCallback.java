/*
 * Handed to StoragePermissionHelper.requestStoragePermission; onGranted holds the work that needs
 * storage access.
 */
package app.permission;

/**
 * Runs once the storage permission for the running Android version is held.
 */
public interface PermissionCallback {
    public void onGranted();
}

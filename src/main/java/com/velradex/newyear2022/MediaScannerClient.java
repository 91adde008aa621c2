package com.velradex.newyear2022;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Connects to the media scanner as soon as it is constructed. Once connected, it scans the given
 * path with a null MIME type and disconnects when the scan completes. Callers only need to
 * construct it.
 */
public final class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String path;
    public final MediaScannerConnection scanner;

    public MediaScannerClient(Context packageContext, String path){
        this.path = path;
        scanner = new MediaScannerConnection(packageContext, this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file.
        scanner.scanFile(this.path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}

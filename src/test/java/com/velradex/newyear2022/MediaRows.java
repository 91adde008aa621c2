/*
 * Keeps the rows a test adds in a public list and answers every ContentProvider call except query
 * as a no-op. onCreate reports success, getType and insert return null, and delete and update
 * report zero rows. The class stays abstract because it does not implement ContentProvider's
 * abstract query.
 */
package com.velradex.newyear2022;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A test's stand-in for Robolectric's MediaStore: rows the test puts in; subclasses answer the queries. */
public abstract class MediaRows extends ContentProvider {
    public final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

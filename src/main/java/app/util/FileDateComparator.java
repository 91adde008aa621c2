/*
 * Compares files by lastModified, oldest first for any mode other than 1. A missing file reads as
 * 0, so it sorts as the oldest.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time; mode 1 puts the newest first.
 */
public final class FileDateComparator implements Comparator<File> {
    public final int mode;

    public FileDateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(File first, File second) {
        int oldestFirst = Long.compare(first.lastModified(), second.lastModified());
        return mode == 1 ? -oldestFirst : oldestFirst;
    }
}

/*
 * Streams bytes from a content Uri or from a file into a destination file and overwrites it. Both
 * public methods open the input and hand it to copy, which takes ownership of the stream and
 * closes it.
 */
package io.passeio.passeio.helpers;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked content Uri or a file into a destination file, replacing it.
 */
public final class FileHelper {

    public static void copyContentFile(Context context, Uri source, File destination) throws IOException {
        copy(context.getContentResolver().openInputStream(source), destination);
    }

    public static void copyFile(File source, File destination) throws IOException {
        copy(new FileInputStream(source), destination);
    }

    private static void copy(InputStream in, File destination) throws IOException {
        // Both streams are closed even when a read or write throws. The destination is created or
        // truncated before the first read, so a failed copy leaves it empty or partial.
        try (InputStream input = in; OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream; only the n bytes actually read are
            // written.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}

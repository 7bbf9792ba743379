/*
 * Lets a user pick a profile picture from the gallery or take one with the camera, then copies it
 * into the app's private files directory. The caller launches getPictureChooserIntent, passes the
 * result Intent to prepareImageFileFromChooserIntent, and then reads getPictureFile. Both paths
 * share the name PICTURE_USER: the camera writes that name at the external storage root, and the
 * final copy uses it inside getFilesDir.
 */
package io.passeio.passeio.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import io.passeio.passeio.R;

import java.io.File;
import java.io.IOException;

public final class ProfilePictureHelper {
    public static final String PICTURE_USER = "picture_user.jpg";

    public static Intent getPictureChooserIntent(Context context) {
        // The gallery intent is the main target, and the chooser title comes from a string
        // resource.
        Intent chooserIntent = Intent.createChooser(getGalleryIntent(), context.getString(R.string.chooser_chose_picture));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { getCameraIntent() });

        return chooserIntent;
    }

    public static Intent getGalleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        return galleryIntent;
    }

    public static Intent getCameraIntent() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the image to this file instead of returning a
        // content URI. That is why the prepare step treats a missing URI as a camera result.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_USER)));

        return cameraIntent;
    }

    /**
     * Returns false when the picked or taken image could not be copied.
     */
    public static boolean prepareImageFileFromChooserIntent(Intent data, Context context) {
        File destinationFile = getPictureFile(context);
        // A gallery pick carries its URI in data. Anything else, including null data, is handled
        // as a camera capture.
        if (data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            try {
                FileHelper.copyContentFile(context, selectedImage, destinationFile);
            } catch (Exception e) {
                // Failures are logged and reported to the caller. Any earlier destination file
                // stays as it was.
                Log.d("Image Crop", e.getMessage());
                return false;
            }
        } else {
            // This must match the path built in getCameraIntent, or the copy will look for a file
            // the camera never wrote.
            File cameraFile =  new File(Environment.getExternalStorageDirectory(), PICTURE_USER);
            try {
                FileHelper.copyFile(cameraFile, destinationFile);
                // The external file is removed only after the copy succeeds. If copying throws,
                // the file stays in place.
                cameraFile.delete();
            } catch (IOException e) {
                Log.d("Image Crop", e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Always the same internal path, so every prepare call targets this one file.
     */
    public static File getPictureFile(Context context) {
        return new File(context.getFilesDir(), PICTURE_USER);
    }
}

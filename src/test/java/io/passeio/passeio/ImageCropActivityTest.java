/*
 * Robolectric tests of ImageCropActivity. start writes a red 120x80 JPEG, passes it as image_uri
 * together with an output file as output_uri, and builds the activity. The tests cover Done
 * writing a square JPEG over the input, Done writing to a separate output, Done with an output in
 * a missing folder giving RESULT_CANCELED, and Cancel.
 */
package io.passeio.passeio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import io.passeio.passeio.views.ImageCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

    private ImageCropActivity start(File image) throws Exception {
        // Uses the input file as the output too, so Done overwrites the source image.
        return start(image, image);
    }

    private ImageCropActivity start(File image, File output) throws Exception {
        // The source is not square (120x80), so a square result shows that a crop took place.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .putExtra("image_uri", Uri.fromFile(image)).putExtra("output_uri", Uri.fromFile(output));
        return Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
    }

    @Test
    public void doneWritesTheCropAsJpegAndReturnsOk() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.jpg");
        ImageCropActivity activity = start(image);
        // Deleted after the activity has loaded the image, so any file found at this path
        // afterwards can only be the crop that Done wrote.
        image.delete();
        activity.findViewById(R.id.butDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(image.getPath());
        assertNotNull(crop);
        // Only the shape is asserted; the size of the crop is not fixed by this test.
        assertEquals(crop.getHeight(), crop.getWidth());
    }

    @Test
    public void cropGoesToItsOwnOutputFileOrIsCanceledWhenItCannotBeWritten() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A name different from the input, so the check below shows that Done writes to output_uri
        // rather than over the source.
        File output = new File(dir, "recorte.jpg");
        ImageCropActivity activity = start(new File(dir, "camera.jpg"), output);
        activity.findViewById(R.id.butDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(BitmapFactory.decodeFile(output.getPath()));

        // The folder sem-pasta is never created, so the output cannot be opened and Done reports
        // RESULT_CANCELED.
        activity = start(new File(dir, "camera.jpg"), new File(dir, "sem-pasta/recorte.jpg"));
        activity.findViewById(R.id.butDone).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelReturnsCanceled() throws Exception {
        ImageCropActivity activity = start(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cancel.jpg"));
        // Cancel writes nothing; only the result code is checked.
        activity.findViewById(R.id.butCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

/*
 * Shows an image in a fixed-ratio crop view and, when confirmed, writes the cropped bitmap as a
 * full-quality JPEG to the output URI. A caller starts it through cropImage with request code
 * CROP_IMAGE and, on RESULT_OK, reads the file or takes the bitmap once from getResult, which
 * clears the static field. That field works in both directions: done stores the crop there, and
 * onCreate shows and clears a bitmap placed there when no "image_uri" extra is given. An exception
 * during setup, or a failure to create or write the file, ends the screen with RESULT_CANCELED.
 */
package io.passeio.passeio.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;

import io.passeio.passeio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCropActivity extends Activity implements View.OnClickListener {

	// Static final constants
	public static final int CROP_IMAGE = 1101;

	// Instance variables
	private CropImageView mCropImageView;
	private Button butCancel;
	private Button butDone;

	private Uri outputUri;

	/**
	 * Static, so it outlives this activity instance and carries the crop to the caller without
	 * putting a large bitmap in the intent.
	 */
	private static Bitmap result;

	/**
	 * The request is started from the fragment, so the result is delivered to that fragment;
	 * fragment.getActivity() must be non-null at the time of the call.
	 */
	public static void cropImage (
			final Uri inputUri,
			final Uri outputUri,
			final Fragment fragment
	) {
		final Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
		intent.putExtra("image_uri", inputUri);
		intent.putExtra("output_uri", outputUri);
		fragment.startActivityForResult(intent, CROP_IMAGE);
	}

	public static void cropImage (
			final Uri inputUri,
			final Uri outputUri,
			final Activity activity
	)
	{
		final Intent intent = new Intent(activity, ImageCropActivity.class);
		intent.putExtra("image_uri", inputUri);
		intent.putExtra("output_uri", outputUri);
		activity.startActivityForResult(intent, CROP_IMAGE);
	}

	/**
	 * Hands the bitmap out once: a second call returns null until done stores a new crop.
	 */
	public static Bitmap getResult () {
		final Bitmap b = result;
		result = null;
		return b;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.activity_crop_image);

			mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
			mCropImageView.setFixedAspectRatio(true);

			butCancel = (Button) findViewById(R.id.butCancel);
			butCancel.setOnClickListener(this);

			butDone = (Button) findViewById(R.id.butDone);
			butDone.setOnClickListener(this);

			final Bundle bundle = getIntent().getExtras();

			// "image_uri" takes precedence. The EXIF data is read from the input image, the file
			// shown. Without the extra, a bitmap already held in result is shown and consumed.
			if (bundle != null && bundle.containsKey("image_uri")) {
				outputUri = (Uri) bundle.get("output_uri");
				// Only the path part of image_uri is used, so it must name a file on disk.
				final String imagePath = ((Uri) bundle.get("image_uri")).getPath();
				final ExifInterface exif = new ExifInterface(imagePath);
				final Bitmap b = BitmapFactory.decodeFile(imagePath);

				mCropImageView.setImageBitmap(b, exif);
			} else if (result != null) {
				mCropImageView.setImageBitmap(result);
				result = null;
			}

		} catch (Exception e) {
			cancel();
		}
	}

	private static Bitmap rotateBitmap(final Bitmap b, final float d) {
		final Matrix matrix = new Matrix();
		matrix.postRotate(d);

		boolean changed = false;

		int width = b.getWidth();
		int height = b.getHeight();

		final double ratio = (double) b.getWidth() / (double) b.getHeight();

		if (width > 3379) {

			changed = true;
			width = 3379;
			height = (int) (width * ratio);
		}

		if (height > 3379) {

			changed = true;
			height = 3379;
			width = (int) (height * ratio);
		}

		if (d > 0 || changed) {
			return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
		} else {
			return b;
		}
	}

	@Override
	public void onClick(final View v) {
		// Any other view, here butCancel, cancels.
		if (v.getId() == R.id.butDone) {
			done();
		} else {
			cancel();
		}
	}

	private void done() {

		try {

			if (mCropImageView != null) {
				result = mCropImageView.getCroppedImage();
			}

			// Only the path of outputUri is used, so it must name a file; if the parent directory
			// is missing, createNewFile throws and the IOException handler below cancels.
			final File realFile = new File(outputUri.getPath());

			// An existing file is overwritten. If it cannot be created or written, the screen
			// reports RESULT_CANCELED while result still holds the crop.
			if (realFile.exists() || realFile.createNewFile()) {

				FileOutputStream out = null;

				try {
					out = new FileOutputStream(realFile);
					// Quality 100 is the highest JPEG setting; flush pushes the data out before
					// the finally block closes the stream.
					result.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} catch (Exception e) {
					// A failed write can leave a partial file at outputUri; the finally block
					// still closes the stream before the screen ends.
					cancel();
					return;
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {}
				}

			} else {
				cancel();
				return;
			}

		} catch (IOException e) {
			cancel();
			return;
		}

		// Reached only after the file was written and closed.
		setResult(Activity.RESULT_OK);
		finish();

	}

	/**
	 * Shared by the cancel button and the failure paths above; the output file and result are left
	 * as they are.
	 */
	private void cancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	private static int exifToDegrees(final int exifOrientation) {

		switch (exifOrientation) {

		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;

		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;

		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;

		default:
			return 0;
		}
	}
}

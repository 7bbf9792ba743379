/*
 * Robolectric tests of the Perfil tab against AwsStandIn, which keeps what the app writes:
 * usuarios records, passwords and S3 objects. Each test opens the tab through TestSupport, then
 * drives the profile form, the password change or the picture flow, and waits for the resulting
 * toast or dialog with waitUntil. queueTasks and runTasks hold AsyncTask work so it can run later,
 * after the user has left the screen. tapPicture and uploadPicked walk the permission, chooser and
 * crop steps up to the point where the upload starts.
 */
package io.passeio.passeio;

import static io.passeio.passeio.TestSupport.open;
import static io.passeio.passeio.TestSupport.signedInMain;
import static io.passeio.passeio.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;

import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.views.ImageCropActivity;
import io.passeio.passeio.views.MainActivity;
import io.passeio.standin.AwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** The Perfil tab: the user's data, the password and the picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The bucket that receives the picture upload; the new uriImagem must start with this bucket's
     * https path.
     */
    private static final String BUCKET = "passeio-img-profile";
    /**
     * The user's picture URL before any change; the failed-upload and abandoned-upload tests
     * expect it to stay the same.
     */
    private static final String OLD_PICTURE = "https://s3.amazonaws.com/passeio-img-profile/demo.jpg";

    /**
     * Set by profile(); the helper methods below read their views from it.
     */
    private MainActivity activity;

    private MainActivity profile() throws Exception {
        // The Perfil tab has to be open before any of its fields is looked up.
        activity = signedInMain();
        open(activity, R.id.navigation_profile);
        return activity;
    }

    /**
     * Empty until queueTasks is called; JUnit creates a new test instance for each test, so every
     * test starts with its own empty queue.
     */
    private final List<Runnable> tasks = new ArrayList<>();

    /** The screen's background tasks wait in a queue until runTasks runs them. */
    private void queueTasks() {
        // From here on, each AsyncTask that is executed is added to the list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
                tasks.add(task);
            }
        });
    }

    /** Runs the queued tasks here: what one throws fails the test. */
    private boolean runTasks() {
        // Runs tasks in submission order on the calling thread; tasks queued by a running task are
        // picked up by the same loop.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        // Always true, so the call can sit inside a waitUntil condition, as in
        // oldPictureThatCannotBeDeletedDoesNotStopTheSave.
        return true;
    }

    private void oldPictureInBucket() throws Exception {
        // Stores an empty object under demo.jpg, the key of OLD_PICTURE, so the tests can see
        // whether a save deletes it.
        new AmazonS3Client(AppHelper.getCredentialsProvider()).putObject(BUCKET, "demo.jpg", File.createTempFile("old", ".jpg"));
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    private void type(int id, String text) {
        // Types one character at a time so the field's text listener runs after every key, as with
        // a keyboard; a single setText would run it only once.
        field(id).setText("");
        for (char c : text.toCharArray()) {
            field(id).append(String.valueOf(c));
        }
    }

    private void saveAndWaitForToast(final String toast) throws Exception {
        // The save finishes in the background; the matching toast is what the test waits for.
        activity.findViewById(R.id.profile_save).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(toast);
            }
        });
    }

    /**
     * Fills in the CPF and birth date, saves, and returns the text of the latest dialog, where
     * validation errors appear.
     */
    private String refusal(String cpf, String date) {
        field(R.id.txt_cpf).setText(cpf);
        field(R.id.txt_birthDate).setText(date);
        activity.findViewById(R.id.profile_save).performClick();
        // Reads the most recent dialog, so each call has to produce a new one; otherwise the
        // previous refusal would be read again.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void saveSendsTheMaskedProfileAndShowsTheNewName() throws Exception {
        profile();
        // The starting values come from the demo user record, with CPF and date already masked.
        assertEquals("Maria Silva", field(R.id.txt_name).getText().toString());
        assertEquals("demo@passeio.io", ((TextView) activity.findViewById(R.id.txt_email)).getText().toString());
        assertEquals("529.982.247-25", field(R.id.txt_cpf).getText().toString());
        assertEquals("15/05/1990", field(R.id.txt_birthDate).getText().toString());

        field(R.id.txt_name).setText("Maria Souza");
        // These digits pass the CPF check. First check digit: the weighted sum is 162, 162 mod 11
        // = 8, and 11 - 8 = 3. Second check digit: the sum is 204, 204 mod 11 = 6, and 11 - 6 = 5.
        type(R.id.txt_cpf, "11144477735");
        type(R.id.txt_birthDate, "01021985");
        // The mask inserts the dots, dash and slashes as digits arrive, so 11 CPF digits and 8
        // date digits come out fully punctuated.
        assertEquals("111.444.777-35", field(R.id.txt_cpf).getText().toString());
        assertEquals("01/02/1985", field(R.id.txt_birthDate).getText().toString());
        saveAndWaitForToast(activity.getString(R.string.success_user_profile_edit));

        // The record is keyed by idUsuario "1" and stores the masked strings, not bare digits.
        assertEquals("Maria Souza", AwsStandIn.record("usuarios", "1").get("txtNome").getAsString());
        assertEquals("111.444.777-35", AwsStandIn.record("usuarios", "1").get("txtCpf").getAsString());
        assertEquals("01/02/1985", AwsStandIn.record("usuarios", "1").get("dtNascimento").getAsString());
        // After the save, AppHelper's user holds the new data, and the toolbar subtitle shows it.
        assertEquals("Maria Souza", AppHelper.getUsuario().getTxtNome());
        assertEquals("Maria Souza", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle());
    }

    @Test
    public void saveRefusesInvalidCpfAndDates() throws Exception {
        profile();
        // Three refusals: one CPF differs from the stored one only in its second check digit;
        // 111.111.111-11 has matching check digits (1 and 1) but is refused because all its digits
        // are equal; the third has only 9 digits.
        assertEquals("CPF inválido!", refusal("529.982.247-24", "15/05/1990"));
        assertEquals("CPF inválido!", refusal("111.111.111-11", "15/05/1990"));
        assertEquals("CPF inválido!", refusal("529.982.247", "15/05/1990"));
        // The three dates are, in turn, a day that does not exist, a year in the future, and a
        // two-digit year.
        assertEquals("Data de nascimento inválida!", refusal("529.982.247-25", "31/02/2000"));
        assertEquals("Data de nascimento inválida!", refusal("529.982.247-25", "01/01/2099"));
        assertEquals("Data de nascimento inválida!", refusal("529.982.247-25", "01/02/19"));
        // No refused form reached the backend: the stored birth date is unchanged.
        assertEquals("15/05/1990", AwsStandIn.record("usuarios", "1").get("dtNascimento").getAsString());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        profile();
        // A wrong old password gives error_password_change and leaves the stored password as it
        // was.
        field(R.id.txt_old_password).setText("Errada@1");
        field(R.id.txt_password).setText("Nova@2026");
        saveAndWaitForToast(activity.getString(R.string.error_password_change));
        assertEquals("Passeio@123", AwsStandIn.password("demo@passeio.io"));

        field(R.id.txt_old_password).setText("Passeio@123");
        // The new password is still in its field, so only the old one is corrected before saving
        // again.
        saveAndWaitForToast(activity.getString(R.string.success_password_change));
        assertEquals("Nova@2026", AwsStandIn.password("demo@passeio.io"));

        // The change ends after the screen is left.
        queueTasks();
        field(R.id.txt_old_password).setText("Nova@2026");
        field(R.id.txt_password).setText("Outra@2027");
        activity.findViewById(R.id.profile_save).performClick();
        // Leaves the tab while the password task is still queued, so the task runs after the
        // profile screen is gone.
        open(activity, R.id.navigation_home);
        runTasks();
        // Idling the main looper delivers the finished task's main-thread callbacks before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // The change is applied even though the screen was left before the task ran.
        assertEquals("Outra@2027", AwsStandIn.password("demo@passeio.io"));
    }

    /**
     * The device's media provider: Android asks it for a content Uri of the camera's output file
     * when the chooser starts.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * Returning true marks the provider as ready, so Robolectric can register it.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * The other operations answer with null, zero or a fixed JPEG type.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the picture and answers the camera permission request. */
    private void tapPicture(int result) {
        // Registers MediaProvider under the media authority before the tap, so the provider call
        // made when the chooser starts finds it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.img_profile_user).performClick();
        // Removes one pending started-for-result activity, so the next one read after the
        // permission answer is the chooser.
        shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the camera permission may be requested.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Also grants the permission in the shadow application, so that a later permission
            // check agrees with the answer given.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Delivers the answer directly, as the system would after its dialog; result is
        // PERMISSION_GRANTED or PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndSaved() throws Exception {
        profile();
        // An old picture in the bucket, so the test can check that it is deleted once the new one
        // is saved.
        oldPictureInBucket();
        tapPicture(PackageManager.PERMISSION_GRANTED);

        // The chooser wraps a gallery pick as its main intent and offers camera capture as its
        // first initial intent.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        File picked = new File(activity.getCacheDir(), "galeria.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery answers with a file Uri; the app copies those exact bytes into
        // picture_user.jpg in its files dir before starting the crop.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File picture = new File(activity.getFilesDir(), "picture_user.jpg");
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(picture.toPath()));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Runs the crop intent in its own ImageCropActivity and confirms it. The OK result is then
        // handed back to the profile by hand, because Robolectric does not pass results between
        // activities.
        ImageCropActivity cropActivity = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        cropActivity.findViewById(R.id.butDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // The picture progress indicator is visible while the upload runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_profile_pictcure).getVisibility());

        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(activity.getString(R.string.success_user_profile_edit));
            }
        });
        // The new uriImagem is the bucket's https path plus a key ending in -picture_user.jpg; the
        // key is cut out of it to fetch the stored object.
        String uri = AwsStandIn.record("usuarios", "1").get("uriImagem").getAsString();
        assertTrue(uri, uri.startsWith("https://s3.amazonaws.com/" + BUCKET + "/") && uri.endsWith("-picture_user.jpg"));
        String key = uri.substring(("https://s3.amazonaws.com/" + BUCKET + "/").length());
        // The uploaded object holds the same bytes as the local picture file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), AwsStandIn.s3Object(BUCKET, key));
        // The old object is removed once the new URI is saved.
        assertNull(AwsStandIn.s3Object(BUCKET, "demo.jpg"));
        // Saving the picture leaves the record's other fields as they were.
        assertEquals("Maria Silva", AwsStandIn.record("usuarios", "1").get("txtNome").getAsString());
        // The progress indicator is hidden again when the flow ends.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_profile_pictcure).getVisibility());
    }

    /** Picks a file in the chooser and comes back from the crop: the upload starts. */
    private void uploadPicked() {
        tapPicture(PackageManager.PERMISSION_GRANTED);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A file from stubs serves as the picked image. The crop activity is not run here; its OK
        // result is handed back directly, and that starts the upload.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/aws.p12"))));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void oldPictureThatCannotBeDeletedDoesNotStopTheSave() throws Exception {
        profile();
        oldPictureInBucket();
        // Background tasks are held from here on and run inside the waiting condition below.
        queueTasks();
        // The next S3 DELETE fails, which hits the removal of the old picture.
        AwsStandIn.failNext("s3:DELETE");
        uploadPicked();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll runs whatever tasks the flow has queued so far, then checks for the
                // success toast.
                return runTasks() && ShadowToast.showedToast(activity.getString(R.string.success_user_profile_edit));
            }
        });
        // The old object survives the failed delete, yet the new URI is still saved.
        assertNotNull(AwsStandIn.s3Object(BUCKET, "demo.jpg"));
        assertTrue(AwsStandIn.record("usuarios", "1").get("uriImagem").getAsString().endsWith("-picture_user.jpg"));
    }

    @Test
    public void leavingTheScreenDuringTheUploadKeepsTheOldPicture() throws Exception {
        profile();
        // A one-element array, so the anonymous listener can change the value.
        final boolean[] completed = {false};
        // The stand-in answers under its lock: holding it keeps the upload from ending before the
        // test listens to it.
        synchronized (AwsStandIn.class) {
            uploadPicked();
            // Leaves the tab before the upload has ended, so the profile must not save the new
            // URI.
            open(activity, R.id.navigation_home);
            // Finds the pending upload through a new TransferUtility and attaches a listener to
            // learn when it completes; .get(0) expects exactly one such transfer.
            new TransferUtility(new AmazonS3Client(AppHelper.getCredentialsProvider()), activity)
                    .getTransfersWithTypeAndStates(TransferType.UPLOAD, new TransferState[] {TransferState.WAITING, TransferState.IN_PROGRESS})
                    .get(0).setTransferListener(new TransferListener() {
                        public void onStateChanged(int id, TransferState state) {
                            // Stays true once COMPLETED has been seen, whatever states follow.
                            completed[0] |= state == TransferState.COMPLETED;
                        }

                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        public void onError(int id, Exception ex) {
                        }
                    });
        }
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return completed[0];
            }
        });
        // Even after the upload completes, both the record and AppHelper's user still hold
        // OLD_PICTURE.
        assertEquals(OLD_PICTURE, AwsStandIn.record("usuarios", "1").get("uriImagem").getAsString());
        assertEquals(OLD_PICTURE, AppHelper.getUsuario().getUriImagem());
    }

    @Test
    public void failedUploadAndDeniedCameraAreReported() throws Exception {
        profile();
        oldPictureInBucket();
        // The next S3 PUT fails, so the upload itself fails.
        AwsStandIn.failNext("s3:PUT");
        uploadPicked();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the latest dialog shows the generic error message; the null check
                // covers a dialog that has no message view.
                View message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                return message != null && "Algo de errado aconteceu... tente novamente".equals(((TextView) message).getText().toString());
            }
        });
        // A failed upload changes neither the stored URI, AppHelper's user nor the old object.
        assertEquals(OLD_PICTURE, AwsStandIn.record("usuarios", "1").get("uriImagem").getAsString());
        assertEquals(OLD_PICTURE, AppHelper.getUsuario().getUriImagem());
        assertNotNull(AwsStandIn.s3Object(BUCKET, "demo.jpg"));

        // The camera permission is now refused: the tap must show the permission_denied_camera
        // toast and start no chooser.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tapPicture(PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.permission_denied_camera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

/*
 * Shows the signed-in user's profile, taken from AppHelper, and saves edits through a Lambda
 * UserUpdate call. CPF and birth-date input is masked as it is typed. Both are checked before
 * saving, and a password change goes through the Cognito user pool when both password fields are
 * filled. Tapping the picture asks for camera permission, opens a chooser and then a crop screen,
 * and uploads the cropped file to S3. When that upload completes, the old bucket picture is
 * deleted and a profile carrying only the new URL is saved. The fields user, uploadedImgUri and
 * waitDialog are shared by these steps, and onCreateView must run before any of them.
 */
package io.passeio.passeio.views.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.squareup.picasso.Picasso;

import io.passeio.passeio.R;
import io.passeio.passeio.animations.CircleTransform;
import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.helpers.AsyncLambdaTask;
import io.passeio.passeio.helpers.LambdaInterface;
import io.passeio.passeio.helpers.LambdaResult;
import io.passeio.passeio.helpers.PermissionRequestHelper;
import io.passeio.passeio.helpers.ProfilePictureHelper;
import io.passeio.passeio.models.Usuario;
import io.passeio.passeio.utils.CpfCnpjUtil;
import io.passeio.passeio.views.ImageCropActivity;
import io.passeio.passeio.views.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * The fragment is its own click listener, text watcher and S3 transfer listener. Because one
 * watcher serves both text fields, each callback has to work out which field raised it.
 */
public class UserProfileFragment extends BaseFragment implements View.OnClickListener, TextWatcher, TransferListener {

    /**
     * Used both to upload and to build the public picture URL. That URL's prefix decides which old
     * pictures are deleted from the bucket.
     */
    private static final String BUCKET_IMG_USER_PROFILE = "passeio-img-profile";
    private EditText name;
    private TextView email;
    private EditText oldPassword;
    private EditText password;
    private EditText cpf;
    private EditText birthDate;
    private ImageView imgUserProfile;
    private PermissionRequestHelper permissionRequestHelper;

    /**
     * Request code that sends the chooser result to the first branch of onActivityResult.
     */
    public static final int IMAGE_CHOOSER = 2;

    private Usuario user;

    private LambdaInterface invoke;

    private ProgressDialog waitDialog;
    private AlertDialog userDialog;
    private ProgressBar progressProfilePicture;
    private TransferObserver uploadObserver;
    /**
     * Set when an upload starts and read by onStateChanged once the transfer is COMPLETED.
     */
    private String uploadedImgUri;

    /**
     * The mask lengths double as completeness checks: a full CPF has 14 characters and a full date
     * has 10, as in 01/02/1990.
     */
    final String cpfMask = "###.###.###-##";
    final String dateMask = "##/##/####";
    /**
     * Every CPF check below requires this to equal cpfMask. In this class it is only ever assigned
     * cpfMask, in onCreateView.
     */
    String maskFormatter;
    InputMethodManager imm;

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    public UserProfileFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionRequestHelper = new PermissionRequestHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);

        Button btnSave = view.findViewById(R.id.profile_save);
        btnSave.setOnClickListener(this);

        imgUserProfile = view.findViewById(R.id.img_profile_user);
        imgUserProfile.setOnClickListener(this);

        name = view.findViewById(R.id.txt_name);
        email = view.findViewById(R.id.txt_email);
        oldPassword = view.findViewById(R.id.txt_old_password);
        password = view.findViewById(R.id.txt_password);

        cpf = view.findViewById(R.id.txt_cpf);
        // The CPF watcher is attached before bindModel sets the stored CPF, so the initial text
        // also passes through the mask. The birth-date watcher is attached only after its text is
        // set.
        cpf.addTextChangedListener(this);

        birthDate = view.findViewById(R.id.txt_birthDate);
        progressProfilePicture = view.findViewById(R.id.progress_profile_pictcure);
        maskFormatter = cpfMask;
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Proxy for the Lambda functions in LambdaInterface, signed with the app's credentials
        // provider. UserUpdateTask calls through it.
        invoke = new LambdaInvokerFactory(getActivity().getApplicationContext(), Regions.US_EAST_1, AppHelper.getCredentialsProvider()).build(LambdaInterface.class);
        bindModel();
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Comparing by identity with each field's Editable tells which field changed.
        if (s == cpf.getEditableText()) {
            if (maskFormatter.equals(cpfMask)) {
                CpfCnpjUtil.mask(maskFormatter, s, cpf);
            }
        } else if (s == birthDate.getEditableText()) {
            CpfCnpjUtil.mask(dateMask, s, birthDate);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String d = s.toString();
        if (s == cpf.getEditableText()) {
            if (maskFormatter.equals(cpfMask)) {
                // The keyboard is hidden only when the CPF has its full masked length and
                // CpfCnpjUtil.isValid accepts it.
                if (maskFormatter.length() == d.length()) {
                    if (CpfCnpjUtil.isValid(s.toString())) {
                        imm.hideSoftInputFromWindow(cpf.getWindowToken(), 0);
                    }
                }
            }
        } else if (s == birthDate.getEditableText()) {
            if (dateMask.length() == d.length()) {
                imm.hideSoftInputFromWindow(birthDate.getWindowToken(), 0);
            }
        }
    }

    /**
     * Copies the cached user into the views. Picasso loads the picture, cropped to a circle, only
     * when a URI is present, so a null URI leaves the layout's default image.
     */
    private void bindModel() {
        user = AppHelper.getUsuario();
        name.setText(user.getTxtNome());
        email.setText(user.getTxtEmail());
        cpf.setText(user.getTxtCpf());
        birthDate.setText(user.getDtNascimento());
        birthDate.addTextChangedListener(this);

        String imgUri = user.getUriImagem();
        if (imgUri != null) {
            Picasso.with(getActivity())
                    .load(imgUri)
                    .transform(new CircleTransform())
                    .into(imgUserProfile);
        }
    }

    /**
     * With false, the form is validated, an optional password change is started and the whole
     * edited user is sent. With true, only the id and picture URL are sent. Each path shows a wait
     * dialog that UserUpdateTask closes.
     */
    private void saveModel(boolean isOnlyProfilePicture) {
        if (!isOnlyProfilePicture) {
            // validation cpf
            String strCpf = cpf.getText().toString();
            // All three must hold: the mask is the CPF mask, the text has the full 14 characters,
            // and CpfCnpjUtil.isValid passes.
            if (!(maskFormatter.equals(cpfMask) && (maskFormatter.length() == strCpf.length()) && CpfCnpjUtil.isValid(strCpf))) {
                showDialogMessage("Erro de validação", "CPF inválido!");
                return;
            }

            // validation date
            String strDate = birthDate.getText().toString();
            if (!(dateMask.length() == strDate.length())) {
                showDialogMessage("Erro de validação", "Data de nascimento inválida!");
                return;
            }
            try {
                // SimpleDateFormat is lenient by default, so 31/02/1990 parses as 3 March 1990.
                // The month check below compares the typed 02 with the parsed 3 and rejects that
                // rollover.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date = sdf.parse(strDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int m = Integer.parseInt(strDate.substring(3, 5));
                int m2 = calendar.get(Calendar.MONTH) + 1;

                Date currentDate = new Date();

                // Also rejects future dates. A date equal to today parses to midnight, which is
                // before now, so it passes.
                if (!(date != null && m == m2 && date.compareTo(currentDate) < 0)) {
                    showDialogMessage("Erro de validação", "Data de nascimento inválida!");
                    return;
                }
            } catch (Exception e) {
                // A parse failure or a bad month substring ends up here with the same message.
                showDialogMessage("Erro de validação", "Data de nascimento inválida!");
                return;
            }

            showWaitDialog("Salvando perfil...");
            String newPassword = password.getText().toString();
            String oldPass = oldPassword.getText().toString();

            // The password is changed only when both fields are non-empty. Its result arrives
            // separately as a toast, and the profile update below is sent either way.
            if (!(oldPass.equals("") || newPassword.equals(""))) {
                changePasswordTask changePasswordTask = new changePasswordTask();
                changePasswordTask.execute(oldPass, newPassword);
            }

            // The email is shown but not editable, so it is not copied back.
            user.setTxtNome(name.getText().toString());
            user.setTxtCpf(cpf.getText().toString());
            user.setDtNascimento(birthDate.getText().toString());


            UserUpdateTask userUpdateTask = new UserUpdateTask();
            userUpdateTask.execute(user);
        }
        else {
            showWaitDialog("Salvando imagem de perfil...");
            // A fresh Usuario carries only the id and the new picture URL. Every other field stays
            // at the model's defaults.
            Usuario userWithProfileImage = new Usuario();
            userWithProfileImage.setIdUsuario(user.getIdUsuario());
            userWithProfileImage.setUriImagem(user.getUriImagem());
            UserUpdateTask userImageTask= new UserUpdateTask();
            userImageTask.execute(userWithProfileImage);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.profile_save: {
                saveModel(false);
                break;
            }

            case R.id.img_profile_user: {
                startPickImageDialog();
                break;
            }
        }
    }

    private void startPickImageDialog() {
        // The callbacks below decide what happens next: the chooser opens, a denial toast is
        // shown, or the request is repeated.
        permissionRequestHelper.requestCamera(this, permissionCallbacks);
    }

    private final PermissionRequestHelper.PermissionCallbacks permissionCallbacks = new PermissionRequestHelper.PermissionCallbacks() {
        @Override
        public void onPermissionGranted() {
            startActivityForResult(
                    ProfilePictureHelper.getPictureChooserIntent(getActivity()),
                    IMAGE_CHOOSER);
        }

        @Override
        public void onPermissionDenied() {
            makeToast(R.string.permission_denied_camera);
        }

        @Override
        public void onRationaleRequired() {
            // Repeats the camera request with the extra flag set to true.
            permissionRequestHelper.requestCamera(UserProfileFragment.this, permissionCallbacks, true);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionRequestHelper != null)
            permissionRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled chooser or crop, are ignored for both
        // request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_CHOOSER) {

                // An image that could not be copied is not cropped or uploaded.
                if (!ProfilePictureHelper
                        .prepareImageFileFromChooserIntent(data,
                                getActivity())) {
                    return;
                }

                Uri sourceFileUri = Uri.fromFile(ProfilePictureHelper
                        .getPictureFile(getActivity()));

                // Source and destination are the same file, so the cropped image overwrites the
                // picked one. The crop result is handled in the CROP_IMAGE branch below.
                ImageCropActivity.cropImage(sourceFileUri, sourceFileUri, this);
            } else if (requestCode == ImageCropActivity.CROP_IMAGE) {
                // manipula o crop

                File imgFile = ProfilePictureHelper.getPictureFile(getActivity());
                Bitmap croppedImage = BitmapFactory.decodeFile(imgFile.getPath());

                // The plain bitmap appears at once, and Picasso then replaces it with the
                // circle-cropped version of the same file.
                imgUserProfile.setImageBitmap(croppedImage);
                Picasso.with(getActivity())
                        .load(imgFile)
                        .transform(new CircleTransform())
                        .into(imgUserProfile);

                // The public URL is known before the upload finishes. The old picture is deleted,
                // and the profile saved with the new URL, only once onStateChanged sees COMPLETED.
                uploadedImgUri = uploadS3(imgFile);
            }
        }
    }

    /**
     * Runs invoke.UserUpdate through AsyncLambdaTask. onPostExecute receives a LambdaResult
     * holding either an error or the updated user.
     */
    private class UserUpdateTask extends AsyncLambdaTask<Usuario, Usuario> {
        @Override
        protected Usuario doLambdaInBackground(Usuario user) throws Exception {
            return invoke.UserUpdate(user);
        }

        @Override
        protected void onPostExecute(LambdaResult<Usuario> result) {
            // If the fragment has left its activity, the result is dropped, so no dialog or toast
            // is tied to a dead context.
            if (!isAdded()) {
                return;
            }
            closeWaitDialog();
            if (result.getError() != null) {
                Log.d("Erro", result.getError().toString());
                // There was an error, show generic error dialog.
                showDialogMessage("Erro ao atualizar informações do usuário", "Preencha os dados corretamente e tente novamente");
                return;
            }

            // The server's copy replaces the cached user, and MainActivity is asked to rebind its
            // user display.
            AppHelper.setUsuario(result.getResponse());

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).bindUser();
            }

            makeToast(R.string.success_user_profile_edit);
        }
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Other transfer states are ignored here. Failures are handled in onError.
        if(state == TransferState.COMPLETED) {

            closeWaitDialog();

            if (user.getUriImagem() != null) {
                // Only pictures stored in this bucket under the uploadS3 URL format are deleted.
                // Any other URL is replaced without a delete.
                if (user.getUriImagem().startsWith("https://s3.amazonaws.com/" + BUCKET_IMG_USER_PROFILE + "/")) {
                    removeImgFromS3(user.getUriImagem());
                }
            }
            user.setUriImagem(uploadedImgUri);

            progressProfilePicture.setVisibility(View.GONE);
            // Sends only the user id and the new URL.
            saveModel(true);
        }
    }

    @Override
    public void onProgressChanged(final int id, final long bytesCurrent, final long bytesTotal) {

        new Thread(new Runnable() {
            public void run() {
                // Integer percentage of bytes sent, for example 512 of 2048 bytes gives 25.
                int percent = (int)(bytesCurrent * 100 / bytesTotal);
                progressProfilePicture.setProgress(percent);
            }
        }).start();
    }

    @Override
    public void onError(int id, Exception ex) {
        // Removes both the wait dialog and the progress bar so the user can pick a picture again.
        closeWaitDialog();
        progressProfilePicture.setVisibility(View.GONE);
        showDialogMessage("Erro ao realizar o upload", "Algo de errado aconteceu... tente novamente");
    }

    private void removeImgFromS3(String oldImgUri) {
        deleteFileOnS3Task delTask = new deleteFileOnS3Task();
        delTask.execute(oldImgUri);
    }

    /**
     * Starts an asynchronous public-read upload and returns the URL the object will have, which is
     * stored in uploadedImgUri.
     */
    private String uploadS3(File imgFile) {
        // A random UUID prefix gives every upload a new key, so a new picture never overwrites the
        // object behind the current URL.
        String fileId = UUID.randomUUID().toString() + "-" + imgFile.getName();

        // Create an S3 client
        AmazonS3Client s3 = new AmazonS3Client(AppHelper.getCredentialsProvider());
        TransferUtility transferUtility = new TransferUtility(s3, getActivity().getApplicationContext());
        // PublicRead lets Picasso load the saved URL without credentials.
        uploadObserver = transferUtility.upload(BUCKET_IMG_USER_PROFILE, fileId, imgFile, CannedAccessControlList.PublicRead);
        uploadObserver.setTransferListener(this);

        // This URL format must match the prefix checked in onStateChanged and stripped in
        // deleteFileOnS3Task.
        String srcImg = "https://s3.amazonaws.com/" + BUCKET_IMG_USER_PROFILE + "/" + fileId;

        // This dialog stays open until onStateChanged sees COMPLETED or onError runs.
        showWaitDialog("Fazendo o upload da imagem...");

        progressProfilePicture.setVisibility(View.VISIBLE);

        return srcImg;
    }

    /**
     * The dialog is kept in userDialog so the OK button can dismiss it. An exception from dismiss
     * is caught and ignored.
     */
    private void showDialogMessage(String title, String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setMessage(body).setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    userDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        userDialog = builder.create();
        userDialog.show();
    }

    private void showWaitDialog(String message) {
        // Closes any earlier wait dialog first, because only the latest one is kept in waitDialog.
        closeWaitDialog();
        waitDialog = new ProgressDialog(getActivity());
        waitDialog.setTitle(message);
        waitDialog.show();
    }

    private void closeWaitDialog() {
        try {
            // Before the first showWaitDialog, waitDialog is null, and the resulting exception is
            // swallowed along with any other.
            waitDialog.dismiss();
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed screen takes no more upload callbacks: the profile keeps its old picture.
        if (uploadObserver != null) {
            uploadObserver.cleanTransferListener();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.title_profile;
    }

    /**
     * Deletes a previous profile picture in the background and returns its key, which is shown as
     * a toast on success.
     */
    private class deleteFileOnS3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Toasts must be shown on the UI thread
            if (s != null && getContext() != null) {
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            AmazonS3Client s3 = new AmazonS3Client(AppHelper.getCredentialsProvider());
            String oldImg = param[0];
            String key = oldImg.replace("https://s3.amazonaws.com/" + BUCKET_IMG_USER_PROFILE + "/", "");
            try {
                s3.deleteObject(new DeleteObjectRequest(BUCKET_IMG_USER_PROFILE, key));
            } catch (Exception e) {
                // A failed delete leaves the old object in the bucket and shows no toast.
                return null;
            }
            return key;
        }
    }

    /**
     * Takes the old password as param[0] and the new one as param[1], in the order saveModel
     * passes them. It always returns null, and the outcome is reported only through
     * changePasswordHandler.
     */
    @SuppressLint("StaticFieldLeak")
    private class changePasswordTask extends AsyncTask <String, Void, String> {

        GenericHandler changePasswordHandler = new GenericHandler() {
            @Override
            public void onSuccess() {
                // changePassword is called from doInBackground, so these callbacks run on the
                // worker thread. The toast has to be posted to the UI thread, which the main
                // looper reaches even after the fragment has left its activity.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        makeToast(R.string.success_password_change);
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        makeToast(R.string.error_password_change);
                    }
                });
            }
        };


        @Override
        protected void onPostExecute(String s) {
            // Does nothing beyond the superclass, because success and failure are already handled
            // by the handler's callbacks.
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... param) {
            // Acts on whichever user the pool reports as signed in, which is the account whose
            // profile this screen edits.
            AppHelper.getPool().getCurrentUser().changePassword(param[0], param[1], changePasswordHandler);
            return null;
        }
    }
}

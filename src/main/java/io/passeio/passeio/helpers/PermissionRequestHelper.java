package io.passeio.passeio.helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the camera permission on behalf of a fragment and reports the outcome through
 * PermissionCallbacks.
 */
public class PermissionRequestHelper {
    private static final int REQUEST_CAMERA = 1;
    private PermissionCallbacks callbacks;

    public void requestCamera(Fragment fragment, PermissionCallbacks callbacks) {
        requestCamera(fragment, callbacks, false);
    }

    /**
     * Calls back at once when the permission is held; otherwise asks for the rationale first
     * (unless skipRationale) or requests it through the fragment.
     */
    public void requestCamera(Fragment fragment, PermissionCallbacks callbacks, boolean skipRationale) {
        this.callbacks = callbacks;
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            callbacks.onPermissionGranted();
        } else if (!skipRationale && fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            callbacks.onRationaleRequired();
        } else {
            fragment.requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA || callbacks == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callbacks.onPermissionGranted();
        } else {
            callbacks.onPermissionDenied();
        }
    }

    public interface PermissionCallbacks {
        void onPermissionGranted();

        void onPermissionDenied();

        void onRationaleRequired();
    }
}

package io.passeio.passeio.helpers;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Regions;

import io.passeio.passeio.models.Usuario;

/**
 * The app's AWS settings in one place, the Cognito user pool and credentials provider made from
 * them, and the signed-in user.
 */
public class AppHelper {
    private static final String USER_POOL_ID = "us-east-1_PasseioApp";
    private static final String CLIENT_ID = "passeioandroidclient";
    private static final String IDENTITY_POOL_ID = "us-east-1:3c5f2a48-7d21-4b8e-9f0a-passeio00001";

    private static CognitoUserPool userPool;
    private static CognitoCachingCredentialsProvider credentialsProvider;
    private static Usuario usuario;

    public static void init(Context context) {
        userPool = new CognitoUserPool(context, USER_POOL_ID, CLIENT_ID, null, Regions.US_EAST_1);
        credentialsProvider = new CognitoCachingCredentialsProvider(context, IDENTITY_POOL_ID, Regions.US_EAST_1);
    }

    public static CognitoUserPool getPool() {
        return userPool;
    }

    public static CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public static Usuario getUsuario() {
        return usuario;
    }

    public static void setUsuario(Usuario usuario) {
        AppHelper.usuario = usuario;
    }

    /**
     * The signed-in user's idUsuario, the key the Lambda functions take.
     */
    public static String getUserId() {
        return usuario != null ? usuario.getIdUsuario() : null;
    }
}

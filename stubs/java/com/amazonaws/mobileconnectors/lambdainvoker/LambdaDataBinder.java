// Stand-in for aws-android-sdk-lambda's LambdaDataBinder (that artifact is not served here).
package com.amazonaws.mobileconnectors.lambdainvoker;

/**
 * Turns a call's argument into the request payload and the response payload into the result.
 */
public interface LambdaDataBinder {
    <T> T deserialize(byte[] content, Class<T> clazz);

    byte[] serialize(Object object);
}

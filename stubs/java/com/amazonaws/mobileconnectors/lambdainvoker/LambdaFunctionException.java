// Stand-in for aws-android-sdk-lambda's LambdaFunctionException (that artifact is not served here).
package com.amazonaws.mobileconnectors.lambdainvoker;

import com.amazonaws.AmazonClientException;

/**
 * Thrown when the function itself failed (the answer carries X-Amz-Function-Error).
 */
public class LambdaFunctionException extends AmazonClientException {
    private final String details;

    public LambdaFunctionException(String message, String details) {
        super(message);
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}

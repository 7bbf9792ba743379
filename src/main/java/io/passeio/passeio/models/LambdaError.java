/*
 * Wraps a single PasseioError in the errorMessage field, with a plain get/set pair.
 */
package io.passeio.passeio.models;

public class LambdaError{
    PasseioError errorMessage;

    public PasseioError getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(PasseioError errorMessage) {
        this.errorMessage = errorMessage;
    }
}

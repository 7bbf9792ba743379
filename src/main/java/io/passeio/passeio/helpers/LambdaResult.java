package io.passeio.passeio.helpers;

/**
 * The outcome of a Lambda call: the response, or the exception the call threw.
 */
public class LambdaResult<T> {
    private final T response;
    private final Exception error;

    public LambdaResult(T response, Exception error) {
        this.response = response;
        this.error = error;
    }

    public T getResponse() {
        return response;
    }

    public Exception getError() {
        return error;
    }
}

package io.passeio.passeio.helpers;

import android.os.AsyncTask;

/**
 * Runs one Lambda call off the main thread and hands onPostExecute its response or its error.
 */
public abstract class AsyncLambdaTask<P, R> extends AsyncTask<P, Void, LambdaResult<R>> {

    protected abstract R doLambdaInBackground(P params) throws Exception;

    @SafeVarargs
    @Override
    protected final LambdaResult<R> doInBackground(P... params) {
        try {
            return new LambdaResult<>(doLambdaInBackground(params[0]), null);
        } catch (Exception e) {
            return new LambdaResult<>(null, e);
        }
    }
}

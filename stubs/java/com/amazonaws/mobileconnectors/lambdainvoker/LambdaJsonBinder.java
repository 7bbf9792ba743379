// Stand-in for aws-android-sdk-lambda's default JSON binder (that artifact is not served here).
package com.amazonaws.mobileconnectors.lambdainvoker;

import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * Gson both ways; the result is read as the method's (erased) return class.
 */
public class LambdaJsonBinder implements LambdaDataBinder {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();

    @Override
    public <T> T deserialize(byte[] content, Class<T> clazz) {
        return content == null || content.length == 0 ? null : gson.fromJson(new String(content, UTF8), clazz);
    }

    @Override
    public byte[] serialize(Object object) {
        return gson.toJson(object).getBytes(UTF8);
    }
}

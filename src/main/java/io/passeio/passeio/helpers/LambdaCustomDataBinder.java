package io.passeio.passeio.helpers;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaDataBinder;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Writes the request with Gson and reads every answer as the full generic type it was given.
 */
public class LambdaCustomDataBinder implements LambdaDataBinder {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();
    private final Type type;

    public LambdaCustomDataBinder(Type type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(byte[] content, Class<T> clazz) {
        return (T) gson.fromJson(new String(content, UTF8), type);
    }

    @Override
    public byte[] serialize(Object object) {
        return gson.toJson(object).getBytes(UTF8);
    }
}

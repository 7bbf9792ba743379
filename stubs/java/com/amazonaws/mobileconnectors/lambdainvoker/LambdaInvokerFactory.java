// Stand-in for aws-android-sdk-lambda's LambdaInvokerFactory (that artifact is not served here).
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.regions.Regions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

/**
 * Builds proxies of an interface whose @LambdaFunction methods invoke the function of that name:
 * the argument is serialized by the binder, POSTed (SigV4-signed, RequestResponse) to the region's
 * Lambda endpoint, and the answer is deserialized by the binder.
 */
public class LambdaInvokerFactory {
    private final Regions region;
    private final AWSCredentialsProvider provider;

    /**
     * The context is ignored in this stub; the SDK's factory uses it to build a client context
     * that is sent with each invocation.
     */
    public LambdaInvokerFactory(Context context, Regions region, AWSCredentialsProvider provider) {
        this.region = region;
        this.provider = provider;
    }

    public <T> T build(Class<T> interfaceClass) {
        return build(interfaceClass, new LambdaJsonBinder());
    }

    public <T> T build(Class<T> interfaceClass, final LambdaDataBinder binder) {
        return interfaceClass.cast(Proxy.newProxyInstance(interfaceClass.getClassLoader(),
                new Class<?>[] {interfaceClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        LambdaFunction function = method.getAnnotation(LambdaFunction.class);
                        if (function == null) {
                            return method.invoke(this, args);
                        }
                        String name = function.functionName().isEmpty() ? method.getName() : function.functionName();
                        byte[] payload = binder.serialize(args == null || args.length == 0 ? null : args[0]);
                        return binder.deserialize(post(name, payload), method.getReturnType());
                    }
                }));
    }

    private byte[] post(String functionName, byte[] payload) throws IOException {
        DefaultRequest<Object> request = new DefaultRequest<Object>("lambda");
        request.setHttpMethod(HttpMethodName.POST);
        request.setEndpoint(URI.create("https://lambda." + region.getName() + ".amazonaws.com"));
        request.setResourcePath("/2015-03-31/functions/" + functionName + "/invocations");
        // This stub always uses the RequestResponse invocation type and never asks for a log tail,
        // whereas the SDK takes the invocation type and log type from the method's annotation, so
        // Event and DryRun calls are possible there.
        request.addHeader("X-Amz-Invocation-Type", "RequestResponse");
        request.addHeader("Content-Type", "application/json");
        request.setContent(new ByteArrayInputStream(payload));
        AWS4Signer signer = new AWS4Signer();
        signer.setServiceName("lambda");
        signer.setRegionName(region.getName());
        signer.sign(request, provider.getCredentials());

        HttpURLConnection connection = (HttpURLConnection) new URL(request.getEndpoint()
                + request.getResourcePath()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (!"Host".equalsIgnoreCase(header.getKey())) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.getOutputStream().write(payload);
        int status = connection.getResponseCode();
        byte[] body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        String content = new String(body, "UTF-8");
        if (status >= 300) {
            AmazonServiceException error = new AmazonServiceException(content);
            error.setStatusCode(status);
            error.setServiceName("AWSLambda");
            throw error;
        }
        if (connection.getHeaderField("X-Amz-Function-Error") != null) {
            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
            throw new LambdaFunctionException(json.has("errorMessage")
                    ? json.get("errorMessage").getAsString() : content, content);
        }
        return body;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stands in for AWS in tests: Lambda (the app's backend functions over stubs/passeio-data.json),
// S3, Cognito Identity and Cognito user pools, served over HTTPS to the real AWS SDK, which reaches
// it as an HTTPS proxy (https.proxyHost/https.proxyPort) trusting stubs/aws.p12; also signs the
// demo user in as the app's sign-in screen would.
package io.passeio.standin;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.models.Usuario;

public final class AwsStandIn {
    private static final String JSON = "application/json", AMZ_JSON = "application/x-amz-json-1.1";
    private static final char[] PASSWORD = "passeio".toCharArray();
    private static final Set<String> FAILS = new HashSet<>();
    private static final Map<String, byte[]> OBJECTS = new HashMap<>();
    private static final String IDENTITY_ID = "us-east-1:" + UUID.randomUUID();
    private static JsonObject data;
    private static SSLContext tls;
    private static int port;

    private AwsStandIn() {
    }

    /** Starts once per class loader (each Robolectric sandbox has its own server and data) and points the JVM's HTTPS proxy at it. */
    public static synchronized void start() {
        try {
            if (data == null) {
                JsonObject loaded = readData();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/aws.p12"))), PASSWORD);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD);
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                port = server.getLocalPort();
                daemon(() -> {
                    try {
                        while (true) {
                            Socket s = server.accept();
                            daemon(() -> serve(s));
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
                if (Security.getProvider("AndroidKeyStore") == null) {
                    Security.addProvider(new AndroidKeyStoreProvider());
                }
                data = loaded;
            }
        } catch (Exception e) {
            throw new IllegalStateException("AWS stand-in did not start", e);
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** A new run's backend: the data read again, no S3 objects, no pending failures. */
    public static synchronized void reset() throws IOException {
        start();
        data = readData();
        OBJECTS.clear();
        FAILS.clear();
    }

    private static JsonObject readData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("passeio.data", "stubs/passeio-data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Signs the first user of the data (the demo user) in through the real Cognito SDK and gives the
     * app its record. getSession runs synchronously on the calling thread (no looper involved).
     */
    public static void signIn() {
        start();
        final JsonObject user = data.getAsJsonArray("usuarios").get(0).getAsJsonObject();
        final Exception[] failure = {null};
        final boolean[] done = {false};
        AppHelper.init(RuntimeEnvironment.getApplication());
        AppHelper.getPool().getUser(str(user, "txtEmail")).getSession(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                done[0] = true;
            }

            public void getAuthenticationDetails(AuthenticationContinuation c, String userId) {
                c.setAuthenticationDetails(new AuthenticationDetails(userId, password(userId), null));
                c.continueTask();
            }

            public void getMFACode(MultiFactorAuthenticationContinuation c) {
                failure[0] = new IllegalStateException("MFA requested");
            }

            public void authenticationChallenge(ChallengeContinuation c) {
                failure[0] = new IllegalStateException("Challenge requested: " + c.getChallengeName());
            }

            public void onFailure(Exception e) {
                failure[0] = e;
            }
        });
        if (!done[0]) {
            throw new IllegalStateException("Sign-in failed", failure[0]);
        }
        AppHelper.setUsuario(new Gson().fromJson(user, Usuario.class));
    }

    /** The next Lambda call of that function, or the next S3 request of that method ("s3:PUT", "s3:GET"...), fails. */
    public static synchronized void failNext(String name) {
        FAILS.add(name);
    }

    /** The next call of that Lambda function answers null, as a function that returns nothing does. */
    public static synchronized void answerNullNext(String name) {
        FAILS.add("null:" + name);
    }

    /** The stored record (live) of a kind of the data ("usuarios", "eventos", "reservas", "ingressos"), or null. */
    public static synchronized JsonObject record(String kind, String id) {
        start();
        // Records of "eventos" are keyed by "idEvento", and so on.
        return find(kind, "id" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1, kind.length() - 1), id);
    }

    public static synchronized byte[] s3Object(String bucket, String key) {
        return OBJECTS.get(bucket + "/" + key);
    }

    public static synchronized String password(String email) {
        start();
        JsonObject u = find("usuarios", "txtEmail", email);
        return u == null ? null : str(u, "senha");
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "aws-stand-in");
        t.setDaemon(true);
        t.start();
    }

    // Transport: CONNECT host:443, TLS in server mode, then HTTP/1.1 requests kept alive.
    private static void serve(Socket raw) {
        try {
            InputStream rawIn = raw.getInputStream();
            String target = readLine(rawIn).split(" ")[1];
            while (!readLine(rawIn).isEmpty()) {
            }
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(raw, raw.getInetAddress().getHostAddress(), raw.getPort(), true);
            s.setUseClientMode(false);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                String[] req = line.split(" ");
                Map<String, String> h = new HashMap<>();
                for (String l; !(l = readLine(in)).isEmpty(); ) {
                    int c = l.indexOf(':');
                    h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(h.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = "chunked".equalsIgnoreCase(h.get("transfer-encoding")) ? dechunk(in)
                        : read(in, h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0);
                String host = h.containsKey("host") ? h.get("host") : target;
                Reply r = handle(req[0], host.split(":")[0], req[1], h, body);
                StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(r.status).append(r.status == 204 ? " No Content" : r.status < 300 ? " OK" : " Error")
                        .append("\r\nContent-Length: ").append(r.body.length).append("\r\n");
                for (Map.Entry<String, String> e : r.headers.entrySet()) {
                    sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
                }
                out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(req[0])) {
                    out.write(r.body);
                }
                out.flush();
                if ("close".equalsIgnoreCase(h.get("connection"))) {
                    break;
                }
            }
        } catch (Exception e) {
            // The client went away or sent something unreadable: drop the connection.
        } finally {
            try {
                raw.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return sb.length() == 0 ? null : sb.toString();
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }

    /** Reads an HTTP chunked body, and also S3's aws-chunked one ("<hex>;chunk-signature=...\r\n<bytes>\r\n"). */
    private static byte[] dechunk(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
            int n = Integer.parseInt(l.split(";")[0].trim(), 16);
            if (n == 0) {
                while ((l = readLine(in)) != null && !l.isEmpty()) {
                }
                break;
            }
            b.write(read(in, n));
            readLine(in);
        }
        return b.toByteArray();
    }

    private static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, Object body) {
            this.status = status;
            this.body = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
            if (type != null) {
                headers.put("Content-Type", type);
            }
        }

        Reply with(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /**
     * No request's signature or credentials are checked here, unlike AWS, which rejects a request
     * whose SigV4 signature does not match.
     */
    private static synchronized Reply handle(String method, String host, String path, Map<String, String> h, byte[] body) throws Exception {
        if (host.startsWith("lambda.")) {
            String[] p = path.split("\\?")[0].split("/");
            return lambda(p.length > 3 ? URLDecoder.decode(p[3], "UTF-8") : "", body);
        }
        String target = String.valueOf(h.get("x-amz-target"));
        String op = target.substring(target.indexOf('.') + 1);
        if (host.startsWith("cognito-identity.")) {
            return identity(op);
        }
        if (host.startsWith("cognito-idp.")) {
            return userPool(op, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        if (host.contains("s3")) {
            return s3(method, host, path, h, body);
        }
        return new Reply(404, JSON, "{\"message\":\"Unknown service: " + host + "\"}");
    }

    // Lambda: the app's backend functions, computed from the data.
    private static Reply lambda(String fn, byte[] body) {
        try {
            if (FAILS.remove(fn)) {
                throw new IllegalStateException("Falha simulada em " + fn);
            }
            if (FAILS.remove("null:" + fn)) {
                return new Reply(200, JSON, "null");
            }
            return new Reply(200, JSON, function(fn, JsonParser.parseString(new String(body, StandardCharsets.UTF_8))));
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("errorMessage", String.valueOf(e.getMessage()));
            err.addProperty("errorType", "Error");
            return new Reply(200, JSON, err).with("X-Amz-Function-Error", "Unhandled");
        }
    }

    private static JsonElement function(String fn, JsonElement arg) {
        switch (fn) {
            case "EventSearch": {
                String text = arg.getAsString().toLowerCase(Locale.ROOT);
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("eventos")) {
                    if (str(e, "txtNome").toLowerCase(Locale.ROOT).contains(text)) {
                        JsonArray one = new JsonArray();
                        one.add(summary(e.getAsJsonObject()));
                        JsonObject list = new JsonObject();
                        list.add("eventosEncontrados", one);
                        found.add(list);
                    }
                }
                return found;
            }
            case "PurchaseListTickets":
            case "PurchaseListEventos":
                return purchaseList(arg.getAsString());
            case "UserUpdate": {
                JsonObject u = need("usuarios", "idUsuario", str(arg, "idUsuario"));
                for (Map.Entry<String, JsonElement> f : arg.getAsJsonObject().entrySet()) {
                    if (!f.getValue().isJsonNull()) {
                        u.add(f.getKey(), f.getValue());
                    }
                }
                JsonObject copy = u.deepCopy();
                copy.remove("senha");
                return copy;
            }
            case "TicketDetails":
                return need("ingressos", "idIngresso", str(arg, "idIngresso"));
            case "EventDetails":
                return need("eventos", "idEvento", str(arg, "idEvento"));
            case "TicketListFromIdReserva": {
                String id = arg.getAsString();
                need("reservas", "idReserva", id);
                JsonArray tickets = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("ingressos")) {
                    if (id.equals(str(t, "idReserva"))) {
                        tickets.add(t);
                    }
                }
                return tickets;
            }
            case "atualizarIngresso": {
                JsonObject t = need("ingressos", "idIngresso", str(arg, "idIngresso"));
                for (String f : new String[] {"numNota", "ifAvaliacao"}) {
                    if (arg.getAsJsonObject().has(f)) {
                        t.add(f, arg.getAsJsonObject().get(f));
                    }
                }
                return t;
            }
            default:
                // An unknown function name comes back as status 200 with an X-Amz-Function-Error
                // header, unlike Lambda, which answers a missing function with a 404
                // ResourceNotFoundException.
                throw new IllegalArgumentException("Função desconhecida: " + fn);
        }
    }

    /** An Evento as the EventoTicket summary that the search gives. */
    private static JsonObject summary(JsonObject e) {
        JsonObject s = new JsonObject();
        for (String f : new String[] {"idEvento", "txtNome", "uriImagem", "objLocalizacao", "lsData", "lsIngressoBase"}) {
            if (e.has(f)) {
                s.add(f, e.get(f));
            }
        }
        s.add("txtTimeZone", e.get("txtTimezone"));
        s.add("enSituaco", e.get("enSituacao"));
        return s;
    }

    /** Reservations of the user, and the user's tickets that belong to none of them, split by whether their event has ended. */
    private static JsonObject purchaseList(String idUsuario) {
        JsonArray resActive = new JsonArray(), resPast = new JsonArray(), tktActive = new JsonArray(), tktPast = new JsonArray();
        JsonObject events = new JsonObject();
        Set<String> reservations = new HashSet<>();
        for (JsonElement r : data.getAsJsonArray("reservas")) {
            if (idUsuario.equals(str(r, "idUsuario"))) {
                reservations.add(str(r, "idReserva"));
                (active(r, events) ? resActive : resPast).add(wrap("reserva", r));
            }
        }
        for (JsonElement t : data.getAsJsonArray("ingressos")) {
            if (idUsuario.equals(str(t, "idUsuario")) && !reservations.contains(str(t, "idReserva"))) {
                (active(t, events) ? tktActive : tktPast).add(wrap("ingresso", t));
            }
        }
        JsonObject list = new JsonObject();
        list.add("reservasAtivas", resActive);
        list.add("reservasInativas", resPast);
        list.add("ingressosAtivos", tktActive);
        list.add("ingressosInativos", tktPast);
        list.add("eventos", events);
        return list;
    }

    private static boolean active(JsonElement record, JsonObject events) {
        JsonObject e = need("eventos", "idEvento", str(record, "idEvento"));
        events.add(str(e, "idEvento"), e);
        JsonArray dates = e.getAsJsonArray("lsData");
        return Instant.parse(str(dates.get(dates.size() - 1), "tsFim")).isAfter(Instant.now());
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    // S3: buckets by virtual host (<bucket>.s3...) or path (s3.amazonaws.com/<bucket>/<key>).
    private static Reply s3(String method, String host, String path, Map<String, String> h, byte[] body) throws Exception {
        String key = URLDecoder.decode(path.split("\\?")[0].substring(1).replace("+", "%2B"), "UTF-8");
        String bucket = host.substring(0, Math.max(0, host.indexOf(".s3")));
        if (bucket.isEmpty()) {
            bucket = key.split("/")[0];
            key = key.substring(Math.min(key.length(), bucket.length() + 1));
        }
        if (FAILS.remove("s3:" + method)) {
            return s3Error(403, "AccessDenied");
        }
        // A request on the bucket itself succeeds for any bucket name, existing or not, unlike S3,
        // which answers NoSuchBucket for a bucket that does not exist.
        if (key.isEmpty()) {
            return new Reply(200, null, "").with("x-amz-bucket-region", "us-east-1");
        }
        String name = bucket + "/" + key;
        switch (method) {
            case "PUT":
                if (String.valueOf(h.get("x-amz-content-sha256")).startsWith("STREAMING")
                        || String.valueOf(h.get("content-encoding")).contains("aws-chunked")) {
                    // Chunk signatures in an aws-chunked body are dropped without being verified,
                    // unlike S3, which checks each of them.
                    body = dechunk(new ByteArrayInputStream(body));
                }
                OBJECTS.put(name, body);
                return new Reply(200, null, "").with("ETag", etag(body));
            case "GET":
            case "HEAD":
                byte[] o = OBJECTS.get(name);
                // Every object comes back as image/jpeg, whatever Content-Type it was uploaded
                // with, and Range headers are ignored, unlike S3, which returns the stored type
                // and honours ranges.
                return o == null ? s3Error(404, "NoSuchKey") : new Reply(200, "image/jpeg", o).with("ETag", etag(o));
            case "DELETE":
                OBJECTS.remove(name);
                return new Reply(204, null, "");
            default:
                // POST is refused here, so multipart uploads, which S3 supports, fail.
                return s3Error(405, "MethodNotAllowed");
        }
    }

    private static Reply s3Error(int status, String code) {
        return new Reply(status, "application/xml", "<Error><Code>" + code + "</Code><Message>" + code + "</Message></Error>");
    }

    private static String etag(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder("\"");
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format("%02x", x));
        }
        return sb.append('"').toString();
    }

    // Cognito Identity: one identity for the run, credentials valid for an hour.
    private static Reply identity(String op) {
        JsonObject r = new JsonObject();
        // Every caller gets the same identity, whatever identity pool or logins it sends, and the
        // credentials are random values that nothing here checks, unlike Cognito Identity, which
        // ties an identity to the pool and logins given.
        r.addProperty("IdentityId", IDENTITY_ID);
        if (op.equals("GetCredentialsForIdentity")) {
            JsonObject c = new JsonObject();
            c.addProperty("AccessKeyId", "ASIA" + random(12));
            c.addProperty("SecretKey", random(30));
            c.addProperty("SessionToken", random(60));
            c.addProperty("Expiration", Instant.now().getEpochSecond() + 3600);
            r.add("Credentials", c);
        } else if (!op.equals("GetId")) {
            return awsError("InvalidParameterException", "Unsupported: " + op);
        }
        return new Reply(200, AMZ_JSON, r);
    }

    // Cognito user pools: sign-in answered with tokens at once, password change checked.
    private static Reply userPool(String op, JsonObject req) {
        // Tokens come back at once, without the PASSWORD_VERIFIER challenge that Cognito sends for
        // the SRP sign-in the SDK starts, and a request with no PASSWORD is not checked against
        // the stored one.
        if (op.equals("InitiateAuth")) {
            JsonObject params = req.getAsJsonObject("AuthParameters");
            JsonObject u = find("usuarios", "txtEmail", str(params, "USERNAME"));
            if (u == null) {
                return awsError("UserNotFoundException", "User does not exist.");
            }
            if (params.has("PASSWORD") && !str(params, "PASSWORD").equals(str(u, "senha"))) {
                return awsError("NotAuthorizedException", "Incorrect username or password.");
            }
            JsonObject a = new JsonObject();
            a.addProperty("AccessToken", jwt(u, "access"));
            a.addProperty("ExpiresIn", 3600);
            a.addProperty("IdToken", jwt(u, "id"));
            a.addProperty("RefreshToken", random(60));
            a.addProperty("TokenType", "Bearer");
            JsonObject r = wrap("AuthenticationResult", a);
            r.add("ChallengeParameters", new JsonObject());
            return new Reply(200, AMZ_JSON, r);
        }
        if (op.equals("ChangePassword")) {
            // Only the token's payload is read; its signature and expiry are not checked, unlike
            // Cognito, which rejects an invalid or expired access token.
            String claims = new String(Base64.getUrlDecoder().decode(str(req, "AccessToken").split("\\.")[1]), StandardCharsets.UTF_8);
            JsonObject u = find("usuarios", "idUsuario", str(JsonParser.parseString(claims), "sub"));
            if (u == null || !str(req, "PreviousPassword").equals(str(u, "senha"))) {
                return awsError("NotAuthorizedException", "Incorrect username or password.");
            }
            u.addProperty("senha", str(req, "ProposedPassword"));
            return new Reply(200, AMZ_JSON, "{}");
        }
        return awsError("InvalidParameterException", "Unsupported: " + op);
    }

    private static String jwt(JsonObject u, String use) {
        long now = Instant.now().getEpochSecond();
        JsonObject c = new JsonObject();
        c.addProperty("sub", str(u, "idUsuario"));
        c.addProperty("username", str(u, "txtEmail"));
        c.addProperty("token_use", use);
        c.addProperty("exp", now + 3600);
        c.addProperty("iat", now);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // The signature part is random bytes, not an RS256 signature, so these tokens verify
        // against no key, unlike Cognito's.
        return b64.encodeToString("{\"alg\":\"RS256\",\"kid\":\"passeio\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(c.toString().getBytes(StandardCharsets.UTF_8)) + "." + random(32);
    }

    private static Reply awsError(String type, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("__type", type);
        e.addProperty("message", message);
        return new Reply(400, AMZ_JSON, e);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // Data access.
    private static String str(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject find(String kind, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (value != null && value.equals(str(e, field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject need(String kind, String field, String value) {
        JsonObject o = find(kind, field, value);
        if (o == null) {
            throw new NoSuchElementException("Não encontrado em " + kind + ": " + value);
        }
        return o;
    }
}

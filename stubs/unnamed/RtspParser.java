// Stand-in for the RTSP client library's RTSP 1.0 text parser (package unnamed), written from its callers.
package unnamed;

import android.net.Uri;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspParser {

    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d{3}) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    public static final String LINE_SEPARATOR = "\r\n";

    /** Methods by number; 0 is no method. */
    private static final String[] METHODS = {
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
        "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    };
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern CHALLENGE = Pattern.compile("(\\w+)\\s+(.+)");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");
    private static final long DEFAULT_SESSION_TIMEOUT_MS = 60_000;

    /** The "user:password" user info of the URI, or null. */
    public static Credentials parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        int colon = userInfo == null ? -1 : userInfo.indexOf(':');
        return colon < 0 ? null : new Credentials(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    public static String methodName(int method) {
        Checks.checkArgument(method > 0 && method < METHODS.length);
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        for (int method = 1; method < METHODS.length; method++) {
            if (METHODS[method].equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException("Unknown RTSP method " + name);
    }

    /**
     * The methods a Public header lists ("OPTIONS, DESCRIBE, …"); none for a missing header. Extension
     * methods that this parser does not know are skipped.
     */
    public static List<Integer> parsePublicHeader(String value) {
        List<Integer> methods = new ArrayList<>();
        if (value != null) {
            for (String name : value.split(",")) {
                int method = Arrays.asList(METHODS).indexOf(name.trim());
                // Unknown method names are dropped in this stub, while the library's parser throws
                // IllegalArgumentException on a method name it does not know.
                if (method > 0) methods.add(method);
            }
        }
        return methods;
    }

    /** "id[;timeout=seconds]"; the timeout defaults to 60 s. */
    public static SessionHeader parseSessionHeader(String value) throws MalformedDataException {
        Matcher matcher = SESSION.matcher(value.trim());
        if (!matcher.matches()) {
            throw MalformedDataException.create("Invalid Session header " + value, null);
        }
        String timeout = matcher.group(2);
        return new SessionHeader(matcher.group(1),
                timeout == null ? DEFAULT_SESSION_TIMEOUT_MS : Long.parseLong(timeout) * 1000);
    }

    /** A WWW-Authenticate challenge: Basic (scheme 1) or Digest (scheme 2, needs a nonce). */
    public static AuthInfo parseAuthenticationInfo(String value) throws MalformedDataException {
        Matcher matcher = CHALLENGE.matcher(value.trim());
        int scheme = !matcher.matches() ? 0
                : matcher.group(1).equalsIgnoreCase("Basic") ? 1
                : matcher.group(1).equalsIgnoreCase("Digest") ? 2 : 0;
        Map<String, String> parameters = new HashMap<>();
        if (scheme != 0) {
            // This stub accepts the challenge parameters in any order and without a realm, while
            // the library matches fixed patterns that need a quoted realm, and for Digest a realm
            // before the nonce.
            Matcher parameter = PARAMETER.matcher(matcher.group(2));
            while (parameter.find()) {
                parameters.put(parameter.group(1).toLowerCase(Locale.US),
                        parameter.group(2) != null ? parameter.group(2) : parameter.group(3));
            }
        }
        if (scheme == 0 || (scheme == 2 && parameters.get("nonce") == null)) {
            throw MalformedDataException.create("Invalid WWW-Authenticate header " + value, null);
        }
        return new AuthInfo(scheme, parameters.get("realm"), parameters.get("nonce"), parameters.get("opaque"));
    }

    public static final class AuthInfo {
        public final int scheme;
        public final String realm;
        public final String nonce;
        public final String opaque;

        AuthInfo(int scheme, String realm, String nonce, String opaque) {
            this.scheme = scheme;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }

        /** The Authorization header value answering this challenge for a request to target. */
        String authorization(Credentials credentials, int method, String target) {
            if (scheme == 1) {
                return "Basic " + Base64.getEncoder().encodeToString(
                        (credentials.username + ":" + credentials.password).getBytes(StandardCharsets.UTF_8));
            }
            String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
            String response = md5(ha1 + ":" + nonce + ":" + md5(methodName(method) + ":" + target));
            return String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
                    credentials.username, realm, nonce, target, response)
                    + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

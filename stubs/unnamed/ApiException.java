// Stand-in for Play services' ApiException (package unnamed): a failed call with its status code.
package unnamed;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message, Exception cause) {
        super(statusCode + ": " + message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

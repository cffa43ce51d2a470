// Stand-in for the RTSP client library's user credentials (package unnamed), written from its callers.
package unnamed;

public final class Credentials {

    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}

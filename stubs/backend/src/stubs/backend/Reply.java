// Stand-in for the app's backend server: a raw reply (status, content type, bytes).
package stubs.backend;

/** Handlers return this for anything but a plain 200 JSON answer. */
public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", BackendServer.utf8(BackendServer.GSON.toJson(body)));
    }
}

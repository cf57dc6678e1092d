// Stand-in for the app's backend server: a raw reply (status, content type, bytes).
package stubs.backend;

/** Handlers return this for anything but a plain 200 JSON answer. */
public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;
    /** Where a redirect sends the client (the Location header), else null. */
    String location;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", BackendServer.utf8(BackendServer.GSON.toJson(body)));
    }

    /** A 302 that sends the client (a browser, a web view) on to {@code location}. */
    public static Reply redirect(String location) {
        Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
        reply.location = location;
        return reply;
    }
}

package app.options;

import java.io.IOException;

/** IOException whose message carries a status code. */
public final class HttpStatusException extends IOException {

    /**
     * Message ends with the code: "Not found" and 404 give "Not found, status code: 404".
     */
    public HttpStatusException(
            final int statusCode, final IOException cause, final String message) {
        super(message + ", status code: " + statusCode, cause);
    }

}

package HttpLibrary;

import java.io.InputStream;

/**
 * Response, which is sent to client
 */
public class HttpResponse {
    private InputStream body;
    private HttpStatus status;

    /**
     * Body may be null, in which case only the status line and blank line are written.
     */
    public HttpResponse(HttpStatus status, InputStream body) {
        this.status = status;
        this.body   = body;
    }

    public HttpStatus getStatus() {
        return status;
    }

    public InputStream getBody() {
        return body;
    }

    // Return response status string in HTTP format. ex. 200 OK
    protected String getStatusAsString() {
        switch (status) {
            case OK: return "200 OK";
            case NOT_FOUND: return "404 Not Found";
            case FORBIDDEN: return "403 Forbidden";
            default: return null;
        }
    }
}

/*
 * The tests run HttpProtocol against in-memory streams. Raw request text goes through readRequest
 * to check the parsed path and the listing order. Responses written by writeResponse into a byte
 * buffer are compared as strings. The read, write and assertOrder helpers hide that stream
 * plumbing.
 */
package HttpLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class HttpProtocolTest {
    private static HttpRequest read(String request) throws IOException {
        return HttpProtocol.readRequest(new ByteArrayInputStream(request.getBytes()));
    }

    private static String write(HttpStatus status, InputStream body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HttpProtocol.writeResponse(new HttpResponse(status, body), out);
        return out.toString();
    }

    /**
     * The target is also the failure message, so a failing case shows which query broke.
     */
    private static void assertOrder(String target, SortProperty property, SortType type) throws IOException {
        HttpRequest request = read("GET " + target + " HTTP/1.0\r\n\r\n");
        assertEquals(target, property, request.getSortProperty());
        assertEquals(target, type, request.getSortType());
    }

    @Test
    public void readsPercentDecodedPath() throws IOException {
        // The query is dropped and %20 decodes to a space.
        assertEquals("/docs/a b.txt", read("GET /docs/a%20b.txt?x=1 HTTP/1.1\r\nHost: x\r\n\r\n").getPath());
    }

    @Test
    public void refusesWrongTokenCountAndTargetThatIsNoUri() {
        // An empty stream, a one-token request line and a target containing "|", which is not a
        // valid URI, all throw IOException.
        assertThrows("empty stream", IOException.class, () -> read(""));
        for (String line : new String[] {"GET", "GET /a|b HTTP/1.1"}) {
            IOException e = assertThrows(line, IOException.class, () -> read(line + "\r\n\r\n"));
            assertEquals("Wrong request format.", e.getMessage());
        }
    }

    @Test
    public void readsListingOrderWhereFirstValidPairWins() throws IOException {
        assertOrder("/", SortProperty.NAME, SortType.ASC);
        // With no query the order defaults to NAME ascending, and here S=D is applied while the
        // later M=A is ignored.
        assertOrder("/?S=D&M=A", SortProperty.SIZE, SortType.DESC);
    }

    @Test
    public void invalidOrderValueResetsPropertyAndParsingGoesOn() throws IOException {
        // The bad value X resets the property, so parsing goes on and S=D applies.
        assertOrder("/?M=X&S=D", SortProperty.SIZE, SortType.DESC);
        assertOrder("/?S=Z", SortProperty.NAME, SortType.ASC);
    }

    @Test
    public void skipsEmptyValuesExtraPartsAndUnknownNames() throws IOException {
        // The empty value of N, the three-part S=D=x and the unknown name x are each skipped, so
        // M=D decides.
        assertOrder("/?N=&S=D=x&x=D&M=D", SortProperty.MODIFIED, SortType.DESC);
    }

    @Test
    public void writesStatusLineBlankLineAndWholeBody() throws IOException {
        String body = "0123456789".repeat(500);
        // The status line and the blank line end in a bare "\n", and the 5000-byte body must
        // arrive whole.
        assertEquals("HTTP/1.0 200 OK\n\n" + body, write(HttpStatus.OK, new ByteArrayInputStream(body.getBytes())));
    }

    @Test
    public void writesErrorStatusesWithoutBody() throws IOException {
        // A null body yields only the status line and the blank line.
        assertEquals("HTTP/1.0 404 Not Found\n\n", write(HttpStatus.NOT_FOUND, null));
        assertEquals("HTTP/1.0 403 Forbidden\n\n", write(HttpStatus.FORBIDDEN, null));
    }
}

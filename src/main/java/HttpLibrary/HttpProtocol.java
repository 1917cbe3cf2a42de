/*
 * Reads an HTTP request from an input stream and writes a response to an output stream.
 * readRequest takes the request line, discards header lines up to the first blank line, and builds
 * an HttpRequest from the request target. writeResponse sends an HTTP/1.0 status line and a blank
 * line, then copies the body in chunks.
 */
package HttpLibrary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * Used for writing/reading to/from InputStream, OutputStream for parse protocol
 */
public final class HttpProtocol {
    private static final int BUFFER_LENGTH = 4096;

    public static HttpRequest readRequest(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = reader.readLine();
        // GET <path> HTTP/1.X
        String[] req = line == null ? new String[0] : line.split(" +");
        // The request line must split into exactly three tokens on runs of spaces, e.g. "GET /a
        // HTTP/1.1"; end of stream gives zero tokens and fails.
        if (req.length != 3) {
            throw new IOException("Wrong request format.");
        }
        do {
            line = reader.readLine();
        } while (line != null && !line.matches("\\s*"));
        try {
            return new HttpRequest(req[1]);
        } catch (URISyntaxException e) {
            throw new IOException("Wrong request format.");
        }
    }

    public static void writeResponse(HttpResponse response, OutputStream out) throws IOException{
        // response status line HTTP/1.X 200 OK
        out.write(String.format("HTTP/1.0 %s\n", response.getStatusAsString()).getBytes());
        out.write('\n');
        out.flush();

        InputStream in = response.getBody();
        if (in != null) {
            byte[] buf = new byte[BUFFER_LENGTH];
            int rlen;
            while ((rlen = in.read(buf)) > 0) {
                out.write(buf, 0, rlen);
            }
            out.flush();
        }
    }
}

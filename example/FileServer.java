// Example caller of HttpLibrary: serves a folder on 127.0.0.1, one connection at a time.
// Run from the project's root after `mvn -B compile`:
//   java -cp target/classes example/FileServer.java [port] [folder]
import HttpLibrary.HttpProtocol;
import HttpLibrary.HttpRequest;
import HttpLibrary.HttpResponse;
import HttpLibrary.HttpStatus;
import HttpLibrary.SortType;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;

public class FileServer {
    /**
     * Reads the port from the first argument (default 8080) and the folder from the second
     * (default "."). toRealPath resolves symbolic links and fails at startup if the folder is
     * missing, so the prefix check in respond compares against the real folder path.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path root = Paths.get(args.length > 1 ? args[1] : ".").toRealPath();
        // Binding to the loopback address with a backlog of 50 keeps the server local, and
        // connections are handled one after another on this thread.
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Serving " + root + " on http://127.0.0.1:" + port + "/");
            while (true) {
                // Each socket is closed after its single response, and the body stream is closed
                // once it has been written.
                try (Socket socket = server.accept()) {
                    HttpResponse response = respond(root, HttpProtocol.readRequest(socket.getInputStream()));
                    try (InputStream body = response.getBody()) {
                        HttpProtocol.writeResponse(response, socket.getOutputStream());
                    }
                } catch (IOException e) {
                    // An I/O failure in reading, responding or writing only prints its message,
                    // and the loop goes on to the next connection.
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    private static HttpResponse respond(Path root, HttpRequest request) throws IOException {
        // The "." prefix makes the absolute request path relative so that it resolves under root,
        // and normalize folds "..": with root /srv, "/../etc" becomes /etc, which fails startsWith
        // and yields 403.
        Path path = root.resolve("." + request.getPath()).normalize();
        if (!path.startsWith(root)) {
            return new HttpResponse(HttpStatus.FORBIDDEN, null);
        }
        if (!Files.exists(path)) {
            return new HttpResponse(HttpStatus.NOT_FOUND, null);
        }
        if (!Files.isDirectory(path)) {
            // A regular file is streamed as the body, and main closes that stream after sending
            // it.
            return new HttpResponse(HttpStatus.OK, Files.newInputStream(path));
        }
        Comparator<File> order;
        // The request's sort property picks the comparator, and every other property falls back to
        // sorting by name.
        switch (request.getSortProperty()) {
            case MODIFIED: order = Comparator.comparingLong(File::lastModified); break;
            case SIZE: order = Comparator.comparingLong(File::length); break;
            default: order = Comparator.comparing(File::getName);
        }
        File[] entries = path.toFile().listFiles();
        // DESC reverses the comparator, and any other sort type sorts ascending.
        Arrays.sort(entries, request.getSortType() == SortType.DESC ? order.reversed() : order);
        StringBuilder listing = new StringBuilder();
        for (File entry : entries) {
            // Each entry becomes one line of the form name, tab, size in bytes, tab, modification
            // time as date then time; %<tT reuses the previous argument.
            listing.append(String.format("%s\t%d\t%tF %<tT\n", entry.getName(), entry.length(), entry.lastModified()));
        }
        return new HttpResponse(HttpStatus.OK, new ByteArrayInputStream(listing.toString().getBytes()));
    }
}

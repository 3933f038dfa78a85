/*
 * Stand-in for the replay website that JBBReplay loads logs from over http.
 * It is not the real site: it serves the files of one folder, on the loopback address only.
 *   GET of a folder (a path ending in "/"): one full URL per file in it, one a line, built from
 *   the request's Host header and path, as Chooser.updateList reads it.
 *   GET of a file: the file's bytes.
 *   Anything else: 404.
 * Start it as: java stubs/ReplayWebsite.java <folder> <port>
 */
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ReplayWebsite {

    public static void main(String[] args) throws IOException {
        final File folder = new File(args[0]);
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        System.out.println("Serving " + folder + " on http://localhost:" + port + "/");
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File target = new File(folder, path);
        byte[] body = null;
        if (exchange.getRequestMethod().equals("GET")) {
            if (path.endsWith("/") && target.isDirectory()) {
                StringBuilder list = new StringBuilder();
                String[] names = target.list();
                Arrays.sort(names);
                for (String name : names) {
                    if (new File(target, name).isFile())
                        list.append("http://" + exchange.getRequestHeaders().getFirst("Host")
                                    + path + name + "\n");
                }
                body = list.toString().getBytes("UTF-8");
            }
            else if (!path.endsWith("/") && target.isFile()) {
                body = Files.readAllBytes(target.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

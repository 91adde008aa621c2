// Stand-in for the promoted-apps server (the storage bucket AppAdsLoader.serverBase names by
// default): serves whatever a folder holds (allapps.txt, selectedapps.txt, pngs/<id>.png) over
// plain HTTP GET on 127.0.0.1. Runs and tests point AppAdsLoader.serverBase at baseUrl().
// From a shell: java -cp <classes> ads.server.FolderServer <folder> [port]
package ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FolderServer {

    public final File root;
    public final HttpServer server;

    private FolderServer(File root, HttpServer server) {
        this.root = root;
        this.server = server;
    }

    /** Serves root on 127.0.0.1; port 0 takes a free one. */
    public static FolderServer start(File root, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FolderServer folder = new FolderServer(root, http);
        http.createContext("/", folder::serve);
        http.start();
        return folder;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FolderServer folder = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + folder.root + " at " + folder.baseUrl()
                + " (run the app with -Dnewyear2022.apps.server=" + folder.baseUrl() + ")");
    }
}

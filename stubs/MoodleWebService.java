// A stand-in for a Moodle site's web service, not Moodle: it answers REST calls from the
// JSON files of a data folder. Run: java stubs/MoodleWebService.java <port> <token> <data folder>
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class MoodleWebService {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/webservice/rest/server.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
            }
            // Other parameters are ignored, unlike Moodle, which rejects keys a function doesn't
            // declare.
            String name = query.get("wsfunction") + (query.containsKey("assignid") ? "_" + query.get("assignid") : "");
            byte[] body = args[1].equals(query.get("wstoken"))
                    ? Files.readAllBytes(Path.of(args[2], name + ".json"))
                    : "{\"exception\":\"moodle_exception\",\"errorcode\":\"invalidtoken\",\"message\":\"Invalid token - token not found\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}

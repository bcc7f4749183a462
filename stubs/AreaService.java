// Stand-in for the forest department's REST service (TGFMISService/API), which can't be had here.
// Serves the three calls that DashboardActivity makes, from a data file of kind,code,name,parent lines:
//   Circle/all             -> [{"circle_cd","circle_name"}]
//   Division?circle_cd=X   -> [{"div_cd","div_name"}] of circle X
//   Range?div_cd=Y         -> [{"range_cd","range_name"}] of division Y
// An unknown code gives []. Run: java stubs/AreaService.java PORT DATAFILE
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class AreaService {
    public static void main(String[] args) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split(",", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/TGFMISService/API/", exchange -> {
            String call = exchange.getRequestURI().getPath().substring("/TGFMISService/API/".length());
            String query = exchange.getRequestURI().getRawQuery();
            String code = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8);
            switch (call) {
                case "Circle/all": send(exchange, 200, list(rows, "circle", null, "circle_cd", "circle_name")); break;
                case "Division": send(exchange, 200, list(rows, "division", code, "div_cd", "div_name")); break;
                case "Range": send(exchange, 200, list(rows, "range", code, "range_cd", "range_name")); break;
                default: send(exchange, 404, "[]");
            }
        });
        server.start();
        System.out.println("AreaService on port " + args[0]);
    }

    /** The rows of a kind, those of the given parent only where one is asked for, as a JSON array. */
    static String list(List<String[]> rows, String kind, String parent, String codeKey, String nameKey) {
        StringBuilder json = new StringBuilder("[");
        for (String[] row : rows) {
            if (!row[0].equals(kind) || (parent != null && !row[3].equals(parent))) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"").append(codeKey).append("\":").append(quote(row[1]))
                .append(",\"").append(nameKey).append("\":").append(quote(row[2])).append('}');
        }
        return json.append(']').toString();
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

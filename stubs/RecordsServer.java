/*
 * Stand-in for the office's records server, which can't be had here. It keeps the records in
 * memory, seeded from stubs/records.tsv, and answers the app's three form-encoded calls on
 * 127.0.0.1: getRecords, deleteRecord and updateRecord. Start it from the project's root with
 * `java stubs/RecordsServer.java [port]` (8080 by default).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;

public class RecordsServer {
    static final List<Map<String, String>> records = new ArrayList<>();
    static String[] columns;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<String> lines = Files.readAllLines(Path.of("stubs/records.tsv"));
        columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                record.put(columns[i], values[i]);
            }
            records.add(record);
        }
        // The default executor runs one exchange at a time, so the records need no lock.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle(server, "/getRecords", RecordsServer::list);
        handle(server, "/deleteRecord", RecordsServer::delete);
        handle(server, "/updateRecord", RecordsServer::update);
        server.start();
        System.out.println("Records server on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpServer server, String path, Function<Map<String, String>, String> call) {
        server.createContext(path, exchange -> {
            byte[] body = call.apply(form(exchange)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String list(Map<String, String> form) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (Map<String, String> record : records) {
            if (record.get("E_ID").equals(form.get("E_ID"))) {
                StringJoiner object = new StringJoiner(",", "{", "}");
                record.forEach((name, value) -> object.add(quote(name) + ":" + quote(value)));
                array.add(object.toString());
            }
        }
        return array.toString();
    }

    static String delete(Map<String, String> form) {
        Map<String, String> record = find(form);
        if (record == null) {
            return answer("002", "Record not found");
        }
        records.remove(record);
        return answer("001", "Record deleted");
    }

    /** The app sends the date as dd-MM-yyyy or d-M-yyyy; it is kept as yyyy-MM-dd. */
    static String update(Map<String, String> form) {
        Map<String, String> record = find(form);
        if (record == null) {
            return answer("002", "Record not found");
        }
        for (String column : columns) {
            record.put(column, form.getOrDefault(column, record.get(column)));
        }
        record.put("E_D_DATE", LocalDate.parse(form.get("E_D_DATE"), DateTimeFormatter.ofPattern("d-M-yyyy")).toString());
        return answer("001", "Record updated");
    }

    static Map<String, String> find(Map<String, String> form) {
        for (Map<String, String> record : records) {
            if (record.get("E_ID").equals(form.get("E_ID")) && record.get("E_D_ID").equals(form.get("E_D_ID"))) {
                return record;
            }
        }
        return null;
    }

    static String answer(String error, String message) {
        return "{\"error\":" + quote(error) + ",\"message\":" + quote(message) + "}";
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

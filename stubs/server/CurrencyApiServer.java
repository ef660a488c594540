/*
 * CurrencyApiServer: a stand-in, on 127.0.0.1, for the two web services the app calls.
 *
 *  - The app's own currency API (https://api.currency.example and https://api.currency-host.example):
 *      GET /curr/rates?apiKey=K                    every source's latest quotes (CurrApiProcessor)
 *      GET /curr/hist?apiKey=K&p=L:R&s=S&c=C       full history of the pair L/R from source S, computed
 *                                                  through the cross currency C (RatesHistoryDownloaderImpl)
 *      GET /curr/mhist?apiKey=K&p=L:R,L:R&s=S&c=C  the same for each pair over the source's last 32 days;
 *                                                  pairs the source can't price are left out
 *      GET /curr/conf1?apiKey=K&d=0|1              remote config, d=1 for debug builds (RemoteConfigLoader)
 *  - The geo-IP service (https://api.ipstack.com):
 *      GET /check?access_key=K&fields=main&output=json   the caller's country (CountryDetector)
 *
 * Every answer is computed from the data file given at start; its format is described at the top of
 * data.txt beside this file; the data's latest day is served as today, the other days shifted with it.
 * A call it can't serve (wrong key, unknown source, pair or cross currency,
 * malformed parameter) gets HTTP 400/401 with a JSON error body, never made-up data.
 *
 * Start:       java stubs/server/CurrencyApiServer.java PORT DATA_FILE     (PORT 0 = any free port)
 *              and run the app with -Dcurrency.server=http://127.0.0.1:PORT (see AppConsts.server).
 * In-process:  CurrencyApiServer s = CurrencyApiServer.start(0, dataFile); ... s.url() ... s.stop();
 * Plain JDK 17, no libraries.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.StringJoiner;
import java.util.TreeMap;

public class CurrencyApiServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    static final int MINI_DAYS = 32; // the mini chart shows at most 32 days (RatesHistoryManager.ratesToChartData)

    /** A rate source: quotes of its columns in its base currency, per day. */
    static class Source {
        final String base;
        final List<String> currencies = new ArrayList<>();
        final List<BigDecimal> units = new ArrayList<>();                // quoted amount of each column
        final TreeMap<LocalDate, List<BigDecimal>> days = new TreeMap<>(); // day -> price of units, per column

        Source(String base) { this.base = base; }

        /** Price of one unit of currency in base on that day; 400 when the source doesn't quote it. */
        BigDecimal price(LocalDate day, String currency) {
            if (currency.equals(base)) return BigDecimal.ONE;
            int i = currencies.indexOf(currency);
            if (i < 0) throw new Failure(400, error("currency not quoted by this source: " + currency));
            return days.get(day).get(i).divide(units.get(i), MathContext.DECIMAL64);
        }
    }

    /** An answer other than 200: its status and JSON body. */
    static class Failure extends RuntimeException {
        final int status;
        final String body;
        Failure(int status, String body) { super(body); this.status = status; this.body = body; }
    }

    String apiKey, geoKey;
    final Map<String, Map<String, String>> config = new HashMap<>();  // d -> name -> value
    final Map<String, String[]> geo = new HashMap<>();               // address -> {country, continent}
    final Map<Integer, Source> sources = new TreeMap<>();
    HttpServer http;

    public static CurrencyApiServer start(int port, File data) throws IOException {
        CurrencyApiServer s = new CurrencyApiServer();
        s.load(Files.readAllLines(data.toPath(), StandardCharsets.UTF_8));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL to give the app, e.g. http://127.0.0.1:8080. */
    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/CurrencyApiServer.java PORT DATA_FILE   (PORT 0 = any free port)");
            System.exit(2);
        }
        CurrencyApiServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("CurrencyApiServer listening on " + s.url() + "; run the app with -Dcurrency.server=" + s.url());
    }

    void load(List<String> lines) {
        for (String raw : lines) {
            String line = raw.replaceFirst("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] f = line.split("\\s+");
            switch (f[0]) {
                case "key" -> apiKey = f[1];
                case "geokey" -> geoKey = f[1];
                case "config" -> config.computeIfAbsent(f[1], d -> new LinkedHashMap<>()).put(f[2], f.length > 3 ? f[3] : "");
                case "geo" -> geo.put(f[1], new String[]{f[2], f[3]});
                case "source" -> {
                    Source s = new Source(f[2]);
                    for (int i = 3; i < f.length; i++) {
                        String[] cu = f[i].split("\\*");
                        s.currencies.add(cu[0]);
                        s.units.add(cu.length > 1 ? new BigDecimal(cu[1]) : BigDecimal.ONE);
                    }
                    sources.put(Integer.parseInt(f[1]), s);
                }
                case "day" -> {
                    Source s = sources.get(Integer.parseInt(f[1]));
                    List<BigDecimal> quotes = new ArrayList<>();
                    for (int i = 3; i < f.length; i++) quotes.add(new BigDecimal(f[i]));
                    if (s == null || quotes.size() != s.currencies.size())
                        throw new IllegalArgumentException("day line of an unknown source or with a wrong column count: " + raw);
                    s.days.put(LocalDate.parse(f[2], DAY), quotes);
                }
                default -> throw new IllegalArgumentException("unknown data line: " + raw);
            }
        }
        sources.forEach((id, s) -> {
            if (s.days.isEmpty()) throw new IllegalArgumentException("source " + id + " has no day lines");
        });
        // The data's latest day is served as today (UTC), every other day keeping its distance to it.
        LocalDate last = sources.values().stream().map(s -> s.days.lastKey()).max(LocalDate::compareTo).orElseThrow();
        long shift = ChronoUnit.DAYS.between(last, LocalDate.now(ZoneOffset.UTC));
        for (Source s : sources.values()) {
            TreeMap<LocalDate, List<BigDecimal>> shifted = new TreeMap<>();
            s.days.forEach((day, quotes) -> shifted.put(day.plusDays(shift), quotes));
            s.days.clear();
            s.days.putAll(shifted);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) throw new Failure(405, error("GET only"));
            if (path.equals("/check")) {
                body = check(q, ex.getRemoteAddress().getAddress().getHostAddress());
            } else {
                if (path.startsWith("/curr/") && !apiKey.equals(q.get("apiKey"))) throw new Failure(401, error("invalid apiKey"));
                body = switch (path) {
                    case "/curr/rates" -> rates();
                    case "/curr/hist" -> hist(q);
                    case "/curr/mhist" -> mhist(q);
                    case "/curr/conf1" -> conf(q);
                    default -> throw new Failure(404, error("no such call: " + path));
                };
            }
        } catch (Failure f) {
            status = f.status;
            body = f.body;
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** [{sourceId, actual (seconds), rates: [{left, right, base, rate}]}]: "base" units of left cost "rate" right. */
    String rates() {
        StringJoiner list = new StringJoiner(",", "[", "]");
        sources.forEach((id, s) -> {
            Map.Entry<LocalDate, List<BigDecimal>> last = s.days.lastEntry();
            StringJoiner rates = new StringJoiner(",", "[", "]");
            for (int i = 0; i < s.currencies.size(); i++)
                rates.add("{\"left\":" + str(s.currencies.get(i)) + ",\"right\":" + str(s.base)
                        + ",\"base\":" + s.units.get(i).toPlainString() + ",\"rate\":" + last.getValue().get(i).toPlainString() + "}");
            long actual = last.getKey().atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            list.add("{\"sourceId\":" + id + ",\"actual\":" + actual + ",\"rates\":" + rates + "}");
        });
        return list.toString();
    }

    /** {left, right, date, rates: {"yyyy.MM.dd": rate}} over every day of the source. */
    String hist(Map<String, String> q) {
        Source s = source(q);
        String cross = cross(s, q);
        String[] pair = pairs(q).get(0);
        return "{" + history(s, s.days, pair, cross) + ",\"date\":" + str(DAY.format(s.days.lastKey())) + "}";
    }

    /** {date, rates: [{left, right, rates: {...}}]} over the last MINI_DAYS days; pairs the source can't price are left out. */
    String mhist(Map<String, String> q) {
        Source s = source(q);
        String cross = cross(s, q);
        NavigableMap<LocalDate, List<BigDecimal>> days = s.days.tailMap(s.days.lastKey().minusDays(MINI_DAYS - 1), true);
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] pair : pairs(q)) {
            try {
                list.add("{" + history(s, days, pair, cross) + "}");
            } catch (Failure unknownCurrency) {
                // no data for this pair: the app stores an empty history for it
            }
        }
        return "{\"date\":" + str(DAY.format(s.days.lastKey())) + ",\"rates\":" + list + "}";
    }

    /** The price of one left in right on each day, through the cross: left -> cross -> right. */
    String history(Source s, Map<LocalDate, List<BigDecimal>> days, String[] pair, String cross) {
        StringJoiner rates = new StringJoiner(",", "{", "}");
        for (LocalDate day : days.keySet()) {
            BigDecimal crossPrice = s.price(day, cross);
            BigDecimal leftInCross = s.price(day, pair[0]).divide(crossPrice, MathContext.DECIMAL64);
            BigDecimal crossInRight = crossPrice.divide(s.price(day, pair[1]), MathContext.DECIMAL64);
            BigDecimal rate = leftInCross.multiply(crossInRight).round(new MathContext(8)).stripTrailingZeros();
            rates.add(str(DAY.format(day)) + ":" + rate.toPlainString());
        }
        return "\"left\":" + str(pair[0]) + ",\"right\":" + str(pair[1]) + ",\"rates\":" + rates;
    }

    /** {adsYandexRotate, adsYandexTimeout, adsYandexUnits, maxCurrenciesInFreeVersion, iapOffer} for d. */
    String conf(Map<String, String> q) {
        Map<String, String> values = config.get(q.get("d"));
        if (values == null) throw new Failure(400, error("unknown d: " + q.get("d")));
        StringJoiner obj = new StringJoiner(",", "{", "}");
        values.forEach((name, v) -> obj.add(str(name) + ":" + (v.matches("-?\\d+") ? v : str(v))));
        return obj.toString();
    }

    /** ipstack's answer for fields=main: ip, type, continent_code, country_code (null for an unknown address). */
    String check(Map<String, String> q, String address) {
        if (!geoKey.equals(q.get("access_key")))
            throw new Failure(401, "{\"success\":false,\"error\":{\"code\":101,\"type\":\"invalid_access_key\","
                    + "\"info\":\"You have not supplied a valid API Access Key.\"}}");
        if (q.containsKey("output") && !"json".equals(q.get("output")))
            throw new Failure(400, "{\"success\":false,\"error\":{\"code\":301,\"type\":\"invalid_output\","
                    + "\"info\":\"Only output=json is served.\"}}");
        String[] place = geo.getOrDefault(address, new String[2]);
        return "{\"ip\":" + str(address) + ",\"type\":\"ipv4\",\"continent_code\":" + str(place[1])
                + ",\"country_code\":" + str(place[0]) + "}";
    }

    Source source(Map<String, String> q) {
        String id = q.get("s");
        Source s = id != null && id.matches("-?\\d{1,9}") ? sources.get(Integer.parseInt(id)) : null;
        if (s == null) throw new Failure(400, error("unknown source s: " + id));
        return s;
    }

    String cross(Source s, Map<String, String> q) {
        String c = q.get("c");
        if (c == null || !(c.equals(s.base) || s.currencies.contains(c)))
            throw new Failure(400, error("cross currency c not quoted by source: " + c));
        return c;
    }

    /** p = "L:R" or "L:R,L:R,...". */
    static List<String[]> pairs(Map<String, String> q) {
        String p = q.get("p");
        if (p == null || p.isEmpty()) throw new Failure(400, error("missing pair p"));
        List<String[]> pairs = new ArrayList<>();
        for (String item : p.split(",", -1)) {
            String[] lr = item.split(":", -1);
            if (lr.length != 2 || lr[0].isEmpty() || lr[1].isEmpty()) throw new Failure(400, error("malformed pair: " + item));
            pairs.add(lr);
        }
        return pairs;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static String error(String message) { return "{\"error\":" + str(message) + "}"; }

    static String str(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}

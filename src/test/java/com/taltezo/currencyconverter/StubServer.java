package com.taltezo.currencyconverter;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZoneOffset;

import server.CurrencyApiServer;

/**
 * Starts the stand-in currency API (stubs/server) once per test JVM on a free port and points the
 * app's addresses (AppConsts) at it, or at a closed port to play a server that is down.
 */
public final class StubServer {
    private static CurrencyApiServer server;

    public static synchronized String start() throws IOException {
        if (server == null) server = CurrencyApiServer.start(0, new File("stubs/server/data.txt"));
        pointAt(server.url());
        return server.url();
    }

    /** The day, as the app stores it, that the server serves its data's latest day as: today (UTC). */
    public static long today() {
        return LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    public static void down() {
        pointAt("http://127.0.0.1:9");
    }

    public static void pointAt(String url) {
        AppConsts.server = url;
        AppConsts.apiUrl = url;
        AppConsts.apiHostUrl = url;
        AppConsts.geoIpUrl = url + "/check?access_key=" + AppConsts.geoIpApiKey + "&fields=main&output=json";
        AppConsts.probeHost = URI.create(url).getHost();
        AppConsts.probePort = URI.create(url).getPort();
    }
}

/*
 * Wraps OkHttp calls in promises: exec enqueues a call and settles the promise from OkHttp's
 * callback, and jsonExec chains a parse step onto that result. A CancellationToken, when given,
 * cancels the underlying call. Failures are logged only when the device looks online, and the
 * network check plus a TCP probe decide that. Only 2xx responses resolve with the Response, whose
 * body is then owned by the caller; parseResponse consumes and closes it, while error responses
 * are read for logging and rejected.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.onehilltech.promises.OnResolved;
import com.onehilltech.promises.Promise;
import com.onehilltech.promises.PromiseExecutor;
import com.taltezo.currencyconverter.loader.CancellationToken;
import com.taltezo.currencyconverter.log.AppLogger;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    /**
     * The cancel listener is attached before the call is enqueued, so a cancel that fires at any
     * point reaches call.cancel() and makes OkHttp report onFailure with isCanceled() true.
     */
    public static Promise<Response> exec(@NonNull final Context context, final Call call, CancellationToken cancel) {
        if (cancel != null){
            cancel.addCancellationListener(new CancellationToken.CancellationListener() {
                @Override
                public void onCanceled() {
                    call.cancel();
                }
            });
        }

        return new Promise<>(new PromiseExecutor() {
            @Override
            public void execute(Promise.Settlement settlement) throws Throwable {
                enqueueCall(call, context, settlement);
            }
        });
    }

    /**
     * Holds either a response or an exception; each constructor sets one and leaves the other
     * null.
     */
    public static class HttpCallResult {
        public HttpCallResult(Response response){
            this.response = response;
        }

        public HttpCallResult(Exception exception){
            this.exception = exception;
        }

        public Exception exception;
        public Response response;
    }

    /**
     * Settles the promise from OkHttp's callback. Success resolves with the unread Response, and
     * any failure or non-2xx status rejects.
     */
    private static void enqueueCall(Call call, Context context, final Promise.Settlement settlement) {
        call.enqueue(new Callback() {
            // Captured when the callback object is built, right before enqueue, so the traced
            // speed covers queueing plus the round trip.
            long startTime = new Date().getTime();

            @Override
            public void onFailure(Call call, IOException e) {
                // Canceled calls and calls made while offline are not reported as errors, but the
                // promise is still rejected with the IOException below.
                if (call.isCanceled()){
                    AppLogger.debug("HttpUtils", "canceled call to " + HttpUtils.getRequestLabel(call));
                } else if (isNetworkAvailable(context) && isInternetAvailable()) {// todo check if response code > 0 then request reached a remote server
                    if (e instanceof SocketTimeoutException)
                        AppLogger.trackEvent("timeout", getRequestLabel(call));
                    else
                        AppLogger.error("httpExec", e, (call.request() != null ? call.request().toString() : ""));
                }
                settlement.reject(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    AppLogger.traceSpeed("http", getRequestLabel(call), (new Date().getTime() - startTime));
                    settlement.resolve(response);
                } else {
                    // Only the first 200 characters of the error body go into the log. The
                    // rejection carries just the HTTP reason phrase.
                    String msg = response.message() + ": " + getResponseBody(response, 200);
                    msg += "\r\nurl: " + response.request().url();
                    msg += "headers:\r\n" + getResponseHeaders(response);
                    AppLogger.error("httpExec", null, "Http error: " + msg);
                    settlement.reject(new Exception(response.message()));
                }
            }
        });
    }

    /**
     * Uses the host name as a short label for logs and timing. Any failure in building it falls
     * back to the literal "request".
     */
    private static String getRequestLabel(Call call){
        try {
            return call.request().url().host();
        } catch (Throwable e){
            AppLogger.warn("getRequestLabel", e, null);
            return "request";
        }
    }

    /**
     * Reads at most max characters one at a time. The builder's starting capacity is capped at
     * 1000 so a large max does not reserve a large buffer. Both reader and body are closed, and
     * close errors are swallowed.
     */
    private static String getResponseBody(Response response, int max) throws IOException {
        StringBuilder sb = new StringBuilder(Math.min(1000, max));
        int i = 0;
        int c;
        ResponseBody body = null;
        Reader reader = null;
        try {
            body = response.body();
            reader = response.body().charStream();
            while ((c = reader.read()) != -1) {
                sb.append((char) c);
                // With max 200 the loop stops after the 200th character even if more remain.
                if (++i >= max)
                    break;
            }
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            if (body != null)
                try {
                    body.close();
                } catch (Throwable ignored) {
                }
        }
        return sb.toString();
    }

    /**
     * Keeps only headers whose lowercased name starts with "x-amz" or "x-trace-id", one "name:
     * value" per line. Any error yields an empty string so error logging still proceeds.
     */
    private static String getResponseHeaders(@NonNull Response response) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String name : response.headers().names()) {
                if (name.toLowerCase().startsWith("x-amz") || name.toLowerCase().startsWith("x-trace-id")) {
                    sb.append(name).append(": ").append(response.header(name, ""));
                    sb.append("\r\n");
                }
            }
            return sb.toString();
        } catch (Throwable e) {
            AppLogger.error("getResponseHeaders", e, "");
            return "";
        }
    }

    /**
     * Returns false on any IOException, including a refused connection or a timeout, and also on
     * any other Throwable after logging it.
     */
    public static boolean isInternetAvailable() {
        try (Socket socket = new Socket()) {
            InetSocketAddress addr = new InetSocketAddress(AppConsts.probeHost, AppConsts.probePort);
            // Plain TCP connect with a 1500 ms timeout; no data is sent. The socket is closed
            // whether the connect succeeds or throws.
            socket.connect(addr, 1500);
            return true;
        } catch (IOException e) {
            return false;
        } catch (Throwable e) {
            AppLogger.warn("isInternetAvailable", e, "");
        }
        return false;
    }

    /**
     * Asks the system for the active network and treats a missing one as unavailable.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Converts a character stream into a value. Any exception it throws rejects the jsonExec
     * promise.
     */
    public interface jsonParser<T> {
        T parse(Reader reader) throws Exception;
    }

    /**
     * Runs exec and, on success, hands the response to parseResponse. HTTP errors and transport
     * failures skip parsing and propagate as rejections.
     */
    public static <T> Promise<T> jsonExec(@NonNull final Context context, final Call call, final CancellationToken cancel, final jsonParser<T> parser){
        return exec(context, call, cancel)
                .then(new OnResolved<Response, T>() {
                    @Override
                    public Promise<T> onResolved(Response response) throws Throwable {
                        return parseResponse(cancel, parser, response);
                    }
                });
    }

    private static <T> Promise<T> parseResponse(CancellationToken cancel, jsonParser<T> parser, Response response) throws Throwable {
        // A cancel that arrives after the response has come in does not stop the call. The promise
        // is rejected here, and the body closed unread.
        if (cancel != null && cancel.isCanceled()) {
            response.close();
            return Promise.reject(new CancellationToken.CanceledException());
        }
        Reader reader = null;
        ResponseBody body = null;
        // The body is closed after parsing whether the parser returns or throws, so callers never
        // need to close it.
        try {
            body = response.body();
            reader = response.body().charStream();
            return Promise.resolve(parser.parse(reader));
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (Throwable ignored){}
            if (body != null)
                try {
                    body.close();
                } catch (Throwable ignored){}
        }
    }
}

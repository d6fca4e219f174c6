/*
 * Shared I/O steps for HttpClient: copying request headers onto a connection, writing the request
 * body with optional gzip, reading a whole stream into a string, and closing streams without
 * throwing. writeHeaders has to run before writeBody, because writing the body opens the
 * connection.
 */
package io.privonor.core.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * @hide
 */
abstract class HttpUtils {

    @SuppressWarnings("java:S112")
    static void writeBody(final HttpRequest requestInfo, final HttpURLConnection httpURLConnection) throws IOException {
        // A null or empty body writes nothing and leaves doOutput unset.
        if (TextUtils.isEmpty(requestInfo.body)) {
            return;
        }

        DataOutputStream wr = null;
        try {
            httpURLConnection.setDoOutput(true);
            // Compression is chosen by looking up the lowercase key "content-encoding" in the
            // request headers, and only the value "gzip" turns it on.
            if ("gzip".equals(requestInfo.headers.get("content-encoding"))) {
                wr = new DataOutputStream(new GZIPOutputStream(httpURLConnection.getOutputStream()));
            } else {
                wr = new DataOutputStream(httpURLConnection.getOutputStream());
            }
            // The body is sent encoded as UTF-8.
            wr.write(requestInfo.body.getBytes("UTF-8"));
            wr.flush();
        } finally {
            // Closing also finishes the GZIPOutputStream, which writes its trailer; flush alone
            // does not complete a gzip body.
            HttpUtils.closeQuietly(wr);
        }
    }

    static void writeHeaders(final HttpRequest requestInfo, final HttpURLConnection httpURLConnection) {
        for (final Map.Entry entry : (Set<Map.Entry>) requestInfo.headers.entrySet()) {
            httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    @SuppressWarnings("java:S112")
    static String readStream(final InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }

        BufferedReader reader = null;
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            // Decodes with the platform default charset and reads by line, so line breaks are
            // dropped: "a\nb" comes back as "ab".
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = reader.readLine();
            while (line != null) {
                stringBuilder.append(line);
                line = reader.readLine();
            }
            return stringBuilder.toString();
        } finally {
            HttpUtils.closeQuietly(reader);
            // The stream is closed separately, so it is still closed if creating the reader threw.
            HttpUtils.closeQuietly(inputStream);
        }
    }

    static void closeQuietly(final Closeable closeable) {
        // Null is ignored, and an IOException from close is logged rather than thrown, so callers
        // can use this in finally blocks.
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (final IOException e){
            Log.e("PrivonorNetwork", "Unable to close the stream", e);
        }
    }
}

/*
 * Performs blocking HTTPS requests with HttpURLConnection and turns every outcome into an
 * HttpResponse instead of throwing. openConnection2 builds the URL with its query string and sets
 * timeouts and caching; download and executeRequest then write headers and body through HttpUtils,
 * connect, and read either into a file or into a string. executeAsync runs executeRequest through
 * AsyncExecutor and reports to a ResponseCallback. Code 700 marks a URL without an http prefix and
 * travels as the cause inside the 701 or 702 responses that mark a failed download or request.
 */
package io.privonor.core.net;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * @hide
 */
public abstract class HttpClient {

    /**
     * Streams a status-200 body into directory/fileName and reports progress after each chunk. Any
     * other status, including other 2xx codes such as 206, returns that status with the error
     * stream text and writes no file.
     */
    public static HttpResponse download(final HttpRequest requestInfo, final String directory, final String fileName, final DownloadProgressListener downloadProgressListener) {
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;

        try {
            // The cast needs an HTTPS URL; a plain http URL throws ClassCastException, which the
            // catch turns into a 701 response.
            httpURLConnection = (HttpsURLConnection) openConnection2(requestInfo);
            HttpUtils.writeHeaders(requestInfo, httpURLConnection);
            // Replaces the 60000 ms connect timeout from openConnection2 with one second, while
            // the 60000 ms read timeout stays.
            httpURLConnection.setConnectTimeout(1000);
            HttpUtils.writeBody(requestInfo, httpURLConnection);
            httpURLConnection.connect();

            final int statusCode = httpURLConnection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return new HttpResponse(statusCode, null, new HttpException("Http Error", HttpUtils.readStream(httpURLConnection.getErrorStream()), statusCode));
            }

            // Create the directory if it doesn't exist
            final File destinationDir = new File(directory);
            if (!destinationDir.exists()) {
                // If the directory is still missing after mkdirs, FileOutputStream throws and the
                // catch returns 701.
                destinationDir.mkdirs();
            }

            // Prepare output file
            final File outputFile = new File(destinationDir, fileName);
            fileOutput = new FileOutputStream(outputFile);

            // Set up input stream
            inputStream = httpURLConnection.getInputStream();

            final byte[] buffer = new byte[32768]; // 32KB buffer
            int bytesRead;
            int totalBytesRead = 0;
            // getContentLength gives -1 when the server sends no length, so the listener must
            // accept -1 as a total.
            final int contentLength = httpURLConnection.getContentLength(); // may be -1

            // Download to file
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bytesRead);
                // For example, if a 50000-byte body arrives as reads of 32768 and 17232 bytes, the
                // listener gets totals 32768 and then 50000.
                totalBytesRead += bytesRead;

                // Report progress if listener provided
                if (downloadProgressListener != null) {
                    downloadProgressListener.onProgress(totalBytesRead, contentLength);
                }
            }

            // Final callback: ensure we report full completion
            if (downloadProgressListener != null && totalBytesRead > 0) {
                // Passes contentLength as both values, so with an unknown length this is (-1, -1);
                // an empty body gets no closing report.
                downloadProgressListener.onProgress(contentLength, contentLength);
            }

            // Ensure all data is written
            fileOutput.flush();

            return new HttpResponse(statusCode, null, null);
        } catch (final Exception e) {
            // Any exception, including an I/O error partway through, gives status 701 with the
            // exception as cause; bytes already written stay in the file.
            return new HttpResponse(701, null, new HttpException("Unable To Download a request", e, 701));
        } finally {
            // Also runs after the early non-200 return: streams that were never opened are skipped
            // by closeQuietly, and the connection is always disconnected.
            HttpUtils.closeQuietly(inputStream);
            HttpUtils.closeQuietly(fileOutput);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Returns the body text for any 2xx status, and otherwise the status with the error stream
     * text inside an HttpException; no exception reaches the caller.
     */
    @SuppressWarnings("java:S112")
    public static HttpResponse executeRequest(final HttpRequest requestInfo) {
        HttpURLConnection httpURLConnection = null;

        try {
            final URLConnection urlConnection = openConnection2(requestInfo);
            // A non-HTTPS connection raises IllegalStateException, which the catch below turns
            // into a 702 response.
            if (!(urlConnection instanceof HttpsURLConnection)) {
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }
            httpURLConnection = (HttpsURLConnection) urlConnection;
            // Set request method
            httpURLConnection.setRequestMethod(requestInfo.method);

            // Write headers and body if present
            HttpUtils.writeHeaders(requestInfo, httpURLConnection);
            // Headers are written before the body because getOutputStream inside writeBody opens
            // the connection, and request properties can't be changed once connected.
            HttpUtils.writeBody(requestInfo, httpURLConnection);


            // Send the request
            httpURLConnection.connect();

            final int statusCode = httpURLConnection.getResponseCode();
            final HttpResponse responseInfo;
            if (statusCode >= 200 && statusCode < 300) {
                responseInfo = new HttpResponse(statusCode, readResponse(httpURLConnection), null);
            } else {
                responseInfo = new HttpResponse(statusCode, null, new HttpException("Http Error", HttpUtils.readStream(httpURLConnection.getErrorStream()), statusCode));
            }
            return responseInfo;
        } catch (final Exception e) {
            // Every exception, including the 700 URL error from openConnection2, becomes status
            // 702 with the exception as cause.
            return new HttpResponse(702, null, new HttpException("HTTP request failed", e, 702));
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * executeRequest catches its own exceptions, so HTTP errors and the failures it catches arrive
     * through onSuccess as an HttpResponse carrying an HttpException. onError sees only exceptions
     * raised while the task runs.
     */
    public static void executeAsync(final HttpRequest requestInfo, final ResponseCallback callback) {
        try {
            final TaskCallback taskCallback = new TaskCallback() {
                @Override
                public final void onResult(final Object result) {
                    final HttpResponse responseInfo = (HttpResponse) result;
                    if (callback != null) {
                        callback.onSuccess(responseInfo);
                    }
                }

                @Override
                public final void onFailure(final Exception error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            };
            // The request runs on the network executor and the callback on the main executor, as
            // set inside submitWithCallback.
            AsyncExecutor.getInstance().submitWithCallback(() -> executeRequest(requestInfo), taskCallback);
        } catch (final Exception e) {
            callback.onError(e);
        }
    }

    private static String readResponse(final HttpURLConnection httpURLConnection) throws IOException {
        // Only a Content-Encoding of exactly "gzip" is decompressed; any other value is read as
        // plain text.
        if ("gzip".equals(httpURLConnection.getContentEncoding())) {
            return HttpUtils.readStream(new GZIPInputStream(httpURLConnection.getInputStream()));
        }
        return HttpUtils.readStream(httpURLConnection.getInputStream());
    }

    private static URLConnection openConnection2(final HttpRequest requestInfo) throws HttpException, IOException {
        // Only the prefix is checked, so both http and https URLs pass; the HTTPS requirement is
        // enforced by the callers.
        if (!requestInfo.url.startsWith("http")) {
            throw new HttpException(StringBuilderFactory.newBuilder("There is no HOST for the provided url: ").append(requestInfo.url).toString(), 700);
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(requestInfo.url);

        // Adds '?' before the first param and '&' before the rest; a base URL B with q="a b"
        // becomes B?q=a+b. Only values are URL-encoded, keys go in as they are, and each value
        // must be a String.
        if (requestInfo.params != null && !requestInfo.params.isEmpty()) {
            int index = 0;
            for (final Map.Entry entry : (Set<Map.Entry>) requestInfo.params.entrySet()) {
                try {
                    if (index == 0) {
                        builder.append("?");
                    } else {
                        builder.append("&");
                    }
                    builder.append(String.format("%s=%s", entry.getKey(), URLEncoder.encode((String) entry.getValue(), "UTF-8")));
                    // index grows only after a successful append, so an entry skipped after an
                    // encoding error doesn't use up the '?'.
                    index++;
                } catch (final UnsupportedEncodingException encodingException) {
                    Log.e("PrivonorNetwork", "Unable to encode params");
                }
            }
        }

        final String currentUrl = builder.toString();

        // Create connection
        final URL url = new URL(currentUrl);
        // Firebase Performance Monitoring's instrument call wraps the connection so the request is
        // timed.
        final URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setDoInput(true);
        connection.setUseCaches(requestInfo.useCaches);

        return connection;
    }
}

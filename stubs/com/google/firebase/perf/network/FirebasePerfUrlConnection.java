// Stand-in for Firebase Performance Monitoring's URLConnection instrumentation: hands back the
// connection as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}

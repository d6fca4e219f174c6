package io.privonor.core.net;

/**
 * Progress of {@link HttpClient#download}; total is -1 when the server sent no length.
 *
 * @hide
 */
public interface DownloadProgressListener {

    /**
     * With total -1, only bytesRead shows how far the download has gone.
     */
    void onProgress(int bytesRead, int total);
}

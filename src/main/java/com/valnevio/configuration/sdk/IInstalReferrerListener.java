/*
 * Callback signalling that no install referrer lookup is still pending.
 */
package com.valnevio.configuration.sdk;

interface IInstalReferrerListener {
    void onReady();
}

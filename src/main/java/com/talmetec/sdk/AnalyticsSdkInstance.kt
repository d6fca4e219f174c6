package com.talmetec.sdk

// Singleton object that returns a new instance of AnalyticsSdk each time
// the invoke operator is called.
internal object AnalyticsSdkInstance : () -> AnalyticsSdk {
  /**
   * Each call builds a fresh AnalyticsSdk, so callers never share an instance through this object.
   */
  override fun invoke(): AnalyticsSdk = AnalyticsSdk()
}

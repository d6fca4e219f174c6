package com.syverex.SmoreApp;

/**
 * Build constants of the app module (namespace com.syverex.SmoreApp): the version name and the
 * custom ATTRIBUTION field.
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "2.1.32-donately";
  /**
   * Install attribution baked into this build (e.g. a distribution partner); null when the build
   * carries none. Sent once by FirebaseEvents.sendAppInstallAttribution.
   */
  public static final String ATTRIBUTION = null;
}

package com.valnevio.firebase_valnevio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}

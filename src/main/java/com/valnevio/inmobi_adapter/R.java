package com.valnevio.inmobi_adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}

package com.valnevio.ironsource_adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}

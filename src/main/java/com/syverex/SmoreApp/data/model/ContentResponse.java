/*
 * Wraps a reply whose only value is the string under data.
 */
package com.syverex.SmoreApp.data.model;

public class ContentResponse {

  private String data;

  public String getData() {
    return data;
  }
}

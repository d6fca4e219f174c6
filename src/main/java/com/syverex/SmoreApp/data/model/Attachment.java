/*
 * Holds a named file whose content travels as a JSON string under the body key, with getFile and
 * setFile reading and writing that body while Gson maps both fields by their keys.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>File attachment with its name and body.</p>
 */
public class Attachment implements Serializable {

  @SerializedName("filename")
  private String filename;

  @SerializedName("body")
  private String body;

  public String getFileName() {
    return filename;
  }

  public void setFileName(String fileName) {
    this.filename = fileName;
  }

  public String getFile() {
    return body;
  }

  public void setFile(String file) {
    this.body = file;
  }

  @Override
  public String toString() {
    return "Attachment{" +
        "filename='" + filename + '\'' +
        ", body=" + body +
        '}';
  }
}

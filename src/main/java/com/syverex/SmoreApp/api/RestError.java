/*
 * Exception wrapping a SmoreError from the API. It exposes the error's code and message, plus a
 * kind flag for network versus HTTP-response errors.
 */
package com.syverex.SmoreApp.api;

import com.syverex.SmoreApp.data.model.SmoreError;

public class RestError extends Exception {
    /**
     * kind stays 0, neither NETWORK nor HTTP, until setKind is called; RestCallback sets HTTP only
     * for decoded error bodies.
     */
    public static final int NETWORK = 1;
    public static final int HTTP = 2;
    private final SmoreError error;
    private int kind;

    /**
     * error must be non-null, because its message is read here.
     */
    public RestError(SmoreError error) {
        super(error.getMessage());
        this.error = error;
    }

    @Override
    public String toString() {
        if (error == null) {
            return "Code: " + getCode() + " Message = " + getMessage();
        }

        return error.toString();
    }

    /**
     * A code absent from the SmoreError is reported as 9999.
     */
    public int getCode() {
        if (error.getCode() == null) {
            return 9999;
        } else {
            return error.getCode();
        }
    }

    @Override
    public String getMessage() {
        if(error == null){
            return "Unknown Error";
        }else {
            return error.getMessage();
        }
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isNetworkError() {
        return kind == NETWORK;
    }
}

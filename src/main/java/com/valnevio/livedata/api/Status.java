/*
 * Names the three states a request result can report: success, error and loading.
 */
package com.valnevio.livedata.api;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING;
}

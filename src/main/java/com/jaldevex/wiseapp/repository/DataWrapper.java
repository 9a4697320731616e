package com.jaldevex.wiseapp.repository;

/**
 * Filled by only one constructor. success() checks only error, so wrapping null data still counts
 * as success.
 */
public class DataWrapper<T> {
    // This is kind of a global Error wrapper for the repository layer
    // data is null if an error occurred during loading of data.
    public T data;
    public Exception error;

    public DataWrapper(T data) {
        this.data = data;
    }

    public DataWrapper(Exception e) {
        this.error = e;
    }

    public boolean success() {
        return error == null;
    }
}

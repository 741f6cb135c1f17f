/*
 * Generic envelope whose code is checked before data is used, because data may be null on failure;
 * since T is erased at runtime, whatever decodes an answer into BaseModel must be given the full
 * payload type.
 */
package com.dordenor.lib.model.base;

/**
 * Envelope of every half-A answer: code 0 means success, message explains a failure, data is the
 * payload.
 */
public class BaseModel<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

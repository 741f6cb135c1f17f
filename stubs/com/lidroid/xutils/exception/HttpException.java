// Stand-in for xUtils 2 com.lidroid.xutils.exception.HttpException: code 0 when nothing answered, else the HTTP status.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}

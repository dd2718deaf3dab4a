package com.android.xinshike.http;

/**
 * An answer whose status is not 200: the status as code, the server's msg as message, and the
 * data when it came as a string.
 */
public class ApiException extends RuntimeException {

    private int code;
    private String data;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    /**
     * data is null when the answer's data was not a string.
     */
    public ApiException(int code, String message, String data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

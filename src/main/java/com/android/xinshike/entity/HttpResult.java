package com.android.xinshike.entity;

/**
 * The envelope of every answer: status 200 carries data, any other status an error in msg.
 */
public class HttpResult<T> {

    /**
     * Compared with 200; any other value turns into an ApiException that carries msg.
     */
    int status;
    String msg;
    /**
     * Filled only when status is 200.
     */
    T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

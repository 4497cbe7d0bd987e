package model;

import java.util.List;
import java.util.Map;

public class ApiResponse {

    private final int code;
    private String message;
    private Exception exception;
    private Map<String, List<String>> headers;
    private byte[] body;
    private String contentType;

    public ApiResponse(int code) {
        this.code = code;
    }

    public ApiResponse(int code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

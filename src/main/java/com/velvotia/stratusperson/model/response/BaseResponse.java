package com.velvotia.stratusperson.model.response;

/**
 * Fields every server response carries. Subclasses must not declare success or message again,
 * because Gson rejects two fields with the same JSON name.
 */
public class BaseResponse {

    boolean success;
    String message;

    public BaseResponse() {
    }

    public BaseResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

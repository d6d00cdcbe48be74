/*
 * Carries the error fields that every server answer shares; subclasses add their payload fields.
 */
package com.app.model.protocol;

import java.io.Serializable;

/**
 * The envelope of every server answer: error 0 means success, otherwise error_reason says why.
 */
public class BaseProtocol implements Serializable {
    public static final int ERROR_NONE = 0;

    /**
     * Starts at 0, so an answer whose JSON has no error field counts as a success.
     */
    protected int error = ERROR_NONE;
    protected int error_code;
    protected String error_reason;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    /**
     * isErrorNone and isSuccess make the same test; error_code plays no part in either.
     */
    public boolean isErrorNone() {
        return error == ERROR_NONE;
    }

    public boolean isSuccess() {
        return error == ERROR_NONE;
    }
}

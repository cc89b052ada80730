/*
 * Mutable holder for an error code and a message, with plain getters and setters; the code
 * defaults to 0 and the message to empty.
 */
package app.model;

public class ErrorInfo {
    public int errorCode;
    public String errorMsg = "";

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

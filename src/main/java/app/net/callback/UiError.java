/*
 * Plain holder for an error code, message and detail, handed to UiListener.onError; toString joins
 * all three as labelled fields.
 */
package app.net.callback;

public class UiError {
    public String errorMsg;
    public int errorCode;
    /**
     * 错误详情
     */
    public String errorDetail;
    /**
     * Arguments come in code, message, detail order, not in field order.
     */
    public UiError( int errorCode, String errorMsg, String errorDetail) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString(){
        return "errorCode: " + errorCode + ", errorMsg: "
                + errorMsg + ", errorDetail: " + errorDetail;
    }
}

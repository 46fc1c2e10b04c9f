/*
 * Every method writes into the one PayResponse passed to the constructor and returns that same
 * object. So a processor that calls two methods keeps only the last one's fields. resultWithData
 * is the only path that can report success. The failure paths always copy the code into errorCode.
 */
package com.bramelio.plugin.core.task.result;

import com.bramelio.plugin.response.PayResponse;

import java.util.HashMap;

/**
 * Fills the one PayResponse of a processor and returns it. status is STATUS_SUCCESS only for the
 * code A001 (step passed, or for a query: trade paid); respCode is the server's responseCode or
 * the query's transStatus; errorCode repeats it on failure. serviceCode and funCode are left to
 * the processor and PayAsyncTask.
 */
public final class ResultFactory {

    public static final String STATUS_SUCCESS = "00";
    public static final String STATUS_FAILURE = "01";

    /** The pay server could not be reached or gave no reply. */
    public static final String CODE_NETWORK = "PE002";

    private final PayResponse result;

    public ResultFactory(PayResponse result) {
        this.result = result;
    }

    public PayResponse failureWithMessage(String code, String message) {
        return fill(STATUS_FAILURE, code, message, null);
    }

    public PayResponse networkFailure() {
        return failureWithMessage(CODE_NETWORK, "网络通讯失败");
    }

    public PayResponse failureWithData(String code, HashMap data) {
        // respMsg is taken from the reply's responseMsg entry, so data must not be null here.
        return fill(STATUS_FAILURE, code, (String) data.get("responseMsg"), data);
    }

    public PayResponse resultWithData(String code, HashMap data) {
        // For example, code A001 gives status "00" and errorCode null; any other code, such as
        // CODE_NETWORK, gives "01" and errorCode equal to the code.
        String status = "A001".equals(code) ? STATUS_SUCCESS : STATUS_FAILURE;
        return fill(status, code, (String) data.get("responseMsg"), data);
    }

    private PayResponse fill(String status, String code, String message, HashMap data) {
        result.status = status;
        result.respCode = code;
        result.errorCode = STATUS_SUCCESS.equals(status) ? null : code;
        result.respMsg = message;
        result.extras = data;
        return result;
    }
}

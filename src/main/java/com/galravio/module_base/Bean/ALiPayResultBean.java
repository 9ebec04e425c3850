/*
 * Copies resultStatus, result and memo from a raw result map; a null map leaves all three null, so
 * getResultStatus then returns null.
 */
package com.galravio.module_base.Bean;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回：resultStatus 为 9000 表示支付成功
 */
public class ALiPayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public ALiPayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

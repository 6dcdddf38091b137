/*
 * Pairs a question id with the answer options listed for it.
 */
package com.ds.merchant.data.api.merchant.status;

public class MerchantQuestionResp {
    public int id;
    public String[] options;

    public MerchantQuestionResp(int id, String[] options) {
        this.id = id;
        this.options = options;
    }
}

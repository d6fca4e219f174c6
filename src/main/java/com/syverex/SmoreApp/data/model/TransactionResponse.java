/*
 * Wraps the transaction payload read from the response's "data" key. toString prints the nested
 * data on its own indented line inside a class-style block.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("data")
    private TransactionResponseData mData;

    /**
     * Get data
     * @return data
     **/
    public TransactionResponseData getData() {
        return mData;
    }

    public void setData(TransactionResponseData mData) {
        this.mData = mData;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionResponse {\n");

        sb.append("    data: ").append(mData).append("\n");
        sb.append("}");
        return sb.toString();
    }
}

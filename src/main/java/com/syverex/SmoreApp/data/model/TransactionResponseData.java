/*
 * Holds the transaction list Gson parsed from a response; callers read it through getTransactions
 * and may replace it with setTransactions.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of a transaction response: {"transactions": [Transaction...]}.
 */
public class TransactionResponseData {

    @SerializedName("transactions")
    private List<Transaction> mTransactions;

    public TransactionResponseData() {
    }

    public List<Transaction> getTransactions() {
        // Null, not empty, when the response had no "transactions" key.
        return mTransactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.mTransactions = transactions;
    }

    @Override
    public String toString() {
        return "class TransactionResponseData {\n    transactions: " + mTransactions + "\n}";
    }
}

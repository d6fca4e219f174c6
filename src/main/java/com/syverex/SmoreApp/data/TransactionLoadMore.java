/*
 * Holds an optional GenericCallback. The no-argument constructor leaves it null until
 * setGenericCallback supplies one, so callers of getGenericCallback must allow for null.
 */
package com.syverex.SmoreApp.data;

import com.syverex.SmoreApp.helpers.GenericCallback;

public class TransactionLoadMore
{
    private GenericCallback genericCallback;

    public TransactionLoadMore(GenericCallback genericCallback)
    {
        this.genericCallback = genericCallback;
    }

    public TransactionLoadMore()
    {
    }

    public GenericCallback getGenericCallback()
    {
        return genericCallback;
    }

    public void setGenericCallback(GenericCallback genericCallback)
    {
        this.genericCallback = genericCallback;
    }
}

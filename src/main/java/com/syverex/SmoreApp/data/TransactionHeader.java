/*
 * Stateless marker type whose toString always prints "TransactionHeader{}".
 */
package com.syverex.SmoreApp.data;

public class TransactionHeader
{
    @Override
    public String toString()
    {
        return "TransactionHeader{" +
               '}';
    }
}

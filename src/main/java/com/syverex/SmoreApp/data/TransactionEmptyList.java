/*
 * Stateless marker type; an instance conveys meaning only through its class.
 */
package com.syverex.SmoreApp.data;

public class TransactionEmptyList
{
}

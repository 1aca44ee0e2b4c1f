/*
 * Declares an empty class with no fields or methods.
 */
package com.brivitor.transaction.cc;

public class TransactionHelper {
}

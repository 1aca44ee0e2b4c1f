/*
 * Declares an empty class with no fields or methods.
 */
package com.brivitor.transaction.purchase.helper;

public class PurchaseHelperStub {
}

package com.brivitor.transaction.purchase.dialog;

public class AutoRenewalStatementDialog {
}

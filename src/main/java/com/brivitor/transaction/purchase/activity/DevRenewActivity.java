package com.brivitor.transaction.purchase.activity;

public class DevRenewActivity {
}

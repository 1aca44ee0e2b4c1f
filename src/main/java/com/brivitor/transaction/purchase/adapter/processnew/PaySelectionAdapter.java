package com.brivitor.transaction.purchase.adapter.processnew;

public class PaySelectionAdapter {
}

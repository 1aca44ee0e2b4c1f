package com.brivitor.transaction.purchase.presenter.impl;

public class TransactionRecordPresenterImpl {
}

package com.brivitor.transaction.purchase.devrenew.group;

public class OnGroupPadListener {
}

package com.brivitor.transaction.purchase.activity.processnew;

public class SvipOrderEditActivity {
}

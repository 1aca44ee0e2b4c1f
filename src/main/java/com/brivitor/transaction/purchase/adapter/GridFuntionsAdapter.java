package com.brivitor.transaction.purchase.adapter;

public class GridFuntionsAdapter {
}

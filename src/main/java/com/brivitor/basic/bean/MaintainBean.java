package com.brivitor.basic.bean;

/**
 * The maintenance notice a reply carries while the service is under maintenance.
 */
public class MaintainBean {
}

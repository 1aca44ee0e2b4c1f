// Working replacement for RxPermissions' per-permission result (com.tbruyelle.rxpermissions2.Permission).
package com.tbruyelle.rxpermissions2;

/**
 * RxPermissions' Permission also carries shouldShowRequestPermissionRationale; this stub has only
 * name and granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + "}";
    }
}

package com.brivitor.device.bean;

/**
 * A line of the manual line list: besides the shown name, the line key and the measured delay it
 * keeps the address ("ip:port") the line connects to.
 */
public class ExSwitchLineBean extends SwitchLineBean {
    private String line;

    /**
     * line is the "ip:port" address of the line; the other three arguments go to SwitchLineBean
     * unchanged.
     */
    public ExSwitchLineBean(String lineInfo, String lineName, int time, String line) {
        super(lineInfo, lineName, time);
        this.line = line;
    }

    public String getLine() {
        return line;
    }
}

/*
 * Holds three strings for one record (a task name, an integral and a time), all given to the
 * constructor and stored as passed.
 */
package com.brivitor.task.bean;

public class GrowthRecordBean {
    /**
     * The fields are public as well as having accessors, so callers can change them without the
     * setters. Declaring this constructor means there is no constructor without arguments.
     */
    public String RecordTaskName;
    public String RecordIntegral;
    public String RecordTime;

    public GrowthRecordBean(String recordTaskName, String recordIntegral, String recordTime){
        super();
        RecordTaskName = recordTaskName;
        RecordIntegral = recordIntegral;
        RecordTime = recordTime;
    }

    public String getRecordTaskName(){
        return RecordTaskName;
    }
    public void setRecordTaskName(String recordTaskName){
        RecordTaskName = recordTaskName;
    }

    public String getRecordIntegral(){
        return RecordIntegral;
    }
    public void setRecordIntegral(String recordIntegral){
        RecordIntegral = recordIntegral;
    }

    public String getRecordTime(){
        return RecordTime;
    }
    public void setRecordTime(String recordTime){
        RecordTime = recordTime;
    }
}

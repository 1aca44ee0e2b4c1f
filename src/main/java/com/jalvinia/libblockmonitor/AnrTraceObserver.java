/*
 * Watches the ANR directory and, when traces.txt is created there, starts a background
 * TraceWriteMonitor thread that waits for the file to settle and then reports a copy of it through
 * BlockCallback. Other events on traces.txt only refresh the monitor's lastActiveTime, the value
 * shared between the event thread and the monitor thread. The monitor needs both a quiet period
 * and an unchanged length before it reads the last line. It then checks the trace's pid and time
 * before copying the file into logDir. A new CREATE interrupts a running monitor and starts
 * another, and stopWatching interrupts the current one.
 */
package com.jalvinia.libblockmonitor;

import android.content.Context;
import android.os.FileObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

/**
 * A observer that observes traces.txt which exists in /data/anr dir
 */

public class AnrTraceObserver extends FileObserver {
    private static final String ANR_DIR = "/data/anr/";
    private static final String TAG = "ANRTraceObserver";
    /**
     * A trace is accepted only when its parsed time is not in the future and at most this many ms
     * before the check: one stamped 12000 ms ago passes, one stamped 16000 ms ago is dropped.
     */
    private static final int ANR_TIME_WINDOW_MS = 15000;

    private BlockCallback callback = null;
    /**
     * Stays null until the first CREATE, so earlier events only log; replaced by a new thread on
     * each later CREATE.
     */
    private TraceWriteMonitor traceMonitor;
    private String logDir;

    public AnrTraceObserver(Context context, String logDir, BlockCallback callback) {
        // Only these five kinds are requested from the directory watch; as with any FileObserver,
        // nothing arrives until startWatching is called.
        super(ANR_DIR, FileObserver.ACCESS | FileObserver.MODIFY | FileObserver.CLOSE_WRITE
                | FileObserver.CLOSE_NOWRITE | FileObserver.CREATE);
        this.callback = callback;
        this.logDir = logDir;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        log("onEvent, event=" + event + ", path="
                + path + ", thread=" + Thread.currentThread().getName());
        // path is relative to the watched directory and may be null for events on the directory
        // itself; anything not ending in traces.txt is ignored before the switch.
        if (TextUtils.isEmpty(path) || !path.endsWith("traces.txt")) return;

        // Each access, modify or close on the file pushes lastActiveTime forward, so a trace that
        // is still being written keeps delaying the monitor's final check.
        switch (event) {
            case FileObserver.ACCESS:
                log("ANRTraceObserver: ACCESS");
                recordInterval();
                break;
            case FileObserver.MODIFY:
                log("ANRTraceObserver: MODIFY");
                recordInterval();
                break;
            case FileObserver.ATTRIB:
                log("ANRTraceObserver: ATTRIBUTE_CHANGED");
                recordInterval();
                break;
            case FileObserver.CLOSE_WRITE:
                recordInterval();
                log("ANRTraceObserver: CLOSE_WRITE");
                break;
            case FileObserver.CLOSE_NOWRITE:
                log("ANRTraceObserver: CLOSE_NO_WRITE");
                recordInterval();
                break;
            case FileObserver.OPEN:
                log("ANRTraceObserver: OPEN");
                break;
            case FileObserver.CREATE:
                log("ANRTraceObserver: CREATE");
                // The monitor is started before recordInterval, so the refresh lands on the new
                // thread and not on the one just replaced.
                startMonitor();
                recordInterval();
                break;
            case FileObserver.DELETE:
                log("ANRTraceObserver: DELETE");
                break;
            default:
                log("ANRTraceObserver: OTHER BEHAVIOR");
                break;
        }
    }

    private static class TraceWriteMonitor extends Thread {
        private static final long MAX_SLEEP_MS = 10_000L; // max 10s
        private static final long INITIAL_DELAY_MS = 2500; // wait 2.5s
        private static final long MAX_WAIT_CHECK_MS = 650;
        /**
         * Worked timing: started at t=0, the first check comes at 2500 ms; if the last event came
         * at 2000 ms, 500 < 650 and it sleeps; at 2750 ms, 750 ≥ 650, and with an unchanged length
         * the last line is read.
         */
        private static final long POLL_INTERVAL_MS = 250L;

        private BlockCallback callback;
        /**
         * volatile because recordInterval writes it from the observer's event thread while run
         * reads it on this thread.
         */
        volatile long lastActiveTime;
        private String logDir;

        TraceWriteMonitor(BlockCallback callback, String logDir) {
            this.callback = callback;
            this.lastActiveTime = System.currentTimeMillis();
            this.logDir = logDir;
        }

        @Override
        public void run() {
            super.run();
            try {
                long startTime = System.currentTimeMillis();
                sleep(INITIAL_DELAY_MS);
                File file = new File(ANR_DIR + "traces.txt");
                long originLength = file.length();
                boolean changed;
                boolean timeout;
                while (true) {
                    long now = System.currentTimeMillis();
                    // Gives up once 10s have passed since the monitor started, whatever file
                    // events keep arriving.
                    if (now - startTime >= MAX_SLEEP_MS) { //max sleep
                        log("traceWriteMonitor retried for MAX_SLEEP_TIME: "
                                + MAX_SLEEP_MS + ", break!");
                        break;
                    }

                    timeout = now - lastActiveTime >= MAX_WAIT_CHECK_MS;
                    changed = file.length() - originLength != 0;
                    log("wake up! timeout? " + timeout
                            + ", traceWriteMonitor length changed? " + changed);
                    originLength = file.length();
                    // Both conditions are required: at least 650 ms without an event, and no
                    // length change since the previous pass about 250 ms earlier.
                    if (!timeout || changed) {
                        log("traceWriteMonitor not ready, sleep...");
                        sleep(POLL_INTERVAL_MS);
                        continue;
                    }

                    String lastLine = FileUtils2.readLastLine(file, 1);
                    log("traceWriteMonitor last line: " + lastLine);
                    if (!TextUtils.isEmpty(lastLine)
                            && lastLine.contains("----- end ")) {
                        break;
                    }
                    sleep(POLL_INTERVAL_MS);
                }
                log("traceWriteMonitor finds anr log file ready!");
                // Reached both after the end marker and after the 10 s cap; in either case
                // validateAnrInfo decides whether anything is reported.
                handleTraceFile(ANR_DIR + "traces.txt");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleTraceFile(String filePath) {
            String[] anrInfo = validateAnrInfo(filePath);
            if (anrInfo == null) {
                return;
            }
            if (callback == null) return;

            // The name comes from the trace's time text with spaces turned into underscores and
            // colons into hyphens, so "a b:c" becomes "a_b-c.txt"; the current time is the
            // fallback.
            String fileName;
            if (anrInfo[1] != null) {
                fileName = anrInfo[1].replace(" ", "_")
                        .replace(":", "-");
            } else {
                fileName = TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
            }

            if (!fileName.endsWith(".txt")) {
                fileName = fileName + ".txt";
            }
            log("fileName: " + fileName);
            // logDir is joined to the name with no separator, so it must already end with one for
            // the reported path to be right.
            if (FileUtils2.copyTraceFile(filePath, logDir, fileName)) {
                callback.onResult(1, logDir + fileName, null);
            } else {
                callback.onResult(1, null, null);
            }
        }

        /**
         * anrInfo[0] holds the pid text and anrInfo[1] the time text in yyyy-MM-dd HH:mm:ss form;
         * null comes back unless the pid equals this process's and the time lies inside
         * ANR_TIME_WINDOW_MS.
         */
        private String[] validateAnrInfo(String filePath) {
            String[] anrInfo = FileUtils2.parseAnrInfo(filePath);
            if (anrInfo == null) return null;
            log("anrInfo: " + anrInfo[0] + ", " + anrInfo[1]);

            // check if this file belongs to this process
            int myPid = android.os.Process.myPid();
            log("myPid: " + myPid);
            int anrPid = TimeUtils.parsePid(anrInfo[0]);
            log("anrPid: " + anrPid);
            if (myPid != anrPid) return null;

            // check if the anr time indicates the log has just happened
            long anrTime = TimeUtils.parseTime(anrInfo[1], "yyyy-MM-dd HH:mm:ss");
            log("anrTime: " + anrTime);
            if (anrTime == -1) return null;

            long now = System.currentTimeMillis();
            log("now: " + now);
            if (now >= anrTime && now - anrTime <= ANR_TIME_WINDOW_MS) {
                return anrInfo;
            } else {
                log("log file time validate failed");
                return null;
            }
        }

        private void log(String msg) {
            LogUtils.print(TAG, msg);
        }
    }

    private void log(String msg) {
        LogUtils.print(TAG, msg);
    }

    /**
     * Refreshes the monitor's activity time, which drives the quiet-period check in run.
     */
    private void recordInterval() {
        if (traceMonitor != null) {
            long now = System.currentTimeMillis();
            log("interval=" + (now - traceMonitor.lastActiveTime));
            traceMonitor.lastActiveTime = now;
        }
    }

    private void startMonitor() {
        if (traceMonitor == null) {
            traceMonitor = new TraceWriteMonitor(callback, logDir);
            traceMonitor.start();
        } else {
            // Interrupting makes the old thread's sleep throw, so it exits through its catch
            // without handling the file.
            if (traceMonitor.isAlive()) {
                traceMonitor.interrupt();
            }
            // a thread can only be started once, so a fresh monitor replaces the old one
            traceMonitor = new TraceWriteMonitor(callback, logDir);
            traceMonitor.start();
        }
    }

    @Override
    public void stopWatching() {
        super.stopWatching();
        if (traceMonitor != null && traceMonitor.isAlive()) {
            traceMonitor.interrupt();
        }
    }
}

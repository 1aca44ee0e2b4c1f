package com.jalvinia.libblockmonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and copies ANR trace files.
 */
class FileUtils2 {
    /**
     * The header of a process dump: "----- pid 1234 at 2020-01-02 10:20:30 -----".
     */
    private static final Pattern PID_LINE = Pattern.compile("-----\\s*pid\\s+(\\d+)\\s+at\\s+(\\d{4}-\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}:\\d{2})");

    /**
     * The last lines of the file joined by '\n' (null when it can't be read).
     */
    static String readLastLine(File file, int lines) {
        // Only the last `lines` lines are kept while reading, so memory stays bounded. With lines
        // = 2 and a file "a", "b", "c", the result is "b\nc". An empty file gives "".
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            LinkedList<String> last = new LinkedList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                last.add(line);
                if (last.size() > lines) {
                    last.removeFirst();
                }
            }
            StringBuilder sb = new StringBuilder();
            for (String s : last) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * The pid and time of the first dump in the trace file, or null when there is none.
     */
    static String[] parseAnrInfo(String filePath) {
        // Only the first header line counts. An unreadable file gives null, just like a file with
        // no header.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = PID_LINE.matcher(line);
                if (m.find()) {
                    // From the header in the doc comment this gives {"1234", "2020-01-02
                    // 10:20:30"}.
                    return new String[]{m.group(1), m.group(2)};
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * Returns false on any failure. If the parent directory can't be made, the open below throws
     * and the copy reports false.
     */
    static boolean copyTraceFile(String filePath, String dir, String fileName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(dir, fileName);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(filePath);
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks. Only len bytes are written because the last read may fill
            // part of the buffer.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Close errors are swallowed, so one failing close doesn't skip the other and doesn't change a
     * result already returned.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}

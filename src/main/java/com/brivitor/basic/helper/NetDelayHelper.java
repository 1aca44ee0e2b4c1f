/*
 * Measures the round-trip delay of one line by opening a TCP connection to the given host and port
 * and echoing a generated payload three times. getRandomString builds each request as "0000", a
 * four-digit size field from getProtocolDataSize, then type, from and random letters. getNetDelay
 * expects each reply to start with the same "0000" plus size header, followed by dataSizeKB * 1024
 * bytes of body. The elapsed time of the three exchanges is reduced to a per-trip estimate. Every
 * failure path writes a line to the line-switch log file and returns -9999, so callers must treat
 * that value as "no measurement".
 */
package com.brivitor.basic.helper;

import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

/**
 * 切换线路时测量网络延时
 */
public class NetDelayHelper {



    /**
     * 获取Ip和端口返回网络延时
     */
    public static int getNetDelay(String host, int port, int dataSizeKB, String type, String from) {

        Rlog.d("switchLine", "host:" + host + " port:" + port + " size:" + dataSizeKB);

        // A null host or a port of -1 means there is no line to test, so only type and from are
        // logged before returning the failure value.
        if (host==null||port==-1){

            FileUtils.writeTextToFile(type+":"+from+"\r\n",
                    LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
            );
            return -9999;

        }
            String string="";

            try {
                 // Building the payload throws on a null type or from (length() is called on both)
                 // and can run out of memory for large sizes. Both cases return -9999 before any
                 // socket is opened.
                 string = getRandomString(dataSizeKB, type, from);
            } catch (Exception e1) {
                Rlog.d("switchLine error", e1.getMessage());
                FileUtils.writeTextToFile("Exception:" + e1.getMessage() + "\r\n",
                        LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
                );
                return -9999;
            } catch (OutOfMemoryError e1) {
                Rlog.d("switchLine error", "OOM："+e1.getMessage());
                FileUtils.writeTextToFile("Exception:" + e1.getMessage() + "\r\n",
                        LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
                );
                return -9999;
            }

            Rlog.d("switchLine", "send data:" + string);
            Socket client = null;
            try {
                client = new Socket();
                // The connect uses the configured connect timeout, so an unreachable host fails
                // here instead of blocking.
                client.connect(new InetSocketAddress(host, port), HttpConfig.CONNECT_TIMEOUT);
                // A line that takes the connection but never answers ends the measurement as failed.
                client.setSoTimeout(HttpConfig.READ_TIMEOUT);
                // Nagle is disabled so each flushed payload leaves at once and buffering does not
                // add delay to the timing.
                client.setTcpNoDelay(true);
            } catch (Exception e) {
                Rlog.d("switchLine error", e.getMessage());
                FileUtils.writeTextToFile("Exception:" + e.getMessage() + "\r\n",
                        LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
                );
                return -9999;
            }
            //获取I/O设别

            // 第一步：声明
            boolean isException = false;
            // The reply header is "0000" plus the padded size. For dataSizeKB 8 the header is
            // "00000008" and bytesSize is 8, and the body that follows must be 8 * 1024 = 8192
            // bytes.
            String dataSizeStr = getProtocolDataSize(dataSizeKB);
            int bytesSize = dataSizeStr.length() + 4;
            int dataFrameSize = dataSizeKB * 1024;
            int sendTimes = 3;
            PrintWriter out = null;
            InputStream in = null;
            OutputStream outputStream = null;//输出流
            long startTimestamp = 0L, endTimestamp = 0L;
            // 第二步：初始化
            try {
                // 通过套接字获取输入、输出流
                outputStream = client.getOutputStream();
                out = new PrintWriter(outputStream);
                in = client.getInputStream();

                // 获取开始时间
                startTimestamp = System.currentTimeMillis();
                Rlog.d("switchLine", "startTime:" + startTimestamp);

                // Timing starts before the first write and ends after the last body read.
                // Connection setup is therefore excluded, while all three sends and reads are
                // included.
                for (int i = 0; i < sendTimes; i++) {
                    // Checking for interruption each round lets a caller cancel the measurement,
                    // and an interrupted run counts as failed.
                    if (Thread.currentThread().isInterrupted()) {
                        isException = true;
                        break;
                    }
                    // 第三步：发送数据
                    out.write(string);
                    out.flush();

                    // 第四步：接收数据
                    StringBuilder sb = new StringBuilder();
                    String info = " ";
                    byte[] by = new byte[bytesSize];
                    // A single read may return fewer bytes than requested. A -1 is clamped to 0 so
                    // the substring below stays valid, and the loop then reads the rest. Byte
                    // counts are used as character indices, which holds for single-byte ASCII
                    // replies like the header being checked.
                    int len = in.read(by);
                    if (len < 0) {
                        len = 0;
                    }
                    info = new String(by).substring(0, len);
                    sb.append(info);
                    while (len < bytesSize) {
                        if (Thread.currentThread().isInterrupted()) {
                            isException = true;
                            break;
                        }
                        // Each follow-up read asks only for the bytes still missing, so reading
                        // the header never consumes body bytes.
                        byte[] buffer = new byte[bytesSize - len];
                        int readLen = in.read(buffer);
                        // At end of stream read returns -1 and len never grows, so the run is
                        // marked as failed.
                        if (readLen < 0) {
                            isException = true;
                            break;
                        }
                        String readInput = new String(buffer).substring(0, readLen);
                        sb.append(readInput);
                        len += readLen;
                    }
                    Rlog.d("switchLine", "receive data header:" + sb.toString());
                    // The length check keeps substring from throwing when an interrupt or end of
                    // stream left the header short. A header that does not match stops all
                    // remaining rounds.
                    if (sb.length() >= bytesSize && TextUtils.equals("0000", sb.substring(0, 4)) && TextUtils.equals(dataSizeStr, sb.substring(4, bytesSize))) {
                        by = new byte[dataFrameSize];
                        len = in.read(by);
                        if (len < 0) {
                            len = 0;
                        }
                        info = new String(by).substring(0, len);
                        sb.append(info);
                        // This is the same gather loop, applied to the body. A break here marks
                        // failure, but the outer loop still runs its remaining rounds; the result
                        // is decided only after the loop, from isException.
                        while (len < dataFrameSize) {
                            if (Thread.currentThread().isInterrupted()) {
                                isException = true;
                                break;
                            }
                            byte[] buffer = new byte[dataFrameSize - len];
                            int readLen = in.read(buffer);
                            if (readLen < 0) {
                                isException = true;
                                break;
                            }
                            String readInput = new String(buffer).substring(0, readLen);
                            sb.append(readInput);
                            len += readLen;
                        }
                        Rlog.d("switchLine", "receive data:" + sb.toString());
                    } else {
                        isException = true;
                        Rlog.d("switchLine", "receive data error");
                        break;
                    }

                }
                // 循环结束
                endTimestamp = System.currentTimeMillis();
                Rlog.d("switchLine", "endTime:" + endTimestamp);
            } catch (Exception e) {
                // Read timeouts from setSoTimeout and other I/O errors land here and mark the run
                // as failed.
                Rlog.d("switchLine error", e.getMessage());
                FileUtils.writeTextToFile("Exception:" + e.getMessage() + "\r\n",
                        LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
                );
                isException = true;
            } finally {
                // 第五步：关闭资源
                try {
                    // Streams and socket are closed whether or not the exchange succeeded, with
                    // the socket closed last.
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    client.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isException) {
                FileUtils.writeTextToFile("receive data error\r\n",
                        LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
                );
                return -9999;
            } else {
                FileUtils.writeTextToFile("startTime:" + startTimestamp
                                + ";endTime:" + endTimestamp+":"+ type+":"+ from+"\r\n",
                        LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH
                );
                // Three round trips are timed, so the total is divided by 3 and then by 2 to
                // estimate a one-way delay. For example, 1200 ms elapsed gives 1200 / 3 / 2 = 200,
                // and integer division truncates any remainder.
                int result = (int) ((endTimestamp  - startTimestamp) / 3 / 2);
                return result;
            }
    }

    /**
     * The filler loop starts at the combined length of type, from and the two separators. The part
     * after the 4 + size-field header is therefore exactly dataSizeKB * 1024 characters. For
     * dataSizeKB 1, type "a" and from "b", the total is 4 + 4 + 4 + 1020 = 1032. With dataSizeKB 0
     * no filler is added.
     */
    private static String getRandomString(int dataSizeKB, String type, String from) {
        Random random = new Random();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        sb.append("0000");
        sb.append(getProtocolDataSize(dataSizeKB));
        sb.append(type);
        sb.append("|");
        sb.append(from);
        sb.append("|");
        int initSize = type.length() + from.length() + 2;
        for (int i = initSize; i < dataSizeKB * 1024; i++) {
            // The index range matches the 62-character alphabet, so every generated character is
            // ASCII.
            int number = random.nextInt(62);    // [0,62)
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Left-pads the size with zeros to four digits, so 8 becomes "0008" and 512 becomes "0512".
     * Values with five or more digits come back unpadded, which lengthens the header, and
     * bytesSize in getNetDelay follows that length.
     */
    private static String getProtocolDataSize(int dataSizeKB) {

        String dataSizeStr = String.valueOf(dataSizeKB);
        if (dataSizeStr.length() == 3) {
            dataSizeStr = "0" + dataSizeStr;
        } else if (dataSizeStr.length() == 2) {
            dataSizeStr = "00" + dataSizeStr;
        } else if (dataSizeStr.length() == 1) {
            dataSizeStr = "000" + dataSizeStr;
        }
        return dataSizeStr;
    }



}

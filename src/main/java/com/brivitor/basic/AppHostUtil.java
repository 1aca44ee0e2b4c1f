/*
 * Selects server hosts by environment number and publishes them to the app's static URL holders.
 * setManualHost picks seven addresses: environment 0 and any unrecognised value take them from
 * AppBuildConfig, while values 1 to 4 use fixed addresses. Six of them go into BriviTorURL fields.
 * The main host is sent to both NetworkInitor.setBaseUrl and BriviTorURL.setHOST.
 */
package com.brivitor.basic;

import android.content.Context;

import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.BriviTorURL;

public class AppHostUtil {
    /**
     * context is used only for NetworkInitor.setBaseUrl.
     */
    public static void setManualHost(Context context, int env) {
        // Every branch overwrites all seven of these empty initial values.
        String hostAddress = "";
        String payGatewayAddress = "";
        String screenGatewayAddress = "";
        String statisticsAddress = "";
        String reportAddress = "";
        String csAddress = "";
        String customerServiceAddress = "";
        switch (env) {
            // Same as default, so, for example, env 7 or -1 behaves exactly like 0 and uses the
            // build-config hosts.
            case 0:
                hostAddress = AppBuildConfig.HOST_ADDRESS;
                payGatewayAddress = AppBuildConfig.PAY_HOST;
                screenGatewayAddress = AppBuildConfig.SCREEN_HOST;
                statisticsAddress = AppBuildConfig.STATISTICS_HOST;
                reportAddress = AppBuildConfig.REPORT_HOST;
                csAddress = AppBuildConfig.CS_HOST;
                customerServiceAddress = AppBuildConfig.CUSTOMER_SERVICE_HOST;
                break;
            // One host serves every role except customer service, which has its own sandbox host.
            case 1:
                hostAddress = "https://dev.cloudphone.example";
                payGatewayAddress = "https://dev.cloudphone.example";
                screenGatewayAddress = "https://dev.cloudphone.example";
                statisticsAddress = "https://dev.cloudphone.example";
                reportAddress = "https://dev.cloudphone.example";
                csAddress = "https://dev.cloudphone.example";
                customerServiceAddress = "https://sandboxkefu.cloudphone.example";
                break;
            case 2:
                hostAddress = "https://standard.phoneapp.example";
                payGatewayAddress = "https://standard.phoneapp.example";
                screenGatewayAddress = "https://standard.phoneapp.example";
                statisticsAddress = "https://standard.phoneapp.example";
                // In this environment the report host is a literal IP address with an explicit
                // port rather than a host name.
                reportAddress = "https://203.0.113.10:8838";
                csAddress = "https://standard.phoneapp.example";
                customerServiceAddress = "https://kefutest.cloudphone.example";
                break;
            case 3:
                hostAddress = "https://prodtest.cloudphone.example";
                // Payment and the cs address share a separate host here, while the main, screen
                // and statistics roles share another.
                payGatewayAddress = "https://pay_prodtest.cloudphone.example";
                screenGatewayAddress = "https://prodtest.cloudphone.example";
                statisticsAddress = "https://prodtest.cloudphone.example";
                reportAddress = "https://cloud_gathers.cloudphone.example";
                csAddress = "https://pay_prodtest.cloudphone.example";
                customerServiceAddress = "https://kefutest.cloudphone.example";
                break;
            case 4:
                // Each role has its own host here, and the report host matches environment 3.
                hostAddress = "https://play.cloudphone.example";
                payGatewayAddress = "https://pay.cloudphone.example";
                screenGatewayAddress = "https://command.cloudphone.example";
                statisticsAddress = "https://gathers.cloudphone.example";
                reportAddress = "https://cloud_gathers.cloudphone.example";
                csAddress = "https://cs.cloudphone.example";
                customerServiceAddress = "https://kefu.cloudphone.example";
                break;
            default:
                hostAddress = AppBuildConfig.HOST_ADDRESS;
                payGatewayAddress = AppBuildConfig.PAY_HOST;
                screenGatewayAddress = AppBuildConfig.SCREEN_HOST;
                statisticsAddress = AppBuildConfig.STATISTICS_HOST;
                reportAddress = AppBuildConfig.REPORT_HOST;
                csAddress = AppBuildConfig.CS_HOST;
                customerServiceAddress = AppBuildConfig.CUSTOMER_SERVICE_HOST;
                break;
        }
        // The main host is not one of these fields; it is published through setHOST below.
        BriviTorURL.URL_GATEWAY_HOST = payGatewayAddress;
        BriviTorURL.URL_SCREEN_HOST = screenGatewayAddress;
        BriviTorURL.URL_STATISTICS_HOST = statisticsAddress;
        BriviTorURL.URL_REPORT_HOST = reportAddress;
        BriviTorURL.URL_CS_HOST = csAddress;
        BriviTorURL.URL_CUSTOMER_SERVICE_HOST = customerServiceAddress;
        // The base URL goes to the network layer as well as BriviTorURL so both agree on the main
        // host.
        NetworkInitor.setBaseUrl(context, hostAddress);
        BriviTorURL.setHOST(hostAddress);
    }
}

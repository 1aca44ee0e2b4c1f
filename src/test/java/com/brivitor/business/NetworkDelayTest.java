package com.brivitor.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B14: on the main screen the IDC domains to measure are fetched and handed to the pad page (the
 * device component), which uses them for its delay test, and the delay to each is measured and
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDelayTest {

    @After
    public void tearDown() {
        AppFlow.closeMainScreen();
    }

    @Test
    public void idcDomainsReachThePadPageAndTheirDelayIsReported() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        Object[] domains = {null};
        // Stands in for the device component's pad page and keeps what it is sent.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "DeviceComponent";
            }

            @Override
            public boolean onCall(CC cc) {
                if ("idc_domain_info".equals(cc.getParamItem("purpose_name"))) {
                    domains[0] = cc.getParamItem("idcDomainInfo");
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            }
        });

        AppFlow.signInAndOpenMain();

        assertTrue(AppFlow.await(() -> domains[0] instanceof List && !((List) domains[0]).isEmpty(), 10000));
        // the delay to the machine room is measured and reported: no loss, times in ms
        String[] report = {null};
        assertTrue(AppFlow.await(() -> (report[0] = BackendStandIn.collectedReports().stream()
                .filter(body -> body.contains("APP_NET_DELAY")).findFirst().orElse(null)) != null, 10000));
        JSONObject delay = JSON.parseObject(report[0]);
        assertEquals("0", delay.getString("ls"));
        assertTrue(report[0], Double.parseDouble(delay.getString("mt")) > 0
                && Double.parseDouble(delay.getString("at")) <= Double.parseDouble(delay.getString("mxt")));
    }
}

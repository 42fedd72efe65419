package com.telrotia.bzxfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.adsdk.core.SdkCore;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void mainScreenStartFetchesConfigAndLogsIn() {
        Host.startMain();
        assertEquals("10013", SdkCore.getInstance().adParameter.getBanner_ad_id().getValue());
        assertNotNull(SPUtils.getInstance().getString("hs_token"));
    }
}

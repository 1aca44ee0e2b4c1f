package com.brivitor.bizlibrary.uibase;

import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A page shows only after all its requests succeeded and fails on the first failure; a reload
 * starts over. A tab page loads once when first shown, again after a failure or a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadManagerTest {

    @Test
    public void pageNeedsEveryRequestAndReloadStartsOver() {
        final List<String> states = new ArrayList<>();
        // 2 is the number of requests that must succeed before the page shows.
        AbstractDataLoadManager manager = new AbstractDataLoadManager(2) {
            @Override
            protected void onLoading() {
                states.add("loading");
            }

            @Override
            protected void onLoadSuccess() {
                states.add("loaded");
            }

            @Override
            protected void onLoadFailure(String message) {
                states.add("failed:" + message);
            }
        };
        manager.startLoad();
        // A second start while loading reports no second "loading".
        manager.startLoad();
        manager.loadSuccess();
        assertFalse(manager.isLoaded());
        // A failure after one of two successes fails the page at once.
        manager.loadFailure("net");
        // A success arriving after the failure is ignored.
        manager.loadSuccess();
        // A reload starts the count over, so two more successes are needed.
        manager.startLoad();
        manager.loadSuccess();
        manager.loadSuccess();
        assertTrue(manager.isLoaded());
        assertEquals(Arrays.asList("loading", "failed:net", "loading", "loaded"), states);
    }

    @Test
    public void tabPageLoadsOnceUntilFailedOrPulled() {
        final List<String> calls = new ArrayList<>();
        PagerLoadManager manager = new PagerLoadManager(new PagerLoadManager.PageLoader() {
            @Override
            public void loadPage(int position) {
                calls.add("load" + position);
            }

            @Override
            public void onPageLoadSuccess(int position) {
                calls.add("ok" + position);
            }

            @Override
            public void onPageLoadFailure(int position, String message) {
                calls.add("fail" + position + message);
            }
        });
        manager.selectPage(0);
        // Selecting a page that is still loading does not load it again.
        manager.selectPage(0);
        manager.loadSuccess(0);
        // An already loaded page is not loaded again when shown.
        manager.selectPage(0);
        manager.selectPage(1);
        manager.loadFailure(1, "x");
        // A page whose load failed loads again when shown.
        manager.selectPage(1);
        // A pull loads even a loaded page and clears its loaded state.
        manager.reloadPage(0);
        assertEquals(Arrays.asList("load0", "ok0", "load1", "fail1x", "load1", "load0"), calls);
        assertFalse(manager.isPageLoaded(0));
    }
}

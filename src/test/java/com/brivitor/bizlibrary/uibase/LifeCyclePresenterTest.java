package com.brivitor.bizlibrary.uibase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The screens split their work over lifecycle presenters: each listed presenter is attached to
 * its host (with its model) and gets the host's callbacks in list order; destroying the host
 * cancels the model's requests and the presenter stops treating the host as alive.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeCyclePresenterTest {
    /**
     * Static so presenters the host creates can log too; it outlives a test, so each test clears
     * it first.
     */
    static final List<String> LOG = new ArrayList<>();

    /**
     * Public and static so Robolectric can build it by class.
     */
    public static class HostActivity extends BaseMvpActivity2 {
        final ActPresenter first = new ActPresenter("a");
        final ActPresenter second = new ActPresenter("b");

        @Override
        protected AbsPresenter initPresenter() {
            // No main presenter; all of this host's work goes through the lifecycle presenters.
            return null;
        }

        @Override
        protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
            // The order of this list is the callback order the test asserts.
            return Arrays.asList(first, second);
        }

        @Override
        protected boolean useCustomLayout() {
            return true;
        }

        @Override
        protected int getContentLayoutId() {
            return 0;
        }
    }

    static class ActModel extends BaseActBizModel<ActPresenter> {
        /**
         * The model registers this disposable through addSubscribe; the test expects destroying
         * the host to dispose it.
         */
        final Disposable request = Disposables.empty();

        ActModel() {
            addSubscribe(request);
        }

        ActPresenter presenter() {
            return mPresenter;
        }
    }

    static class ActPresenter extends BaseActBizPresenter<HostActivity, ActModel> {
        final String name;

        ActPresenter(String name) {
            this.name = name;
        }

        HostActivity host() {
            return mHostActivity;
        }

        ActModel model() {
            return mModel;
        }

        @Override
        protected ActModel getBizModel() {
            return new ActModel();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Logs true only if the host is already set and the model already points back to this
            // presenter when onCreate runs.
            LOG.add(name + ":create:" + (mHostActivity != null && mModel.presenter() == this));
        }

        @Override
        public void onStart() {
            LOG.add(name + ":start");
        }

        @Override
        public void onResume() {
            LOG.add(name + ":resume:" + isHostSurvival());
        }

        @Override
        public void onNewIntent(Intent intent) {
            LOG.add(name + ":newIntent:" + intent.getAction());
        }

        @Override
        public void onPause() {
            LOG.add(name + ":pause");
        }

        @Override
        public void onStop() {
            LOG.add(name + ":stop");
        }

        @Override
        public void onDestroy() {
            // The super call stays first; the disposal and isHostSurvival checks after destroy
            // depend on the base class's onDestroy.
            super.onDestroy();
            LOG.add(name + ":destroy");
        }
    }

    @Test
    public void activityCallbacksReachEveryPresenterInOrder() {
        LOG.clear();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create().start().resume();
        controller.newIntent(new Intent("again"));
        controller.pause().stop().destroy();
        HostActivity activity = controller.get();

        // Only the first 14 entries are compared, so anything logged after destroy is ignored;
        // each callback reaches a, then b.
        assertEquals(Arrays.asList("a:create:true", "b:create:true", "a:start", "b:start", "a:resume:true", "b:resume:true",
                "a:newIntent:again", "b:newIntent:again", "a:pause", "b:pause", "a:stop", "b:stop", "a:destroy", "b:destroy"),
                LOG.subList(0, 14));
        assertSame(activity, activity.first.host());
        assertTrue(activity.first.model().request.isDisposed());
        // After destroy the presenter no longer treats the host as alive.
        assertFalse(activity.second.isHostSurvival());
    }

    public static class HostFragment extends BaseMvpFragment2 {
        final FragPresenter presenter = new FragPresenter();

        @Override
        protected AbsPresenter initPresenter() {
            return null;
        }

        @Override
        protected int getContentLayoutId() {
            // This layout must contain text_hint, which the onCreateView check looks up.
            return R.layout.base_layout_load;
        }

        @Override
        protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
            return Arrays.asList(presenter);
        }
    }

    static class FragPresenter extends BaseFragBizPresenter<HostFragment, BaseFragBizModel> {
        @Override
        public void onAttach(Context context) {
            // By onAttach both the host fragment and the context are already set.
            LOG.add("attach:" + (mHostFragment != null && mContext != null));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            LOG.add("create");
        }

        @Override
        public void onCreateView(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
            // rootView is the inflated content view, so its children can be found here.
            LOG.add("createView:" + (rootView.findViewById(R.id.text_hint) != null));
        }

        @Override
        public void onResume() {
            LOG.add("resume:" + isHostSurvival());
        }

        @Override
        public void onPause() {
            LOG.add("pause");
        }

        @Override
        public void onDestroyView() {
            LOG.add("destroyView");
        }

        @Override
        public void onDestroy() {
            LOG.add("destroy");
        }
    }

    @Test
    public void fragmentCallbacksReachItsPresenters() {
        LOG.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostFragment fragment = new HostFragment();
        // commitNow runs the transaction at once, so the callbacks are logged before the
        // assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        // Start and stop are not overridden here, so they log nothing.
        assertEquals(Arrays.asList("attach:true", "create", "createView:true", "resume:true", "pause", "destroyView", "destroy"), LOG);
    }
}

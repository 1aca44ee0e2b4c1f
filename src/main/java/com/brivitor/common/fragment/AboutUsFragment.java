/*
 * Deprecated about screen that shows the build version, with an optional stored suffix, and the
 * distribution channel name. ButterKnife binds its views and sends clicks on the statement and
 * agreement rows to in-app web pages. Clicks on the contact number go to the system dialer.
 */
package com.brivitor.common.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.helper.VersionUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.common.R;
import com.brivitor.common.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

@Deprecated
public class AboutUsFragment extends BaseFragment {

    @BindView(R2.id.layout_statement)
    LinearLayout mLayoutStatement;
    @BindView(R2.id.layout_agreement)
    LinearLayout mLayoutAgreement;
    @BindView(R2.id.versions)
    TextView mVersions;
    @BindView(R2.id.channel_name)
    TextView mChannelName;
    @BindView(R2.id.contact_number)
    TextView contact_number;


    @Override
    protected int getContentLayoutId() {
        return R.layout.common_fragment_about_us;
    }

    @Override
    protected void inflateView(View view) {
        String apiVersion = (String) CCSPUtil.get(getActivity(),
                "api_patch_id_merged","");
        if (!TextUtils.isEmpty(apiVersion)){
            apiVersion = "." + apiVersion;
        }
        String version = AppBuildConfig.VERSION_NAME + apiVersion;
        mVersions.setText(version);
        String channelName = VersionUtil.getInstance().getChannelName();
        mChannelName.setText(channelName);
    }

    @OnClick({R2.id.layout_statement, R2.id.layout_agreement,R2.id.contact_number})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any navigation.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.layout_statement) {
            GlobalJumpUtil.launchWeb(mContext, "statement");
        } else if (id == R.id.layout_agreement) {
            GlobalJumpUtil.launchWeb(mContext, "agreement");
        } else if (id == R.id.contact_number){
            // Trimming first means a blank resource string also stops here instead of opening an
            // empty dialer.
            String telephone = getResources().getString(R.string.basic_service_telephone).trim();
            if ("".equals(telephone)){
                return;
            }
            try{
                // ACTION_DIAL only prefills the number and does not place the call; if no activity
                // can handle it, the exception is caught and a toast is shown instead of crashing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch (Exception e){
                ToastHelper.show("无法跳转拨号界面");
            }
        }
    }
}

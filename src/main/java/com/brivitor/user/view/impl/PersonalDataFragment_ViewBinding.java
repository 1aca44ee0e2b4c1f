/*
 * Binds PersonalDataFragment's five value text views and five clickable bars from an inflated root
 * view. Each bar's click goes to the fragment's onViewClicked through ButterKnife's debouncing
 * listener. The constructor does all lookups at once and fails if any id is absent. The bar views
 * are kept in fields so that unbind can detach their listeners. unbind clears every view field on
 * the fragment and may run only once, since it sets target to null and a second call throws.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class PersonalDataFragment_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound flag: unbind reads it first and sets it to null.
     */
    private PersonalDataFragment target;

    /**
     * The five bar views are kept only so that unbind can remove the click listeners set on them.
     */
    private View genderBarView;
    private View birthdayBarView;
    private View locationBarView;
    private View educationBarView;
    private View professionBarView;

    @UiThread
    public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted description in its message, if the id is
        // absent or the view has another type.
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", TextView.class);
        View view;
        // Fetched as a plain View first because the same view is both cast into the fragment field
        // and given the click listener.
        view = Utils.findRequiredView(source, R.id.user_gender_bar, "field 'mUserGenderBar' and method 'onViewClicked'");
        target.mUserGenderBar = Utils.castView(view, R.id.user_gender_bar, "field 'mUserGenderBar'", RelativeLayout.class);
        genderBarView = view;
        // All five bars share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUserBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mUserBirthday'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.user_birthday_bar, "field 'mUerBirthdayBar' and method " +
                "'onViewClicked'");
        target.mUerBirthdayBar = Utils.castView(view2, R.id.user_birthday_bar, "field 'mUerBirthdayBar'",
                RelativeLayout.class);
        birthdayBarView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUserLocation = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'mUserLocation'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.user_location_bar, "field 'mUserLocationBar' and method " +
                "'onViewClicked'");
        target.mUserLocationBar = Utils.castView(view3, R.id.user_location_bar, "field 'mUserLocationBar'"
                , RelativeLayout.class);
        locationBarView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUserEducation = Utils.findRequiredViewAsType(source, R.id.user_education, "field 'mUserEducation'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.user_education_bar, "field 'mUserEducationBar' and method " +
                "'onViewClicked'");
        target.mUserEducationBar = Utils.castView(view4, R.id.user_education_bar, "field " +
                "'mUserEducationBar'", RelativeLayout.class);
        educationBarView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUserProfession = Utils.findRequiredViewAsType(source, R.id.user_profession, "field 'mUserProfession'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.user_profession_bar, "field 'mUserProfessionBar' and method " +
                "'onViewClicked'");
        target.mUserProfessionBar = Utils.castView(view5, R.id.user_profession_bar, "field " +
                "'mUserProfessionBar'", RelativeLayout.class);
        professionBarView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDataFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserGender = null;
        target.mUserGenderBar = null;
        target.mUserBirthday = null;
        target.mUerBirthdayBar = null;
        target.mUserLocation = null;
        target.mUserLocationBar = null;
        target.mUserEducation = null;
        target.mUserEducationBar = null;
        target.mUserProfession = null;
        target.mUserProfessionBar = null;

        // Removing the listeners stops the views from reaching the fragment through these
        // anonymous listeners after unbinding.
        genderBarView.setOnClickListener(null);
        genderBarView = null;
        birthdayBarView.setOnClickListener(null);
        birthdayBarView = null;
        locationBarView.setOnClickListener(null);
        locationBarView = null;
        educationBarView.setOnClickListener(null);
        educationBarView = null;
        professionBarView.setOnClickListener(null);
        professionBarView = null;
    }
}

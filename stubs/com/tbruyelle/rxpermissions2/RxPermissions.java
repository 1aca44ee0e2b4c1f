// Working replacement for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): runtime
// permission requests as Observables, over ContextCompat.checkSelfPermission and a headless fragment
// that calls requestPermissions and receives onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Boolean: true when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /**
     * Emits one Permission per requested name, asking the user for those not yet granted.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // Unlike RxPermissions, already granted names are emitted before all others rather than in
        // the asked order, and no names gives an empty stream instead of an exception.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (isGranted(name)) {
                        results.add(Observable.just(new Permission(name, true)));
                    } else {
                        missing.add(name);
                    }
                }
                if (!missing.isEmpty()) {
                    results.add(fragment().request(missing.toArray(new String[0])));
                }
                return Observable.concat(results);
            }
        });
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}

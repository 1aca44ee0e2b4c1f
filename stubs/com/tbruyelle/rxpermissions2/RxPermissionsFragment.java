// Part of the RxPermissions replacement (com.tbruyelle.rxpermissions2): the headless fragment that
// asks the platform for permissions and hands each answer to the waiting subject.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private final Map<String, ReplaySubject<Permission>> pending = new HashMap<>();

    Observable<Permission> request(String[] permissions) {
        Observable<Permission>[] parts = new Observable[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            ReplaySubject<Permission> subject = ReplaySubject.create();
            // A second request for a pending name replaces its subject, where RxPermissions reuses
            // the pending one.
            pending.put(permissions[i], subject);
            parts[i] = subject;
        }
        requestPermissions(permissions, REQUEST_CODE);
        return Observable.concatArray(parts);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            ReplaySubject<Permission> subject = pending.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(new Permission(permissions[i],
                        i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED));
                subject.onComplete();
            }
        }
    }
}

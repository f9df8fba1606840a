package Events;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions for a screen: whether one is granted, and a request that answers once per
 * permission (granted or not) through a headless fragment.
 */
public class Callback2 {

    private static final String TAG = "Callback2.requests";

    private final Activity activity;

    public Callback2(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return permission == null || permission.isEmpty()
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> requestEach(String... permissions) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request(this, permissions);
    }

    public static class RequestFragment extends Fragment {
        private static final int CODE = 42;
        private PublishSubject<Boolean> answers;

        Observable<Boolean> request(Callback2 owner, String[] permissions) {
            answers = PublishSubject.create();
            boolean all = true;
            for (String p : permissions) {
                all &= owner.isGranted(p);
            }
            if (all) {
                return Observable.fromArray(permissions).map(p -> true);
            }
            requestPermissions(permissions, CODE);
            return answers;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CODE || answers == null) {
                return;
            }
            for (int result : grantResults) {
                answers.onNext(result == PackageManager.PERMISSION_GRANTED);
            }
            answers.onComplete();
        }
    }
}

package app.data2;

import android.app.Activity;
import android.app.AlertDialog;

import com.teltavio.qtmm.R;
import com.teltavio.qtmm.bean.InterestingBean;

/**
 * 首次运行的确认弹窗与条目详情弹窗
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public interface DialogCallback {
        void cancel();

        void confirm();
    }

    public static void showConfirmDialog(Activity activity, DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.first_open_title)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.cancel())
                .setPositiveButton(R.string.agree, (dialog, which) -> callback.confirm())
                .show();
    }

    public static void show(Activity activity, InterestingBean bean) {
        new AlertDialog.Builder(activity)
                .setTitle(bean.getInteresMsg())
                .setMessage(bean.getInteresDescribes())
                .setPositiveButton(R.string.close, null)
                .show();
    }
}

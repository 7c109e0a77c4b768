// Stand-in for the m.query framework (not served): message and yes/no dialogs.
package m.query.module.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MQAlert {

    public interface MQOnClickListener {
        void onClick();
    }

    /** The message with an OK button; the listener (may be null) runs on OK. */
    public static void alert(Context context, String message, MQOnClickListener ok) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", call(ok))
                .show();
    }

    /** The message with OK and cancel buttons, each running its listener (may be null). */
    public static void confirm(Context context, String message, MQOnClickListener ok, MQOnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", call(ok))
                .setNegativeButton("取消", call(cancel))
                .show();
    }

    private static DialogInterface.OnClickListener call(final MQOnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }
}

// Stand-in for the m.query framework (not served): a sheet of choices at the bottom of the screen.
package m.query.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * Built with createBuilder($).addSheet(...)...create(); create() shows it. A choice calls its
 * listener only (the listener dismisses); "取消" calls the cancel listener, or dismisses when none.
 */
public class MQActionSheetDialog extends MQDialog {

    private MQActionSheetDialog(MQManager manager) {
        super(manager);
    }

    public static Builder createBuilder(MQManager manager) {
        return new Builder(manager);
    }

    public static class Builder {
        private final MQManager manager;
        private final List<String> names = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();
        private View.OnClickListener cancelListener;

        Builder(MQManager manager) {
            this.manager = manager;
        }

        public Builder addSheet(String name, View.OnClickListener listener) {
            names.add(name);
            listeners.add(listener);
            return this;
        }

        public Builder addCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public MQActionSheetDialog create() {
            final MQActionSheetDialog dialog = new MQActionSheetDialog(manager);
            LinearLayout sheet = new LinearLayout(dialog.getContext());
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < names.size(); i++) {
                sheet.addView(row(dialog, names.get(i), Color.BLACK, listeners.get(i)));
            }
            sheet.addView(row(dialog, "取消", Color.GRAY, cancelListener != null ? cancelListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(sheet);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView row(MQActionSheetDialog dialog, String name, int color, View.OnClickListener listener) {
            TextView row = new TextView(dialog.getContext());
            int padding = (int) (14 * row.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setTextColor(color);
            row.setText(name);
            row.setOnClickListener(listener);
            return row;
        }
    }
}

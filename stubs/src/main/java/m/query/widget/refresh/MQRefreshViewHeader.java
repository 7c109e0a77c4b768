// Stand-in for the m.query framework (not served): the default pull-to-refresh header (a spinner and a word).
package m.query.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MQRefreshViewHeader extends LinearLayout {

    public MQRefreshViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ProgressBar spinner = new ProgressBar(context);
        addView(spinner, new LayoutParams(padding * 2, padding * 2));
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setTextColor(Color.DKGRAY);
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}

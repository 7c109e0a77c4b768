// Stand-in for the m.query framework (not served): a LinearLayout that inflates, binds and sets itself up.
package m.query.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import m.query.main.MQManager;

/**
 * Lifecycle, all inside the constructor: $ is made from this view, the layout from onLayout() (0 =
 * none) is inflated into it, its @MQBindElement fields are bound, then onInit() runs. Fields that
 * a subclass declares with an initial value get that value only after the constructor is done.
 */
public class MQLinearLayout extends LinearLayout {

    public MQManager $;

    public MQLinearLayout(Context context) {
        super(context);
        setup();
    }

    public MQLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MQLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        $ = new MQManager(this);
        int layout = onLayout();
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);
        }
        $.binder(this);
        onInit();
    }

    public int onLayout() {
        return 0;
    }

    public void onInit() {
    }
}

// Stand-in for the m.query framework (not served): the base activity (support FragmentActivity) with "$".
package m.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Lifecycle, in onCreate after super.onCreate: $ = new MQManager(this); setContentView(onLayout())
 * when onLayout() is not 0 (a subclass may override setContentView(int) to wrap the layout, e.g.
 * under a nav bar); the @MQBindElement fields are bound from the activity; then onInit().
 * Subclasses override onLayout() and onInit(). Activity results also go to the listener given to
 * setActivityResult.
 */
public class MQActivity extends FragmentActivity {

    public MQManager $;

    /** How the screens this activity starts animate in (MQManager.activityAnimateType): -1 system, 0 none, else fade. */
    public int activityAnimateType = -1;

    private MQOnActivityResult activityResult;

    public interface MQOnActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        $ = new MQManager(this);
        int layout = onLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        MQBinderManager.bind($, this, this);
        onInit();
    }

    protected int onLayout() {
        return 0;
    }

    protected void onInit() {
    }

    public void setActivityResult(MQOnActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResult != null) {
            activityResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (activityAnimateType == 0) {
            overridePendingTransition(0, 0);
        } else if (activityAnimateType > 0) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}

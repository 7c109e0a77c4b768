// Stand-in for the m.query framework (not served): the base dialog with "$".
package m.query.dialog;

import android.app.Dialog;
import android.content.Context;

import m.query.main.MQManager;

/**
 * A plain Dialog whose $ works from the dialog's context. Subclasses override onCreate(Bundle) to
 * set their content; $.binder(this) then binds the fields from the dialog.
 */
public class MQDialog extends Dialog {

    public MQManager $;

    public MQDialog(Context context) {
        super(context);
        $ = new MQManager(getContext());
    }

    public MQDialog(Context context, int themeResId) {
        super(context, themeResId);
        $ = new MQManager(getContext());
    }

    public MQDialog(MQManager manager) {
        this(manager.getActivity() != null ? manager.getActivity() : manager.getContext());
    }

    public MQDialog(MQManager manager, int themeResId) {
        this(manager.getActivity() != null ? manager.getActivity() : manager.getContext(), themeResId);
    }
}

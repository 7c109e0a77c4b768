// Stand-in for the m.query framework (not served): the "$" helper of every screen, view, adapter, dialog and service.
package m.query.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import m.query.activity.MQActivity;
import m.query.manager.MQBinderManager;
import m.query.manager.MQHttpRequestManager;
import m.query.manager.MQRefreshManager;
import m.query.module.alert.MQAlert;

/**
 * Made from a context (activity, dialog or application), a support fragment or a view; every
 * member works from whichever it was made from.
 */
public class MQManager {

    private static Class<? extends MQElement> elementClass = MQElement.class;
    private static final WeakHashMap<Activity, Dialog> LOADINGS = new WeakHashMap<>();

    private final Context context;
    private final Fragment fragment;
    private final View view;

    public MQManager(Context context) {
        this.context = context;
        this.fragment = null;
        this.view = null;
    }

    public MQManager(Fragment fragment) {
        this.context = null;
        this.fragment = fragment;
        this.view = null;
    }

    public MQManager(View view) {
        this.context = view == null ? null : view.getContext();
        this.fragment = null;
        this.view = view;
    }

    public MQUtility util() {
        return MQUtility.instance();
    }

    public Context getContext() {
        return fragment != null ? fragment.getContext() : context;
    }

    public Activity getActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public <T> T getActivity(Class<T> type) {
        return type.cast(getActivity());
    }

    /** An alert or dialog needs a window: the activity when there is one. */
    private Context windowContext() {
        Activity activity = getActivity();
        return activity != null ? activity : getContext();
    }

    // ---- elements and binding

    /** Sets the element class that binders and element(View) create (the app's ProElement). */
    public void binderElementClass(Class<? extends MQElement> type) {
        elementClass = type;
    }

    public MQElement element(View view) {
        if (view == null) {
            return null;
        }
        try {
            return elementClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + elementClass.getName(), e);
        }
    }

    /**
     * Binds the target's @MQBindElement fields. The views are looked up in the target itself when
     * it is an activity, dialog or view, in its view when it is a fragment or a view holder, else
     * in this manager's own view, fragment or activity.
     */
    public void binder(Object target) {
        Object source;
        if (target instanceof Activity || target instanceof Dialog || target instanceof View) {
            source = target;
        } else if (target instanceof Fragment) {
            source = ((Fragment) target).getView();
        } else if (target instanceof RecyclerView.ViewHolder) {
            source = ((RecyclerView.ViewHolder) target).itemView;
        } else if (view != null) {
            source = view;
        } else if (fragment != null) {
            source = fragment.getView();
        } else {
            source = getActivity();
        }
        MQBinderManager.bind(this, target, source);
    }

    public void layoutInflateResId(int layoutResId, MQElement parent) {
        LayoutInflater.from(getContext()).inflate(layoutResId, (ViewGroup) parent.toView(), true);
    }

    public TypedArray obtainStyledAttr(AttributeSet attrs, int[] styleable) {
        return getContext().obtainStyledAttributes(attrs, styleable);
    }

    public Size displaySize() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public <A> MQRefreshManager<A> createRefreshManager(Class<A> adapterClass, MQElement list, int pageSize,
                                                       MQRefreshManager.MQRefreshListener listener) {
        return createRefreshManager(adapterClass, list, pageSize, listener, null);
    }

    public <A> MQRefreshManager<A> createRefreshManager(Class<A> adapterClass, MQElement list, int pageSize,
                                                       MQRefreshManager.MQRefreshListener listener, View footer) {
        return new MQRefreshManager<>(this, adapterClass, list, pageSize, listener, footer);
    }

    // ---- messages

    public void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message) {
        alert(message, null);
    }

    public void alert(String message, MQAlert.MQOnClickListener listener) {
        MQAlert.alert(windowContext(), message, listener);
    }

    public void confirm(String message, MQAlert.MQOnClickListener ok, MQAlert.MQOnClickListener cancel) {
        MQAlert.confirm(windowContext(), message, ok, cancel);
    }

    /** One loading dialog per activity, so any manager of the activity can close it. */
    public void openLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog loading = LOADINGS.get(activity);
        if (loading == null) {
            ProgressDialog progress = new ProgressDialog(activity);
            progress.setMessage("加载中...");
            progress.setCancelable(false);
            loading = progress;
            LOADINGS.put(activity, loading);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void closeLoading() {
        Dialog loading = LOADINGS.remove(getActivity());
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    // ---- stored values, resources, app facts

    /** Reads a value stored with prop(key, value); null when none. */
    public <T> T prop(String key, Class<T> type) {
        return type.cast(prefs().getString(key, null));
    }

    /** Stores the value's text under the key; null removes it. */
    public void prop(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("mq_prop", Context.MODE_PRIVATE);
    }

    public String stringResId(int id) {
        return getContext().getString(id);
    }

    public int colorResId(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public int dimenResId(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public int statusHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** The text of a file in assets/ (UTF-8); null when it cannot be read. */
    public String assetsFile(String name) {
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public String appVersion() {
        try {
            return getContext().getPackageManager().getPackageInfo(packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String packageName() {
        return getContext().getPackageName();
    }

    public String dirCache() {
        return getContext().getCacheDir().getAbsolutePath();
    }

    public void clipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // ---- navigation

    /** Starts the intent with the given animation type (see activityAnimateType). */
    public void startActivity(Intent intent, int animateType) {
        activityAnimateType(animateType);
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public void startActivity(Class<?> activityClass, int animateType) {
        startActivity(new Intent(getContext(), activityClass), animateType);
    }

    /** Sets how the activity animates the screens it starts: 0 none, other values a fade. */
    public void activityAnimateType(int type) {
        Activity activity = getActivity();
        if (activity instanceof MQActivity) {
            ((MQActivity) activity).activityAnimateType = type;
        }
    }

    /** Replaces the fragment in the container: in this fragment's children, else in the activity. */
    public void replaceFragment(int containerId, Fragment newFragment) {
        FragmentManager manager = fragment != null ? fragment.getChildFragmentManager()
                : ((FragmentActivity) getActivity()).getSupportFragmentManager();
        manager.beginTransaction().replace(containerId, newFragment).commit();
    }

    // ---- HTTP

    public void get(String url, MQHttpRequestManager.MQHttpRequestListener listener) {
        MQHttpRequestManager.get(getContext(), url, listener);
    }

    public void post(String url, Map<String, String> params, MQHttpRequestManager.MQHttpRequestListener listener) {
        MQHttpRequestManager.post(getContext(), url, params, listener);
    }
}

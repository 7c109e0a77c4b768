// Stand-in for the m.query framework (not served): a view wrapper that also offers the whole MQManager API.
package m.query.main;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;

import m.query.main.optimize.MQCircleTransform;
import m.query.utils.ThreadUtils;
import m.query.widget.refresh.MQRefreshLayout;

public class MQElement extends MQManager {

    /** The last URL asked of each image view, so a late download never covers a newer one. */
    private static final WeakHashMap<ImageView, String> IMAGE_URLS = new WeakHashMap<>();

    private final View target;

    public MQElement(View target) {
        super(target);
        this.target = target;
    }

    public interface MQOnClickListener {
        void onClick(MQElement element);
    }

    public interface MQOnLongClickListener {
        boolean onLonbgClick(MQElement element);
    }

    public View toView() {
        return target;
    }

    public <T> T toView(Class<T> type) {
        return type.cast(target);
    }

    public RecyclerView toRecycleView() {
        return (RecyclerView) target;
    }

    public RecyclerView toMQRecycleView() {
        return (RecyclerView) target;
    }

    // ---- text and events

    public void text(String text) {
        ((TextView) target).setText(text);
    }

    public String text() {
        return ((TextView) target).getText().toString();
    }

    public void textColor(int color) {
        ((TextView) target).setTextColor(color);
    }

    public void textChanged(TextWatcher watcher) {
        ((TextView) target).addTextChangedListener(watcher);
    }

    public void click(final MQOnClickListener listener) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(MQElement.this);
            }
        });
    }

    public void longClick(final MQOnLongClickListener listener) {
        target.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onLonbgClick(MQElement.this);
            }
        });
    }

    public void visible(int visibility) {
        target.setVisibility(visibility);
    }

    // ---- size and spacing (pixels)

    public void height(int height) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        target.setLayoutParams(params);
    }

    public void marginTop(int margin) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
            target.setLayoutParams(params);
        }
    }

    public void paddingTop(int padding) {
        target.setPadding(target.getPaddingLeft(), padding, target.getPaddingRight(), target.getPaddingBottom());
    }

    // ---- images

    public void scaleType(ImageView.ScaleType scaleType) {
        ((ImageView) target).setScaleType(scaleType);
    }

    public void image(int resId) {
        IMAGE_URLS.remove(target);
        ((ImageView) target).setImageResource(resId);
    }

    public void image(Bitmap bitmap) {
        IMAGE_URLS.remove(target);
        ((ImageView) target).setImageBitmap(bitmap);
    }

    public void loadImage(String url) {
        loadImage(url, false, false);
    }

    public void loadImageFadeIn(String url) {
        loadImage(url, true, false);
    }

    /** circle: the image is cut to a circle (avatars). */
    public void loadImageFadeIn(String url, boolean circle) {
        loadImage(url, true, circle);
    }

    /** Downloads on a worker thread and shows the image on the main thread. */
    private void loadImage(final String url, final boolean fadeIn, final boolean circle) {
        final ImageView imageView = (ImageView) target;
        IMAGE_URLS.put(imageView, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        util().thread().run(new ThreadUtils.MQThreadListener() {
            @Override
            public Object run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        return bitmap != null && circle ? new MQCircleTransform().transform(bitmap) : bitmap;
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void onFinish(Object bitmap) {
                if (bitmap == null || !url.equals(IMAGE_URLS.get(imageView))) {
                    return;
                }
                imageView.setImageBitmap((Bitmap) bitmap);
                if (fadeIn) {
                    AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                    animation.setDuration(300);
                    imageView.startAnimation(animation);
                }
            }
        });
    }

    // ---- progress bars

    /** Moves the bar from one value to the other. */
    public void progress(int from, int to) {
        ObjectAnimator.ofInt(target, "progress", from, to).setDuration(300).start();
    }

    public void progress(int value, boolean animate) {
        if (animate) {
            progress(((ProgressBar) target).getProgress(), value);
        } else {
            ((ProgressBar) target).setProgress(value);
        }
    }

    public void progressMax(int max) {
        ((ProgressBar) target).setMax(max);
    }

    // ---- refresh layouts

    public void refreshStop() {
        ((MQRefreshLayout) target).refreshStop();
    }

    // ---- web views

    /** Scripts on, and the page fitted to the view's width. */
    @SuppressLint("SetJavaScriptEnabled")
    public void webResponsive() {
        WebSettings settings = ((WebView) target).getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void webJSInterface(Object bridge, String name) {
        ((WebView) target).addJavascriptInterface(bridge, name);
    }

    /** Loads the HTML with the assets folder as its base, so the page can use files from assets/. */
    public void webLoadHtml(String html) {
        ((WebView) target).loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}

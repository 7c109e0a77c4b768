/*
 * Shows the user's promotion QR code image and lets a long press save it to the device photo
 * gallery. onInit creates a CommissionApi and loads the commission info. Only on success does it
 * load the ercode URL into pic and attach the long-press handler; a failed load closes the screen.
 * Saving goes through downloadBitmap, which fetches the image on a new thread and hands the
 * decoded Bitmap to a ReturnBitmapListener on the main thread.
 */
package com.valsanor.exceledu.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.CommissionInfoModel;
import com.valsanor.exceledu.account2.CommissionApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class CommissionErcodeActivity extends BaseMainActivity {

    @MQBindElement(R.id.pic)
    ProElement pic;

    /**
     * Created in onInit and used only for the info request; it is null until onInit runs.
     */
    CommissionApi commissionManager;

    /**
     * Starts this screen with the animated transition of the BaseMainActivity that $ resolves, so
     * callers need only an MQManager.
     */
    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CommissionErcodeActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("二维码推广", true);

        commissionManager = CommissionApi.create($);

        commissionManager.loadInfo(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The long-press handler is attached inside the success branch, so saving is
                // possible only once info, and with it the QR code URL, has loaded.
                if (result.isSuccess()) {
                    CommissionInfoModel info = result.getData(CommissionInfoModel.class);
                    pic.loadImageFadeIn(info.getErcode());

                    pic.longClick(new MQElement.MQOnLongClickListener() {
                        @Override
                        public boolean onLonbgClick(MQElement ele) {
                            // Asks for confirmation first; the second, empty callback means the
                            // other choice does nothing further.
                            $.confirm("确定要将推广二维码保存到相册吗？", () -> {
                                downloadBitmap(info.getErcode(), new ReturnBitmapListener() {
                                    @Override
                                    public void onReturn(Bitmap bitmap) {
                                        // This runs on the main thread because downloadBitmap posts
                                        // its callback there. The image is fetched again from the
                                        // URL, not taken from the view.
                                        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "description");
                                        $.toast("图片已经保存到相册！");
                                    }
                                });
                            }, () -> {
                            });
                            return true;
                        }
                    });
                } else {
                    // Without info there is no image to show, so the screen is closed rather than
                    // left blank.
                    finish();
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_commission_ercode;
    }


    /**
     * 在子线程下载图片，完成后在主线程回调
     */
    public void downloadBitmap(final String url, ReturnBitmapListener listener) {

        // A separate thread keeps the network read off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                URL myFileUrl = null;

                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // A malformed URL is only logged; returning here means the listener is never
                // called and no toast appears.
                if (myFileUrl == null) {
                    return;
                }

                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    // decodeStream consumes the response body before the stream is closed on the
                    // next line.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    // The listener is posted to the main thread because it uses the content
                    // resolver and shows a toast.
                    $.util().thread().runMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onReturn(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // Any connect or read failure is logged and, as with a malformed URL, the
                    // listener is not called.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Callback for downloadBitmap; onReturn receives the decoded image on the main thread.
     */
    public interface ReturnBitmapListener {
        void onReturn(Bitmap bitmap);
    }
}

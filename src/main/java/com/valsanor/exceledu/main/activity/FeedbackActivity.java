/*
 * Feedback form whose right nav button submits the entered text through FeedbackApi.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.FeedbackApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class FeedbackActivity extends BaseMainActivity
{
    @MQBindElement(R.id.et_content)
    ProElement et_content;

    public static void open(MQManager $)
    {
        $.getActivity(BaseMainActivity.class)
                .startActivityAnimate(FeedbackActivity.class);
    }

    @Override
    protected int onLayout()
    {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onInit()
    {
        showNavBar("意见反馈", true);
        getNavBar().setRightText("提交");
        getNavBar().setRightTextClickListener(e -> {
            // The loading view opens before the request and is closed first thing in the callback,
            // whatever the result.
            openLoading();
            FeedbackApi.create($).submitFeedback(et_content.text(), new ResultCallback()
            {
                @Override
                public void onResult(Result result)
                {
                    closeLoading();
                    // Only success closes the screen; on failure the server message is shown and
                    // the typed text stays for another try.
                    if (result.isSuccess())
                    {
                        finish();
                        $.toast("意见反馈成功，谢谢您的支持！");
                    } else
                    {
                        $.toast(result.getMessage());
                    }
                }
            });
        });
    }
}

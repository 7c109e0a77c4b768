package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.activity.BaseActivity;

import m.query.fragment.MQFragment;

/**
 * Base of every fragment: onLayout() is inflated and onInit(root) runs when the fragment is first
 * shown (until then the lazy loading layout stands in; 0 sets it up at once).
 * onUserVisible()/onUserInvisible() follow it being shown and left.
 */
public class BaseFragment extends MQFragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public int getLazyLoadingLayout() {
        return R.layout.view_lazy_loading;
    }
}

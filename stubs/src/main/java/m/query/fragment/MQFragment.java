// Stand-in for the m.query framework (not served): the base fragment (support Fragment) with "$".
package m.query.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Lifecycle: the fragment's view is a frame. In onViewCreated the layout from onLayout() is
 * inflated into it, the @MQBindElement fields are bound from it, and onInit(element of the frame)
 * runs. When getLazyLoadingLayout() is not 0 and the fragment is not yet visible (a pager page not
 * shown), that layout stands in the frame until the page is first shown, and the setup runs then.
 * onUserVisible()/onUserInvisible() follow later visibility changes (pager pages, show/hide, and the
 * return from another screen to a shown fragment).
 * onDestroyView unbinds the fields (they become null). Subclasses override onLayout() and
 * onInit(MQElement), and may override the others.
 */
public class MQFragment extends Fragment {

    public MQManager $ = new MQManager(this);

    private boolean initialized;

    private boolean paused;

    public int onLayout() {
        return 0;
    }

    public void onInit(MQElement root) {
    }

    public int getLazyLoadingLayout() {
        return 0;
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (getLazyLoadingLayout() != 0) {
            inflater.inflate(getLazyLoadingLayout(), frame, true);
        }
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getLazyLoadingLayout() == 0 || getUserVisibleHint()) {
            setup();
        }
    }

    private void setup() {
        ViewGroup frame = (ViewGroup) getView();
        if (initialized || frame == null) {
            return;
        }
        initialized = true;
        frame.removeAllViews();
        if (onLayout() != 0) {
            LayoutInflater.from(frame.getContext()).inflate(onLayout(), frame, true);
        }
        MQBinderManager.bind($, this, frame);
        onInit($.element(frame));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!initialized) {
            if (isVisibleToUser) {
                setup();
            }
        } else if (changed) {
            if (isVisibleToUser) {
                onUserVisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (initialized) {
            if (hidden) {
                onUserInvisible();
            } else {
                onUserVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused && initialized && !isHidden() && getUserVisibleHint()) {
            onUserVisible();
        }
        paused = false;
    }

    @Override
    public void onDestroyView() {
        MQBinderManager.unbind(this);
        initialized = false;
        super.onDestroyView();
    }
}

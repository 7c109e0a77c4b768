// Stand-in for the m.query framework (not served): a support ViewPager that pages through fragments.
package m.query.widget.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import java.util.List;

public class MQFragmentScrollable extends ViewPager {

    public MQFragmentScrollable(Context context) {
        super(context);
    }

    public MQFragmentScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One page per fragment, titled for a tab strip, starting at the selected page. The pages are
     * children of the fragment whose view holds this pager, else of the activity.
     */
    public void setFragments(List<Fragment> fragments, List<String> titles, int selected) {
        Context context = getContext();
        while (!(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment host = hostIn(manager);
        setFragments(host != null ? host.getChildFragmentManager() : manager, fragments, titles, selected);
    }

    public void setFragments(FragmentManager manager, final List<Fragment> fragments, final List<String> titles,
                             int selected) {
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles == null ? null : titles.get(position);
            }
        });
        setCurrentItem(selected, false);
    }

    /** The innermost fragment whose view holds this pager. */
    private Fragment hostIn(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            View view = fragment.getView();
            for (ViewParent parent = getParent(); view != null && parent != null; parent = parent.getParent()) {
                if (parent == view) {
                    Fragment inner = hostIn(fragment.getChildFragmentManager());
                    return inner != null ? inner : fragment;
                }
            }
        }
        return null;
    }
}

// Stand-in for the m.query framework (not served): a tab bar (Flyco CommonTabLayout) over fragment pages.
package m.query.widget.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import m.query.widget.base.MQFragmentScrollable;

/**
 * Its layout is onLayoutView() (a subclass's layout holding one CommonTabLayout and one
 * MQFragmentScrollable, found by type) or, for 0, the pages above a tab row. setItems fills both:
 * a tab tap shows its page, a page swipe selects its tab.
 */
public class MQTabBarLayout extends FrameLayout {

    private final CommonTabLayout tabLayout;
    private final MQFragmentScrollable pages;

    public MQTabBarLayout(Context context) {
        this(context, null);
    }

    public MQTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = onLayoutView();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
            tabLayout = find(this, CommonTabLayout.class);
            pages = find(this, MQFragmentScrollable.class);
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            pages = new MQFragmentScrollable(context);
            pages.setId(View.generateViewId());
            box.addView(pages, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            tabLayout = new CommonTabLayout(context);
            box.addView(tabLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (50 * getResources().getDisplayMetrics().density)));
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int onLayoutView() {
        return 0;
    }

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setItems(FragmentManager manager, ArrayList<CustomTabEntity> items) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity item : items) {
            fragments.add(((MQTabBarItem) item).fragment);
            titles.add(item.getTabTitle());
        }
        pages.setOffscreenPageLimit(Math.max(1, items.size() - 1));
        pages.setFragments(manager, fragments, titles, 0);
        tabLayout.setTabData(items);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pages.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tab: its title, its icons when selected and not (0 = none), and the fragment it shows. */
    public static class MQTabBarItem implements CustomTabEntity {
        private final String title;
        private final int selectedIcon;
        private final int unselectedIcon;
        private final Fragment fragment;

        public MQTabBarItem(String title, int selectedIcon, int unselectedIcon, Fragment fragment) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
            this.fragment = fragment;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}

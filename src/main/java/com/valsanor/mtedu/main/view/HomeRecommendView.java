/*
 * Home section that lists recommendations vertically and is set up by a style attribute from XML.
 * The style picks the title, the type code sent to the recommendation manager and where the all
 * link leads. Loading starts once at construction and replaces the adapter's data on success.
 */
package com.valsanor.mtedu.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.valsanor.mtedu.R;
import com.valsanor.mtedu.data.model.RecommendModel;
import com.valsanor.mtedu.main.AppElement;
import com.valsanor.mtedu.main.activity.BaseActivity;
import com.valsanor.mtedu.main.activity.LessonListActivity;
import com.valsanor.mtedu.main.activity.ResourceListActivity;
import com.valsanor.mtedu.main.adapter.RecommendAdapter;
import com.valsanor.mtedu.manager.ManagerFactory;
import com.valsanor.mtedu.manager.result.ManagerResult;
import com.valsanor.mtedu.manager.result.listener.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.widget.base.MQLinearLayout;

public class HomeRecommendView extends MQLinearLayout {
    @MQBindElement(R.id.rv_recommends)
    AppElement recyclerView;
    @MQBindElement(R.id.ll_refresh_recommend)
    AppElement refreshLayout;
    @MQBindElement(R.id.title_text)
    AppElement titleText;
    @MQBindElement(R.id.ll_all_lesson)
    AppElement allLessonLayout;
    RecommendAdapter adapter;

    /**
     * Read from the first HomeRecommendView styleable attribute, defaulting to 0 when absent.
     */
    int style = 0;

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        $.layoutInflateResId(R.layout.view_home_recommend,this);
        $.binder(this);
        TypedArray a = $.obtainStyledAttr(attrs,R.styleable.HomeRecommendView);
        style = a.getInt(0,0);
        a.recycle();

        // init runs after style is read because the title, load type and click routing all depend
        // on it.
        init();
    }

    void init(){
        adapter = new RecommendAdapter($);
        // An empty list lets the RecyclerView render before the load finishes; on failure it stays
        // empty.
        adapter.setDataSource(new ArrayList());

        recyclerView.toView(RecyclerView.class).setAdapter(adapter);
        // Disabled so that an enclosing scrolling parent handles scrolling instead of the list.
        recyclerView.toView(RecyclerView.class).setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        recyclerView.toRecycleView().setLayoutManager(layoutManager);

        titleText.text(RecommendModel.titleForType(style));
        refreshLayout.visible(GONE);

        adapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<RecommendModel>() {
            @Override
            public void onItemClick(int index, RecommendModel item) {

            }
        });

        loadRecommends();

        allLessonLayout.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Only styles 2 and 3 navigate, and a tap does nothing for any other style; style
                // 3 passes type 40, the same type loadRecommends uses for it.
                if(style == 2){
                    LessonListActivity.open($.getActivity(BaseActivity.class));
                }

                if(style == 3){
                    ResourceListActivity.open($.getActivity(BaseActivity.class),"精选PS资源",style,"40");
                }
            }
        });
    }

    void loadRecommends(){
        // Style 3 maps to type 40, and every other style, including 2 and the default 0, maps to
        // 17.
        String type = "40";
        if(style == 3){
            type = "40";
        }else if(style == 2) {
            type = "17";
        }else{
            type = "17";
        }
        ManagerFactory.instance($).createRecommendManager().loadRecommends(type, style, new OnResultListener() {
            @Override
            public void onResult(ManagerResult response) {
                if (response.isSuccess()) {
                    // The loaded list replaces the data source as a whole, and the whole list is
                    // redrawn.
                    adapter.setDataSource(response.getResult(List.class));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}

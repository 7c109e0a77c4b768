/*
 * Shows fetched tips as a swipeable card stack, with share and collect actions on the top card.
 * onInit installs the CardStackLayoutManager before starting the first fetch. Each successful
 * fetch either creates and attaches the JiqiaoAdapter or appends to it. Swipes reset the collect
 * icon and fetch more when three cards remain after the top one. The fetch, swipe and click paths
 * share jiqiaoAdapter and manager, and the clicks read the item at manager.getTopPosition().
 */
package com.valsanor.exceledu.main.fragment;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.ArticleService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.JiqiaoAdapter;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class TabHomeJiqiaoFragment extends BaseTabFragment {

    ArticleService collectionManager;

    @MQBindElement(R.id.cv_main)
    ProElement cv_main;

    @MQBindElement(R.id.iv_share)
    ProElement iv_share;

    @MQBindElement(R.id.iv_collection)
    ProElement iv_collection;

    @MQBindElement(R.id.rl_jiqiao_box)
    ProElement rl_jiqiao_box;

    /**
     * Null until the first successful fetch; every reader checks for null first.
     */
    JiqiaoAdapter jiqiaoAdapter;

    private CardStackLayoutManager manager;


    /**
     * $.closeLoading() runs on every result. On failure nothing else changes, so the stack and
     * rl_jiqiao_box stay as they were.
     */
    private void initCard() {
        AppContext.get($).getArticleService().loadTips("2", new ResultCallback() {
            @Override
            public void onResult(Result result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    List<ArticleModel> tips = result.getData(List.class);
                    if (jiqiaoAdapter == null) {
                        jiqiaoAdapter = new JiqiaoAdapter($.getContext(), tips);
                        cv_main.toView(CardStackView.class).setAdapter(jiqiaoAdapter);
                    } else {
                        // Later batches reuse the adapter already on the view, passing the new
                        // tips to addDatas and then notifying a full data change.
                        jiqiaoAdapter.addDatas(tips);
                        jiqiaoAdapter.notifyDataSetChanged();
                        $.util().log().debug(TabHomeJiqiaoFragment.class, "addDatas");
                    }

                    rl_jiqiao_box.visible(View.VISIBLE);
                }
            }
        });
    }

    private void initCardLayoutManager() {
        manager = new CardStackLayoutManager(getContext(), new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }

            @Override
            public void onCardSwiped(Direction direction) {
                // Each swipe resets the collect icon to the image shown before a successful
                // collect, whatever the new top card's collected flag is.
                iv_collection.image(R.mipmap.icon_jiqiao_collection);

                if (jiqiaoAdapter != null) {
                    // Example: 10 items and manager.getTopPosition() at 6 give 10 - (6 + 1) = 3, which starts
                    // the next fetch.
                    int pos = jiqiaoAdapter.getItemCount() - (manager.getTopPosition() + 1);
                    // Because the test is equality, only the swipe that lands on three starts a
                    // fetch. Swipes made while it runs give 2, 1 and 0 and start nothing, and a
                    // successful batch raises the count so a later swipe can reach 3 again.
                    if (pos == 3) {//剩3个时就加载
                        $.util().log().debug(TabHomeJiqiaoFragment.class, "initCard ");
                        initCard();
                    }
                }
            }

            @Override
            public void onCardRewound() {

            }

            @Override
            public void onCardCanceled() {

            }

        });

        // Three cards show at once. The swipe threshold is 0.3 and the max degree is 0, so dragged
        // cards never tilt, and Direction.FREEDOM lets a card leave in any direction.
        manager.setVisibleCount(3);
        manager.setTranslationInterval(6);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(0.0f);
        manager.setStackFrom(StackFrom.Bottom);//会从哪个方向显示
        manager.setDirections(Direction.FREEDOM);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        cv_main.toView(CardStackView.class).setLayoutManager(manager);
    }

    void initNav() {
        getBaseActivity().showNavBar($.stringResId(R.string.xiaojiqiao), false);
        getBaseActivity().getNavBar().hideShadow();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onInit(MQElement main) {
        // Assigned before the click handlers below can read it.
        collectionManager = AppContext.get($).getCollectionService();
        initNav();
        initCardLayoutManager();
        getBaseActivity().openLoading();
        initCard();

        iv_share.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Share does nothing before a batch loads or when getItem gives null; the share
                // result is ignored.
                if (jiqiaoAdapter != null && manager != null) {
                    ArticleModel curr = jiqiaoAdapter.getItem(manager.getTopPosition());
                    if (curr != null) {
                        AppContext.get($).getShareService().shareArticle(curr, new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                            }
                        });
                    }
                }
            }
        });

        iv_collection.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if (jiqiaoAdapter != null && manager != null) {
                    ArticleModel curr = jiqiaoAdapter.getItem(manager.getTopPosition());
                    if (curr != null) {
                        // Recorded on each tap that reaches here, before the collect result is
                        // known, so failed collects are counted too.
                        AppContext.get($).getStats().recordEvent("301", "点击攻略页面收藏");
                        collectionManager.collect(curr, new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                // Only a success marks the model collected and swaps the icon; a
                                // failure changes nothing and shows no message.
                                if (result.isSuccess()) {
                                    curr.setCollected(true);
                                    iv_collection.image(R.mipmap.icon_jiqiao_collection_yes);
                                    $.toast("技巧收藏成功");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_jiqiao;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }
}

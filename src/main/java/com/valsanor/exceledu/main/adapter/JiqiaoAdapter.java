/*
 * Keeps its own growing list of ArticleModel tips and binds each one to a card with a title and
 * HTML-rendered content. The constructor and addDatas both append to the same list, so tips are
 * only ever added here and never replaced or removed. getItem gives callers bounds-checked access
 * to that list. A tap on a card opens the tip's detail screen by id, but only when the adapter's
 * context is a BaseActivity.
 */
package com.valsanor.exceledu.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.JiqiaoDetailActivity;
import com.valsanor.exceledu.model.response.ArticleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the tips stack (TabHomeJiqiaoFragment): title and text of each tip; a tap opens the tip.
 */
public class JiqiaoAdapter extends RecyclerView.Adapter<JiqiaoAdapter.CardHolder> {

    Context context;
    /**
     * The list is created here, so addDatas can append even when the constructor is given null.
     */
    List<ArticleModel> datas = new ArrayList<>();

    public JiqiaoAdapter(Context context, List<ArticleModel> datas) {
        this.context = context;
        addDatas(datas);
    }

    /**
     * Appends to the end and ignores a null list. Nothing here notifies the RecyclerView, so the
     * caller decides when new rows are shown.
     */
    public void addDatas(List<ArticleModel> list) {
        if (list != null) {
            datas.addAll(list);
        }
    }

    /**
     * The tip at the given position, or null when there is none.
     */
    public ArticleModel getItem(int position) {
        // Example: with 3 tips, positions 0 to 2 return a tip, while -1 or 3 return null instead
        // of throwing.
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.adapter_jiqiao, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        ArticleModel item = datas.get(position);
        holder.tv_title.setText(item.getTitle());
        // Null content becomes an empty string, so Html.fromHtml only ever receives non-null text.
        // Any markup in the content is rendered as styled text.
        holder.tv_content.setText(item.getContent() == null ? "" : Html.fromHtml(item.getContent()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast only when it is a BaseActivity; with any other context a tap
                // does nothing.
                if (context instanceof BaseActivity) {
                    JiqiaoDetailActivity.open((BaseActivity) context, item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;

        public CardHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}

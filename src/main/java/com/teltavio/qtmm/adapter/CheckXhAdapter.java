package com.teltavio.qtmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavio.qtmm.R;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.List;

/** Entries found or liked: title and text of each. */
public class CheckXhAdapter extends RecyclerView.Adapter<CheckXhAdapter.Holder> {

    private final Context context;
    private List<InterestingBean> beans;

    public CheckXhAdapter(Context context, List<InterestingBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setData(List<InterestingBean> beans) {
        this.beans = beans;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.dialog_xh_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InterestingBean bean = beans.get(position);
        holder.title.setText(bean.getInteresMsg());
        holder.content.setText(bean.getInteresDescribes());
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            content = itemView.findViewById(R.id.item_content);
        }
    }
}

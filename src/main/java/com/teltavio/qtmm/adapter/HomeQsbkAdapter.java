package com.teltavio.qtmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.List;

/** A list of entries (picture, title, text), showing at most {@code count} of them. */
public class HomeQsbkAdapter extends RecyclerView.Adapter<HomeQsbkAdapter.Holder> {

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    private final Context context;
    private List<InterestingBean> beans;
    private int count;
    private OnItemClickListener2 listener;

    public HomeQsbkAdapter(Context context, List<InterestingBean> beans, int count) {
        this.context = context;
        this.beans = beans;
        this.count = count;
    }

    public void updateData(List<InterestingBean> beans, int count) {
        this.beans = beans;
        this.count = count;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_qsbk_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InterestingBean bean = beans.get(position);
        holder.title.setText(bean.getInteresMsg());
        holder.content.setText(bean.getInteresDescribes());
        Glide.with(context).load(bean.getInteresImg()).placeholder(R.drawable.bj).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : Math.min(count, beans.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
            content = itemView.findViewById(R.id.item_content);
        }
    }
}

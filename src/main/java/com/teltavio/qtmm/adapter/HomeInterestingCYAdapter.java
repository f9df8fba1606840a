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

/** A row of entries of one category: picture and title; a tap names the entry's position. */
public class HomeInterestingCYAdapter extends RecyclerView.Adapter<HomeInterestingCYAdapter.Holder> {

    public interface InterestingItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<InterestingBean> beans;
    private InterestingItemClickListener listener;

    public HomeInterestingCYAdapter(Context context, List<InterestingBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setItemClickListener(InterestingItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(InterestingItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_interesting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InterestingBean bean = beans.get(position);
        holder.title.setText(bean.getInteresMsg());
        Glide.with(context).load(bean.getInteresImg()).placeholder(R.drawable.bj).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}

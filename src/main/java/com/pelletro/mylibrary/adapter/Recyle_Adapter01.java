package com.pelletro.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelletro.mylibrary.Enity.Recyle01;
import com.pelletro.mylibrary.R;

import java.util.List;

/**
 * Grid cells of an image over a title. The image is a drawable id or an image path; the cell
 * background is the drawable given to the constructor and its height is set_linsize dp.
 */
public class Recyle_Adapter01 extends RecyclerView.Adapter<Recyle_Adapter01.Holder> {
    private Context context;
    private List<Recyle01> list;
    private int backgroundRes;
    private int linsize;
    private int titleBgColor;
    private int titleColor = Color.BLACK;
    private onRecyle01Listner listner;

    /**
     * The boolean is part of the library's shared adapter signature; this adapter has no check
     * boxes, so it does not use it.
     */
    public Recyle_Adapter01(Context context, List<Recyle01> list, boolean showBoxes, int backgroundRes) {
        this.context = context;
        this.list = list;
        this.backgroundRes = backgroundRes;
    }

    /** Cell height in dp. */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
    }

    /** Background colour and text colour of the titles. */
    public void textcolor(int titleBgColor, int titleColor) {
        this.titleBgColor = titleBgColor;
        this.titleColor = titleColor;
    }

    public void setClick(onRecyle01Listner listner) {
        this.listner = listner;
    }

    /** Shows the given list. This adapter has no check boxes, so the two flags change nothing. */
    public void setData(List<Recyle01> list, Boolean checked, boolean showBoxes) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recyle01, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Recyle01 item = list.get(position);
        holder.itemView.getLayoutParams().height = (int) (linsize * context.getResources().getDisplayMetrics().density + 0.5f);
        holder.itemView.setBackgroundResource(backgroundRes);
        if (item.getImg() instanceof Integer) {
            holder.img.setImageResource((Integer) item.getImg());
        } else {
            Glide.with(context).load(item.getImg()).into(holder.img);
        }
        holder.title.setText(item.getT1());
        holder.title.setBackgroundColor(titleBgColor);
        holder.title.setTextColor(titleColor);
        holder.itemView.setOnClickListener(v -> listner.click(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listner.longclick();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_recyle01_img);
            title = itemView.findViewById(R.id.item_recyle01_title);
        }
    }

    public interface onRecyle01Listner {
        void click(int position);

        void longclick();

        void checkclick(boolean check, int position);
    }
}

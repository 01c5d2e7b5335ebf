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

import com.pelletro.mylibrary.Enity.Chu_Recyle01;
import com.pelletro.mylibrary.R;

import java.util.List;

/**
 * Rows of an icon, a title, a text and an arrow (icon and arrow are drawable ids). The row
 * background is the drawable given to the constructor and its height is set_linsize dp.
 */
public class Chu_Recyle_Adapter01 extends RecyclerView.Adapter<Chu_Recyle_Adapter01.Holder> {
    private Context context;
    private List<Chu_Recyle01> list;
    private int backgroundRes;
    private int linsize;
    private int titleColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private onChu_Recyle01Listner listner;
    private OnChu_Recyle01ImgListner02 imgListner;

    /**
     * The boolean is part of the library's shared adapter signature; this adapter has no check
     * boxes, so it does not use it.
     */
    public Chu_Recyle_Adapter01(Context context, List<Chu_Recyle01> list, boolean showBoxes, int backgroundRes) {
        this.context = context;
        this.list = list;
        this.backgroundRes = backgroundRes;
    }

    /** Row height in dp. */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
    }

    /** Colours of the title and of the text. */
    public void textcolor(int titleColor, int textColor) {
        this.titleColor = titleColor;
        this.textColor = textColor;
    }

    public void setImgClick(OnChu_Recyle01ImgListner02 imgListner) {
        this.imgListner = imgListner;
    }

    public void setClick(onChu_Recyle01Listner listner) {
        this.listner = listner;
    }

    /** Shows the given list. This adapter has no check boxes, so the two flags change nothing. */
    public void setData(List<Chu_Recyle01> list, boolean checked, boolean showBoxes) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chu_recyle01, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Chu_Recyle01 item = list.get(position);
        holder.itemView.getLayoutParams().height = (int) (linsize * context.getResources().getDisplayMetrics().density + 0.5f);
        holder.itemView.setBackgroundResource(backgroundRes);
        holder.img1.setImageResource((Integer) item.getImg1());
        holder.img2.setImageResource((Integer) item.getImg2());
        holder.title.setText(item.getT1());
        holder.title.setTextColor(titleColor);
        holder.text.setText(item.getT2());
        holder.text.setTextColor(textColor);
        holder.img1.setOnClickListener(v -> imgListner.click(holder.getAdapterPosition(), v));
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
        ImageView img1, img2;
        TextView title, text;

        Holder(View itemView) {
            super(itemView);
            img1 = itemView.findViewById(R.id.item_chu_recyle01_img1);
            img2 = itemView.findViewById(R.id.item_chu_recyle01_img2);
            title = itemView.findViewById(R.id.item_chu_recyle01_title);
            text = itemView.findViewById(R.id.item_chu_recyle01_text);
        }
    }

    public interface OnChu_Recyle01ImgListner02 {
        void click(int which, View view);
    }

    public interface onChu_Recyle01Listner {
        void click(int position);

        void longclick();

        void checkclick(boolean check, int position);
    }
}

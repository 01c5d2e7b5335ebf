/*
 * Keeps one tick flag per row in checks, parallel to list; every three-argument setData rebuilds
 * it to the list's size, so positions in both stay aligned. Each bind reads the box state back
 * from checks, because holders are reused. Cell taps, box clicks and long presses all go to the
 * one onChu_Recyle01Listner, so it has to be set before the user touches a cell.
 */
package com.pelletro.ninechartas.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelletro.mylibrary.Enity.Chu_Recyle01;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of stored pictures (image paths), set_linsize dp high. A long press shows a check box
 * (the given drawable) on every cell, all unticked; setData ticks, clears or hides them.
 */
public class ChuImgs_Adapter01 extends RecyclerView.Adapter<ChuImgs_Adapter01.Holder> {
    private Context context;
    private int checkboxRes;
    private List<Chu_Recyle01> list;
    /**
     * One flag per item, replaced wholesale by setData and changed one at a time by box clicks.
     */
    private List<Boolean> checks = new ArrayList<>();
    private boolean showBoxes;
    /**
     * Cells bound after setType use the new scale type; cells already shown keep theirs until
     * rebound.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Stays 0 until set_linsize is called, and dp(0) makes every cell 0 px high.
     */
    private int linsize;
    private onChu_Recyle01Listner listner;

    public ChuImgs_Adapter01(Context context, int checkboxRes, List<Chu_Recyle01> list) {
        this.context = context;
        this.checkboxRes = checkboxRes;
        // Going through setData sizes checks to the list from the start, with no box shown or
        // ticked.
        setData(list, false, false);
    }

    public void setType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Cell height in dp. */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
    }

    public void setClick(onChu_Recyle01Listner listner) {
        this.listner = listner;
    }

    /** Ticks (checkAll true) or clears every box; the boxes stay shown. */
    public void setData(List<Chu_Recyle01> list, boolean checkAll) {
        setData(list, checkAll, true);
    }

    /** Shows the given list with every box ticked or not, and the boxes shown or hidden. */
    public void setData(List<Chu_Recyle01> list, Boolean checked, boolean showBoxes) {
        this.list = list;
        this.showBoxes = showBoxes;
        checks.clear();
        for (int i = 0; i < list.size(); i++) {
            // Every item gets the same starting flag; four items with checked true give four true
            // entries.
            checks.add(checked);
        }
        // A full refresh, because the list, the flags and the box visibility may all have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chuimgs01, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Set on every bind so the set_linsize value reaches recycled holders as well.
        holder.itemView.getLayoutParams().height = HandleData.dp(linsize);
        holder.img.setScaleType(scaleType);
        Glide.with(context).load(list.get(position).getImg1()).into(holder.img);
        holder.box.setButtonDrawable(checkboxRes);
        holder.box.setVisibility(showBoxes ? View.VISIBLE : View.GONE);
        // Without this a recycled holder would keep the tick of the row it showed before.
        holder.box.setChecked(checks.get(position));
        holder.box.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, since rows can
            // shift; the box has already toggled, so isChecked is the new state stored below.
            int p = holder.getAdapterPosition();
            checks.set(p, holder.box.isChecked());
            listner.checkclick(holder.box.isChecked(), p);
        });
        holder.itemView.setOnClickListener(v -> listner.click(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            // Shows every box, all unticked, and rebinds every row before the listener hears of
            // the long press.
            setData(list, false, true);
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
        CheckBox box;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_chuimgs01_img);
            box = itemView.findViewById(R.id.item_chuimgs01_box);
        }
    }

    public interface onChu_Recyle01Listner {
        void click(int position);

        void checkclick(boolean checked, int position);

        void longclick();
    }
}

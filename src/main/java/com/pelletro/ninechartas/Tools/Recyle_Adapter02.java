/*
 * Shows a list of strings as a single-selection strip, with one highlighted row tracked in the
 * shared field selected. The constructor fixes the labels, highlight colour, normal background
 * drawable and starting index. The setters for text colour, text sizes and row height take effect
 * on rows bound after they are called. onBindViewHolder draws each row from selected. A tap moves
 * selected, rebinds the old and new rows, then reports the new position through the listener
 * registered with setClick. The click handler calls that listener without a check, so setClick has
 * to come before any tap.
 */
package com.pelletro.ninechartas.Tools;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.R;

import java.util.List;

/**
 * A row of text labels, set_linsize dp high. Labels sit on the given background drawable; the
 * tapped one (at first the one at the given position) is drawn on the given colour and in the
 * larger text size of setCustomcolor.
 */
public class Recyle_Adapter02 extends RecyclerView.Adapter<Recyle_Adapter02.Holder> {
    private Context context;
    private List<String> labels;
    private int selectedColor;
    private int backgroundRes;
    /**
     * Index of the highlighted row. It starts as the constructor's value and is replaced by the
     * tapped row's position on each click.
     */
    private int selected;
    private int textColor = Color.BLACK;
    private int textSize = 14;
    private int selectedTextSize = 14;
    /**
     * Stays 0 unless set_linsize is called; every bind passes it through HandleData.dp to set the
     * row height.
     */
    private int linsize;
    private onRecyle02Listner listner;

    public Recyle_Adapter02(Context context, List<String> labels, int selectedColor, int backgroundRes, int selected) {
        this.context = context;
        this.labels = labels;
        this.selectedColor = selectedColor;
        this.backgroundRes = backgroundRes;
        this.selected = selected;
    }

    public void textcolor(int textColor) {
        this.textColor = textColor;
    }

    /** Label height in dp. */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
    }

    /** Text size in sp of the labels and of the highlighted one. */
    public void setCustomcolor(int textSize, int selectedTextSize) {
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
    }

    public void setClick(onRecyle02Listner listner) {
        this.listner = listner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent so the layout's params are resolved, but not attached, because
        // RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recyle02, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The height is reapplied on every bind, so a recycled row always takes the current
        // linsize.
        holder.itemView.getLayoutParams().height = HandleData.dp(linsize);
        holder.text.setText(labels.get(position));
        holder.text.setTextColor(textColor);
        // Both branches set background and size, because a recycled view keeps the highlight of
        // whatever row it showed before.
        if (position == selected) {
            holder.text.setBackgroundColor(selectedColor);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        } else {
            holder.text.setBackgroundResource(backgroundRes);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        holder.itemView.setOnClickListener(v -> {
            // old is kept so both the previous and the new row rebind. For example, with selected
            // 2 and a tap on row 5, rows 2 and 5 are redrawn and click(5) is called.
            int old = selected;
            // Read at click time instead of capturing position, since the row may have moved since
            // this bind.
            selected = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selected);
            listner.click(selected);
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_recyle02_text);
        }
    }

    public interface onRecyle02Listner {
        void click(int position);
    }
}

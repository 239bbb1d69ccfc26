/*
 * Binds a LanguageItem list, kept by reference from the caller, to rows inflated from
 * item_language. The selection lives in the items' selected flags, not in the adapter, so binding
 * only mirrors those flags. A tap rewrites the flags, redraws every row, and then hands the tapped
 * item to LanguageSelectListener, which records its code on the language screen.
 */
package app.charging.cartoon.theme.anim.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.charging.cartoon.theme.animation.R;

import java.util.List;

/**
 * Language rows with a flag and a name; only the selected row shows its mark. A tap moves the mark
 * to that row and tells the listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    public final Context context;
    public final List<LanguageItem> languages;
    public final LanguageSelectListener listener;

    public LanguageAdapter(Context context, List<LanguageItem> languages, LanguageSelectListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LanguageItem item = languages.get(position);
        holder.flagView.setImageResource(item.flag);
        holder.nameView.setText(item.name);
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a row
        // is marked.
        holder.selectedView.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, so only the tapped object ends up true even if two items
                // hold equal data; with three items, tapping the second leaves false, true, false.
                for (LanguageItem language : languages) {
                    language.selected = language == item;
                }
                // Rebinds every row because the position that was marked before is not tracked.
                notifyDataSetChanged();
                // Called after the flags change, so the listener sees the list already updated.
                listener.onLanguageSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flagView;
        public final TextView nameView;
        public final ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.iv_flag);
            nameView = itemView.findViewById(R.id.tv_language_name);
            selectedView = itemView.findViewById(R.id.iv_selected);
        }
    }
}

/*
 * RecyclerView holder for an ad row that keeps the TemplateView found in the item view.
 */
package ads.rewarded.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.charging.cartoon.theme.animation.Admodule.NativeAds.TemplateView;
import com.calvetec.charging.cartoon.theme.animation.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public TemplateView templateView;

    public AdViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the item layout lacks this ID, which leaves templateView
        // null.
        templateView = itemView.findViewById(R.id.fl_adplaceholder);
    }
}

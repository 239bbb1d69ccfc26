/*
 * Lists charging themes of one type in a two-column grid. The theme list JSON comes from the
 * "chargingtheme" preference when that is non-empty, and otherwise from a download made on a
 * background thread. onCreate builds the grid and starts LoadThemesTask. onPostExecute keeps only
 * the entries whose theme_type matches the "theme_type" intent extra and puts them in the
 * activity's themes list. It then swaps that list for the one returned by
 * insertNativeAdsIntoThemes and attaches one of three adapters, chosen by the same extra. The span
 * lookup and the chosen adapter both read that one list, and rows flagged isAds take both columns.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.power.PrefsHelper;
import app.ui.listeners.ThemeBaseActivity;
import app.battery.helper.AppUtils;
import app.theme.util.ThemeLayoutApplier;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeListingTypeWiseActivity extends ThemeBaseActivity {
    /**
     * Starts empty in onCreate. After parsing, it is reassigned to the list returned by
     * insertNativeAdsIntoThemes, and that same reference is handed to the adapter, so the span
     * lookup and the adapter index one list.
     */
    public  ArrayList<Package_Theme> themes;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ClassicThemeAdapter classicAdapter;
    public PopularThemeAdapter popularAdapter;
    public PremiumThemeAdapter premiumAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_listing_type_wise);

        themes = new ArrayList<>();

        titleView = findViewById(R.id.tv_theme_name);

        recyclerView = findViewById(R.id.rv_theme_classic);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // Ad rows span both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    if (themes != null && themes.size() > 0) {
                        if (themes.get(position).isAds) {
                            return 2;
                        }
                        return 1;
                    }
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayout back_button = findViewById(R.id.ll_back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The grid has no adapter until the task's onPostExecute runs, so it shows nothing while
        // the list loads.
        new LoadThemesTask().execute();
        loadBanner(null);
    }

    public class LoadThemesTask extends AsyncTask<String, Void, String> {
        public String responseJson;

        private LoadThemesTask() {
        }


        public void onPreExecute() {
            super.onPreExecute();
        }


        public String doInBackground(String... strings) {
            // A non-empty cached copy is used as is, with no download. Only a null or empty value
            // leads to the fetch below.
            String themeJson = PrefsHelper.getInstance(ThemeListingTypeWiseActivity.this).prefs.getString("chargingtheme", null);
            if (!TextUtils.isEmpty(themeJson)) {
                this.responseJson = themeJson;
                return null;
            }
            String url = ThemeLayoutApplier.getThemesUrl();
            Log.e("url_theme : ", url);
            this.responseJson = AppUtils.fetchUrl(ThemeListingTypeWiseActivity.this, url);
            Log.i("res_theme", "res_theme :" + this.responseJson);
            return null;
        }


        public void onPostExecute(String str) {
            // "type1" is only the default when the intent has no extras. If extras exist but lack
            // "theme_type", type becomes null, theme_type.equals(null) is false, and no entry is
            // added.
            String type = "type1";
            Bundle myBundle = getIntent().getExtras();
            if (myBundle != null) {
                type = myBundle.getString("theme_type");
            }

            try {
                // Any exception stops the loop: entries added so far stay, and one entry missing a
                // required key drops it and every later one. extra_values is optional.
                // The server wraps the list in "themes"; the cached copy is that inner object.
                JSONObject root = new JSONObject(this.responseJson);
                JSONArray jsonArray = (root.has("themes") ? root.getJSONObject("themes") : root).getJSONArray("list");

                // Parsed entries are appended to the activity's themes list, which is still the
                // empty list created in onCreate at this point.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String folder_name = obj.getString("folder_name");
                    String full_img = obj.getString("full_img");
                    String cover_img = obj.getString("cover_img");
                    String theme_type = obj.getString("theme_type");
                    String extra_values = obj.optString("extra_values", "");

                    // An entry is kept only when its theme_type is one of "type1", "type2" or
                    // "type3" and equals the requested type. For example, with type "type2", an
                    // entry of "type2" is added and an entry of "type1" is skipped. A value
                    // outside the three is never added.
                    if (theme_type.equals("type1") && theme_type.equals(type)) {
                        themes.add(new Package_Theme(folder_name, full_img, cover_img, theme_type, extra_values));
                    }

                    if (theme_type.equals("type2") && theme_type.equals(type)) {
                        themes.add(new Package_Theme(folder_name, full_img, cover_img, theme_type, extra_values));
                    }

                    if (theme_type.equals("type3") && theme_type.equals(type)) {
                        themes.add(new Package_Theme(folder_name, full_img, cover_img, theme_type, extra_values));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no extras, the list is still parsed for "type1", but no title or adapter is
            // set, so the grid stays empty.
            if (myBundle != null) {

                String type1 = myBundle.getString("theme_type");
                String name = myBundle.getString("theme_name");

                // "type1" selects the classic adapter and "type2" the popular one. Any other
                // value, including "type3", falls to the premium adapter. In each branch the field
                // is replaced before the adapter is built, so both see the post-insertion list.
                if (type1.equals("type1")) {

                    titleView.setText(name);

                    themes = UltraChargingAnimationApplication.insertNativeAdsIntoThemes(themes);
                    classicAdapter = new ClassicThemeAdapter(ThemeListingTypeWiseActivity.this, themes);
                    recyclerView.setAdapter(classicAdapter);

                } else if (type1.equals("type2")) {

                    titleView.setText(name);

                    themes = UltraChargingAnimationApplication.insertNativeAdsIntoThemes(themes);
                    popularAdapter = new PopularThemeAdapter(ThemeListingTypeWiseActivity.this, themes);
                    recyclerView.setAdapter(popularAdapter);

                } else {
                    titleView.setText(name);

                    themes = UltraChargingAnimationApplication.insertNativeAdsIntoThemes(themes);
                    premiumAdapter = new PremiumThemeAdapter(ThemeListingTypeWiseActivity.this, themes);
                    recyclerView.setAdapter(premiumAdapter);
                }


            }
        }
    }

    /**
     * Shares the activity's list; view type 2 rows are themes, 500 and 400 rows are built by
     * createNativeAdViewHolder.
     */
    public class ClassicThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the same list reference as the activity's themes field, so the positions here
         * match the ones the span lookup sees.
         */
        public ArrayList<Package_Theme> themes;


        public class ClassicThemeHolder extends RecyclerView.ViewHolder {
            public ClassicThemeHolder(View view) {
                super(view);
            }
        }

        public ClassicThemeAdapter(Context context, ArrayList<Package_Theme> themes) {
            this.themes = themes;
        }

        // Ads use view type 500, themes view type 2.
        @Override
        public int getItemViewType(int position) {
            // The null check covers only the list reference. A position out of range would throw
            // here.
            if (themes != null && themes.get(position).isAds) {
                int adsType = themes.get(position).adsType;
                return 500;
            }
            return 2;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // ClassicThemeHolder is created only for view type 2, the non-ad theme rows.
            if (viewType == 2) {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theme_classic_item_view_all, viewGroup, false);
                return new ClassicThemeHolder(inflate);
            }else if (viewType == 500 || viewType == 400) {
                return ThemeLayoutApplier.createNativeAdViewHolder(viewGroup, viewType);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Also used by the grid for span positions, so it must count ad rows along with theme
            // rows.
            return themes.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Read before the holder check so the ad path can receive the entry too.
            Package_Theme theme = themes.get(position);

            // Holders from createNativeAdViewHolder are never ClassicThemeHolder, so they are bound by bindNativeAd.
            if (holder instanceof ClassicThemeHolder) {
                ClassicThemeHolder classicThemeHolder = (ClassicThemeHolder) holder;
                ThemeLayoutApplier.bindTheme1(ThemeListingTypeWiseActivity.this,
                        classicThemeHolder.itemView, themes.get(position), true);

            } else {
                ThemeLayoutApplier.bindNativeAd(holder, theme, ThemeListingTypeWiseActivity.this);
            }
        }
    }

    /**
     * Same row handling as ClassicThemeAdapter, but theme rows use the popular item layout and
     * bindTheme2. It is used when the "theme_type" extra is "type2".
     */
    public class PopularThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Package_Theme> themes;

        public PopularThemeAdapter(Context mCtx, ArrayList<Package_Theme> themes) {
            this.themes = themes;
        }

        // Ads use view type 500, themes view type 2.
        @Override
        public int getItemViewType(int position) {
            if (themes != null && themes.get(position).isAds) {
                int adsType = themes.get(position).adsType;
                return 500;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 2 gets a PopularThemeHolder. Types 500 and 400 come from
            // createNativeAdViewHolder.
            if (viewType == 2) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_popular_item_view_all, parent, false);
                return new PopularThemeHolder(inflate);
            }else if (viewType == 500 || viewType == 400) {
                return ThemeLayoutApplier.createNativeAdViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Bound in both paths: the ad path receives this entry, and the theme path reads the
            // same position again.
            Package_Theme theme = themes.get(position);

            // Holders from createNativeAdViewHolder are never PopularThemeHolder, so they are bound by bindNativeAd.
            if (holder instanceof PopularThemeHolder) {
                PopularThemeHolder popularThemeHolder = (PopularThemeHolder) holder;
                ThemeLayoutApplier.bindTheme2(ThemeListingTypeWiseActivity.this,
                        popularThemeHolder.itemView, themes.get(position), true);

            } else {
                ThemeLayoutApplier.bindNativeAd(holder, theme, ThemeListingTypeWiseActivity.this);
            }

        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        public class PopularThemeHolder extends RecyclerView.ViewHolder {

            public PopularThemeHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Same row handling as ClassicThemeAdapter, but theme rows use the premium item layout and
     * bindTheme3. It is used for any "theme_type" extra other than "type1" or "type2".
     */
    public class PremiumThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public class PremiumThemeHolder extends RecyclerView.ViewHolder {
            public PremiumThemeHolder(View view) {
                super(view);
            }
        }

        public ArrayList<Package_Theme> themes;

        public PremiumThemeAdapter(Context context, ArrayList<Package_Theme> themes) {
            this.themes = themes;
        }

        // Ads use view type 500, themes view type 2.
        @Override
        public int getItemViewType(int position) {
            // Returns 500 for each isAds entry and 2 otherwise, matching the first two branches of
            // onCreateViewHolder.
            if (themes != null && themes.get(position).isAds) {
                int adsType = themes.get(position).adsType;
                return 500;
            }
            return 2;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 2) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_premium_item_view_all, parent, false);
                return new PremiumThemeHolder(inflate);
            }else if (viewType == 500 || viewType == 400) {
                return ThemeLayoutApplier.createNativeAdViewHolder(parent, viewType);
            }
            return null;
        }


        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Both the premium holder and the ad holders are bound from this entry at the given
            // position.
            Package_Theme theme = themes.get(position);

            // Holders from createNativeAdViewHolder are never PremiumThemeHolder, so they are bound by bindNativeAd.
            if (holder instanceof PremiumThemeHolder) {
                PremiumThemeHolder premiumThemeHolder = (PremiumThemeHolder) holder;
                ThemeLayoutApplier.bindTheme3(ThemeListingTypeWiseActivity.this,
                        premiumThemeHolder.itemView, themes.get(position), true);
            } else {
                ThemeLayoutApplier.bindNativeAd(holder, theme, ThemeListingTypeWiseActivity.this);
            }
        }

        public int getItemCount() {
            return this.themes.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

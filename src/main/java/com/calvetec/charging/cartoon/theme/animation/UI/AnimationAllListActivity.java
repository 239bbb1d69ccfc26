/*
 * Loads the animation catalogue as JSON, from a string cached in preferences or else from a URL,
 * on a background thread. It keeps only the items whose theme_type matches the category passed in
 * the "Value" extra and shows them in a three-column grid. Native ad entries are inserted through
 * the application and span a full row. A callback registered with the application retries ad
 * insertion when ads load later, until one insertion grows the list, and onDestroy removes that
 * callback. Tapping a cover opens the preview screen when a network is available. onResume redraws
 * the grid when the static isRefreshNeeded flag is set.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Animation;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import app.ui.listeners.ThemeBaseActivity;
import ads.rewarded.InterstitialAdManager;
import app.power.PrefsHelper;
import app.battery.helper.AppUtils;
import app.theme.util.ThemeLayoutApplier;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Animation list activity
 * Shows list of animations by category (Cartoon, Circle, Heart, Trending)
 */
public class AnimationAllListActivity extends ThemeBaseActivity {
    /**
     * Static and shared by every instance. onCreate clears it, and onResume rebinds the adapter
     * only when it is true.
     */
    public static boolean isRefreshNeeded;
    
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView titleText;
    public String listType;
    /**
     * Used only in the item height calculation. The grid itself is built with a literal 3, and a
     * full-width ad also spans 3, so all three must change together.
     */
    public int spanCount = 3;
    public ArrayList<Package_Animation> animationList;
    public AnimationAdapter adapter;
    /**
     * Becomes true once an insertion grows the list. This keeps the ad callback from inserting a
     * second set.
     */
    public boolean adsAdded = false;
    /**
     * Kept in a field so the same object can be removed from the application's callbacks in
     * onDestroy.
     */
    public UltraChargingAnimationApplication.AdLoadCallback listener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation_all_list_activity);
        
        titleText = (TextView) findViewById(R.id.tv_title_name);
        progressBar = (ProgressBar) findViewById(R.id.pb_animation);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_animation);
        
        // Get list type from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            listType = extras.getString("Value");
        }
        isRefreshNeeded = false;
        
        animationList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        
        // Set up grid layout with 3 columns
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // An ad entry takes all 3 spans, so it fills its own row, and content entries take one.
        // Any exception, such as a position beyond the list, falls back to 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    if (animationList != null && animationList.size() > 0 && 
                        animationList.get(position).isAds) {
                        return 3; // Ad takes full width
                    }
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        
        // Load animations
        new LoadAnimationsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        
        // Refresh when ads load
        listener = new UltraChargingAnimationApplication.AdLoadCallback() {
            @Override
            public void onResult(Object data, int adType) {
                if (AnimationAllListActivity.this.isFinishing()) {
                    return;
                }
                try {
                    // Retries only while no ads are in yet and the first load has produced an
                    // adapter and a non-empty list. The copy lets the size comparison tell whether
                    // ads were inserted: for example, 12 items returned as 14 set adsAdded to
                    // true.
                    if (!adsAdded && adapter != null && adapter.getItemCount() > 0 && 
                        animationList != null && animationList.size() > 0) {
                        ArrayList<Package_Animation> tempList = new ArrayList<>(animationList);
                        animationList = UltraChargingAnimationApplication.insertNativeAdsIntoAnimations(
                            AnimationAllListActivity.this, tempList);
                        adsAdded = animationList.size() > tempList.size();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                } catch (Error ignored) {
                }
            }
        };
        
        // The callback is registered only when the application instance exists. onDestroy checks
        // the same instance before removing it.
        if (UltraChargingAnimationApplication.instance != null) {
            UltraChargingAnimationApplication.instance.callbacks.add(listener);
        }
        
        ImageView backButton = (ImageView) findViewById(R.id.imv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    
    /**
     * AsyncTask to load animations from cache or network
     */
    public class LoadAnimationsTask extends AsyncTask {
        /**
         * Filled in doInBackground and read in onPostExecute. doInBackground returns null, so the
         * result argument carries no data.
         */
        public String responseJson;
        
        /**
         * Started from onCreate on AsyncTask.THREAD_POOL_EXECUTOR, so the load does not wait
         * behind other tasks on the serial default executor.
         */
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        
        public Object doInBackground(Object[] params) {
            // Check cache first
            String cachedData = PrefsHelper.getInstance(AnimationAllListActivity.this)
                .prefs.getString("charginganimation", null);
            
            // The network is used only when the "charginganimation" preference is null or empty.
            // Otherwise the cached JSON is parsed as it is.
            if (TextUtils.isEmpty(cachedData)) {
                // Load from network
                String baseUrl = "https://animations.example/BatteryChargingAnimation/APIs/get_animated_files.php";
                UltraChargingAnimationApplication instance = UltraChargingAnimationApplication.instance;
                if (instance != null) {
                    String customUrl = PrefsHelper.getInstance(instance).prefs.getString("get_animated_files", null);
                    // A stored "get_animated_files" URL replaces the built-in one only if it is
                    // not blank and contains "http".
                    if (!AppUtils.isBlank(customUrl) && customUrl.contains("http")) {
                        baseUrl = customUrl;
                    }
                }
                Log.e("url_animation : ", baseUrl);
                responseJson = AppUtils.fetchUrl(AnimationAllListActivity.this, baseUrl);
                Log.i("res_animation", "res_animation :" + responseJson);
            } else {
                // Use cached data
                responseJson = cachedData;
            }
            return null;
        }
        
        public void onPostExecute(Object result) {
            String jsonData = (String) result;
            
            try {
                ArrayList<Package_Animation> tempList = new ArrayList<>();
                // Expects an object whose "list" array holds items with folder_name, full_img,
                // cover_img, audio and theme_type. A missing key, or a null or non-JSON response,
                // throws into the catch below, which drops the partial list and leaves
                // animationList as it was (empty on first load). extra_values is optional and
                // defaults to "".
                JSONArray jsonArray = new JSONObject(responseJson).getJSONArray("list");
                
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String folderName = item.getString("folder_name");
                    String fullImageUrl = item.getString("full_img");
                    String coverImageUrl = item.getString("cover_img");
                    String audioUrl = item.getString("audio");
                    String themeType = item.getString("theme_type");
                    String extraValues = item.optString("extra_values", "");
                    
                    // Filter by list type
                    if (listType.equals("Circle") && themeType.equals("circle")) {
                        // The title is set again for each matching item and stays unchanged when
                        // nothing matches. If no "Value" extra was given, listType is null, the
                        // equals call throws, and the grid stays empty.
                        titleText.setText(getResources().getString(R.string.animation_listing_type_wise_charging_animation));
                        tempList.add(new Package_Animation(coverImageUrl, fullImageUrl, audioUrl, themeType, folderName, extraValues));
                    } else if (listType.equals("Cartoon") && themeType.equals("cartoon")) {
                        titleText.setText(getResources().getString(R.string.animation_listing_type_wise_animal_and_cartoon_animation1));
                        tempList.add(new Package_Animation(coverImageUrl, fullImageUrl, audioUrl, themeType, folderName, extraValues));
                    } else if (listType.equals("Heart") && themeType.equals("heart")) {
                        titleText.setText(getResources().getString(R.string.animation_listing_type_wise_heart_animation));
                        tempList.add(new Package_Animation(coverImageUrl, fullImageUrl, audioUrl, themeType, folderName, extraValues));
                    } else if (listType.equals("Trending") && themeType.equals("trending")) {
                        titleText.setText(getResources().getString(R.string.animation_listing_type_wise_trending_animation));
                        tempList.add(new Package_Animation(coverImageUrl, fullImageUrl, audioUrl, themeType, folderName, extraValues));
                    }
                }
                
                // Add ads to list
                animationList = UltraChargingAnimationApplication.insertNativeAdsIntoAnimations(
                    AnimationAllListActivity.this, tempList);
                // Records whether insertion grew the list, which decides if the ad callback still
                // needs to try.
                adsAdded = animationList.size() > tempList.size();
                
                // Reached only when parsing succeeds.
                AnimationAllListActivity.this.loadBanner(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Runs whether or not parsing succeeded, so the spinner always goes away and the
            // adapter is created only once the list is final.
            progressBar.setVisibility(View.GONE);
            adapter = new AnimationAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
    
    /**
     * RecyclerView adapter for animation list
     */
    public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        
        @Override
        public int getItemViewType(int position) {
            // Every ad entry maps to view type 500 and every content entry to 2.
            // onCreateViewHolder accepts 400 and 500 as ad types and returns null for any other
            // type.
            if (animationList != null && animationList.get(position).isAds) {
                int adType = animationList.get(position).adsType;
                return 500;
            }
            return 2;
        }
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != 2) {
                if (viewType != 400 && viewType != 500) {
                    return null;
                }
                return ThemeLayoutApplier.createNativeAdViewHolder(parent, viewType);
            }
            View animationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_animation, parent, false);
            return new ItemViewHolder(animationView);
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Package_Animation animation = animationList.get(position);
            
            // Ad holders are bound by ThemeLayoutApplier with the list entry itself. Only content
            // holders go through the code below.
            if (!(holder instanceof ItemViewHolder)) {
                // Handle ad view holders
                ThemeLayoutApplier.bindNativeAd(holder, animation, AnimationAllListActivity.this);
                return;
            }
            
            // Handle animation view holder
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Stores the entry on the item view so handlers that only get the view can find it.
            itemHolder.itemView.setTag(animation);
            itemHolder.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            // Show/hide battery percentage based on type
            String type = animation.getAnimation_type();
            // Circle and trending items show percentageText, and cartoon and heart items show the
            // cartoon text. Any other type leaves both visibilities as the recycled holder had
            // them.
            if (type.equals("circle") || type.equals("trending")) {
                itemHolder.cartoonPercentageText.setVisibility(View.GONE);
                itemHolder.percentageText.setVisibility(View.VISIBLE);
            } else if (type.equals("cartoon") || type.equals("heart")) {
                itemHolder.cartoonPercentageText.setVisibility(View.VISIBLE);
                itemHolder.percentageText.setVisibility(View.GONE);
            }
            
            // Set battery percentage
            int batteryLevel = AppUtils.getBatteryLevel(AnimationAllListActivity.this);
            // The battery level is read fresh on every bind, so both labels show the current
            // value.
            itemHolder.cartoonPercentageText.setText(batteryLevel + "%");
            itemHolder.percentageText.setText(batteryLevel + "%");
            
            // Show premium badge
            if (animation.isLock()) {
                itemHolder.premiumBadge.setVisibility(View.VISIBLE);
            } else {
                itemHolder.premiumBadge.setVisibility(View.GONE);
            }
            
            // Load the animated cover image
            RequestBuilder<GifDrawable> builder = Glide.with(AnimationAllListActivity.this).asGif();
            // Loads the cover URL as an animated GIF with a cross-fade into gifView.
            builder.load(animation.getCover_Image_Animation());
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(itemHolder.gifView);
            
            itemHolder.gifView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The preview is opened only when a network is available. Otherwise a toast is
                    // shown and the list stays open.
                    if (AppUtils.isNetworkAvailable(AnimationAllListActivity.this)) {
                        Intent previewIntent = new Intent(AnimationAllListActivity.this, AnimationPreviewActivity.class);
                        previewIntent.putExtra("data", animation);
                        previewIntent.putExtra("main_img", animation.getMain_Image_Animation());
                        previewIntent.putExtra("audio", animation.getMain_Audio());
                        previewIntent.putExtra("animation_type", animation.getAnimation_type());
                        InterstitialAdManager.startActivityAndFinish(AnimationAllListActivity.this, previewIntent, true, false);
                    } else {
                        AppUtils.showToast(AnimationAllListActivity.this, "Please check Network Connection", false);
                    }
                }
            });
            
            // Show selected badge if this is the selected animation
            String selectedPath = PrefsHelper.getInstance(AnimationAllListActivity.this)
                .prefs.getString("download_path", null);
            // The selected badge is compared only when a "download_path" is stored. Otherwise its
            // visibility is left as it was.
            if (!TextUtils.isEmpty(selectedPath)) {
                // Keeps the text after the last "/": "a/b/heart_01" gives "heart_01", and a path
                // with no "/" is kept whole.
                String selectedFolder = selectedPath.substring(selectedPath.lastIndexOf("/") + 1);
                // Prefixing "" turns a null last segment into the text "null" instead of a null
                // reference. A main image URL ending in "/heart_01" matches the example above.
                String previewFolder = "" + Uri.parse(animation.getMain_Image_Animation()).getLastPathSegment();
                if (previewFolder.equals(selectedFolder)) {
                    itemHolder.selectedBadge.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.selectedBadge.setVisibility(View.GONE);
                }
            }
        }
        
        @Override
        public int getItemCount() {
            // Needs no null check, because onCreate sets animationList before the adapter can
            // exist, and later assignments come from the insertion call.
            return animationList.size();
        }
        
        /**
         * View holder for animation items
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView cartoonPercentageText;
            public TextView percentageText;
            public RelativeLayout itemLayout;
            public ImageView gifView;
            public ImageView premiumBadge;
            public ImageView selectedBadge;
            
            /**
             * Each content holder sizes its own row, so every grid cell keeps the same 1296:1800
             * shape.
             */
            public ItemViewHolder(View view) {
                super(view);
                TextView numberText = (TextView) view.findViewById(R.id.tvNumber);
                percentageText = (TextView) view.findViewById(R.id.tvBatteryPercentage);
                cartoonPercentageText = (TextView) view.findViewById(R.id.tvBatteryPercentageCartoon);
                itemLayout = (RelativeLayout) view.findViewById(R.id.rlItemAnim);
                gifView = (ImageView) view.findViewById(R.id.gifView);
                premiumBadge = (ImageView) view.findViewById(R.id.ivPremium);
                selectedBadge = (ImageView) view.findViewById(R.id.imv_selected);
                
                // Calculate item height based on screen width
                Display display = ((WindowManager) AnimationAllListActivity.this
                    .getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                
                // Set layout height maintaining aspect ratio (1296x1800)
                int layoutHeight = (screenWidth / spanCount) * 1800 / 1296;
                // The division happens first in integer maths: a 1080-pixel-wide screen gives 1080
                // / 3 = 360, then 360 * 1800 / 1296 = 500 pixels.
                itemLayout.getLayoutParams().height = layoutHeight;
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // Closes through InterstitialAdManager.showAdThenStart instead of the default back handling.
        InterstitialAdManager.showAdThenStart(this, null, true, true);
    }
    
    @Override
    public void onDestroy() {
        // Removing the callback stops late ad loads from touching a destroyed activity and lets
        // the application release its reference.
        UltraChargingAnimationApplication.AdLoadCallback callback = listener;
        if (UltraChargingAnimationApplication.instance != null && callback != null && 
            UltraChargingAnimationApplication.instance.callbacks != null) {
            UltraChargingAnimationApplication.instance.callbacks.remove(callback);
        }
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rebinding needs an adapter, so a resume before the first load finishes does nothing.
            // Any exception is only printed.
            if (isRefreshNeeded && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows four categories of charging animations as three-column grids, each capped at five entries
 * plus a trailing "view more" cell. onCreateView builds fresh lists and grids, shows spinners,
 * picks the list endpoint from preferences or a default, and sends a request. Its callback calls
 * loadAnimations with either the response or the stored copy. loadAnimations parses the JSON,
 * sorts entries into the four lists by theme_type, trims each list to five, stores the raw text,
 * hides the spinners and binds a new AnimationAdapter to each grid. The adapters hold these same
 * list objects by reference.
 */
package app.animation.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.rewarded.InterstitialAdManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Animation;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationAllListActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimationListFragment extends Fragment {

 /**
  * Filled by loadAnimations and passed by reference to the adapters, so any later change to them
  * shows in the grids on the next refresh.
  */
 public ArrayList<Package_Animation> trendingList;
 public ArrayList<Package_Animation> cartoonList;
 public ArrayList<Package_Animation> circleList;
 public ArrayList<Package_Animation> heartList;

 public RecyclerView trendingRecycler;
 public RecyclerView cartoonRecycler;
 public RecyclerView circleRecycler;
 public RecyclerView heartRecycler;

 public ProgressBar trendingProgress;
 public ProgressBar cartoonProgress;
 public ProgressBar chargingProgress;


 @Override
 public void onCreate(Bundle bundle) {
  super.onCreate(bundle);
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View view = inflater.inflate(R.layout.animation_listing_type_wise, container, false);

  // New empty lists on every view creation, so entries from an earlier view do not carry over.
  trendingList = new ArrayList<>();
  cartoonList = new ArrayList<>();
  circleList = new ArrayList<>();
  heartList = new ArrayList<>();


  trendingRecycler = view.findViewById(R.id.rv_trending_animation);
  cartoonRecycler = view.findViewById(R.id.rv_animal_cartoon);
  circleRecycler = view.findViewById(R.id.rv_circle_animation);
  heartRecycler = view.findViewById(R.id.rv_heart_animation);

  trendingProgress = view.findViewById(R.id.pb_trending_animation);
  cartoonProgress = view.findViewById(R.id.pb_animal_animation);
  chargingProgress = view.findViewById(R.id.pb_charging_animation);
  ProgressBar heartProgress = view.findViewById(R.id.pb_heart_animation);

  trendingRecycler.setHasFixedSize(true);
  // Three columns per row; five items plus the "view more" cell fill two rows.
  GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 3);
  trendingRecycler.setLayoutManager(layoutManager2);

  cartoonRecycler.setHasFixedSize(true);
  GridLayoutManager cartoonLayoutManager = new GridLayoutManager(getActivity(), 3);
  cartoonRecycler.setLayoutManager(cartoonLayoutManager);

  circleRecycler.setHasFixedSize(true);
  GridLayoutManager circleLayoutManager = new GridLayoutManager(getActivity(), 3);
  circleRecycler.setLayoutManager(circleLayoutManager);

  heartRecycler.setHasFixedSize(true);
  GridLayoutManager heartLayoutManager = new GridLayoutManager(getActivity(), 3);
  heartRecycler.setLayoutManager(heartLayoutManager);


  // These spinners stay visible until loadAnimations runs, which happens only if the callback gets
  // a response or a stored copy.
  trendingProgress.setVisibility(View.VISIBLE);
  cartoonProgress.setVisibility(View.VISIBLE);
  chargingProgress.setVisibility(View.VISIBLE);

  // Use the stored endpoint when it looks valid, otherwise the default one
  String get_only_animations = null;
  if(UltraChargingAnimationApplication.instance != null) {
    get_only_animations = PrefsHelper.getInstance(UltraChargingAnimationApplication.instance).prefs.getString("get_only_animations", null);
  }
  // The default endpoint is used when the application instance is missing, the stored value is
  // null or blank, or it lacks "http"; for example, a stored "api/list.php" falls back to the
  // default.
  if (UltraChargingAnimationApplication.instance == null || AppUtils.isBlank(get_only_animations) || !get_only_animations.contains("http")) {
   get_only_animations = "https://charging-api.example/BatteryChargingAnimation/APIs/get_only_animations.php";
  }
  Log.i("API","API Calling ::::: Started");

  // The fragment itself is handed to the callback, which later calls loadAnimations on it.
  AppUtils.sendVolleyRequest(getActivity(), get_only_animations, new AnimationApiCallback(this));
  return view;
 }


 /**
  * Entries are appended to the existing lists, so the trimming below keeps the first five across
  * everything added so far.
  */
 public void loadAnimations(String res_animation) {

  try {
   // Bad JSON or a missing required key jumps to the catch block, which skips the trimming and
   // storing. The adapters are still bound afterwards with whatever entries were already added.
   JSONObject jsonObject = new JSONObject(res_animation);
   JSONArray jsonArray = jsonObject.getJSONArray("list");
   for (int i = 0; i < jsonArray.length(); i++) {
    JSONObject animationObject = jsonArray.getJSONObject(i);
    String folder_name = animationObject.getString("folder_name");
    String main_img = animationObject.getString("full_img");
    String cover_img = animationObject.getString("cover_img");
    String audio = animationObject.getString("audio");
    String animation_type = animationObject.getString("theme_type");
    // Only extra_values is optional and defaults to an empty string; the five getString keys above
    // throw when absent.
    String extra_values = animationObject.optString("extra_values","");

    // theme_type is matched exactly and case-sensitively; an entry of any other type is dropped.
    if (animation_type.equals("trending")) {
     Package_Animation trending = new Package_Animation(cover_img, main_img, audio, animation_type, folder_name, extra_values);
     trendingList.add(trending);

    }

    if (animation_type.equals("circle")) {
     Package_Animation trending = new Package_Animation(cover_img, main_img, audio, animation_type, folder_name, extra_values);
     circleList.add(trending);

    }

    if (animation_type.equals("cartoon")) {
     Package_Animation trending = new Package_Animation(cover_img, main_img, audio, animation_type, folder_name, extra_values);
     cartoonList.add(trending);

    }

    if (animation_type.equals("heart")) {
     Package_Animation trending = new Package_Animation(cover_img, main_img, audio, animation_type, folder_name, extra_values);
     heartList.add(trending);
    }
   }

   ArrayList<Package_Animation> trendingListtemp = new ArrayList<>();
   ArrayList<Package_Animation> cartoonListtemp = new ArrayList<>();
   ArrayList<Package_Animation> circleListtemp = new ArrayList<>();
   ArrayList<Package_Animation> heartListtemp = new ArrayList<>();
   // Keeps the first five per category in response order; for example, eight trending entries
   // become entries 0 to 4.
   int maxListSize = 5;
   for (int i = 0; i < trendingList.size() && maxListSize > trendingListtemp.size(); i++) {
    trendingListtemp.add(trendingList.get(i));
   }
   for (int i = 0; i < circleList.size() && maxListSize > circleListtemp.size(); i++) {
    circleListtemp.add(circleList.get(i));
   }
   for (int i = 0; i < cartoonList.size() && maxListSize > cartoonListtemp.size(); i++) {
    cartoonListtemp.add(cartoonList.get(i));
   }
   for (int i = 0; i < heartList.size() && maxListSize > heartListtemp.size(); i++) {
    heartListtemp.add(heartList.get(i));
   }
   // The lists are refilled in place, so the field keeps the same object that the adapters below
   // receive.
   trendingList.clear();
   trendingList.addAll(trendingListtemp);
   circleList.clear();
   circleList.addAll(circleListtemp);
   cartoonList.clear();
   cartoonList.addAll(cartoonListtemp);
   heartList.clear();
   heartList.addAll(heartListtemp);

   // Stored only after a full parse, under the key the failure callback reads back.
   PrefsHelper.getInstance(getActivity()).putString("charginganimation", res_animation);
  } catch (Exception e) {
   e.printStackTrace();
  }
  // Runs even after a parse failure, so the spinners never stay visible once a result has arrived.
  chargingProgress.setVisibility(View.GONE);
  cartoonProgress.setVisibility(View.GONE);
  trendingProgress.setVisibility(View.GONE);
  // A new adapter is built for each grid on every call, replacing any earlier one.
  AnimationAdapter animationAdapter = new AnimationAdapter(getActivity(), trendingList, "Trending");
  trendingRecycler.setAdapter(animationAdapter);
  AnimationAdapter cartoonAdapter = new AnimationAdapter(getActivity(), cartoonList, "Cartoon");
  cartoonRecycler.setAdapter(cartoonAdapter);
  AnimationAdapter circleAdapter = new AnimationAdapter(getActivity(), circleList, "Circle");
  circleRecycler.setAdapter(circleAdapter);
  AnimationAdapter heartAdapter = new AnimationAdapter(getActivity(), heartList, "Heart");
  heartRecycler.setAdapter(heartAdapter);
 }



 /**
  * Shows a list of animations followed by one "view more" cell. Each animation cell shows the
  * battery level, a lock badge and an animated cover. Tapping a cover opens the preview screen,
  * and tapping "view more" opens the full list for this adapter's category.
  */
 public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;
  public ArrayList<Package_Animation> items;
  public String category;

  public AnimationAdapter(Context context, ArrayList<Package_Animation> items, String category) {
   this.context = context;
   this.items = items;
   this.category = category;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

   // getItemViewType returns only 1 or 3, so 3 falls into the final branch and inflates the "view
   // more" layout, like 2 would.
   if (viewType == 1) {
    View view;
    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_animation, parent, false);
    return new AnimationHolder(view);
   } else if (viewType == 2) {
    View view;
    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.btn_view_more, parent, false);
    return new ViewMoreHolder(view);
   } else {
    View view;
    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.btn_view_more, parent, false);
    return new ViewMoreHolder(view);
   }
  }

  /**
   * With five items, positions 0 to 4 return 1 and position 5 returns 3.
   */
  @Override
  public int getItemViewType(int position) {
   // The extra last position holds the "view more" button
   if (position == items.size())
    return 3;
   return 1;
  }


  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
   if (holder instanceof AnimationHolder) {
    final AnimationHolder holder1 = (AnimationHolder) holder;
    // position is below items.size() here, because the extra last position is bound as a
    // ViewMoreHolder.
    final Package_Animation animation = items.get(position);

    // The category decides which percentage text shows; any other category leaves both as
    // inflated.
    if (category.equals("Circle") || category.equals("Trending")) {
     holder1.cartoonPercentageText.setVisibility(View.GONE);
     holder1.percentageText.setVisibility(View.VISIBLE);
    } else if (category.equals("Cartoon") || category.equals("Heart")) {
     holder1.cartoonPercentageText.setVisibility(View.VISIBLE);
     holder1.percentageText.setVisibility(View.GONE);
    }

    // The battery level is read at bind time, so every cell shows the same value and it refreshes
    // only when a cell is rebound.
    int percentage = AppUtils.getBatteryLevel(context);

    holder1.cartoonPercentageText.setText(percentage + "%");
    holder1.percentageText.setText(percentage + "%");

    if(animation.isLock()) {
      holder1.premiumIcon.setVisibility(View.VISIBLE);
    } else {
     holder1.premiumIcon.setVisibility(View.GONE);
    }

    holder1.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    // The cover is loaded as an animated GIF with a cross-fade and is tied to the fragment's
    // activity.
    RequestBuilder<GifDrawable> requestBuilder = Glide.with(getActivity()).asGif();
    requestBuilder.load(animation.getCover_Image_Animation()).transition(DrawableTransitionOptions.withCrossFade());
    requestBuilder.into(holder1.gifView);

    holder1.gifView.setOnClickListener(new View.OnClickListener() {

     @Override
     public void onClick(View view) {
      // The network is checked at tap time, not at bind time, and the preview gets the whole
      // animation plus its main image, audio and type as extras.
      if (AppUtils.isNetworkAvailable(getActivity())) {
       Intent i = new Intent(getActivity(), AnimationPreviewActivity.class);
       i.putExtra("data", animation);
       i.putExtra("main_img", animation.getMain_Image_Animation());
       i.putExtra("audio", animation.getMain_Audio());
       i.putExtra("animation_type", animation.getAnimation_type());
       InterstitialAdManager.startActivityAndFinish(getActivity(), i, true,false);
      } else {
       AppUtils.showToast(getActivity(), "Please check Network Connection", false);
      }
     }
    });

    // A cell is marked as selected when the file name after the last slash of the stored
    // download_path equals the last path segment of its main image; for example, "a/b/fire.gif"
    // and "x/y/fire.gif" both give "fire.gif".
    String mCurrentAnimation = PrefsHelper.getInstance(getActivity()).prefs.getString("download_path", null);

    // With no stored path the icon's visibility is left as it was, so a recycled cell keeps its
    // previous state.
    if (!TextUtils.isEmpty(mCurrentAnimation)) {
     mCurrentAnimation = mCurrentAnimation.substring(mCurrentAnimation.lastIndexOf("/") + 1);
     String value = Uri.parse(animation.getMain_Image_Animation()).getLastPathSegment();
     // The concatenation turns a null segment into the text "null", so equals never runs on null.
     value = "" + value;
     if (value.equals(mCurrentAnimation)) {
      holder1.selectedIcon.setVisibility(View.VISIBLE);
     } else {
      holder1.selectedIcon.setVisibility(View.GONE);
     }

    }


   } else if(holder instanceof  ViewMoreHolder) {
    final ViewMoreHolder holder1 = (ViewMoreHolder) holder;
    holder1.viewMoreLayout.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {

      // The extra "Value" carries the category name; any category other than Circle, Cartoon or
      // Trending opens the Heart list.
      if (category.equals("Circle")) {
        Intent circle = new Intent(getActivity(), AnimationAllListActivity.class);
        circle.putExtra("Value", "Circle");
        startActivity(circle);
      } else if (category.equals("Cartoon")) {
        Intent cartoon = new Intent(getActivity(), AnimationAllListActivity.class);
        cartoon.putExtra("Value", "Cartoon");
        startActivity(cartoon);
       } else if (category.equals("Trending")) {
        Intent trending = new Intent(getActivity(), AnimationAllListActivity.class);
        trending.putExtra("Value", "Trending");
        startActivity(trending);
      } else {
        Intent circle = new Intent(getActivity(), AnimationAllListActivity.class);
        circle.putExtra("Value", "Heart");
        startActivity(circle);
      }
     }
    });

   }
  }

  @Override
  public int getItemCount() {
   // The extra slot is for the "view more" cell, so an empty list still shows that one button.
   return items.size() + 1;
  }


  public class AnimationHolder extends RecyclerView.ViewHolder {
   public TextView percentageText;
   public TextView cartoonPercentageText;
   public ImageView gifView;
   public ImageView selectedIcon;
   public ImageView premiumIcon;

   public AnimationHolder(View itemView) {
    super(itemView);
    TextView number = itemView.findViewById(R.id.tvNumber);
    percentageText = itemView.findViewById(R.id.tvBatteryPercentage);
    cartoonPercentageText = itemView.findViewById(R.id.tvBatteryPercentageCartoon);
    RelativeLayout itemAnim = itemView.findViewById(R.id.rlItemAnim);
    gifView = itemView.findViewById(R.id.gifView);
    selectedIcon = itemView.findViewById(R.id.imv_selected);
    premiumIcon = itemView.findViewById(R.id.ivPremium);
   }
  }

  public class ViewMoreHolder extends RecyclerView.ViewHolder {

   public RelativeLayout viewMoreLayout;

   public ViewMoreHolder(View itemView) {
    super(itemView);
    viewMoreLayout = itemView.findViewById(R.id.rl_viewmore);
   }
  }
 }
}

/*
 * Shows three horizontal rows of theme previews, each filled from one JSON theme list and split by
 * theme_type into type1, type2 and type3. onCreateView inflates the layout, sets up the recyclers
 * and progress bars, and sends the theme request with a callback that is given this fragment.
 * parseThemes sorts the entries into the three list fields, trims each list to five entries,
 * stores the JSON in preferences and attaches the adapters. Each adapter wraps the fragment's list
 * for its type and hands item binding to ThemeLayoutApplier. Every "view all" control opens
 * ThemeListingTypeWiseActivity with the row's type and title.
 */
package app.animation.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.rewarded.InterstitialAdManager;
import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.theme.util.ThemeLayoutApplier;
import app.ui.click.ThrottledClickListener;
import app.util.InflateHelper;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeListingTypeWiseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields are public and are first assigned in onCreateView. Each list field is later passed by
 * reference to its adapter, so a row shows whatever that list object holds.
 */
public class ThemeFragment extends Fragment {
    public ClassicAdapter classicAdapter;
    public ArrayList<Package_Theme> classicThemes;

    public RecyclerView classicRecycler;
    public PopularAdapter popularAdapter;
    public ArrayList<Package_Theme> popularThemes;

    public RecyclerView popularRecycler;
    public PremiumAdapter premiumAdapter;
    public ArrayList<Package_Theme> premiumThemes;

    public RecyclerView premiumRecycler;
    public TextView premiumViewAllButton;
    public LinearLayout premiumViewAllLayout;
    public ProgressBar classicProgress;
    public ProgressBar popularProgress;
    public ProgressBar premiumProgress;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View inflate = layoutInflater.inflate(R.layout.theme_fragment, viewGroup, false);
        // The lists are created again each time the view is created, so themes from an earlier
        // view are not carried over. parseThemes appends to these exact objects.
        this.classicThemes = new ArrayList<>();
        this.popularThemes = new ArrayList<>();
        this.premiumThemes = new ArrayList<>();
        this.premiumViewAllButton = inflate.findViewById(R.id.tvViewAllBtnPremiumTheme);
        this.classicRecycler = inflate.findViewById(R.id.rv_theme_classic);
        this.popularRecycler = inflate.findViewById(R.id.rv_theme_popular);
        this.premiumRecycler = inflate.findViewById(R.id.rv_theme_premium);
        this.premiumProgress = inflate.findViewById(R.id.pb_premium_theme);
        this.classicProgress = inflate.findViewById(R.id.pb_classic_theme);
        this.popularProgress = inflate.findViewById(R.id.pb_popular_theme);
        // Horizontal and not reversed. The scroll listeners below test
        // canScrollHorizontally, so they depend on this.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.classicRecycler.setLayoutManager(linearLayoutManager);
        this.classicRecycler.setItemAnimator(new DefaultItemAnimator());
        // Each recycler gets its own LinearLayoutManager, because one layout manager instance
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.popularRecycler.setLayoutManager(linearLayoutManager2);
        this.popularRecycler.setItemAnimator(new DefaultItemAnimator());

        // textView belongs to the popular row and textView2 to the classic row. Both are final so
        // that the anonymous listeners below can capture them.
        final TextView textView = inflate.findViewById(R.id.tvThemeViewAllBtnPopular);
        final TextView textView2 = inflate.findViewById(R.id.tvThemeViewAllBtnClassic);

        // The "view all" buttons show only once a list is scrolled to its end
        this.classicRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // canScrollHorizontally(1) is false when no more content lies to the right, for
            // example at the last item or when every item fits on screen. The check runs only when
            // the scroll state changes, so each button keeps its layout visibility until the user
            // first scrolls that row.
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (!recyclerView.canScrollHorizontally(1)) {
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.GONE);
                }
            }
        });
        this.popularRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (!recyclerView.canScrollHorizontally(1)) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        });

        // This listener is added before the premium layout manager is set. That order does not
        // matter, because the listener only runs once scrolling happens.
        this.premiumRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (!recyclerView.canScrollHorizontally(1)) {
                    ThemeFragment.this.premiumViewAllButton.setVisibility(View.VISIBLE);
                } else {
                    ThemeFragment.this.premiumViewAllButton.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.premiumRecycler.setLayoutManager(linearLayoutManager3);
        this.premiumRecycler.setItemAnimator(new DefaultItemAnimator());

        // The spinners stay visible until the end of parseThemes, which hides them whether the
        // parse succeeds or fails.
        this.premiumProgress.setVisibility(View.VISIBLE);
        this.classicProgress.setVisibility(View.VISIBLE);
        this.popularProgress.setVisibility(View.VISIBLE);
        String themesUrl = ThemeLayoutApplier.getThemesUrl();
        Log.i("API", "API Calling ::::: Started");
        // The callback is handed this fragment. The lists and views that parseThemes uses are all
        // assigned above this call.
        AppUtils.sendVolleyRequest(getActivity(), themesUrl, new ThemeApiCallback(this));

        this.premiumViewAllLayout = inflate.findViewById(R.id.llViewAllPremiumTheme);
        // The premium row can reach its full list in two ways: this layout and
        // premiumViewAllButton. Both send the same extras.
        this.premiumViewAllLayout.setOnClickListener(new ThrottledClickListener() {
            public void onThrottledClick(View view) {
                Intent intent = new Intent(ThemeFragment.this.getActivity(), ThemeListingTypeWiseActivity.class);
                // Each theme_type extra must match a value that parseThemes sorts on: type1 fills
                // classicThemes, type2 fills popularThemes and type3 fills premiumThemes.
                intent.putExtra("theme_type", "type3");
                intent.putExtra("theme_name", ThemeFragment.this.getString(R.string.Premium_Themes));
                // ThrottledClickListener drops a tap that comes within one second of the previous
                // tap, so a quick double tap cannot start two launches.
                InterstitialAdManager.startActivityAndFinish(ThemeFragment.this.getActivity(), intent, true, false);
            }
        });

        inflate.findViewById(R.id.llViewAllClassicTheme).setOnClickListener(new ThrottledClickListener() {
            public void onThrottledClick(View view) {
                Intent intent = new Intent(ThemeFragment.this.getActivity(), ThemeListingTypeWiseActivity.class);
                intent.putExtra("theme_type", "type1");
                intent.putExtra("theme_name", ThemeFragment.this.getString(R.string.Classic_Themes));
                InterstitialAdManager.startActivityAndFinish(ThemeFragment.this.getActivity(), intent, true, false);
            }
        });
        inflate.findViewById(R.id.llViewAllPopularTheme).setOnClickListener(new ThrottledClickListener() {
            public void onThrottledClick(View view) {
                Intent intent = new Intent(ThemeFragment.this.getActivity(), ThemeListingTypeWiseActivity.class);
                intent.putExtra("theme_type", "type2");
                intent.putExtra("theme_name", ThemeFragment.this.getString(R.string.Popular_Themes));
                InterstitialAdManager.startActivityAndFinish(ThemeFragment.this.getActivity(), intent, true, false);
            }
        });
        this.premiumViewAllButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                Intent intent = new Intent(ThemeFragment.this.getActivity(), ThemeListingTypeWiseActivity.class);
                intent.putExtra("theme_type", "type3");
                intent.putExtra("theme_name", ThemeFragment.this.getString(R.string.Premium_Themes));
                InterstitialAdManager.startActivityAndFinish(ThemeFragment.this.getActivity(), intent, true, false);
            }
        });
        textView2.setOnClickListener(new ThrottledClickListener() {
            public void onThrottledClick(View view) {
                Intent intent = new Intent(ThemeFragment.this.getActivity(), ThemeListingTypeWiseActivity.class);
                intent.putExtra("theme_type", "type1");
                intent.putExtra("theme_name", ThemeFragment.this.getString(R.string.Classic_Themes));
                InterstitialAdManager.startActivityAndFinish(ThemeFragment.this.getActivity(), intent, true, false);
            }
        });
        textView.setOnClickListener(new ThrottledClickListener() {
            public void onThrottledClick(View view) {
                Intent intent = new Intent(ThemeFragment.this.getActivity(), ThemeListingTypeWiseActivity.class);
                intent.putExtra("theme_type", "type2");
                intent.putExtra("theme_name", ThemeFragment.this.getString(R.string.Popular_Themes));
                InterstitialAdManager.startActivityAndFinish(ThemeFragment.this.getActivity(), intent, true, false);
            }
        });
        return inflate;
    }

    /**
     * Keeps the list object passed in rather than a copy, and does not store the context argument.
     * It is an inner class so that binding can use the enclosing fragment's getActivity().
     */
    public class PremiumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Package_Theme> items;

        public class PremiumViewHolder extends RecyclerView.ViewHolder {
            public PremiumViewHolder(View view) {
                super(view);
            }
        }

        public int getItemCount() {
            // parseThemes passes lists it has trimmed to at most five entries, so a row shows zero
            // to five items after a full parse.
            return items.size();
        }

        public PremiumAdapter(Context context, ArrayList<Package_Theme> arrayList) {
            this.items = arrayList;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PremiumViewHolder(InflateHelper.inflate(viewGroup, R.layout.theme_premium_item, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder returns a PremiumViewHolder for every view
            // type. The holder adds no fields, so only itemView is passed on to bindTheme3.
            ThemeLayoutApplier.bindTheme3(ThemeFragment.this.getActivity(), ((PremiumViewHolder) viewHolder).itemView, this.items.get(i), true);
        }
    }

    /**
     * Same shape as PremiumAdapter. It differs only in its item layout and in binding through
     * bindTheme2.
     */
    public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Package_Theme> items;

        public class PopularViewHolder extends RecyclerView.ViewHolder {
            public PopularViewHolder(View view) {
                super(view);
            }
        }

        public int getItemCount() {
            return items.size();
        }

        public PopularAdapter(Context context, ArrayList<Package_Theme> arrayList) {
            this.items = arrayList;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PopularViewHolder(InflateHelper.inflate(viewGroup, R.layout.theme_popular_item, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ThemeLayoutApplier.bindTheme2(ThemeFragment.this.getActivity(), ((PopularViewHolder) viewHolder).itemView, this.items.get(i), true);
        }
    }

    /**
     * Same shape again, using theme_classic_item and bindTheme1.
     */
    public class ClassicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Package_Theme> items;

        public class ClassicViewHolder extends RecyclerView.ViewHolder {
            public ClassicViewHolder(View view) {
                super(view);
            }
        }

        public int getItemCount() {
            return items.size();
        }

        public ClassicAdapter(Context context, ArrayList<Package_Theme> arrayList) {
            this.items = arrayList;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ClassicViewHolder(InflateHelper.inflate(viewGroup, R.layout.theme_classic_item, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ThemeLayoutApplier.bindTheme1(ThemeFragment.this.getActivity(), ((ClassicViewHolder) viewHolder).itemView, this.items.get(i), true);
        }
    }

    /**
     * Expects {"themes":{"list":[...]}}, or the cached {"list":[...]}. It uses the lists,
     * recyclers and progress bars from onCreateView, so that method must have run first.
     */
    public void parseThemes(String response) {
        String themesJson = null;
        try {
            // Without the "themes" wrapper (the cached copy) response itself is parsed. If that is not
            // JSON either, the next block throws and is caught, so all lists stay empty.
            themesJson = new JSONObject(response).getJSONObject("themes").toString();
        } catch (Exception e) {
            themesJson = response;
        }
        // An error at any point in this block, such as one entry missing folder_name, skips the
        // rest of the loop, the trimming and the save. Entries already added stay in the lists,
        // and the adapter step below still runs.
        try {
            JSONArray jSONArray = new JSONObject(themesJson).getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // folder_name, full_img, cover_img and theme_type are required, and getString
                // throws when any is absent. Only extra_values falls back to an empty string.
                Package_Theme package_Theme = new Package_Theme(jSONObject.getString("folder_name"), jSONObject.getString("full_img"), jSONObject.getString("cover_img"), jSONObject.getString("theme_type"), jSONObject.optString("extra_values", ""));
                // The three ifs are independent, but a string can equal only one of the values, so
                // each entry lands in at most one list. An entry with any other theme_type is
                // built and then dropped.
                if (jSONObject.getString("theme_type").equals("type1")) {
                    this.classicThemes.add(package_Theme);
                }
                if (jSONObject.getString("theme_type").equals("type2")) {
                    this.popularThemes.add(package_Theme);
                }
                if (jSONObject.getString("theme_type").equals("type3")) {
                    this.premiumThemes.add(package_Theme);
                }
            }
            // Keep only the first five themes of each type
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            // Each loop stops at whichever comes first: the end of the source list or five copies.
            // For example, seven type1 entries keep indices 0 to 4, while two entries keep both.
            for (int i = 0; i < this.classicThemes.size() && 5 > arrayList.size(); i++) {
                arrayList.add(this.classicThemes.get(i));
            }
            for (int i = 0; i < this.popularThemes.size() && 5 > arrayList2.size(); i++) {
                arrayList2.add(this.popularThemes.get(i));
            }
            for (int i = 0; i < this.premiumThemes.size() && 5 > arrayList3.size(); i++) {
                arrayList3.add(this.premiumThemes.get(i));
            }
            // The same list objects are cleared and refilled rather than replaced, so the fields
            // keep their identity. The adapters created below wrap these very objects.
            this.classicThemes.clear();
            this.classicThemes.addAll(arrayList);
            this.popularThemes.clear();
            this.popularThemes.addAll(arrayList2);
            this.premiumThemes.clear();
            this.premiumThemes.addAll(arrayList3);
            // The stored string is the inner object, or the raw response when there was no
            // wrapper, so it is in the {"list":[...]} form that parseThemes accepts. It is written
            // only when the loop and the trimming finished without an exception.
            PrefsHelper.getInstance(getActivity()).putString("chargingtheme", themesJson);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Adapters are set once a theme of any type exists; otherwise the rows stay without them.
        if (this.classicThemes != null && (this.classicThemes.size() > 0 || this.popularThemes.size() > 0 || this.premiumThemes.size() > 0)) {
            this.classicAdapter = new ClassicAdapter(getActivity(), this.classicThemes);
            this.popularAdapter = new PopularAdapter(getActivity(), this.popularThemes);
            this.premiumAdapter = new PremiumAdapter(getActivity(), this.premiumThemes);
            this.classicRecycler.setAdapter(this.classicAdapter);
            this.popularRecycler.setAdapter(this.popularAdapter);
            this.premiumRecycler.setAdapter(this.premiumAdapter);
        }
        // These lines are reached on every path through parseThemes, including a failed parse.
        this.premiumProgress.setVisibility(View.GONE);
        this.classicProgress.setVisibility(View.GONE);
        this.popularProgress.setVisibility(View.GONE);
    }
}

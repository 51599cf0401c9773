/*
 * Turns the home screen layout into one object that holds a typed reference to each of its views,
 * so callers reach views through fields instead of repeated id lookups. Either inflate overload
 * builds the view tree from the activity_home layout and hands it to bind. bind finds every
 * required view below the root in a fixed order and builds the object only when all of them are
 * present. Two of the views it finds are passed to other binding classes and kept as those
 * bindings, not as plain views. The first absent view stops the search and raises a
 * NullPointerException naming its resource id, so a tree missing any of these ids fails at binding
 * time rather than at first use.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import phone.storage.cleaner.R;

/**
 * Instances come only from bind, since the constructor is private, and inflate also ends in bind.
 * Every field is final and set once, so a binding always reflects the tree it was built from;
 * inflating again yields a new binding with new views.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. The same object is stored again in main, because
   * bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final TextView calculatedStorage;

  @NonNull
  public final ShapeableImageView duplicateImg1;

  @NonNull
  public final ShapeableImageView duplicateImg2;

  @NonNull
  public final LinearLayout duplicatePhotos;

  @NonNull
  public final MaterialButton freeUpSpace;

  @NonNull
  public final MaterialButton givePermission;

  @NonNull
  public final ImageView homeEmpty;

  @NonNull
  public final LinearLayout itemDocuments;

  @NonNull
  public final LinearLayout itemImages;

  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final LinearLayout itemOthers;

  @NonNull
  public final LinearLayout itemVideo;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout linearDuplicateLoaded;

  @NonNull
  public final LinearLayout linearDuplicateNoData;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearRefresh;

  @NonNull
  public final LinearLayout linearScreenshotLoaded;

  @NonNull
  public final LinearLayout linearScreenshotNoData;

  @NonNull
  public final LinearLayout linearSimilarContacts;

  @NonNull
  public final LinearLayout linearSimilarLoaded;

  @NonNull
  public final LinearLayout linearSimilarNoData;

  /**
   * Holds the binding object made from the view with id loaderOverlay rather than that view, so
   * code using it goes through that binding's members.
   */
  @NonNull
  public final LayoutLoaderOverlayBinding loaderOverlay;

  /**
   * Not found by a separate lookup: bind casts the root view and stores it here, so main and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final NestedScrollView mainScreen;

  @NonNull
  public final LinearLayout permissionCheck;

  /**
   * Declared as the charting library's PieChart, so the view behind R.id.pieChart must be that
   * class or a subclass; any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final LinearLayout premium;

  @NonNull
  public final LinearLayout premiumBox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final TextView releaseStorage;

  @NonNull
  public final LinearLayout screenshortsPhotos;

  @NonNull
  public final ShapeableImageView screenshotImg1;

  @NonNull
  public final ShapeableImageView screenshotImg2;

  @NonNull
  public final ImageView setting;

  /**
   * Like loaderOverlay, a nested binding built from the view with id shimmerAds, not the raw view.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final TextView similarContacts;

  @NonNull
  public final LinearLayout similarContactsRoot;

  @NonNull
  public final ShapeableImageView similarImg1;

  @NonNull
  public final ShapeableImageView similarImg2;

  @NonNull
  public final LinearLayout similarPhotos;

  @NonNull
  public final LinearLayout similarVideoLoaded;

  @NonNull
  public final LinearLayout similarVideoNoData;

  @NonNull
  public final TextView similarVideos;

  @NonNull
  public final LinearLayout similarVideosRoot;

  @NonNull
  public final TextView storageCleaner;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final TextView tvDuplicatesItems;

  @NonNull
  public final TextView tvDuplicatesTitle;

  @NonNull
  public final TextView tvScreenshotsItems;

  @NonNull
  public final TextView tvScreenshotsTitle;

  @NonNull
  public final TextView tvSimilarItems;

  @NonNull
  public final TextView tvSimilarTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Typed as plain View, so a view of any class under R.id.usedStorage satisfies bind; callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View usedStorage;

  /**
   * Separate from progressBar: each ProgressBar field is bound by its own id, so the layout must
   * declare both.
   */
  @NonNull
  public final ProgressBar videoScanProgress;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null when
   * it runs. Parameter order must match the argument order at the end of bind; many neighbours
   * share a type, such as the runs of LinearLayouts, so swapping two would still compile and bind
   * the wrong views to fields.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull BlurView blurView,
      @NonNull TextView calculatedStorage, @NonNull ShapeableImageView duplicateImg1,
      @NonNull ShapeableImageView duplicateImg2, @NonNull LinearLayout duplicatePhotos,
      @NonNull MaterialButton freeUpSpace, @NonNull MaterialButton givePermission,
      @NonNull ImageView homeEmpty, @NonNull LinearLayout itemDocuments,
      @NonNull LinearLayout itemImages, @NonNull LinearLayout itemMusic,
      @NonNull LinearLayout itemOthers, @NonNull LinearLayout itemVideo,
      @NonNull ImageView ivRefresh, @NonNull LinearLayout linearDuplicateLoaded,
      @NonNull LinearLayout linearDuplicateNoData, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearRefresh, @NonNull LinearLayout linearScreenshotLoaded,
      @NonNull LinearLayout linearScreenshotNoData, @NonNull LinearLayout linearSimilarContacts,
      @NonNull LinearLayout linearSimilarLoaded, @NonNull LinearLayout linearSimilarNoData,
      @NonNull LayoutLoaderOverlayBinding loaderOverlay, @NonNull ConstraintLayout main,
      @NonNull LinearLayout mainLinear, @NonNull NestedScrollView mainScreen,
      @NonNull LinearLayout permissionCheck, @NonNull PieChart pieChart,
      @NonNull LinearLayout premium, @NonNull LinearLayout premiumBox,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressContainer,
      @NonNull TextView refresh, @NonNull TextView releaseStorage,
      @NonNull LinearLayout screenshortsPhotos, @NonNull ShapeableImageView screenshotImg1,
      @NonNull ShapeableImageView screenshotImg2, @NonNull ImageView setting,
      @NonNull LargeNativeShimmerBinding shimmerAds, @NonNull TextView similarContacts,
      @NonNull LinearLayout similarContactsRoot, @NonNull ShapeableImageView similarImg1,
      @NonNull ShapeableImageView similarImg2, @NonNull LinearLayout similarPhotos,
      @NonNull LinearLayout similarVideoLoaded, @NonNull LinearLayout similarVideoNoData,
      @NonNull TextView similarVideos, @NonNull LinearLayout similarVideosRoot,
      @NonNull TextView storageCleaner, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull FrameLayout tabAd, @NonNull FrameLayout tabNative,
      @NonNull LinearLayout textContainer, @NonNull ImageView thumbnail,
      @NonNull TextView totalItems, @NonNull TextView tvDuplicatesItems,
      @NonNull TextView tvDuplicatesTitle, @NonNull TextView tvScreenshotsItems,
      @NonNull TextView tvScreenshotsTitle, @NonNull TextView tvSimilarItems,
      @NonNull TextView tvSimilarTitle, @NonNull TextView tvSubtitle, @NonNull View usedStorage,
      @NonNull ProgressBar videoScanProgress) {
    // Plain field assignment only; no view is changed, measured or attached here.
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.blurView = blurView;
    this.calculatedStorage = calculatedStorage;
    this.duplicateImg1 = duplicateImg1;
    this.duplicateImg2 = duplicateImg2;
    this.duplicatePhotos = duplicatePhotos;
    this.freeUpSpace = freeUpSpace;
    this.givePermission = givePermission;
    this.homeEmpty = homeEmpty;
    this.itemDocuments = itemDocuments;
    this.itemImages = itemImages;
    this.itemMusic = itemMusic;
    this.itemOthers = itemOthers;
    this.itemVideo = itemVideo;
    this.ivRefresh = ivRefresh;
    this.linearDuplicateLoaded = linearDuplicateLoaded;
    this.linearDuplicateNoData = linearDuplicateNoData;
    this.linearLayout = linearLayout;
    this.linearRefresh = linearRefresh;
    this.linearScreenshotLoaded = linearScreenshotLoaded;
    this.linearScreenshotNoData = linearScreenshotNoData;
    this.linearSimilarContacts = linearSimilarContacts;
    this.linearSimilarLoaded = linearSimilarLoaded;
    this.linearSimilarNoData = linearSimilarNoData;
    this.loaderOverlay = loaderOverlay;
    this.main = main;
    this.mainLinear = mainLinear;
    this.mainScreen = mainScreen;
    this.permissionCheck = permissionCheck;
    this.pieChart = pieChart;
    this.premium = premium;
    this.premiumBox = premiumBox;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.refresh = refresh;
    this.releaseStorage = releaseStorage;
    this.screenshortsPhotos = screenshortsPhotos;
    this.screenshotImg1 = screenshotImg1;
    this.screenshotImg2 = screenshotImg2;
    this.setting = setting;
    this.shimmerAds = shimmerAds;
    this.similarContacts = similarContacts;
    this.similarContactsRoot = similarContactsRoot;
    this.similarImg1 = similarImg1;
    this.similarImg2 = similarImg2;
    this.similarPhotos = similarPhotos;
    this.similarVideoLoaded = similarVideoLoaded;
    this.similarVideoNoData = similarVideoNoData;
    this.similarVideos = similarVideos;
    this.similarVideosRoot = similarVideosRoot;
    this.storageCleaner = storageCleaner;
    this.swipeRefresh = swipeRefresh;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.textContainer = textContainer;
    this.thumbnail = thumbnail;
    this.totalItems = totalItems;
    this.tvDuplicatesItems = tvDuplicatesItems;
    this.tvDuplicatesTitle = tvDuplicatesTitle;
    this.tvScreenshotsItems = tvScreenshotsItems;
    this.tvScreenshotsTitle = tvScreenshotsTitle;
    this.tvSimilarItems = tvSimilarItems;
    this.tvSimilarTitle = tvSimilarTitle;
    this.tvSubtitle = tvSubtitle;
    this.usedStorage = usedStorage;
    this.videoScanProgress = videoScanProgress;
  }

  /**
   * Returns the root given at construction, which is the view inflate created or the view passed
   * to bind; nothing is looked up again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and stays unattached;
    // the caller must add it somewhere to show it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout parameters for the
    // root, and makes inflate return the layout's own root rather than the parent; adding the view
    // in a separate step keeps root pointing at the inflated tree, which bind needs.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // The root is added before bind runs, so it is already a child of parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every route to a binding ends here, so freshly inflated trees and trees supplied from
    // outside go through the same checks.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a ConstraintLayout with all the listed ids below it.
   * Its class is cast, not checked, so a different root class throws ClassCastException instead of
   * the missing-view message; the lookups search below rootView, which is why the root itself is
   * taken by cast.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: a break jumps past the return to the code that builds the error, so the
    // statements after the block run only when some view is missing. id always holds the id tried
    // last, which is the failing one whenever a break happens.
    missingId: {
      // Layout ids written with underscores keep that form here while the field uses camel case,
      // so banner_container is stored in bannerContainer; when renaming, search by the id, not the
      // field name.
      id = R.id.banner_container;
      // The lookup's result type comes from the variable it is assigned to, and that cast is
      // checked only at this assignment; if a view with this id exists but is not a FrameLayout,
      // ClassCastException is thrown here and the missing-id message is never reached.
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Each step repeats the same three parts: set id, look it up, break on null. Order decides
      // which id the error names: if blurView and pieChart are both absent, the message names
      // blurView, because the search stops at the first null.
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.calculatedStorage;
      TextView calculatedStorage = ViewBindings.findChildViewById(rootView, id);
      if (calculatedStorage == null) {
        break missingId;
      }

      id = R.id.duplicateImg1;
      ShapeableImageView duplicateImg1 = ViewBindings.findChildViewById(rootView, id);
      if (duplicateImg1 == null) {
        break missingId;
      }

      id = R.id.duplicateImg2;
      ShapeableImageView duplicateImg2 = ViewBindings.findChildViewById(rootView, id);
      if (duplicateImg2 == null) {
        break missingId;
      }

      id = R.id.duplicatePhotos;
      LinearLayout duplicatePhotos = ViewBindings.findChildViewById(rootView, id);
      if (duplicatePhotos == null) {
        break missingId;
      }

      id = R.id.freeUpSpace;
      MaterialButton freeUpSpace = ViewBindings.findChildViewById(rootView, id);
      if (freeUpSpace == null) {
        break missingId;
      }

      id = R.id.givePermission;
      MaterialButton givePermission = ViewBindings.findChildViewById(rootView, id);
      if (givePermission == null) {
        break missingId;
      }

      id = R.id.homeEmpty;
      ImageView homeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homeEmpty == null) {
        break missingId;
      }

      id = R.id.itemDocuments;
      LinearLayout itemDocuments = ViewBindings.findChildViewById(rootView, id);
      if (itemDocuments == null) {
        break missingId;
      }

      id = R.id.itemImages;
      LinearLayout itemImages = ViewBindings.findChildViewById(rootView, id);
      if (itemImages == null) {
        break missingId;
      }

      id = R.id.itemMusic;
      LinearLayout itemMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemMusic == null) {
        break missingId;
      }

      id = R.id.itemOthers;
      LinearLayout itemOthers = ViewBindings.findChildViewById(rootView, id);
      if (itemOthers == null) {
        break missingId;
      }

      id = R.id.itemVideo;
      LinearLayout itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.linearDuplicateLoaded;
      LinearLayout linearDuplicateLoaded = ViewBindings.findChildViewById(rootView, id);
      if (linearDuplicateLoaded == null) {
        break missingId;
      }

      id = R.id.linearDuplicateNoData;
      LinearLayout linearDuplicateNoData = ViewBindings.findChildViewById(rootView, id);
      if (linearDuplicateNoData == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearRefresh;
      LinearLayout linearRefresh = ViewBindings.findChildViewById(rootView, id);
      if (linearRefresh == null) {
        break missingId;
      }

      id = R.id.linearScreenshotLoaded;
      LinearLayout linearScreenshotLoaded = ViewBindings.findChildViewById(rootView, id);
      if (linearScreenshotLoaded == null) {
        break missingId;
      }

      id = R.id.linearScreenshotNoData;
      LinearLayout linearScreenshotNoData = ViewBindings.findChildViewById(rootView, id);
      if (linearScreenshotNoData == null) {
        break missingId;
      }

      id = R.id.linearSimilarContacts;
      LinearLayout linearSimilarContacts = ViewBindings.findChildViewById(rootView, id);
      if (linearSimilarContacts == null) {
        break missingId;
      }

      id = R.id.linearSimilarLoaded;
      LinearLayout linearSimilarLoaded = ViewBindings.findChildViewById(rootView, id);
      if (linearSimilarLoaded == null) {
        break missingId;
      }

      id = R.id.linearSimilarNoData;
      LinearLayout linearSimilarNoData = ViewBindings.findChildViewById(rootView, id);
      if (linearSimilarNoData == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to the nested binding below, not stored
      // directly.
      id = R.id.loaderOverlay;
      View loaderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loaderOverlay == null) {
        break missingId;
      }
      // Runs mid-sequence, so whatever that bind does with a bad overlay, throwing included,
      // happens before the lookups from mainLinear onward; the constructor receives the resulting
      // object, not the view.
      LayoutLoaderOverlayBinding binding_loaderOverlay = LayoutLoaderOverlayBinding.bind(loaderOverlay);

      // The root gets no lookup and no null test: rootView is annotated non-null and is used as
      // the view itself, so this cast is the only check applied to it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mainLinear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      NestedScrollView mainScreen = ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.permissionCheck;
      LinearLayout permissionCheck = ViewBindings.findChildViewById(rootView, id);
      if (permissionCheck == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.premium;
      LinearLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.premiumBox;
      LinearLayout premiumBox = ViewBindings.findChildViewById(rootView, id);
      if (premiumBox == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.releaseStorage;
      TextView releaseStorage = ViewBindings.findChildViewById(rootView, id);
      if (releaseStorage == null) {
        break missingId;
      }

      id = R.id.screenshortsPhotos;
      LinearLayout screenshortsPhotos = ViewBindings.findChildViewById(rootView, id);
      if (screenshortsPhotos == null) {
        break missingId;
      }

      id = R.id.screenshotImg1;
      ShapeableImageView screenshotImg1 = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImg1 == null) {
        break missingId;
      }

      id = R.id.screenshotImg2;
      ShapeableImageView screenshotImg2 = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImg2 == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // Same pattern as loaderOverlay: a plain View lookup followed by a nested bind.
      id = R.id.shimmerAds;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // As with the overlay, this nested bind runs before the similarContacts lookup and
      // everything after it.
      LargeNativeShimmerBinding binding_shimmerAds = LargeNativeShimmerBinding.bind(shimmerAds);

      id = R.id.similarContacts;
      TextView similarContacts = ViewBindings.findChildViewById(rootView, id);
      if (similarContacts == null) {
        break missingId;
      }

      id = R.id.similarContactsRoot;
      LinearLayout similarContactsRoot = ViewBindings.findChildViewById(rootView, id);
      if (similarContactsRoot == null) {
        break missingId;
      }

      id = R.id.similarImg1;
      ShapeableImageView similarImg1 = ViewBindings.findChildViewById(rootView, id);
      if (similarImg1 == null) {
        break missingId;
      }

      id = R.id.similarImg2;
      ShapeableImageView similarImg2 = ViewBindings.findChildViewById(rootView, id);
      if (similarImg2 == null) {
        break missingId;
      }

      id = R.id.similarPhotos;
      LinearLayout similarPhotos = ViewBindings.findChildViewById(rootView, id);
      if (similarPhotos == null) {
        break missingId;
      }

      id = R.id.similarVideoLoaded;
      LinearLayout similarVideoLoaded = ViewBindings.findChildViewById(rootView, id);
      if (similarVideoLoaded == null) {
        break missingId;
      }

      id = R.id.similarVideoNoData;
      LinearLayout similarVideoNoData = ViewBindings.findChildViewById(rootView, id);
      if (similarVideoNoData == null) {
        break missingId;
      }

      id = R.id.similarVideos;
      TextView similarVideos = ViewBindings.findChildViewById(rootView, id);
      if (similarVideos == null) {
        break missingId;
      }

      id = R.id.similarVideosRoot;
      LinearLayout similarVideosRoot = ViewBindings.findChildViewById(rootView, id);
      if (similarVideosRoot == null) {
        break missingId;
      }

      id = R.id.storageCleaner;
      TextView storageCleaner = ViewBindings.findChildViewById(rootView, id);
      if (storageCleaner == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabAd;
      FrameLayout tabAd = ViewBindings.findChildViewById(rootView, id);
      if (tabAd == null) {
        break missingId;
      }

      id = R.id.tabNative;
      FrameLayout tabNative = ViewBindings.findChildViewById(rootView, id);
      if (tabNative == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.totalItems;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.tvDuplicatesItems;
      TextView tvDuplicatesItems = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicatesItems == null) {
        break missingId;
      }

      // Here and in the lookups of tv_screenshots_title, tv_similar_title and tv_subtitle, the id
      // keeps its underscores while the field drops them, so tv_subtitle is stored in tvSubtitle;
      // the neighbouring tvDuplicatesItems id is already camel case.
      id = R.id.tv_duplicates_title;
      TextView tvDuplicatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicatesTitle == null) {
        break missingId;
      }

      id = R.id.tvScreenshotsItems;
      TextView tvScreenshotsItems = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshotsItems == null) {
        break missingId;
      }

      id = R.id.tv_screenshots_title;
      TextView tvScreenshotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshotsTitle == null) {
        break missingId;
      }

      id = R.id.tvSimilarItems;
      TextView tvSimilarItems = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarItems == null) {
        break missingId;
      }

      id = R.id.tv_similar_title;
      TextView tvSimilarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Looked up as View, so no class check applies here; a view of any class with this id
      // passes.
      id = R.id.usedStorage;
      View usedStorage = ViewBindings.findChildViewById(rootView, id);
      if (usedStorage == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required id resolved and the object can be built.
      id = R.id.videoScanProgress;
      ProgressBar videoScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoScanProgress == null) {
        break missingId;
      }

      // Passes the same cast root twice, once as rootView and once as main, and passes the two
      // nested bindings in place of the raw views fetched for them. Argument order must follow the
      // constructor's parameter list exactly.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bannerContainer, blurView,
          calculatedStorage, duplicateImg1, duplicateImg2, duplicatePhotos, freeUpSpace,
          givePermission, homeEmpty, itemDocuments, itemImages, itemMusic, itemOthers, itemVideo,
          ivRefresh, linearDuplicateLoaded, linearDuplicateNoData, linearLayout, linearRefresh,
          linearScreenshotLoaded, linearScreenshotNoData, linearSimilarContacts,
          linearSimilarLoaded, linearSimilarNoData, binding_loaderOverlay, main, mainLinear,
          mainScreen, permissionCheck, pieChart, premium, premiumBox, progressBar,
          progressContainer, refresh, releaseStorage, screenshortsPhotos, screenshotImg1,
          screenshotImg2, setting, binding_shimmerAds, similarContacts, similarContactsRoot,
          similarImg1, similarImg2, similarPhotos, similarVideoLoaded, similarVideoNoData,
          similarVideos, similarVideosRoot, storageCleaner, swipeRefresh, tabAd, tabNative,
          textContainer, thumbnail, totalItems, tvDuplicatesItems, tvDuplicatesTitle,
          tvScreenshotsItems, tvScreenshotsTitle, tvSimilarItems, tvSimilarTitle, tvSubtitle,
          usedStorage, videoScanProgress);
    }
    // Reached only after a break. getResourceName turns the numeric id into package:type/entry
    // form, so the message reads like "Missing required view with ID:
    // phone.storage.cleaner:id/blurView".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so a caller either gets an object with every field set or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

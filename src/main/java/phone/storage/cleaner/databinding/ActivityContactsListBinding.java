/*
 * Gives callers typed, final references to the views of the activity_contacts_list layout. Both
 * inflate overloads inflate the layout and hand its root to bind, which is also the entry point
 * for a view that is already inflated. bind resolves twenty-two children by id in a fixed order
 * and takes main from the root itself. The first lookup that returns null ends the search and
 * raises a NullPointerException naming that id. A binding is constructed only once every lookup
 * has succeeded, so none of its fields is null.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

public final class ActivityContactsListBinding implements ViewBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final ImageView crossButton;

  @NonNull
  public final MaterialButton delButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final FrameLayout deleteButtonContainer;

  @NonNull
  public final ConstraintLayout headerBar;

  @NonNull
  public final ConstraintLayout headerBar2;

  /**
   * A ConstraintLayout Barrier, a helper view placed from the edges of the views it references; it
   * has an id, so bind requires it like any other child.
   */
  @NonNull
  public final Barrier headerBarrier;

  /**
   * The root view itself, cast in bind rather than found by id; getRoot returns the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout noDataFound;

  @NonNull
  public final TextView noDataFoundText;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final ImageView selectAll2;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout titleContainer2;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path that creates an instance. Each argument is stored as given,
   * and rootView is kept apart from main even though bind passes the same object for both.
   */
  private ActivityContactsListBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView backButton,
                                      @NonNull LinearLayout buttonPanel,
                                      @NonNull ImageView crossButton,
                                      @NonNull MaterialButton delButton,
                                      @NonNull MaterialButton deleteButton,
                                      @NonNull FrameLayout deleteButtonContainer,
                                      @NonNull ConstraintLayout headerBar,
                                      @NonNull ConstraintLayout headerBar2,
                                      @NonNull Barrier headerBarrier,
                                      @NonNull ConstraintLayout main,
                                      @NonNull LinearLayout noDataFound,
                                      @NonNull TextView noDataFoundText,
                                      @NonNull ImageView premiumIcon,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull MaterialButton restoreButton,
                                      @NonNull ImageView selectAll, @NonNull ImageView selectAll2,
                                      @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                      @NonNull LinearLayout titleContainer,
                                      @NonNull LinearLayout titleContainer2,
                                      @NonNull TextView tvDelete, @NonNull TextView tvSubTitle,
                                      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonPanel = buttonPanel;
    this.crossButton = crossButton;
    this.delButton = delButton;
    this.deleteButton = deleteButton;
    this.deleteButtonContainer = deleteButtonContainer;
    this.headerBar = headerBar;
    this.headerBar2 = headerBar2;
    this.headerBarrier = headerBarrier;
    this.main = main;
    this.noDataFound = noDataFound;
    this.noDataFoundText = noDataFoundText;
    this.premiumIcon = premiumIcon;
    this.recyclerView = recyclerView;
    this.restoreButton = restoreButton;
    this.selectAll = selectAll;
    this.selectAll2 = selectAll2;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleContainer = titleContainer;
    this.titleContainer2 = titleContainer2;
    this.tvDelete = tvDelete;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Backing field for getRoot; bind sets it to the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attach, so the returned root is detached and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root and not parent,
    // which bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_contacts_list, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view is reported only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityContactsListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so when a break leaves the block it holds the id that
      // failed. For example, if crossButton is missing, id equals R.id.crossButton, and the
      // backButton and buttonPanel already found are dropped.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.crossButton;
      ImageView crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.delButton;
      // The generic lookup takes MaterialButton from the variable's type, so a view with this id
      // but of another class fails here with ClassCastException rather than with the missing-view
      // message.
      MaterialButton delButton = ViewBindings.findChildViewById(rootView, id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteButtonContainer;
      FrameLayout deleteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonContainer == null) {
        break missingId;
      }

      id = R.id.headerBar;
      ConstraintLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.headerBar2;
      ConstraintLayout headerBar2 = ViewBindings.findChildViewById(rootView, id);
      if (headerBar2 == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      // Barrier is a View subclass, so it is found by id in the same way as the other children.
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      // main is the root, not a child, so it needs no id and cannot be missing; this cast fails
      // only if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.noDataFound;
      LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextView noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.premiumIcon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.selectAll;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectAll2;
      ImageView selectAll2 = ViewBindings.findChildViewById(rootView, id);
      if (selectAll2 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer2;
      LinearLayout titleContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer2 == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; rootView is cast again for the root
      // field, so root and main refer to the same object.
      return new ActivityContactsListBinding((ConstraintLayout) rootView, backButton, buttonPanel,
          crossButton, delButton, deleteButton, deleteButtonContainer, headerBar, headerBar2,
          headerBarrier, main, noDataFound, noDataFoundText, premiumIcon, recyclerView,
          restoreButton, selectAll, selectAll2, swipeRefreshLayout, titleContainer, titleContainer2,
          tvDelete, tvSubTitle, tvTitle);
    }
    // Reached only through a break; getResourceName turns the saved id into a readable name such
    // as package:id/tvTitle for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

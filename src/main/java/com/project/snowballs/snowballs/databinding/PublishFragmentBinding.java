/*
 * Exposes fourteen views of the publish_fragment layout as final fields and supplies inflate and
 * bind factories, all tied to R.layout.publish_fragment. Callers use inflate when creating the
 * screen's views and bind when the view hierarchy already exists. The overloads without a
 * component substitute DataBindingUtil's default component and delegate to the deprecated
 * overloads that take one. Field values come only from the protected constructor, whose subclass
 * resolves each view and passes them in the declared order.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

public abstract class PublishFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * The root container of the layout; in PublishFragmentBindingImpl it is the view at index 0 of
   * the mapped bindings.
   */
  @NonNull
  public final ConstraintLayout publish;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView txtAt;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtPublish;

  @NonNull
  public final TextView txtSee;

  /**
   * The parameters are positional, so a subclass must pass each view in exactly this order.
   * Swapping two of the same type, such as two of the three line views or two of the four text
   * views, would still compile but wire the wrong view to the field.
   */
  protected PublishFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput, ImageButton ivBack, ImageView ivVideo, View line1, View line2, View line3,
      ConstraintLayout publish, RelativeLayout rlVideo, RecyclerView rvPhoto,
      ScrollView scrollView2, TextView txtAt, TextView txtLocation, TextView txtPublish,
      TextView txtSee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivVideo = ivVideo;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.publish = publish;
    this.rlVideo = rlVideo;
    this.rvPhoto = rvPhoto;
    this.scrollView2 = scrollView2;
    this.txtAt = txtAt;
    this.txtLocation = txtLocation;
    this.txtPublish = txtPublish;
    this.txtSee = txtSee;
  }

  @NonNull
  public static PublishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the layout's top element.
    return ViewDataBinding.<PublishFragmentBinding>inflateInternal(inflater, R.layout.publish_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PublishFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PublishFragmentBinding>inflateInternal(inflater, R.layout.publish_fragment, null, false, component);
  }

  public static PublishFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublishFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result, typed as ViewDataBinding, back to this class.
    return (PublishFragmentBinding)bind(component, view, R.layout.publish_fragment);
  }
}

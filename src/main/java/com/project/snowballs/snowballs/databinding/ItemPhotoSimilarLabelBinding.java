/*
 * Gives typed access to the two image views, icSearch and leftImage, in the
 * item_photo_similar_label layout. The inflate overloads build that layout and return its binding,
 * and bind wraps an existing view built from it. Overloads without a component fetch
 * DataBindingUtil's default component at call time and pass it on.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemPhotoSimilarLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView leftImage;

  /**
   * Both view parameters are ImageViews, so passing them in the wrong order would still compile
   * but would swap icSearch and leftImage.
   */
  protected ItemPhotoSimilarLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icSearch, ImageView leftImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icSearch = icSearch;
    this.leftImage = leftImage;
  }

  @NonNull
  public static ItemPhotoSimilarLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoSimilarLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoSimilarLabelBinding>inflateInternal(inflater, R.layout.item_photo_similar_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoSimilarLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false) with the default component, so the view comes
    // back unattached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoSimilarLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoSimilarLabelBinding>inflateInternal(inflater, R.layout.item_photo_similar_label, null, false, component);
  }

  public static ItemPhotoSimilarLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoSimilarLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding type from the layout id passed here, so the cast matches only
    // for that id.
    return (ItemPhotoSimilarLabelBinding)bind(component, view, R.layout.item_photo_similar_label);
  }
}

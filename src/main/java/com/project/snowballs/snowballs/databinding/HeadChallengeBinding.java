/*
 * Binds the head_challenge layout to three typed fields: a ConstraintLayout, an ImageView and a
 * RecyclerView. The static inflate methods create the view tree from R.layout.head_challenge,
 * while bind attaches to a view that already exists. ViewDataBinding does the work and calls the
 * protected constructor, which stores each view once in a final field. Overloads without a
 * component substitute DataBindingUtil's default component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

public abstract class HeadChallengeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RecyclerView rvHead;

  /**
   * The int local field count goes straight to ViewDataBinding; this class adds no state beyond
   * the three view references.
   */
  protected HeadChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ImageView ivImg, RecyclerView rvHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.ivImg = ivImg;
    this.rvHead = rvHead;
  }

  @NonNull
  public static HeadChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeadChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeadChallengeBinding>inflateInternal(inflater, R.layout.head_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static HeadChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the two-argument overload, which inflates with no parent, so the caller must add
    // the returned root to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeadChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeadChallengeBinding>inflateInternal(inflater, R.layout.head_challenge, null, false, component);
  }

  public static HeadChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeadChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeadChallengeBinding)bind(component, view, R.layout.head_challenge);
  }
}

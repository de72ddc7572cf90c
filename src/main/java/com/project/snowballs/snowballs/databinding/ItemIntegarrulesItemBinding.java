/*
 * Gives typed access to the two text views of the item_integarrules_item layout, obtained either
 * by inflating that layout or by attaching to a view already inflated from it. The short inflate
 * and bind overloads add DataBindingUtil's default component and delegate to the overloads that
 * take a component explicitly. Those pass the layout id on to ViewDataBinding, which builds the
 * matching concrete binding and hands the found views to the protected constructor.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemIntegarrulesItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNameRule;

  /**
   * Only subclasses call this; both views arrive already located in the inflated tree, and
   * _localFieldCount goes to ViewDataBinding for the observable fields it tracks.
   */
  protected ItemIntegarrulesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCount, TextView tvNameRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCount = tvCount;
    this.tvNameRule = tvNameRule;
  }

  public static ItemIntegarrulesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIntegarrulesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIntegarrulesItemBinding>inflateInternal(inflater, R.layout.item_integarrules_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so no parent layout params are applied to the root;
   * use the root overload when the row's size settings matter.
   */
  public static ItemIntegarrulesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIntegarrulesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIntegarrulesItemBinding>inflateInternal(inflater, R.layout.item_integarrules_item, null, false, component);
  }

  /**
   * The view should be the root of an item_integarrules_item tree, because the layout id passed
   * along decides which binding is built and the result is cast to this type.
   */
  public static ItemIntegarrulesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIntegarrulesItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIntegarrulesItemBinding)bind(component, view, R.layout.item_integarrules_item);
  }
}

/*
 * Resolves a layout id and its inflated root view to the generated binding. getDataBinder builds
 * ActivityLaunchBinding only for activity_launch, and only when the root's tag is
 * "layout/activity_launch_0"; any other tag for that layout throws, and other layout ids give
 * null. getLayoutId maps that tag back to the layout id, while the View[] overload and
 * convertBrIdToString return null.
 */
package com.galrero.world.free;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrero.world.free.databinding.ActivityLaunchBinding;

/** The app's binding mapper, as the data binding compiler makes it for the one bound layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_launch) {
            if ("layout/activity_launch_0".equals(view.getTag())) {
                return new ActivityLaunchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag, null included, gives 0, which stands for no layout.
        return "layout/activity_launch_0".equals(tag) ? R.layout.activity_launch : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

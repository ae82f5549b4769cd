/*
 * Binds activity_launch, which declares no variables. The constructor looks up the ProgressBar
 * once. The other overrides do no work, report no field change and no pending bindings, and refuse
 * every variable id by returning false.
 */
package com.galrero.world.free.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrero.world.free.R;

/** The binding of activity_launch (no variables), as the data binding compiler makes it. */
public class ActivityLaunchBinding extends ViewDataBinding {
    public final ProgressBar progressbar;

    public ActivityLaunchBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observable fields this binding watches, since the layout has none.
        super(component, root, 0);
        progressbar = root.findViewById(R.id.progressbar);
        // Drops the "layout/activity_launch_0" tag that the mapper matched, before setRootTag
        // attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

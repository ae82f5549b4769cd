/*
 * Shows the main layout and ties the activity-scoped view model to its service connection, with
 * the view model as the callback receiver.
 */
package com.galrero.world.free

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.galrero.world.free.logic.app.MainViewModel
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {
    val viewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Weak, so the view model, which outlives configuration changes, does not keep this
        // activity alive.
        viewModel.contextRef = WeakReference(this)
        viewModel.connection.connect(this, viewModel)
        // Starts bandwidth updates from the service every second
        viewModel.connection.bandwidthTimeout = 1000L
    }
}

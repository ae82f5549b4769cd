package com.galrero.world.free.logic.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Runs the action after two seconds, but only if the fragment is still resumed by then
fun BaseFragment.runIfResumed(action: () -> Unit) {
    lifecycleScope.launch {
        // The resumed check happens after the delay, so pausing during the wait drops the action;
        // destruction cancels it.
        delay(2_000)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            action()
        }
    }
}

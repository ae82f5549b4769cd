/*
 * Base ViewModel: scopeLaunch runs a block in viewModelScope, setting isLoading true before it and
 * false only once the block returns normally.
 */
package com.galrero.world.free.logic.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel: ViewModel() {
    val isLoading = MutableLiveData<Boolean>()

    fun scopeLaunch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            isLoading.value = true
            block()
            isLoading.value = false
        }
    }
}

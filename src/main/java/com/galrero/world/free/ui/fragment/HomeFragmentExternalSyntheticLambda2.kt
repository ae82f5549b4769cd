package com.galrero.world.free.ui.fragment

package com.galrero.world.free

object R {

	object styleable {
		/**
		 * These are the attribute ids for RecyclerView, and their order fixes each attribute's
		 * index.
		 */
		@JvmField
		val RecyclerView = intArrayOf(16842948,16842987,16842993,2130969016,2130969017,2130969018,2130969019,2130969020,2130969171,2130969467,2130969521,2130969536,)
	}
}

// Stand-in for Firebase's Kotlin entry point, the receiver of the remoteConfig and analytics
// extensions.
package com.google.firebase.ktx

object Firebase

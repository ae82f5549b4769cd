// Stand-in for Firebase's platform-info library version entry (not served without firebase-common).
package com.google.firebase.platforminfo;

public class LibraryVersion {
}

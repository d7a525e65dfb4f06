// Stand-in for Firebase's ktx entry object `com.google.firebase.ktx.Firebase` (not served here):
// the receiver of the ktx extensions; Java reaches it as Firebase.INSTANCE.
package com.google.firebase.ktx

object Firebase

// Stand-in for firebase-common's Firebase entry object (Firebase cannot be had here).
// It is only the receiver of the service accessors, such as Firebase.remoteConfig.
package com.google.firebase

object Firebase

// Stand-in for Firebase Analytics (not served here): the app only declares a field of this type
// and never uses it.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
}

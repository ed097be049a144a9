// Stand-in for the performance-monitoring SDK's entry point (com.google.firebase.perf, not served by the
// registry): only the collection switch the app sets from the user's consent.
package com.google.firebase.perf

class FirebasePerformance private constructor() {

    /**
     * Starts false and lives in memory; the SDK defaults to on and persists the setting.
     */
    @Volatile
    var isPerformanceCollectionEnabled: Boolean = false

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}

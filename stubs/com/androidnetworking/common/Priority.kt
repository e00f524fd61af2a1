// Stand-in for Fast Android Networking's request priority (com.androidnetworking, not served under
// this name); see AndroidNetworking.kt.
package com.androidnetworking.common

/**
 * This stub has only HIGH, while the library's Priority also has LOW, MEDIUM and IMMEDIATE.
 */
enum class Priority { HIGH }

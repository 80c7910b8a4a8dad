package com.prirovex.milyoncu.appcrosspromoter.models

/**
 * One entry of the cross-promotion list. uri is the program's package name (store page id),
 * img a path under the list's root URL (or a full URL), isNew marks a recently published program.
 */
data class Program(
    val uri: String,
    val name: String,
    val desc: String,
    val img: String,
    val isNew: Boolean
)

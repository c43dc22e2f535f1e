/*
 * Defines experiment tag key names and a mutable subscription experiment flag that starts false.
 */
@file:JvmName("ExperimentsKt")

package com.quaredex.book.data.db

const val EXPERIMENT_TAG_VALUE = "value"
const val EXPERIMENT_TAG_DEPLOY_FRACTION = "deployToFraction"


var subscriptionExperimentValue = false

package com.telnetro.readingsystem.base

/**
 * How much of what the web view logs reaches the Android log. Callers compare ordinals ("at or
 * below ERROR logs errors"), so the levels stand from the most to the least talkative.
 */
enum class WebViewLogLevel { DEBUG, INFO, WARNING, ERROR, NONE }

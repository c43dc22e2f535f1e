/*
 * Declares an abstract Android Service base that adds no members of its own.
 */
package com.telnetro.readingsystem.audio.service

import android.app.Service

abstract class TelnetroMediaBrowserService : Service()

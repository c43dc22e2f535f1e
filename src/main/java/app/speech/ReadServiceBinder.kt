package app.speech

import android.os.Binder
import com.quaredex.nfxlib.services.ReadService

/** Hands the bound screens the service itself (same process). */
class ReadServiceBinder(val service: ReadService) : Binder()

// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (not served): the resolved deep link
// and the extra parameters the link carried.
package com.google.firebase.dynamiclinks

import android.net.Uri
import android.os.Bundle

class PendingDynamicLinkData(val link: Uri?, val extensions: Bundle?)

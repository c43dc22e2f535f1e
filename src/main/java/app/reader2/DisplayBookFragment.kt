/*
 * Shows a book in a full-screen dialog built on the reading-system engine's reader view.
 * onCreateView inflates the binding, borrows the view model from the hosting ReadActivity, wires
 * four controls to DisplayBookClickListener by index, gives the reader a loading page and
 * registers a visible-content listener. It then checks the selected book's storage URI with
 * FirebaseStorage. A URI that resolves goes to a token request whose ActionHandler callback gets
 * the URI and this fragment. A missing or unresolvable URI shows a toast and dismisses the dialog.
 * The public engine, view, timeline, progress and loaded fields can be read and set by any class
 * handed this fragment.
 */
package app.reader2

import com.google.firebase.storage.FirebaseStorage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.callbacks3.ActionHandler
import app.databinding.DisplayBookActivityBindingImpl
import app.prinetix.DeviceUtils
import viewmodel.ReadViewModel
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class DisplayBookFragment : DialogFragment() {
    /**
     * Both are set in onCreateView, and reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookActivityBinding: DisplayBookActivityBindingImpl
    lateinit var readActivityViewModel: ReadViewModel

    /**
     * Also read through sizeFactor below, so both names give the same 0.1.
     */
    val scrollThreshold = 0.1f
    /**
     * These start null and only the engine and reader view are filled in this class, in
     * onCreateView; the timeline, pending progress and loaded flag are never assigned here.
     */
    var readingSystemEngine: ReadingSystemEngine? = null
    var readerView: ReaderView? = null
    var positionTimeline: ContentPositionTimeline? = null
    var pendingProgress: Float? = null
    var contentLoaded: Boolean = false

    /** The free-limit check's names (DynamicLambda kind 2): the timeline's length, the free share, past it. */
    var contentSize by ::pendingProgress
    /**
     * sizeFactor has no storage of its own and returns scrollThreshold each time it is read.
     */
    val sizeFactor get() = scrollThreshold
    /**
     * Like contentSize above, this delegates to a property reference, so it is an alias and not a
     * copy. Setting pastFreeLimit sets contentLoaded, and reading it returns contentLoaded's
     * current value.
     */
    var pastFreeLimit by ::contentLoaded


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which happens after onCreate, so the
        // full-screen AppTheme style is applied here.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The safe calls skip this when there is no dialog window.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle

        // attachToRoot is false because the fragment attaches the returned root itself.
        bookActivityBinding = DisplayBookActivityBindingImpl.inflate(inflater, container, false)


        // A hard cast: hosting this fragment in any activity other than ReadActivity throws
        // ClassCastException here, and a null activity throws too.
        readActivityViewModel = (activity as ReadActivity).readActivityViewModel

        // Declared without values; every path through the try and catch below assigns uri before
        // the branch that reads it.
        var fileStorageUri: String?
        var uri: String?

        bookActivityBinding.mPreviousIcon.setOnClickListener(DisplayBookClickListener(this, 0))
        // The integer is the only thing telling the shared listener class which control was
        // tapped: previous is 0, this button 1, next 2 and settings 3.
        bookActivityBinding.mButton.setOnClickListener(DisplayBookClickListener(this, 1))
        bookActivityBinding.mNextIcon.setOnClickListener(DisplayBookClickListener(this, 2))
        bookActivityBinding.mSettingsIcon.setOnClickListener(DisplayBookClickListener(this, 3))

        // In dark mode the reader background becomes navy; with no context the let is skipped and
        // the default background stays.
        if (DeviceUtils.isDarkMode(context)) {
            context?.let {
                bookActivityBinding.mReaderView.setBackgroundColor(
                    it.getColor(
                        R.color.nfx_navy
                    )
                )
            }
        }

        // readerView comes from the engine, so if the binding's view has no engine both stay null
        // and the block below is skipped.
        readingSystemEngine = bookActivityBinding.mReaderView.readingSystemEngine
        readerView = readingSystemEngine?.getReaderView()

        readerView?.let {
            // Hands the reader a small HTML body holding one data-URI image for its loading state.
            it.setContentOnLoading("<body><div><img alt=\"\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGQAAAB5CAYAAADPqoQRAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAKwklEQVR4nOxdWXccxRWeAMFhSdgCOGxmNYcAYTHEOA6OEkkz3TOWMQlCLCYGmx2MARuEZSyGn8FfmAdATPeMhMfqru6RDpzjlzzkKT9Gqa9ncCRrpm9VdfdUidR3Tj34eFTL/apu3bp1q2+ptEVQ8+LrKovxIxU/cJw2O+x64bGqzz6rtaIv+2WO//s4/7+jTjt6wW2GU/zf+6r+uR2ltbVf6O7/zwLjnR9vcFusDOGvE7x88dhpx4unKwvBvbrHtCUBwTl+9GomEoaUqh9+XPXj3dONtUt1j9N4VP1gOxfWa0UQMYCYT6p+94lSvX6J7nEbh7EguNptRQc5GfVRkLGRGHacq7QHdMvAGOxvrt560easpfC9ambP6uoVuuWhFWUveKjmhfO6yVivxqaawW91y2X04GYoH/ykbgIGr5To0/87Uhw/flG34ClSeLlRt5xGAsdbrugWuJj6Yp9Nft+9Rbe8CgVO2roFLVU8NjvWCK7WLbdCAL3M1cAZ7UKWVV8eO6JbdvmDb+KcjPd1C1eZlFb3Kd0izBVuK3hKt1CzFL6ffO62Wr/RLcdcwE/hv+KDmtMt1KzF8aIXdMsyF/CD3191CzOfVRLXy1+v3KRbnpkw3fj35XB96xZmXoXvg8/plmkmOO2VJ3ULMd9VwupTzfNX6parMvgA3tMtxNzLEvuTbrkqAVeu2oVXQHHa4bu6ZauEshfv0i28osqWNIH5Zv533YIrqlQWo8d1y1carhe+o1twRRXHYwd0y1caJl085U5Imx3VLV8p7GmsXqFbaIUWj83qlrEUJs6ev0a70AouumUsBdy26RZY0YVbWtt0y1kY4wudm3ULrOiyd6H7a91yFoYlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyUkA6r+yg6nHdw5qCQJtRRAEVL1o4+QSWdYGcWnnXgf3k7rA1IjFUEIZDpc3is7StTnv4sghPre1K7z539ZZLadqs++QBvpgov3F0EI0a/PS1R2G6rjg0CqLC/6kKrDbYVvFEUInxDk966oVapCyIONxuXpfWMn8Sm+k2k/Ki/96yrZhstLKzdRQpk4e/aatDoqXvh0gStkX1rbu77CCmWpK1QlPRIyLaTVybXVsVKSFCt1NsfXyTZcWVy9nhIK9d3CsW+CaymhqBYqgw4f891UHSrJKim5uG32JvaQVNWgsrEj65rALH2eqsdtBs/lTQbyI1LtOs3lcWImn5GVCQBZpsskfgWEpA7aba0+JtswJ+QympDwFFUPVmeeOUewmWN/o9p1/PCDVJl44TFZmQDUp3MrXlTjujqYSP9RMKHSuNtiJygBlb9jd1H1cHPwz7mtDl4X1d7+5rlb6XrUMiVQ6Z6SPCUUa26Tzag07rbif1IDQ+5AsYFk/waw2woOivU7OChAyLiKTKp+96X0FdzZWcIsTf9R/LFK45Qe7quQutv6Qegr0dRKTmtDZGUAsPyg1mhyz92jIhPkSUyrd/zrzg18RvxnG9WBAwo294TXIS2VZLb58YuidToLy/fDVhdfFdH7UEHC9bfDZwUI/gJ7pKw8SAurFZ6ZbjR6CZOpTQwZOWU70NvYxXKH8EE+LFovcpI47XgscbEM3vDnuSp8ueatPCRjmmLWC02gNjssKwsAZn6qDNrrrD/qO+1VP9iv1Al/+RkxQsJTOHdIN7C2dsnkQvcWpON2vzl3D74XrJL9GR/XRzJJMUKiP0j3swR1Ff0jvd547MKPOXt/TO8IP9IrQMRiWbdKjiNflUo7WYDv7yIFhZgKDOdU1FUv1Wy6iwrOxQu/541cS3UGM1FpwB47IkoKVzVHRvmBYqg/tCkxaVJdLsOA1UvUu3lfovIMwmpS6YyIG+LilaLirpEFvAkyGYAww1UcrQBXV6mqu7rIT+ib/yg9ezPuB1QHz2cheSa5WDVUFoJ7VdujwPfE7TLWWn/1SnssEvB9rkakDRy4L/ED0W30LOEHFwXA5BOx7ze2FddhbGAmKwliAOD+5oL9G0xMub5Er6u2CQuSmHxnhu5L8NEQTB5S7ZhqPkNc2lT438Ilrto2iOi5YNisSvtZVCilFmF9Df1jvo/spWZtcppUAbc0kAhFhZR+mcP5Av4e0QSPMEQqfuCoEPG/Ma88qjReDqhdqv7JJrtvaAXI0UfdQYi4zYehvLR0lYjTUayw05h98A9xoqtQRbgaxn4FAyWZ2RnbgA9NdawADq+p9fMDOVkJcr6SrCqawAAuh0RP8DpLciJXOGRekGPi5klvQyi5GP/R7+hlHL+m2tGks0mERfYZXFTB2UTVxAWmG2uXwimb3kb06QXfFS2w6BDdafmLq/WAVQfzVrfwB5AxIyyoofKLx+hJLXHIFFklUDtZg8Xgv+IzxZT0evOibvo0IN0TbVazWXjZJStmL1ODUPV8bgA/OPUPpdrS7ME4QKRM1qH0o1XSg0aS9gJ5y030PjuPWfVTe3wwqTdqRawKnHEwKfIYg+PF0zQZ6odMHGr2CcyuenmJ3Z7HgADU5fjsrYKJmENk4njnR7Uz1QDUlujcv0mQRaY2+cxB8JYA65/gjJHX4ACEzPQjYnJTZYiGhE8qiwU1uK/xThHX0IY7D1VggxcJWEPwMtzZ2Ye3EbgjwY1lP0brQykSvHAecVhQq1RwnCpgwoukmUX8m0pw3UDgFCwiAMTMZjUZ6b60tk00u3dUvus+iJtCzLpeWdkDrync/Qc6P9yMsM3cBDAEk9/jtlLoPDUnGswhBn5irQrqdbgy8tokTUbPOy7mcXC/7fw+9w7AqVjzxDoANVGE+jIFU2e7d4h6Girecq2wjsB7KRoAjXvqvDd6E8An5QOi4a04yxWtNkvQ1eIbKzshExdlMrA38j3LER07jBylgAgVOE06oGxdmU9iVrcwsCHLuXjYialm88rR9TAJa0mPM9qswqJDiH8aXSezIwn2W+w+LXNdAC8v9RipGCSkdJ+XIaXWOyHvHn1n5ZHchROvyzaTEX6g97k0J4V6XzK44+wtxP7q6/hwJK+SFVw3jhe+q/LMrRDgLl42qqQ3CHY0y+1jnsBhUuQeaLA6ZodHGeAnhPK37HbR+NhNA+IzMgleGLGZ3Pdo76We9aWs9HrfW1ysaasKxFBh1qsM7qcBYrbB94RgtiL6iHohxKwXY5h8yUN/49ELLN6nosI2F9yssRnUh3AZRMWIdgOXRXAo9g6zwRNuK3RrOUW84HVY4ivbSoCvR+T2TIGk09ya+QhPiDd8jgOu9STQj50sKoCCm/qnhCJFjEVyPRvvzhKoZkpBQPTPxhUER2Nyby7onDSp4MoVF1C6ZVgIEGmRhKtKHrhGTwIeo7IZU0zy4pHcrwSP4jFPkV/9kS58olS8eGIU71OMRT826y/4hpYeEsJ5vMVPgp5NPU/oAt6RIAgBj/erxMvgLAV3NXClY2/AUwXd494y6BkDwXZcgfZO1OFUz02B53cilhubxRMIPCnruXc6O2XOMhaySMKU8KQ5uA2uG0QfQgUmdxFbVP38FwAA//+DHS5FAAAABklEQVQDALRlE3fF4B5lAAAAAElFTkSuQmCC\"></div></body>")
            // The listener receives this fragment as its only argument.
            it.addOnVisibleContentChangedListener(VisibleContentListener(this))
        }

        // Keeps the book content out of screenshots and screen recordings
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // A null selected book or title leaves the text empty.
        bookActivityBinding.mPageText.text = readActivityViewModel.selectedBookActivity?.title

        // The stored URI is only used if storage can resolve it
        try {
            // Reset first so that a null fileStorageUri leaves uri null and leads to the error
            // branch.
            uri = null
            fileStorageUri = readActivityViewModel.selectedBookActivity?.fileStorageUri
            // An if, not a let: the compiler then sees uri set here and keeps it nullable below.
            if (fileStorageUri != null) {
                // The reference is discarded. Only whether resolving throws matters, and uri
                // keeps the raw string.
                FirebaseStorage.getInstance().getReferenceFromUrl(fileStorageUri)
                uri = fileStorageUri
            }
        } catch (e: Exception) {
            // Any exception from resolving lands here, for example a string that is not a storage
            // URL. Both values are cleared, so the branch below takes the error path.
            fileStorageUri = null
            uri = null
        }

        if (uri != null) {
            // The request callback is an ActionHandler built from the integer 13, the checked URI
            // and this fragment.
            User.firebaseRequestToken(callback = ActionHandler(13, uri!!, this))
        } else {
            // Without a usable URI there is nothing to load, so the user sees a generic error and
            // the dialog is closed.
            Toast.makeText(context, getString(R.string.all_generic_error_description), Toast.LENGTH_SHORT).show()
            dismiss()
        }

        // onCreateView must return a view, so the root is returned even on the path that has
        // already called dismiss.
        return bookActivityBinding.root
    }

}

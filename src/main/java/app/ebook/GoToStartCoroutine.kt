/*
 * Marks START as the control action, then rewinds any readerView.
 */
package app.ebook

import viewmodel.ControlAction

suspend fun goToStart(readerFragment: EbookFragment) {
    readerFragment.viewModel.controlAction.value = ControlAction.START
    readerFragment.readerView?.goToStart()
}

package app.ebook

import app.viewmodel.ControlAction

suspend fun goToStart(readerFragment: EbookFragment) {
    // Set before navigating, even when readerView is null.
    readerFragment.viewModel.controlAction.value = ControlAction.START
    readerFragment.readerView?.goToStart()
}

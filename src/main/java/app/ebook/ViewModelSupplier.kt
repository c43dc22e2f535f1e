package app.ebook

import app.ui.adapters.BookListAdapter2
import app.reader.ContentViewModel
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import androidx.lifecycle.ViewModelProvider

/** The lazy values of [DownloadsFragment], chosen by [kind]; [T] is the type of the property it fills. */
@Suppress("UNCHECKED_CAST")
class ViewModelSupplier<T>(private val owner: DownloadsFragment, private val kind: Int) : () -> T {
  override fun invoke(): T = when (kind) {
    0 -> {
      // Uses the same key form as ViewModelProvider's default lookup, so callers in this store get
      // one shared ContentViewModel.
      val provider = ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory,
          owner.defaultViewModelCreationExtras)
      val modelClass = ContentViewModel::class
      val qualifiedName = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
      (provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as ContentViewModel)
          .apply { contentLookup = LayoutContentRepository::nfxMediaContentItemFromCache }
    }
    // kinds 1 and 2 require owner.viewModel to already be a ContentViewModel.
    1 -> (owner.viewModel as ContentViewModel).sampleState
    2 -> (owner.viewModel as ContentViewModel).sampleProgress
    // The downloads list holds only books (NfxMediaContentItem), as ContentViewModel fills it.
    else -> BookListAdapter2(owner.downloadedItems as List<NfxMediaContentItem>)
  } as T
}

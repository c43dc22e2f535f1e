package app.ebook

import app.ui.adapters.BookListAdapter2
import app.viewmodel.SampleViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelSupplier(private val owner: DownloadsFragment, private val kind: Int) : () -> Any {
  override fun invoke(): Any = when (kind) {
    0 -> {
      // Uses the same key form as ViewModelProvider's default lookup, so callers in this store get
      // one shared SampleViewModel.
      val provider = ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory,
          owner.defaultViewModelCreationExtras)
      val modelClass = SampleViewModel::class
      val qualifiedName = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
      provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as SampleViewModel
    }
    // kinds 1 and 2 require owner.viewModel to already be a SampleViewModel.
    1 -> (owner.viewModel as SampleViewModel).sampleState
    2 -> (owner.viewModel as SampleViewModel).sampleProgress
    else -> BookListAdapter2(owner.downloadedItems)
  }
}

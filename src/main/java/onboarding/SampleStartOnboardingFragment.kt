package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import app.databinding.SampleStartBindingBase
import app.viewmodels.PostLoginOnboardingViewModel
import app.viewmodels.PreLoginOnboardingViewModel
import viewmodel.SampleViewModel

class SampleStartOnboardingFragment : Fragment() {

    lateinit var sampleStartOnboardingViewModel: SampleViewModel
    private var preLoginCallback: PreLoginOnboardingViewModel? = null
    private var postLoginCallback: PostLoginOnboardingViewModel? = null

    lateinit var sampleStartOnboardingBinding: SampleStartBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sampleStartOnboardingBinding = SampleStartBindingBase.inflate(
            inflater,
            container,
            false
        )

        // Scoped to this fragment, so sample state is dropped when the fragment is destroyed.
        sampleStartOnboardingViewModel = ViewModelProvider(this)[SampleViewModel::class.java]

        // The fragment is hosted by either the pre-login or the post-login onboarding flow
        if(activity is PreLoginOnboardingActivity){
            preLoginCallback = (activity as? PreLoginOnboardingActivity)?.preLoginOnboardingViewModel
        } else {
            // If the host is neither activity, both callbacks stay null and the sample never
            // navigates.
            postLoginCallback = (activity as? PostLoginOnboardingActivity)?.postLoginOnboardingViewModel
        }

        sampleStartOnboardingBinding.viewModel = sampleStartOnboardingViewModel

        // Only true advances (the binding's clicks post it too); false or null keeps the user here. At most one callback is set, so
        // navigation happens once per true emission.
        sampleStartOnboardingViewModel.navigationEvent.observe(viewLifecycleOwner) { started ->
            if (started == true) {
                preLoginCallback?.navigateNextFragment()
                postLoginCallback?.navigateNextFragment()
            }
        }

        // The click starts the sample; navigation follows from the navigation event.
        sampleStartOnboardingBinding.continueButton.setOnClickListener {
            sampleStartOnboardingViewModel.navigationEvent.value = true
        }

        val title = getString(R.string.sample_onboarding_author_credit)
        sampleStartOnboardingBinding.titleText.text = title

        val description = getString(R.string.sample_onboarding_sample_text)
        sampleStartOnboardingBinding.descriptionText.text = description

        return sampleStartOnboardingBinding.root
    }

}

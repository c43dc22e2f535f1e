/*
 * Inflates the intro onboarding screen and wires its continue button to advance the pre-login
 * onboarding flow.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import app.databinding.IntroBaseBinding

class IntroOnboardingFragment : Fragment() {

    lateinit var introOnboardingBinding: IntroBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        introOnboardingBinding = IntroBaseBinding.inflate(
            inflater,
            container,
            false
        )

        // The safe cast and safe call make the click do nothing when the host is not
        // PreLoginOnboardingActivity or its view model is null.
        introOnboardingBinding.continueButton.setOnClickListener {
            (activity as? PreLoginOnboardingActivity)?.preLoginOnboardingViewModel?.navigateNextFragment()
        }

        return introOnboardingBinding.root
    }

}

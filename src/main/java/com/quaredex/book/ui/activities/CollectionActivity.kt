/*
 * Hosts one collection fragment chosen from intent extras. A group collection gets
 * NestedCollectionFragment with an extra in-anonymous-activity flag, and any other collection gets
 * CollectionFragment. Both get the collection id and the deep-link flag. The fragment is added
 * only on a fresh creation, so after recreation the fragment manager restores the earlier one.
 */
package com.quaredex.book.ui.activities

import app.databinding.LayoutBaseBinding

import app.callbacks3.BaseActivity

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle

import com.quaredex.book.R
import com.quaredex.book.ui.fragments.collections.CollectionFragment
import com.quaredex.book.ui.fragments.collections.NestedCollectionFragment

import androidx.databinding.DataBindingUtil

import androidx.fragment.app.Fragment

class CollectionActivity : BaseActivity() {
    lateinit var collectionActivityBinding: LayoutBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectionActivityBinding = DataBindingUtil.inflate(
                layoutInflater, R.layout.activity_anonymous, null, false
        ) as LayoutBaseBinding
        setContentView(collectionActivityBinding.root)
        // Needs contentLayout to already have a LayoutTransition (for example from
        // animateLayoutChanges); CHANGING makes it animate size changes of its children.
        collectionActivityBinding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        markSessionInactive()
        val collectionId: String? = intent.getStringExtra("collectionId")
        val isGroup = intent.getBooleanExtra("isGroupCollection", false)
        // When the extra is missing, this defaults to true, so a launch without it is treated as
        // coming from a deep link.
        val isFromDeeplink = intent.getBooleanExtra("is_from_deep_link", true)

        // A new fragment is built on every create, including restores, but it is only used when
        // savedInstanceState is null.
        val fragment: Fragment
        if (isGroup) {
            fragment = NestedCollectionFragment()
            val bundle = Bundle()
            bundle.putString("id", collectionId)
            bundle.putBoolean("isInAnonymousActivity", true)
            bundle.putBoolean("is_from_deep_link", isFromDeeplink)
            fragment.setArguments(bundle)
        } else {
            fragment = CollectionFragment()
            val bundle = Bundle()
            bundle.putString("id", collectionId)
            bundle.putBoolean("is_from_deep_link", isFromDeeplink)
            fragment.setArguments(bundle)
        }

        val transaction = hostFragmentManager().beginTransaction()
        // On a restore, nothing is added and an empty transaction is committed, which keeps the
        // restored fragment from being duplicated.
        if (savedInstanceState == null) transaction.add(R.id.fragment_container, fragment, null)
        transaction.commit()
    }

    override fun onDestroy() {
        // MainActivity is started when this activity is destroyed other than for a configuration
        // change, before super.onDestroy runs.
        if (!isChangingConfigurations) startActivity(Intent(this, MainActivity::class.java))
        super.onDestroy()
    }
}

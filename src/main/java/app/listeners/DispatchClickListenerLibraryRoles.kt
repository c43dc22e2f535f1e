/*
 * A single click listener that dispatches on kind: onClick casts the shared target to the type
 * that kind expects and acts on it, and a kind with no branch does nothing. Menus and navigation
 * read and update state held on the target, so the branches depend on the fields that object
 * carries when the click arrives.
 */
package app.listeners

/**
 * The kinds of [DispatchClickListener] that served only libraries' internals: media3's player-control
 * menus (0-4), the inlined body of NavigationUI's up button (5), Material's text-field end icons (8-10) and date picker
 * (25). They cannot build against those libraries' public API and no job reaches them, so this
 * decompiled copy stays out of the build (README "Left out"); the kind switch keeps the app's kinds.
 */
internal class DispatchClickListenerLibraryRoles(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * A target of the wrong type for its kind throws ClassCastException at the cast, before any
     * action runs.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Passes the opposite of the target's current B0 to k.
            0 -> { val dlg = target as C1.v_2; dlg.k(!dlg.B0) }
            1 -> {
                val player = (target as C1.j_2).g
                val exoPlayer = player.z0
                // Runs only when z0 is set and b0(29) returns true; otherwise the click changes
                // nothing and the menu k stays open.
                if (exoPlayer != null && (exoPlayer as H2.f_2).b0(29)) {
                    val parameters = player.z0.P()
                    val currentPlayer = player.z0
                    val p0 = N0.h_2(parameters)
                    p0.b(1)
                    p0.i(1)
                    currentPlayer.y(p0.a())
                    // The exo_track_selection_auto text is stored in slot 1 of f.e before the menu
                    // closes.
                    val autoLabel = player.getResources().getString(R.string.exo_track_selection_auto)
                    player.f.e[1] = autoLabel
                    player.k.dismiss()
                }
            }
            2 -> {
                val v = target as C1.p_2
                val currentIndex = v.b()
                val controlView = v.x
                val anchor = controlView.P
                // The index picks the argument for d: 0 passes g, 1 passes i, both with anchor P;
                // any other index, such as 2, dismisses k instead.
                if (currentIndex == 0) {
                    controlView.d(controlView.g, anchor)
                } else if (currentIndex == 1) {
                    controlView.d(controlView.i, anchor)
                } else {
                    controlView.k.dismiss()
                }
            }
            3 -> {
                val player = (target as C1.j_2).g
                val exoPlayer = player.z0
                // Same guard as kind 1, so a missing player or a false b0(29) leaves the menu
                // open.
                if (exoPlayer != null && (exoPlayer as H2.f_2).b0(29)) {
                    val parameters = player.z0.P()
                    val currentPlayer = player.z0
                    val p0 = N0.h_2(parameters)
                    p0.b(3)
                    p0.d()
                    p0.f()
                    p0.h()
                    currentPlayer.y(p0.a())
                    player.k.dismiss()
                }
            }
            4 -> {
                val v = target as C1.A_2
                v.g()
                // The clicked view's id picks which of q or r starts; a view with neither id only
                // gets g() called.
                if (view.id == R.id.exo_overflow_show) {
                    v.q.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    v.r.start()
                }
            }
            // The body NavController.navigateUp runs in the library (the switch's kind 5 calls it).
            5 -> {
                val controller = target as D1.I_2
                controller.g()
                // When h() is 1, the up target is worked out from the back stack or the launching
                // intent's deep-link ids; any other count calls p() at the end instead.
                if (controller.h() == 1) {
                    val activity = controller.b
                    val intentExtras = activity?.intent?.extras
                    val deepLinkIds = intentExtras?.getIntArray("android-support-nav:controller:deepLinkIds")
                    // With no deep-link ids, the loop walks up the parent chain from the current
                    // destination; if it reaches the root without finding a parent whose B differs
                    // from the last child's h, nothing happens.
                    if (deepLinkIds == null) {
                        // Throws if g() returns null here.
                        val currentDestination = controller.g()!!
                        var startDestinationId = currentDestination.h
                        var parent: D1.G_2? = currentDestination.b
                        while (parent != null) {
                            if (parent.B != startDestinationId) {
                                val b = Bundle()
                                // Only an intent carrying data is passed on under the
                                // deepLinkIntent key, together with the arguments of the deep link
                                // it matches.
                                if (activity != null && activity.intent != null && activity.intent.data != null) {
                                    b.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                                    val currentGraph = controller.k(controller.g)
                                    val intent = activity.intent
                                    val matchingDeepLink = currentGraph.y(B.c_2(intent), true, currentGraph)
                                    if (matchingDeepLink != null && matchingDeepLink.b != null) {
                                        b.putAll(matchingDeepLink.a.j(matchingDeepLink.b))
                                    }
                                }
                                val p = u2.n(controller)
                                val destinationId = parent.h
                                val destinations = p.e as ArrayList<D1.B_2>
                                // Clearing first leaves the parent's id as the only destination in
                                // the new task.
                                destinations.clear()
                                destinations.add(D1.B_2(destinationId, null))
                                if (p.d != null) {
                                    p.B()
                                }
                                (p.c as Intent).putExtra("android-support-nav:controller:deepLinkExtras", b)
                                p.k().j()
                                // The return ends both the walk and the click once the new task is
                                // started and the activity finished.
                                activity?.finish()
                                return
                            }
                            startDestinationId = parent.h
                            parent = parent.b
                        }
                    } else if (controller.f) {
                        val theActivity = activity!!
                        val deepLinkIntent = theActivity.intent
                        val deepLinkExtras = deepLinkIntent.extras!!
                        val deepLinkIdArray = deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                        val parents = Oa.i_2.N0(deepLinkIdArray)
                        val deepLinkArgs = deepLinkExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                        // With fewer than two ids nothing happens.
                        if (parents.size >= 2) {
                            var graphId = (Oa.r_2.k0(parents) as Number).toInt()
                            if (deepLinkArgs != null) {
                                // The result of this call is not used.
                                Oa.r_2.k0(deepLinkArgs)
                            }
                            val destination = D1.I_2.e(graphId, controller.i(), null, false)
                            if (destination is D1.G_2) {
                                // graphId is replaced by the h of E's result when the destination
                                // found is a G_2.
                                graphId = Z3.b_2.E(destination).h
                            }
                            val currentDestination = controller.g()
                            // The task is rebuilt only when graphId equals the current
                            // destination's h.
                            if (currentDestination != null && graphId == currentDestination.h) {
                                val p = u2.n(controller)
                                val deepLinkBundle = u2.f_2.f(Na.i_2("android-support-nav:controller:deepLinkIntent", deepLinkIntent))
                                // Saved deep-link extras, when present, are merged into the bundle
                                // that already holds the original intent.
                                val savedState = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                                if (savedState != null) {
                                    deepLinkBundle.putAll(savedState)
                                }
                                (p.c as Intent).putExtra("android-support-nav:controller:deepLinkExtras", deepLinkBundle)
                                // Pairs the id at each position with the argument at the same
                                // position, so ids [3, 7] take deepLinkArgs[0] and [1]; with no
                                // argument list every argument is null.
                                var deepLinkMatchIndex = 0
                                for (parentId in parents) {
                                    val destId = (parentId as Number).toInt()
                                    // A deepLinkArgs shorter than parents makes get throw
                                    // IndexOutOfBoundsException.
                                    val arguments = deepLinkArgs?.get(deepLinkMatchIndex)
                                    (p.e as ArrayList<D1.B_2>).add(D1.B_2(destId, arguments))
                                    if (p.d != null) {
                                        p.B()
                                    }
                                    deepLinkMatchIndex++
                                }
                                p.k().j()
                                theActivity.finish()
                            }
                        }
                    }
                } else {
                    controller.p()
                }
            }

            8 -> {
                val v = target as R4.d_2
                // With no text field set, the click does nothing; otherwise the text is cleared
                // before q().
                v.i?.let { editText ->
                    editText.text?.clear()
                    v.q()
                }
            }
            9 -> (target as R4.j_2).u()
            10 -> {
                val v = target as R4.v_2
                v.f?.let { editText ->
                    val cursorPosition = editText.selectionEnd
                    // A password transformation in place is removed, so the text shows; otherwise
                    // one is set, so it is hidden.
                    if (v.f?.getTransformationMethod() is PasswordTransformationMethod) {
                        v.f!!.transformationMethod = null
                    } else {
                        v.f!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPosition >= 0) v.f!!.setSelection(cursorPosition)
                    v.q()
                }
            }

            25 -> (target as com.google.android.material.datepicker.m_2).k0()

        }
    }
}

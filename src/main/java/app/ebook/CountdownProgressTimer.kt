/*
 * Runs a 30-second countdown with one-second ticks, updating the time-left label and the progress
 * bar.
 */
package app.ebook

class CountdownProgressTimer(@JvmField val fragment: BranchingVideoFragment) :
    android.os.CountDownTimer(30000L, 1000L) {

    override fun onTick(ms: Long) {
        // At 29500 ms left the label shows 30 and the bar shows 98.
        val sec = (ms / 1000).toInt() + 1
        val prog = (ms.toFloat() / 30000 * 100).toInt()
        val binding = fragment.branchingVideoPlayerBinding
        binding.timeoutTimeLeft.text = "$sec"
        binding.timeoutBar.progress = prog
    }

    override fun onFinish() {}
}

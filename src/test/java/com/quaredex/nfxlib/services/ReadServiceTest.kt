/*
 * Drives the read-along service under Robolectric: one test expects loadSoundscape to refuse the
 * app, and the other two skip that check by calling asrStartCoroutine directly, then feed spoken
 * text to the shadow recognizer. setUp builds a one-cue soundscape over the sentence in text and
 * points the service's serviceRef at screen, whose callbacks append to bookmarks and cues; the
 * tests assert on those lists and on stateLiveData. Each listen is followed by advancing the main
 * looper so the service's posted work runs before anything is checked, and tearDown frees the
 * service and clears the microphone property.
 */
package com.quaredex.nfxlib.services

import android.app.Application
import android.app.Notification
import android.os.Looper
import app.speech.DownloadState
import app.speech.RecognitionListener
import app.speech.asrStartCoroutine
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.data.db.Soundscape
import com.quaredex.nfxlib.data.db.SoundscapeData
import com.zenvovio.keenasr.ShadowKASRRecognizer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration

/** The read-along service: the licence check, then (behind it) listening, matching and cues. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadServiceTest {
    private val text = "ONCE UPON A TIME THERE WAS A LITTLE DOG WHO LIKED TO BARK AT THE MOON EVERY NIGHT"
    private val cue = AudioCue(AudioCue.AudioType.LOOP_IN_RANGE, "bark.mp3", 11, 14, 0f, 0f)
    private val bookmarks = ArrayList<Int>()
    private val cues = ArrayList<AudioCue>()
    private lateinit var service: ReadService
    private lateinit var soundscape: Soundscape
    private val screen = object : RecognitionListener {
        override fun onBookmarkAdded(i: Int) { bookmarks.add(i) }
        override fun onAudioCue(audioCue: AudioCue) { cues.add(audioCue) }
        override fun onPartialHypotheses(text: String?, log: Map<String, Any?>?) {}
    }

    @Before
    fun setUp() {
        service = Robolectric.setupService(ReadService::class.java)
        // Creates the cue's bark.mp3 inside the soundscape's directory, so the file the cue names
        // exists on disk.
        val dir = File(service.filesDir, "nfxmedia-soundscapes/book-1").apply { mkdirs() }
        File(dir, "bark.mp3").writeBytes(ByteArray(8))
        val words = text.split(" ")
        // The same split words fill three of the word lists, with one space separator per word.
        soundscape = Soundscape("book-1", dir, SoundscapeData(listOf(cue), text, words, words, words.map { " " }, "en-US", 0, emptyList()))
        // screen is held in a field, so this WeakReference keeps reaching it for the whole test
        // instead of being cleared by garbage collection.
        service.serviceRef = WeakReference(screen)
    }

    @After
    fun tearDown() {
        service.releaseResources()
        // System properties are shared by the whole JVM, so clearing this keeps one test's spoken
        // text from reaching the next.
        System.clearProperty(ShadowKASRRecognizer.MICROPHONE_TEXT)
    }

    @Test
    fun loadSoundscapeRefusesAnAppNotAuthorized() {
        val refused = assertThrows(IllegalArgumentException::class.java) { service.loadSoundscape(soundscape, null, null) }
        assertEquals("This application is not authorized to use nfxlib", refused.message)
    }

    /** Starts as loadSoundscape would past its check, then hears [spoken]. */
    private fun listenTo(spoken: String) {
        // runBlocking waits for the start-up coroutine to complete, so startListening runs only
        // after it.
        runBlocking { service.asrStartCoroutine(soundscape, service, {}, null) }
        System.setProperty(ShadowKASRRecognizer.MICROPHONE_TEXT, spoken)
        assertTrue(service.startListening(Notification(), null))
        // Advances the main looper's clock by 200 ms, so callbacks the service posted within that
        // window run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun spokenTextMovesThePositionAndPlaysTheCueAtItsWords() {
        listenTo("once upon a time there was a little dog who liked to bark")
        // The 13 spoken words end at BARK, index 12 counting ONCE as 0, which also lies within the
        // cue's 11 to 14.
        assertEquals(12, bookmarks.last())
        // List equality also shows the cue was reported exactly once.
        assertEquals(listOf(cue), cues)
        assertTrue(service.audioPlayer.isCuePlaying(cue))
    }

    @Test
    fun pauseStopsListeningAndResumeGoesOn() {
        listenTo("once upon a time")
        service.pauseListening(true)
        // Runs what pauseListening posted to the main looper before stateLiveData is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DownloadState.PAUSED, service.stateLiveData.value)
        System.setProperty(ShadowKASRRecognizer.MICROPHONE_TEXT, "once upon a time there was a little dog")
        assertTrue(service.startListening(Notification(), null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(DownloadState.RUNNING, service.stateLiveData.value)
        // The second text's 9 words end at DOG, index 8, past TIME at index 3 where the first
        // listen stopped.
        assertEquals(8, bookmarks.last())
    }
}

/*
 * Hands out slots from a lazily created array that doubles when full, with every access guarded by
 * this object's monitor and allocatedCount tracking how many slots are out. allocate scans
 * circularly from nextIndex, creating any null entry with createSlot, until a slot's a(this)
 * returns true. free decrements the count and resumes every continuation that b(this) returns.
 * Subclasses supply createSlot and createSlotArray.
 */
package app.scene

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import rb.c_2

internal abstract class SlotAllocator {
    var slots: Any?

    var allocatedCount: Int

    var nextIndex: Int

    constructor() {
        slots = null
        allocatedCount = 0
        nextIndex = 0
    }

    // Leaves the slots unset and both counters at zero.
    constructor(@Suppress("UNUSED_PARAMETER") marker: Int) {
        slots = null
        allocatedCount = 0
        nextIndex = 0
    }

    abstract fun createSlot(): c_2

    abstract fun createSlotArray(): Array<c_2?>

    // Grows the slot array when it is full and hands out the next slot that accepts this owner.
    fun allocate(): c_2 =
        synchronized(this) {
            var currentSlots = slots as Array<c_2?>?
            if (currentSlots == null) {
                currentSlots = createSlotArray()
                slots = currentSlots
            } else if (allocatedCount >= currentSlots.size) {
                // copyOf pads the new half with nulls, which the scan below fills with fresh
                // slots; for example, 4 taken slots grow to 8 entries.
                currentSlots = currentSlots.copyOf(currentSlots.size * 2)
                slots = currentSlots
            }
            var slotIndex = nextIndex
            var slot: c_2?
            do {
                slot = currentSlots[slotIndex]
                if (slot == null) {
                    slot = createSlot()
                    currentSlots[slotIndex] = slot
                }
                slotIndex++
                if (slotIndex >= currentSlots.size) {
                    slotIndex = 0
                }
            } while (!slot.a(this))
            // The next allocation starts scanning just after the slot taken here, wrapping to 0 at
            // the end.
            nextIndex = slotIndex
            allocatedCount++
            slot
        }

    fun free(slot: c_2) {
        val toResume: Array<Continuation<Unit>?>
        synchronized(this) {
            allocatedCount--
            if (allocatedCount == 0) {
                // With nothing allocated, scanning restarts from index 0.
                nextIndex = 0
            }
            toResume = slot.b(this)
        }
        // These resumes run after the synchronized block ends, so resumed code does not hold this
        // lock.
        for (cont in toResume) {
            cont?.resume(Unit)
        }
    }
}

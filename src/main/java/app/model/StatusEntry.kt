/*
 * Pairs an optional id with a StatusType status.
 */
package app.model

import app.subscriptions.StatusType

class StatusEntry(val id: String?, val status: StatusType)

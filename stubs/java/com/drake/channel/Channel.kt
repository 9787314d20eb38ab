@file:JvmName("ChannelKt")
@file:Suppress("DEPRECATION", "ClassName", "ObjectPropertyName")
@file:OptIn(ObsoleteCoroutinesApi::class)

package com.drake.channel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

/*
 * Stand-in for the Channel event-bus library (not served by the registries here): one app-wide
 * broadcast channel of events, each with a tag (blank for none). A tag sent alone is an event of
 * its own. Only the members the app calls.
 */

class _Bus(@JvmField val event: Any, @JvmField val tag: String)

/** The event of a tag sent alone. */
object _Tag

@JvmField
val _channel = BroadcastChannel<_Bus>(Channel.BUFFERED)

@JvmOverloads
fun sendEvent(event: Any, tag: String = "") {
    _channel.trySend(_Bus(event, tag))
}

fun sendTag(tag: String) = sendEvent(_Tag, tag)

/**
 * Runs block for each event of type T whose tag is one of tags (none given: the blank tag), while
 * the owner lives; its subscription ends with it, so it holds back no later event.
 */
inline fun <reified T> LifecycleOwner.receiveEvent(vararg tags: String, noinline block: suspend (T) -> Unit): Job =
    lifecycleScope.launch {
        _channel.openSubscription().consume {
            for (bus in this) {
                val event = bus.event
                if (event is T && (if (tags.isEmpty()) bus.tag.isBlank() else tags.contains(bus.tag))) {
                    block(event)
                }
            }
        }
    }

/** Runs block for each tag sent alone that is one of tags, while the owner lives. */
fun receiveTag(owner: LifecycleOwner, vararg tags: String, block: suspend (String) -> Unit): Job =
    owner.lifecycleScope.launch {
        _channel.openSubscription().consume {
            for (bus in this) {
                if (bus.event === _Tag && tags.contains(bus.tag)) {
                    block(bus.tag)
                }
            }
        }
    }

// Stand-in for the push service SDK's channel (com.urbanairship, not served by the registry): the device
// channel id with its tags and attributes, which are only taken while tags and attributes are enabled.
package com.urbanairship.channel

import com.urbanairship.PrivacyManager

/**
 * The id exists from construction here, while the SDK's channel id stays null until creation
 * completes.
 */
class AirshipChannel(val id: String, private val privacyManager: PrivacyManager) {

    private val tagSet = mutableSetOf<String>()
    private val attributeMap = mutableMapOf<String, Any>()

    val tags: Set<String>
        get() = synchronized(this) { tagSet.toSet() }

    val attributes: Map<String, Any>
        get() = synchronized(this) { attributeMap.toMap() }

    fun editTags() = TagEditor()

    fun editAttributes() = AttributeEditor()

    private fun accepts() = privacyManager.isEnabled(PrivacyManager.Feature.TAGS_AND_ATTRIBUTES)

    inner class TagEditor {
        private val toAdd = mutableSetOf<String>()
        private val toRemove = mutableSetOf<String>()

        fun addTag(tag: String) = apply { toAdd.add(tag); toRemove.remove(tag) }

        fun removeTag(tag: String) = apply { toRemove.add(tag); toAdd.remove(tag) }

        fun apply() {
            if (!accepts()) return
            synchronized(this@AirshipChannel) {
                tagSet.addAll(toAdd)
                tagSet.removeAll(toRemove)
            }
        }
    }

    inner class AttributeEditor {
        private val changes = mutableMapOf<String, Any>()

        fun setAttribute(key: String, value: Int) = apply { changes[key] = value }

        fun setAttribute(key: String, value: String) = apply { changes[key] = value }

        fun apply() {
            if (!accepts()) return
            synchronized(this@AirshipChannel) { attributeMap.putAll(changes) }
        }
    }
}

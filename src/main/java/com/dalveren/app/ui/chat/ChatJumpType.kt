package com.dalveren.app.ui.chat

import android.os.Parcel
import android.os.Parcelable
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

/**
 * Each subtype writes its own payload and has its own CREATOR, so a reader must already know the
 * concrete type before unparcelling.
 */
sealed class ChatJumpType : Parcelable {
    /**
     * The private constructor leaves firstUnreadInstance as the only instance this file creates.
     */
    class JumpToFirstUnreadMessage private constructor() : ChatJumpType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (ShPerfA.perf(arrayOf<Any>(parcel, flags), this, perfEntry, false, 3, arrayOf<Class<*>>(Parcel::class.java, Integer.TYPE), Void.TYPE).on) {
                return
            }
            // The int carries no data, but the creator reads it back, so the write and the read
            // must stay paired.
            parcel.writeInt(1)
        }

        companion object {
            // When set, may take over the result of this class's methods.
            @JvmField
            var perfEntry: IAFz3z? = null

            @JvmField
            val firstUnreadInstance = JumpToFirstUnreadMessage()

            @JvmField
            val CREATOR: Parcelable.Creator<ChatJumpType.JumpToFirstUnreadMessage> = FirstUnreadMessageCreator()
        }

        /**
         * Returns the shared instance instead of building a new one, so identity is kept across a
         * parcel round trip.
         */
        class FirstUnreadMessageCreator : Parcelable.Creator<ChatJumpType.JumpToFirstUnreadMessage> {
            companion object {
                @JvmField
                var perfEntry: IAFz3z? = null
            }

            override fun createFromParcel(parcel: Parcel): JumpToFirstUnreadMessage? {
                // The first hook is asked for an Object result and the second for the concrete
                // type; whichever claims the call first wins.
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), Any::class.java)) {
                    return ShPerfC.perf(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), Any::class.java) as JumpToFirstUnreadMessage?
                }
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), JumpToFirstUnreadMessage::class.java)) {
                    return ShPerfC.perf(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), JumpToFirstUnreadMessage::class.java) as ChatJumpType.JumpToFirstUnreadMessage?
                }
                // The value is discarded, but the read is still needed to consume the int written
                // by writeToParcel.
                parcel.readInt()
                return ChatJumpType.JumpToFirstUnreadMessage.firstUnreadInstance
            }

            override fun newArray(size: Int): Array<ChatJumpType.JumpToFirstUnreadMessage?> {
                if (perfEntry != null) {
                    val result = ShPerfB.perf(arrayOf<Any>(Integer.valueOf(size)), this, perfEntry, false, 4, arrayOf<Class<*>>(Integer.TYPE), Array<Any>::class.java)
                    if ((result[0] as Boolean)) {
                        return result[1] as Array<JumpToFirstUnreadMessage?>
                    }
                }
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Equality and hash depend only on msgId, so two jumps to the same message are interchangeable
     * as map keys.
     */
    class JumpToMessage(@JvmField val msgId: Long) : ChatJumpType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun hashCode(): Int {
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(), this, perfEntry, false, 8, arrayOf<Class<*>>(), Integer.TYPE)) {
                return ShPerfC.perf(arrayOf<Any>(), this, perfEntry, false, 8, arrayOf<Class<*>>(), Integer.TYPE) as Int
            }
            // Folds the high 32 bits into the low ones, the same mix as Long.hashCode; for example
            // msgId 2^32 + 5 hashes to 4.
            return (msgId xor (msgId ushr 32)).toInt()
        }

        override fun toString(): String {
            val model = ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 9, arrayOf<Class<*>>(), String::class.java)
            return if (model.on) model.result as String else "JumpToMessage(msgId=$msgId)"
        }

        /**
         * Unlike the other members, equals has no hook, so it cannot be taken over.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is JumpToMessage && msgId == other.msgId
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (perfEntry != null && ShPerfB.perf(arrayOf<Any>(parcel, flags), this, perfEntry, false, 10, arrayOf<Class<*>>(Parcel::class.java, Integer.TYPE), Void.TYPE)[0] as Boolean) {
                return
            }
            // Writes exactly one long, which must match the single readLong in
            // JumpToMessageCreator.
            parcel.writeLong(msgId)
        }

        companion object {
            // When set, may take over the result of this class's methods.
            @JvmField
            var perfEntry: IAFz3z? = null

            @JvmField
            val CREATOR: Parcelable.Creator<ChatJumpType.JumpToMessage> = JumpToMessageCreator()
        }

        class JumpToMessageCreator : Parcelable.Creator<ChatJumpType.JumpToMessage> {
            companion object {
                @JvmField
                var perfEntry: IAFz3z? = null
            }

            override fun newArray(size: Int): Array<ChatJumpType.JumpToMessage?> = if (perfEntry != null) {
                val result = ShPerfB.perf(arrayOf<Any>(Integer.valueOf(size)), this, perfEntry, false, 4, arrayOf<Class<*>>(Integer.TYPE), Array<Any>::class.java)
                if (result[0] as Boolean) {
                    result[1] as Array<ChatJumpType.JumpToMessage?>
                } else {
                    arrayOfNulls(size)
                }
            } else {
                arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ChatJumpType.JumpToMessage? {
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), Any::class.java)) {
                    return ShPerfC.perf(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), Any::class.java) as ChatJumpType.JumpToMessage?
                }
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), ChatJumpType.JumpToMessage::class.java)) {
                    return ShPerfC.perf(arrayOf<Any>(parcel), this, perfEntry, false, 2, arrayOf<Class<*>>(Parcel::class.java), ChatJumpType.JumpToMessage::class.java) as ChatJumpType.JumpToMessage?
                }
                // Reads the single long written by writeToParcel; any added field must be written
                // and read in the same order.
                return ChatJumpType.JumpToMessage(parcel.readLong())
            }
        }

    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}

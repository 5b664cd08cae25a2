/*
 * Format strings for AppDataStore's synchronization logs, grouped by the store they describe, plus
 * fixed lines for CashUpButton's next-type choices. Each %d needs an integral argument and each %b
 * a boolean, in the order shown. String.format throws IllegalFormatConversionException on a
 * mismatched type and MissingFormatArgumentException when too few arguments are passed.
 */
package com.zenrovel.sdk.cashbutton.core

/**
 * AppDataStore's log lines, filled in with String.format.
 */
internal object Logx {
    object Cash {
        object SYNC {
            /**
             * String.format(SUCCESS, 1200, true) gives "AppDataStore#Cash -> synchronization -> {
             * balance:1200, success:true }".
             */
            const val SUCCESS = "AppDataStore#Cash -> synchronization -> { balance:%d, success:%b }"
        }
    }

    object Coin {
        object SYNC {
            /**
             * Takes one integral amount; for example, 30 gives "{ amount:30 }".
             */
            const val SUCCESS = "AppDataStore#Coin -> synchronization -> { amount:%d }"
        }

        const val UPDATE = "AppDataStore#Coin -> requestSaveCoin -> synchronization -> { amount:%d }"
        /**
         * Holds no specifier, so it can be logged without formatting; the same goes for the other
         * MAX_SAVE_LIMIT lines and DISABLE.
         */
        const val MAX_SAVE_LIMIT = "AppDataStore#Coin -> synchronization -> the coins are at the maximum"
    }

    object Ticket {
        object SYNC {
            const val SUCCESS = "AppDataStore#Ticket -> synchronization -> { quantity:%d }"
            const val DISABLE = "AppDataStore#Ticket -> synchronization -> tickets are not used"
        }
    }

    object TicketCondition {
        object SYNC {
            const val SUCCESS = "AppDataStore#TicketCondition -> synchronization -> { receivableCount:%d }"
        }

        const val UPDATE = "AppDataStore#TicketCondition -> synchronizationUpdate -> { receivableCount:%d }"
        const val MAX_SAVE_LIMIT = "AppDataStore#TicketCondition -> synchronization -> at the limit"
        /**
         * Takes two integral values, date then condition; a date passed as a long also fits %d.
         */
        const val DISPATCHER_SYNC = "AppDataStore#TicketCondition -> synchronizationFromDispatcher -> { date:%d, condition:%d }"
    }

    object RvTicketCondition {
        object SYNC {
            const val SUCCESS = "AppDataStore#RvTicketCondition -> synchronization -> { receivableCount:%d }"
        }

        const val UPDATE = "AppDataStore#RvTicketCondition -> synchronizationUpdate -> { receivableCount:%d }"
        const val MAX_SAVE_LIMIT = "AppDataStore#RvTicketCondition -> synchronization -> at the limit"
        const val DISPATCHER_SYNC = "AppDataStore#RvTicketCondition -> synchronizationFromDispatcher -> { date:%d, condition:%d }"
    }

    object CashBox {
        /**
         * Uses the same two-value form as TicketCondition.DISPATCHER_SYNC.
         */
        const val DISPATCHER_SYNC = "AppDataStore#CashBox -> synchronizationFromDispatcher -> { date:%d, condition:%d }"
    }

    object PopPopBox {
        const val DISPATCHER_SYNC = "AppDataStore#PopPopBox -> synchronizationFromDispatcher -> { date:%d, condition:%d }"
    }

    object AttendanceBox {
        const val DISPATCHER_SYNC = "AppDataStore#AttendanceBox -> synchronizationFromDispatcher -> { date:%d, condition:%d }"
    }
}

/**
 * The log lines of AppDataStore.CashUpButton.getNextType.
 */
internal object CashUpButtonLogx {
    object REFRESH_ICON_SET {
        /**
         * None of these lines has a specifier, so each is logged as it stands.
         */
        const val BOX = "CashUpButton -> next -> CASH_BOX"
        const val BUTTON = "CashUpButton -> next -> POPPOP_BOX"
        const val ONLY_BUTTON = "CashUpButton -> next -> POPPOP_BOX (only)"
        const val ONLY_BOX = "CashUpButton -> next -> CASH_BOX (only)"
        const val NOT_PLAY = "CashUpButton -> next -> POPPOP_BOX (no box available)"
        const val NONE = "CashUpButton -> next -> NONE"
    }
}

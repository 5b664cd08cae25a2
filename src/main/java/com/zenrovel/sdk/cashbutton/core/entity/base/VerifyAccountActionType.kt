package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * An action only a linked (non-guest) account may take.
 */
enum class VerifyAccountActionType {
    ACQUIRE_CASH, BANKING, BARCODE, CONTACT_REWARD, COPY_INVITE_CODE, INPUT_INVITE_CODE, INVITE_FRIEND, PICK, PURCHASE
}

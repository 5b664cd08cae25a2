/*
 * Turns a list of pick categories into one flat display list of header rows and item rows.
 * makeGroupList sorts each category's items into a draw group or a purchase group by the absolute
 * flag. Purchase items are copied through makeContentItem, which uses removePickText to strip
 * marker words from the title. The draw group comes first, then the purchase group, and each is
 * added only if it holds at least one item.
 */
package com.zenrovel.sdk.cashbutton.core.entity.pick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity

/**
 * An instance is either a header row (isSection true, with sectionName) or an item row with
 * contentItem, which may also carry categoryName.
 */
internal data class PickGroupEntity(
    val isSection: Boolean = false,
    val sectionName: String? = null,
    val categoryName: String? = null,
    val contentItem: PickItemEntity? = null
) {
    companion object {
        fun makeGroupList(picks: List<PickEntity>): ArrayList<PickGroupEntity> {
            val listItems: ArrayList<PickGroupEntity> = ArrayList()

            //뽑기는 맨 위에
            val betItems: ArrayList<PickGroupEntity> = ArrayList<PickGroupEntity>().also {
                it.add(PickGroupEntity(isSection = true, sectionName = "뽑기"))
            }
            // 구매시 2번째
            val buyItems: ArrayList<PickGroupEntity> = ArrayList<PickGroupEntity>().also {
                it.add(PickGroupEntity(isSection = true, sectionName = "구매"))
            }


            for (pickList in picks) {  //카테고리
                val category = pickList.name
                // isFirst resets for each category, so only that category's first purchase row
                // gets categoryName; draw rows never get it, and an empty category name leaves
                // every row unlabeled.
                var isFirst = false
                val partner = pickList.items
                for (partnerList in partner) {  //브랜드별 뽑기, 구매
                    if (partnerList.absolute) { // 구매
                        if (!isFirst && category.isNotEmpty()) { // 구매인 항목에 첫번째 번에 카테고리명 보여줌
                            buyItems.add(
                                PickGroupEntity(categoryName = category, contentItem = makeContentItem(partnerList)) // 브랜드 정보 추가
                            )
                            isFirst = true
                        } else {   // 개별 추가
                            buyItems.add(
                                PickGroupEntity(contentItem = makeContentItem(partnerList))
                            )
                        }
                    } else { // 뽑기
                        // Draw items are added as the original object, with the title unchanged.
                        betItems.add(
                            PickGroupEntity(contentItem = partnerList)
                        )
                    }
                }
            }
            // Each group starts with size 1 for its header, so >1 means it has a real row; if
            // every item is absolute, only the purchase header and its rows appear.
            if (betItems.size > 1) { // 섹션 텍스트 빼고 아이템이 있으면
                listItems.addAll(betItems)
            }
            if (buyItems.size > 1) { // 섹션 텍스트 빼고 아이템이 있으면
                listItems.addAll(buyItems)
            }

            return listItems
        }


        private fun makeContentItem(partnerList: PickItemEntity): PickItemEntity {
            return PickItemEntity(
                pickItemID = partnerList.pickItemID,
                title = removePickText(partnerList.title),  // 뽑기, 당첨, 100% 텍스트 삭제
                imageUrl = partnerList.imageUrl,                // 상품 이미지
                amount = partnerList.amount,                   // 금액
                promotionAmount = partnerList.promotionAmount,
                brandName = partnerList.brandName,               // 브랜드명
                nickname = partnerList.nickname,                // 당첨자 닉네임
                entryCount = partnerList.entryCount,                    // 응모 수
                winDateTime = partnerList.winDateTime,               // 당첨일
                absolute = partnerList.absolute,
                extendedData = partnerList.extendedData // 확장 데이터
            )
        }

        /**
         * For example, "뽑기 커피 100% 당첨" becomes "커피". Double spaces are replaced in a single pass,
         * so four spaces become two, not one.
         */
        private fun removePickText(orgText: String): String {
            var resultText = orgText
            resultText = resultText.replace("100%", "")
            resultText = resultText.replace("뽑기", "")
            resultText = resultText.replace("당첨", "")
            resultText = resultText.replace("  ", " ")
            return resultText.trim()
        }
    }
}

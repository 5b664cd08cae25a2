/*
 * Holds two fixed lookup tables for summoner spells: one pairs positions with drawable resource
 * ids, and one holds text details for each spell. Both tables have 13 rows, and the array
 * references are static final. They share no key: the image table is keyed by position 0 to 12,
 * while the detail table carries its own game id in column 0, so a caller pairing them must match
 * by row position.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info;

import galtatia.ku.lmy.lol_wiki.R;

/**
 * Every detail row has exactly 8 strings in the column order given below, with numbers kept as
 * text. Level and cooltime are digits, but range is digits in some rows and a word in others, such
 * as Cleanse and Teleport, so parsing it as an int fails on those rows. Ids are unsorted and reach
 * 32 (Dash), so row 0 holds id "1" and an id can't index the array directly. Modes hold several
 * names joined by ", ".
 */
public class const_Summoner_db {

    /**
     * Column 0 always equals the row's own position, so summoner_spell_img[i][1] and a search on
     * column 0 for i give the same drawable.
     */
    public static final int[][] summoner_spell_img = {
            {0, R.drawable.summoner_spell_08},
            {1, R.drawable.summoner_spell_07},
            {2, R.drawable.summoner_spell_10},
            {3, R.drawable.summoner_spell_03},
            {4, R.drawable.summoner_spell_14},
            {5, R.drawable.summoner_spell_04},
            {6, R.drawable.summoner_spell_06},
            {7, R.drawable.summoner_spell_01},
            {8, R.drawable.summoner_spell_09},
            {9, R.drawable.summoner_spell_11},
            {10, R.drawable.summoner_spell_13},
            {11, R.drawable.summoner_spell_12},
            {12, R.drawable.summoner_spell_02}
    };

    /**
     * 0: id
     * 1: name (en)
     * 2: name (kor)
     * 3: level
     * 4: cooltime
     * 5: range
     * 6: description
     * 7: modes
     **/
    public static final String[][] summoner_spell = {

            {"1","Cleanse","정화","6","210","자신",
                    "자신에게 걸린 모든 이동 불가와 소환사의 주문에 의한 해로운 효과를 제거하고 새로 적용되는 이동 불가 효과들의 지속 시간을 3초간 65% 감소시킵니다.",
                    "클래식, 도미니언"},
            {"12","Teleport","순간이동","6","360","글로벌",
                    "4.5초 뒤에 챔피언이 지정한 아군 미니언, 포탑, 혹은 와드로 순간 이동 합니다.",
                    "클래식"},
            {"14","Ignite","점화","10","210","550",
                    "적 챔피언을 불태워 5초 동안 80~505의 고정 피해(챔피언 레벨에 따라 변동)를 입히고, 대상의 위치를 드러내면서 치료 효과를 감소시킵니다.",
                    "클래식, 도미니언"},
            {"6","Ghost","유체화","1","180","자신",
                    "챔피언이 10초 동안 유닛과 충돌하지 않게 되며 이동 속도가 상승합니다. 이동 속도는 2초 동안 점차 빨라져 레벨이 따라 최대 28~45%까지 상승합니다.",
                    "클래식, 도미니언"},
            {"32","Dash","표식/돌진","1","48","1600",
                    "표식: 눈덩이를 멀리 던져서 가장 먼저 적중하는 적에게 (20 + 레벨당 10)의 고정 피해를 입힙니다. 적중한 경우, 3초 안에 재시전하여 대상에게 날아갈 수 있으며 이때 표식 주문의 재사용 대기시간이 25% 감소합니다. 표식 스킬은 주문 보호막이나 투사체 차단 스킬로 막을 수 없습니다. \n \n 돌진: 표식 스킬로 적중시킨 적에게 돌진합니다. 돌진 시 표식 스킬의 재사용 대기시간이 25% 줄어듭니다.",
                    "칼바람 나락"},
            {"7","Heal","회복","1","270","600",
                    "챔피언과 대상 아군의 체력을  90~345만큼 (챔피언 레벨에 따라 변동) 회복시키고 1초 동안 이동 속도가 30% 증가합니다. 또한, 두 챔피언에게 걸려 있는 치유량 감소 효과를 제거합니다.",
                    "클래식, 도미니언"},
            {"11","Smite","강타","10","90","800",
                    "대상 에픽 및 대형 몬스터, 혹은 적 미니언에게 390-1000(챔피언 레벨에 따라 변동)의 고정 피해를 입힙니다. 몬스터에게 사용하면 자신의 최대 체력에 비례해 체력을 회복합니다.",
                    "클래식, 도미니언"},
            {"3","Exhaust","탈진","4","210","500",
                    "적 챔피언을 지치게 만들어 2.5초 동안 이동 속도를 30% 낮춥니다. 이 동안 피해량을 40% 낮춥니다.",
                    "클래식, 도미니언"},
            {"13","Clarity","총명","1","144","600",
                    "챔피언의 최대 마나량의 50%가 회복됩니다. 또한 아군도 최대 마나량의 25%가 회복됩니다.",
                    "도미니언"},
            {"2","Clairvoyance","천리안","8","60","글로벌",
                    "아군 팀이 맵에서 특정 지역을 5초 동안 볼수 있게 됩니다.",
                    "도미니언"},
            {"21","Barrier","방어막","4","180","자신",
                    "2초 동안 방어막으로 감싸 피해를 115-455(챔피언 레벨에 따라 변동)만큼 흡수합니다.",
                    "클래식, 도미니언"},
            {"4","Flash","점멸","8","300","400",
                    "챔피언을 커서 위치(최대 이동거리:400)로 순간 이동시킵니다.",
                    "클래식, 도미니언"},
            {"17","Garrison","주둔","1","210","475",
                    "아군 포탑에 사용 시 8초 동안 체력 재생과 공격 속도를 크게 높여줍니다. 적 포탑에 사용 시 8초 동안 공격력을 80%만큼 낮춥니다.",
                    "도미니언"}


    };


}

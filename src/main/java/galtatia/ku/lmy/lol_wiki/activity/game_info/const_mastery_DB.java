/*
 * Holds fixed lookup tables for three groups of masteries. Each group is a pair of tables. An int
 * table pairs a numeric mastery id with a drawable resource id. A String table holds the same id
 * as text, two name columns, a rank count and effect text. Within each pair the 15 rows appear in
 * the same id order, so index i in one table describes the same id as index i in the other. No
 * methods are present: callers read the arrays directly, match ids themselves and convert between
 * the int and String forms of the id.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info;

import galtatia.ku.lmy.lol_wiki.R;

/**
 * Declares only static fields, so every value is set once at class initialization from the
 * R.drawable constants and the string literals below. No instance ever holds its own state.
 */
public class const_mastery_DB {




    /**
     * Each row is {mastery id, drawable resource id}, and every id here starts with 61. The third
     * digit runs from 1 to 6 and groups rows into six tiers; for example, 6121, 6122 and 6123
     * share tier 2. To find the icon for 6143, scan for row[0] == 6143 and read row[1]. No id
     * repeats, so the first match is the only one. The final modifier fixes only the array
     * reference, and the row contents can still be written at run time.
     */
    public static final int[][] mastery_first_drawable = {
            {6111, R.drawable.mastery_6111},
            {6114, R.drawable.mastery_6114},
            {6121, R.drawable.mastery_6121},
            {6122, R.drawable.mastery_6122},
            {6123, R.drawable.mastery_6123},
            {6131, R.drawable.mastery_6131},
            {6134, R.drawable.mastery_6134},
            {6141, R.drawable.mastery_6141},
            {6142, R.drawable.mastery_6142},
            {6143, R.drawable.mastery_6143},
            {6151, R.drawable.mastery_6151},
            {6154, R.drawable.mastery_6154},
            {6161, R.drawable.mastery_6161},
            {6162, R.drawable.mastery_6162},
            {6164, R.drawable.mastery_6164}
    };

    //id,name,x_name, level, text
    public static String[][] newFirstMastery = {
            {"6111",
                    "분노",
                    "흉포",
                    "5",
                    "공격 속도: 0.8/1.6/2.4/3.2/4%"},
            {"6114",
                    "마술",
                    "흉포",
                    "5",
                    "스킬 피해량 증가: 0.4/0.8/1.2/1.6/2%"},
            {"6121",
                    "새로운 피",
                    "흉포",
                    "1",
                    "챔피언 에게 가하는 첫 기본 공격은 10 (+레벨당 1)의 추가 피해를 입힙니다. (재사용 대기시간 9초) "},
            {"6122",
                    "포식",
                    "흉포",
                    "1",
                    "유닛 처치 시 체력이 20 회복됩니다. (재사용 대기시간: 30초)"},
            {"6123",
                    "약점 노출",
                    "흉포",
                    "1",
                    "적 챔피언에게 피해를 입히면 아군이 대상에게 입히는 피해가 3% 증가합니다."},
            {"6131",
                    "흡혈귀",
                    "흉포",
                    "5",
                    "생명력 흡수 및 주문 흡혈: 0.4/0.8/1.2/1.6/2.0%"},
            {"6134",
                    "타고난 재능",
                    "흉포",
                    "5",
                    "공격력 0.4/0.8/1.2/1.6/2 + 레벨 당 0.09/0.18/0.27/0.36/0.44, 주문력 0.6/1.2/1.8/2.4/3 + 레벨 당 0.13/0.27/0.4/0.53/0.67 (18레벨 공격력 2/4/6/8/10, 주문력 3/6/9/12/15)"},
            {"6141",
                    "현상금 사냥꾼",
                    "흉포",
                    "1",
                    "각각의 적 챔피언을 상대로 처음 킬을 올릴 때마다 피해량이 영구적으로 1%씩 증가합니다."},
            {"6142",
                    "양날의 검",
                    "흉포",
                    "1",
                    "근접: 입히는 피해가 3% 증가하지만, 입는 피해도 1.5% 증가합니다."},
            {"6143",
                    "전투의 환희",
                    "흉포",
                    "1",
                    "적 챔피언과 전투 중일 때 3초에 걸쳐 피해량이 3%까지 증가합니다. "},
            {"6151",
                    "분쇄의 일격",
                    "흉포",
                    "5",
                    "물리 관통력: 1.4/2.8/4.2/5.6/7%"},
            {"6154",
                    "날카로운 정신",
                    "흉포",
                    "5",
                    "마법 관통력: 1.4/2.8/4.2/5.6/7%"},
            {"6161",
                    "전쟁광의 환희",
                    "흉포",
                    "1",
                    "이동하거나 공격하면 충전 상태가 됩니다. 충전 상태로 공격하면 생명력을 흡수하며 0.75초 동안 이동 속도가 30% 증가합니다."},
            {"6162",
                    "전투의 열광",
                    "흉포",
                    "1",
                    "적 챔피언에게 기본 공격 시 열광 중첩 획득.(근접 챔피언의 경우 2회 중첩) 열광 중첩은 최대 8회까지 쌓을 수 있으며 8초간 지속됨. 중첩당 공격력 1~8증가."},
            {"6164",
                    "죽음불꽃 손길",
                    "흉포",
                    "1",
                    "적 챔피언에게 스킬로 피해를 입히면 (0.45 추가 공격력 + 0.25 주문력)만큼의 마법 피해를 4초에 걸쳐 입힙니다. (광역 및 지속 피해를 입히는 스킬의 경우 광역 피해는 2초, 지속 피해는 1초에 걸쳐 입힙니다.)"},
    } ;



    /**
     * Every id in this table starts with 63, although it is the second table; the third table uses
     * 62. The tier rule from the 61 table applies here too. A tier has two rows at tiers 1, 3 and
     * 5 and three rows at tiers 2, 4 and 6.
     */
    public static final int[][] mastery_second_drawable = {
            {6311, R.drawable.mastery_6311},
            {6312, R.drawable.mastery_6312},
            {6321, R.drawable.mastery_6321},
            {6322, R.drawable.mastery_6322},
            {6323, R.drawable.mastery_6323},
            {6331, R.drawable.mastery_6331},
            {6332, R.drawable.mastery_6332},
            {6341, R.drawable.mastery_6341},
            {6342, R.drawable.mastery_6342},
            {6343, R.drawable.mastery_6343},
            {6351, R.drawable.mastery_6351},
            {6352, R.drawable.mastery_6352},
            {6361, R.drawable.mastery_6361},
            {6362, R.drawable.mastery_6362},
            {6363, R.drawable.mastery_6363}
    };


    /**
     * Column two holds the same string in every row and column three differs per row, the reverse
     * of newFirstMastery, where column two varies and column three repeats. A reader using one
     * fixed index for the per-row name therefore gets the shared value from one kind of table and
     * the per-row value from the other. The rank column is text, either "5" or "1", and must be
     * parsed before numeric use. In the "5" rows the effect text lists five slash-separated
     * values, one per rank. For example, 6352 at rank 3 reads the third value of 1/2/3/4/5, giving
     * 3%.
     */
    public static String[][] newSecondMastery = {
            {"6311",
                    "책략",
                    "방랑자",
                    "5",
                    "전투에서 벗어나 있을 때 이동 속도: 0.6/1.2/1.8/2.4/3%"},
            {"6312",
                    "책략",
                    "포악함",
                    "5",
                    "미니언 및 몬스터 대상 추가 피해: 단일 대상 스킬 및 기본 공격에 1/2/3/4/5"},
            {"6321",
                    "책략",
                    "룬 친화력",
                    "1",
                    "정글 몬스터에게 얻은 효과 지속 시간이 15% 늘어납니다."},
            {"6322",
                    "책략",
                    "비밀 창고",
                    "1",
                    "물약, 플라스크, 영약의 지속 시간이 10% 늘어납니다. \n 물약이 사용 시 체력 15과 마나 15을 추가로 즉시 회복해주는 비 스킷으로 변경됩니다."},
            {"6323",
                    "책략",
                    "암살자",
                    "1",
                    "주위에 아군 챔피언이 없을 때 챔피언에게 가하는 피해량이 2% 증가합니다."},
            {"6331",
                    "책략",
                    "무자비",
                    "5",
                    "체력 40% 이하인 대상에 대해 0.6/1.2/1.8/2.4/3%"},
            {"6332",
                    "책략",
                    "명상",
                    "5",
                    "5초당 잃은 마나의 0.25/0.5/0.75/1/1.25%"},
            {"6341",
                    "책략",
                    "대자연의 선물",
                    "1",
                    "수풀 에 들어서면 다음 기본 공격이나 스킬 공격에 대상 현재 체력의 3%에 해당하는 추가 마법 피해가 추가됩니다. (재사용 대기시간 9초)"},
            {"6342",
                    "책략",
                    "산적",
                    "1",
                    "아군 챔피언이 근처의 미니언을 처치할 때마다 1 골드를 얻습니다. \n 적 챔피언에게 기본 공격을 가하면 3 골드(근접 챔피언의 경우 10 골드)를 얻습니다.(재사용 대기시간: 5초)"},
            {"6343",
                    "책략",
                    "위험한 게임",
                    "1",
                    "킬이나 어시스트를 올리면 잃은 체력의 5%를 회복합니다."},
            {"6351",
                    "책략",
                    "정확성",
                    "5",
                    "물리 관통력 1.2 / 마법 관통력 0.3 + 레벨 당 0.05 추가 상승"},
            {"6352",
                    "책략",
                    "지능",
                    "5",
                    "재사용 대기시간 감소: 1/2/3/4/5% \n 재사용 대기시간 감소 한계: 41/42/43/44/45%"},
            {"6361",
                    "책략",
                    "폭풍전사의 포효",
                    "1",
                    "적 챔피언 최대 체력의 30% 이상에 해당하는 피해를 2.5초 안에 입히면 3초 동안 이동 속도가 40% 상승합니다. 효과 활성화 시 75%의 둔화 저항을 얻습니다. (재사용 대기시간: 10초)"},
            {"6362",
                    "책략",
                    "천둥군주의 호령",
                    "1",
                    "적 챔피언에게 기본 공격이나 스킬 공격을 3번 가할 때마다 대상 주변에 충격을 가해 범위 안의 적에게 10~180 (+0.3 추가 공격력) (+0.1 주문력)만큼의 마법 피해를 입힙니다. (재사용 대기시간: 레벨에 따라 25~15초)"},
            {"6363",
                    "책략",
                    "바람술사의 축복",
                    "1",
                    "체력 회복 및 보호막 스킬 사용 시 효과 10% 증가\n본인 제외 아군에게 사용 시 3초간 레벨에 따라 대상의 방어력이 5~22만큼, 마법 저항력이 그 절반만큼 상승."},
    };




    /**
     * The 6223 row comes before 6222 here, and newThirdMastery places them in the same order.
     * Index pairing between the two tables therefore still holds, while a search by id is
     * unaffected by the order. The ids start with 62 and follow the same six-tier digit pattern as
     * the other drawable tables.
     */
    public static final int[][] mastery_third_drawable = {
            {6211, R.drawable.mastery_6211},
            {6212, R.drawable.mastery_6212},
            {6221, R.drawable.mastery_6221},
            {6223, R.drawable.mastery_6223},
            {6222, R.drawable.mastery_6222},
            {6231, R.drawable.mastery_6231},
            {6232, R.drawable.mastery_6232},
            {6241, R.drawable.mastery_6241},
            {6242, R.drawable.mastery_6242},
            {6243, R.drawable.mastery_6243},
            {6251, R.drawable.mastery_6251},
            {6252, R.drawable.mastery_6252},
            {6261, R.drawable.mastery_6261},
            {6262, R.drawable.mastery_6262},
            {6263, R.drawable.mastery_6263}
    };




    /**
     * The rows keep the column arrangement of newSecondMastery, with the repeated string in column
     * two. "5" rows sit at tiers 1, 3 and 5, and "1" rows at tiers 2, 4 and 6, matching the third
     * digit of each id. For 6232, rank 2 of 5 takes the second value of +10/20/30/40/50, which is
     * 20. Some effect texts, such as 6231 and 6263, contain newline characters that split the text
     * into lines. Unlike the drawable tables, this field is not final, so any code that can see
     * the class can replace the whole array reference.
     */
    public static String[][] newThirdMastery = {
            {"6211",
                    "결의",
                    "회복력",
                    "5",
                    "체력 재생: 5초당 0.4/0.8/1.2/1.6/2"},
            {"6212",
                    "결의",
                    "꿋꿋함",
                    "5",
                    "추가 방어력 및 마법 저항력: 1/2/3/4/5%"},
            {"6221",
                    "결의",
                    "살펴보기",
                    "1",
                    "수풀이나 강에 있을 때 이동 속도가 15 상승합니다."},
            {"6223",
                    "결의",
                    "질긴 피부",
                    "1",
                    "챔피언과 몬스터의 기본 공격에 입는 피해가 2만큼 줄어듭니다."},
            {"6222",
                    "결의",
                    "공성의 대가",
                    "1",
                    "아군 포탑 주위에 있을 때 방어력과 마법 저항력이 8씩 증가합니다."},
            {"6231",
                    "결의",
                    "룬 갑옷",
                    "5",
                    "모든 회복 효과 증가: 1.6/3.2/4.8/6.4/8% \n 보호막 효과가 1.6/3.2/4.8/6.4/8% 증가합니다."},
            {"6232",
                    "결의",
                    "고참병의 흉터",
                    "5",
                    "체력 +10/20/30/40/50"},
            {"6241",
                    "결의",
                    "통찰력",
                    "1",
                    "소환사 주문 재사용 대기시간이 15% 감소합니다."},
            {"6242",
                    "결의",
                    "인내심",
                    "1",
                    "체력 재생량이 50% 증가하며, 체력이 25% 아래로 떨어지면 200% 증가합니다."},
            {"6243",
                    "결의",
                    "대담함",
                    "1",
                    "적 챔피언에게 피해를 입으면 2초 동안 방어력 및 마법 저항력이 10% 증가하고, 추가로 방어력과 마법 저항력이 레벨당 1.5씩 증가합니다. (재사 용 대기시간 9초)"},
            {"6251",
                    "결의",
                    "신속",
                    "5",
                    "둔화 저항 및 강인함: 3/6/9/12/15%"},
            {"6252",
                    "결의",
                    "전설의 수호자",
                    "5",
                    "방어력 및 마법 저항력: 근처에 있는 적 챔피언 한 명당 0.6/1.2/1.8/2.4/3"},
        {"6261",
                "결의",
                "착취의 손아귀",
                "1",
                "전투 중 매 4초마다 적 챔피언에 대한 다음 공격 시 자신의 최대 체력의 3%에 해당하는 피해를 입히고 1.5%의 체력을 훔침. (원거리 챔피언의 경우 이 효과가 절반으로 감소하며 마법 피해로 적용)"},
        {"6262",
                "결의",
                "파괴전차의 용기",
                "1",
                "근처의 적 챔피언에게 강력한 군중 제어기 사용 시, 3초 동안 적 챔피언 1명 당 3~54 + 최대 체력의 5%의 보호막 획득 (재사용 대기시간 (1~18레벨에) 45~30초)"},
        {"6263",
                "결의",
                "굳은 약속",
                "1",
                "돌 같은 피부: 최대 체력의 5%가 증가합니다. \n 적 챔피언에게 이동 속도 둔화 또는 이동 불가 효과를 걸면 룬 표식을 남깁니다. 룬 표식이 걸린 적 챔피언을 공격한 아군 챔피언은 2초에 걸쳐 체력을 5 (+자신의 최대 체력의 2.5%) 회복합니다. 룬 표식은 4초 동안 지속됩니다."},
    };


}

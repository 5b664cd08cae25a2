package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;

/**
 * The builder's skill texts: the champion table's own (const_DB.skill_texts, columns 6-10 the
 * texts of P Q W E R, with [[id]] marking a damage row of builder_skills_db).
 */
public class const_New_builder_skill_DB {
    /**
     * This is the same array as const_DB's, not a copy, so a change through either name shows in
     * both.
     */
    public static String[][] skill_texts = const_DB.skill_texts;
}

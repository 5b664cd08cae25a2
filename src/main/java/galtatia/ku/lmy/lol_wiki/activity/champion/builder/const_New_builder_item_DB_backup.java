/*
 * Declares an empty public class in the builder package.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

public class const_New_builder_item_DB_backup {}

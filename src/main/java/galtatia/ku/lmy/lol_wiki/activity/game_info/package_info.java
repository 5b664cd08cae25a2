/*
 * Declares an empty class with no fields or methods.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info;

public class package_info {
    }

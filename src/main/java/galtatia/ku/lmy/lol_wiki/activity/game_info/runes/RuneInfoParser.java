/*
 * Reads the rune JSON from a file on disk into two maps, and main prints them for inspection.
 * getRuneInfoMaps walks each top-level tree object, then that tree's slots array, then each slot's
 * runes. It builds a map from tree id to slot name to rune list, plus a flat map from id to
 * RuneItem that holds both trees and single runes. Both maps come back in an untyped two-element
 * array, so callers must cast result[0] and result[1] to those shapes.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.runes;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class RuneInfoParser {
    /**
     * Debug entry point: for each tree id it prints the tree's name from the flat map, then each
     * slot key followed by its rune names. HashMap iteration gives no fixed order for either trees
     * or slots.
     */
    public static void main(String[] args) {
        Object[] result = getRuneInfoMaps();
        HashMap<String, HashMap<String, ArrayList<RuneItem>>> resultMap = (HashMap<String, HashMap<String, ArrayList<RuneItem>>>) result[0];
        HashMap<String, RuneItem> runeTypeMap = (HashMap<String, RuneItem>) result[1];
        Set<String> set = resultMap.keySet();
        Iterator<String> iterator = set.iterator();
        HashMap<String, ArrayList<RuneItem>> tempMap;
        ArrayList<RuneItem> tempArr;

        while (iterator.hasNext()) {
            String key = iterator.next();
            System.out.println(key + " // " + runeTypeMap.get(key).getName());
            tempMap = resultMap.get(key);
            Set<String> set1 = tempMap.keySet();

            for (String s : set1) {
                System.out.print(s + " : ");
                tempArr = tempMap.get(s);

                for (int i = 0; i < tempArr.size(); i++) {
                    System.out.print(tempArr.get(i).getName() + ", ");
                }

                System.out.println();
            }

            System.out.println();
        }
    }

    /**
     * Returns the tree map and the flat map, in that order. Any exception is caught and printed,
     * such as a missing file, a missing key (toString on null) or a JSON value of an unexpected
     * type in a cast. The maps are then returned holding whatever was added before the failure,
     * which may be nothing.
     */
    public static Object[] getRuneInfoMaps() {
        HashMap<String, HashMap<String, ArrayList<RuneItem>>> runeInfoMap = new HashMap<>();
        HashMap<String, RuneItem> runeTypeTextInfoMap = new HashMap<>();
        HashMap<String, ArrayList<RuneItem>> runeTypeTextInfosMap;
        RuneItem runeTypeTextInfo;
        JSONParser parser = new JSONParser();

        try {
            // The path is relative to the process working directory, not to Android assets. The
            // file is decoded as UTF-8 and must have an array at its root, or the cast fails.
            JSONArray array = (JSONArray) parser.parse(new InputStreamReader(new FileInputStream("./ko_KR/runesReforged.json"), StandardCharsets.UTF_8));

            for (Object temp : array) {
                runeTypeTextInfo = new RuneItem();
                JSONObject temp1 = (JSONObject) temp;
                runeTypeTextInfo.setIcon(temp1.get("icon").toString());
                runeTypeTextInfo.setId(temp1.get("id").toString());
                runeTypeTextInfo.setName(temp1.get("name").toString());
                runeTypeTextInfo.setKey(temp1.get("key").toString());
                // Each tree gets a fresh slot map, so trees never share slot lists.
                runeTypeTextInfosMap = new HashMap<>();

                JSONArray slots = (JSONArray) temp1.get("slots");

                for (int i = 0; i < slots.size(); i++) {
                    JSONObject runes = (JSONObject) slots.get(i);
                    ArrayList<RuneItem> runeInfo = new ArrayList<>();
                    RuneItem runeItem;

                    JSONArray array1 = (JSONArray) runes.get("runes");

                    for (int j = 0; j < array1.size(); j++) {
                        runeItem = new RuneItem();

                        JSONObject runeObject = (JSONObject) array1.get(j);
                        runeItem.setLongDesc(runeObject.get("longDesc").toString());
                        runeItem.setShortDesc(runeObject.get("shortDesc").toString());
                        runeItem.setIcon(runeObject.get("icon").toString());
                        runeItem.setName(runeObject.get("name").toString());
                        runeItem.setKey(runeObject.get("key").toString());
                        runeItem.setId(runeObject.get("id").toString());
                        runeInfo.add(runeItem.clone());

                        // Single runes go into the same flat map as the trees, keyed by their own
                        // id.
                        runeTypeTextInfoMap.put(runeItem.getId(), runeItem.clone());
                    }

                    // Slot names are 1-based and come from array position: the element at index 2
                    // becomes "slot3".
                    runeTypeTextInfosMap.put("slot" + (i + 1), runeInfo);
                }

                runeInfoMap.put(temp1.get("id").toString(), runeTypeTextInfosMap);
                // The tree is put after its runes, so if a rune and its tree ever shared an id,
                // the tree entry would replace the rune.
                runeTypeTextInfoMap.put(runeTypeTextInfo.getId(), runeTypeTextInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Object[] result = new Object[2];
        result[0] = runeInfoMap;
        result[1] = runeTypeTextInfoMap;

        return result;
    }
}

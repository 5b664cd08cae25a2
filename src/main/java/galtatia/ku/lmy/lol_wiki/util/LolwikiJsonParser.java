/*
 * Loads game data (runes, items, champions) from bundled JSON assets with json-simple and turns it
 * into RuneItem, GameItem and GameChampion objects, returned as lists or as maps keyed by id. Each
 * loader follows the same path: it opens an asset through the Context, parses it, walks the nested
 * JSONObject/JSONArray tree and copies selected values into model objects through their setters.
 * Nested values that are not flattened are kept as their JSON text via toString. Each Android
 * loader catches every exception, prints its stack trace and returns whatever it had built before
 * the error, so a malformed entry cuts the result short instead of failing the caller. getResId
 * links items to drawables by reflection on R.drawable.
 */
package galtatia.ku.lmy.lol_wiki.util;

import android.content.Context;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.game_info.runes.RuneItem;
import galtatia.ku.lmy.lol_wiki.fragment.champions.GameChampion;
import galtatia.ku.lmy.lol_wiki.fragment.item.GameItem;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * All methods are static and the class holds no state, so loaders can be called in any order; each
 * call re-reads and re-parses its asset.
 */
public class LolwikiJsonParser {
    /**
     * Parses runesReforged.json, whose top level is an array of rune paths. Each path holds an
     * ordered "slots" array, and each slot entry carries a "runes" array. Returns a two-element
     * array with runeMapById at index 0 and runeListById at index 1, which callers must cast. For
     * example, a path with three slots yields a slot map with keys "slot1", "slot2" and "slot3",
     * each mapping to that slot's RuneItems in file order.
     */
    public static Object[] getRuneInfoMaps(Context context){
        int loopCount1;
        int loopCount2;

        HashMap<String, HashMap> runeMapById=new HashMap<String, HashMap>();; // key : id of rune path, value : map of slot1~n to rune list
        HashMap<String, RuneItem> runeListById = new HashMap<String, RuneItem>();;// key : id of rune, value : RuneItem
        Object[] resObj = new Object[2];

        JSONParser parser = new JSONParser();

        try{
            // The reader decodes with the platform default charset. The parsed root must be a
            // JSONArray; any other shape fails the cast below and leaves both maps empty.
            Object obj = parser.parse(new InputStreamReader(context.getAssets().open("runesReforged.json")));

            JSONArray runeArray = (JSONArray)obj;

            for(loopCount1=0; loopCount1<runeArray.size(); loopCount1++){
                JSONObject runeObj = (JSONObject) runeArray.get(loopCount1);

                // RuneItem for the path itself. Only icon, id, name and key are set here, with no
                // descriptions, unlike the per-rune items built below.
                RuneItem baseRuneObj = new RuneItem();

                // toString on a missing key throws NullPointerException. That jumps to the catch
                // block and abandons this path and every later one, so these fields must be
                // present in every path entry.
                baseRuneObj.setIcon(runeObj.get("icon").toString());
                baseRuneObj.setId(runeObj.get("id").toString());
                baseRuneObj.setName(runeObj.get("name").toString());
                baseRuneObj.setKey(runeObj.get("key").toString());
                // Slots are counted from one, and the increment runs before the put, so the first
                // slot is stored under "slot1".
                int slotNum = 0;
                HashMap<String, ArrayList> slotMap = new HashMap();
                JSONArray slotArray = (JSONArray) runeObj.get("slots");
                for(loopCount2=0; loopCount2<slotArray.size(); loopCount2++){
                    JSONObject slotObj = (JSONObject)slotArray.get(loopCount2);
                    ArrayList<RuneItem> runeList = new ArrayList();

                    JSONArray rune2Array = (JSONArray)slotObj.get("runes");

                    for(int i=0; i<rune2Array.size(); i++){
                        RuneItem runeObj2 = new RuneItem();

                        JSONObject runeObj3 = (JSONObject) rune2Array.get(i);

                        // Each rune needs longDesc, shortDesc, icon, name, key and id; if any one
                        // is missing, parsing of everything that remains is aborted.
                        runeObj2.setLongDesc(runeObj3.get("longDesc").toString());
                        runeObj2.setShortDesc(runeObj3.get("shortDesc").toString());
                        runeObj2.setIcon(runeObj3.get("icon").toString());
                        runeObj2.setName(runeObj3.get("name").toString());
                        runeObj2.setKey(runeObj3.get("key").toString());
                        runeObj2.setId(runeObj3.get("id").toString());

                        runeList.add(runeObj2);
                        // Individual runes and paths share this one map keyed by id string.
                        // Because the path is put after its runes, a rune id that equals its path
                        // id is overwritten by the path.
                        runeListById.put(runeObj2.getId(), runeObj2);
                    }

                    slotNum++;
                    slotMap.put("slot" + slotNum, runeList);
                }

                // Keyed by the raw id text, the same string used for the path's entry in
                // runeListById.
                runeMapById.put(runeObj.get("id").toString(), slotMap);

                runeListById.put(baseRuneObj.getId(), baseRuneObj);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        // Both slots are filled even after an exception, so the result is never null and always
        // has length two.
        resObj[0] = runeMapById;
        resObj[1] = runeListById;

        return resObj;
    }


    /**
     * Reads item.json and returns one GameItem per entry of its "data" object, skipping entries
     * flagged hideFromAll. The list follows the iteration order of the parsed JSONObject, which in
     * json-simple is a HashMap, so it does not match the file order. Returns an empty or partial
     * list when reading or parsing fails.
     */
    public static List<GameItem> loadItemInfoList(Context context){
        JSONParser parser = new JSONParser();
        List<GameItem> results = new ArrayList<>();

        try{
            Object obj = parser.parse(new InputStreamReader(context.getAssets().open("item.json")));
            JSONObject jsonObject = (JSONObject) obj;

            // The key names of the "basic" section and of its "stats" object are collected only to
            // be printed to standard output; nothing from them reaches the returned items.
            JSONObject basicObject = (JSONObject)jsonObject.get("basic");
            Set<String> basicKeySet = basicObject.keySet();
            ArrayList<String> basicKeyList = new ArrayList<>();
            ArrayList<String> basicStatList = new ArrayList<>();


            for(String str : basicKeySet){
                basicKeyList.add(str.toString());

                if(str.toString().equalsIgnoreCase("stats")){
                    JSONObject statObject = (JSONObject) basicObject.get("stats");

                    Set<String> statKeySet = statObject.keySet();

                    for(String statStr : statKeySet){
                        basicStatList.add(statStr);
                    }
                }
            }


            for(int i=0; i<basicKeyList.size(); i++){
                System.out.print(basicKeyList.get(i)+", ");
            }
            System.out.println();
            for(int i=0; i<basicStatList.size(); i++){
                System.out.println(basicStatList.get(i)+", ");
            }
            System.out.println();

            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            // Each key of "data" is an item code and becomes the GameItem's item code.
            Iterator<Object> keys = dataObject.keySet().iterator();

            ArrayList<GameItem> itemList = new ArrayList<GameItem>();

            while(keys.hasNext()){
                String keyStr = (String)keys.next();
                JSONObject objectTemp =  (JSONObject) dataObject.get(keyStr);

                GameItem itemTemp = new GameItem();

                itemTemp.setItemCode(keyStr);

                // The flag is compared through its text, so both the JSON boolean true and the
                // string "true" in any letter case hide the item, and the partly built item is
                // dropped.
                if((objectTemp.get("hideFromAll")!=null)&&(objectTemp.get("hideFromAll").toString().equalsIgnoreCase("true"))){
                    continue;
                }

                // Optional fields left out of the JSON keep the GameItem defaults, because their
                // setters are not called.
                if(objectTemp.get("colloq")!=null){
                    itemTemp.setColloq(objectTemp.get("colloq").toString());
                }
                if(objectTemp.get("description")!=null){
                    itemTemp.setDescription(objectTemp.get("description").toString());
                }
                if(objectTemp.get("name")!=null){
                    itemTemp.setName(objectTemp.get("name").toString());
                }
                if(objectTemp.get("stats")!=null){
                    // Stats are kept as the JSON text of the whole object, not parsed into
                    // numbers.
                    itemTemp.setStats(objectTemp.get("stats").toString());
                }
                if(objectTemp.get("into")!=null){
                    // Turns the JSON array text into a comma-separated string by removing the
                    // brackets only. For example ["3044","3057"] becomes "3044","3057" with the
                    // quotes still in place. An absent array becomes an empty string, so into and
                    // from are always set.
                    itemTemp.setInto(objectTemp.get("into").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                }else{
                    itemTemp.setInto("");
                }
                if(objectTemp.get("from")!=null){
                    itemTemp.setFrom(objectTemp.get("from").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                }else{
                    itemTemp.setFrom("");
                }
                if(objectTemp.get("tags")!=null){
                    itemTemp.setTags(objectTemp.get("tags").toString());
                }
                if(objectTemp.get("gold")!=null){
                    // The whole gold object is kept as JSON text, while price comes from its
                    // "total" entry. A gold object without "total" throws here and ends the loop,
                    // returning only the items added so far.
                    itemTemp.setGold(objectTemp.get("gold").toString());

                    JSONObject objTemp2 = (JSONObject) objectTemp.get("gold");
                    Iterator<Object> keys2 = objTemp2.keySet().iterator();
                    itemTemp.setPrice(objTemp2.get("total").toString());
                }

                // Looks for a drawable field named items_ plus the item code, e.g. items_3044. If
                // no such field exists, getResId returns -1 and the image code is left unset. When
                // the field is found, the lookup runs a second time to fetch the id.
                if (getResId("items_" + itemTemp.getItemCode(), R.drawable.class) != -1)
                    itemTemp.setItemImgCode(getResId("items_" + itemTemp.getItemCode(), R.drawable.class));
                // itemList feeds only the printout after the loop; results is the list returned to
                // the caller.
                itemList.add(itemTemp);

                results.add(itemTemp);
            }

            for(int i=0; i<itemList.size(); i++){
                System.out.println(itemList.get(i).getItemCode() + ", "+ itemList.get(i).getPrice() +", " + itemList.get(i).getName() + ", " + itemList.get(i).getDescription());
                System.out.println(itemList.get(i).getFrom()+"//"+ itemList.get(i).getInto());
                System.out.println(itemList.get(i).getStats());
            }
            // The return inside try hands back the full list, and the return after the catch
            // covers the failure path with whatever was added before the error.
            return results;
        }catch(Exception e){
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Parses item.json the same way as loadItemInfoList, including the hideFromAll skip and the
     * drawable lookup, but returns a HashMap from item code to GameItem. Codes come from JSON
     * object keys, so each appears once and no entry is overwritten. On failure the map holds the
     * items completed before the error.
     */
    public static HashMap<String, GameItem> loadItemInfoMap(Context context){
        JSONParser parser = new JSONParser();
        HashMap<String, GameItem> results = new HashMap<>();

        try{
            Object obj = parser.parse(new InputStreamReader(context.getAssets().open("item.json")));
            JSONObject jsonObject = (JSONObject) obj;

            JSONObject basicObject = (JSONObject)jsonObject.get("basic");
            Set<String> basicKeySet = basicObject.keySet();
            ArrayList<String> basicKeyList = new ArrayList<>();
            ArrayList<String> basicStatList = new ArrayList<>();


            for(String str : basicKeySet){
                basicKeyList.add(str.toString());

                if(str.toString().equalsIgnoreCase("stats")){
                    JSONObject statObject = (JSONObject) basicObject.get("stats");

                    Set<String> statKeySet = statObject.keySet();

                    for(String statStr : statKeySet){
                        basicStatList.add(statStr);
                    }
                }
            }


            for(int i=0; i<basicKeyList.size(); i++){
                System.out.print(basicKeyList.get(i)+", ");
            }
            System.out.println();
            for(int i=0; i<basicStatList.size(); i++){
                System.out.println(basicStatList.get(i)+", ");
            }
            System.out.println();

            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            Iterator<Object> keys = dataObject.keySet().iterator();

            ArrayList<GameItem> itemList = new ArrayList<GameItem>();

            while(keys.hasNext()){
                String keyStr = (String)keys.next();
                JSONObject objectTemp =  (JSONObject) dataObject.get(keyStr);

                GameItem itemTemp = new GameItem();

                itemTemp.setItemCode(keyStr);

                if((objectTemp.get("hideFromAll")!=null)&&(objectTemp.get("hideFromAll").toString().equalsIgnoreCase("true"))){
                    continue;
                }

                if(objectTemp.get("colloq")!=null){
                    itemTemp.setColloq(objectTemp.get("colloq").toString());
                }
                if(objectTemp.get("description")!=null){
                    itemTemp.setDescription(objectTemp.get("description").toString());
                }
                if(objectTemp.get("name")!=null){
                    itemTemp.setName(objectTemp.get("name").toString());
                }
                if(objectTemp.get("stats")!=null){
                    itemTemp.setStats(objectTemp.get("stats").toString());
                }
                if(objectTemp.get("into")!=null){
                    itemTemp.setInto(objectTemp.get("into").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                }else{
                    itemTemp.setInto("");
                }
                if(objectTemp.get("from")!=null){
                    itemTemp.setFrom(objectTemp.get("from").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                }else{
                    itemTemp.setFrom("");
                }
                if(objectTemp.get("tags")!=null){
                    itemTemp.setTags(objectTemp.get("tags").toString());
                }
                if(objectTemp.get("gold")!=null){
                    itemTemp.setGold(objectTemp.get("gold").toString());

                    JSONObject objTemp2 = (JSONObject) objectTemp.get("gold");
                    Iterator<Object> keys2 = objTemp2.keySet().iterator();
                    itemTemp.setPrice(objTemp2.get("total").toString());
                }

                if (getResId("items_" + itemTemp.getItemCode(), R.drawable.class) != -1)
                    itemTemp.setItemImgCode(getResId("items_" + itemTemp.getItemCode(), R.drawable.class));

                itemList.add(itemTemp);
                // Keyed by the data key itself, so lookups must use the exact code string from
                // item.json.
                results.put(itemTemp.getItemCode(), itemTemp);
            }

            for(int i=0; i<itemList.size(); i++){
                System.out.println(itemList.get(i).getItemCode() + ", "+ itemList.get(i).getPrice() +", " + itemList.get(i).getName() + ", " + itemList.get(i).getDescription());
                System.out.println(itemList.get(i).getFrom()+"//"+ itemList.get(i).getInto());
                System.out.println(itemList.get(i).getStats());
            }
            return results;
        }catch(Exception e){
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Desktop entry point that parses ./ko_KR/item.json relative to the working directory and
     * prints every item. Unlike the Android loaders, it needs no Context, does not skip
     * hideFromAll entries and does not look up drawables.
     */
    public static void main(String[] args)
    {
        JSONParser parser = new JSONParser();

        try{
            // Decoding is set to UTF-8 explicitly, so it does not depend on the JVM's default
            // charset.
            Object obj = parser.parse(new InputStreamReader(new FileInputStream("./ko_KR/item.json"), StandardCharsets.UTF_8));
            JSONObject jsonObject = (JSONObject) obj;

            JSONObject basicObject = (JSONObject)jsonObject.get("basic");
            Set<String> basicKeySet = basicObject.keySet();
            ArrayList<String> basicKeyList = new ArrayList<>();
            ArrayList<String> basicStatList = new ArrayList<>();


            for(String str : basicKeySet){
                basicKeyList.add(str.toString());

                if(str.toString().equalsIgnoreCase("stats")){
                    JSONObject statObject = (JSONObject) basicObject.get("stats");

                    Set<String> statKeySet = statObject.keySet();

                    for(String statStr : statKeySet){
                        basicStatList.add(statStr);
                    }
                }
            }


            for(int i=0; i<basicKeyList.size(); i++){
                System.out.print(basicKeyList.get(i)+", ");
            }
            System.out.println();
            for(int i=0; i<basicStatList.size(); i++){
                System.out.println(basicStatList.get(i)+", ");
            }
            System.out.println();

            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            Iterator<Object> keys = dataObject.keySet().iterator();

            ArrayList<GameItem> itemList = new ArrayList<GameItem>();

            while(keys.hasNext()){
                String keyStr = (String)keys.next();
                JSONObject objectTemp =  (JSONObject) dataObject.get(keyStr);

                GameItem itemTemp = new GameItem();

                itemTemp.setItemCode(keyStr);

                if(objectTemp.get("colloq")!=null){
                    itemTemp.setColloq(objectTemp.get("colloq").toString());
                }
                if(objectTemp.get("description")!=null){
                    itemTemp.setDescription(objectTemp.get("description").toString());
                }
                if(objectTemp.get("name")!=null){
                    itemTemp.setName(objectTemp.get("name").toString());
                }
                if(objectTemp.get("stats")!=null){
                    itemTemp.setStats(objectTemp.get("stats").toString());
                }
                if(objectTemp.get("into")!=null){
                    itemTemp.setInto(objectTemp.get("into").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                }else{
                    itemTemp.setInto("");
                }
                if(objectTemp.get("from")!=null){
                    itemTemp.setFrom(objectTemp.get("from").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                }else{
                    itemTemp.setFrom("");
                }
                if(objectTemp.get("tags")!=null){
                    itemTemp.setTags(objectTemp.get("tags").toString());
                }
                if(objectTemp.get("gold")!=null){
                    itemTemp.setGold(objectTemp.get("gold").toString());

                    JSONObject objTemp2 = (JSONObject) objectTemp.get("gold");
                    Iterator<Object> keys2 = objTemp2.keySet().iterator();
                    itemTemp.setPrice(objTemp2.get("total").toString());
                }

                // Every entry is kept here, including the ones the Android loaders would skip.
                itemList.add(itemTemp);
            }

            for(int i=0; i<itemList.size(); i++){
                System.out.println(itemList.get(i).getItemCode() + ", "+ itemList.get(i).getPrice() +", " + itemList.get(i).getName() + ", " + itemList.get(i).getDescription());
                System.out.println(itemList.get(i).getFrom()+"//"+ itemList.get(i).getInto());
                System.out.println(itemList.get(i).getStats());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads championFull.json and returns one GameChampion per key of its "data" object, in that
     * object's iteration order. Simple fields are copied as text. Tips and tags become string
     * lists, skin names become a list, and the stats object becomes a map of twenty named doubles.
     * A parsing error stops the loop and returns the champions completed before it.
     */
    public static ArrayList<GameChampion> getChampionInfoList(Context context){
        JSONParser parser = new JSONParser();
        ArrayList<GameChampion> result = new ArrayList<>();;

        try{
            Object obj = parser.parse(new InputStreamReader(context.getAssets().open("championFull.json")));
            JSONObject jsonObject = (JSONObject) obj;

            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            Set<String> dataKeys = dataObject.keySet();
            ArrayList<String> dataKeyList = new ArrayList<>();
            ArrayList<String> championDetailsKeyList = new ArrayList<>();

            // Keys are copied into a list so the next loop can index them, and each key is also
            // printed.
            for(String str : dataKeys){
                dataKeyList.add(str.toString());
                System.out.println(str.toString());
            }

            for(int i=0; i<dataKeyList.size(); i++){
                JSONObject championObj = (JSONObject)dataObject.get(dataKeyList.get(i));

                championDetailsKeyList = new ArrayList<>();

                Iterator<Object> objectKeys = championObj.keySet().iterator();

                GameChampion championData = new GameChampion();

                if(championObj.get("name")!=null) {
                    championData.setName(championObj.get("name").toString());
                }
                // image, passive, recommended, spells and info are stored as JSON text rather than
                // as objects.
                if(championObj.get("image")!=null) {
                    championData.setImage(championObj.get("image").toString());
                }
                if(championObj.get("lore")!=null) {
                    championData.setLore(championObj.get("lore").toString());
                }
                if(championObj.get("partype")!=null) {
                    championData.setPartype(championObj.get("partype").toString());
                }
                if(championObj.get("title")!=null) {
                    championData.setTitle(championObj.get("title").toString());
                }
                if(championObj.get("blurb")!=null) {
                    championData.setBlurb(championObj.get("blurb").toString());
                }
                if(championObj.get("allytips")!=null) {
                    championData.setAllytipsList(new ArrayList<String>());

                    // Splits a JSON string array by its text rather than by iterating the array.
                    // The leading [" and trailing "] are removed and the rest is split on ",". For
                    // example ["Tip one","Tip two"] becomes Tip one","Tip two and then the two
                    // tips. An empty array "[]" matches neither pattern and yields the single
                    // element "[]". Characters the JSON serialiser escapes stay escaped in each
                    // tip.
                    String tmpStr = championObj.get("allytips").toString();

                    tmpStr = tmpStr.replaceAll("\\[\"", "");
                    tmpStr = tmpStr.replaceAll("\\\"]", "");
                    String[] allytipsTmp = tmpStr.split("\",\"");

                    for(int ii=0; ii<allytipsTmp.length; ii++){
                        championData.getAllytipsList().add(allytipsTmp[ii]);
                    }
                    // The raw JSON text of the array is kept alongside the parsed list.
                    championData.setAllytips(championObj.get("allytips").toString());
                }
                if(championObj.get("passive")!=null) {
                    championData.setPassive(championObj.get("passive").toString());
                }
                if(championObj.get("tags")!=null) {
                    championData.setTagsList(new ArrayList<String>());

                    String tmpStr = championObj.get("tags").toString();

                    tmpStr = tmpStr.replaceAll("\\[\"", "");
                    tmpStr = tmpStr.replaceAll("\\\"]", "");
                    // Same text split as for allytips; for example ["Fighter","Tank"] gives the
                    // list Fighter, Tank.
                    String[] allytipsTmp = tmpStr.split("\",\"");

                    for(int ii=0; ii<allytipsTmp.length; ii++){
                        championData.getTagsList().add(allytipsTmp[ii]);
                    }
                    championData.setTags(championObj.get("tags").toString());
                }
                if(championObj.get("recommended")!=null) {
                    championData.setRecommended(championObj.get("recommended").toString());
                }
                if(championObj.get("skins")!=null) {
                    championData.setSkinList(new ArrayList<String>());

                    // Only each skin's "name" goes into the list, and a skin without a name throws
                    // and stops the loading of every remaining champion.
                    JSONArray skinArray = (JSONArray)championObj.get("skins");

                    for(int skinn = 0; skinn<skinArray.size(); skinn++){
                        JSONObject skinTemp = (JSONObject) skinArray.get(skinn);

                        championData.getSkinList().add(skinTemp.get("name").toString());
                    }
                    championData.setSkins(championObj.get("skins").toString());
                }
                if(championObj.get("stats")!=null){
                    // A fresh map is created per champion. Each of the twenty stats must be
                    // present and numeric: a missing key throws NullPointerException and a
                    // non-number throws NumberFormatException, either of which ends the loop.
                    // Whole-number values such as 5 are stored as 5.0.
                    championData.setStatMap(new HashMap<String, Double>());

                    JSONObject objTemp2 = (JSONObject) championObj.get("stats");

                    championData.getStatMap().put("hp", Double.parseDouble(objTemp2.get("hp").toString()));
                    championData.getStatMap().put("hpperlevel", Double.parseDouble(objTemp2.get("hpperlevel").toString()));
                    championData.getStatMap().put("mp", Double.parseDouble(objTemp2.get("mp").toString()));
                    championData.getStatMap().put("mpperlevel", Double.parseDouble(objTemp2.get("mpperlevel").toString()));
                    championData.getStatMap().put("movespeed", Double.parseDouble(objTemp2.get("movespeed").toString()));
                    championData.getStatMap().put("armor", Double.parseDouble(objTemp2.get("armor").toString()));
                    championData.getStatMap().put("armorperlevel", Double.parseDouble(objTemp2.get("armorperlevel").toString()));
                    championData.getStatMap().put("spellblock", Double.parseDouble(objTemp2.get("spellblock").toString()));
                    championData.getStatMap().put("spellblockperlevel", Double.parseDouble(objTemp2.get("spellblockperlevel").toString()));
                    championData.getStatMap().put("attackrange", Double.parseDouble(objTemp2.get("attackrange").toString()));
                    championData.getStatMap().put("hpregen", Double.parseDouble(objTemp2.get("hpregen").toString()));
                    championData.getStatMap().put("hpregenperlevel", Double.parseDouble(objTemp2.get("hpregenperlevel").toString()));
                    championData.getStatMap().put("mpregen", Double.parseDouble(objTemp2.get("mpregen").toString()));
                    championData.getStatMap().put("mpregenperlevel", Double.parseDouble(objTemp2.get("mpregenperlevel").toString()));
                    championData.getStatMap().put("crit", Double.parseDouble(objTemp2.get("crit").toString()));
                    championData.getStatMap().put("critperlevel", Double.parseDouble(objTemp2.get("critperlevel").toString()));
                    championData.getStatMap().put("attackdamage", Double.parseDouble(objTemp2.get("attackdamage").toString()));
                    championData.getStatMap().put("attackdamageperlevel", Double.parseDouble(objTemp2.get("attackdamageperlevel").toString()));
                    championData.getStatMap().put("attackspeedoffset", Double.parseDouble(objTemp2.get("attackspeedoffset").toString()));
                    championData.getStatMap().put("attackspeedperlevel", Double.parseDouble(objTemp2.get("attackspeedperlevel").toString()));
                    championData.setStats(championObj.get("stats").toString());
                }
                if(championObj.get("enemytips")!=null){
                    championData.setEnemytipsList(new ArrayList<String>());

                    String tmpStr = championObj.get("enemytips").toString();

                    tmpStr = tmpStr.replaceAll("\\[\"", "");
                    tmpStr = tmpStr.replaceAll("\\\"]", "");
                    // Same text split as for allytips, applied to the enemy tips array.
                    String[] enemytipsTmp = tmpStr.split("\",\"");

                    for(int ii=0; ii<enemytipsTmp.length; ii++){
                        championData.getEnemytipsList().add(enemytipsTmp[ii]);
                    }
                    championData.setEnemytips(championObj.get("enemytips").toString());
                }
                if(championObj.get("id")!=null) {
                    championData.setId(championObj.get("id").toString());
                }
                if(championObj.get("spells")!=null) {
                    if (championData.getSkinList() == null)
                        championData.setSkinList(new ArrayList<String>());

                    JSONArray spellsArray = (JSONArray)championObj.get("spells");

                    // Each spell's JSON is printed to standard output; the spell data is stored
                    // only as the text of the whole array below.
                    for(int si = 0 ; si<spellsArray.size(); si++){
                        JSONObject skillTemp = (JSONObject) spellsArray.get(si);
                        System.out.println(skillTemp.toString());
                    }
                    championData.setSpells(championObj.get("spells").toString());
                }
                if(championObj.get("key")!=null) {
                    championData.setKey(championObj.get("key").toString());
                }
                if(championObj.get("info")!=null) {
                    championData.setInfo(championObj.get("info").toString());
                }

                // A champion is added even when some optional fields were absent; their setters
                // are simply not called.
                result.add(championData);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a map of champions from per-champion assets. champion.json supplies only the list of
     * champion keys. For each key the file champion/<key>.json is parsed, and its data.<key>
     * object is read with the same field handling as getChampionInfoList. Map keys are the
     * champion key lowercased with spaces removed. A missing per-champion file or a malformed
     * entry stops the loop, leaving only the champions loaded before it.
     */
    public static HashMap<String, GameChampion> getChampionInfoMap(Context context){
        JSONParser parser = new JSONParser();
        HashMap<String, GameChampion> result = new HashMap<>();;

        try{
            Object obj = parser.parse(new InputStreamReader(context.getAssets().open("champion.json")));
            JSONObject jsonObject = (JSONObject) obj;

            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            Set<String> dataKeys = dataObject.keySet();
            ArrayList<String> dataKeyList = new ArrayList<>();
            ArrayList<String> championDetailsKeyList = new ArrayList<>();

            for(String str : dataKeys){
                dataKeyList.add(str.toString());
                System.out.println(str.toString());
            }

            for(int i=0; i<dataKeyList.size(); i++){
                // The asset name is built from the data key exactly as written, so
                // champion/<key>.json must exist for every key in champion.json, with matching
                // case.
                JSONObject championObj = (JSONObject) parser.parse(new InputStreamReader(context.getAssets().open("champion/" + dataKeyList.get(i) + ".json")));

                // Each per-champion file wraps the champion in data.<key>, so it takes two lookups
                // to reach the object that the list loader gets in one.
                championObj = (JSONObject) championObj.get("data");

                championObj = (JSONObject) championObj.get(dataKeyList.get(i));
                championDetailsKeyList = new ArrayList<>();

                Iterator<Object> objectKeys = championObj.keySet().iterator();

                GameChampion championData = new GameChampion();

                if(championObj.get("name")!=null) {
                    championData.setName(championObj.get("name").toString());
                }
                if(championObj.get("image")!=null) {
                    championData.setImage(championObj.get("image").toString());
                }
                if(championObj.get("lore")!=null) {
                    championData.setLore(championObj.get("lore").toString());
                }
                if(championObj.get("partype")!=null) {
                    championData.setPartype(championObj.get("partype").toString());
                }
                if(championObj.get("title")!=null) {
                    championData.setTitle(championObj.get("title").toString());
                }
                if(championObj.get("blurb")!=null) {
                    championData.setBlurb(championObj.get("blurb").toString());
                }
                if(championObj.get("allytips")!=null) {
                    championData.setAllytipsList(new ArrayList<String>());

                    String tmpStr = championObj.get("allytips").toString();

                    tmpStr = tmpStr.replaceAll("\\[\"", "");
                    tmpStr = tmpStr.replaceAll("\\\"]", "");
                    String[] allytipsTmp = tmpStr.split("\",\"");

                    for(int ii=0; ii<allytipsTmp.length; ii++){
                        championData.getAllytipsList().add(allytipsTmp[ii]);
                    }
                    championData.setAllytips(championObj.get("allytips").toString());
                }
                if(championObj.get("passive")!=null) {
                    championData.setPassive(championObj.get("passive").toString());
                }
                if(championObj.get("tags")!=null) {
                    championData.setTagsList(new ArrayList<String>());

                    String tmpStr = championObj.get("tags").toString();

                    tmpStr = tmpStr.replaceAll("\\[\"", "");
                    tmpStr = tmpStr.replaceAll("\\\"]", "");
                    String[] allytipsTmp = tmpStr.split("\",\"");

                    for(int ii=0; ii<allytipsTmp.length; ii++){
                        championData.getTagsList().add(allytipsTmp[ii]);
                    }
                    championData.setTags(championObj.get("tags").toString());
                }
                if(championObj.get("recommended")!=null) {
                    championData.setRecommended(championObj.get("recommended").toString());
                }
                if(championObj.get("skins")!=null) {
                    championData.setSkinList(new ArrayList<String>());

                    JSONArray skinArray = (JSONArray)championObj.get("skins");

                    for(int skinn = 0; skinn<skinArray.size(); skinn++){
                        JSONObject skinTemp = (JSONObject) skinArray.get(skinn);

                        championData.getSkinList().add(skinTemp.get("name").toString());
                    }
                    championData.setSkins(championObj.get("skins").toString());
                }
                if(championObj.get("stats")!=null){
                    championData.setStatMap(new HashMap<String, Double>());

                    JSONObject objTemp2 = (JSONObject) championObj.get("stats");

                    championData.getStatMap().put("hp", Double.parseDouble(objTemp2.get("hp").toString()));
                    championData.getStatMap().put("hpperlevel", Double.parseDouble(objTemp2.get("hpperlevel").toString()));
                    championData.getStatMap().put("mp", Double.parseDouble(objTemp2.get("mp").toString()));
                    championData.getStatMap().put("mpperlevel", Double.parseDouble(objTemp2.get("mpperlevel").toString()));
                    championData.getStatMap().put("movespeed", Double.parseDouble(objTemp2.get("movespeed").toString()));
                    championData.getStatMap().put("armor", Double.parseDouble(objTemp2.get("armor").toString()));
                    championData.getStatMap().put("armorperlevel", Double.parseDouble(objTemp2.get("armorperlevel").toString()));
                    championData.getStatMap().put("spellblock", Double.parseDouble(objTemp2.get("spellblock").toString()));
                    championData.getStatMap().put("spellblockperlevel", Double.parseDouble(objTemp2.get("spellblockperlevel").toString()));
                    championData.getStatMap().put("attackrange", Double.parseDouble(objTemp2.get("attackrange").toString()));
                    championData.getStatMap().put("hpregen", Double.parseDouble(objTemp2.get("hpregen").toString()));
                    championData.getStatMap().put("hpregenperlevel", Double.parseDouble(objTemp2.get("hpregenperlevel").toString()));
                    championData.getStatMap().put("mpregen", Double.parseDouble(objTemp2.get("mpregen").toString()));
                    championData.getStatMap().put("mpregenperlevel", Double.parseDouble(objTemp2.get("mpregenperlevel").toString()));
                    championData.getStatMap().put("crit", Double.parseDouble(objTemp2.get("crit").toString()));
                    championData.getStatMap().put("critperlevel", Double.parseDouble(objTemp2.get("critperlevel").toString()));
                    championData.getStatMap().put("attackdamage", Double.parseDouble(objTemp2.get("attackdamage").toString()));
                    championData.getStatMap().put("attackdamageperlevel", Double.parseDouble(objTemp2.get("attackdamageperlevel").toString()));
                    championData.getStatMap().put("attackspeedoffset", Double.parseDouble(objTemp2.get("attackspeedoffset").toString()));
                    championData.getStatMap().put("attackspeedperlevel", Double.parseDouble(objTemp2.get("attackspeedperlevel").toString()));
                    championData.setStats(championObj.get("stats").toString());
                }
                if(championObj.get("enemytips")!=null){
                    championData.setEnemytipsList(new ArrayList<String>());

                    String tmpStr = championObj.get("enemytips").toString();

                    tmpStr = tmpStr.replaceAll("\\[\"", "");
                    tmpStr = tmpStr.replaceAll("\\\"]", "");
                    String[] enemytipsTmp = tmpStr.split("\",\"");

                    for(int ii=0; ii<enemytipsTmp.length; ii++){
                        championData.getEnemytipsList().add(enemytipsTmp[ii]);
                    }
                    championData.setEnemytips(championObj.get("enemytips").toString());
                }
                if(championObj.get("id")!=null) {
                    championData.setId(championObj.get("id").toString());
                }
                if(championObj.get("spells")!=null) {
                    if (championData.getSkinList() == null)
                        championData.setSkinList(new ArrayList<String>());

                    JSONArray spellsArray = (JSONArray)championObj.get("spells");

                    for(int si = 0 ; si<spellsArray.size(); si++){
                        JSONObject skillTemp = (JSONObject) spellsArray.get(si);
                        System.out.println(skillTemp.toString());
                    }
                    championData.setSpells(championObj.get("spells").toString());
                }
                if(championObj.get("key")!=null) {
                    championData.setKey(championObj.get("key").toString());
                }
                if(championObj.get("info")!=null) {
                    championData.setInfo(championObj.get("info").toString());
                }

                // Normalises the key so lookups do not depend on case or spaces; for example
                // "MonkeyKing" is stored as "monkeyking". If two keys normalise to the same text,
                // only the later one is kept.
                result.put(dataKeyList.get(i).toLowerCase().replaceAll(" ", ""), championData);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Finds a generated resource id by reflection: it looks up a field named resName declared on
     * class c (such as R.drawable) and reads it as an int. Returns -1 when the field does not
     * exist or cannot be read, and prints the stack trace in that case, so every miss shows up in
     * the log.
     */
    public static int getResId(String resName, Class<?> c) {
        int resId;
        try {
            Field idField = c.getDeclaredField(resName);
            // For a static field the object argument to getInt is ignored, so passing the Field
            // itself returns the value. A non-static field, or one whose type cannot be read as an
            // int, throws and falls through to -1.
            resId = idField.getInt(idField);
        } catch (Exception e) {
            resId = -1;
            e.printStackTrace();
        }
        return resId;
    }
}

/*
 * Holds one champion's data as plain fields with getters and setters and no logic. Several parts
 * are kept twice: as a String (allytips, tags, skins, enemytips, stats) and as a parsed form (the
 * matching list or statMap). Each form is set through its own setter, so setting one never updates
 * the other. A form stays null until its own setter runs. Callers must fill both forms if they
 * read both.
 */
package galtatia.ku.lmy.lol_wiki.fragment.champions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One champion: ids and the fields of the champion JSON (lists split from its arrays, stats by name).
 */
public class GameChampion {
	private String id;
	private String name;
	/**
	 * Utils.getChampSkillInfo matches a lolwiki id against column c_id2, and
	 * Utils.getChampSkillDamages parses it with Integer.parseInt. A value passed to the latter
	 * must therefore be a decimal integer, or it throws NumberFormatException.
	 */
	private String lolwiki_id;
	private String image;
	private String lore;
	private String partype;
	private String title;
	private String blurb;
	private String allytips;
	/**
	 * The same tips as allytips in list form. The setter stores the caller's list itself, so later
	 * changes to that list show through the getter.
	 */
	private ArrayList<String> allytipsList;
	private String passive;
	private String tags;
	/**
	 * Parsed form of tags. Like the other lists, it is stored and returned without copying.
	 */
	private ArrayList<String> tagsList;
	private String recommended;
	private String skins;
	/**
	 * Parsed form of skins. It is kept apart from the skins String, so the two can differ if only
	 * one is set.
	 */
	private ArrayList<String> skinList;
	/**
	 * Stat name to number. The getter returns the stored map itself, so a caller who edits it
	 * changes this champion's stats.
	 */
	private HashMap<String, Double> statMap;
	private String stats;
	private String enemytips;
	/**
	 * Parsed form of enemytips, stored by reference like allytipsList.
	 */
	private ArrayList<String> enemytipsList;
	private String spells;
	private String key;
	private String info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLolwiki_id() {
		return lolwiki_id;
	}

	public void setLolwiki_id(String lolwiki_id) {
		this.lolwiki_id = lolwiki_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLore() {
		return lore;
	}

	public void setLore(String lore) {
		this.lore = lore;
	}

	public String getPartype() {
		return partype;
	}

	public void setPartype(String partype) {
		this.partype = partype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBlurb() {
		return blurb;
	}

	public void setBlurb(String blurb) {
		this.blurb = blurb;
	}

	public String getAllytips() {
		return allytips;
	}

	public void setAllytips(String allytips) {
		this.allytips = allytips;
	}

	public ArrayList<String> getAllytipsList() {
		return allytipsList;
	}

	public void setAllytipsList(ArrayList<String> allytipsList) {
		this.allytipsList = allytipsList;
	}

	public String getPassive() {
		return passive;
	}

	public void setPassive(String passive) {
		this.passive = passive;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public ArrayList<String> getTagsList() {
		return tagsList;
	}

	public void setTagsList(ArrayList<String> tagsList) {
		this.tagsList = tagsList;
	}

	public String getRecommended() {
		return recommended;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	public String getSkins() {
		return skins;
	}

	public void setSkins(String skins) {
		this.skins = skins;
	}

	public ArrayList<String> getSkinList() {
		return skinList;
	}

	public void setSkinList(ArrayList<String> skinList) {
		this.skinList = skinList;
	}

	public HashMap<String, Double> getStatMap() {
		return statMap;
	}

	public void setStatMap(HashMap<String, Double> statMap) {
		this.statMap = statMap;
	}

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	public String getEnemytips() {
		return enemytips;
	}

	public void setEnemytips(String enemytips) {
		this.enemytips = enemytips;
	}

	public ArrayList<String> getEnemytipsList() {
		return enemytipsList;
	}

	public void setEnemytipsList(ArrayList<String> enemytipsList) {
		this.enemytipsList = enemytipsList;
	}

	public String getSpells() {
		return spells;
	}

	public void setSpells(String spells) {
		this.spells = spells;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
